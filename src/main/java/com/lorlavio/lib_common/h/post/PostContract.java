/*
 * Defines the contract between the post screens and their presenter: the view exposes four display
 * callbacks, and the abstract presenter base binds to that view type and declares the three
 * actions that PostActionPresenter implements.
 */
package com.lorlavio.lib_common.h.post;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;

public interface PostContract {

    interface PostView extends BaseViewImp {
        void showMessage(String msg);

        void showPostData(PostTotalDataBean data);

        void showAttention(AttentionBean attentionBean);

        void showLikeResult(SendLikeBean likeResult);
    }


    /**
     * Subclasses get getView() from BasePresenter typed as PostView, which is how the presenter
     * reaches these callbacks.
     */
    abstract class PostPresenterBase extends BasePresenter<PostView> {
        public abstract void loadList(int index, String key, String value, String type);

        public abstract void followUser(String uuid);

        public abstract void likePost(String postUuid);
    }
}
