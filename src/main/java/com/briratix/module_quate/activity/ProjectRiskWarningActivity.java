/*
 * Shows risk information for one uuid in two tabs, each a fragment given the same uuid. init reads
 * the uuid and the starting tab index from the intent, fills the titles, builds the pager and
 * links the tab strip to it before selecting the starting tab.
 */
package com.briratix.module_quate.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.briratix.module_quate.R;
import com.briratix.module_quate.fragment.ProjectAroundRiskFragment;
import com.briratix.module_quate.fragment.ProjectSelfRiskFragment;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.view.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectRiskWarningActivity extends BaseActivity {

    private TabLayout tabLayout;
    private AutoHeightViewPager viewPager;
    private String[] titles = new String[2];
    private List<BaseLazyFragment> fragments = new ArrayList<>();
    private String uuid;

    /**
     * Tab to open first, from the index extra; 0, the first tab, when the extra is absent.
     */
    private int initialIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quate_activity_risk);
    }

    /**
     * Returns null because the screen uses no presenter; all content comes from the two fragments.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
        initialIndex = getIntent().getIntExtra("index",0);
        uuid = getIntent().getStringExtra("uuid");
        hideSearch();
        showToolbar();
        setTitle("风险提示");
        setRightTitle("分享");
        showRightTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Titles are filled before the adapter is created, since the adapter reads this array by
        // position and it starts with two null slots.
        titles[0] = "自身风险";
        titles[1] = "周边风险";
        tabLayout = findViewById(R.id.tabslayout);
        viewPager = findViewById(R.id.viewPager);
        // Fragment order must match the titles: position 0 pairs with the first title and position
        // 1 with the second.
        fragments.add(new ProjectSelfRiskFragment(2, uuid));
        fragments.add(new ProjectAroundRiskFragment(1, uuid));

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
        // Selected after setAdapter, so the pager already holds its two pages when the starting
        // tab is chosen.
        viewPager.setCurrentItem(initialIndex);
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
    }


}
