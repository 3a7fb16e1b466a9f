/*
 * Fills a spinner from a list of strings and starts it on the entry equal to the default value.
 * Only selections that differ from the shown entry are forwarded, so the initial selection made by
 * setData is not reported. setDefault_value must come before setData to take effect.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A drop-down of text entries that opens on the default entry and reports each entry the user picks.
 */
public class MySpinner extends AppCompatSpinner {
    private String defaultValue;
    /**
     * Position currently shown, -1 until setData runs; the wrapped listener compares against it to
     * drop repeated and initial selections.
     */
    private int shown = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefault_value(String value) {
        defaultValue = value;
    }

    public void setData(List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        // A default that is null or absent from the list gives indexOf -1, so the first entry is
        // shown; for ["A", "B"] with default "B" this is 1.
        shown = Math.max(0, data.indexOf(defaultValue));
        setSelection(shown);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports the selection that setData makes; since shown already
                // equals it, the caller's listener stays silent.
                if (position != shown) {
                    shown = position;
                    listener.onItemSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
