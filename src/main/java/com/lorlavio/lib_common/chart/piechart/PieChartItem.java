/*
 * One pie slice: its size value and its label.
 */
package com.lorlavio.lib_common.chart.piechart;

public interface PieChartItem {
    float getValue();
    String getLabel();
}
