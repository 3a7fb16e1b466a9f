/*
 * Contract between the leader presenter and its view: four requests for ranking, gainer, follow
 * and followed-list data, answered through four result callbacks plus onError. Ranking and gainer
 * requests both arrive through getRankListResult.
 */
package com.briratix.module_quate.presenter.leader;

import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.quate.AttentionCoinBean;
import com.lorlavio.lib_common.bean.quate.QuateAttentionBean;
import com.lorlavio.lib_common.bean.quate.RankBean;

public interface LeaderView {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getRankList(int index, int sortType, String filed, int source);

        public abstract void getRiseList(int type);

        public abstract void addCoinFollow(String coin_uuid, int status);

        public abstract void getAttentionList();


    }

    interface View extends BaseViewImp {

        void getRankListResult(RankBean data);

        void getFollowResult(AttentionCoinBean data);

        void getAttentionListResult(QuateAttentionBean data);

        void getFollowResultFull();

        void onError();

    }
}
