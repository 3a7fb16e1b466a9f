package com.briratix.module_discuz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.fragment.AttentionFragment;
import com.briratix.module_discuz.fragment.BossviewFragment;
import com.briratix.module_discuz.fragment.DiscuzDynamicFragment;
import com.briratix.module_discuz.fragment.DiscuzTalkFragment;
import com.briratix.module_discuz.fragment.NewUserFragment;
import com.briratix.module_discuz.fragment.PopularFragment;
import com.briratix.module_discuz.fragment.QuestionFragment;
import com.briratix.module_discuz.fragment.ViewFragment;
import com.lorlavio.lib_common.adapter.BaseFragmentPagerAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.utils.ComUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The community: one tab per feed (category of the community index, the newest posts, talk boards, the newbie
 * area, the user's own posts). Opened with is_numb (from a help-check detail opened on its own), back goes on to
 * the main screen instead of returning there.
 */
@Route(path = "/discuz/DiscuzActivity")
public class DiscuzActivity extends BaseActivity {
    private final List<BaseLazyFragment> fragments = new ArrayList<>();
    private boolean isNumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_discuz);
    }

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
        hideSearch();
        showToolbar();
        setTitle(getString(R.string.discuz_community_title));
        isNumb = getIntent().getBooleanExtra("is_numb", false);
        String[] titles = getResources().getStringArray(R.array.discuz_community_tabs);
        fragments.add(PopularFragment.newInstance(1));
        fragments.add(AttentionFragment.newInstance(4));
        fragments.add(BossviewFragment.newInstance(2));
        fragments.add(QuestionFragment.newInstance(3));
        fragments.add(DiscuzDynamicFragment.newInstance(0));
        fragments.add(DiscuzTalkFragment.newInstance());
        fragments.add(NewUserFragment.newInstance(0));
        fragments.add(ViewFragment.newInstance(ViewFragment.TYPE_ALL, ComUtil.getUserid(), ""));
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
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
        });
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // each feed loads when first shown, and again whenever its tab is chosen
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragments.get(position).autoRefresh();
            }
        });
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void Onreply() {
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
            public void onUnLike() {
            }

            @Override
            public void OnClickRight() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isNumb) {
            ARouter.getInstance().build("/main/MianMainActivity").navigation();
        }
        super.onBackPressed();
    }
}
