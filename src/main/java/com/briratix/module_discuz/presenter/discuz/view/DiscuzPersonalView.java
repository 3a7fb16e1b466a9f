/*
 * Declares requests keyed by a user id: paged lists of posts, fans and followed users, plus liking
 * a post, following a user and deleting a post. It also declares the View callbacks that receive
 * list beans, like and follow results, and a deleted position.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionListBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;

public interface DiscuzPersonalView {
    public abstract class Presenter extends BasePresenter<View> {


        /**
         * The paging index comes first and the user id second, for all three list requests.
         */
        public abstract void getDynamicList(int index, String userId);

        public abstract void getFanList(int index, String user_id);

        public abstract void getAttentionList(int index, String user_id);

        public abstract void sendLike(String postId);

        //加关注
        public abstract void addFollow(String user_id);

        /**
         * Takes a position with the two uuids, and View.onDeletePostResult receives an int
         * position, unlike DiscuzView's argument-free version.
         */
        public abstract  void  deletePost(String post_uuid,String user_uuid,int position);

    }


    public interface View extends BaseViewImp {

        void getDynamicListResult(PostTotalDataBean discuzBean);

        void getAttentionListResult(AttentionListBean attentionListBean);


        void sendLikeResult(SendLikeBean sendLikeBean);

        void getAddResult(AttentionBean attentionBean);

        void onDeletePostResult(int position);
    }
}
