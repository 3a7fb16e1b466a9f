/*
 * Lists the contact entries passed in the launching intent under "contactbean" and copies an
 * entry's text to the clipboard when one of its child views is tapped. The screen has no presenter
 * or view. init sets up the toolbar, a vertical list with dividers and the adapter, then
 * initOnclick wires back navigation and the copy action.
 */
package com.briratix.module_main;

import android.content.ClipData;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briratix.module_main.adapter.ContactAdapter;
import com.lorlavio.lib_common.base.BaseActivity;
import com.lorlavio.lib_common.base.BaseApplication;
import com.lorlavio.lib_common.base.BasePresenter;
import com.lorlavio.lib_common.base.BaseViewImp;
import com.lorlavio.lib_common.bean.main.ContractBean;
import com.lorlavio.lib_common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MineContactActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Read from the intent extra in init and handed straight to the adapter.
     */
    public List<ContractBean> contractBeanList;
    private ContactAdapter adapter;
    /**
     * Holds the most recently copied clip.
     */
    private ClipData clipData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_contactus);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    @Override
    public void init() {
        hideSearch();
        showToolbar();
        setTitleColor(R.color.black);
        setTitle("联系我们");

        // The extra must be an ArrayList of ContractBean; any other non-null Serializable type
        // fails this cast.
        contractBeanList = (ArrayList<ContractBean>) getIntent().getSerializableExtra("contactbean");
        adapter = new ContactAdapter();
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between the vertical rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        // The adapter shows the list exactly as it arrived in the intent.
        adapter.setNewData(contractBeanList);

        initOnclick();
    }

    public void initOnclick() {
        setiOnclik(new IOnclik() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onUnLike() {

            }

            @Override
            public void Onreply() {

            }

            @Override
            public void OnClickRight() {

            }

            @Override
            public void OnShare() {

            }

            @Override
            public void OnLike() {

            }

            @Override
            public void onComment() {

            }

            @Override
            public void OnCollect() {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the text from the tapped entry's index in the adapter's data and labels
                // the clip "text".
                clipData = ClipData.newPlainText("text", ((ContractBean) MineContactActivity.this.adapter.getData().get(position)).getContext());
                // Puts the clip on the clipboard object held by the application, not on one
                // fetched here.
                BaseApplication.getMyApplicationContext().getMyClipboard().setPrimaryClip(clipData);
                // Confirms the copy with a toast using the copied string resource.
                ToastUtil.initToast(getString(R.string.copied));
            }
        });
    }
}
