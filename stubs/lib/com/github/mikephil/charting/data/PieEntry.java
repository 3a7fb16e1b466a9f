// Stand-in for MPAndroidChart's PieEntry (library not served): one slice, value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
