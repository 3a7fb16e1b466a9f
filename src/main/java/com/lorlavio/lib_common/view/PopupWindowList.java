/*
 * Wraps a ListPopupWindow that shows a list of strings as one-line rows next to an anchor view;
 * item clicks go to the listener given, and hide dismisses the popup.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/** A small menu of text items shown at an anchor view. */
public class PopupWindowList {
    /**
     * Kept only to build the adapter in setItemData.
     */
    private final Context context;
    private final ListPopupWindow popup;

    public PopupWindowList(Context context) {
        this.context = context;
        popup = new ListPopupWindow(context);
    }

    public void setAnchorView(View anchor) {
        popup.setAnchorView(anchor);
    }

    /**
     * Each call replaces the adapter, so the items must be set before show for them to appear.
     */
    public void setItemData(List<String> items) {
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
    }

    public void setModal(boolean modal) {
        popup.setModal(modal);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        popup.setOnItemClickListener(listener);
    }

    public void show() {
        popup.show();
    }

    public void hide() {
        popup.dismiss();
    }
}
