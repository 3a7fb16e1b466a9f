/*
 * Declares the newcomer-list requests that DiscuzV3Presenter implements and the callbacks it uses:
 * one result method per request and a shared onError(String) for every failure.
 */
package com.briratix.module_discuz.presenter.discuz.view;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;

public interface DiscuzV3View {
    public abstract  class  Presenter extends BasePresenter<View> {

        /**
         * type is an int here but a String in both V3 requests.
         */
        public abstract void getNewUser(int type,String newbiesUuid);

        public  abstract  void  getNewUserV3(String type, int num, int index);
        public  abstract  void  getNewUserV3All(String type);

    }
    public interface View extends BaseViewImp {

        void getNewUserResult(NewUserBeanList newUserBeanList);
        void getNewUserResultV3(NewUserBeanListV3 newUserBeanList);
        void getNewUserResultV3All(NewUserBeanV3All newUserBeanList);


        void onDeletePostResult();

        void onError(String message);

        void releaseContentResult(String message);

    }


}
