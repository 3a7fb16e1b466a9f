package com.lorlavio.lib_common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Cells of a nine-picture grid: how many, how each is made and bound, and what a tap does.
 */
public abstract class NineGridAdapter {

    protected abstract View getItemView(ViewGroup parentView, int position);

    protected abstract void bindView(View itemView, int position);

    protected abstract int getItemCount();

    protected void onItemClick(View view, int position) {
    }
}
