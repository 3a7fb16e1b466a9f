/*
 * Declares the view and presenter pair for the search screen. Each presenter method starts one
 * request, and the view's show methods receive the result. SearchView2 is the type that getView()
 * returns inside the presenter.
 */
package com.briratix.module_search.helpcheck;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.search.NewSearchPeople;
import com.lorlavio.lib_common.bean.search.NewSearchProjectBean;
import com.lorlavio.lib_common.bean.search.SearchAccountBean;
import com.lorlavio.lib_common.bean.search.SearchBean;
import com.lorlavio.lib_common.bean.search.SearchUserBean;

public interface SearchContract {

    /**
     * Results arrive here from SearchPresenterImpl, always after its check that a view is still
     * attached.
     */
    interface SearchView2 extends BaseViewImp {

        void showSearch(SearchBean searchBean);

        /**
         * Called for request errors in the search methods and, in searchAll, also when the server
         * status is not 1.
         */
        void showEmpty();

        void showNewProjects(NewSearchProjectBean searchProjectBean);

        void showAccounts(SearchAccountBean searchAccountBean);

        void showPostTotal(PostTotalDataBean PostTotalDataBean);

        void showAttention(AttentionBean attentionBean);

        void showUsers(SearchUserBean searchUserBean);

        void showNewPeople(NewSearchPeople searchPeople);

        void showLike(SendLikeBean sendLikeBean);

        void showCoinAttention(AttentionCoinBean data);

    }


    /**
     * Binding BasePresenter to SearchView2 lets subclasses call the show methods on getView()
     * without casting.
     */
    abstract class SearchPresenter extends BasePresenter<SearchView2> {

        /**
         * index and type are sent as decimal strings and keywords as given, together with a signed
         * timestamp.
         */
        public abstract void searchAll(int index, int type, String keywords);//综合搜索

        public abstract void searchNewPeople(int index, int type, String keywords);//搜索

        public abstract void searchNewProjects(int index, int type, String keywords);

        public abstract void searchPeople(int index, int type, String keywords);

        public abstract void searchProject(int index, int type, String keywords);

        public abstract void searchPosts(int index, int type, String keywords);

        public abstract void searchUser(int index, int type, String keywords);

        public abstract void searchAccount(int index, int type, String keywords);

        public abstract void likePost(String postUuid);//点赞接口

        public abstract void followUser(String userUuid);

        public abstract void postCoinAttention(String coin_uuid, int status);  //关注或取消关注币种

    }

}
