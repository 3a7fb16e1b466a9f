/*
 * Shows selectable rows with a title, a description, a checked/unchecked icon pair and an optional
 * reward quota. It tracks the selection in a map keyed by adapter position minus one. On bind, a
 * state already in selectedIds takes precedence over the item's is_selected flag, so a toggled row
 * keeps its state when it is rebound. toggleSelection flips the icons of the stored holder and
 * records the id or an empty string, but leaves the bean untouched. Taps on root_view are
 * delivered as child clicks to the host.
 */
package com.briratix.module_search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckGetForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索Adapter
 */

public class HelpCheckGetFormAdapter extends BaseQuickAdapter<HelpCheckGetForm.ListBean,BaseViewHolder> {

    private List<HelpCheckGetForm.ListBean> beans;
    /**
     * Holder last bound for each key; entries are replaced on rebind and never removed.
     */
    private Map<Integer, BaseViewHolder> holders= new HashMap<>();


    /**
     * Id string for a selected key, empty string for an unselected one; it decides selection on
     * later binds of that key.
     */
    private Map<Integer, String> selectedIds= new HashMap<>();

    public HelpCheckGetFormAdapter() {
        super(R.layout.item_help_check_getform_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCheckGetForm.ListBean item) {

        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder helper, final HelpCheckGetForm.ListBean item) {
        if(!TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_title,item.getTitle());
        }else{
            helper.setText(R.id.tv_title,"");
        }

        if(!TextUtils.isEmpty(item.getDescribe())){
            helper.setText(R.id.tv_des,item.getDescribe());
        }else{
            helper.setText(R.id.tv_des,"");
        }

        int key=helper.getAdapterPosition()-1;
        // For example, key 2 mapped to "" is unselected even when is_selected is 1; a key that is
        // not yet in the map falls back to is_selected equal to 1.
        boolean selected=selectedIds.containsKey(key)?!TextUtils.isEmpty(selectedIds.get(key)):item.getIs_selected()==1;
        if(selected){
            helper.getView(R.id.select_false).setVisibility(View.GONE);
            helper.getView(R.id.select_true).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.select_true).setVisibility(View.GONE);
            helper.getView(R.id.select_false).setVisibility(View.VISIBLE);
        }


        // An empty quota hides the reward view; otherwise the view is shown with the quota text as
        // is.
        if(!TextUtils.isEmpty(item.getReward_quota())){
            helper.getView(R.id.tv_getform_numb_value).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_getform_numb_value,item.getReward_quota());
        }else{
            helper.getView(R.id.tv_getform_numb_value).setVisibility(View.GONE);

        }


        holders.put(helper.getAdapterPosition()-1,helper);

        // Records the id when the row binds as selected, else an empty string (not selected), as
        // toggleSelection does.
        selectedIds.put(key,selected?String.valueOf(item.getId()):"");

        helper.addOnClickListener(R.id.root_view);

    }

    public void setData(List<HelpCheckGetForm.ListBean> beans){
        this.beans=beans;
    }

    /**
     * Only the holder stored under key position is changed. A position that was never bound does
     * nothing. The bean's is_selected flag is not written, so the map alone records the toggle,
     * and bindItem reads it back. beans must come from setData and be indexed by the same keys.
     */
    public void toggleSelection(int position) {

        for(Map.Entry<Integer, BaseViewHolder> entry:holders.entrySet()){

            BaseViewHolder bholder=entry.getValue();

            if(entry.getKey()==position){
                if(bholder.getView(R.id.select_true).getVisibility()==View.VISIBLE){
                    bholder.getView(R.id.select_true).setVisibility(View.GONE);
                    bholder.getView(R.id.select_false).setVisibility(View.VISIBLE);


                    selectedIds.put(position,"");
                }else{
                    bholder.getView(R.id.select_false).setVisibility(View.GONE);
                    bholder.getView(R.id.select_true).setVisibility(View.VISIBLE);


                    selectedIds.put(position,String.valueOf(beans.get(position).getId()));
                }

            }
        }


    }

    /**
     * Returns the field itself, not a copy, so later binds and toggles are visible through it.
     */
    public Map<Integer, String> getSelectedIds(){

        return selectedIds;
    }
}
