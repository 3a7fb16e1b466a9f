/*
 * Builds the disclosure screen for one coin, created through newInstance with a coin uuid and
 * symbol. Nothing is requested until the lazy base first reports the fragment as visible; then the
 * request goes through ProjectPresenter. Only getprojectDisclosureResult does any work: it fills
 * the header, more-info, member lists, relation links and risk summary, and attaches a one-page
 * ViewPager holding a DynamicFragment. The click handlers bound in init read fields that only that
 * result sets (risk counts and relation URLs), so clicks made before a result arrives see null
 * values.
 */
package com.briratix.module_quate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.ProjectBaseInfoActivity;
import com.briratix.module_quate.adapter.MemberAdapter;
import com.briratix.module_quate.presenter.ProjectPresenter;
import com.briratix.module_quate.presenter.ProjectView;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeLineBean;
import com.lorlavio.lib_common.bean.quate.ChainTradeListBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.bean.quate.ProjectDetailBean;
import com.lorlavio.lib_common.bean.quate.RichTotalBean;
import com.lorlavio.lib_common.fragment.DynamicFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazy-loading fragment that is also its own ProjectView.View; of the presenter callbacks, only
 * the disclosure result updates the screen.
 */
public class InformationDisclosureFragment extends BaseLazyFragment implements ProjectView.View {
    private AppBarLayout appBarLayout;
    /**
     * Read from the "coin_uuid" argument; sent as the disclosure request key and passed on as
     * "ppid" to the risk and base-info screens.
     */
    private String coinUuid;
    /**
     * Shown in front of the project name, or alone when the response has no name.
     */
    private String coinSymbol;


    /**
     * Holds the single DynamicFragment page added by the disclosure result.
     */
    private AutoHeightViewPager viewPager;


    /**
     * Hidden when coin_person is null or empty, shown otherwise.
     */
    private ConstraintLayout hexinLayout;

    /**
     * Same rule as hexinLayout, applied to the other_person list.
     */
    private android.support.constraint.ConstraintLayout otherLayout;
    private android.widget.TextView moreInfoText;
    /**
     * Made visible once any of release time, raise money or exchange count is non-empty; nothing
     * here hides it again.
     */
    private android.widget.LinearLayout moreInfoLayout;
    /**
     * Made visible when either relation URL in the response is non-empty.
     */
    private android.widget.LinearLayout relationLayout;
    private android.widget.LinearLayout projectRelationLayout;
    private android.widget.LinearLayout peopleRelationLayout;


    /**
     * Hidden only when both risk counts are exactly the string "0".
     */
    private ConstraintLayout riskLayout;


    // 项目详情
    private CircleImageView projectImage;
    private TextView projectNameText;
    private TextView projectEnNameText;

    private TextView marketValueText;

    private TextView flagText;
    private ExpandableTextView projectDescView;


    /**
     * riskText1 and riskText3 take self-risk entries, riskText2 and riskText4 take other-risk
     * entries.
     */
    private TextView otherRiskText, riskText1, riskText2, riskText3, riskText4;

    //更多信息
    private TextView releaseTimeText, raiseMoneyText, exchangeNumText;

    private TextView selfRiskText;

    private TextView riskTipText;

    public LinearLayoutManager layoutManager;

    //核心成员列表
    private RecyclerView hexinRecyclerView;
    //其他成员列表
    private RecyclerView otherRecyclerView;
    /**
     * Section headers that show a fixed label followed by the member count.
     */
    private TextView hexinText, otherText;
    private MemberAdapter hexinAdapter;
    private MemberAdapter otherAdapter;
    /**
     * Raw count strings from the last response, used for the "0" check and parsed only when the
     * risk area is clicked.
     */
    private String selfRiskCount;
    private String otherRiskCount;

    /**
     * Copied from the last response, possibly null, and sent as the "url" extra when the project
     * relation row is clicked.
     */
    private String projectRelateUrl;

    private String personRelateUrl;

    /**
     * Each disclosure result appends one DynamicFragment here; the pager adapter reads its pages
     * by position from this list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * A one-element array whose entry is never assigned, returned as the pager titles.
     */
    private String[] titles = new String[1];

    @Override
    public BasePresenter createPresenter() {
        // Both factories go through the typed new* methods, so later getPresenter() calls can be
        // cast to ProjectView.Presenter.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        return newView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_disclosure;
    }

    public ProjectView.Presenter newPresenter() {
        return new ProjectPresenter(getContext());
    }

    public ProjectView.View newView() {
        return this;
    }

    /**
     * The keys stored here must match the ones init reads back with getArguments().
     */
    public static InformationDisclosureFragment newInstance(String coinUuid, String coinSymbol) {
        Bundle bundle = new Bundle();
        InformationDisclosureFragment fragment = new InformationDisclosureFragment();
        bundle.putString("coin_uuid", coinUuid);
        bundle.putString("coin_symbol", coinSymbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View view) {
        appBarLayout = view.findViewById(R.id.content);
        // getArguments() is dereferenced without a check, so the fragment must be built through
        // newInstance.
        coinUuid = getArguments().getString("coin_uuid");
        coinSymbol = getArguments().getString("coin_symbol");
        viewPager = view.findViewById(R.id.viewPager);
        relationLayout = view.findViewById(R.id.relationship);
        hexinLayout = view.findViewById(R.id.hexin_layout);
        otherLayout = view.findViewById(R.id.other_layout);
        moreInfoText = view.findViewById(R.id.more_info2);
        moreInfoLayout = view.findViewById(R.id.more_info_layout);
        hexinRecyclerView = view.findViewById(R.id.hexin_recyclerview);
        hexinText = view.findViewById(R.id.hexin);
        otherText = view.findViewById(R.id.other);
        riskLayout = view.findViewById(R.id.risk_layout);
        projectImage = view.findViewById(R.id.project_img);
        projectNameText = view.findViewById(R.id.project_name);
        projectEnNameText = view.findViewById(R.id.project_enname);
        riskTipText = view.findViewById(R.id.risk_tip1);
        riskText1 = view.findViewById(R.id.tv_risk1);
        riskText2 = view.findViewById(R.id.tv_risk2);
        riskText3 = view.findViewById(R.id.tv_risk3);
        riskText4 = view.findViewById(R.id.tv_risk4);
        marketValueText = view.findViewById(R.id.market_value);
        flagText = view.findViewById(R.id.flag);
        projectDescView = view.findViewById(R.id.project_desc);
        projectRelationLayout = view.findViewById(R.id.project_relationship);
        peopleRelationLayout = view.findViewById(R.id.people_relationship);
        // The description width is the screen width minus ComUtil.dip2px(20), so
        // ExpandableTextView can measure where to collapse at three lines.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - ComUtil.dip2px(20);
        projectDescView.initWidth(width);
        projectDescView.setMaxLines(3);
        releaseTimeText = view.findViewById(R.id.faxingshijian);
        raiseMoneyText = view.findViewById(R.id.mujizijin);
        exchangeNumText = view.findViewById(R.id.shangjiaexchange);
        selfRiskText = view.findViewById(R.id.grow);
        otherRiskText = view.findViewById(R.id.activity);
        // Both member lists scroll horizontally, and each needs its own adapter and layout manager
        // because a RecyclerView cannot share a LayoutManager.
        hexinAdapter = new MemberAdapter();
        hexinRecyclerView.setAdapter(hexinAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hexinRecyclerView.setLayoutManager(linearLayoutManager);
        otherRecyclerView = view.findViewById(R.id.other_recyclerview);
        otherAdapter = new MemberAdapter();
        otherRecyclerView.setAdapter(otherAdapter);
        LinearLayoutManager otherLinearlayoutManager = new LinearLayoutManager(getContext());
        otherLinearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRecyclerView.setLayoutManager(otherLinearlayoutManager);
        // Runs after both adapters exist, because the item listeners attach to them.
        bindClickListeners();
    }

    private void bindClickListeners() {

        riskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event carries the project name as currently displayed, which is
                // empty text before a result arrives.
                HashMap<String, String> map = new HashMap<>();
                map.put("project_name", projectNameText.getText().toString());
                MobclickAgent.onEvent(getActivity(), "Project_risk", map);
                // The risk counts are read as strings from the last response and parsed here; a
                // missing or non-numeric count is passed as 0.
                ARouter.getInstance()
                        .build("/activity/BossRiskWarningActivity")
                        .withInt("type", 1)
                        .withString("ppid", coinUuid)
                        .withInt("self_count", parseCount(selfRiskCount))
                        .withInt("other_count", parseCount(otherRiskCount))
                        .withString("username", projectNameText.getText().toString())
                        .navigation();
            }
        });

        // Opens the base-info screen for the same coin uuid.
        moreInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProjectBaseInfoActivity.class);
                intent.putExtra("ppid", coinUuid);
                startActivity(intent);
            }
        });


        hexinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Core members pass getUuid() as "user_uuid".
                ARouter.getInstance()
                        .build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) hexinAdapter.getData().get(position)).getUuid()).navigation();
            }
        });

        otherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Other members pass getUserid() rather than getUuid() as "user_uuid".
                ARouter.getInstance()
                        .build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) otherAdapter.getData().get(position)).getUserid()).navigation();
            }
        });


        // Like the people row below, this sends whatever URL the last result stored, so it sends
        // null before any result or when the response had none.
        projectRelationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("project_name", projectNameText.getText().toString());
                MobclickAgent.onEvent(getActivity(), "Project_projectmap", map);
                ARouter.getInstance()
                        .build("/searchboss/SearchActivity")
                        .withString("url", projectRelateUrl).navigation();
            }
        });


        peopleRelationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("project_name", projectNameText.getText().toString());
                MobclickAgent.onEvent(getActivity(), "Project_charactermap", map);

                ARouter.getInstance()
                        .build("/searchboss/SearchActivity")
                        .withString("url", personRelateUrl).navigation();
            }
        });

    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * "12" gives 12 while null, "" or "3.5" all give 0.
     */
    private int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The presenter answers through getprojectDisclosureResult or onError.
     */
    private void requestDisclosure() {
        ((ProjectView.Presenter) getPresenter()).getprojectDisclosure(coinUuid);
    }

    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();
        requestDisclosure();
    }


    @Override
    public void onError() {

    }

    @Override
    public void getProjectInfoResult(ProjectDetailBean bean) {

    }

    @Override
    public void getFollowResult(AttentionCoinBean bean) {

    }

    @Override
    public void getFollowResultFull() {

    }

    @Override
    public void getChainTradeResult(ChainTradeLineBean bean) {

    }

    @Override
    public void getChainTradeListResult(ChainTradeListBean bean) {

    }

    @Override
    public void getRichListResult(RichTotalBean bean) {

    }


    @Override
    public void getprojectDisclosureResult(DisclosureBean bean) {
        appBarLayout.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(bean.getCover_pic()).into(projectImage);
        if (!TextUtils.isEmpty(bean.getName())) {
            // For symbol "ABC" and name "Alpha" the title is "ABC/Alpha"; with an empty name it is
            // just "ABC".
            projectNameText.setText(coinSymbol + "/" + bean.getName());
        } else {
            projectNameText.setText(coinSymbol);
        }
        // An empty English name or description leaves the view's existing text unchanged.
        if (!TextUtils.isEmpty(bean.getName_en())) {
            projectEnNameText.setText(bean.getName_en());
        }

        if (!TextUtils.isEmpty(bean.getDes())) {
            projectDescView.setOriginalText(bean.getDes());
        }
        if (!TextUtils.isEmpty(bean.getRelease_time())) {
            moreInfoLayout.setVisibility(View.VISIBLE);
            // A value longer than 10 characters keeps only its first 10, so "abcdefghijkl" shows
            // "abcdefghij".
            if (bean.getRelease_time().length() > 10) {
                releaseTimeText.setText(bean.getRelease_time().substring(0, 10));
            } else {
                releaseTimeText.setText(bean.getRelease_time());
            }
        }

        if (!TextUtils.isEmpty(bean.getRaise_money())) {
            moreInfoLayout.setVisibility(View.VISIBLE);
            raiseMoneyText.setText(bean.getRaise_money());
        }
        if (!TextUtils.isEmpty(bean.getExchange_num())) {
            moreInfoLayout.setVisibility(View.VISIBLE);
            exchangeNumText.setText(bean.getExchange_num());
        }


        if (bean.getCoin_person() == null || bean.getCoin_person().size() == 0) {
            hexinLayout.setVisibility(View.GONE);
        } else {
            hexinLayout.setVisibility(View.VISIBLE);
            // With three core members the header reads "核心成员3".
            hexinText.setText("核心成员" + bean.getCoin_person().size());
            hexinAdapter.setNewData(bean.getCoin_person());
        }
        if (bean.getOther_person() == null || bean.getOther_person().size() == 0) {
            otherLayout.setVisibility(View.GONE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            otherText.setText("其它" + bean.getOther_person().size());
            otherAdapter.setNewData(bean.getOther_person());
        }

        if (!TextUtils.isEmpty(bean.getProject_relate_h5())) {
            relationLayout.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(bean.getPerson_relate_h5())) {
            relationLayout.setVisibility(View.VISIBLE);
        }
        // Both URLs are stored even when empty or null, replacing any earlier values.
        projectRelateUrl = bean.getProject_relate_h5();
        personRelateUrl = bean.getPerson_relate_h5();

        selfRiskCount = bean.getSelf_risk().getToti_num();
        // Html.fromHtml renders the count in red inside the label, and the raw count string is
        // kept for the visibility check and the click.
        selfRiskText.setText(Html.fromHtml("自身风险：<font color='#F5222D'>" + bean.getSelf_risk().getToti_num() + "</font> 条"));
        otherRiskCount = bean.getOther_risk().getToti_num();
        otherRiskText.setText(Html.fromHtml("周边风险：<font color='#F5222D'>" + bean.getOther_risk().getToti_num() + "</font> 条"));
        // The comparison is on text, so "00" or an empty count still shows the risk area.
        if ("0".equals(selfRiskCount) && "0".equals(otherRiskCount)) {
            riskLayout.setVisibility(View.GONE);
        } else {
            riskLayout.setVisibility(View.VISIBLE);
            // Only the first entry goes to riskText1; each later entry overwrites riskText3, so
            // with three entries riskText3 shows the third.
            for (int i = 0; i < bean.getSelf_risk().getDei().size(); i++) {
                DisclosureBean.SelfRiskBean.DeiBean riskBean = bean.getSelf_risk().getDei().get(i);
                if (i == 0) {
                    riskText1.setText(riskBean.getType() + " " + riskBean.getNum() + " 条");
                } else {
                    riskText3.setText(riskBean.getType() + " " + riskBean.getNum() + " 条");
                }

            }
            for (int i = 0; i < bean.getOther_risk().getDei().size(); i++) {
                DisclosureBean.OtherRiskBean.DeiBean riskBean = bean.getOther_risk().getDei().get(i);
                if (i == 0) {
                    riskText2.setText(riskBean.getType() + " " + riskBean.getNum() + " 条");
                } else {
                    riskText4.setText(riskBean.getType() + " " + riskBean.getNum() + " 条");
                }

            }
        }

        // The pager is rebuilt with a new adapter on each result, reading from the fragments list.
        fragments.add(DynamicFragment.newInstance("coin_uuid", coinUuid, ""));
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            protected Fragment getItemFragment(int position) {
                return fragments.get(position);
            }

            @Override
            protected String[] getMTitles() {
                return titles;
            }

            @Override
            protected List<String> getAutoMTitles() {
                return null;
            }
        };

        viewPager.setScanScroll(false);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }


}
