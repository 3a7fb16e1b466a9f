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

/**
 * Contract for the main discussion screens, with requests on Presenter and results on View. Most
 * failures arrive through the single onError(String).
 */
public interface DiscuzView {
    public abstract  class  Presenter extends BasePresenter<View> {

        /**
         * Takes page before index, the reverse of getNewdiscuz and its variants below. Keep the
         * order when calling.
         */
        public abstract void getDiscuz(int page, int index, String hot);
        //问答列表
        public abstract void getTalkDiscuz(int page, int index, String hot);

        public abstract void getTalkTopBean(String post_id);


        public abstract void getNewdiscuz(int index,int page);

        /**
         * sort comes after index and page, as it does in getNewdiscuzRecommend.
         */
        public abstract void getNewdiscuzDynamic(int index,int page,int sort);

        public abstract void getNewdiscuzRecommend(int index,int page,int sort);


        //关注项目
        public abstract void getAttentionProjectList(int page,int limit);
        //关注项目推荐
        public abstract void getAttentionProjectReconmend(int num);

        //点赞
        public abstract void sendLike(String post_id);

        //点赞评论
        public abstract void sendRepleLike(String comment_id);

        //评论
        public abstract void sendReply(String comment_id,String post_id, String text,int type,int at_user,String images);


        //加关注
        public abstract void addFollow(String user_id);

        /**
         * tags is an int here, while personalPostList takes tags as a String. The result arrives
         * through getPostDetailResult.
         */
        public abstract void  getPostDetail(String post_id,int tags,int page,int num);

        public abstract void getAttentionQuickAll(String userId);
        public abstract void getAttentionQuickOne(int id);
        //屏蔽
        public  abstract void ShieldPost(int nps_type);
        public  abstract void commentStamp(int nps_type);

        /**
         * Same signature as DiscuzV3View.getNewUser. The result goes to getNewUserResult.
         */
        public  abstract void getNewUser(int type,String username);

        /**
         * The arguments run type, then nps_type.
         */
        public  abstract  void  upDateCollection(int type, int nps_type);

        public  abstract  void  collectionList(int type,int page);

        /**
         * tags is a String here, unlike getPostDetail.
         */
        public  abstract  void  personalPostList(String user_id,String tags,int index,int page,int nps_type);

        public  abstract  void  projectPostList(String id,int index,int page,int nps_type);

        public abstract  void  uploadPic(String path);

        public abstract  void  getUserCenter(int index,int page,String contuine,String user_id);

        public abstract  void  releaseContent(String title,String cotent,String label,String img,String at_user);

        /**
         * Unlike DiscuzPersonalView.deletePost, this takes no position, and onDeletePostResult
         * takes no arguments.
         */
        public abstract  void  deletePost(String post_id,String coterie_id);

        public abstract  void  answerFillIn(int answerType,String content,String pic);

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
         * These two failure callbacks take no message, unlike onError.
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
        void getPersonalPostList(PostTotalNewBean postTotalNewBean);
        void getProjectPostList(PostTotalNewBean postTotalNewBean);

        /**
         * Receives the uploaded image as a url String.
         */
        void uploadPicResult(String url);

        void getUserCenterResult(UserCenterBean userCenterBean);

        void onDeletePostResult();

        void releaseContentResult(String message);

        void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin);

    }


}
