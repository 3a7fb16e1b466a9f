/*
 * Adds copy-on-long-press to a TextView. A long press shows a small popup near the view, and
 * tapping the popup copies the view's text to the clipboard, closes the popup and shows a
 * confirmation toast.
 */
package com.lorlavio.lib_common.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.popup.CommonPopupWindow;
import com.lorlavio.lib_common.utils.ToastUtil;

public class CopyHelper {
    //长按文本时弹出复制窗口，点击后把文本复制到剪贴板
    public static void attachCopyListener(final Context context,
                                          final TextView textView) {
        // Each long press builds and shows a new popup; earlier popups are not tracked here.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextView conentview = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.attention_coin_layout, null);
                final PopupWindow popup =
                        new CommonPopupWindow.Builder(context)
                                .setContentView(conentview)
                                .setText("复制")
                                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setAnimationStyle(R.style.AnimDown)
                                .setTouchable(true)
                                .build();
                int[] localLocation = new int[2];
                textView.getLocationInWindow(localLocation);

                // Placed 20 px right of the view's left edge and its height plus 40 px above its
                // top, e.g. a 60 px tall view at (100, 500) in the window gives (120, 400).
                popup.showAtLocation(textView, Gravity.NO_GRAVITY,
                        localLocation[0] + 20,
                        localLocation[1] - textView.getHeight() - 40);
                popup.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //点击复制
                        ClipboardManager clipboardManager =
                                (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData
                                .newPlainText("Label", textView.getText().toString());
                        clipboardManager.setPrimaryClip(mClipData);
                        popup.dismiss();
                        ToastUtil.initToast("复制成功");
                    }
                });
                // Leaving the event unconsumed lets the view's own long-press handling also run,
                // such as text selection on a selectable view.
                return false;//返回false，不消耗长按事件
            }
        });
    }
}
