/*
 * Declares the contract for the help-check screens. An abstract presenter makes requests about
 * likes, orders, queries, answers, comments, receipts and following users. A View2 receives the
 * matching response beans in its callbacks. Presenter is typed on View2, so an implementation
 * reaches these callbacks through the base class's view, as the presenters above do with
 * getView(). As members of an interface, both types are implicitly public and static, so View2 is
 * visible outside the package even without a modifier.
 */
package com.briratix.module_search.helpcheck;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.CurrencyMsgBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerAdoptBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerCommentBean;
import com.lorlavio.lib_common.bean.helpcheck.AnswerInfoBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailOfferList;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailTop;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckNumbBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckOrderBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckPostBean;
import com.lorlavio.lib_common.bean.helpcheck.IsAuthorizeBean;
import com.lorlavio.lib_common.bean.helpcheck.LikeTypeBean;
import com.lorlavio.lib_common.bean.helpcheck.ReceiptConFirmBean;

public interface HelpCheckContract {
    /**
     * Every method returns void; results come back only through View2 callbacks.
     */
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void loadLikeType(int answerId, int type);

        /**
         * user_id is an int here, while followUser and loadPersonalAnswer take string ids.
         */
        public abstract void postOrder(int question_id, int user_id, double price, int close_day, int type, String content);

        public abstract void deleteOrder(int orderId);

        public abstract void loadMyInfo();

        public abstract void loadPersonalAnswerList(int type, int index, int page);

        public abstract void loadProblemList(int index, int page, int isPersonal, int type);


        public abstract void loadAnswerInfo(int answerId);

        public abstract void followUser(String userUuid);

        public abstract void cancelOrder(int question_id);

        /**
         * problemIds and otherProblem are passed as strings; confirmReceipt takes problemIds the
         * same way.
         */
        public abstract void selectQuery(int orderId, String problemIds, String otherProblem);

        public abstract void loadAnswerComments(int answerId, int index, int page);

        public abstract void loadAnswerList(int orderId, int extra, int index, int page);

        public abstract void loadOrderDetail(int orderId);

        public abstract void addQueryOrder(int objectId, String title, String content);


        public abstract void adoptAnswer(int answerId);

        public abstract void loadProblemInfo(int orderId);

        public abstract void confirmReceipt(int orderId, String problemIds);

        public abstract void publishAnswer(int question_id, String article_id, String content);

        public abstract void loadStatementList(int orderId);

        public abstract void loadPersonalAnswer(String user_id);
    }

    /**
     * Failures come in two shapes. getStatementListFaile, getCancelOrderFaile, getDeleteOrderFaile
     * and getAnswerCommentFaile receive a message, while getReleaseQueryFaile, receiptConfirmFaile
     * and onError receive nothing.
     */
    interface View2 extends BaseViewImp {
        void getAnswerListResult(HelpCheckDetailOfferList result);

        void getAddQueryOrderResult(HelpCheckBuildBean result);

        void getSelectQueryResult(HelpCheckNumbBean result);

        void getStatementListResult(HelpCheckGetForm result);

        void getStatementListFaile(String msg);

        void getPostOrderDetailResult(HelpCheckOrderBean result);

        void getReleaseQueryResult(HelpCheckPostBean result);


        void getReleaseQueryFaile();

        /**
         * Delivers a single comment entry of type AnswerCommentBean.ListBean, whereas
         * getAnswerCommentSucces receives the whole AnswerCommentBean.
         */
        void getPublishAnswerSucces(AnswerCommentBean.ListBean result);

        void getCancelOrderResult(HelpCheckAnswerFillin result);

        void getCancelOrderFaile(String msg);

        void getDeleteOrderResult(HelpCheckAnswerFillin result);

        void getDeleteOrderFaile(String msg);

        void getAnswerCommentSucces(AnswerCommentBean result);

        void getAnswerCommentFaile(String msg);

        void getProblemInfoResult(HelpCheckDetailTop result);

        void getAnswerAdoptSucces(AnswerAdoptBean result);


        void getIsAuthorizeResult(IsAuthorizeBean result);

        void getBindAuthorizeResult(CurrencyMsgBean result);


        /**
         * getAddResult(AttentionBean) and onError() have the same signatures as in
         * TalkUsersView.View, so one class implementing both interfaces satisfies each with a
         * single method.
         */
        void getAddResult(AttentionBean result);

        void getProblemListResult(HelpCheckDetailList result);

        void receiptConfirmSuccess(ReceiptConFirmBean result);

        void receiptConfirmFaile();

        void getLikeTypeResult(LikeTypeBean result);

        void onError();

        void getAnswerInfoSucces(AnswerInfoBean result);

        void getPersonalAnswerResult(HelpCheckMyInfo result);


    }
}
