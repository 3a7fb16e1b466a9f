/*
 * Declares the three paged requests that DiscuzTalkPresenter implements and the callbacks it
 * calls: a success and a failure method for each. The two talk failures carry the error message;
 * the problem-list failure carries none.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.DIscuzTalkListBean;
import com.lorlavio.lib_common.bean.discuz.DiscuzTalkBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;

public interface  DiscuzTalkView {

    public abstract class Presenter extends BasePresenter<View> {

        public abstract void getDiscuzTalkList(int index, int page);

        public abstract void getDiscuzTalk(int index, int page);

        //互助列表

        public abstract void problemList(int index,int page);

    }
    public interface View extends BaseViewImp {
        void getDiscuzTalkListSuccess(DIscuzTalkListBean discuzTalkListBean);

        void getDiscuzTalkSuccess(DiscuzTalkBean discuzTalkBean);
        void getDiscuzTalkListFaile(String message);
        void getDiscuzTalkFaile(String message);
        void getProblemListResult(HelpCheckDetailList helpCheckDetailList);
        void getProblemListFaile();
    }
}
