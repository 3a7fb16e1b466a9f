/*
 * Pairs the feedback screen's view callback with an abstract presenter that takes the feedback
 * text and contact details and later reports a status code to the view.
 */
package com.lorlavio.lib_common.common.contract;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;

public interface FeedbackContract {


    interface FeedbackView extends BaseViewImp {

        void onCommitCallBack(int status);

    }

    abstract class FeedbackPresenter extends BasePresenter<FeedbackView> {

        public abstract void commitFeedback(String feedback,String contact);

    }

}
