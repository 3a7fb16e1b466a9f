/*
 * A choice sheet. newInstance stores the caller's list, and onCreateView shows it in a
 * RecyclerView through SelectAdapter. A child click inside a row calls ItemSelectListener with the
 * matching element of items and its position. onStart sets the window to full width at the bottom
 * on a transparent background and adds the main_menu_animstyle animations.
 */
package com.lorlavio.lib_common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.bean.SelectItemBean;
import com.lorlavio.lib_common.dialog.adapter.SelectAdapter;

import java.util.ArrayList;

/**
 * Bottom sheet listing choices; a tap on a row reports the row and its index to the listener,
 * which closes the sheet itself (slideOutAndDismiss).
 */
public class SelectDialog extends DialogFragment {
    /**
     * Starts as an empty list, so the adapter gets a list even when the dialog is created without
     * newInstance.
     */
    private ArrayList<SelectItemBean> items = new ArrayList<>();
    private ItemSelectListener itemSelectListener;

    public interface ItemSelectListener {
        void onItemSelect(SelectItemBean selectItemBean, int index);
    }

    public static SelectDialog newInstance(ArrayList<SelectItemBean> items) {
        SelectDialog dialog = new SelectDialog();
        // Keeps the reference the caller passed, so a later change the caller makes to that list
        // is what items.get reads on click.
        dialog.items = items;
        return dialog;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_select, container, false);
        RecyclerView list = root.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectAdapter adapter = new SelectAdapter();
        list.setAdapter(adapter);
        // Positions reported by the adapter are used as indexes into items, so both must hold the
        // rows in the same order.
        adapter.setNewData(items);
        // Only child-view clicks handled by BaseQuickAdapter reach this handler, not a plain tap
        // on the whole row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemSelectListener != null) {
                    // For example, a tap in the third row passes items.get(2) and the index 2.
                    itemSelectListener.onItemSelect(items.get(position), position);
                }
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // The only step beyond ArticleShareBottomDialog.atBottom: this style gives the window its
        // enter and exit transitions.
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    /** Closes the sheet; the window's exit animation slides it down. */
    public void slideOutAndDismiss() {
        // State loss is allowed, so closing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }
}
