/*
 * Pairs the view callbacks with the abstract presenter that AttentionPresenter implements; each
 * presenter request answers through one View method, and onError is used for a failed list load.
 */
package com.briratix.module_quate.presenter.attention;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;

public interface AttentionView {
    interface View extends BaseViewImp {
        void getAttentionListResult(QuateAttentionBean bean);

        void getFollowResult(AttentionCoinBean attentionCoinBean);

        void sendLikeResult(SendLikeBean sendLikeBean);

        void onError();

        void onDeletePostResult();
    }

    /**
     * Typed on View, so getView() in implementations returns this contract's View and its
     * callbacks are called without a cast.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAttentionList(int index);

        public abstract void sendLike(String postId);

        public abstract void addCoinFollow(String coinUuid, int status);

        public abstract void deletePost(String postId, String userUuid);
    }
}
