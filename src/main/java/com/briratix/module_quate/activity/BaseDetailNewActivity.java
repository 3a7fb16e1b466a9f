/*
 * Shows the detail screen for one item. init reads the uuid and showType extras, finds the views,
 * builds a tab pager whose fragments depend on showType, asks the presenter for the detail and
 * wires the click handlers. The presenter's answer arrives in getprojectDisclosureNewResult, which
 * stores the names, numeric id, graph URLs and a replacement uuid in fields, then fills the
 * header, the member lists and the risk counts. The click handlers read those same fields, so
 * before the answer arrives they see nulls or a zero id. The loading dialog opened in onCreate is
 * closed, and the main content shown, when that answer is applied.
 */
package com.briratix.module_quate.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.adapter.MemberNewAdapter;
import com.briratix.module_quate.adapter.MemberOtherAdapter;
import com.briratix.module_quate.fragment.InvestmentProjectFragment;
import com.briratix.module_quate.fragment.TransactionPairFragment;
import com.briratix.module_quate.presenter.baseDetailPresenter.BaseDetailPresenter;
import com.briratix.module_quate.presenter.baseDetailPresenter.BaseDetailView;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BaseFragment;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;
import com.lorlavio.lib_common.dialog.VipRecharageDialogFragment;
import com.lorlavio.lib_common.fragment.DynamicFragment;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.AutoHeightViewPager;
import com.lorlavio.lib_common.view.ExpandableTextView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 投资详情界面
 */
@Route(path = "/quate/BaseDetailNewActivity")
public class BaseDetailNewActivity extends BaseActivity<BaseDetailView.View, BaseDetailView.Presenter>
        implements BaseDetailView.View {

    /**
     * Filled by initViewPager with one or two fragments in tab order; every pager adapter reads it
     * by position, so its size must match the titles array of the chosen branch.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    //风险预警关系
    private LinearLayout riskRelationLayout;
    //关系图谱
    private LinearLayout relationGraphLayout;
    //风险提示
    private LinearLayout riskWarningLayout;

    private RelativeLayout hexinLayout;
    private RelativeLayout otherLayout;

    private LinearLayout projectDescLayout;
    private LinearLayout unusedLayout;
    private LinearLayout unusedLayoutTwo;
    private LinearLayout unusedLayoutThree;
    private LinearLayout signControlLayout;

    private RecyclerView hexinRecyclerView;
    private RecyclerView otherRecyclerView;

    private MemberNewAdapter memberNewAdapter;
    private MemberOtherAdapter memberOtherAdapter;

    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;

    /**
     * Starts as the uuid extra and is used for the detail request and the pager fragments;
     * getprojectDisclosureNewResult then replaces it with the result's coin uuid, which is what
     * the risk-warning click later sends as ppid.
     */
    private String projectUuid;
    private String projectName;
    private String projectNameEn;
    private String coverPicUrl;
    private String projectRelateH5Url;
    private String personRelateH5Url;
    /**
     * Numeric id from the detail result; it stays 0 until the result arrives, and the more-info
     * click sends it as text, so an early click sends "0".
     */
    private int projectId;
    private String unusedString;

    private String unusedProjectText;
    private String unusedUuidText;

    private TextView unusedTextView;
    private TextView unusedTextViewTwo;

    private CircleImageView projectImage;
    private TextView nameView;
    private TextView marketValueView;
    private TextView nameEnView;
    private TextView hexinLabel;
    private TextView otherLabel;
    private TextView hexinNumView;
    private TextView otherNumView;
    private TextView peopleNumView;
    private ImageView hideIconView;

    private TextView polarRiskNumView;

    private RelativeLayout unusedRelativeLayout;

    private ExpandableTextView projectDescView;
    private TextView moreInfoView;
    private TextView polarRiskView;
    private TextView highRiskView;
    private ProgressDialog progressDialog;

    private CoordinatorLayout mainContentLayout;

    /**
     * Read from the showType extra with 6 as the default; it picks the pager branch, is passed as
     * text to the presenter and to every fragment, and as an int to the risk-warning and more-info
     * screens.
     */
    private int showType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_basedetail_new);
        hideSimpleToolbar();
        hideSearch();
        showTop();
        hidesoucang();
        hideTopshare();
        progressDialog = new ProgressDialog(BaseDetailNewActivity.this, com.briratix.module_discuz.R.style.my_dialog, "努力加载中…");
        // Only getprojectDisclosureNewResult dismisses this dialog.
        progressDialog.show();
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
        // A missing uuid extra leaves this null; loadDetail then sends no request, while the pager
        // fragments are still created with null.
        projectUuid = getIntent().getStringExtra("uuid");
        System.out.println("id1========" + projectUuid);
        showType = getIntent().getIntExtra("showType", 6);
        System.out.println("showType==" + showType);

        setTopName("详情");
        // initViews must run first: initViewPager uses viewPager and tabLayout, and initListeners
        // uses the layouts and adapters that initViews assigns, so calling them earlier would
        // throw a NullPointerException.
        initViews();
        initViewPager();
        loadDetail();
        initListeners();

    }

    //初始化ViewPager
    private void initViewPager() {
        // At most one branch runs: 9 or 10 give a single feed page with the tab strip hidden,
        // while 6, 8 and 7 give a first page plus the feed; any other value adds no fragments and
        // sets no adapter, so the pager stays empty.
        if (showType == 9 | showType == 10) {
            // The single title slot stays null; the tab strip is hidden below, so no tab label is
            // drawn.
            final String[] titles = new String[1];
            fragments.add(DynamicFragment.newInstance("ppid", projectUuid, showType + ""));
            BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                protected Fragment getItemFragment(int position) {
                    System.out.println("" + position);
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
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(1);
            tabLayout.setVisibility(View.GONE);

        } else if (showType == 6) {
            // Same shape as the 8 and 7 branches: only the first tab's title and fragment differ,
            // and the feed is always the second page.
            final String[] titles = {"投资项目", "最新动态"};
            fragments.add(InvestmentProjectFragment.newInstance(projectUuid, showType + ""));
            fragments.add(DynamicFragment.newInstance("ppid", projectUuid, showType + ""));
            BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {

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
            viewPager.setAdapter(pagerAdapter);
            // With two pages a limit of 2 keeps both fragments alive while switching tabs.
            viewPager.setOffscreenPageLimit(2);
            // Called after setAdapter, so the tabs are created from the adapter's two pages and
            // selecting a tab switches the page.
            tabLayout.setupWithViewPager(viewPager);
        } else if (showType == 8) {
            // Differs from the 6 branch only in the first title and in passing "8" instead of "6"
            // as the fragment's type argument.
            final String[] titles = {"融资历程", "最新动态"};
            fragments.add(InvestmentProjectFragment.newInstance(projectUuid, showType + ""));
            fragments.add(DynamicFragment.newInstance("ppid", projectUuid, showType + ""));
            BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {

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
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        } else if (showType == 7) {
            // The first page here is TransactionPairFragment; the feed page is built the same way
            // as in every other branch.
            final String[] titles = {"交易对", "最新动态"};
            fragments.add(TransactionPairFragment.newInstance(projectUuid, showType + ""));
            fragments.add(DynamicFragment.newInstance("ppid", projectUuid, showType + ""));
            BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager()) {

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
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void initViews() {
        //主要内容区域
        mainContentLayout = findViewById(R.id.main_content);

        riskRelationLayout = findViewById(R.id.ll_fengxianyuguanxi);
        riskWarningLayout = findViewById(R.id.ll_fengxiantixing);
        relationGraphLayout = findViewById(R.id.ll_guanxitupu);
        projectDescLayout = findViewById(R.id.project_ll);
        signControlLayout = findViewById(R.id.ll_sign_control);

        hexinLayout = findViewById(R.id.hexin_layout);
        otherLayout = findViewById(R.id.other_layout);

        hideIconView = findViewById(R.id.iv_yinzhan);

        projectImage = findViewById(R.id.project_img);
        nameView = findViewById(R.id.name);
        nameEnView = findViewById(R.id.name_en);
        hexinLabel = findViewById(R.id.hexin);
        hexinNumView = findViewById(R.id.hexin_numb);
        otherLabel = findViewById(R.id.other);
        otherNumView = findViewById(R.id.other_numb);

        marketValueView = findViewById(R.id.market_value);

        projectDescView = findViewById(R.id.project_desc);
        moreInfoView = findViewById(R.id.more_info2);

        polarRiskNumView = findViewById(R.id.fengxiannumb);
        polarRiskView = findViewById(R.id.tv_numb);
        highRiskView = findViewById(R.id.tv_numb_high);

        peopleNumView = findViewById(R.id.people_numb);

        tabLayout = findViewById(R.id.tabslayout);
        viewPager = findViewById(R.id.viewPager);

        hexinRecyclerView = findViewById(R.id.hexin_recyclerview);
        otherRecyclerView = findViewById(R.id.other_recyclerview);

        memberNewAdapter = new MemberNewAdapter();
        hexinRecyclerView.setAdapter(memberNewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseDetailNewActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hexinRecyclerView.setLayoutManager(linearLayoutManager);


        memberOtherAdapter = new MemberOtherAdapter();
        otherRecyclerView.setAdapter(memberOtherAdapter);
        // A second LayoutManager is needed because one instance can be attached to only one
        // RecyclerView; reusing linearLayoutManager would throw.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(BaseDetailNewActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        otherRecyclerView.setLayoutManager(linearLayoutManager2);


        // The width is the display width in pixels minus 20dp converted by ComUtil.dip2px; it is
        // set, together with the 3-line limit, before getprojectDisclosureNewResult puts any
        // description text into the view.
        int width = getWindowManager().getDefaultDisplay().getWidth() - ComUtil.dip2px(20.0F);
        projectDescView.initWidth(width);

        projectDescView.setMaxLines(3);

    }


    private void initListeners() {
        // Of these toolbar callbacks only onBack acts, closing the screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onUnLike() {

            }
        });
        //关系图谱
        relationGraphLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both graph URLs come from the detail result, so a click before it arrives sends
                // null extras; when ComUtil.isVip is false the VIP dialog is shown instead of
                // navigating.
                if (ComUtil.isVip()) {
                    new HashMap<>();
                    ARouter.getInstance().build("/searchboss/RelationShipNewActivity").withString("url", personRelateH5Url).withString("project", projectRelateH5Url).navigation();
                } else {
                    showVipDialog();
                }
            }
        });
        //风险提示
        riskWarningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen; otherwise the risk
                // screen gets showType, the current uuid and a symbol that is the name, or the
                // English name when the name is empty or not yet loaded.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    if (!TextUtils.isEmpty(projectName)) {
                        ARouter.getInstance().build("/activity/BossRiskWarningActivity")
                                .withInt("type", showType)
                                .withString("ppid", projectUuid)
                                .withString("symbol", projectName).navigation();

                    } else {
                        ARouter.getInstance().build("/activity/BossRiskWarningActivity")
                                .withInt("type", showType)
                                .withString("ppid", projectUuid)
                                .withString("symbol", projectNameEn).navigation();
                    }
                }

            }
        });
        //更多基本信息
        moreInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("id;;;;;;;;;;;;;;;==" + projectId);
                // projectId is sent as a string and the symbol extra is a fixed label, which
                // ProjectBaseInfoActivity shows as its title.
                if (ComUtil.isVip()) {
                    ARouter.getInstance().build("/quate/ProjectBaseInfoActivity")
                            .withString("symbol", "百科")
                            .withString("ppid", String.valueOf(projectId))
                            .withInt("showType", showType).navigation();
                } else {
                    showVipDialog();
                }
            }
        });
        // Each list's child click opens the person screen with the id of the member at that
        // position, taken from the list last passed to setNewData.
        memberNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Core members are identified by getUuid, while other staff use getUserid.
                ARouter.getInstance().build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) memberNewAdapter.getData().get(position)).getUuid()).navigation();

            }
        });
        memberOtherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((DisclosureBean.CoinPersonBean) memberOtherAdapter.getData().get(position)).getUserid()).navigation();

            }
        });


    }

    /**
     * Builds the VIP recharge dialog with a fixed title and the app-wide free-VIP flag and shows
     * it under the tag "buy_vip"; both the graph click and the more-info click use it.
     */
    private void showVipDialog() {
        VipRecharageDialogFragment buyVipDialog = new VipRecharageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "仅VIP可以查看数据");
        bundle.putBoolean("show_free_vip", BaseApplication.SHOW_FREE_VIP);
        buyVipDialog.setArguments(bundle);
        buyVipDialog.show(getSupportFragmentManager(), "buy_vip");
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        // Without a uuid no request is made; showType goes out as text, e.g. 6 becomes "6".
        if (!TextUtils.isEmpty(projectUuid)) {
            getPresenter().getBaseNewDetail(showType + "", projectUuid);
        }
    }

    /**
     * Required by the shared view interface; this screen acts only on the new-detail result.
     */
    @Override
    public void getprojectDisclosureResult(DisclosureBean result) {

    }


    @Override
    public void getprojectDisclosureNewResult(DisclosureBean result) {
        // Fields are stored before anything is drawn so the click handlers see the latest values;
        // projectUuid is overwritten here, but the pager fragments keep the uuid they were created
        // with.
        projectName = result.getName();
        projectNameEn = result.getName_en();
        projectId = result.getId();
        System.out.println("id2========" + result.getCoin_uuid());
        projectUuid = result.getCoin_uuid();
        if (result != null) {
            System.out.println("hhhhhhhhsssss");
            //封面图片
            if (!TextUtils.isEmpty(result.getCover_pic())) {
                coverPicUrl = result.getCover_pic();
                Glide.with(this)
                        .load(coverPicUrl)
                        .into(projectImage);
            }
            //名称
            if (!TextUtils.isEmpty(result.getName())) {
                nameView.setText(result.getName());
            } else {
                nameView.setText(result.getName_en());
            }

            // The whole description block is hidden when there is no text.
            if (!TextUtils.isEmpty(result.getDes())) {
                projectDescLayout.setVisibility(View.VISIBLE);
                projectDescView.setText(result.getDes());
            } else {
                projectDescLayout.setVisibility(View.GONE);
            }
            // With no else branch, an empty rank leaves the view's visibility as the layout set
            // it.
            if (!TextUtils.isEmpty(result.getMarket_rank())) {
                marketValueView.setText(result.getMarket_rank());
                marketValueView.setVisibility(View.VISIBLE);
            }
            //项目关系图谱
            projectRelateH5Url = result.getProject_relate_h5();
            //人物关系图谱
            personRelateH5Url = result.getPerson_relate_h5();

            //核心成员
            if (null != result.getCoin_person() && result.getCoin_person().size() != 0) {
                hexinLayout.setVisibility(View.VISIBLE);
                hexinNumView.setText(result.getCoin_person().size() + "");
                memberNewAdapter.setNewData(result.getCoin_person());
            } else {
                hexinLayout.setVisibility(View.GONE);
            }
            //其他管理人员
            if (null != result.getOther_person() && result.getOther_person().size() != 0) {
                otherLayout.setVisibility(View.VISIBLE);
                otherNumView.setText(result.getOther_person().size() + "");
                memberOtherAdapter.setNewData(result.getOther_person());
            } else {
                otherLayout.setVisibility(View.GONE);
            }

            // The badge uses the first run of digits in the raw text: for "007" parseDigits gives
            // 7, so the badge shows with extractDigits' "007", while polarRiskView below shows
            // "7". Text with no digits, or a number too large for an int, gives 0 and hides both
            // views.
            if (parseDigits(result.getPolar_risk()) > 0) {
                hideIconView.setVisibility(View.VISIBLE);
                polarRiskNumView.setVisibility(View.VISIBLE);
                polarRiskNumView.setText(extractDigits(result.getPolar_risk()) + "");
            } else {
                hideIconView.setVisibility(View.GONE);
                polarRiskNumView.setVisibility(View.GONE);
            }
            // These two labels always show a number: missing or non-numeric text appears as "0".
            polarRiskView.setText(parseDigits(result.getPolar_risk()) + "");
            highRiskView.setText(parseDigits(result.getHigh_risk()) + "");


            // The dialog closes and the main content appears only after every view above has been
            // filled.
            progressDialog.dismiss();
            mainContentLayout.setVisibility(View.VISIBLE);
        }
        System.out.println("bbbbbbbbbccccc");

    }

    @Override
    public void getMoreBaseDetail(List<BaseInfoMoreBean> result) {
    }

    @Override
    public void onError() {

    }

    //提取字符串中的第一段数字并转为整数，没有或无法转换则返回0
    private int parseDigits(String str) {
        try {
            String digits = extractDigits(str);
            // e.g. "12 risks" gives 12 and null gives 0; "99999999999" overflows Integer.parseInt,
            // whose NumberFormatException is caught and turned into 0.
            return TextUtils.isEmpty(digits) ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //提取字符串中的第一段数字，没有则返回空串
    private String extractDigits(String str) {
        if (!TextUtils.isEmpty(str)) {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(str);
            // find returns only the first digit run, so "a12b34" yields "12"; leading zeros are
            // kept, as in "007".
            return matcher.find() ? matcher.group(0) : "";
        } else {
            return "";
        }

    }
}
