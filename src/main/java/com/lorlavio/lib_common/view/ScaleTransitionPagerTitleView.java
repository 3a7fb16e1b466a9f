/*
 * Serves as a tab title that behaves exactly like SimplePagerTitleView, adding nothing beyond its
 * constructor.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the MagicIndicator navigators.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }
}
