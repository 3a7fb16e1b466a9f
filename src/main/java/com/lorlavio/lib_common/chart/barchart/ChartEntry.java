/*
 * Bar-chart data point: a float value and its category title.
 */
package com.lorlavio.lib_common.chart.barchart;

public interface ChartEntry {
    float getValue();

    String getTitle();
}
