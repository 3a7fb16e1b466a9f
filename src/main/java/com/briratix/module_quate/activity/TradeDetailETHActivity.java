/*
 * Shows the details of one chain transaction, identified by the "txhash" and "type" intent extras.
 * init wires up the views and listeners, then starts a refresh. Both pull-to-refresh and load-more
 * call the presenter's getHashDetail with the same two values. The presenter answers through the
 * getHashDetail(HashDetailBean) callback, which stops the spinners and either shows the no-data
 * view or passes the result to buildDetailList. buildDetailList flattens the result into
 * title/value rows for a single TradeDetailAdapter. A copy icon puts the shown hash on the
 * clipboard.
 */
package com.briratix.module_quate.activity;

import android.content.ClipData;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.TradeDetailAdapter;
import com.briratix.module_quate.presenter.addressPresenter.AddressPresenter;
import com.briratix.module_quate.presenter.addressPresenter.AddressView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressInBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.ETHBaseInfoBean;
import com.lorlavio.lib_common.bean.quate.GasdetailBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;
import com.lorlavio.lib_common.bean.quate.TradeDetailBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailETHActivity extends BaseActivity<AddressView.View, AddressView.Presenter> implements AddressView.View {

    /**
     * Transaction hash read from the intent. It is shown in addressText and sent to the presenter
     * on every load.
     */
    private String txHash;
    private RecyclerView baseRecycle;
    private TradeDetailAdapter tradeDetailAdapter;
    private RecyclerView inputRecycle;
    private RecyclerView outputRecycle;
    private EasyRefreshLayout refreshLayout;
    private TextView addressText;
    private View noDataView;
    private ImageView copyImage;
    private ClipData clipData;
    /**
     * Passed unchanged to the presenter as the first argument of getHashDetail, alongside txHash.
     */
    private String queryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activtiy_ethtradedetail);
    }

    @Override
    public AddressView.Presenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    public AddressView.View createView() {
        return this;
    }

    /**
     * Views are looked up and initListeners runs before autoRefresh. That way the refresh listener
     * and the refresh header are in place when the first refresh starts.
     */
    @Override
    public void init() {
        hideSearch();
        showToolbar();
        // Either extra may be null if the caller did not supply it. In that case addressText shows
        // nothing, so the copy icon does nothing, and the null values are still passed to the
        // presenter.
        txHash = getIntent().getStringExtra("txhash");
        queryType=getIntent().getStringExtra("type");
        setTitle("交易明细");
        setRightTitle("分享");
        addressText = (TextView) findViewById(R.id.address);
        noDataView = findViewById(R.id.no_data);
        refreshLayout = (EasyRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeadView(new MyRefreshHeader(this));

        baseRecycle = (RecyclerView) findViewById(R.id.base_recycle);
        copyImage = (ImageView) findViewById(R.id.copy);

        baseRecycle.setLayoutManager(new LinearLayoutManager(this));
        baseRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        tradeDetailAdapter = new TradeDetailAdapter();
        baseRecycle.setAdapter(tradeDetailAdapter);
        outputRecycle = (RecyclerView) findViewById(R.id.output_recycle);
        initListeners();

        // Starts the first load through the refresh listener registered in initListeners, rather
        // than calling loadHashDetail directly.
        refreshLayout.autoRefresh();


        addressText.setText(txHash);
    }

    /**
     * Refresh and load-more share this request and send no page or offset. A load-more therefore
     * fetches the same transaction again, and the callback replaces the list rather than appending
     * to it.
     */
    private void loadHashDetail() {
        getPresenter().getHashDetail(queryType,txHash);
    }

    private void initListeners() {
        setiOnclik(new BaseActivity.IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void onComment() {

            }
        });

        // Enables the load-more gesture. Its callback reloads the same data, so it behaves like a
        // second refresh.
        refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                loadHashDetail();
            }

            @Override
            public void onRefreshing() {
                loadHashDetail();
            }
        });

        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Copies whatever addressText currently shows, which is the hash set at the end of init.
        // An empty text copies nothing and shows no toast.
        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressText.getText().toString();
                if (!TextUtils.isEmpty(address)) {
                    clipData = ClipData.newPlainText("text", address);
                    // Writes through the clipboard held by the application object, so the copy
                    // does not depend on this activity's context.
                    BaseApplication.getMyApplicationContext().getMyClipboard().setPrimaryClip(clipData);
                    ToastUtil.initToast(getString(R.string.copied));
                }
            }
        });
    }

    @Override
    public void getAddressDetailResult(AddressDetailBean result) {

    }

    @Override
    public void getAddressListResult(AddressListBean result) {

    }

    /**
     * Both complete calls are made because the callback cannot tell whether a refresh or a
     * load-more started the request. A null result only shows the no-data view and leaves the
     * previous rows in the adapter. A non-null result hides that view and rebuilds every row.
     */
    @Override
    public void getHashDetail(HashDetailBean result) {
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();
        if (result == null) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            buildDetailList(result);
        }
    }

    /**
     * Rows come from two independent parts of the result: hashDetail (sender, receiver, block
     * height, amount, time, status, then gas fields) and baseInfo (block height, time,
     * confirmations, size, then input and output lists). A field becomes a row only when it is
     * non-empty, so rows keep this fixed order with gaps. If both parts are present, block height
     * and time can appear twice. For example, hashDetail with only from, to and status "executed",
     * and no baseInfo, gives three rows: sender, receiver and a success status.
     */
    private void buildDetailList(HashDetailBean result) {
        ETHBaseInfoBean infoBean = result.getHashDetail();
        HashDetailBean.BaseInfoBean baseInfoBean = result.getBaseInfo();
        List<TradeDetailBean> tradeDetailBeans = new ArrayList<>();
        if (infoBean != null) {

            if (!TextUtils.isEmpty(infoBean.getFrom())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("发送方");
                tradeDetailBean.setContext(infoBean.getFrom());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(infoBean.getTo())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("接收方");
                tradeDetailBean.setContext(infoBean.getTo());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(infoBean.getBlock_height())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle(getString(R.string.block_height));
                tradeDetailBean.setContext(infoBean.getBlock_height());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(infoBean.getAmount())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("金额");
                tradeDetailBean.setContext(infoBean.getAmount());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(infoBean.getTime())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("时间");
                tradeDetailBean.setContext(infoBean.getTime());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(infoBean.getStatus())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle(getString(R.string.status));

                // The comparison is exact and case-sensitive. Only "Success" or "executed" map to
                // the success text; any other non-empty status, such as "success" or "Fail", shows
                // the failure text.
                if (infoBean.getStatus().equals("Success")||infoBean.getStatus().equals("executed")){
                    tradeDetailBean.setContext("成功");
                }else{
                    tradeDetailBean.setContext("失败");
                }
                tradeDetailBeans.add(tradeDetailBean);
            }
            // Gas details are read only inside the infoBean check. A result that has gasdetail but
            // a null hashDetail contributes no gas rows.
            GasdetailBean gasdetailBean = result.getGasdetail();
            if (gasdetailBean != null) {
                if (!TextUtils.isEmpty(gasdetailBean.getGaslimit())) {
                    TradeDetailBean tradeDetailBean = new TradeDetailBean();
                    tradeDetailBean.setTitle(getString(R.string.gas_limit));
                    tradeDetailBean.setContext(gasdetailBean.getGaslimit());
                    tradeDetailBeans.add(tradeDetailBean);
                }

                if (!TextUtils.isEmpty(gasdetailBean.getGas_used_by_txn())) {
                    TradeDetailBean tradeDetailBean = new TradeDetailBean();
                    tradeDetailBean.setTitle(getString(R.string.gas_used));
                    tradeDetailBean.setContext(gasdetailBean.getGas_used_by_txn());
                    tradeDetailBeans.add(tradeDetailBean);
                }

                if (!TextUtils.isEmpty(gasdetailBean.getGas_price())) {
                    TradeDetailBean tradeDetailBean = new TradeDetailBean();
                    tradeDetailBean.setTitle(getString(R.string.gas_price));
                    tradeDetailBean.setContext(gasdetailBean.getGas_price());
                    tradeDetailBeans.add(tradeDetailBean);
                }

                if (!TextUtils.isEmpty(gasdetailBean.getActual_tx_cost())) {
                    TradeDetailBean tradeDetailBean = new TradeDetailBean();
                    tradeDetailBean.setTitle(getString(R.string.gas_pay));
                    tradeDetailBean.setContext(gasdetailBean.getActual_tx_cost());
                    tradeDetailBeans.add(tradeDetailBean);
                }
            }
        }

        if (baseInfoBean != null) {
            if (!TextUtils.isEmpty(baseInfoBean.getBlockHeight())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle(getString(R.string.block_height));
                tradeDetailBean.setContext(baseInfoBean.getBlockHeight());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(baseInfoBean.getBlockTime())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("时间");
                tradeDetailBean.setContext(baseInfoBean.getBlockTime());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(baseInfoBean.getConfirmNum())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("确认");
                tradeDetailBean.setContext(baseInfoBean.getConfirmNum());
                tradeDetailBeans.add(tradeDetailBean);
            }
            if (!TextUtils.isEmpty(baseInfoBean.getVirtualSize())) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("数据量");
                tradeDetailBean.setContext(baseInfoBean.getVirtualSize());
                tradeDetailBeans.add(tradeDetailBean);
            }

            // The input and output lists are read only when baseInfo is non-null. Empty or null
            // lists add no row.
            List<AddressInBean> addressInnBeans = result.getAddress_in();
            List<AddressInBean> addressOutBeans = result.getAddress_out();
            if (addressInnBeans != null && addressInnBeans.size() != 0) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("输入");
                tradeDetailBean.setAddress_in(addressInnBeans);
                // This row carries a list of addresses instead of a text value and is marked with
                // type 1. The output list below is stored through the same setAddress_in setter
                // with the same type, so only the title tells the two rows apart.
                tradeDetailBean.setType(1);
                tradeDetailBeans.add(tradeDetailBean);
            }

            if (addressOutBeans != null && addressOutBeans.size() != 0) {
                TradeDetailBean tradeDetailBean = new TradeDetailBean();
                tradeDetailBean.setTitle("输出");
                tradeDetailBean.setAddress_in(addressOutBeans);
                tradeDetailBean.setType(1);
                tradeDetailBeans.add(tradeDetailBean);
            }
        }
        // Replaces all adapter data at once. When both parts are null, the list becomes empty even
        // though the no-data view stays hidden.
        tradeDetailAdapter.setNewData(tradeDetailBeans);
    }

    @Override
    public void onError() {

    }
}
