package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AskerAllPeopleListBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;

/**
 * Pairs each request on Presenter with the View callback that receives its result.
 */
public interface AskerAllPeopleView {
    public abstract  class  Presenter extends BasePresenter<View> {

        public abstract void getAskerAllPeopleDate(int type,int page,int limit);

        public abstract void sendLike(String user_id);

        public abstract void commentStamp(int problem_id);
        /**
         * Takes problem_id first and type second. DiscuzView.upDateCollection also takes two ints,
         * named type and nps_type.
         */
        public abstract  void upDateCollection(int problem_id, int type);

    }
    public interface View extends BaseViewImp {

        void getAskerAllPeopleResult(AskerAllPeopleListBean askerAllPeopleListBean);

        /**
         * This failure callback takes no message, so the screen cannot tell which of the four
         * requests failed.
         */
        void onError();

        public abstract void sendLikeResult(SendLikeBean sendLikeBean);

        public abstract void getCommentStampResult(AskerStampBean askerStampBean);
        public abstract void getCollectionResult(AskerCollectionBean askerCollectionBean);


    }


}
