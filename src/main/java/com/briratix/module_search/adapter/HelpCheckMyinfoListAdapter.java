/*
 * Binds the rows of the user's information queries, using the same row layout as
 * HelpCheckMyPostListAdapter. Each row gets an HTML title built from title and list_title and an
 * action label chosen by type. A reward view is shown only when listMode is 1, and a state text
 * comes from type_title. Taps on the row and on the detail button reach the host as child clicks.
 */
package com.briratix.module_search.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckMyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索Adapter
 */

public class HelpCheckMyinfoListAdapter extends BaseQuickAdapter<HelpCheckMyInfo.ListBean,BaseViewHolder> {

    private List<HelpCheckBuildBean.QlJsonBean> beans;
    private Map<Integer, BaseViewHolder> holders= new HashMap<>();


    private Map<Integer, String> selectedIds= new HashMap<>();

    private int listMode;

    /**
     * Only a listMode of 1 shows tv_numb_value.
     */
    public HelpCheckMyinfoListAdapter(int listMode) {
        super(R.layout.item_help_check_myinfo_list, null);
        this.listMode=listMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCheckMyInfo.ListBean item) {

        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final HelpCheckMyInfo.ListBean item) {


        if(!TextUtils.isEmpty(item.getTitle())){
            // list_title is appended after the red title. A null list_title appears as the text
            // null, because of Java string concatenation.
            helper.setText(R.id.tv_title, Html.fromHtml("查询<font color='#E20000'>"+item.getTitle()+"</font>的"+item.getList_title()));

        }else{
            helper.setText(R.id.tv_title,"");
        }


        // Type 1 gets 填写信息, type 6 gets 重新填写, and every other type gets 查看详情.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_detail, "填写信息");
        }else if(item.getType()==6){
            helper.setText(R.id.tv_detail, "重新填写");
        } else {
            helper.setText(R.id.tv_detail, "查看详情");
        }

        // Only the visibility of tv_numb_value is set here; its text is never assigned by this
        // adapter.
        if(listMode==1){
            helper.getView(R.id.tv_numb_value).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_numb_value).setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(item.getType_title())){
            helper.setText(R.id.tv_state,item.getType_title());
        }else{
            helper.setText(R.id.tv_state,"");
        }


        // Both ids go to the host's item-child click listener, which can tell them apart by view
        // id.
        helper.addOnClickListener(R.id.root_view).addOnClickListener(R.id.tv_detail);

    }

}
