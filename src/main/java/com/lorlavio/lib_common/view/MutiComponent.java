/*
 * Supplies a guide overlay with a one-line white text bubble for a highlighted view, anchored
 * below it, centred on it and shifted down by a y offset of 10 with no sideways shift.
 */
package com.lorlavio.lib_common.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;

/**
 * Guide bubble with one line of text under the highlighted view.
 */
public class MutiComponent implements Component {
    /**
     * The bubble's text, fixed at construction; each getView call builds a new text view from it.
     */
    private final String text;

    public MutiComponent(String text) {
        this.text = text;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is given in pixels, so the bubble's inner margin looks smaller on denser
        // screens.
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
