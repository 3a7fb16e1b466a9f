/*
 * Holds one view for a presenter between attachView and detachView; getView returns null
 * afterwards.
 */
package com.lorlavio.lib_common.base;

public abstract class BasePresenter<V extends BaseViewImp> {
    private V mView;

    public V getView() {
        return mView;
    }

    public void attachView(V view) {
        mView = view;
    }
    public void detachView() {
        mView = null;
    }


}
