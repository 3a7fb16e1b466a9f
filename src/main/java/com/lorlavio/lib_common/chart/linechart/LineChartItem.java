/*
 * One line point: its Y value and its X-axis label.
 */
package com.lorlavio.lib_common.chart.linechart;

public interface LineChartItem {

    float getValue();

    String getLabel();

}
