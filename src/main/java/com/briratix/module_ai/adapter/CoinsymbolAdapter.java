/*
 * Binds each coin-symbol row of a BaseQuickAdapter list: the item is cast to
 * AiroboDetailBean.SymbolListBean, its symbol text is set, and its look is switched by the
 * is_selected flag. Taps on the click area reach the adapter's child-click listener.
 */
package com.briratix.module_ai.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_ai.R;
import com.lorlavio.lib_common.bean.ai.AiroboDetailBean;

public class CoinsymbolAdapter extends BaseQuickAdapter {
    private String selectedColor;
    private String unselectedColor;
    public CoinsymbolAdapter(){
        super(R.layout.ai_coinsymbol_item);
        selectedColor = "#E20000";
        unselectedColor = "#333333";
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a SymbolListBean fails this cast with a ClassCastException.
        bindSymbol(helper, (AiroboDetailBean.SymbolListBean)item);

    }

    protected void bindSymbol(BaseViewHolder helper, AiroboDetailBean.SymbolListBean symbolItem) {
        helper.setText(R.id.coinsymbol_name,symbolItem.getCoinSymbol());
        // Only the exact value 1 counts as selected. Any other value gets the unselected color,
        // text size 14 and a hidden highlight background, because setGone(id, false) hides the
        // view with GONE.
        if(symbolItem.getIs_selected()==1){
            helper.setTextColor(R.id.coinsymbol_name, Color.parseColor(selectedColor));
            ((TextView)helper.getView(R.id.coinsymbol_name)).setTextSize(16);
            helper.setGone(R.id.coinsymbol_selected_bg,true);
        }else{
            helper.setTextColor(R.id.coinsymbol_name, Color.parseColor(unselectedColor));
            ((TextView)helper.getView(R.id.coinsymbol_name)).setTextSize(14);
            helper.setGone(R.id.coinsymbol_selected_bg,false);
        }
        helper.addOnClickListener(R.id.coinsymbol_onclick);
    }

}
