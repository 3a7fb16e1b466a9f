/*
 * Shows selectable rows with a title, a description and a pair of checked/unchecked icons, and
 * tracks which rows are selected. Each bind stores the row's view holder and its id string in two
 * maps. Both maps are keyed by adapter position minus one. toggleSelection finds the stored holder
 * for a key, flips its icons, then updates the id map and the is_selected flag of the bean at that
 * index in the list given to setData. getSelectedIds hands out the id map, in which an empty
 * string means not selected.
 */
package com.briratix.module_search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_search.R;
import com.lorlavio.lib_common.bean.helpcheck.HelpCheckBuildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索Adapter
 */

public class HelpCheckBuildSelectAdapter extends BaseQuickAdapter<HelpCheckBuildBean.QlJsonBean,BaseViewHolder> {

    private List<HelpCheckBuildBean.QlJsonBean> beans;
    /**
     * Holder last bound for each key, where the key is adapter position minus one (position 3
     * gives key 2); entries are overwritten on rebind and never removed.
     */
    private Map<Integer, BaseViewHolder>holders= new HashMap<>();


    /**
     * Id string for each key while its row is selected, empty string otherwise; keys stay after a
     * row scrolls away.
     */
    private Map<Integer, String>selectedIds= new HashMap<>();

    public HelpCheckBuildSelectAdapter() {
        super(R.layout.item_help_check_select_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCheckBuildBean.QlJsonBean item) {

        bindItem(helper, item);
    }

    /**
     * Exactly one of select_true and select_false is left visible, mirroring is_selected;
     * toggleSelection later reads that visibility as the row's current state.
     */
    protected void bindItem(final BaseViewHolder helper, final HelpCheckBuildBean.QlJsonBean item) {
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

        if(item.getIs_selected()==1){
            helper.getView(R.id.select_false).setVisibility(View.GONE);
            helper.getView(R.id.select_true).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.select_true).setVisibility(View.GONE);
            helper.getView(R.id.select_false).setVisibility(View.VISIBLE);
        }

        holders.put(helper.getAdapterPosition()-1,helper);

        // Records the id when the row shows as selected, an empty string otherwise.
        selectedIds.put(helper.getAdapterPosition()-1,item.getIs_selected()==1?String.valueOf(item.getId()):"");

    }

    public void setData(List<HelpCheckBuildBean.QlJsonBean> beans){
        this.beans=beans;
    }

    /**
     * Scans every stored holder and acts only on the one whose key equals position, so a key that
     * was never bound changes nothing. beans.get(position) requires setData to have been given a
     * list indexed by the same keys.
     */
    public void toggleSelection(int position) {

        for(Map.Entry<Integer, BaseViewHolder> entry:holders.entrySet()){

            BaseViewHolder bholder=entry.getValue();

            if(entry.getKey()==position){
                // The state is taken from the visible icon, not from the bean, so the icons and
                // the map stay in step even if the bean was changed elsewhere.
                if(bholder.getView(R.id.select_true).getVisibility()==View.VISIBLE){
                    bholder.getView(R.id.select_true).setVisibility(View.GONE);
                    bholder.getView(R.id.select_false).setVisibility(View.VISIBLE);


                    selectedIds.put(position,"");
                    beans.get(position).setIs_selected(0);
                }else{
                    bholder.getView(R.id.select_false).setVisibility(View.GONE);
                    bholder.getView(R.id.select_true).setVisibility(View.VISIBLE);


                    selectedIds.put(position,String.valueOf(beans.get(position).getId()));
                    beans.get(position).setIs_selected(1);
                }

            }
        }


    }

    /**
     * Returns the field itself, so later binds and toggles show through in the caller's reference.
     */
    public Map<Integer, String> getSelectedIds(){

        return selectedIds;
    }
}
