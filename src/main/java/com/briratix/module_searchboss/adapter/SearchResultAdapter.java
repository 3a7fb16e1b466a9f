/*
 * Binds a single list of search results that mixes project rows and person rows, choosing the row
 * layout from each bean's show_type. Project rows show an icon and name plus a horizontal nested
 * list built from user_list. Person rows show a photo, name, a project-count line, project text
 * and, only when other_user_list has entries, a titled horizontal nested list of related people. A
 * tap on any nested item passes that item's uuid to the UuidClickListener given through
 * setUuidListener, so the listener must be set before such taps. Person rows also register
 * R.id.layout as a child-click view for the host to handle.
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

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchBossBean, BaseViewHolder> {


    /**
     * The two view-type values must equal the show_type values that come back in SearchBossBean,
     * because the row type is read straight from that field.
     */
    public static final int TYPE_PERSON = 2;
    public static final int TYPE_PROJECT = 1;
    private UuidClickListener uuidListener;

    /**
     * Each view type is registered with its layout here; a show_type of 1 gets
     * searchboss_item_project and 2 gets searchboss_item_resultperson.
     */
    public SearchResultAdapter(List<SearchBossBean> data) {
        super(data);
        addItemType(TYPE_PERSON, R.layout.searchboss_item_resultperson);
        addItemType(TYPE_PROJECT,R.layout.searchboss_item_project);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Returns show_type unchanged, so the switch in bindItem binds nothing for a row whose
        // value is neither 1 nor 2.
        return getItem(position).getShow_type();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBossBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, SearchBossBean bossBean){
        switch (holder.getItemViewType()){
            case TYPE_PROJECT:
                Glide.with(mContext).load(bossBean.getIcon())
                        .into((CircleImageView) holder.getView(R.id.project_img));

                // Name falls back from name_cn to name_en; for example, an empty name_cn with
                // name_en "Acme" shows "Acme". The final "" branch clears text a recycled holder
                // may still show from an earlier row.
                if(!TextUtils.isEmpty(bossBean.getName_cn())){
                    holder.setText(R.id.name,bossBean.getName_cn());
                }else if(!TextUtils.isEmpty(bossBean.getName_en())){
                    holder.setText(R.id.name,bossBean.getName_en());
                }else{
                    holder.setText(R.id.name,"");
                }

                RecyclerView project_item_recyclerview = holder.getView(R.id.project_item_recyclerview);
                // A new layout manager and nested adapter are made on every bind, so a recycled
                // holder never keeps the previous row's nested list or handler.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                project_item_recyclerview.setLayoutManager(linearLayoutManager);

                SearchProjectItemAdapter projectAdapter = new SearchProjectItemAdapter();
                project_item_recyclerview.setAdapter(projectAdapter);

                projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // position indexes the nested adapter's own data, so the uuid belongs to
                        // the tapped user in this row's user_list, not to the outer row.
                        uuidListener.onUuidClick(projectAdapter.getData().get(position).getUuid());
                    }
                });


                projectAdapter.setNewData(bossBean.getUser_list());


                break;
            case TYPE_PERSON:
                Glide.with(mContext).load(bossBean.getPic_url()).into((CircleImageView)holder.getView(R.id.head_img));

                if(!TextUtils.isEmpty(bossBean.getName_cn())){
                    holder.setText(R.id.name,bossBean.getName_cn());
                }else if(!TextUtils.isEmpty(bossBean.getName_en())){
                    holder.setText(R.id.name,bossBean.getName_en());
                }else{
                    holder.setText(R.id.name,"");
                }

                // project_num is turned into a String before formatting, so it fills the format
                // string as text; for example, 3 is passed as "3".
                String desc = String.format(mContext.getString(R.string.searchboss_join_detail), bossBean.getProject_num()+"");

                holder.setText(R.id.desc,desc);

                if(!TextUtils.isEmpty(bossBean.getProject_list())){
                    holder.setText(R.id.project_join_detail,bossBean.getProject_list());
                }else{
                    holder.setText(R.id.project_join_detail,"");
                }

                // A null or empty other_user_list hides the tip and sets the nested adapter to
                // null, so a recycled holder does not keep showing another row's related people.
                if(bossBean.getOther_user_list() == null || bossBean.getOther_user_list().size() == 0){
                    holder.getView(R.id.static_tip).setVisibility(View.GONE);
                    ((RecyclerView) holder.getView(R.id.related_person_recyclerview)).setAdapter(null);
                }else{
                    holder.getView(R.id.static_tip).setVisibility(View.VISIBLE);
                    RecyclerView relatedRecyclerView = holder.getView(R.id.related_person_recyclerview);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    relatedRecyclerView.setLayoutManager(layoutManager);

                    SearchProjectItemAdapter projectAdp = new SearchProjectItemAdapter();
                    relatedRecyclerView.setAdapter(projectAdp);

                    projectAdp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            uuidListener.onUuidClick(projectAdp.getData().get(position).getUuid());
                        }
                    });

                    projectAdp.setNewData(bossBean.getOther_user_list());
                }

                // Only person rows register this view, so clicks on it reach the outer adapter's
                // item-child listener only for TYPE_PERSON rows.
                holder.addOnClickListener(R.id.layout);


                break;


        }

    }


    /**
     * Must be called before nested rows can be tapped, because both nested click handlers call
     * uuidListener with no null check.
     */
    public void setUuidListener(UuidClickListener uuidListener){
        this.uuidListener = uuidListener;
    }






    public interface UuidClickListener{

        void onUuidClick(String userId);
    }
}
