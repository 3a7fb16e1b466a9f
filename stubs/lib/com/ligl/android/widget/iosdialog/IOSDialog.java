// Stand-in for library iOSDialog (com.ligl.android.widget.iosdialog, not served): a plain dialog with a message and
// a negative and a positive button; a button calls its listener and closes the dialog.
package com.ligl.android.widget.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IOSDialog extends Dialog {

    public IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private CharSequence positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public IOSDialog create() {
            IOSDialog dialog = new IOSDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(context);
            text.setText(message);
            root.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            if (negativeText != null) buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            if (positiveText != null) buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public IOSDialog show() {
            IOSDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private Button button(final IOSDialog dialog, CharSequence label, final DialogInterface.OnClickListener listener, final int which) {
            Button b = new Button(context);
            b.setText(label);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(dialog, which);
                    dialog.dismiss();
                }
            });
            return b;
        }
    }
}
