// Stand-in for library EasyNavigationBar (com.next.easynavigation): a content area over a row of tabs; a tab shows its fragment.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ADD = 1;
    public static final int RULE_CENTER = 0;
    public static final int RULE_BOTTOM = 1;

    private final FrameLayout content;
    private final LinearLayout navigationLayout;
    private final List<View> tabList = new ArrayList<>();
    private final List<ImageView> imageViewList = new ArrayList<>();
    private final List<TextView> textViewList = new ArrayList<>();
    private final List<View> hintPointList = new ArrayList<>();
    private final List<TextView> msgPointList = new ArrayList<>();
    private String[] titleItems = {};
    private int[] normalIconItems = {};
    private int[] selectIconItems = {};
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    /**
     * Kept but never read in this stub, so a tab switches with no click animation, unlike the
     * library, which animates the clicked tab with the given Anim.
     */
    private Anim anim;
    private int mode = MODE_NORMAL;
    /**
     * addLayoutRule and addLayoutHeight are stored but never read in this stub, so in MODE_ADD the
     * centre button is laid out as an ordinary tab of the row, unlike the library, which sizes and
     * places its add button with them.
     */
    private int addLayoutRule = RULE_BOTTOM;
    private boolean addAsFragment;
    private int navigationHeight = 60, addLayoutHeight = 60, iconSize = 20, tabTextSize = 12, msgPointTextSize = 9;
    private int hintPointLeft = -3, hintPointTop = -3;
    private int normalTextColor = Color.parseColor("#666666"), selectTextColor = Color.parseColor("#333333");

    public interface OnTabClickListener {
        /** True when the click is handled here: the bar then does not switch. */
        boolean onTabClickEvent(View view, int position);
    }

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        navigationLayout = new LinearLayout(context);
        navigationLayout.setBackgroundColor(Color.WHITE);
        addView(navigationLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) { this.titleItems = titleItems; return this; }
    public EasyNavigationBar normalIconItems(int[] normalIconItems) { this.normalIconItems = normalIconItems; return this; }
    public EasyNavigationBar selectIconItems(int[] selectIconItems) { this.selectIconItems = selectIconItems; return this; }
    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) { this.fragmentList = fragmentList; return this; }
    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; return this; }
    public EasyNavigationBar anim(Anim anim) { this.anim = anim; return this; }
    public EasyNavigationBar mode(int mode) { this.mode = mode; return this; }
    public EasyNavigationBar addAsFragment(boolean addAsFragment) { this.addAsFragment = addAsFragment; return this; }
    public EasyNavigationBar addLayoutRule(int addLayoutRule) { this.addLayoutRule = addLayoutRule; return this; }
    public EasyNavigationBar addLayoutHeight(int addLayoutHeight) { this.addLayoutHeight = addLayoutHeight; return this; }
    public EasyNavigationBar navigationHeight(int navigationHeight) { this.navigationHeight = navigationHeight; return this; }
    public EasyNavigationBar iconSize(int iconSize) { this.iconSize = iconSize; return this; }
    public EasyNavigationBar tabTextSize(int tabTextSize) { this.tabTextSize = tabTextSize; return this; }
    public EasyNavigationBar msgPointTextSize(int msgPointTextSize) { this.msgPointTextSize = msgPointTextSize; return this; }
    public EasyNavigationBar hintPointLeft(int hintPointLeft) { this.hintPointLeft = hintPointLeft; return this; }
    public EasyNavigationBar hintPointTop(int hintPointTop) { this.hintPointTop = hintPointTop; return this; }
    public EasyNavigationBar normalTextColor(int normalTextColor) { this.normalTextColor = normalTextColor; return this; }
    public EasyNavigationBar selectTextColor(int selectTextColor) { this.selectTextColor = selectTextColor; return this; }
    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) { this.onTabClickListener = onTabClickListener; return this; }

    /** Lays out one tab per title (in MODE_ADD the middle one is the centre button, described "add", with no fragment of its own) and selects the first. */
    public void build() {
        navigationLayout.removeAllViews();
        for (List<?> l : new List<?>[] {tabList, imageViewList, textViewList, hintPointList, msgPointList}) l.clear();
        navigationLayout.getLayoutParams().height = dp(navigationHeight);
        final int center = mode == MODE_ADD ? titleItems.length / 2 : -1;
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView text = new TextView(getContext());
            text.setText(titleItems[i]);
            text.setTextSize(tabTextSize);
            column.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (i == center) tab.setContentDescription("add");
            if (i != center) {
                View hint = new View(getContext());
                hint.setBackgroundColor(Color.RED);
                hint.setVisibility(GONE);
                FrameLayout.LayoutParams hp = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END);
                hp.setMargins(0, Math.max(0, dp(-hintPointTop)), Math.max(0, dp(-hintPointLeft)), 0);
                tab.addView(hint, hp);
                TextView msg = new TextView(getContext());
                msg.setTextSize(msgPointTextSize);
                msg.setTextColor(Color.WHITE);
                msg.setBackgroundColor(Color.RED);
                msg.setVisibility(GONE);
                tab.addView(msg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                hintPointList.add(hint);
                msgPointList.add(msg);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((onTabClickListener == null || !onTabClickListener.onTabClickEvent(v, position)) && (position != center || addAsFragment)) {
                        select(position);
                    }
                }
            });
            tabList.add(tab);
            imageViewList.add(icon);
            textViewList.add(text);
            navigationLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(0);
    }

    /** Marks the tab and shows its fragment; a null fragment (a route this build lacks) leaves the content area empty. */
    private void select(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            imageViewList.get(i).setImageResource(i == position ? selectIconItems[i] : normalIconItems[i]);
            textViewList.get(i).setTextColor(i == position ? selectTextColor : normalTextColor);
        }
        int index = mode == MODE_ADD && !addAsFragment && position > titleItems.length / 2 ? position - 1 : position;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (f == null) continue;
            if (i == index) {
                if (f.isAdded()) ft.show(f); else ft.add(content.getId(), f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Count on the tab's badge (tabs other than the centre button, in order): over 99 shows 99+, under 1 hides it. */
    public void setMsgPointCount(int position, int count) {
        if (msgPointList.size() < position + 1) return;
        TextView msg = msgPointList.get(position);
        msg.setText(count > 99 ? "99+" : String.valueOf(count));
        msg.setVisibility(count < 1 ? GONE : VISIBLE);
    }

    /** Shows or hides the red dot of the tab (tabs other than the centre button, in order). */
    public void setHintPoint(int position, boolean isShow) {
        if (hintPointList.size() < position + 1) return;
        hintPointList.get(position).setVisibility(isShow ? VISIBLE : GONE);
    }

    /** Every tab, the centre button included. */
    public List<View> getTabList() {
        return tabList;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
