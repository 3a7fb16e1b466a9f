// Stand-in for library FlycoTabLayout (com.flyco.tablayout.listener): the tab selection callback.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
