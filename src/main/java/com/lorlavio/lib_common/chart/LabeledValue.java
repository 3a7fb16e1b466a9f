/*
 * Mutable bar-chart entry holding a label and a double value; getTitle and getLabel return the
 * same label.
 */
package com.lorlavio.lib_common.chart;

import com.lorlavio.lib_common.chart.barchart.ChartEntry;

public class LabeledValue implements ChartEntry {
    private String label;
    private double value;

    public LabeledValue(double value, String label) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The stored double is narrowed to float on each read, so precision beyond float is lost in
     * the chart.
     */
    @Override
    public float getValue() {
        return (float) value;
    }

    @Override
    public String getTitle() {
        return label;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
