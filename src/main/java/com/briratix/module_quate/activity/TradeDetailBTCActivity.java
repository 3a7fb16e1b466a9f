/*
 * Shows a BTC transaction detail screen as a vertical list that init builds from eight
 * TradeDetailBean rows, whose titles and values are literal strings set in a loop. The
 * AddressPresenter is created through the base class, but every AddressView callback here is
 * empty, so nothing received from it changes the list. The back action closes the screen.
 */
package com.briratix.module_quate.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.TradeDetailBTCAdapter;
import com.briratix.module_quate.presenter.addressPresenter.AddressPresenter;
import com.briratix.module_quate.presenter.addressPresenter.AddressView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;
import com.lorlavio.lib_common.bean.quate.TradeDetailBean;

import java.util.ArrayList;
import java.util.List;

/*
 * btc交易明细
 * */

public class TradeDetailBTCActivity extends BaseActivity<AddressView.View, AddressView.Presenter> implements AddressView.View{
    /**
     * Transaction hash read from the "txhash" extra in init.
     */
    private String txHash;
    private RecyclerView recyclerView;
    private TradeDetailBTCAdapter detailAdapter;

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

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        txHash=getIntent().getStringExtra("txhash");
        // Sets the toolbar title and a right-hand "分享" label.
        setTitle("交易明细");
        setRightTitle("分享");

        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(TradeDetailBTCActivity.this));
        // A divider is drawn between the rows of the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(TradeDetailBTCActivity.this, DividerItemDecoration.VERTICAL));
        detailAdapter=new TradeDetailBTCAdapter();
        recyclerView.setAdapter(detailAdapter);
        // Builds the rows by index: row 0 keeps a bare bean, rows 3 and 4 only get type 1 with no
        // title or text, and each other row gets a title and value pair.
        List<TradeDetailBean>list=new ArrayList<>();
        for (int i=0;i<8;i++){
            TradeDetailBean tmp=new TradeDetailBean();
            if (i==1){
                tmp.setTitle("区块：");
                tmp.setContext("8039104");
            }else if (i==2){
                tmp.setTitle("时间：");
                tmp.setContext("39 秒前 （2019/06/24 10:07:53 AM +UTC）");
            }else if (i==3){
                tmp.setType(1);
            }else if (i==4){
                tmp.setType(1);
            }else if (i==5){
                tmp.setTitle("确认：");
                tmp.setContext("135");
            }else if (i==6){
                tmp.setTitle("费用：");
                tmp.setContext("0.00244300 BTC");
            }else if (i==7){
                tmp.setTitle("数据量：");
                tmp.setContext("226 bytes");
            }
            list.add(tmp);
        }
        // setNewData replaces whatever the adapter held with these eight rows.
        detailAdapter.setNewData(list);

        initListeners();
    }

    private void initListeners() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                TradeDetailBTCActivity.this.finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });
        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void getAddressListResult(AddressListBean bean) {

    }

    @Override
    public void getAddressDetailResult(AddressDetailBean bean) {

    }

    @Override
    public void getHashDetail(HashDetailBean bean) {

    }

    @Override
    public void onError() {

    }
}
