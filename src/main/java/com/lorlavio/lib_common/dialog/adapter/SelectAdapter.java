/*
 * Binds SelectItemBean rows into the select_item layout, showing each item's text in its selected
 * or default color string and reporting taps on the text view as child clicks.
 */
package com.lorlavio.lib_common.dialog.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.SelectItemBean;

public class SelectAdapter extends BaseQuickAdapter<SelectItemBean, BaseViewHolder> {
    public SelectAdapter() {
        // Starts with null data; rows come from whatever list the caller sets later.
        super(R.layout.select_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectItemBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,SelectItemBean item){
        helper.setText(R.id.textView,item.getText());
        if(item.isSelected()){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // both color fields must hold valid color text.
            helper.setTextColor(R.id.textView,Color.parseColor(item.getSelectedColor()));
        }else{
            helper.setTextColor(R.id.textView,Color.parseColor(item.getDefColor()));
        }
        helper.addOnClickListener(R.id.textView);
    }
}
