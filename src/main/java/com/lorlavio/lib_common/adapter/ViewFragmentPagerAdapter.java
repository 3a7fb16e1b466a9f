/*
 * Base for tabbed pagers whose subclasses supply the tab titles and a fragment per position. The
 * titles are fetched once, in the constructor, and their count sets the page count. getItem
 * delegates to getItemFragment, and getTabView builds a custom tab label from the same titles.
 */
package com.lorlavio.lib_common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlavio.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器--fragment
 */
public abstract class ViewFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private Context context;

    /**
     * Called from the constructor, before subclass field initializers run, so it must not rely on
     * subclass fields.
     */
    protected abstract String[] getMTitles();

    public ViewFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mTitles = getMTitles();
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }

    protected abstract Fragment getItemFragment(int position);

    @Override
    public int getCount() {
        // A null or empty title array gives zero pages.
        return mTitles == null || mTitles.length == 0 ? 0 : mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be within the title array.
        return mTitles[position];
    }
    /**
     * 标签列表
     */
    public List<String> getTitles() {
        // Copies the titles into a new list, so changes to it leave the adapter's array untouched.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            titles.add(mTitles[i]);
        }
        return titles;
    }

    /**
     * 获取tab 视图
     *
     * @param position 索引
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = v.findViewById(R.id.choose_icon_tab_tv);
        tv.setText(mTitles[position]);
        // Only the tab at index 1 gets title_color; the others keep the layout's default color.
        if (position == 1) {
            tv.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        return v;
    }
}
