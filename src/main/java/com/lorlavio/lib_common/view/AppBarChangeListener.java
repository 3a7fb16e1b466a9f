/*
 * Turns AppBarLayout offset callbacks into a state and a position. onStateChanged runs only when
 * the derived state differs from the last one; onPositionChanged runs on every offset.
 */
package com.lorlavio.lib_common.view;

import android.support.design.widget.AppBarLayout;

/** Reports each offset of an AppBarLayout, and its state when that changes: expanded, collapsed or between. */
public abstract class AppBarChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State { EXPANDED, COLLAPSED, IDLE }

    /**
     * Starts as IDLE, so a first callback at offset 0 reports EXPANDED, while a first callback
     * between the two ends reports no state change.
     */
    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets are 0 or negative. With a scroll range of 300, 0 is EXPANDED, -300 is COLLAPSED
        // and -120 is IDLE.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
        onPositionChanged(appBarLayout, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onPositionChanged(AppBarLayout appBarLayout, int verticalOffset);
}
