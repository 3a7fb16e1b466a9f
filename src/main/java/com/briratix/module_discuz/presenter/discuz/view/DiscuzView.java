/*
 * The largest presenter contract in this package. The abstract Presenter, tied to View through
 * BasePresenter, lists requests for post feeds, questions, likes, replies, follows, collections,
 * picture uploads, publishing, deleting and answering, and View lists the callbacks that receive
 * their results as lib_common beans or strings. Most failures share onError(String), but the two
 * followed-project requests have their own message-less failure callbacks. Paging arguments are
 * not ordered alike across methods, so each call must match its own signature.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;

public interface DiscuzView {
    public abstract  class  Presenter extends BasePresenter<View> {

        /**
         * Takes the page index first, then the category and the search keywords.
         */
        public abstract void getDiscuz(int index, int cate, String keywords);
        //问答列表
        public abstract void getTalkDiscuz(int index, int type, String coin_uuid);

        public abstract void getTalkTopBean(String coin_uuid);


        /**
         * Takes index then page, while getAttentionProjectList takes page then limit and
         * getAttentionProjectReconmend takes page alone.
         */
        public abstract void getNewdiscuz(int index,int page);

        /**
         * type comes after index and page; getNewdiscuzRecommend takes type first.
         */
        public abstract void getNewdiscuzDynamic(int index,int page,int type);

        public abstract void getNewdiscuzRecommend(int type,int index,int page);


        //关注项目
        public abstract void getAttentionProjectList(int page,int limit);
        //关注项目推荐
        public abstract void getAttentionProjectReconmend(int page);

        //点赞
        public abstract void sendLike(String postUuid);

        //点赞评论
        public abstract void sendRepleLike(String comment_id);

        //评论
        public abstract void sendReply(String postUuid,String content, String c_uuid,int is_zhuanfa,int postType,String picUrl);


        //加关注
        public abstract void addFollow(String user_id);

        /**
         * The result arrives through getPostDetailResult.
         */
        public abstract void  getPostDetail(String postUuid,int index,int postType,int num);

        /**
         * All ids travel as one String, whereas getAttentionQuickOne takes a single int; View
         * declares one getAttentionQuickResult for both.
         */
        public abstract void getAttentionQuickAll(String ids);
        public abstract void getAttentionQuickOne(int id);
        //屏蔽
        public  abstract void ShieldPost(int postId);
        /**
         * Identifies the comment by an int id, while the like methods take string uuids.
         */
        public  abstract void commentStamp(int commentId);

        /**
         * Same signature as DiscuzV3View.getNewUser, and View.getNewUserResult takes the same
         * NewUserBeanList.
         */
        public  abstract void getNewUser(int type,String newbiesUuid);

        /**
         * The arguments run post id, then the post's user id.
         */
        public  abstract  void  upDateCollection(int postId, int postUserId);

        /**
         * index comes before page, as in getNewdiscuz.
         */
        public  abstract  void  collectionList(int index,int page);

        /**
         * The third argument is sent as type and the fourth as index.
         */
        public  abstract  void  personalPostList(String user_name,String user_uuid,int type,int index,int page);

        /**
         * Follows personalPostList without the user name and uuid: coin uuid, then type, index and
         * page.
         */
        public  abstract  void  projectPostList(String coin_uuid,int type,int index,int page);

        /**
         * Takes a local path string; View.uploadPicResult receives a String, as with ForwardView's
         * pair.
         */
        public abstract  void  uploadPic(String path);

        /**
         * index and type come first, then the user uuid and user name; personalPostList puts the
         * name before the uuid.
         */
        public abstract  void  getUserCenter(int index,int type,String userUuid,String userName);

        /**
         * Every argument is a String, including type, which the feed methods take as an int.
         */
        public abstract  void  releaseContent(String type,String content,String title,String picUrl,String coin_uuid);

        /**
         * Takes two uuids and no position, and View.onDeletePostResult takes no arguments, unlike
         * DiscuzPersonalView's pair.
         */
        public abstract  void  deletePost(String postUuid,String userUuid);

        /**
         * answerId is an int while content and picUrl are strings; View.answerFillInSuccess
         * receives a HelpCheckAnswerFillin.
         */
        public abstract  void  answerFillIn(int answerId,String content,String picUrl);

    }
    public interface View extends BaseViewImp {

        void getDiscuzResult(PostTotalDataBean discuzBean);

        void getTalkTopBeanResult(TalkDetailsBean talkTopBean);
        void getNewdiscuzResult(PostTotalNewBean postTotalNewBean);
        void getNewdiscuzDynamicResult(PostTotalNewBean postTotalNewBean);
        void getNewdiscuzRecommendResult(PostTotalNewBean postTotalNewBean);
        void getAttentionProjectListResult(AttentionProjectListBean attentionProjectListBean);
        void getAttentionReconmendResult(AttentionProjReconmendBean attentionProjReconmendBean);
        /**
         * These two failure callbacks take no message, unlike onError further down.
         */
        void getAttentionProjectListFaile();
        void getAttentionReconmendFaile();

        void getAddResult(AttentionBean attentionBean);


        void sendLikeResult(SendLikeBean sendLikeBean);

        void sendRepleLikeResult(SendLikeBean sendLikeBean);

        void sendReplyResult(CommentBean commentBean);

        void getAttentionQuickResult(AttentionQuickBean attentionQuickBean);

        void getStampResult(AskerStampBean askerStampBean);
        void onError(String message);

        void getShieldPostResult(ShieldPostBean shieldPostBean);

        void getNewUserResult(NewUserBeanList newUserBeanList);

        void getCollectionResult(AskerCollectionBean askerCollectionBean);

        void getPostDetailResult(PostDetailBean postDetailBean);
        /**
         * Despite their getter-like names these are callbacks; they take a PostTotalNewBean, the
         * bean the three newdiscuz results also receive.
         */
        void getPersonalPostList(PostTotalNewBean postTotalNewBean);
        void getProjectPostList(PostTotalNewBean postTotalNewBean);

        void uploadPicResult(String url);

        void getUserCenterResult(UserCenterBean userCenterBean);

        void onDeletePostResult();

        void releaseContentResult(String message);

        void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin);

    }


}
