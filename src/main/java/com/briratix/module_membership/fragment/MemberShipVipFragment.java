/*
 * Shows up to three VIP plans in a vertical list, lets the user pick one, and broadcasts the
 * choice and member header data over EventBus. init registers on the bus, reads the type argument,
 * wires the adapter and asks the presenter for VIP data. getMemberShipVipDateResult refills the
 * list, takes the first plan as the default price and id, and posts a MemberHeadInfo built from
 * the reply. A tap flips is_selected on every plan, redraws and posts a MemberPrivilegeBean; a
 * NoticeVipAmountValue event re-posts the current price, id and grade, and a PaySuccessVipMessage
 * requests the data again. onDestroyView undoes the registration.
 */
package com.briratix.module_membership.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_membership.R;
import com.briratix.module_membership.mvp.MembershipPresenter;
import com.briratix.module_membership.mvp.MembershipContract;
import com.briratix.module_membership.adapter.MemberShipVipAdapter;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.membership.MemberHeadInfo;
import com.lorlavio.lib_common.bean.membership.MemberPrivilegeBean;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.MemberVipGrade;
import com.lorlavio.lib_common.bean.membership.NoticeVipAmountValue;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessVipMessage;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipVipFragment extends BaseLazyFragment implements MembershipContract.MembershipView {
    private int type;
    private RecyclerView recyclerView;
    private MemberShipVipAdapter adapter;
    private List<MemberShipVipBean.VipListBean> vipList = new ArrayList<>();
    private int selectedPosition;
    private double nowPrice;
    /**
     * Price and id of the plan currently chosen: the first plan after each load and the tapped one
     * after each tap.
     */
    private int vipId;
    private AutoHeightViewPager viewPager;
    private boolean pendingPayRefresh = false;
    /**
     * Kept from the last reply with a non-empty grade and re-posted on notice events.
     */
    private String vipGrade = "";


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * type travels in the arguments bundle and is read back in init.
     */
    public static MemberShipVipFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        MemberShipVipFragment fragment = new MemberShipVipFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_membership_vip;
    }


    public MembershipContract.Presenter newPresenter() {
        return new MembershipPresenter(getContext());
    }

    public MembershipContract.MembershipView newView() {
        return this;
    }

    @Override
    public void init(View rootView) {
        // Must be paired with the unregister in onDestroyView; registering an already registered
        // object makes EventBus throw.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        adapter = new MemberShipVipAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        loadData();
        onClick();

    }

    private void onClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                selectedPosition = position;
                // Leaves exactly one plan flagged 1, which bindVipItem reads during the full
                // redraw below.
                for (int i = 0; i < adapter.getData().size(); i++) {

                    if (position == i) {
                        ((MemberShipVipBean.VipListBean) adapter.getData().get(i)).setIs_selected(1);
                    } else {
                        ((MemberShipVipBean.VipListBean) adapter.getData().get(i)).setIs_selected(0);

                    }
                }
                adapter.notifyDataSetChanged();
                // The tapped plan's price and id replace the defaults; parseInt throws on a
                // non-numeric id.
                nowPrice = new Double(((MemberShipVipBean.VipListBean) adapter.getData().get(position)).getNow_price()).doubleValue();
                vipId = Integer.parseInt(((MemberShipVipBean.VipListBean) adapter.getData().get(position)).getId());
                EventBus.getDefault().post(new MemberPrivilegeBean("",nowPrice,vipId));
            }

        });
    }

    private void loadData() {
        ((MembershipContract.Presenter) getPresenter()).requestMemberShipVipDate(type);

    }

    @Override
    public void getMemberShipVipDateResult(MemberShipVipBean memberShipVipBean) {
        // A null reply is ignored, while a null plan list instead clears the rows.
        if (memberShipVipBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(memberShipVipBean.getVip_grade())) {
            vipGrade = memberShipVipBean.getVip_grade();
        }
        // A reload after payment replaces the previous items.
        vipList.clear();
        for (int i = 0; memberShipVipBean.getVip_list() != null && i < memberShipVipBean.getVip_list().size(); i++) {
            // The first plan is the default choice whatever its is_selected flag says.
            if (i == 0) {
                nowPrice = new Double(memberShipVipBean.getVip_list().get(i).getNow_price()).doubleValue();
                vipId = Integer.parseInt(memberShipVipBean.getVip_list().get(i).getId());

            }
            // At most three plans are shown.
            if (i > 2) {
                // Indices 0 to 2 are added before the fourth ends the loop: five plans give three
                // rows.
                break;
            }
            vipList.add(memberShipVipBean.getVip_list().get(i));
        }
        adapter.setNewData(vipList);

        // Header data goes out only when at least one plan exists, so an empty or null plan list
        // posts nothing.
        if (memberShipVipBean.getVip_list() != null && memberShipVipBean.getVip_list().size() > 0) {
            // The header carries the first plan's price and id, so each reload, including one
            // after payment, resets the broadcast default to that plan.
            MemberHeadInfo memberHeadInfo = new MemberHeadInfo(memberShipVipBean.getUser_id(), memberShipVipBean.getUser_name(), memberShipVipBean.getUser_head_img(), memberShipVipBean.getStr_notice_list(), memberShipVipBean.getVip_grade(), memberShipVipBean.getVip_end_time(), memberShipVipBean.getVip_privilege_image(), memberShipVipBean.getVip_logo(), memberShipVipBean.getVip_list().get(0).getNow_price(), Integer.parseInt(memberShipVipBean.getVip_list().get(0).getId()), memberShipVipBean.getUser_vip_logo());
            EventBus.getDefault().post(memberHeadInfo);
        }
    }

    @Override
    public void getMemberShipVipDateFaile() {

    }

    @Override
    public void getMemberShipSVipDateResult(MemberShipSVipBean memberShipSVipBean) {

    }

    @Override
    public void getMemberShipSVipDateFaile() {

    }

    @Override
    public void getUserWxPaySuccess(UserWxPayBean userWxPayBean) {

    }

    @Override
    public void getUserWxPayFaile() {

    }

    @Override
    public void getwxPayCallbackSuccess(WxPayCallbackBean wxPayCallbackBean) {

    }

    @Override
    public void getwxPayCallbackFaile() {

    }

    @Override
    public void getPayOrderListSuccess(PayOrderListBean payOrderListBean) {

    }

    @Override
    public void getPayOrderListFaile() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {

    }


    @Subscribe
    public void onEvent(NoticeVipAmountValue noticeVipAmountValue) {
        // Without braces this if guards only the next statement; the grade post below runs even
        // with no plans loaded.
        if (adapter.getData() != null && adapter.getData().size() > 0)
        EventBus.getDefault().post(new MemberPrivilegeBean("", nowPrice, vipId));
        // Grade is tagged 1 here; the SVip fragment tags it 2.
        EventBus.getDefault().post(new MemberVipGrade(vipGrade, 1));
    }

    @Subscribe
    public void onEvent(PaySuccessVipMessage paySuccessVipMessage) {
        // The reload's reply posts fresh header data with the first plan as default.
        pendingPayRefresh = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
