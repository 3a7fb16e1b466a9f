/*
 * Defines the contract between the message screens and their presenter. The View gets one callback
 * per request type, and the Presenter declares the matching request methods that fetch message
 * lists, likes, pushes and interactions and then report back through those callbacks.
 */
package com.briratix.module_message.presenter;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.PushListBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.message.InterActiveBean;
import com.lorlavio.lib_common.bean.message.MessageListBean;
import com.lorlavio.lib_common.bean.message.MessageTotalBean;

public interface MessageDetailView {

    interface View extends BaseViewImp {
        void getMessageListResult(MessageListBean messageListBean);

        void getMessageHomeListResult(MessageTotalBean messageTotalBean);

        void sendLikeResult(SendLikeBean sendLikeBean);

        void onPushListSucceed(PushListBean pushListBean);

        void getPersonalInteractionResult(InterActiveBean interActiveBean);

        /**
         * This is the only failure callback in the contract; the interaction request sends both
         * non-success statuses and errors here, while the other requests have none.
         */
        void getPersonalInteractionFaile();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getMessageList(int index, int type);

        public abstract void getMessageHomeList();

        public abstract void sendLike(String uuid);

        public abstract void getPushList(int index);
        public abstract void  personalInteraction(int index,int page);
    }
}
