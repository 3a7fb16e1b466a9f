/*
 * Contract for the talk-users screen. The presenter loads a coin's users by page and toggles
 * follows. The view receives the list, the follow outcome, or a bare error signal when a list load
 * fails.
 */
package com.briratix.module_quate.presenter.talkusers;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.quate.TalkUsersBean;

public interface TalkUsersView {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getTalkUsers(String coin_uuid,int page);
        public abstract void addFollow(String user_uuid);
    }

    public interface View extends BaseViewImp {
        void getTalkUsersResult(TalkUsersBean result);
        void getAddResult(AttentionBean result);

        void onError();
    }
}
