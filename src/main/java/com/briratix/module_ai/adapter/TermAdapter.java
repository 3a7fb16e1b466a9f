/*
 * Lists term strings as selectable chips. The term equal to selectedTerm gets the selected color
 * and background, all others get the unselected ones, and taps on the name are reported as child
 * clicks.
 */
package com.briratix.module_ai.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_ai.R;

public class TermAdapter extends BaseQuickAdapter{
    private String selectedColor;
    private String unselectedColor;
    /**
     * Matched with equals against each term. Changing it has no visible effect until the affected
     * rows are bound again.
     */
    private String selectedTerm;

    public String getSelectedTerm() {
        return selectedTerm;
    }

    public void setSelectedTerm(String selectedTerm) {
        this.selectedTerm = selectedTerm;
    }

    public TermAdapter(){
        super(R.layout.ai_term_item);
        selectedColor = "#E20000";
        unselectedColor = "#333333";
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTerm(helper, (String)item);

    }

    protected void bindTerm(BaseViewHolder helper, String termItem) {
        helper.setText(R.id.term_name,termItem);
        // A null selectedTerm matches no term, but a null termItem would throw here.
        if(termItem.equals(selectedTerm)){
            helper.setTextColor(R.id.term_name, Color.parseColor(selectedColor));
            helper.setBackgroundRes(R.id.term_name,R.drawable.ai_term_selected);
        }else{
            helper.setTextColor(R.id.term_name, Color.parseColor(unselectedColor));
            helper.setBackgroundRes(R.id.term_name,R.drawable.ai_term_unselected);
        }
        helper.addOnClickListener(R.id.term_name);
    }

}
