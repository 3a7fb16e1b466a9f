/*
 * Declares requests to forward a post or a comment with text and a picture url, and to upload a
 * picture by local path. View callbacks receive the forward result as a CommentBean and the upload
 * result as a String.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.CommentBean;

public interface ForwardView {
    public abstract  class  Presenter extends BasePresenter<View> {


        //转发动态
        public abstract void forwardPost(int is_comment, String content, String post_uuid, String last_post_uuid, String pic_url);
        //转发评论

        public abstract void forwardComment(int is_comment,String content, String post_uuid, String last_post_uuid,String uuid,String pic_url,int postType);

        //上传图片
        public  abstract  void  uploadPic(String path);


    }
    public interface View extends BaseViewImp {


        void getForwardPostResult(CommentBean commentBean);
        void uploadPicResult(String url);
    }


}
