/*
 * Shows up to three SVip plans in a vertical list, lets the user pick one, and broadcasts the
 * chosen price and id over EventBus. init registers on the bus, reads the type argument, wires the
 * adapter and asks the presenter for SVip data. The reply arrives in getMemberShipSVipDateResult,
 * which refills the list and takes the first plan as the default choice. A tap flips is_selected
 * on every plan, redraws and posts a MemberPrivilegeBean, and a NoticeSVipAmountValue event
 * re-posts the current price, id and grade. A PaySuccessSVipMessage sets a flag and reloads, so
 * the reply re-posts these values instead of the privilege image; onDestroyView undoes the
 * registration.
 */
package com.briratix.module_membership.fragment;

import android.annotation.SuppressLint;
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
import com.briratix.module_membership.adapter.MemberShipSVipAdapter;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.membership.MemberPrivilegeBean;
import com.lorlavio.lib_common.bean.membership.MemberShipSVipBean;
import com.lorlavio.lib_common.bean.membership.MemberShipVipBean;
import com.lorlavio.lib_common.bean.membership.MemberVipGrade;
import com.lorlavio.lib_common.bean.membership.NoticeSVipAmountValue;
import com.lorlavio.lib_common.bean.membership.PayOrderListBean;
import com.lorlavio.lib_common.bean.membership.PaySuccessSVipMessage;
import com.lorlavio.lib_common.bean.membership.UserWxPayBean;
import com.lorlavio.lib_common.bean.membership.WxPayCallbackBean;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Instances are made through newInstance, which keeps type in the arguments that survive fragment
 * recreation.
 */
@SuppressLint("ValidFragment")
public class MemberShipSVipFragment extends BaseLazyFragment implements MembershipContract.MembershipView {
    private int type;
    private RecyclerView recyclerView;
    private MemberShipSVipAdapter adapter;
    private List<MemberShipSVipBean.VipListBean> vipList = new ArrayList<>();
    private int selectedPosition;
    /**
     * Price and id of the plan currently chosen: the first plan after each load and the tapped
     * plan after each tap; both are re-posted on notice events.
     */
    private double nowPrice;
    private int vipId;
    /**
     * Set by a payment-success event so the next data reply re-posts price, id and grade instead
     * of the privilege image; cleared in that reply.
     */
    private boolean pendingPayRefresh = false;
    /**
     * Updated only from replies with a non-empty grade; otherwise the previous value, initially
     * empty, is kept.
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

    public static MemberShipSVipFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        MemberShipSVipFragment fragment = new MemberShipSVipFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_membership_svip;
    }


    public MembershipContract.Presenter newPresenter() {
        return new MembershipPresenter(getContext());
    }

    public MembershipContract.MembershipView newView() {
        return this;
    }

    @Override
    public void init(View rootView) {
        // EventBus throws if this object is already registered, so init must not run twice without
        // the unregister in onDestroyView between the two calls.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        adapter = new MemberShipSVipAdapter();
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

                // Exactly one plan ends with is_selected 1; the adapter's bind reads that flag, so
                // the full redraw below moves the highlight.
                for (int i = 0; i < adapter.getData().size(); i++) {

                    if (position == i) {
                        ((MemberShipSVipBean.VipListBean) adapter.getData().get(i)).setIs_selected(1);
                    } else {
                        ((MemberShipSVipBean.VipListBean) adapter.getData().get(i)).setIs_selected(0);

                    }
                }
                adapter.notifyDataSetChanged();
                nowPrice = new Double(((MemberShipSVipBean.VipListBean) adapter.getData().get(position)).getNow_price()).doubleValue();
                // parseInt throws NumberFormatException on a non-numeric id; "12" gives 12.
                vipId = Integer.parseInt(((MemberShipSVipBean.VipListBean) adapter.getData().get(position)).getId());
                // Posted with an empty image; an ordinary load instead posts the image with price
                // 0.0 and id 0.
                EventBus.getDefault().post(new MemberPrivilegeBean("",nowPrice,vipId));
            }

        });
    }

    private void loadData() {
        ((MembershipContract.Presenter) getPresenter()).requestMemberShipSVipDate(type);

    }

    @Override
    public void getMemberShipVipDateResult(MemberShipVipBean memberShipVipBean) {

    }

    @Override
    public void getMemberShipVipDateFaile() {

    }

    @Override
    public void getMemberShipSVipDateResult(MemberShipSVipBean memberShipSVipBean) {
        // A null reply leaves the list, price, id and grade unchanged.
        if (memberShipSVipBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(memberShipSVipBean.getVip_grade())) {
            vipGrade = memberShipSVipBean.getVip_grade();
        }

        // A reload after payment replaces the previous items.
        vipList.clear();
        // A null plan list skips the loop, so the adapter is given an empty list.
        for (int i = 0; memberShipSVipBean.getVip_list() != null && i < memberShipSVipBean.getVip_list().size(); i++) {
            // The first plan becomes the default choice whatever its is_selected flag says.
            if (i == 0) {
                nowPrice = new Double(memberShipSVipBean.getVip_list().get(i).getNow_price()).doubleValue();
                vipId = Integer.parseInt(memberShipSVipBean.getVip_list().get(i).getId());

            }
            // At most three plans are shown.
            if (i > 2) {
                // The check follows the i == 0 step, so indices 0 to 2 are added: five plans give
                // three rows.
                break;
            }
            vipList.add(memberShipSVipBean.getVip_list().get(i));
        }
        adapter.setNewData(vipList);
        // After payment, price and id are re-posted only if plans loaded, but the grade is posted
        // either way, tagged 2.
        if (pendingPayRefresh) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                EventBus.getDefault().post(new MemberPrivilegeBean("", nowPrice, vipId));
            }
            EventBus.getDefault().post(new MemberVipGrade(vipGrade, 2));
            pendingPayRefresh = false;
        }else{
            // On an ordinary load only the privilege image goes out, and only when present.
            if (!TextUtils.isEmpty(memberShipSVipBean.getVip_privilege_image())){
                EventBus.getDefault().post(new MemberPrivilegeBean(memberShipSVipBean.getVip_privilege_image(),0.0,0));
            }
        }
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


    /**
     * Without a thread mode this runs on the posting thread; it uses the same guard as the payment
     * branch of the reply handler.
     */
    @Subscribe
    public void onEvent(NoticeSVipAmountValue noticeSVipAmountValue) {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            EventBus.getDefault().post(new MemberPrivilegeBean("", nowPrice, vipId));
        }
        EventBus.getDefault().post(new MemberVipGrade(vipGrade, 2));

    }

    @Subscribe
    public void onEvent(PaySuccessSVipMessage paySuccessSVipMessage) {
        // The flag is set before the request so that the reply takes the re-post branch.
        pendingPayRefresh = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
