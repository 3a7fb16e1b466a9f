package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.CommentBean;

/**
 * Forwarding of posts and comments, plus image upload.
 */
public interface ForwardView {
    public abstract  class  Presenter extends BasePresenter<View> {


        //转发动态  original_id  原贴id  title   标题  content 内容  images  图片  tags 画廊字符转json串
        public abstract void forwardPost(int original_id, String title, String content, String images, String tags);
        //转发评论

        public abstract void forwardComment(int transpond,String original_id, String content, String images,String tags,String at_user,int reward_str);

        //上传图片
        public  abstract  void  uploadPic(String path);


    }
    public interface View extends BaseViewImp {


        /**
         * Apart from uploadPicResult, this is the only result callback, so both forward calls can
         * only report through it.
         */
        void getForwardPostResult(CommentBean commentBean);
        void uploadPicResult(String url);
    }


}
