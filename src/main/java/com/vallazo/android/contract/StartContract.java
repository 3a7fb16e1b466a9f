/*
 * Declares the startup screen's view callbacks and a presenter with three loaders, for default
 * settings, advertisements and startup pictures.
 */
package com.vallazo.android.contract;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.AdvertisementBean;
import com.lorlavio.lib_common.bean.DefSettingBean;
import com.lorlavio.lib_common.bean.main.StartUpBean;

import java.util.List;

public interface StartContract {

    interface View2 extends BaseViewImp {
        /**
         * Carries no detail; StartPresenter calls it for both settings and startup picture
         * failures, so the view cannot tell which one failed.
         */
        void onError();
        void getDataSuccess(DefSettingBean bean);
        void getAdvertisementResult(List<AdvertisementBean.DataBean> result);
        void getAdvertisementFailed();
        void getStartUpPic(List<StartUpBean> result);
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadDefSetting();

        public abstract void loadAdvertisement();

        public abstract void loadStartUpPic();
    }
}
