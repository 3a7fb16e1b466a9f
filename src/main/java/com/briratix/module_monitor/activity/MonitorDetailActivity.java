/*
 * Detail screen for a single monitored account. onCreate inflates the detail layout.
 * createPresenter builds a MonitorPresenter bound to this activity, and createView returns the
 * same object, so the screen acts as both the base activity's view and the presenter's view. init
 * sets up the toolbar, binds the chart, avatar, copy button, amount, transfer and "more" fields by
 * id, and then calls setupViews.
 */
package com.briratix.module_monitor.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briratix.module_monitor.R;
import com.briratix.module_monitor.presenter.MonitorPresenter;
import com.briratix.module_monitor.presenter.MonitorView;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.monitor.AddMonitorBean;
import com.lorlavio.lib_common.bean.monitor.MonitorBean;
import com.lorlavio.lib_common.view.MyLineChart;

import de.hdodenhof.circleimageview.CircleImageView;

public class MonitorDetailActivity extends BaseActivity<MonitorView.View, MonitorView.Presenter> implements MonitorView.View {

    private MyLineChart lineChart;
    private CircleImageView accountImg;
    private ImageView copyButton;
    private TextView accountTitle;
    private TextView attention;
    private TextView account;
    private TextView amount;
    private TextView amountRmb;
    private TextView transferIn;
    private TextView transferOut;
    private TextView more;
    private LinearLayout monitorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up every view by id in this layout, so it can only work once this call has
        // run.
        setContentView(R.layout.monitor_activity_monitordetail);
    }

    @Override
    public MonitorView.Presenter createPresenter() {
        // The presenter is given this activity as its view, so its results come back through the
        // MonitorView.View methods below.
        return new MonitorPresenter(this);
    }

    @Override
    public MonitorView.View createView() {
        return this;
    }

    /**
     * The toolbar is configured first. All fields are then bound, and setupViews runs last so that
     * every field is already assigned when it runs.
     */
    public void init() {
        hideSearch();
        showToolbar();
        setTitle("监控详情");
        // The explicit cast narrows the result to the custom chart class. The other lookups take
        // their type from the field they are assigned to.
        lineChart = (MyLineChart) findViewById(R.id.single_line_chart);
        accountImg = findViewById(R.id.account_img);
        copyButton = findViewById(R.id.copy);
        accountTitle = findViewById(R.id.account_title);
        attention = findViewById(R.id.attention);
        account = findViewById(R.id.account);
        more = findViewById(R.id.more);
        amount = findViewById(R.id.amonent);
        amountRmb = findViewById(R.id.amonent_rmb);
        transferIn = findViewById(R.id.transfer_in);
        transferOut = findViewById(R.id.transfer_out);
        monitorLayout = findViewById(R.id.monitor_layout);
        setupViews();
    }

    private void setupViews() {

    }

    @Override
    public void getMonitorListResult(MonitorBean bean) {

    }

    @Override
    public void addMonitorResult(AddMonitorBean bean) {

    }

    @Override
    public void myMonitorList(String json) {

    }

    @Override
    public void myMonitorDetail(String data) {

    }

    @Override
    public void onError() {

    }
}
