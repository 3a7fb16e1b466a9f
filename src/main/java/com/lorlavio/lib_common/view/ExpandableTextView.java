package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/** Text cut to its max lines with "…"; a tap shows all of it (when the opener allows), another tap cuts it again. */
public class ExpandableTextView extends AppCompatTextView {
    private int foldedLines = Integer.MAX_VALUE;
    private boolean expanded;
    private OpenExpandableText openExpandableText;

    /** Asked before the text is expanded; false keeps it cut. */
    public interface OpenExpandableText {
        boolean is_open();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        foldedLines = getMaxLines();
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded && openExpandableText != null && !openExpandableText.is_open()) return;
                expanded = !expanded;
                ExpandableTextView.super.setMaxLines(expanded ? Integer.MAX_VALUE : foldedLines);
            }
        });
    }

    /** The width the text is laid out in. */
    public void initWidth(int width) {
        setMaxWidth(width);
    }

    @Override
    public void setMaxLines(int maxLines) {
        foldedLines = maxLines;
        super.setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
    }

    public void setOpenExpandableText(OpenExpandableText openExpandableText) {
        this.openExpandableText = openExpandableText;
    }

    public void setOriginalText(CharSequence text) {
        setText(text);
    }
}
