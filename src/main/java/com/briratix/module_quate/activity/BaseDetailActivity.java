/*
 * Shows a detail page for a project or person identified by a uuid and a numeric showType taken
 * from the intent. init binds the views, wires the click handlers, asks BaseDetailPresenter for
 * the detail, and builds a tab pager whose pages depend on showType. The presenter calls
 * getprojectDisclosureResult with a DisclosureBean, which fills the header, the head-info rows,
 * the two member strips, the risk summary and the relationship links. It also stores the name,
 * English name, id, risk counts and relationship URLs that the click handlers later read, and
 * those handlers route through ARouter or an Intent.
 */
package com.briratix.module_quate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.MemberAdapter;
import com.briratix.module_quate.fragment.InvestmentProjectFragment;
import com.briratix.module_quate.fragment.TransactionPairFragment;
import com.briratix.module_quate.presenter.baseDetailPresenter.BaseDetailPresenter;
import com.briratix.module_quate.presenter.baseDetailPresenter.BaseDetailView;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.fragment.DynamicFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/quate/BaseDetailActivity")
public class BaseDetailActivity extends BaseActivity<BaseDetailView.View, BaseDetailView.Presenter> implements BaseDetailView.View {

    private TextView selfRiskText;
    private TextView otherRiskText;
    private TextView riskText1;
    private TextView riskText2;
    private TextView riskText3;
    private TextView riskText4;

    /**
     * init replaces both defaults: uuid with the "uuid" extra, which is null if absent, and
     * showType with the "showType" extra, which falls back to 6.
     */
    private String uuid = "24";
    private int showType = 8;

    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;

    private CircleImageView projectImage;
    private TextView projectNameText;
    private ExpandableTextView projectDescView;

    private ConstraintLayout hexinLayout;
    private ConstraintLayout otherLayout;

    private ConstraintLayout riskLayout;
    private LinearLayout relationshipLayout;

    private TextView headTitle1;
    private TextView headValue1;
    private TextView headTitle2;
    private TextView headValue2;
    private TextView headTitle3;
    private TextView headValue3;

    private RecyclerView hexinRecycler;
    private RecyclerView otherRecycler;

    private LinearLayout projectRelationLayout;
    private LinearLayout peopleRelationLayout;

    private MemberAdapter hexinAdapter;
    private MemberAdapter otherAdapter;

    private TextView moreInfoText;

    private ConstraintLayout headInfoLayout1;
    private ConstraintLayout headInfoLayout2;
    private ConstraintLayout headInfoLayout3;
    private LinearLayout moreInfoLayout;

    /**
     * Set only by getprojectDisclosureResult; until that callback arrives, the risk, more-info and
     * relationship click handlers send null, or 0 for the id.
     */
    private String projectSymbol;
    private String projectSymbolEn;
    private int projectId;

    /**
     * Kept as the raw strings from the response, so the visibility test can compare them with "0"
     * and parseCount can turn them into route extras.
     */
    private String selfRiskCount;
    private String otherRiskCount;

    private String projectRelateUrl;
    private String personRelateUrl;

    /**
     * Shared by whichever adapter setupTabs creates; every adapter indexes this list by position,
     * so its order must match the titles array.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_basedetail);
    }

    @Override
    public BaseDetailView.Presenter createPresenter() {
        return new BaseDetailPresenter(this);
    }

    @Override
    public BaseDetailView.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("详情");
        uuid = getIntent().getStringExtra("uuid");
        // Passed on as a string built by concatenation, so 8 becomes "8", both to the presenter
        // and to each fragment.
        showType = getIntent().getIntExtra("showType", 6);
        // initViews must run first because initListeners attaches handlers to the views and
        // adapters that it creates.
        initViews();
        initListeners();
        loadBaseDetail();
        setupTabs();
    }

    /**
     * Each branch fills fragments with a matching titles array. 9 gives one dynamic page; 6 and 8
     * give an investment page plus a dynamic page under different titles; 7 gives a
     * transaction-pair page plus a dynamic page. Any other showType sets no adapter, so the pager
     * stays empty.
     */
    private void setupTabs() {

        if (showType == 9) {
            String[] titles = new String[1];
            fragments.add(DynamicFragment.newInstance("ppid", uuid, "" + showType));
            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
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
            // In this branch the tab bar is hidden and never linked to the pager, because there is
            // only one page.
            tabLayout.setVisibility(View.GONE);
        } else if (showType == 6) {
            String[] titles = {"投资项目", "最新动态"};
            fragments.add(InvestmentProjectFragment.newInstance(uuid, "" + showType));
            fragments.add(DynamicFragment.newInstance("ppid", uuid, "" + showType));
            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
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
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        } else if (showType == 8) {
            String[] titles = {"融资历程", "最新动态"};
            fragments.add(InvestmentProjectFragment.newInstance(uuid, "" + showType));
            fragments.add(DynamicFragment.newInstance("ppid", uuid, "" + showType));
            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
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
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        } else if (showType == 7) {
            String[] titles = {"交易对", "最新动态"};
            fragments.add(TransactionPairFragment.newInstance(uuid, "" + showType));
            fragments.add(DynamicFragment.newInstance("ppid", uuid, "" + showType));
            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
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
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Binds the views and gives each member list its own MemberAdapter and its own horizontal
     * LinearLayoutManager; a RecyclerView layout manager can be attached to only one RecyclerView,
     * so the two lists cannot share one.
     */
    private void initViews() {
        riskText1 = (TextView) findViewById(R.id.tv_risk1);
        riskText2 = (TextView) findViewById(R.id.tv_risk2);
        riskText3 = (TextView) findViewById(R.id.tv_risk3);
        riskText4 = (TextView) findViewById(R.id.tv_risk4);
        selfRiskText = (TextView) findViewById(R.id.grow);
        otherRiskText = (TextView) findViewById(R.id.activity);
        projectImage = (CircleImageView) findViewById(R.id.project_img);
        projectNameText = (TextView) findViewById(R.id.project_name);
        projectDescView = (ExpandableTextView) findViewById(R.id.project_desc);

        hexinLayout = (ConstraintLayout) findViewById(R.id.hexin_layout);
        otherLayout = (ConstraintLayout) findViewById(R.id.other_layout);

        riskLayout = (ConstraintLayout) findViewById(R.id.risk_layout);
        relationshipLayout = (LinearLayout) findViewById(R.id.relationship);

        headValue3 = (TextView) findViewById(R.id.head_info_value3);
        headTitle3 = (TextView) findViewById(R.id.head_info_title3);
        headValue2 = (TextView) findViewById(R.id.head_info_value2);
        headTitle2 = (TextView) findViewById(R.id.head_info_title2);
        headValue1 = (TextView) findViewById(R.id.head_info_value);
        headTitle1 = (TextView) findViewById(R.id.head_info_title);
        headTitle1 = (TextView) findViewById(R.id.head_info_title);

        moreInfoLayout = (LinearLayout) findViewById(R.id.more_info_layout);

        hexinAdapter = new MemberAdapter();
        hexinRecycler = (RecyclerView) findViewById(R.id.hexin_recyclerview);
        hexinRecycler.setAdapter(hexinAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hexinRecycler.setLayoutManager(linearLayoutManager);

        otherRecycler = (RecyclerView) findViewById(R.id.other_recyclerview);
        otherAdapter = new MemberAdapter();
        otherRecycler.setAdapter(otherAdapter);
        LinearLayoutManager otherManager = new LinearLayoutManager(this);
        otherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRecycler.setLayoutManager(otherManager);

        projectRelationLayout = (LinearLayout) findViewById(R.id.project_relationship);
        peopleRelationLayout = (LinearLayout) findViewById(R.id.people_relationship);

        tabLayout = (TabLayout) findViewById(R.id.tabslayout);
        viewPager = (AutoHeightViewPager) findViewById(R.id.viewPager);

        headInfoLayout1 = (ConstraintLayout) findViewById(R.id.constraintLayout1);
        headInfoLayout2 = (ConstraintLayout) findViewById(R.id.constraintLayout2);
        headInfoLayout3 = (ConstraintLayout) findViewById(R.id.constraintLayout3);

        moreInfoText = (TextView) findViewById(R.id.more_info);

        // The description view gets the screen width minus 20dp converted by ComUtil.dip2px; if
        // that conversion returns 60 on a 1080-pixel screen, the width is 1020. initWidth runs
        // before setMaxLines(3), and the text itself arrives later from
        // getprojectDisclosureResult.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int outPadingWidth = ComUtil.dip2px(20.0F);
        int width = screenWidth - outPadingWidth;
        projectDescView.initWidth(width);
        projectDescView.setMaxLines(3);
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

        riskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The symbol extra is the name field when it is non-empty and the English-name
                // field otherwise; the two branches send the same other extras. Counts pass
                // through parseCount, so a missing count is sent as 0.
                if(!TextUtils.isEmpty(projectSymbol)){
                    ARouter.getInstance()
                            .build("/activity/BossRiskWarningActivity")
                            .withInt("type", showType)
                            .withString("ppid", uuid)
                            .withInt("self_count", parseCount(selfRiskCount))
                            .withInt("other_count", parseCount(otherRiskCount))
                            .withString("username", projectNameText.getText().toString())
                            .withString("symbol", projectSymbol)
                            .navigation();
                }else {
                    ARouter.getInstance()
                            .build("/activity/BossRiskWarningActivity")
                            .withInt("type", showType)
                            .withString("ppid", uuid)
                            .withInt("self_count", parseCount(selfRiskCount))
                            .withInt("other_count", parseCount(otherRiskCount))
                            .withString("username", projectNameText.getText().toString())
                            .withString("symbol", projectSymbolEn)
                            .navigation();
                }

            }
        });

        moreInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projectId is an int sent as a string, so before the detail arrives this extra is
                // "0".
                Intent intent = new Intent(BaseDetailActivity.this,ProjectBaseInfoActivity.class);
                intent.putExtra("showType",showType);
                intent.putExtra("ppid",String.valueOf(projectId));
                startActivity(intent);
            }
        });

        hexinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, which setNewData in
                // getprojectDisclosureResult supplies; this list sends each person's getUuid
                // value.
                ARouter.getInstance()
                        .build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) hexinAdapter.getData().get(position)).getUuid())
                        .navigation();
            }
        });

        otherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the core list, this one sends getUserid as the user_uuid extra.
                ARouter.getInstance()
                        .build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) otherAdapter.getData().get(position)).getUserid())
                        .navigation();
            }
        });

        // Both relationship rows open the same search route and differ only in the stored URL they
        // pass; each URL stays null until a response with at least one link arrives.
        projectRelationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/searchboss/SearchActivity")
                        .withString("url", projectRelateUrl)
                        .navigation();
            }
        });

        peopleRelationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/searchboss/SearchActivity")
                        .withString("url", personRelateUrl)
                        .navigation();
            }
        });

    }

    /**
     * The answer comes back through getprojectDisclosureResult; the other BaseDetailView callbacks
     * do nothing on this screen.
     */
    private void loadBaseDetail() {
        getPresenter().getBaseDetail("" + showType, uuid);
    }

    /**
     * Empty or null input gives 0; anything else is parsed as a decimal int, so "12" gives 12, and
     * a non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    private int parseCount(String count) {
        return TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
    }

    /**
     * Runs when the presenter delivers the detail, and stores the values used by the click
     * handlers before it updates the views.
     */
    @Override
    public void getprojectDisclosureResult(DisclosureBean disclosureBean) {
        projectSymbol = disclosureBean.getName();
        projectSymbolEn = disclosureBean.getName_en();
        projectId = disclosureBean.getId();

        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaa");

        // Glide loads the cover picture into the round image and shows the account icon if loading
        // fails.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.account);

        Glide.with(BaseDetailActivity.this).load(disclosureBean.getCover_pic()).apply(requestOptions).into(projectImage);

        // An empty name clears the field, so no earlier text remains.
        if (!TextUtils.isEmpty(disclosureBean.getName())) {
            projectNameText.setText(disclosureBean.getName());
        }else {
            projectNameText.setText("");
        }

        // An empty description leaves the expandable view as it was.
        if (!TextUtils.isEmpty(disclosureBean.getDes())) {
            projectDescView.setOriginalText(disclosureBean.getDes());
        }

        // Head entries fill the three title/value pairs by index, and entries after the third are
        // not shown. One entry hides the second and third blocks, two entries hide only the third,
        // and three or more leave all as laid out. For example, size 2 fills pairs 1 and 2 and
        // hides block 3.
        if (disclosureBean.getHead_info() == null || disclosureBean.getHead_info().size() == 0 ) {
            moreInfoLayout.setVisibility(View.GONE);
        } else {
            moreInfoLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < disclosureBean.getHead_info().size(); i++) {
                DisclosureBean.HeadInfoBean headInfoBean = disclosureBean.getHead_info().get(i);
                if (i == 0) {
                    headTitle1.setText(headInfoBean.getTitle());
                    headValue1.setText(headInfoBean.getContent());
                } else if (i == 1) {
                    headTitle2.setText(headInfoBean.getTitle());
                    headValue2.setText(headInfoBean.getContent());
                } else if (i == 2) {
                    headTitle3.setText(headInfoBean.getTitle());
                    headValue3.setText(headInfoBean.getContent());
                }
            }
            if (disclosureBean.getHead_info().size() == 1) {
                headInfoLayout2.setVisibility(View.GONE);
                headInfoLayout3.setVisibility(View.GONE);
            } else if (disclosureBean.getHead_info().size() == 2) {
                headInfoLayout3.setVisibility(View.GONE);
            }
        }

        //hexin
        if (disclosureBean.getCoin_person() == null || disclosureBean.getCoin_person().size() == 0) {
            hexinLayout.setVisibility(View.GONE);
        } else {
            hexinLayout.setVisibility(View.VISIBLE);
            // setNewData replaces the whole core list, so the click positions refer to these
            // entries from then on.
            hexinAdapter.setNewData(disclosureBean.getCoin_person());
        }

        //other
        if (disclosureBean.getOther_person() == null || disclosureBean.getOther_person().size() == 0) {
            otherLayout.setVisibility(View.GONE);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            otherAdapter.setNewData(disclosureBean.getOther_person());
        }

        // Each risk block sets its count and its summary line only when it is present; a missing
        // block leaves the count at its earlier value, which is null on the first load.
        if(disclosureBean != null){
            if(disclosureBean.getSelf_risk() != null){
                selfRiskCount = disclosureBean.getSelf_risk().getToti_num();
                // The count sits inside a font tag and is rendered with Html.fromHtml, so only the
                // number is shown in red.
                selfRiskText.setText(Html.fromHtml("自身风险：<font color='#F5222D'>" +disclosureBean.getSelf_risk().getToti_num()+ "</font> 条"));
            }

            if(disclosureBean.getOther_risk() != null){
                otherRiskCount = disclosureBean.getOther_risk().getToti_num();
                otherRiskText.setText(Html.fromHtml("周边风险：<font color='#F5222D'>" +disclosureBean.getOther_risk().getToti_num() + "</font> 条"));
            }

        }

        // The risk panel is hidden only when both counts are exactly "0". A null count from a
        // missing block keeps it visible, and so do self "0" with other "3".
        if(("0").equals(selfRiskCount) && ("0").equals(otherRiskCount)){
            riskLayout.setVisibility(View.GONE);
        }else {
            riskLayout.setVisibility(View.VISIBLE);
            // Self-risk entries fill the left column: index 0 goes to riskText1 and every later
            // index to riskText3, so with three entries the third one's text ends up in riskText3.
            // The loop condition checks getSelf_risk on every pass, so a missing block skips the
            // loop.
            for(int i = 0; disclosureBean.getSelf_risk() != null && i < disclosureBean.getSelf_risk().getDei().size(); i++){
                DisclosureBean.SelfRiskBean.DeiBean deiBean = disclosureBean.getSelf_risk().getDei().get(i);
                if(i == 0){
                    riskText1.setText(deiBean.getType() + " " + deiBean.getNum() + " 条");
                }else {
                    riskText3.setText(deiBean.getType() + " " + deiBean.getNum() + " 条");
                }
            }

            // Surrounding-risk entries follow the same rule into riskText2 for index 0 and
            // riskText4 for every later index.
            for(int i = 0; disclosureBean.getOther_risk() != null && i < disclosureBean.getOther_risk().getDei().size(); i++){
                DisclosureBean.OtherRiskBean.DeiBean deiBean = disclosureBean.getOther_risk().getDei().get(i);
                if(i == 0){
                    riskText2.setText(deiBean.getType() + " " + deiBean.getNum() + " 条");
                }else {
                    riskText4.setText(deiBean.getType() + " " + deiBean.getNum() + " 条");
                }
            }

        }

        // The section is shown if either link is non-empty, and both URLs are then stored even if
        // one is empty, so a row can pass an empty or null URL.
        if (TextUtils.isEmpty(disclosureBean.getProject_relate_h5()) && TextUtils.isEmpty(disclosureBean.getPerson_relate_h5())) {
            relationshipLayout.setVisibility(View.GONE);
        }else {
            relationshipLayout.setVisibility(View.VISIBLE);
            projectRelateUrl = disclosureBean.getProject_relate_h5();
            personRelateUrl = disclosureBean.getPerson_relate_h5();
        }

    }

    @Override
    public void getprojectDisclosureNewResult(DisclosureBean disclosureBean) {
        System.out.println("Kkkkkkkkkvvvvvvvvvvvvvv");
    }

    /**
     * These BaseDetailView callbacks are left empty here, so extended info lists and errors do not
     * change the screen.
     */
    @Override
    public void getMoreBaseDetail(List<BaseInfoMoreBean> baseInfoMoreBeans) {

    }

    @Override
    public void onError() {

    }
}
