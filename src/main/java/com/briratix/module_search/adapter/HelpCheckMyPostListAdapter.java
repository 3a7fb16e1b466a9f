/*
 * Binds the rows of the user's posted help requests. Each row gets an HTML title with the queried
 * value in red and an action button whose label depends on type. Cancel and delete buttons appear
 * for particular types, a reward value shows only when listMode is 1, and a state text comes from
 * type_title. Four child views are registered so the host's item-child click listener can tell
 * them apart.
 */
package com.briratix.module_search.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckDetailList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索Adapter
 */

public class HelpCheckMyPostListAdapter extends BaseQuickAdapter<HelpCheckDetailList.ListBean,BaseViewHolder> {

    private List<HelpCheckBuildBean.QlJsonBean> beans;
    private Map<Integer, BaseViewHolder> holders= new HashMap<>();


    private Map<Integer, String> selectedIds= new HashMap<>();

    /**
     * Fixed at construction; compared with 1 on every bind.
     */
    private int listMode;

    /**
     * Only a listMode of 1 shows the reward value.
     */
    public HelpCheckMyPostListAdapter(int listMode) {
        super(R.layout.item_help_check_myinfo_list, null);
        this.listMode=listMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCheckDetailList.ListBean item) {

        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final HelpCheckDetailList.ListBean item) {


        if(!TextUtils.isEmpty(item.getTitle())){
            // The title is inserted into the markup as is, inside a red font tag, and
            // Html.fromHtml renders it as styled text.
            helper.setText(R.id.tv_title, Html.fromHtml("求助查询<font color='#E20000'>"+item.getTitle()+"</font>的相关信息"));

        }else{
            helper.setText(R.id.tv_title,"");
        }


        // Type 1 gets the 填写信息 label; every other type gets 查看详情.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_detail, "填写信息");
        } else {
            helper.setText(R.id.tv_detail, "查看详情");
        }

        // Only type 7 shows the cancel button.
        if(item.getType()==7){
            helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
        }


        // Only type 4 hides the detail button and shows the delete button.
        if(item.getType()==4){
            // For type 4 this hides the detail button, so the label chosen above is not seen.
            helper.getView(R.id.tv_detail).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete_special).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete_special).setVisibility(View.GONE);

        }


        if(listMode==1){

            // An empty quota clears the text, but the view is still shown.
            if(!TextUtils.isEmpty(item.getReward_quota())){
                helper.setText(R.id.tv_numb_value,item.getReward_quota());
            }else{
                helper.setText(R.id.tv_numb_value,"");
            }
            helper.getView(R.id.tv_numb_value).setVisibility(View.VISIBLE);
        }else{
            // When listMode is not 1 the reward view is hidden whatever the quota holds.
            helper.getView(R.id.tv_numb_value).setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(item.getType_title())){
            helper.setText(R.id.tv_state,item.getType_title());
        }else{
            helper.setText(R.id.tv_state,"");
        }


        // root_view, tv_detail, tv_cancel and tv_delete_special all reach the host's item-child
        // click listener, which can tell them apart by view id.
        helper.addOnClickListener(R.id.root_view).addOnClickListener(R.id.tv_detail).addOnClickListener(R.id.tv_cancel).addOnClickListener(R.id.tv_delete_special);

    }

}
