/*
 * Shows one category of new-user posts, chosen by the type extra, as a mixed list. The category's
 * own posts come first, then a link to the full list, then a titled section of related entries
 * that grows page by page. Requests go through DiscuzV3Presenter with type, a fixed 20 and
 * currectPage, and getNewUserResultV3 turns each response into typed NewUserTypeBean rows for
 * NewUserTypeAdapter. The scroll listener and the result handler share currectPage, totalPage and
 * loadMore. The handler sets totalPage, and the listener advances the page only while it is below
 * that bound and marks the next result for appending. A tap on a row acts according to the row
 * type: it opens the post detail, the full-list screen or a routed detail screen.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.NewUserTypeAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzV3Presenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzV3View;
import com.lorlavio.lib_common.AppConstants;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;
import com.lorlavio.lib_common.bean.discuz.NewUserTypeBean;
import com.lorlavio.lib_common.utils.ComUtil;
import com.lorlavio.lib_common.utils.ToastUtil;
import com.lorlavio.lib_common.view.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class NewUserTypeV3Activity extends BaseActivity<DiscuzV3View.View, DiscuzV3View.Presenter> implements DiscuzV3View.View {

    private RecyclerView recyclerView;


    public LinearLayoutManager linearLayoutManager;
    public EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Chooses in getNewUserResultV3 between appending the built rows (true) and replacing the list
     * (false); it stays false until a scroll-to-end request is made.
     */
    private boolean loadMore;

    /**
     * Last page number from the most recent response; it is 0 until the first result, so no extra
     * page is requested before then.
     */
    private int totalPage;
    /**
     * 1-based page index sent with every request; only the scroll listener moves it forward.
     */
    private int currectPage;

    private NewUserTypeAdapter newUserTypeAdapter;

    /**
     * Category sent with each request, handed on to the full-list screen and used to pick the
     * detail route for related entries.
     */
    private String type;
    /**
     * Used as the toolbar title, as the text of the section-title row and as the title passed to
     * the full-list screen.
     */
    private String title;

    public NewUserTypeV3Activity() {
        loadMore = false;
        totalPage = 0;
        currectPage = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_type);

    }

    @Override
    public DiscuzV3View.Presenter createPresenter() {
        return new DiscuzV3Presenter(this);
    }

    @Override
    public DiscuzV3View.View createView() {
        return this;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();

        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");


        setTitle(title);

        // The toolbar's share slot shows a search icon instead, and its click is handled in
        // onTopShareOnClick.
        setTopShareDrawable(R.mipmap.ic_new_user_search);
        recyclerView = findViewById(R.id.recyclerview);
        newUserTypeAdapter = new NewUserTypeAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newUserTypeAdapter);

        findViewById(R.id.btn_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is routed to the login screen and the method stops,
                // so ReleaseActivity opens only for logged-in users.
                if (!ComUtil.getLogin()) {
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation();
                    return;
                }
                Intent intent = new Intent(NewUserTypeV3Activity.this, ReleaseActivity.class);
                intent.putExtra("type", AppConstants.RELEASE_TYPE_QUESTION);
                startActivity(intent);
            }
        });


        getNetData();

        OnClick();
    }

    private void OnClick() {
        setiOnclik(new IOnclik() {
            @Override
            public void OnCollect() {

            }

            @Override
            public void onUnLike() {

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

            @Override
            public void OnClickRight() {

            }

            @Override
            public void onBack() {
                NewUserTypeV3Activity.this.finish();
            }
        });


        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {

                // Example: after a response with totalPage 3, reaching the end asks for page 2 and
                // then page 3; at page 3 further scrolling only sets loadMore back to false.
                if (currectPage < totalPage) {

                    currectPage++;
                    getNetData();
                    loadMore = true;

                } else {
                    loadMore = false;
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        newUserTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the rows built in getNewUserResultV3, so the row type tells
                // what getObj holds: a ListBean for content rows, an OtherListBean for other rows,
                // null for the more row and the title string for the title row.
                NewUserTypeBean newUserTypeBean = newUserTypeAdapter.getData().get(position);

                switch (newUserTypeBean.getType()) {
                    case NewUserTypeAdapter.TYPE_CONTENT://可以进入详情
                        NewUserBeanListV3.ListBean listBean = (NewUserBeanListV3.ListBean) newUserTypeBean.getObj();
                        String post_uuid = listBean.getPost_uuid();
                        forwardPost(post_uuid);
                        break;
                    case NewUserTypeAdapter.TYPE_MORE:
                        // Opens the unpaged full list for the same type and title.
                        Intent intent = new Intent(
                                NewUserTypeV3Activity.this,
                                MoreNewUserInfoV3Activity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        break;
                    case NewUserTypeAdapter.TYPE_TITLE://无用的界面
                        break;
                    case NewUserTypeAdapter.TYPE_OTHER:
                        NewUserBeanListV3.OtherListBean otherListBean = (NewUserBeanListV3.OtherListBean) newUserTypeBean.getObj();
                        String id = otherListBean.getId();
                        System.out.println("======type====" + type);

                        // The type value picks the showType sent to the detail route: "2" or "5"
                        // gives 7, "3" gives 9, and anything else, including null, gives 10.
                        if ("2".equals(type) || "5".equals(type)) {
                            ARouter.getInstance()
                                    .build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", id)
                                    .withInt("showType", 7)
                                    .navigation();
                        } else if ("3".equals(type)){
                            ARouter.getInstance()
                                    .build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", id)
                                    .withInt("showType", 9)
                                    .navigation();
                        }else {
                            ARouter.getInstance()
                                    .build("/quate/BaseDetailNewActivity")
                                    .withString("uuid", id)
                                    .withInt("showType", 10)
                                    .navigation();
                        }


                        break;
                }


            }
        });

    }

    @Override
    public void onTopShareOnClick() {
        ARouter.getInstance()
                .build("/search/SearchActivity")
                .navigation();
    }

    private void getNetData() {
        // Asks for page currectPage of type, with the fixed count 20.
        getPresenter().getNewUserV3(type, 20, currectPage);
    }

    private void forwardPost(String post_uuid) {
        Intent intent = new Intent(this, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("post_uuid", post_uuid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void releaseContentResult(String bean) {
        if (!TextUtils.isEmpty(bean)) {
            ToastUtil.initToast(bean);
        }
    }

    @Override
    public void getNewUserResult(NewUserBeanList bean) {

    }

    /**
     * Errors are ignored here; the rows and paging state stay as they were.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onDeletePostResult() {
        // Refetches the current page after a deletion, and the result is appended or replaces the
        // rows depending on the current loadMore.
        getNetData();
    }

    @Override
    public void getNewUserResultV3(NewUserBeanListV3 bean) {
        // Stored first so that the scroll listener's bound matches this response.
        totalPage = bean.getTotalPage();

        // Both getList and getOtherList are read without a null check, so the response must carry
        // non-null lists.
        List<NewUserTypeBean> list = new ArrayList<>();

        //add本系列所有信息

        if (currectPage == 1 && !bean.getList().isEmpty()) {//防止重复添加
            for (NewUserBeanListV3.ListBean li : bean.getList()) {
                list.add(new NewUserTypeBean(NewUserTypeAdapter.TYPE_CONTENT, li));
            }
            // Closes the category's own posts; its null object is never read, because the click
            // handler acts on the type alone for this row.
            list.add(new NewUserTypeBean(NewUserTypeAdapter.TYPE_MORE, null));

        }

        // Every response that has related entries adds its own title row first. Example: page 1
        // with 2 posts and 3 related entries gives 7 rows (2 content, 1 more, 1 title, 3 other),
        // and a later page with 4 related entries appends 5 rows.
        if (!bean.getOtherList().isEmpty()) {
            list.add(new NewUserTypeBean(NewUserTypeAdapter.TYPE_TITLE, title));
            for (NewUserBeanListV3.OtherListBean li : bean.getOtherList()) {
                list.add(new NewUserTypeBean(NewUserTypeAdapter.TYPE_OTHER, li));

            }
        }


        if (loadMore) {

            newUserTypeAdapter.addData(list);

        } else {

            newUserTypeAdapter.setNewData(list);
        }

    }

    @Override
    public void getNewUserResultV3All(NewUserBeanV3All bean) {

    }

}
