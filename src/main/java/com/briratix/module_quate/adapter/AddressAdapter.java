/*
 * Binds a list of address strings. The address held by the adapter is drawn in the normal text
 * color and is not clickable; every other address is drawn in blue and registered for child clicks
 * on its text view.
 */
package com.briratix.module_quate.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briratix.module_quate.R;

public class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    String address;
    /**
     * Only rows bound after this call see the new address. Nothing here asks the list to redraw.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public AddressAdapter(String address) {
        super(R.layout.quate_item_address, null);
        this.address=address;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(BaseViewHolder helper, String item) {
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.address, item);
            // The comparison is exact. A non-empty item that differs only in letter case counts as
            // a different address and becomes a blue, clickable row. Empty or null items skip all
            // binding and keep whatever the recycled view showed.
            if(!item.equals(address)){
                TextView addressText= (TextView) helper.getView(R.id.address);
                addressText.setTextColor(mContext.getResources().getColor(R.color.blue_text));

                helper.addOnClickListener(R.id.address);
            }else{
                TextView addressText= (TextView) helper.getView(R.id.address);
                addressText.setTextColor(mContext.getResources().getColor(R.color.text_color));

            }

        }
    }
}
