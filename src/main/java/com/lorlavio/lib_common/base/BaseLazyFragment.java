package com.lorlavio.lib_common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Loads its data when first shown to the user (onFragmentFirst), and is told each time it is
 * shown again (onFragmentVisble).
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {
    private boolean viewCreated;
    private boolean firstShown;

    public void onFragmentFirst() {
    }

    public void onFragmentVisble() {
    }

    /** Asks the fragment to reload its list (subclasses with a refresh layout override it). */
    public void autoRefresh() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        firstShown = false;
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /** Whether the user sees this fragment now (its view exists, it is the shown page and not hidden). */
    public boolean isCurrentVisibleState() {
        return viewCreated && getUserVisibleHint() && !isHidden();
    }

    private void dispatchVisible() {
        if (!viewCreated || !getUserVisibleHint() || isHidden()) {
            return;
        }
        if (!firstShown) {
            firstShown = true;
            onFragmentFirst();
        } else {
            onFragmentVisble();
        }
    }
}
