/*
 * Shows mixed search results as either a person row or a project row. getDefItemViewType maps each
 * bean to one of the two registered layouts, and bindSearch switches on the holder's view type to
 * fill that layout. Project rows contain a horizontal list of users built by
 * SearchProjectItemAdapter. Tapping a user sends its uuid to the OnUuidClickListener given through
 * setListener.
 */
package com.briratix.module_searchboss.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.search.SearchBossBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBossBean, BaseViewHolder> {


    /**
     * show_type 1 selects the project layout; any other value selects the person layout.
     */
    public static final int TYPE_PERSON = 2;
    public static final int TYPE_PROJECT = 1;
    /**
     * This field is read only when a user inside a project row is tapped, so setListener must have
     * run before that tap or the call dereferences null.
     */
    private OnUuidClickListener listener;

    /**
     * The raw list is handed to the base class. addItemType must register a layout for both values
     * getDefItemViewType can return.
     */
    public SearchAdapter(List data) {
        super(data);
        addItemType(TYPE_PERSON, R.layout.searchboss_item_person);
        addItemType(TYPE_PROJECT, R.layout.searchboss_item_project);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchBossBean searchBossBean) {
        bindSearch(baseViewHolder,searchBossBean);
    }

    @Override
    protected int getDefItemViewType(int position) {
        SearchBossBean bean = getItem(position);
        // e.g. show_type 1 gives TYPE_PROJECT, while 2, 0 or 5 all give TYPE_PERSON. Because only
        // these two values come back, bindSearch never reaches its default branch for this
        // adapter's rows.
        return bean.getShow_type() == TYPE_PROJECT ? TYPE_PROJECT : TYPE_PERSON;
    }


    protected void bindSearch(BaseViewHolder helper, SearchBossBean recyclerBean) {
        // The holder's view type comes from getDefItemViewType.
        switch (helper.getItemViewType()) {
            case TYPE_PERSON:
                //head_img
                CircleImageView headImg = helper.getView(R.id.head_img);
                Glide.with(mContext).load(recyclerBean.getPic_url()).into(headImg);
                //name
                if (!TextUtils.isEmpty(recyclerBean.getName_cn())) {
                    // Tries the Chinese name, then the English name, then clears the view, so a
                    // recycled row never shows a stale name.
                    helper.setText(R.id.name, recyclerBean.getName_cn());
                } else if (!TextUtils.isEmpty(recyclerBean.getName_en())) {
                    helper.setText(R.id.name, recyclerBean.getName_en());
                } else {
                    helper.setText(R.id.name, "");
                }
                //desc
                if (!TextUtils.isEmpty(recyclerBean.getRole())) {
                    helper.setText(R.id.desc, recyclerBean.getRole());
                } else {
                    helper.setText(R.id.desc, "");
                }
                //担任职位，数量
                String content = String.format(mContext.getString(R.string.searchboss_join), recyclerBean.getProject_num() + "");
                helper.setText(R.id.contract_unit, content);
                helper.addOnClickListener(R.id.layout);
                break;
            case TYPE_PROJECT:
                //project_img
                CircleImageView projectImg = helper.getView(R.id.project_img);
                Glide.with(mContext).load(recyclerBean.getIcon()).into(projectImg);
                //name
                if (!TextUtils.isEmpty(recyclerBean.getName_cn())) {
                    // Unlike the person branch, there is no clearing else, so with both names
                    // empty the row keeps the name it last showed.
                    helper.setText(R.id.name, recyclerBean.getName_cn());
                } else if (!TextUtils.isEmpty(recyclerBean.getName_en())) {
                    helper.setText(R.id.name, recyclerBean.getName_en());
                }
                //列表点击事件处理
                RecyclerView recyclerView = helper.getView(R.id.project_item_recyclerview);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                // A new nested adapter is built per bind, and the listener captures it, so
                // position indexes this project's own user list.
                final SearchProjectItemAdapter projectItemAdapter = new SearchProjectItemAdapter();
                recyclerView.setAdapter(projectItemAdapter);
                projectItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Forwards the tapped user's uuid to the outer listener rather than
                        // navigating here.
                        listener.onUuidClick(projectItemAdapter.getData().get(position).getUuid());
                    }
                });
                projectItemAdapter.setNewData(recyclerBean.getUser_list());
                break;
            default:
                break;
        }
    }

    public interface OnUuidClickListener {
        void onUuidClick(String uuid);
    }

    /**
     * Replaces any earlier listener; only one receives uuid clicks.
     */
    public void setListener(OnUuidClickListener listener) {
        this.listener = listener;
    }
}
