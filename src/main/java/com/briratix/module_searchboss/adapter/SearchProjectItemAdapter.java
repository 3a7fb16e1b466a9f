/*
 * Binds one user inside a project row of SearchAdapter: photo, display name and a short
 * description. The row's layout view is registered for child clicks, so SearchAdapter's listener
 * can pick the user's uuid by position.
 */
package com.briratix.module_searchboss.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_searchboss.R;
import com.lorlavio.lib_common.bean.search.SearchBossBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchProjectItemAdapter extends BaseQuickAdapter<SearchBossBean.OtherUserListBean, BaseViewHolder> {
    public SearchProjectItemAdapter() {
        super(R.layout.searchboss_item_projetcitem, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBossBean.OtherUserListBean item) {
        bindProjectItem(helper, item);
    }

    protected void bindProjectItem(BaseViewHolder helper, SearchBossBean.OtherUserListBean item) {
        //head_img
        CircleImageView headImg = helper.getView(R.id.person_head);
        Glide.with(mContext).load(item.getPic_url()).into(headImg);
        //name
        if (!TextUtils.isEmpty(item.getName_cn())) {
            helper.setText(R.id.name, item.getName_cn());
        } else if (!TextUtils.isEmpty(item.getName_en())) {
            helper.setText(R.id.name, item.getName_en());
        }else{
            helper.setText(R.id.name,"");
        }
        //desc
        if (!TextUtils.isEmpty(item.getRole())) {
            helper.setText(R.id.desc, item.getRole());
        } else if (!TextUtils.isEmpty(item.getIntro_cn())) {
            helper.setText(R.id.desc, item.getIntro_cn());
        }else{
            helper.setText(R.id.desc,"");
        }
        // This registration is what makes SearchAdapter's OnItemChildClickListener fire for a tap
        // anywhere on the layout view.
        helper.addOnClickListener(R.id.layout);
    }
}
