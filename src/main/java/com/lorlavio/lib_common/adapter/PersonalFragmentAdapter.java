/*
 * Pages a list of BaseLazyFragment instances in a ViewPager through FragmentStatePagerAdapter, but
 * keeps fragments attached by hiding and showing them through the same FragmentManager instead of
 * letting the base class remove them. setFragmentList stores the list and refreshes the pager at
 * once.
 */
package com.lorlavio.lib_common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorlavio.lib_common.base.BaseLazyFragment;

import java.util.List;

public class PersonalFragmentAdapter extends FragmentStatePagerAdapter {
    private List<BaseLazyFragment> fragmentList;
    private FragmentManager fm;

    public PersonalFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void setFragmentList(List<BaseLazyFragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null list or an index past its end.
        Fragment fragment = null;
        if (fragmentList != null) {
            if (position < fragmentList.size()) {
                fragment = fragmentList.get(position);
            }
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            fm.beginTransaction().hide(fragmentList.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The base class attaches or reuses the fragment; showing it undoes an earlier hide from
        // destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }
}
