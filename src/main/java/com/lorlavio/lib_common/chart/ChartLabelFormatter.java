/*
 * Formats chart axis values as text, choosing the style from the chart type string given at
 * construction; the "linechart" and "marketValue" styles pass the value's String form through
 * ComUtil.getBigNumbertwo, the latter with a leading "$".
 */
package com.lorlavio.lib_common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lorlavio.lib_common.utils.ComUtil;

//坐标轴显示的标签格式化
public class ChartLabelFormatter implements IAxisValueFormatter {

    private String chartType;

    public ChartLabelFormatter(String chartType) {
        this.chartType = chartType;
    }

    @Override
    public String getFormattedValue(float v, AxisBase axis) {
        String value;
        // chartType must be non-null because equals is called on it; any unknown type falls back
        // to the plain String form of the float.
        if (chartType.equals("linechart")) {
            value = String.valueOf(v);
            if (value.length() != 0) {
                value = ComUtil.getBigNumbertwo(value);
            }
        } else if (chartType.equals("piechart")) {
            // Example: 25.0f becomes "25.0", the trailing ".0" is stripped to "25", giving "25%";
            // 12.5f stays "12.5%".
            value = String.valueOf(v).replaceAll("\\.0$", "") + "%";
        } else if (chartType.equals("marketValue")) {
            value = "$" + ComUtil.getBigNumbertwo(String.valueOf(v));
        } else {
            value = String.valueOf(v);
        }
        return value;
    }
}
