/*
 * Pairs an abstract Presenter with the View it is bound to through BasePresenter. The Presenter
 * exposes four requests keyed by post and comment ids; the View receives each result as a
 * lib_common bean and has a separate failure method.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AskerAllPeopleListBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;

public interface AskerAllPeopleView {
    public abstract  class  Presenter extends BasePresenter<View> {

        /**
         * postId is an int, while sendLike identifies its target by a String uuid.
         */
        public abstract void getAskerAllPeopleDate(int postId,int index,int page);

        public abstract void sendLike(String comment_uuid);

        public abstract void commentStamp(int commentId);
        /**
         * Takes the post id first and the post's user id second, like DiscuzView.upDateCollection.
         */
        public abstract  void upDateCollection(int postId, int postUserId);

    }
    public interface View extends BaseViewImp {

        void getAskerAllPeopleResult(AskerAllPeopleListBean askerAllPeopleListBean);

        /**
         * Carries no message, so an implementation calling it cannot pass the error text on.
         */
        void onError();

        public abstract void sendLikeResult(SendLikeBean sendLikeBean);

        public abstract void getCommentStampResult(AskerStampBean askerStampBean);
        public abstract void getCollectionResult(AskerCollectionBean askerCollectionBean);


    }


}
