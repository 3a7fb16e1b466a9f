/*
 * Declares the contract between a community screen and its presenter: the screen implements View,
 * the presenter subclasses Presenter, and BasePresenter ties the two through its View type
 * parameter. Each request method on Presenter has a matching View callback that takes the parsed
 * result, so getDiscuz pairs with getDiscuzResult, sendLike with sendLikeResult, and so on. In
 * MonitorDiscuzPresenter these result callbacks fire only after a success status, and failures
 * reach the screen only where that presenter forwards them.
 */
package com.briratix.module_monitor.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;

public interface DiscuzView {

    interface View extends BaseViewImp {
        void getDiscuzResult(PostTotalDataBean postTotalDataBean);

        void getAddResult(AttentionBean followBean);

        void getPostDetailResult(PostDetailBean postDetailBean);

        void getUserCenterResult(UserCenterBean userCenterBean);

        void sendReplyResult(CommentBean commentBean);

        void sendLikeResult(SendLikeBean sendLikeBean);

        void sendRepleLikeResult(SendLikeBean sendLikeBean);

        void releaseContentResult(String data);

        void uploadPicResult(String data);

        void getNewUserResult(NewUserBeanList data);

        /**
         * Takes the throwable's message text; MonitorDiscuzPresenter calls it only when getDiscuz,
         * releaseContent or getNewUser fail, so other failed requests never reach this method.
         */
        void onError(String msg);

        /**
         * Carries no payload because the delete response is checked only for its status.
         */
        void onDeletePostResult();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getDiscuz(int index, int cate, String keywords);

        public abstract void addFollow(String userUuid);

        public abstract void getPostDetail(String postUuid, int index);

        public abstract void getUserCenter(int index, int type, String userUuid, String userName);

        public abstract void sendReply(String postUuid, String content, String commentUuid, int is_zhuanfa);//是否转发

        public abstract void sendLike(String postUuid);

        public abstract void sendRepleLike(String commentUuid);

        public abstract void releaseContent(String type, String content, String title, String pic_url);

        public abstract void uploadPic(String pic_url);

        public abstract void getNewUser(int type, String newbies_uuid);

        public abstract void deletePost(String post_uuid, String user_uuid);
    }
}
