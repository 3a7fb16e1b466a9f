/*
 * Pairs the address screen's callbacks with the presenter requests that feed them.
 * AddressPresenter implements Presenter and calls back through View via BasePresenter's getView().
 */
package com.briratix.module_quate.presenter.addressPresenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AddressDetailBean;
import com.lorlavio.lib_common.bean.quate.AddressListBean;
import com.lorlavio.lib_common.bean.quate.HashDetailBean;

public interface AddressView {
    interface View extends BaseViewImp {
        public void getAddressDetailResult(AddressDetailBean data);

        public void getAddressListResult(AddressListBean data);

        public void getHashDetail(HashDetailBean data);

        /**
         * AddressPresenter reaches this only for a non-success status, never for a transport
         * failure.
         */
        public void onError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAddressDetail(String type, String addr);

        public abstract void getAddressList(String type, String addr, int cate, int index);

        public abstract void getHashDetail(String type, String addr);

    }
}
