/*
 * Shows one address's balances and its list of transactions. init reads the address and coin type
 * from the launching intent. It then builds a one-tab pager holding a TradeFragment and asks the
 * AddressPresenter for the address detail. The presenter answers through getAddressDetailResult,
 * which fills the amount fields. From init until onDestroy the activity is registered with
 * EventBus, and an address-changed event swaps the address, redraws it, fetches the detail again
 * and passes the new address to the same TradeFragment.
 */
package com.briratix.module_quate.activity;

import android.content.ClipData;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briratix.module_quate.R;
import com.briratix.module_quate.fragment.TradeFragment;
import com.briratix.module_quate.presenter.addressPresenter.AddressPresenter;
import com.briratix.module_quate.presenter.addressPresenter.AddressView;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/quate/AddressDetailActivity")
public class AddressDetailActivity extends BaseActivity<AddressView.View, AddressView.Presenter> implements AddressView.View {

    private TextView amountText;
    private TextView amountUsdText;
    private TextView tokenBalanceText;
    private TextView tokenNameText;

    private TextView addressText;

    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;

    /**
     * Sized for exactly one title, and the pager adapter reads it directly, so tabTitles and
     * fragments must stay the same length.
     */
    private String[] tabTitles = new String[1];
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    private String address;
    /**
     * init overwrites this with the "type" extra, which is null when the intent has none.
     */
    private String type = "ETH";

    /**
     * Kept in a field so the event handler can push a new address into the fragment already in the
     * pager instead of rebuilding the pager.
     */
    private TradeFragment tradeFragment;

    private ImageView copyButton;
    private ClipData clipData;

    private ConstraintLayout tokenLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_addressdetail);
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
        // Paired with unregister in onDestroy; without the pair, events are either never delivered
        // or keep reaching a destroyed activity.
        EventBus.getDefault().register(this);
        hideSearch();
        showToolbar();
        setTitle("地址详情");
        // The caller must supply both extras; the address is shown and sent to the presenter
        // exactly as given.
        address = getIntent().getStringExtra("addr");
        type = getIntent().getStringExtra("type");
        tabLayout = (TabLayout) findViewById(R.id.tabslayout);
        viewPager = (AutoHeightViewPager) findViewById(R.id.viewPager);

        amountText = (TextView) findViewById(R.id.amount);
        amountUsdText = (TextView) findViewById(R.id.amount_usd);
        tokenBalanceText = (TextView) findViewById(R.id.token);
        tokenNameText = (TextView) findViewById(R.id.token);
        addressText = (TextView) findViewById(R.id.address);

        copyButton = (ImageView) findViewById(R.id.copy);

        tokenLayout = (ConstraintLayout) findViewById(R.id.token_layout);

        addressText.setText(address);

        tabTitles[0] = "全部交易";
        // The type and the value 0 go to the fragment unchanged, and setSelectedAddress then tells
        // it whose trades to list.
        tradeFragment = new TradeFragment(type, 0);
        tradeFragment.setSelectedAddress(address);

        fragments.add(tradeFragment);

        // Position indexes both fields, so position 0 returns tradeFragment with the title
        // tabTitles[0].
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            protected Fragment getItemFragment(int position) {
                return fragments.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return tabTitles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };
        // Passes false to setScanScroll and keeps one offscreen page, and TabLayout is then linked
        // to show the single title.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        // The listeners use copyButton and tokenNameText, so they can only be wired after the
        // findViewById calls above.
        initListeners();

        loadAddressDetail();
    }

    private void loadAddressDetail() {
        getPresenter().getAddressDetail(type, address);
    }

    private void initListeners() {

        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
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

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text on screen rather than the field, so the copy matches the current
                // address, including after an address-changed event.
                String content = addressText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    clipData = ClipData.newPlainText("text", content);
                    BaseApplication.getMyApplicationContext().getMyClipboard().setPrimaryClip(clipData);
                    ToastUtil.initToast(getString(R.string.copied));
                }
            }
        });

        tokenNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Called by the presenter with the fetched detail. The token section follows the token
     * balance: an empty or null balance hides tokenLayout, and any other text shows it.
     */
    @Override
    public void getAddressDetailResult(AddressDetailBean addressDetailBean) {
        amountText.setText(addressDetailBean.getBalance());
        amountUsdText.setText(addressDetailBean.getBalance_usd());
        tokenBalanceText.setText(addressDetailBean.getToken_balance());
        if (TextUtils.isEmpty(addressDetailBean.getToken_balance())) {
            tokenLayout.setVisibility(View.GONE);
        } else {
            tokenLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAddressListResult(AddressListBean addressListBean) {

    }

    @Override
    public void getHashDetail(HashDetailBean hashDetailBean) {

    }

    @Override
    public void onError() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // Only this event constant is handled, and other events reaching the subscriber are
        // ignored. The data is cast to String, so the sender must post the new address as a
        // String.
        if (baseEventBean.getmMsg() == AppConstants.EVENT_ADDRESS_CHANGED) {
            address = (String) baseEventBean.getData();
            addressText.setText(address);
            loadAddressDetail();
            tradeFragment.setSelectedAddress(address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
