/*
 * Contract between a detail screen and BaseDetailPresenter: the abstract Presenter declares three
 * fetches keyed by type and ppid, and View declares one result callback per fetch.
 */
package com.briratix.module_quate.presenter.baseDetailPresenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.BaseInfoMoreBean;
import com.lorlavio.lib_common.bean.quate.DisclosureBean;

import java.util.List;

public interface BaseDetailView {
    interface View extends BaseViewImp {
        void getprojectDisclosureNewResult(DisclosureBean disclosureBean);

        void getprojectDisclosureResult(DisclosureBean disclosureBean);

        /**
         * Receives the list from the presenter's getMoreBaseDetail request; the shared name refers
         * to two different methods on the two sides.
         */
        void getMoreBaseDetail(List<BaseInfoMoreBean> list);

        void onError();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getBaseNewDetail(String type, String ppid);

        public abstract void getBaseDetail(String type, String ppid);

        public abstract void getMoreBaseDetail(String type, String ppid);
    }
}
