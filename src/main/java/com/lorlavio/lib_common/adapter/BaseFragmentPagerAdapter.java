package com.lorlavio.lib_common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments with tab titles: from getMTitles(), or from getAutoMTitles() when that is null. */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment getItemFragment(int position);

    protected abstract String[] getMTitles();

    protected abstract List<String> getAutoMTitles();

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }

    @Override
    public int getCount() {
        return getMTitles() != null ? getMTitles().length : getAutoMTitles().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getMTitles() != null ? getMTitles()[position] : getAutoMTitles().get(position);
    }
}
