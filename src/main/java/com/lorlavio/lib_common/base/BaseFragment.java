package com.lorlavio.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment with a layout, a presenter attached to its view while the view exists, and init(View)
 * once the layout is inflated.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {
    private P presenter;
    protected Context mContext;

    public abstract int getLayoutId();

    public abstract void init(View view);

    public abstract P createPresenter();

    public abstract BaseViewImp createView();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (presenter == null) {
            presenter = createPresenter();
        }
        BaseViewImp baseView = createView();
        if (presenter != null && baseView != null) {
            presenter.attachView(baseView);
        }
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
