/*
 * Shows a paged, pull-to-refresh feed of recommended posts and turns taps on its rows into
 * navigation, follow, like, delete and shield requests. init reads the "cate" argument, registers
 * with EventBus, builds the adapter, requests page 1 through loadPosts and then has onClick attach
 * the listeners. Requests go through a DiscuzView.Presenter, and results come back through the
 * DiscuzView.View callbacks; only the recommend, follow, like, delete, shield, release and error
 * callbacks act here. Fields such as pageNum, upFlag, isRequesting and the remembered row
 * positions carry state from a request to its callback, so each callback depends on them still
 * matching that request. EventBus messages from other screens can reload the feed, refresh it,
 * scroll it to the top or update follow state.
 */
package com.briratix.module_discuz.fragment;

import android.annotation.SuppressLint;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.activity.ForwardActivity;
import com.briratix.module_discuz.activity.PersonalCenterActivity;
import com.briratix.module_discuz.activity.PostDetailActivity;
import com.briratix.module_discuz.adapter.DiscuzRecommendAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzPresenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseLazyFragment;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.AttentionBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjReconmendBean;
import com.lorlavio.lib_common.bean.discuz.AttentionProjectListBean;
import com.lorlavio.lib_common.bean.discuz.AttentionQuickBean;
import com.lorlavio.lib_common.bean.discuz.BigShotRecBean;
import com.lorlavio.lib_common.bean.discuz.CommentBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.PostDetailBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalDataBean;
import com.lorlavio.lib_common.bean.discuz.PostTotalNewBean;
import com.lorlavio.lib_common.bean.discuz.RecommendCoinBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.bean.discuz.ShieldPostBean;
import com.lorlavio.lib_common.bean.discuz.UserCenterBean;
import com.lorlavio.lib_common.bean.event.FreshRecommendAttention;
import com.lorlavio.lib_common.bean.event.FreshRecommendBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckAnswerFillin;
import com.lorlavio.lib_common.bean.quate.TalkDetailsBean;
import com.lorlavio.lib_common.common.ui.ReportActivity;
import com.lorlavio.lib_common.dialog.ShieldPostDialog;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.MyRefreshHeader;
import com.lorlavio.lib_common.view.WrapContentLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class keeps a public no-argument constructor and receives its category through the arguments
 * Bundle that newInstance sets.
 */
@SuppressLint("ValidFragment")

public class DiscuzRecommendFragment extends BaseLazyFragment implements DiscuzView.View{


    /**
     * Backing list passed to the adapter when it is built; the handlers below read rows through
     * adapter.getData() rather than through this field.
     */
    private List<PostDataBean> mList = new ArrayList<>();
    private DiscuzRecommendAdapter adapter;
    /**
     * Big-shot entry whose follow button was tapped last; getAddResult reads its user_uuid when
     * the follow did not come from a feed row.
     */
    private BigShotRecBean bigShotBean;
    public static int requestCode = 1003;
    /**
     * 选中的position
     */
    private int selectedPosition = 0;
    /**
     * The row whose like request is pending; sendLikeResult reads it.
     */
    private int likedPosition = 0;
    /**
     * Total page count from the last recommend result. Load-more only advances while pageNum is
     * below it, and since it starts at 0, load-more before any result reports no more data.
     */
    private int pages = 0;
    /**
     * One-based page to request next; 1 means the list is rebuilt from scratch.
     */
    private int pageNum = 1;
    /**
     * True while the pending page is a load-more, so its result is appended instead of replacing
     * the rows and a failure steps pageNum back in onError.
     */
    private boolean upFlag = false;
    private int cate = 1;
    private boolean refresh = false;
    private boolean isRequesting = false;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public MyRefreshHeader refreshHeader;
    /**
     * Empty-state view: hidden at the start of each load, shown when a result list is empty or the
     * last row is removed.
     */
    private View noData;
    /**
     * Row chosen in the delete or shield dialog; getShieldPostResult and onDeletePostResult both
     * remove the row at this index.
     */
    private int deletePosition;
    /**
     * Set to true by a feed row's follow button and to false by a big-shot card's, so getAddResult
     * knows whether to patch a row or broadcast an event.
     */
    private boolean followIsFromList = true;//关注是否来自列表中



    /**
     * A public empty constructor lets the framework recreate the fragment; the category travels in
     * the arguments instead.
     */
    public DiscuzRecommendFragment() {
    }

    /**
     * The presenter is a DiscuzPresenter from newPresenter; the handlers below cast getPresenter()
     * back to DiscuzView.Presenter to issue requests.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returning this fragment as the view makes the presenter's results arrive in the callback
     * methods below.
     */
    @Override
    public BaseViewImp createView() {
        return newView();
    }

    /**
     * The category is stored under "cate"; init reads it with getArguments(), so the fragment
     * expects to be created through this factory.
     */
    public static DiscuzRecommendFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        DiscuzRecommendFragment fragment = new DiscuzRecommendFragment();
        bundle.putInt("cate", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuz_fragment_discuzrecommend;
    }

    public DiscuzView.Presenter newPresenter() {
        return new DiscuzPresenter(getContext());
    }

    public DiscuzView.View newView() {
        return this;
    }


    /**
     * Order matters: the views and adapter must exist before loadPosts touches noData and before
     * onClick attaches listeners to the adapter and the refresh layout.
     */
    @Override
    public void init(View view) {
        cate = getArguments().getInt("cate");
        // Paired with the unregister in onDestroyView, so events reach this fragment only between
        // these two calls.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerview);
        noData = view.findViewById(R.id.no_data);
        // The adapter starts on the empty mList; rows arrive with the first recommend result.
        adapter = new DiscuzRecommendAdapter(mList, getContext(), 0);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A default animator is installed and its change animations then switched off, so payload
        // rebinds such as "like" and "attention" update a row in place without a cross-fade.
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//去除动画

        // Requests page 1 at once; onFragmentFirst later calls autoRefresh, whose listener
        // requests page 1 again.
        loadPosts();
        onClick();
    }

    /**
     * isRequesting is set before every page request and cleared in getNewdiscuzRecommendResult
     * and onError. Click handlers that check it ignore taps while a page is pending. The first
     * presenter argument differs between page 1 and later pages, and the page size is fixed at 10.
     */
    private void loadPosts() {
        System.out.println("ppppppppppppppp");
        // The empty view stays hidden while the request runs; the result handler shows it again if
        // the list comes back empty.
        noData.setVisibility(View.GONE);
        isRequesting = true;
        // Example: the first load or a refresh sends (2, 1, 10); the third load-more sends (1, 3,
        // 10).
        if (pageNum == 1) {
            ((DiscuzView.Presenter) getPresenter()).getNewdiscuzRecommend(2, pageNum, 10);
        } else {
            ((DiscuzView.Presenter) getPresenter()).getNewdiscuzRecommend(1, pageNum, 10);
        }

    }

    /**
     * autoRefresh animates the header and invokes the OnRefreshListener set in onClick, which
     * resets to page 1 and reloads.
     */
    @Override
    public void onFragmentFirst() {
        refreshLayout.autoRefresh();
    }

    /**
     * Wires the refresh layout and every adapter callback. Several handlers check isRequesting
     * first, so their taps are ignored while a page request is pending; the nine-grid, asker and
     * recommend-item handlers do not check it.
     */
    private void onClick() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {//上拉
                // Example: with pages = 5 and pageNum = 5 nothing is requested and the footer
                // reports no more data; with pageNum = 4, page 5 is requested and appended.
                if (pageNum < pages) {
                    pageNum++;
                    upFlag = true;
                    loadPosts();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    upFlag = false;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {//下拉刷新
                // Clearing upFlag makes the result replace the rows, and resetting pageNum makes
                // loadPosts send the page-1 arguments.
                upFlag = false;
                pageNum = 1;
                loadPosts();
            }
        });
        adapter.setOnImageClickListener(new DiscuzRecommendAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position, List<LocalMedia> img) {
                // Opens the image viewer at the tapped index within img.
                if (!isRequesting) {
                    PictureSelector.create(getActivity())
                            .themeStyle(R.style.picture_white_style)
                            .openExternalPreview(position, img);
                }
            }
        });
        adapter.setOnAttentionClickListener(new DiscuzRecommendAdapter.AnswerClickListener() {
            @Override
            public void onAnswerClick(View v, int position) {
                // The login-all button opens the full asker list; any other view opens the
                // per-item asker page, passing the row position as coin_uuid.
                if (v.getId() == R.id.tv_wendajia_special_answer_loginall) {
                    ARouter.getInstance().build("/discuz/AskerAllListActivity").navigation();
                } else {
                    ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", position).navigation();
                }
            }
        });
        adapter.setOnHttpClickListener(new DiscuzRecommendAdapter.HttpClickListener() {
            @Override
            public void onHttpClick(String url) {
                // Hands the URL to whichever app handles ACTION_VIEW for it; startActivity throws
                // ActivityNotFoundException when no app can.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        adapter.setOnSomebodyClickListener(new DiscuzRecommendAdapter.SomebodyClickListener() {
            @Override
            public void onSomebodyClick(int position, String username) {
                if (!isRequesting) {
                    // With no username, the row's parent post opens by its post_uuid, which needs
                    // getParent_post() to be non-null; otherwise the profile for that user name
                    // opens.
                    if (TextUtils.isEmpty(username)) {
                        System.out.println("");
                        openPostDetail(position, false, adapter.getData().get(position).getParent_post().getPost_uuid());
                    } else {
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_name", username);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter.setOnNineGridClickListener(new DiscuzRecommendAdapter.NineGridClickListener() {
            @Override
            public void onNineGridClick(int position) {
                System.out.println("文章三张图片的position=====" + position);
                // Opens the row's own post; no isRequesting check is made here.
                openPostDetail(position, false, "");
            }
        });
        adapter.setOnWendajiaClickListener(new DiscuzRecommendAdapter.WendajiaClickListener() {
            @Override
            public void onWendajiaClick(int position, int coin_uuid) {
                System.out.println("问大家的三张图片position=====" + position);
                // Navigates by the coin_uuid the adapter supplied; the row position is only
                // printed.
                ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", coin_uuid).navigation();
            }
        });
        adapter.setOnContentClickListener(new DiscuzRecommendAdapter.ContentClickListener() {
            @Override
            public void onContentClick(int position) {
                if (!isRequesting) {
                    System.out.println("itemOnclick===========position=====" + position);
                    openPostDetail(position, false, "");
                }
            }
        });

        // 推荐币种 item 点击
        adapter.setOnItemChildItemClickListener(new DiscuzRecommendAdapter.RecommendItemClickListener() {
            @Override
            public void onRecommendItemClick(RecommendCoinBean recommendCoinBean, int position, View v, int adapterPosition) {
                // Taps reported with adapterPosition 0 are ignored; any other item opens the
                // project page with its coin_uuid and symbol.
                if (adapterPosition != 0) {
                    ARouter.getInstance().build("/quate/ProjectDetailActivity")
                            .withString("coin_uuid", recommendCoinBean.getCoin_uuid())
                            .withString("symbol", recommendCoinBean.getSymbol())
                            .navigation();
                }
            }
        });

        //大咖点击事件
        adapter.setOnBigShotRecItemClickListener(new DiscuzRecommendAdapter.BigShotRecClickListener() {
            @Override
            public void onBigShotItemClick(BigShotRecBean bigShotRecBean, int position, View v, int adapterPosition) {
                if (adapterPosition != 0) {
                    // When position equals adapterPosition minus one, the big-shot list screen
                    // opens instead of a profile. Example: adapterPosition 4 with position 3 opens
                    // the list, and position 1 opens that user's profile by user_uuid.
                    if ((adapterPosition - 1) == position) {
                        ARouter.getInstance().build("/discuz/BigShotRecActivity").navigation();
                    } else {
                        System.out.println("正常跳转");
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("user_uuid", bigShotRecBean.getUser_uuid());
                        startActivity(intent);
                    }
                }


            }

            @Override
            public void onBigShotItemChildClick(BigShotRecBean bigShotRecBean, int position, View v) {
                // Marks this follow as coming from a big-shot card and keeps the bean, so
                // getAddResult broadcasts the result instead of patching a feed row.
                followIsFromList = false;
                bigShotBean = bigShotRecBean;
                if (!TextUtils.isEmpty(bigShotRecBean.getUser_uuid())) {
                    ((DiscuzView.Presenter) getPresenter()).addFollow(bigShotRecBean.getUser_uuid());
                } else {
                    ToastUtil.initToast("该用户无法添加关注");
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("setOnItemChildClickListenerlllllllllllll");
            }
        });

        // Dispatches on the tapped child view's id, and the whole dispatch is skipped while a page
        // request is pending. Follow, share, comment and like send logged-out users to the login
        // screen first.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                System.out.println("setOnItemChildClickListenervvvvvvvvvvvvvv");
                if (!isRequesting) {
                    if (view.getId() == R.id.attention_layout) {
                        // followIsFromList and selectedPosition are both set before the login
                        // check, so even a tap that leads to login overwrites them.
                        followIsFromList = true;
                        // Follow records selectedPosition before the request. Its result is
                        // applied to whatever row selectedPosition holds when it arrives.
                        selectedPosition = position;
                        if (ComUtil.getLogin()) {
                            // The follow request is only sent when the row carries user data,
                            // because the author's user_uuid comes from it.
                            if (adapter.getData().get(position).getUser_data() != null) {
                                ((DiscuzView.Presenter) getPresenter()).addFollow(adapter.getData().get(position).getUser_data().getUser_uuid());
                            } else {
                                ToastUtil.initToast("该用户无法添加关注");
                            }
                        } else {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        }
                    } else if (view.getId() == R.id.layout || view.getId() == R.id.content_img_layout || view.getId() == R.id.content || view.getId() == R.id.ll_attention_wenzhang
                            || view.getId() == R.id.ll_attention_wenzhang_nine || view.getId() == R.id.ll_attention_wenzhang_null) {//文章
                        // Every article-area id opens the detail screen for the row's own post.
                        openPostDetail(position, false, "");
                    } else if (view.getId() == R.id.forward_layout || view.getId() == R.id.forward_content) {//转发
                        // Forwarded rows open their parent post, which needs getParent_post() to
                        // be set on the row.
                        String postuuid = adapter.getData().get(position).getParent_post().getPost_uuid();
                        openPostDetail(position, false, postuuid);

                    } else if (view.getId() == R.id.project_img || view.getId() == R.id.user_info) {//头像
                        if (adapter.getData().get(position).getUser_data() != null) {
                            Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                            intent.putExtra("user_uuid", adapter.getData().get(position).getUser_data().getUser_uuid());
                            startActivity(intent);
                        }
                    } else if (view.getId() == R.id.share_layout) {//分享
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            // Share goes through openPostDetail with isForward true, which starts
                            // ForwardActivity instead of the detail screen.
                            openPostDetail(position, true, "");
                        }

                    } else if (view.getId() == R.id.answer_layout) {//评论
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            openPostDetail(position, false, "");
                        }

                    } else if (view.getId() == R.id.like_layout) {//点赞
                        // Recorded before the login check, so a tap that leads to login still
                        // changes likedPosition.
                        likedPosition = position;
                        if (!ComUtil.getLogin()) {
                            ARouter.getInstance().build("/main/LoginActivity").navigation();
                        } else {
                            ((DiscuzView.Presenter) getPresenter()).sendLike(adapter.getData().get(position).getPost_uuid());
                            // Records a Umeng analytics event named Like_click after the like
                            // request is sent.
                            MobclickAgent.onEvent(getActivity(),"Like_click");
                        }
                    } else if (view.getId() == R.id.ll_attention_wendajia || view.getId() == R.id.ll_attention_wendajia_showone
                            || view.getId() == R.id.ll_attention_wendajia_shownulll) {//问答家

                        // The row's numeric id is passed as coin_uuid; the asker login-button ids
                        // below navigate the same way.
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                    } else if (view.getId() == R.id.iv_attention_wendajia_login || view.getId() == R.id.iv_attention_wendajia_login_shownull
                            || view.getId() == R.id.iv_attention_wendajia_login_showone) {//问答家登陆按钮
                        ARouter.getInstance().build("/discuz/AskerAllPeopleActivity").withInt("coin_uuid", adapter.getData().get(position).getId()).navigation();
                    } else if (view.getId() == R.id.tv_delete || view.getId() == R.id.attention_wenzhang_delete || view.getId() == R.id.attention_wenzhang_delete_nine
                            || view.getId() == R.id.attention_wenzhang_delete_null) {//举报与删除
                        // Kept for the delete and shield callbacks, which remove the row at this
                        // index when the server responds.
                        deletePosition = position;
                        ShieldPostDialog dialog = new ShieldPostDialog();
                        dialog.setOnDeletePostItemClickListener(new ShieldPostDialog.ShieldPostActionListener() {
                            // Deletes by the row's post_uuid together with the current user id;
                            // onDeletePostResult then removes the row at deletePosition.
                            @Override
                            public void onDelete() {
                                ((DiscuzView.Presenter) getPresenter()).deletePost(adapter.getData().get(position).getPost_uuid(), ComUtil.getUserid());
                                dialog.slideOutAndDismiss();
                            }

                            // Shields by the row's numeric id rather than its post_uuid;
                            // getShieldPostResult then removes the row at deletePosition.
                            @Override
                            public void onNotWantSee() {
                                ((DiscuzView.Presenter) getPresenter()).ShieldPost(adapter.getData().get(position).getId());
                                dialog.slideOutAndDismiss();
                            }

                            // Request code 101 makes onActivityResult show the report toast when
                            // ReportActivity returns.
                            @Override
                            public void onReport() {
                                Intent i = new Intent(getActivity(), ReportActivity.class);
                                startActivityForResult(i, 101);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.slideOutAndDismiss();
                            }
                        });
                        // Shown with tag "delete" when the current user id equals the author's
                        // user_uuid, otherwise with tag "report"; rows without user data take the
                        // "report" branch.
                        if (adapter.getData().get(position).getUser_data() != null && (ComUtil.getUserid()).equals(adapter.getData().get(position).getUser_data().getUser_uuid())) {
                            dialog.show(getFragmentManager(), "delete");
                        } else {
                            dialog.show(getFragmentManager(), "report");
                        }
                    }
                }
            }
        });
    }

    /**
     * isForward true opens ForwardActivity (share), otherwise PostDetailActivity. A non-empty
     * target_post_uuid replaces the row's own post_uuid as "post_uuid", which is how forwarded
     * posts open their parent.
     */
    private void openPostDetail(int position, boolean isForward, String target_post_uuid) {
        // Builds one Bundle for both targets; isForward only chooses the Activity class.
        Intent intent = null;
        if (isForward) {
            intent = new Intent(getContext(), ForwardActivity.class);
        } else {
            intent = new Intent(getContext(), PostDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        String content = "";
        String username = "";
        String title = "";
        String parent_uuid = "";
        String parent_postuuid = "";
        // bean is used for the null-checked user fields; the other reads fetch the same row from
        // the adapter again.
        final PostDataBean bean = adapter.getData().get(position);
        bundle.putString("source_url",bean.getSource_url());
        List<ForwardPostBean> resultList = new ArrayList();
        // Each entry of the map that ComUtil.findUser builds from the content becomes a
        // ForwardPostBean, its key as user_name and its value as content.
        for (Map.Entry<String, String> entrys : ComUtil.findUser(adapter.getData().get(position).getContent()).entrySet()) {
            ForwardPostBean forwardPostBean = new ForwardPostBean();
            forwardPostBean.setUser_name(entrys.getKey());
            forwardPostBean.setContent(entrys.getValue());
            resultList.add(forwardPostBean);
        }

        // The row's own author and content follow the findUser entries, then any
        // follow_user_comment_list entries, so resultList always holds at least this one entry.
        ForwardPostBean forwardPostBean = new ForwardPostBean();
        forwardPostBean.setUser_name(bean.getUser_data() == null ? "" : bean.getUser_data().getName());
        forwardPostBean.setContent(adapter.getData().get(position).getContent());
        resultList.add(forwardPostBean);

        if (adapter.getData().get(position).getFollow_user_comment_list() != null){
            for (ForwardPostBean postBean : adapter.getData().get(position).getFollow_user_comment_list()){
                resultList.add(postBean);
            }
        }

        String imgurl = "";
        // These fields are filled only when the row has user data; the fallback lines below fill
        // title, content and image from the row directly otherwise.
        if (bean != null) {
            if (bean.getUser_data() != null) {
                content = !TextUtils.isEmpty(bean.getContent()) ? bean.getContent() : "";
                username = !TextUtils.isEmpty(bean.getUser_data().getName()) ? bean.getUser_data().getName() : "";
                title = !TextUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "";
                parent_postuuid = !TextUtils.isEmpty(bean.getPost_uuid()) ? bean.getPost_uuid() : "";
                // The first picture is preferred as the image; with no pictures the author's head
                // image is used.
                if (bean.getPic().size() != 0) {
                    imgurl = bean.getPic().get(0);
                } else {
                    imgurl = bean.getUser_data().getHead_img();
                }
            }
        }

        if (resultList != null && resultList.size() != 0){
            bundle.putSerializable("follow_user_comment_list",(Serializable) resultList);
        }

        title = TextUtils.isEmpty(title) ? adapter.getData().get(position).getTitle() : title;
        // parent_uuid is never assigned above, so it always takes the row's post_uuid here.
        parent_uuid = TextUtils.isEmpty(parent_uuid) ? adapter.getData().get(position).getPost_uuid() : parent_uuid;
        content = TextUtils.isEmpty(content) ? adapter.getData().get(position).getContent() : content;
        username = TextUtils.isEmpty(username) && bean.getUser_data() != null ? bean.getUser_data().getName() : username;
        // Same choice as above for rows without user data: the first picture, otherwise the
        // author's head image, otherwise an empty string.
        imgurl = TextUtils.isEmpty(imgurl) ? (adapter.getData().get(position).getPic().size() == 0 ? (bean.getUser_data() == null ? "" : bean.getUser_data().getHead_img()) : adapter.getData().get(position).getPic().get(0)) : imgurl;

        final String post_uuid = adapter.getData().get(position).getPost_uuid();

        bundle.putString("parent_content", content);
        bundle.putString("parent_username", username);
        bundle.putString("parent_title", title);
        bundle.putString("parent_uuid", parent_uuid);
        bundle.putString("parent_post_uuid", parent_postuuid);
        // last_post_uuid always carries the row's own post_uuid, while post_uuid below may be the
        // forwarded parent's.
        bundle.putString("last_post_uuid", post_uuid);
        bundle.putString("sign_type", "recommend");
        bundle.putString("imgurl", imgurl);
        bundle.putBoolean("type", true);
        bundle.putInt("show_type", adapter.getData().get(position).getShow_type());
        bundle.putInt("position", position);
        if (!TextUtils.isEmpty(target_post_uuid)) {
            bundle.putString("post_uuid", target_post_uuid);
        } else {
            bundle.putString("post_uuid", adapter.getData().get(position).getPost_uuid());
        }
        intent.putExtra("user_uuid", bean.getUser_data() == null ? "" : bean.getUser_data().getUser_uuid());
        intent.putExtras(bundle);
        // Both targets start with PostDetailActivity.DELETE_CODE; onActivityResult takes no action
        // for that code.
        startActivityForResult(intent, PostDetailActivity.DELETE_CODE);
    }


    @Override
    public void getDiscuzResult(PostTotalDataBean data) {
    }

    @Override
    public void getNewdiscuzResult(PostTotalNewBean bean) {

    }

    @Override
    public void getNewdiscuzDynamicResult(PostTotalNewBean bean) {

    }

    @Override
    public void getProjectPostList(PostTotalNewBean bean) {

    }

    @Override
    public void getPersonalPostList(PostTotalNewBean data) {

    }

    /**
     * Ends both the header and footer animations, whichever one started the request, clears
     * isRequesting and stores the total page count that load-more compares against.
     */
    @Override
    public void getNewdiscuzRecommendResult(PostTotalNewBean data) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        isRequesting = false;
        pages = data.getTotalPage();
        // An empty list clears every row and shows the empty view, even when it answers a
        // load-more.
        if (data.getList() != null && data.getList().size() == 0) {
            noData.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            noData.setVisibility(View.GONE);
            // Load-more appends the page; otherwise the page replaces all rows.
            if (upFlag) {
                adapter.addData(data.getList());
            } else {

                // Before a page-1 replace, a blank BigShotRecBean is appended to the first row's
                // non-empty big-shot list. Example: three recommended users become four entries,
                // the last one blank.
                if (data.getList().get(0).getBig_shot_rec() != null && (data.getList().get(0).getBig_shot_rec().size() > 0)) {
                    BigShotRecBean  mBean = new BigShotRecBean();
                    data.getList().get(0).getBig_shot_rec().add(mBean);
                }
                adapter.setNewData(data.getList());
            }
        }
    }

    /**
     * Removes the row remembered in deletePosition; an empty list shows noData, otherwise noData
     * becomes INVISIBLE, where onDeletePostResult uses GONE.
     */
    @Override
    public void getShieldPostResult(ShieldPostBean bean) {
        System.out.println("删除结果的position======="+deletePosition);
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A row follow writes is_my_follow into the row at selectedPosition and rebinds it. A big-shot
     * follow instead posts a BaseEventBean with message 1179650 and the user_uuid, which every
     * registered subscriber, including this fragment, receives.
     */
    @Override
    public void getAddResult(AttentionBean attentionBean) {
        if (followIsFromList) {
            System.out.println("attentionBean.getIs_my_follow()======="+attentionBean.getIs_my_follow());
            adapter.getData().get(selectedPosition).setIs_follow(attentionBean.getIs_my_follow());
            adapter.notifyItemChanged(selectedPosition);
        } else {
            BaseEventBean followEvent = new  BaseEventBean();
            followEvent.setIs_follow(attentionBean.getIs_my_follow());
            followEvent.setmMsg(1179650);
            followEvent.setUser_uuid(bigShotBean.getUser_uuid());
            EventBus.getDefault().post(followEvent);
        }
    }



    @Override
    public void getAttentionProjectListResult(AttentionProjectListBean data) {

    }

    @Override
    public void getAttentionProjectListFaile() {

    }

    @Override
    public void getAttentionReconmendResult(AttentionProjReconmendBean data) {

    }

    @Override
    public void getAttentionReconmendFaile() {
    }


    @Override
    public void getAttentionQuickResult(AttentionQuickBean data) {

    }


    @Override
    public void getCollectionResult(AskerCollectionBean data) {
    }

    @Override
    public void getStampResult(AskerStampBean data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean bean) {
        // CODE_LOAD_POSTS and CODE_RELOAD_POSTS reload the list from page 1.
        if(bean.getmMsg() == AppConstants.CODE_LOAD_POSTS){
            upFlag = false;
            pageNum = 1;
            loadPosts();
        } else if(bean.getmMsg() == AppConstants.CODE_AUTO_REFRESH){
            // Triggers the refresh listener, which reloads page 1 with the header animation.
            refreshLayout.autoRefresh();
        }else if (bean.getmMsg() == AppConstants.CODE_ATTENTION_CHANGED) {
            // Rebinds the row at selectedPosition with the "attention" payload; no row data
            // changes here.
            adapter.notifyItemChanged(selectedPosition,"attention");
        } else if (bean.getmMsg() == 1179650) {
            // Every big-shot entry whose user_uuid equals the event's gets the new follow flag and
            // a "bigattention" rebind; the loop does not stop at the first match, so repeated
            // users all update.
            for (int i = 0; i <  adapter.getBigShotAdapter().getData().size();i++){
                    if (bean.getUser_uuid().equals( adapter.getBigShotAdapter().getData().get(i).getUser_uuid())){
                        adapter.getBigShotAdapter().getData().get(i).setIs_follow(bean.getIs_follow());
                        adapter.getBigShotAdapter().notifyItemChanged(i,"bigattention");
                    }
            }
        }else if (bean.getmMsg() == AppConstants.CODE_REFRESH_IF_VISIBLE) {//刷新本页面
            // Only the visible instance refreshes; hidden instances of this fragment ignore the
            // message.
            if (isCurrentVisibleState()){
                refreshLayout.autoRefresh();
            }
        }else if (bean.getmMsg() == AppConstants.CODE_RELOAD_POSTS) {
            upFlag = false;
            pageNum = 1;
            loadPosts();
        }else if (bean.getmMsg() == AppConstants.CODE_STOP_REFRESH) {//停止刷新指令
            if (isCurrentVisibleState()){
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The empty view appears only when no rows are loaded.
                if (adapter.getData() == null || adapter.getData().size() == 0){
                    noData.setVisibility(View.VISIBLE);
                }

            }

        }else if (bean.getmMsg() == AppConstants.CODE_REFRESH_TO_TOP) {//刷新并回到顶部
            // Refreshes and also jumps the list back to its first row.
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }

    }
    /**
     * Refreshes and scrolls to the top. Without a threadMode, EventBus runs this on the posting
     * thread.
     */
    @Subscribe
    public void onEvent(FreshRecommendBean freshRecommendBean) {
        System.out.println("zzzzzzzbbbbbb");
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Writes the follow state into the row at the event's position and rebinds it; the position
     * has to be a valid index into the current rows.
     */
    @Subscribe
    public void onEvent(FreshRecommendAttention freshRecommendAttention) {
        adapter.getData().get(freshRecommendAttention.getPosition()).setIs_follow(freshRecommendAttention.getIs_follow());
        adapter.notifyItemChanged(freshRecommendAttention.getPosition());
    }


    /**
     * Only a failed load-more steps pageNum back, so the next pull requests the same page again.
     * Example: pageNum went from 2 to 3 and the request failed, so pageNum returns to 2. The
     * isRequesting check keeps errors that arrive with no page pending from changing pageNum.
     */
    @Override
    public void onError(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (isRequesting && upFlag) pageNum--;
        isRequesting = false;
    }

    /**
     * Same removal as getShieldPostResult, but a non-empty list hides noData with GONE.
     */
    @Override
    public void onDeletePostResult() {
        // 删除文章
        adapter.removeItem(deletePosition);
        if (adapter.getData().size() <= 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseContentResult(String msg) {
        // Shows the server's message as a toast only when there is one.
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.initToast(msg);
        }
    }

    @Override
    public void getPostDetailResult(PostDetailBean data) {

    }

    @Override
    public void getUserCenterResult(UserCenterBean userCenterBean) {

    }

    @Override
    public void sendReplyResult(CommentBean data) {

    }

    /**
     * The like count and state from the server overwrite the row at likedPosition. The "like"
     * payload allows a partial rebind.
     */
    @Override
    public void sendLikeResult(SendLikeBean data) {
        PostDataBean bean = adapter.getData().get(likedPosition);
        bean.setIs_like(data.getIs_my_like());
        bean.setCount_like(data.getTotal_like());
        adapter.notifyItemChanged(likedPosition, "like");
    }

    @Override
    public void getTalkTopBeanResult(TalkDetailsBean result) {
    }
    @Override
    public void uploadPicResult(String result) {

    }
    @Override
    public void getNewUserResult(NewUserBeanList userBean) {

    }
    @Override
    public void answerFillInSuccess(HelpCheckAnswerFillin helpCheckAnswerFillin) {

    }

    @Override
    public void sendRepleLikeResult(SendLikeBean data) {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 comes from the report option in the row dialog.
        if (requestCode == 101) {
            ToastUtil.showReportToast(getActivity());
        }else if( requestCode == PostDetailActivity.DELETE_CODE) {
        }
    }

    @Override
    public void autoRefresh() {
        super.autoRefresh();
        // The null check covers calls made before init has found the views; after refreshing, the
        // list jumps to its first row.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running header or footer animation when the fragment is paused.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus to match the register in init, so no events arrive once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }
}
