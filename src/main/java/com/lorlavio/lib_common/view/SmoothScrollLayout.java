/*
 * Rebuilds a vertical list of rows from two parallel lists, pairing texts and images by index;
 * each row holds a 20 dp square avatar loaded with Glide and a single-line text.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/** A strip of recommended posts, one line each: the author's avatar and the post's text. */
public class SmoothScrollLayout extends LinearLayout {

    public SmoothScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> texts, List<String> images) {
        removeAllViews();
        // 20 dp in pixels: at density 3 the avatar is 60 px square.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            ImageView avatar = new ImageView(getContext());
            line.addView(avatar, new LayoutParams(size, size));
            // The text list sets the row count; a row past the end of the image list keeps an
            // empty avatar.
            if (i < images.size()) Glide.with(getContext()).load(images.get(i)).into(avatar);
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setText(texts.get(i));
            line.addView(text);
            addView(line);
        }
    }
}
