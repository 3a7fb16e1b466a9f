/*
 * Shows a comparison of up to three projects: a multi-line trade chart, a selectable index list,
 * and market, rich and core-member lists, each in a horizontal RecyclerView. init finds the views,
 * builds the adapters and wires the listeners. onFragmentFirst then seeds projectList and starts
 * the first refresh. Every refresh, pulled or started by autoRefresh, runs requestComparison,
 * which sends the chosen coin uuids, selectedId and period to the presenter. The presenter answers
 * through getProjectComparisonResult, which fans the response out to the chart and the adapters.
 * Picking an index or a time range, adding a project through search, or deleting one changes that
 * shared state and calls autoRefresh.
 */
package com.briratix.module_quate.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_quate.R;
import com.briratix.module_quate.activity.SearchProjectActivity;
import com.briratix.module_quate.adapter.ComparisonCoreAdapter;
import com.briratix.module_quate.adapter.ComparisonIndexAdapter;
import com.briratix.module_quate.adapter.ComparisonMarketAdapter;
import com.briratix.module_quate.adapter.ComparisonProjectAdapter;
import com.briratix.module_quate.adapter.ComparisonRichAdapter;
import com.briratix.module_quate.presenter.projectcomparison.ProjectComparisonPresenter;
import com.briratix.module_quate.presenter.projectcomparison.ProjectComparisonView;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.ChainTradeBean;
import com.lorlavio.lib_common.bean.quate.ChoumaTotalBean;
import com.lorlavio.lib_common.bean.quate.CoreMemberBean;
import com.lorlavio.lib_common.bean.quate.MarketValueBean;
import com.lorlavio.lib_common.bean.quate.ProjectChooseBean;
import com.lorlavio.lib_common.bean.quate.ProjectComparisonBean;
import com.lorlavio.lib_common.bean.quate.TradeLineBean;
import com.lorlavio.lib_common.chart.linechart.LineChartHelper;
import com.lorlavio.lib_common.chart.linechart.LineChartItem;
import com.lorlavio.lib_common.chart.ValueItem;
import com.lorlavio.lib_common.period.TimeRange;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.view.MyLineChart;
import com.lorlavio.lib_common.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppressed because the constructor that callers use takes arguments.
 */
@SuppressLint("ValidFragment")
public class ProjectComparisonFragment extends BaseLazyFragment implements ProjectComparisonView.View {
    private EasyRefreshLayout refreshLayout;

    private MyLineChart lineChart;
    private RadioGroup radioGroup;
    private RadioButton sevenDayButton, monthButton, threeMonthButton, yearButton, allButton;

    /**
     * Each list gets its own RecyclerView and adapter. The adapters are created once in init and
     * refilled with setNewData on every response.
     */
    private RecyclerView indexRecycler, projectRecycler, marketRecycler, richRecycler, coreRecycler;
    private ComparisonIndexAdapter indexAdapter;
    private ComparisonProjectAdapter projectAdapter;
    private ComparisonMarketAdapter marketAdapter;
    private ComparisonRichAdapter richAdapter;
    private ComparisonCoreAdapter coreAdapter;
    /**
     * Built lazily on the first non-empty chart response and reused afterwards, so later refreshes
     * redraw the same chart instead of wrapping it again.
     */
    private LineChartHelper chartRenderer;

    /**
     * Ordered project slots shown by projectAdapter. Index 0 is the fixed project from the
     * arguments, and a trailing entry with an empty coin uuid acts as the "add" slot. Entries are
     * only appended or inserted before the last slot, and onActivityResult trims the list to
     * three.
     */
    private List<ProjectChooseBean> projectList;

    /**
     * Started with this code for the search screen. onActivityResult compares the incoming result
     * code against this value, so the search screen must return it as its result code.
     */
    public static int searchRequestCode = 0x1001;

    /**
     * Set once the first index list has been shown. Later responses then leave the index list and
     * its checked item alone.
     */
    private boolean dataLoaded;

    /**
     * Time range sent with each request until a radio button replaces it with a TimeRange value.
     */
    private int period = 1;
    private String coinUuid, coverPic, nameEn;
    /**
     * Id of the index sent with each request. It holds this default until the user taps an item in
     * the index list.
     */
    private String selectedId = "add_account_num";

    /**
     * Reused across requests. requestComparison empties it before building the new comma-joined
     * uuid string.
     */
    private StringBuffer coinUuidBuffer = new StringBuffer();

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter type is chosen in one place.
        return newPresenter();
    }

    @Override
    public BaseViewImp createView() {
        // The fragment itself implements the view contract, so newView returns this.
        return newView();
    }

    /**
     * Needed so the system can recreate the fragment by reflection.
     */
    public ProjectComparisonFragment() {
        super();
    }

    /**
     * These arguments only seed the fixed first entry of the project list. They are kept in the
     * fragment arguments, so a fragment that the system rebuilds still has them.
     */
    public ProjectComparisonFragment(String coinUuid, String coverPic, String nameEn) {
        Bundle bundle = new Bundle();
        bundle.putString("coin_uuid", coinUuid);
        bundle.putString("cover_pic", coverPic);
        bundle.putString("name_en", nameEn);
        setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quate_fragment_comparison;
    }

    public ProjectComparisonView.Presenter newPresenter() {
        // The presenter is built with mContext, which the base fragment is expected to have set by
        // the time createPresenter runs.
        return new ProjectComparisonPresenter(mContext);
    }

    public ProjectComparisonView.View newView() {
        return this;
    }

    @Override
    public void init(View view) {
        // Reads the values stored by the three-argument constructor. With the no-argument
        // constructor and no setArguments call, getArguments() returns null and these reads throw.
        coinUuid = getArguments().getString("coin_uuid");
        coverPic = getArguments().getString("cover_pic");
        nameEn = getArguments().getString("name_en");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeadView(new MyRefreshHeader(getContext()));

        lineChart = view.findViewById(R.id.single_line_chart);
        lineChart.setNoDataText("数据加载中！");

        radioGroup = view.findViewById(R.id.radio_group);
        sevenDayButton = view.findViewById(R.id.seven);
        monthButton = view.findViewById(R.id.month);
        threeMonthButton = view.findViewById(R.id.threemonth);
        yearButton = view.findViewById(R.id.year);
        allButton = view.findViewById(R.id.all);


        projectRecycler = view.findViewById(R.id.recyclerview);
        indexRecycler = view.findViewById(R.id.recyclerview_index);
        marketRecycler = view.findViewById(R.id.recyclerview_market);
        richRecycler = view.findViewById(R.id.recyclerview_rich);
        coreRecycler = view.findViewById(R.id.recyclerview_core);

        // A separate LinearLayoutManager is made for each RecyclerView because RecyclerView
        // refuses a layout manager that is already attached to another one.
        LinearLayoutManager indexLm = new LinearLayoutManager(getContext());
        indexLm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager projectLm = new LinearLayoutManager(getContext());
        projectLm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager marketLm = new LinearLayoutManager(getContext());
        marketLm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager richLm = new LinearLayoutManager(getContext());
        richLm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager coreLm = new LinearLayoutManager(getContext());
        coreLm.setOrientation(LinearLayoutManager.HORIZONTAL);

        projectRecycler.setLayoutManager(projectLm);
        indexRecycler.setLayoutManager(indexLm);
        marketRecycler.setLayoutManager(marketLm);
        richRecycler.setLayoutManager(richLm);
        coreRecycler.setLayoutManager(coreLm);

        indexAdapter = new ComparisonIndexAdapter();
        indexRecycler.setAdapter(indexAdapter);

        projectAdapter = new ComparisonProjectAdapter();
        projectRecycler.setAdapter(projectAdapter);

        marketAdapter = new ComparisonMarketAdapter();
        marketRecycler.setAdapter(marketAdapter);

        richAdapter = new ComparisonRichAdapter();
        richRecycler.setAdapter(richAdapter);

        coreAdapter = new ComparisonCoreAdapter();
        coreRecycler.setAdapter(coreAdapter);

        // Runs last because the listeners use the views and adapters created above.
        bindListeners();
    }

    private void bindListeners() {

        // Load-more ends at once in onLoadMore below; the fragment loads everything in one request
        // and pages nothing.
        refreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Pull-to-refresh and every autoRefresh call reach the presenter only through this
                // callback.
                requestComparison();
            }

            @Override
            public void onLoadMore() {
                refreshLayout.loadMoreComplete();
            }
        });

        indexAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //清除以前数据
                for (int i = 0; i < indexAdapter.getData().size(); i++) {
                    indexAdapter.getData().get(i).setCheck(false);
                    indexAdapter.notifyItemChanged(i);
                }

                //改变当前状态
                if (indexAdapter.getData().get(position).isCheck()) {
                    indexAdapter.getData().get(position).setCheck(false);
                } else {
                    indexAdapter.getData().get(position).setCheck(true);
                    selectedId = indexAdapter.getData().get(position).getId();
                }

                //刷新当前item
                indexAdapter.notifyItemChanged(position);

                refreshLayout.autoRefresh();
            }
        });

        coreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转至大咖详情
                ARouter.getInstance().build("/searchboss/BossDetailActivity")
                        .withString("user_uuid", ((CoreMemberBean) coreAdapter.getData().get(position)).getUser_uuid())
                        .navigation();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch gives the chosen button its pressed background and title color,
                // resets the other four, and stores the matching TimeRange value in period. An
                // unmatched id leaves period as it was but still refreshes.
                if (checkedId == R.id.seven) {
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    sevenDayButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));

                    period = TimeRange.sevenday.getValue();
                } else if (checkedId == R.id.month) {
                    monthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    monthButton.setTextColor(getResources().getColor(R.color.title_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));

                    period = TimeRange.month.getValue();

                } else if (checkedId == R.id.threemonth) {
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    threeMonthButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));

                    period = TimeRange.threemonth.getValue();
                } else if (checkedId == R.id.year) {
                    yearButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    allButton.setBackground(getResources().getDrawable(R.drawable.rect_5_r_b_t_nomal));

                    yearButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));
                    allButton.setTextColor(getResources().getColor(R.color.text_color));

                    period = TimeRange.oneyear.getValue();
                } else if (checkedId == R.id.all) {

                    sevenDayButton.setBackground(getResources().getDrawable(R.drawable.rect_5_tl_bl_red_redlight));
                    monthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    threeMonthButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    yearButton.setBackground(getResources().getDrawable(R.drawable.rect_5_t_b_nomal));
                    allButton.setBackground(getResources().getDrawable(R.drawable.press_rect_5_r_b_t_nomal));

                    allButton.setTextColor(getResources().getColor(R.color.title_color));
                    monthButton.setTextColor(getResources().getColor(R.color.text_color));
                    threeMonthButton.setTextColor(getResources().getColor(R.color.text_color));
                    yearButton.setTextColor(getResources().getColor(R.color.text_color));
                    sevenDayButton.setTextColor(getResources().getColor(R.color.text_color));

                    period = TimeRange.all.getValue();
                }
                refreshLayout.autoRefresh();
            }
        });

        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //搜索项目
                if (view.getId() == R.id.layout) {
                    if (TextUtils.isEmpty(((ProjectChooseBean) projectAdapter.getData().get(position)).getCoin_uuid())) {
                        Intent intent = new Intent(mContext, SearchProjectActivity.class);
                        startActivityForResult(intent, searchRequestCode);
                    }
                } else if (view.getId() == R.id.delete_img) {
                    //判断是否至少两个可删
                    if (projectAdapter.getData().size() > 1) {
                        projectAdapter.remove(position);
                        //判断是否剩下两个
                        if (projectList.size() == 2) {
                            //有没有空值
                            boolean haveNull = false;
                            for (ProjectChooseBean bean : projectList) {
                                if (TextUtils.isEmpty(bean.getCoin_uuid())) {
                                    haveNull = true;
                                }
                            }
                            //如果没有空值，加上空值
                            if (!haveNull) {
                                ProjectChooseBean bean = new ProjectChooseBean();
                                bean.setCoin_uuid("");
                                projectList.add(bean);
                            }
                        }
                        projectAdapter.notifyDataSetChanged();


                        // Refreshes so the chart and lists drop the removed project.
                        refreshLayout.autoRefresh();
                    }
                }
            }
        });
    }


    @Override
    public void onFragmentFirst() {
        super.onFragmentFirst();

        // projectList must exist before the refresh, because requestComparison iterates it.
        // Building it here, ahead of autoRefresh, keeps that order.
        initProjectList();

        refreshLayout.autoRefresh();
    }

    private void requestComparison() {
        // Clears the loading text so nothing stale shows while the request is in flight.
        // getProjectComparisonResult sets a new text if no lines come back.
        lineChart.setNoDataText("");

        coinUuidBuffer.delete(0, coinUuidBuffer.length());

        // Empty placeholder slots are skipped, and each uuid gets a trailing comma. For example,
        // [A, B, ""] gives "A,B,", and a list of only empty slots gives an empty string.
        for (ProjectChooseBean projectChooseBean : projectList) {
            if (!TextUtils.isEmpty(projectChooseBean.getCoin_uuid())) {
                coinUuidBuffer.append(projectChooseBean.getCoin_uuid() + ",");
            }
        }

        ((ProjectComparisonView.Presenter) getPresenter()).getProjectComparison(coinUuidBuffer.toString(), selectedId, period);
    }

    /**
     * Fills the index list only on the first response and checks its item 0 as the default. If
     * that first list is empty, nothing is checked, dataLoaded still becomes true, and later
     * responses never refill it.
     */
    private void showIndexData(List<ChainTradeBean> list) {
        if (!dataLoaded) {
            for (int i = 0; i < list.size(); i++) {
                //默认选中第一项
                if (i == 0) {
                    list.get(i).setCheck(true);
                }
            }
            indexAdapter.setNewData(list);
            dataLoaded = true;
        }
    }

    /**
     * Starts from scratch with two slots: the fixed, non-deletable project from the arguments and
     * one empty slot for adding another.
     */
    private void initProjectList() {
        projectList = new ArrayList<>();
        ProjectChooseBean projectChooseBean = new ProjectChooseBean();
        projectChooseBean.setCover_pic(coverPic);
        projectChooseBean.setName_en(nameEn);
        projectChooseBean.setCoin_uuid(coinUuid);
        projectChooseBean.setCanDelete(false);
        projectList.add(projectChooseBean);

        ProjectChooseBean projectChooseBean1 = new ProjectChooseBean();
        projectChooseBean1.setCoin_uuid("");
        projectList.add(projectChooseBean1);

        projectAdapter.setNewData(projectList);
    }

    private void showMarketData(List<MarketValueBean> list) {
        marketAdapter.setNewData(list);
    }

    private void showRichData(List<ChoumaTotalBean> list) {
        richAdapter.setNewData(list);
    }

    private void showCoreData(List<CoreMemberBean> list) {
        coreAdapter.setNewData(list);
    }

    private void showTradeLines(List<TradeLineBean> list) {

        // Series names come from projectList in slot order, including any empty slot, whose name
        // is never set.
        List<String> nameList = new ArrayList<>();
        for (ProjectChooseBean projectChooseBean : projectList) {
            nameList.add(projectChooseBean.getName_en());
        }

        // Builds one point list per returned series. A point is kept only when its value is
        // non-empty and passes ComUtil.isNumeric; for example, "12.5" becomes 12.5, while "" is
        // dropped.
        List<List<LineChartItem>> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<LineChartItem> item = new ArrayList<>();
            for (int j = 0; j < list.get(i).getLinedata().size(); j++) {
                if (!TextUtils.isEmpty(list.get(i).getLinedata().get(j).getValue()) && ComUtil.isNumeric(list.get(i).getLinedata().get(j).getValue())) {
                    item.add(new ValueItem(Double.parseDouble(list.get(i).getLinedata().get(j).getValue()), list.get(i).getLinedata().get(j).getCreate_time()));
                }
            }
            data.add(item);
        }


        // Each string in the chart_colors resource is parsed with Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        String[] gradiantArray = getResources().getStringArray(R.array.chart_colors);

        List<Integer> colorValue = new ArrayList<>();

        for (String aGradiantArray : gradiantArray) {
            colorValue.add(Color.parseColor(aGradiantArray));
        }

        if (chartRenderer == null) {
            chartRenderer = new LineChartHelper(lineChart, "");
        }

        // The same data, names and colors go to both the lines and the marker view, so the tooltip
        // entries line up with the drawn series by index.
        chartRenderer.setMultiLineData(data, nameList, colorValue);
        chartRenderer.setMarkerView(getContext(), data, nameList, colorValue);
    }


    @Override
    public void getProjectComparisonResult(ProjectComparisonBean data) {
        // Stops both indicators, because a response can follow either a pull or an autoRefresh.
        refreshLayout.loadMoreComplete();
        refreshLayout.refreshComplete();

        // A null or empty top list leaves the chart undrawn and shows the no-data message. Any
        // other list is plotted.
        if (data.getTop() != null && data.getTop().size() != 0) {
            showTradeLines(data.getTop());
        } else {
            lineChart.setNoDataText("数据正在挖掘中，敬请期待！");
        }

        // The market, rich and core lists are replaced with each response, while the index list is
        // only filled the first time (see showIndexData).
        showIndexData(data.getCenter());

        showMarketData(data.getShizhifenbu());

        showRichData(data.getChoumafenbu());

        showCoreData(data.getHexinchengyuan());
    }

    @Override
    public void onError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selected project is inserted before the last slot. For example, [fixed, ""] becomes
        // [fixed, new, ""]. One more addition gives four entries, and removing index 3 drops the
        // trailing empty slot, leaving three projects and no add slot.
        if (resultCode == searchRequestCode) {
            ProjectChooseBean bean = (ProjectChooseBean) data.getSerializableExtra("ProjectChooseBean");
            projectList.add(projectList.size() - 1, bean);
            if (projectList.size() > 3) {
                projectList.remove(3);
            }
            projectAdapter.setNewData(projectList);
            refreshLayout.autoRefresh();
        }
    }
}
