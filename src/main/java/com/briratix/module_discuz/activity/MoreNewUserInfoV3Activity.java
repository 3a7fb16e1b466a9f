/*
 * Shows the complete list of posts for one type value passed in the intent. The list comes from a
 * single request through DiscuzV3Presenter, with no paging or pull-to-refresh. init sets up the
 * toolbar, title, recycler view and adapter, makes the request and then wires the listeners. The
 * response arrives in getNewUserResultV3All, whose list becomes the adapter data as it is. Tapping
 * a row's title or forward area opens PostDetailActivity for that row's post_uuid.
 */
package com.briratix.module_discuz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_discuz.R;
import com.briratix.module_discuz.adapter.NewUserV3AllAdapter;
import com.briratix.module_discuz.presenter.discuz.presenter.DiscuzV3Presenter;
import com.briratix.module_discuz.presenter.discuz.view.DiscuzV3View;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanList;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanListV3;
import com.lorlavio.lib_common.bean.discuz.NewUserBeanV3All;
import com.lorlavio.lib_common.utils.ToastUtil;

public class MoreNewUserInfoV3Activity extends BaseActivity<DiscuzV3View.View, DiscuzV3View.Presenter> implements DiscuzV3View.View {

    private RecyclerView recyclerView;
    private NewUserV3AllAdapter discuzAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * The type extra from the launching intent; it is the only argument of the list request and is
     * null if the intent lacks it.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuz_activity_more_v3);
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
        setTitle(getIntent().getStringExtra("title"));
        recyclerView = findViewById(R.id.recyclerview);
        discuzAdapter = new NewUserV3AllAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(discuzAdapter);
        getNetData();
        OnClick();
    }

    /**
     * Only the toolbar's back action does anything; the row listener relies on discuzAdapter
     * having been created in init.
     */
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
                MoreNewUserInfoV3Activity.this.finish();
            }
        });

        discuzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the forward area and the title open a post.
                if (view.getId() == R.id.forward_layout || view.getId() == R.id.content_title) {
                    // position indexes the adapter data set in getNewUserResultV3All, so the
                    // tapped row's own post is opened.
                    NewUserBeanV3All.ListBean contextListBean = discuzAdapter.getData().get(position);
                    String post_uuid = contextListBean.getPost_uuid();
                    forwardPost(post_uuid);
                }
            }
        });
    }

    private void getNetData() {
        // Requests the whole list for type at once; each answer replaces what is shown.
        getPresenter().getNewUserV3All(type);
    }

    private void forwardPost(String post_uuid) {
        Intent intent = new Intent(MoreNewUserInfoV3Activity.this, PostDetailActivity.class);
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
     * Errors are ignored here, and the list keeps its previous contents.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onDeletePostResult() {
        // Reruns the full request after a deletion, replacing the list with the fresh result.
        getNetData();
    }

    @Override
    public void getNewUserResultV3(NewUserBeanListV3 bean) {
    }

    @Override
    public void getNewUserResultV3All(NewUserBeanV3All bean) {
        // Replaces all rows with the response list; there is no append path because this screen
        // does not page.
        discuzAdapter.setNewData(bean.getList());
    }

}
