/*
 * Shows one "ask everyone" question above a paged list of its answers, and lets the user collect
 * the question, like or stamp answers, forward, share and open answer details. init builds a
 * header view for the question and an adapter for the answers, then getNetData asks the presenter
 * for page currectPage with 10 items per page. The presenter answers through
 * getAskerAllPeopleResult, which fills the header and then replaces or appends the list depending
 * on loadMore. Refresh, load-more and a reload event all set the shared paging fields
 * (currectPage, loadMore, control) before calling getNetData. Taps on answers store mPosition, and
 * the like and stamp result callbacks write back into that row.
 */
package com.briratix.module_discuz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.AskerAllPeopleAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.AskerAllPeoplePresenter;
import com.briratix.module_discuz.presenter.discuz.view.AskerAllPeopleView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.AskerPeopleShareBean;
import com.lorlavio.lib_common.bean.BaseEventBean;
import com.lorlavio.lib_common.bean.discuz.AskerAllPeopleListBean;
import com.lorlavio.lib_common.bean.discuz.AskerCollectionBean;
import com.lorlavio.lib_common.bean.discuz.AskerStampBean;
import com.lorlavio.lib_common.bean.discuz.ForwardPostBean;
import com.lorlavio.lib_common.bean.discuz.PostDataBean;
import com.lorlavio.lib_common.bean.discuz.SendLikeBean;
import com.lorlavio.lib_common.dialog.ArticleShareBottomDialog;
import com.lorlavio.lib_common.ShareResultListener;
import com.lorlavio.lib_common.utils.AppIsInstallUtils;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.ExpandableTextView;
import com.lorlavio.lib_common.view.MyBoldTextView;
import com.lorlavio.lib_common.view.dialog.ProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能:大家问详情
 */
@Route(path = "/discuz/AskerAllPeopleActivity")
public class AskerAllPeopleActivity extends BaseActivity<AskerAllPeopleView.View, AskerAllPeopleView.Presenter> implements AskerAllPeopleView.View {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Holds the answers as its data, with headview as its only header, so an answer at data index
     * i sits at adapter position i + 1.
     */
    private AskerAllPeopleAdapter discuzAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * footerview is attached only after a pull past the last page, and is removed again on every
     * refresh or reload.
     */
    private View headview, footerview;
    private View no_data;

    /**
     * 头布局的控件
     */
    private CircleImageView iv_one, iv_two, iv_three;//总参与人数头像的三个
    private TextView tv_user_numb;
    private List<PostDataBean> list = new ArrayList<>();
    /**
     * Taken from each list result; load-more requests another page only while currectPage is below
     * it.
     */
    private int totalPage = 0;

    /**
     * One-based page number sent with the next request; refresh and the reload event reset it to
     * 1.
     */
    private int currectPage = 1;
    private boolean shownomore = false;
    private boolean isRefresh = false;
    private int type = 0;
    /**
     * True only while a load-more request is pending, so its result is appended instead of
     * replacing the list.
     */
    private boolean loadMore = false;
    private int control = 0;
    private String coin_uuid;
    private String symbol;
    private String username;
    private String content;
    private String image_url;
    /**
     * The like and stamp result callbacks read this field, so each result is written to the row
     * tapped most recently.
     */
    private int mPosition;//点击item获取其位置 从而修改点赞
    private int img_position;//点击图片获取item的位置
    /**
     * Read from the launching intent (-1 when absent) and only sent back to the caller when the
     * user deletes.
     */
    private int position;
    private int is_follow;
    /**
     * Passed through unchanged to ForwardActivity on every forward.
     */
    private List<ForwardPostBean> follow_user_comment_list;
    private LinearLayout moderator_list;
    private View users_top;
    private RelativeLayout rl_talk_login;
    private RelativeLayout rl_talk_market_value;
    private CircleImageView talk_img;
    private LinearLayout mLl_img_view;
    private ImageView mIv_img1,mIv_img2,mIv_img3;
    private TextView mTv_answerNumb,mTv_showcangNumb,mTv_shoucang;
    private MyBoldTextView mTitle_view;
    private ExpandableTextView mContent_view;
    /**
     * Null until a result carrying post info arrives; header, share, collect, answer and forward
     * actions all read it.
     */
    private AskerAllPeopleListBean.PostInfoBean post_info;
    private LinearLayout mLl_shoucangLayout;
    private RelativeLayout answer;

    /**
     * Question id from the int extra "coin_uuid" (0 if absent); every page request uses it.
     */
    private int post_uuid;//问大家的编号

    /**
     * Replaced on each result; copy-link and third-party sharing use it.
     */
    private String share_url;//分享的链接

    private static final String ARTICLE = "4";          //文章
    private static final String TALK = "3";          //帖子
    private static final String QUESTIONS_AND_ANSWERS = "5";          //问答

    /**
     * Time of the previous tap on the answer button, used for a two-second debounce.
     */
    private long lastTime;
    private long lastTime1;

    private static int RESULT_CODE = 1003;//跳转到转发界面的值
    /**
     * Result code returned to the caller, together with position, when the user deletes.
     */
    public static int DELETE_CODE = 1004;//删除文章
    private String parent_uuid;     // 评论 或 转发的 uuid
    private String item_postUuid;
    private String head_img;            //帖子的头像地址
    private String title;               //站内信的帖子的标题
    private String parent_content = ""; // 评论 或 转发的 被评论 被转发的 文章 或 帖子的 简要信息
    private String parent_username = "";// 评论 或 转发的 被评论 被转发的 文章 或 帖子的 发布者
    private ProgressDialog progressDialog;
    /**
     * Kept in a field so the share event can close it; a new dialog replaces it each time sharing
     * is opened.
     */
    private ArticleShareBottomDialog articleShareBottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering with EventBus here lets onEvent and onEventMainThread receive events. The
        // progress dialog stays up until a list result or an error dismisses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_askerallpeople);

        EventBus.getDefault().register(this);

        hideSimpleToolbar();
        hideSearch();
        hideTop();
        showAskerTop();
        showAskerShare();
        setAskerTopName("问大家");
        progressDialog = new ProgressDialog(this, R.style.my_dialog,
                "努力加载中…");
        progressDialog.show();

    }

    @Override
    public AskerAllPeopleView.Presenter createPresenter() {
        return new AskerAllPeoplePresenter(this);
    }

    @Override
    public AskerAllPeopleView.View createView() {
        return this;
    }

    @Override
    public void init() {
        position = getIntent().getIntExtra("position", -1);
        follow_user_comment_list = (List<ForwardPostBean>) getIntent().getSerializableExtra("follow_user_comment_list");
        // The question id is read as an int under the key "coin_uuid", not a string.
        post_uuid = getIntent().getIntExtra("coin_uuid",0);

        /*
         * 头布局的适配器
         * */
        headview = getLayoutInflater().inflate(R.layout.discuz_activity_askerall_top_item,null);
        mTitle_view = headview.findViewById(R.id.title);
        mLl_img_view = headview.findViewById(R.id.ll_askerall_top_img);
        mIv_img1 = headview.findViewById(R.id.askerall_top_img1);
        mIv_img2 = headview.findViewById(R.id.askerall_top_img2);
        mIv_img3 = headview.findViewById(R.id.askerall_top_img3);
        mContent_view = headview.findViewById(R.id.content);
        mTv_answerNumb = headview.findViewById(R.id.tv_item_answer_numb);
        mTv_showcangNumb = headview.findViewById(R.id.tv_item_shoucang_numb);
        mTv_shoucang = headview.findViewById(R.id.tv_askerall_shoucang);
        mLl_shoucangLayout = headview.findViewById(R.id.ll_askerall_shoucang);
        // The header stays hidden until the first list result, so no empty question block is
        // shown.
        headview.setVisibility(View.GONE);

        no_data = this.findViewById(R.id.rl_no_data); //空白页
        smartRefresh = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        answer= findViewById(R.id.rl_askerall_answer);
        discuzAdapter = new AskerAllPeopleAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
       linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(discuzAdapter);


        // The header is added as the first adapter item, which is why the like and stamp callbacks
        // notify mPosition + 1.
        discuzAdapter.addHeaderView(headview);
        // Inflated once here; onLoadMore attaches it only on the first pull past the last page.
        footerview = getLayoutInflater().inflate(R.layout.discuz_item_new_no_footer,null);
        // The first request goes out with currectPage 1 and loadMore false, so its result replaces
        // the adapter data.
        getNetData();//请求网络数据

        // Screen width minus 12dp, converted with ComUtil.dip2px, is the width the
        // ExpandableTextView lays text out in to find where two lines end; on a 1080-pixel screen
        // where 12dp is 36 pixels, it gets 1044.
        int contentWidth = getWindowManager().getDefaultDisplay().getWidth() - ComUtil.dip2px(12);
        mContent_view.initWidth(contentWidth);
        mContent_view.setMaxLines(2);
        onclick();
    }

    /*
     *设置监听事件
     * */
    private void onclick() {
        // Of the toolbar callbacks only back does anything: it closes the page.
        setiOnclik(new BaseActivity.IOnclik() {
            @Override
            public void OnLike() {

            }

            @Override
            public void OnCollect() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void onComment() {

            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3 and currectPage 2, page 3 is requested and appended; at
                // currectPage 3 no request is sent and the layout is told there is no more data.
                if (currectPage < totalPage) {
                    currectPage++;
                    loadMore = true;
                    getNetData();
                } else {
                    loadMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    // control counts end-of-list pulls and is reset on refresh, so the footer is
                    // added on the first such pull of each list load only and never added twice.
                    if (control == 0) {
                        discuzAdapter.addFooterView(footerview);
                    }
                    control++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh goes back to page 1, replaces the list, detaches the footer
                // and resets control so the footer can be added again later.
                loadMore = false;
                currectPage = 1;
                discuzAdapter.removeFooterView(footerview);
                control = 0;
                getNetData();
            }
        });

        // Opens the answer detail page with the question's id and post uuid and the tapped
        // answer's comment_uuid.
        discuzAdapter.setItemClickListener(new AskerAllPeopleAdapter.ItemClickListener() {
            @Override
            public void itemOnclick(int position) {
                System.out.println("新position===" + position);
                ARouter.getInstance()
                        .build("/discuz/AskerAllDetailActivity")
                        .withInt("id",post_info.getId())
                        .withString("post_uuid",post_info.getPost_uuid())
                        .withString("comment_uuid",discuzAdapter.getData().get(position).getComment_uuid()).navigation();
            }
        });

        // Links inside an answer are handed to the system with ACTION_VIEW, so whatever app
        // handles the URI opens it.
        discuzAdapter.setHttpClickListener(new AskerAllPeopleAdapter.HttpClickListener() {
            @Override
            public void httpClick(String http) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(http));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        // Tapping an image inside an answer opens that answer's detail page (dataPosition is its data index)
        // instead of a preview; the media list is not used.
        discuzAdapter.setImageClickListener(new AskerAllPeopleAdapter.ImageClickListener() {
            @Override
            public void imageOnClick(int position, List<LocalMedia> imageList, int dataPosition) {
                ARouter.getInstance()
                        .build("/discuz/AskerAllDetailActivity")
                        .withInt("id",post_info.getId())
                        .withString("post_uuid",post_info.getPost_uuid())
                        .withString("comment_uuid",discuzAdapter.getData().get(dataPosition).getComment_uuid()).navigation();
            }
        });

        // BaseQuickAdapter passes child-click positions as data indexes with the header left out,
        // so getData().get(position) is the tapped answer; mPosition keeps it for the result
        // callbacks.
        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                System.out.println("1111zzzzzzzzz");
                if (view.getId() == R.id.like_layout) {//点赞
                    // A like is keyed by the answer's comment_uuid, while a stamp uses its numeric
                    // id.
                    getPresenter().sendLike(discuzAdapter.getData().get(position).getComment_uuid());
                } else if (view.getId() == R.id.nolike_layout){ //解除点赞
                    getPresenter().commentStamp(discuzAdapter.getData().get(position).getId());
                }else if (view.getId() == R.id.share_layout) {//转发
                    // Forwarding needs a logged-in user; without one only the login screen opens.
                    if (!ComUtil.getLogin()) {
                        ARouter.getInstance().build("/main/LoginActivity").navigation();
                        return;
                    }
                    transpond(position,true);
                }else if (view.getId() == R.id.answer_layout || view.getId() ==R.id.cl_attention_major) { // 回复
                    ARouter.getInstance()
                            .build("/discuz/AskerAllDetailActivity")
                            .withInt("id",post_info.getId())
                            .withString("post_uuid",post_info.getPost_uuid())
                            .withString("comment_uuid",discuzAdapter.getData().get(position).getComment_uuid()).navigation();

                }else if (view.getId() == R.id.project_img ||view.getId() == R.id.user_name) {   //头像图点击
                    System.out.println("zzzzpppppp");
                    // Avatar or name opens that answer author's personal center, keyed by the
                    // author's user_uuid.
                    Intent intent = new Intent(AskerAllPeopleActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_uuid", discuzAdapter.getData().get(position).getUser_data().getUser_uuid());
                    startActivity(intent);
                }
            }
        });
        /**
         * 点击收藏的2种状态的切换
         * **/
        mLl_shoucangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                    return;
                }
                getPresenter().upDateCollection(post_info.getId(),post_info.getUser_id());
            }
        });

        /**
         * 点击回答调转到回答界面
         * **/
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                    return;
                }
                // The check compares against the previous tap, and lastTime is updated after every
                // tap, rejected or not: a tap at 0 ms opens the page, one at 1500 ms shows the
                // wait toast, and one at 3000 ms is rejected again because only 1500 ms passed
                // since the last tap.
                if (System.currentTimeMillis() - lastTime >= 2000L) {
                    ARouter.getInstance()
                            .build("/discuz/AskerOfferActivity")
                            .withString("uuid",post_info.getPost_uuid())
                            .withString("post_title",post_info.getTitle())
                            .withBoolean("ask_people",true)
                            .navigation();
                }else{
                    ToastUtil.initToast("请稍等~");
                }
                lastTime = System.currentTimeMillis();
            }
        });




        // Each header thumbnail opens the preview at its own index (0, 1 or 2) into selectList,
        // whose order matches the question's picture list.
        mIv_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(AskerAllPeopleActivity.this)
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(0,selectList);
            }
        });
        mIv_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(AskerAllPeopleActivity.this)
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(1,selectList);
            }
        });
        mIv_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(AskerAllPeopleActivity.this)
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(2,selectList);
            }
        });
    }


    /**
     * 请求网络数据
     */
    private void getNetData() {
        // Page size is fixed at 10; callers set currectPage and loadMore first, since this method
        // reads them as they are.
        isRefresh = true;
        getPresenter().getAskerAllPeopleDate(post_uuid,currectPage, 10);
    }

    /*
     * 请求数据成功回调
     * */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    public void getAskerAllPeopleResult(AskerAllPeopleListBean bean) {

        // The spinner and refresh animations are stopped before the null check, so they end even
        // when the response has no post info.
        progressDialog.dismiss();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        headview.setVisibility(View.VISIBLE);
        post_info = bean.getPost_info();
        // Without post info the method returns here, leaving the answer list and totalPage from
        // this response unused.
        if (post_info == null){
            return;
        }
        share_url = post_info.getShare_url();
        if (post_info != null){
            if (!TextUtils.isEmpty(post_info.getTitle())){
                mTitle_view.setText(post_info.getTitle());
            }
            if (!TextUtils.isEmpty(post_info.getContent())){
                mContent_view.setOriginalText(post_info.getContent());
            }
        }
        // The picture list is read without a null check; only its size decides whether the image
        // row is shown.
        List<String> pics = post_info.getPic();
        // Only the first three pictures get thumbnails, one per image view. With four or more,
        // the first three are loaded, yet selectList still receives every picture.
        if (pics.size() > 0){
            System.out.println("显示");
            mLl_img_view.setVisibility(View.VISIBLE);
            if (pics.size() == 1){
                Glide.with(this).load(pics.get(0)).into(mIv_img1);
            }else if (pics.size() == 2){
                Glide.with(this).load(pics.get(0)).into(mIv_img1);
                Glide.with(this).load(pics.get(1)).into(mIv_img2);
            }else{
                Glide.with(this).load(pics.get(0)).into(mIv_img1);
                Glide.with(this).load(pics.get(1)).into(mIv_img2);
                Glide.with(this).load(pics.get(2)).into(mIv_img3);
            }
            // 每次刷新都重新生成预览列表，避免图片重复
            selectList.clear();
            for (int i=0; i<pics.size();i++){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pics.get(i));
                localMedia.setPosition(i);
                selectList.add(localMedia);
            }
        }else{
            System.out.println("隐藏");
            mLl_img_view.setVisibility(View.GONE);
        }
        // The answer and collection counts are converted to text by concatenating with an empty
        // string.
        mTv_answerNumb.setText(post_info.getComment_count()+"");
        mTv_showcangNumb.setText(post_info.getCollection_count()+"");
        // Only is_collection equal to 1 shows the grey collected state; any other value shows the
        // red "collect" state.
        if(post_info.getIs_collection() == 1){
            mTv_shoucang.setText("已收藏");
            mTv_shoucang.setTextColor(getResources().getColor(R.color.textcolor));
            mLl_shoucangLayout.setBackground(getResources().getDrawable(R.drawable.shape_asker_allpeople_shoucang_gray));
        }else{
            mTv_shoucang.setText("收藏问题");
            mTv_shoucang.setTextColor(getResources().getColor(R.color.white));
            mLl_shoucangLayout.setBackground(getResources().getDrawable(R.drawable.shape_asker_allpeople_shoucang_red));
        }
        // totalPage is updated before the list so the next onLoadMore compares against the newest
        // page count.
        totalPage = bean.getTotalPage();
        // A non-null empty list clears every row, even when it is the answer to a load-more
        // request.
        if (bean.getList() != null && bean.getList().size() == 0) {
            discuzAdapter.getData().clear();
            discuzAdapter.notifyDataSetChanged();
        } else {
            // loadMore picks append for a load-more request and replace for the first load, a
            // refresh or a reload.
            if (loadMore) {
                discuzAdapter.addData(bean.getList());
            } else {
                discuzAdapter.setNewData(bean.getList());
            }
        }
    }

    @Override
    public void getCollectionResult(AskerCollectionBean bean) {
        // Repaints only the button from the toggle result; the collection count text is left
        // unchanged until the next list load.
        if(bean.getIs_collection() == 1){
            mTv_shoucang.setText("已收藏");
            mTv_shoucang.setTextColor(getResources().getColor(R.color.textcolor));
            mLl_shoucangLayout.setBackground(getResources().getDrawable(R.drawable.shape_asker_allpeople_shoucang_gray));
        }else{
            mTv_shoucang.setText("收藏问题");
            mTv_shoucang.setTextColor(getResources().getColor(R.color.white));
            mLl_shoucangLayout.setBackground(getResources().getDrawable(R.drawable.shape_asker_allpeople_shoucang_red));
        }

    }

    @Override
    public void getCommentStampResult(AskerStampBean bean) {
        // Copies the three like-related values from the stamp response into the row at mPosition,
        // then redraws it one position lower to skip the header.
        discuzAdapter.getData().get(mPosition).setOn_like(bean.getOn_like());
        discuzAdapter.getData().get(mPosition).setUp_like(bean.getUp_like());
        discuzAdapter.getData().get(mPosition).setLike_count(bean.getLike_count());
        discuzAdapter.notifyItemChanged(mPosition+1);
    }

    @Override
    public void sendLikeResult(SendLikeBean bean) {
            // After a like, on_like is always set to 0, while up_like and the like count come from
            // the response; the +1 skips the header.
            discuzAdapter.getData().get(mPosition).setOn_like(0);
            discuzAdapter.getData().get(mPosition).setUp_like(bean.getIs_my_like());
            discuzAdapter.getData().get(mPosition).setLike_count(bean.getTotal_like());
            discuzAdapter.notifyItemChanged(mPosition+1);
    }

    /*
     * 请求数据错误回调
     * */
    @Override
    public void onError() {
        // On failure the spinner and both animations stop, and the list stays as it was.
        progressDialog.dismiss();
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load-more animation when the page leaves the foreground.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    /**
     * With the default thread mode this runs on whichever thread posted the event, and it closes
     * the share dialog if one was ever opened.
     */
    @Subscribe
    public void onEvent(AskerPeopleShareBean askerPeopleShareBean){
        System.out.println("走了没有？？？？？？");
        if (articleShareBottomDialog!=null){
            System.out.println("llllllllllll");
            articleShareBottomDialog.dismiss();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBean baseEventBean) {
        // Only this message value triggers a reload; every other BaseEventBean is ignored.
        if (baseEventBean.getmMsg() == 1179651) {
            System.out.println("回调成功");
            // autoRefreshAnimationOnly plays the refresh animation without calling onRefresh, so
            // the same reset as onRefresh is repeated by hand below.
            smartRefresh.autoRefreshAnimationOnly();
            // Reloads from page 1 and clears loadMore, so the result replaces the list.
            loadMore = false;
            currectPage = 1;
            discuzAdapter.removeFooterView(footerview);
            control = 0;
            getNetData();
        }
    }

    @Override
    protected void onTopShareOnClick() {
        super.onTopShareOnClick();
        // A new dialog is built on every tap and stored so onEvent can dismiss the current one.
        articleShareBottomDialog = new ArticleShareBottomDialog();
        articleShareBottomDialog.show(getSupportFragmentManager(), "");
        articleShareBottomDialog.setShareTopDialogItemClickListener(new ArticleShareBottomDialog.ShareActionListener() {
            @Override
            public void onTranspond(ArticleShareBottomDialog dialog) {
                // With iscomment false the position argument is not read, and the question itself
                // is forwarded.
                transpond(0,false);
            }

            @Override
            public void onWechat(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.WEIXIN);
                dialog.slideOut();
            }

            @Override
            public void onFriends(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.slideOut();
            }

            @Override
            public void onWebo(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.SINA);
                dialog.slideOut();
            }

            @Override
            public void onCopyLink(ArticleShareBottomDialog dialog) {
                // Puts share_url on the system clipboard as plain text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", share_url);
                cm.setPrimaryClip(mClipData);
                dialog.slideOut();
                ToastUtil.initToast("复制成功");
            }

            @Override
            public void onDelete(ArticleShareBottomDialog dialog) {
                // Deleting sends no request here: it returns the list position received at launch,
                // under the code DELETE_CODE, and closes the page.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                dialog.slideOut();
                setResult(DELETE_CODE, intent);
                finish();
            }

            @Override
            public void onQQ(ArticleShareBottomDialog dialog) {
                sharePlatform(SHARE_MEDIA.QQ);
                dialog.slideOut();
            }
            @Override
            public void onCancel(ArticleShareBottomDialog dialog) {
                dialog.slideOut();
            }
        });
    }

    /**
     * 第三方分享
     * @param sharePlatform 第三方平台：微信、QQ、微博
     */
    private void sharePlatform(SHARE_MEDIA sharePlatform) {
        // Only QQ, WeChat and Weibo are checked for an installed client; WEIXIN_CIRCLE, which
        // equals none of them, skips the check.
        if (sharePlatform.equals(SHARE_MEDIA.QQ)) {
            if (!AppIsInstallUtils.isQQClientAvailable(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        }else if (sharePlatform.equals(SHARE_MEDIA.WEIXIN)) {
            if (!AppIsInstallUtils.isWeixinAvilible(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        }else if (sharePlatform.equals(SHARE_MEDIA.SINA)) {
            if (!AppIsInstallUtils.isWeboClientAvailable(this)) {
                ToastUtil.initToast("您的手机未安装该应用");
                return;
            }
        }
        UMWeb web = new UMWeb(share_url);
        StringBuilder stringBuilder = new StringBuilder();
        String title=post_info.getTitle();
        // The description is built from the two counts, e.g. 3 answers and 5 collections give
        // "3个回答，5人收藏".
        stringBuilder.append(post_info.getComment_count()+"个回答，"+post_info.getCollection_count()+"人收藏");
        // Concatenating with an empty string turns a null title into the text "null" rather than
        // passing null.
        web.setTitle(title+"");//标题
        web.setDescription(stringBuilder.toString());//描述
        // An empty image_url makes the thumbnail fall back to the bundled share logo.
        if(!TextUtils.isEmpty(image_url)){
            web.setThumb(new UMImage(this, image_url));
        }else{
            web.setThumb(new UMImage(this, R.drawable.logo_share));
        }
        // ShareResultListener receives the share outcome from the share SDK.
        new ShareAction(this)
                .setPlatform(sharePlatform)
                .withMedia(web)
                .setCallback(new ShareResultListener(this)).share();
    }

    /**
     * Builds the extras for ForwardActivity from either one answer row (iscomment true) or the
     * question itself (iscomment false).
     */
    private void transpond(int position,boolean iscomment) {
        Intent intent = new Intent(this, ForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("follow_user_comment_list", (Serializable) follow_user_comment_list);
        // For an answer, parent_title is empty, the parent_uuid extra carries the answer's
        // post_uuid, comment_uuid is added and isAsker is true; the fields parent_uuid and title
        // are cleared as a side effect.
        if (iscomment){
            parent_content = discuzAdapter.getData().get(position).getContent();
            bundle.putString("parent_content", parent_content);
            parent_username = discuzAdapter.getData().get(position).getUser_data().getName();
            bundle.putString("parent_username", parent_username);
            title = "";
            bundle.putString("parent_title", title);
            head_img = discuzAdapter.getData().get(position).getUser_data().getHead_img();
            bundle.putString("imgurl", head_img);
            bundle.putString("comment_uuid",discuzAdapter.getData().get(position) .getComment_uuid());
            parent_uuid = "";
            item_postUuid = discuzAdapter.getData().get(position).getPost_uuid();
            bundle.putString("parent_uuid", item_postUuid);
            bundle.putBoolean("isAsker",true);//问大家评论转发
            bundle.putString("last_post_uuid", String.valueOf(item_postUuid));
        }else{
            // For the question, both parent_uuid and last_post_uuid are the question's post uuid,
            // and isAskerAllPeople is set in addition to isAsker false.
            bundle.putString("parent_content", post_info.getContent());
            bundle.putString("parent_username", post_info.getUser_name());
            bundle.putString("parent_title", post_info.getTitle());
            bundle.putString("imgurl", post_info.getUser_head_img());
            bundle.putString("parent_uuid", post_info.getPost_uuid());
            bundle.putString("last_post_uuid", post_info.getPost_uuid());
            bundle.putBoolean("isAsker",false);//问大家本身转发
            bundle.putBoolean("isAskerAllPeople",true);//是否为问大家转发
        }
        // Both branches set type to true and start ForwardActivity without waiting for a result.
        bundle.putBoolean("type", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base class handles results; this page takes no action on them.
        super.onActivityResult(requestCode, resultCode, data);
    }



}
