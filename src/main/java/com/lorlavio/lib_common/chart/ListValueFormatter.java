/*
 * Maps an axis value to a label from a fixed list by index.
 */
package com.lorlavio.lib_common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class ListValueFormatter implements IAxisValueFormatter {

    private List<String> labels;

    public ListValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (labels.get(((int) value % labels.size())));
    }
}
