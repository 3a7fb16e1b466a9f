/*
 * Shows the signed-in user's collected posts as a paged list, ten per page, in a pull-to-refresh
 * list, and routes taps on rows to detail, forward, profile, question or browser screens.
 * getNetData sends each page request through the presenter, and getPersonalPostList or onError
 * later receives the reply and updates the adapter. The fields currectPage, totalPage, loadMore
 * and isRefresh carry state between the refresh listener, the event-bus handler and those
 * callbacks. loadMore must be set before getNetData runs, because the reply handler reads it to
 * decide whether to append the page or replace the list. Likes are sent for a remembered row, and
 * sendLikeResult patches that row in place.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.TalkListNewAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.utils.ComUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this path so other modules can open the screen through ARouter without a class
 * reference.
 */
@Route(path = "/discuz/CollectionListActivity")
public class CollectionListActivity extends BaseActivity<DiscuzView.View, DiscuzView.Presenter> implements DiscuzView.View {

    private View no_data;
    /**
     * Wraps the list, giving pull-down refresh and pull-up load more, both wired in onclick().
     */
    private SmartRefreshLayout smartRefresh;//刷新
    private RecyclerView recyclerView;
    private TalkListNewAdapter discuzAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page count from the last list reply; stays 0 until the first reply arrives, so any load more
     * before then reports no more data.
     */
    private int totalPage = 0;
    /**
     * Current page, 1-based; refresh and reload events reset it to 1, load more bumps it, and
     * onError rolls back a failed bump.
     */
    private int currectPage = 1;
    private boolean shownomore = false;
    /**
     * True from the moment a request is sent until its reply or error arrives; several click
     * handlers ignore taps while it is set, so they never index rows that are about to be
     * replaced.
     */
    private boolean isRefresh = false;
    private int type = 0;
    /**
     * True only when the pending request is a pull-up page, so the reply is appended and a failure
     * rolls the page back.
     */
    private boolean loadMore = false;
    private int is_follow;
    /**
     * Row whose like button was last tapped; sendLikeResult writes the server's like state into
     * this row.
     */
    private int attention_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_collection_list);
        // Subscribes this activity to BaseEventBean posts, which arrive in onEventMainThread on
        // the main thread.
        EventBus.getDefault().register(this);
        hideSearch();
        showHelpCheckTop();
        hideHelpCheckTopRule();
        // Sets the header title shown above the list.
        setHelpCheckTopTitle("收藏");

    }

    @Override
    public DiscuzView.Presenter createPresenter() {
        // The presenter gets this activity as its view, so its replies come back through the
        // DiscuzView.View methods below.
        return new DiscuzPresenter(this);
    }

    @Override
    public DiscuzView.View createView() {
        return this;
    }


    @Override
    public void init() {
        no_data = findViewById(R.id.no_data);
        smartRefresh = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // The adapter starts with no rows; the first reply fills it through setNewData.
        discuzAdapter = new TalkListNewAdapter(null, this, 0);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //关闭item刷新时的变化动画
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(discuzAdapter);
        // Requests page 1 at once; currectPage is still 1 and loadMore false, so the reply
        // replaces the empty list.
        getNetData();
        onclick();
    }

    private void onclick() {
        // Header callbacks; only the back action does anything, closing this screen.
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                CollectionListActivity.this.finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void Onreply() {

            }
        });

        //下拉刷新
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, pages 2 and 3 are fetched in turn; at currectPage 3
                // the footer switches to no more data and no request is sent.
                if (currectPage < totalPage) {
                    currectPage++;
                    loadMore = true;
                    getNetData();
                } else {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                    loadMore = false;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down always restarts from page 1 and clears loadMore so the reply replaces
                // the rows.
                loadMore = false;
                currectPage = 1;
                getNetData();
            }
        });


        //图片
        discuzAdapter.setImageClickListener(new TalkListNewAdapter.ImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> selectList) {
                // Opens a full-screen preview of the tapped image list, starting at the tapped
                // index.
                if (!isRefresh) {
                    PictureSelector.create(CollectionListActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList);
                }
            }
        });
        //转发的点击事件
        discuzAdapter.setForwardClickListener(new TalkListNewAdapter.ForwardClickListener() {
            @Override
            public void itemForwardOnclick(int position, String user_name) {
                if (!isRefresh) {
                    // An empty user name means the forwarded body was tapped, so the parent post's
                    // uuid is handed to the detail screen; a non-empty name was a tapped mention
                    // and opens that user's profile.
                    if (TextUtils.isEmpty(user_name)) {
                        System.out.println("");
                        String post_uuid = discuzAdapter.getData().get(position).getParent_post().getPost_uuid();
                        forwardPost(position, false, post_uuid, false);
                    } else {
                        Intent intent = new Intent(CollectionListActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("user_name", user_name);
                        startActivity(intent);
                    }
                }

            }
        });
        //文章三张图片的点击事件
        discuzAdapter.setSpecialClickListener(new TalkListNewAdapter.SpecialClickListener() {
            @Override
            public void itemOnSpecialclick(int position) {
                System.out.println("文章三张图片的position=====" + position);
                // Opens the row's own post detail, as the plain item click does.
                forwardPost(position, false, "", false);
            }
        });
        //问大家的三张图片的点击事件
        discuzAdapter.setWendajiaClickListener(new TalkListNewAdapter.WendajiaClickListener() {
            @Override
            public void itemOnWendajiaclick(int position, int id) {
                System.out.println("问大家的三张图片position=====" + position);
                // The id received from the adapter is sent under the key coin_uuid to the question
                // screen.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                        .withInt("coin_uuid", id)
                        .navigation();
            }
        });
        //链接点击事件
        discuzAdapter.setHttpClickListener(new TalkListNewAdapter.HttpClickListener() {
            @Override
            public void httpClick(String source_url) {
                // The link is opened with ACTION_VIEW, so the system picks whichever installed app
                // handles that URL.
                Intent intent = new Intent();
                intent.setData(Uri.parse(source_url));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); //启动浏览器
            }
        });
        //item点击事件
        discuzAdapter.setItemClickListener(new TalkListNewAdapter.ItemClickListener() {
            @Override
            public void itemOnclick(int position) {
                if (!isRefresh) {
                    System.out.println("itemOnclick===========position=====" + position);
                    forwardPost(position, false, "", false);
                }
            }
        });
        // Child views are dispatched by id: body views open the detail screen, forward areas open
        // the parent post, question areas open question screens, avatars and names open profiles,
        // and share, reply and like buttons act only for a signed-in user.
        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isRefresh) {
                    if (view.getId() == R.id.content_img_layout || view.getId() == R.id.title || view.getId() == R.id.attention_wenzhang_content
                            || view.getId() == R.id.ll_attention_zhuanfa_special) {
                        // Opens this row's own post; passing an empty post_uuid makes forwardPost
                        // fall back to the row's uuid.
                        forwardPost(position, false, "", false);

                    } else if (view.getId() == R.id.ll_attention_wendajia_zhuanfa) {
                        // Same detail screen, but with isAttention_asker true for a forwarded
                        // question row.
                        forwardPost(position, false, "", true);

                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content || view.getId() == R.id.ll_attention_special) {
                        // Forward areas open the parent post by passing its uuid, which
                        // forwardPost puts into the bundle in place of the row's own.
                        String post_uuid = discuzAdapter.getData().get(position).getParent_post().getPost_uuid();
                        forwardPost(position, false, post_uuid, false);

                    } else if (view.getId() == R.id.attention_wendajia_mix || view.getId() == R.id.attention_wendajia_mix_zhuanfa
                            || view.getId() == R.id.attention_wendajia_answer || view.getId() == R.id.ll_wendajia_wolaida) {//问答评论:
                        // Type "5" rows are questions and open the list by their own id; a parent
                        // of type "10" opens the detail screen with the parent's uuid sent as both
                        // post_uuid and comment_uuid; any other parent opens the question list by
                        // the parent's id.
                        if (TextUtils.equals(discuzAdapter.getData().get(position).getType(), "5")) {
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                                    .withInt("coin_uuid", discuzAdapter.getData().get(position).getId())
                                    .navigation();
                        } else if (TextUtils.equals(discuzAdapter.getData().get(position).getParent_post().getType(), "10")) {
                            ARouter.getInstance().build("/discuz/AskerAllDetailActivity")
                                    .withInt("id", discuzAdapter.getData().get(position).getParent_post().getId())
                                    .withString("post_uuid", discuzAdapter.getData().get(position).getParent_post().getPost_uuid())
                                    .withString("comment_uuid", discuzAdapter.getData().get(position).getParent_post().getPost_uuid())
                                    .navigation();
                        } else {
                            //问大家
                            ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                                    .withInt("coin_uuid", discuzAdapter.getData().get(position).getParent_post().getId())
                                    .navigation();
                        }


                    } else if (view.getId() == R.id.ll_attention_wendajia || view.getId() == R.id.ll_attention_wendajia_showone || view.getId() == R.id.ll_attention_wendajia_shownulll) {
                        // These question cards open the question list by the row's own id.
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity")
                                .withInt("coin_uuid", discuzAdapter.getData().get(position).getId())
                                .navigation();
                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info || view.getId() == R.id.attention_wenzhang_img || view.getId() == R.id.attention_wenzhang_img
                            || view.getId() == R.id.attention_wenzhang_name || view.getId() == R.id.attention_wenzhang_time
                            || view.getId() == R.id.attention_special_img || view.getId() == R.id.attention_special_name || view.getId() == R.id.attention_special_time
                            || view.getId() == R.id.attention_wendajia_img || view.getId() == R.id.attention_wendajia_name || view.getId() == R.id.attention_wendajia_time
                            || view.getId() == R.id.attention_wendajia_img_zhuanfa || view.getId() == R.id.attention_wendajia_name_zhuanfa || view.getId() == R.id.attention_wendajia_time_zhuanfa) {//头像点击事件
                        System.out.println("positionc======" + position);
                        // Avatar, name and time views all open the author's profile, identified by
                        // user_uuid.
                        Intent intent = new Intent(CollectionListActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("user_uuid", discuzAdapter.getData().get(position).getUser_data().getUser_uuid());
                        startActivity(intent);
                    } else if (view.getId() == R.id.share_layout || view.getId() == R.id.attention_wenzhang_zhuanfa ||
                            view.getId() == R.id.attention_wenzhang_zhuanfa_null || view.getId() == R.id.attention_special_zhuanfa ||
                            view.getId() == R.id.attention_wendajia_zhuanfa || view.getId() == R.id.attention_wendajia_zhuanfa_zhuanfa) {
                        System.out.println("share_position===" + position);
                        //分享点击事件
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();

                        } else {
                            // isShare true makes forwardPost target ForwardActivity instead of the
                            // detail screen.
                            forwardPost(position, true, "", false);

                        }

                    } else if (view.getId() == R.id.answer_layout || view.getId() == R.id.attention_wenzhang_answer || view.getId() == R.id.attention_wenzhang_answer_null
                            || view.getId() == R.id.attention_special_answer) {
                        if (!ComUtil.getLogin()) {

                            // Replying also needs login; when signed in, the reply opens the post
                            // detail screen.
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            forwardPost(position, false, "", false);
                        }

                    } else if (view.getId() == R.id.attention_wendajia_answer_zhuanfa) {
                        //问答页面回复
                        if (!ComUtil.getLogin()) {

                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            // Reply on a forwarded question opens the detail screen with
                            // isAttention_asker true.
                            forwardPost(position, false, "", true);

                        }
                    } else if (view.getId() == R.id.like_layout || view.getId() == R.id.attention_wenzhang_like || view.getId() == R.id.attention_wenzhang_like_null ||
                            view.getId() == R.id.attention_special_like || view.getId() == R.id.attention_wendajia_like || view.getId() == R.id.attention_wendajia_like_zhuanfa) {
                        // The position is remembered before the request because the like reply
                        // carries no row index.
                        attention_position = position;
                        System.out.println("positiond======" + position);
                        getPresenter().sendLike(discuzAdapter.getData().get(position).getPost_uuid());

                    }
                }
            }
        });
    }


    private void getNetData() {
        // Hides the empty view while loading; onError or an empty first page shows it again.
        no_data.setVisibility(View.GONE);
        isRefresh = true;
        // Asks for page currectPage with a page size of 10.
        getPresenter().collectionList(currectPage, 10);
    }


    @Override
    public void getDiscuzResult(PostTotalDataBean postTotalBean) {

    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean talkDetailsBean) {

    }

    @Override
    public void getAddResult(AttentionBean addCareBean) {

    }

    @Override
    public void getPostDetailResult(PostDetailBean postDetailBean) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {

    }

    @Override
    public void sendReplyResult(CommentBean commentBean) {

    }

    @Override
    public void sendLikeResult(SendLikeBean sendLikeBean) {
        // Writes the returned like flag and total count into the remembered row, then redraws the
        // list.
        PostDataBean mPostDataBean = discuzAdapter.getData().get(attention_position);
        mPostDataBean.setIs_like(sendLikeBean.getIs_my_like());
        mPostDataBean.setCount_like(sendLikeBean.getTotal_like());
        discuzAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendRepleLikeResult(SendLikeBean sendLikeBean) {

    }

    @Override
    public void releaseContentResult(String s) {

    }

    @Override
    public void uploadPicResult(String s) {

    }

    @Override
    public void getNewUserResult(NewUserBeanList newUserBeanList) {

    }

    @Override
    public void onError(String s) {
        // Example: load more raised currectPage from 2 to 3 and the request failed, so it drops
        // back to 2 and the next pull-up asks for page 3 again.
        if (loadMore) {
            currectPage--;
        }
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        isRefresh = false;
        // The empty view is shown on any error, even when earlier rows are still in the adapter.
        no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeletePostResult() {

    }

    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean attentionProjectListBean) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean attentionReconmendBean) {

    }

    @Override
    public void getAttentionReconmendFaile() {

    }

    @Override
    public void getAttentionQuickResult(AttentionQuickBean attentionQuickBean) {

    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean newdiscuzDynamicBean) {

    }

    @Override
    public void getShieldPostResult(ShieldPostBean shieldPostBean) {

    }

    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean newdiscuzRecommendBean) {

    }

    @Override
    public void getCollectionResult(AskerCollectionBean collectionBean) {

    }

    @Override
    public void getStampResult(AskerStampBean stampBean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean postTotalNewBean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean postTotalNewBean) {
        // Both spinners are stopped and isRefresh cleared before the rows change, so taps are
        // accepted again.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        isRefresh = false;
        // Taken from each reply, so the load-more check always uses the count from the most recent
        // page.
        totalPage = postTotalNewBean.getTotalPage();
        // Only a non-null empty page outside load more clears the rows. A null list takes the else
        // branch and goes to the adapter.
        if (!loadMore && postTotalNewBean.getList() != null && postTotalNewBean.getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            discuzAdapter.getData().clear();
            discuzAdapter.notifyDataSetChanged();
        } else {
            no_data.setVisibility(View.GONE);
            // loadMore decides whether the page is appended or replaces the list. Refresh and the
            // event reloads set it false.
            if (loadMore) {
                discuzAdapter.addData(postTotalNewBean.getList());
            } else {
                discuzAdapter.setNewData(postTotalNewBean.getList());
            }
        }
    }

    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more animation when the screen leaves the foreground.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean base) {
        // CODE_AX and CODE_AC_UPPER reload the list from page 1.
        if (base.getmMsg() == AppConstants.CODE_AX) {
            loadMore = false;
            currectPage = 1;
            getNetData();
        } else if (base.getmMsg() == AppConstants.CODE_LOGIN_SUCCESS) {
            // After login the refresh animation starts, which calls the onRefresh listener and
            // reloads from page 1.
            smartRefresh.autoRefresh();
        } else if (base.getmMsg() == AppConstants.CODE_AC_UPPER) {
            loadMore = false;
            currectPage = 1;
            getNetData();
        } else if (base.getmMsg() == AppConstants.CODE_COLLECTION_REFRESH_TO_TOP) {
            // Reloads from page 1 through the refresh listener and jumps the list back to its
            // first row.
            smartRefresh.autoRefresh();
            recyclerView.scrollToPosition(0);
        }

    }

    /**
     * 转发
     */
    private void forwardPost(int position, boolean isShare, String post_uuid, boolean isAttention_asker) {
        // Builds the extras for the detail or forward screen from row position, starting from the
        // row's parent post and falling back to the row's own fields for any value left empty. The
        // comment list sent along holds, in order, the users found in the row's content, the row's
        // own author and content, then the row's follow_user_comment_list.
        Intent intent;
        if (isShare) {
            // Share opens ForwardActivity; every other caller opens PostDetailActivity with the
            // same bundle.
            intent = new Intent(CollectionListActivity.this, ForwardActivity.class);
        } else {
            intent = new Intent(CollectionListActivity.this, PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        String parent_content = "";
        String parent_username = "";
        String parent_title = "";
        String parent_post_uuid = "";
        String imgurl = "";
        String content = "";

        // The parent post is present only when the row forwards another post; when it is null,
        // source_url is put as null and the parent fields stay empty.
        PostDataBean mPostDataBean = discuzAdapter.getData().get(position).getParent_post();
        //原文对应的url地址
        bundle.putString("source_url", mPostDataBean != null ? mPostDataBean.getSource_url() : null);

        List<ForwardPostBean> follow_user_comment_lists = new ArrayList<>();
        //遍历当前item所有用户评论及回复用户评论
        Map<String, String> foucsMap = ComUtil.findUser(discuzAdapter.getData().get(position).getContent());
        for (Map.Entry<String, String> entry : foucsMap.entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entry.getKey());
            forwardPostBean.setContent(entry.getValue());
            follow_user_comment_lists.add(forwardPostBean);
        }

        //将发布文章的内容加入list
        ForwardPostBean mForwardPostBean = new ForwardPostBean();
        mForwardPostBean.setUser_name(discuzAdapter.getData().get(position).getUser_data().getName());
        mForwardPostBean.setContent(discuzAdapter.getData().get(position).getContent());
        // The row's own author and content come after the mentioned users and before the follow
        // comments.
        follow_user_comment_lists.add(mForwardPostBean);

        //遍历当前item所有关注用户评论及回复关注用户评论
        if (discuzAdapter.getData().get(position).getFollow_user_comment_list() != null) {
            List<ForwardPostBean> list = discuzAdapter.getData().get(position).getFollow_user_comment_list();
            for (ForwardPostBean data : list) {
                follow_user_comment_lists.add(data);
            }
        }
        // Parent fields are read only when both the parent post and its author are present; its
        // first picture is preferred, else the author's head image.
        if (mPostDataBean != null && mPostDataBean.getUser_data() != null) {
            if (!TextUtils.isEmpty(mPostDataBean.getContent()))
                parent_content = mPostDataBean.getContent();
            if (!TextUtils.isEmpty(mPostDataBean.getUser_data().getName()))
                parent_username = mPostDataBean.getUser_data().getName();
            if (!TextUtils.isEmpty(mPostDataBean.getTitle()))
                parent_title = mPostDataBean.getTitle();
            if (!TextUtils.isEmpty(mPostDataBean.getPost_uuid()))
                parent_post_uuid = mPostDataBean.getPost_uuid();
            //设置转发的图片
            if (mPostDataBean.getPic().size() != 0) {
                imgurl = mPostDataBean.getPic().get(0);
            } else {
                imgurl = mPostDataBean.getUser_data().getHead_img();
            }
        }
        // The row's own entry is always added above, so the list has at least one item and is
        // always put into the bundle.
        if (follow_user_comment_lists != null && follow_user_comment_lists.size() != 0) {
            bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_lists);
        }

        // Each empty parent field falls back to the row's own value, so a row that forwards
        // nothing sends its own title, content, author and image.
        if (TextUtils.isEmpty(parent_title)) {
            parent_title = discuzAdapter.getData().get(position).getTitle();
        }
        // content is never assigned after its declaration, so this check always passes and
        // parent_uuid is always the row's own post_uuid.
        String parent_uuid = TextUtils.isEmpty(content) ? discuzAdapter.getData().get(position).getPost_uuid() : "";
        if (TextUtils.isEmpty(parent_content)) {
            parent_content = discuzAdapter.getData().get(position).getContent();
        }
        if (TextUtils.isEmpty(parent_username)) {
            parent_username = discuzAdapter.getData().get(position).getUser_data().getName();
        }
        // Same image rule as for the parent: first picture, else the author's head image.
        if (TextUtils.isEmpty(imgurl)) {
            if (discuzAdapter.getData().get(position).getPic().size() == 0) {
                imgurl = discuzAdapter.getData().get(position).getUser_data().getHead_img();
            } else {
                imgurl = discuzAdapter.getData().get(position).getPic().get(0);
            }
        }
        String post_uuids = discuzAdapter.getData().get(position).getPost_uuid();
        bundle.putString("parent_content", parent_content);
        bundle.putString("parent_username", parent_username);
        bundle.putString("parent_title", parent_title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_post_uuid);
        // The row's own uuid is sent separately as last_post_uuid, whatever post_uuid resolves to
        // below.
        bundle.putString("last_post_uuid", post_uuids);
        bundle.putString("imgurl", imgurl);
        bundle.putBoolean("type", true);
        bundle.putInt("position", position);
        bundle.putBoolean("isAttention_asker", isAttention_asker);
        // A post_uuid passed by the caller, such as a parent uuid from a forward tap, overrides
        // the row's own uuid.
        if (!TextUtils.isEmpty(post_uuid)) {
            bundle.putString("post_uuid", post_uuid);
        } else {
            bundle.putString("post_uuid", discuzAdapter.getData().get(position).getPost_uuid());
        }
        //个人中心跳转参数
        intent.putExtra("user_uuid", discuzAdapter.getData().get(position).getUser_data().getUser_uuid());

        intent.putExtras(bundle);
        // Started with PostDetailActivity.DELETE_CODE as request code for both target screens.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request or result code is checked here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
