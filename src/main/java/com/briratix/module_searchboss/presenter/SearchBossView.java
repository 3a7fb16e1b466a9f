/*
 * Defines the contract between the search screens and their presenter: an abstract Presenter bound
 * to this View, and the View callbacks it reports results through.
 */
package com.briratix.module_searchboss.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.HotSearchBean;
import com.lorlavio.lib_common.bean.search.SearchBossTotalBean;

/**
 * 描述:search boss 接口
 */
public interface SearchBossView {

    /**
     * Generic over this View, so getView() returns these callbacks.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void searchBoss(int index, int type, String keywords);//搜索数据

        public abstract void getSearchHistory();

        /**
         * Every parameter is a string; the size is sent as "num".
         */
        public abstract void getHotSearch(String pageIndex,String searchtype,String keywords,String size);

    }

    interface View extends BaseViewImp {
        void searchBossResult(SearchBossTotalBean searchBossTotalBean);//得到搜索数据

        void getSearchHistoryResult(String searchHistory);

        void getHotSearchBean(HotSearchBean hotSearchBean);

        /**
         * Takes no details: it is called for failed requests and for non-1 statuses.
         */
        void onError();
    }

}
