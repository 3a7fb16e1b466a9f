/*
 * Marker popup shown over a highlighted chart point, listing rows in a RecyclerView: one for the
 * axis label at the entry's x index and, unless the type is "piechart", one per series at that
 * index. Callers set axis labels and, for non-pie types, series data, names and colors before a
 * highlight occurs. The chart then calls refreshContent, which rebuilds the shared row list and
 * hands it to the adapter, and getOffset to place the view.
 */
package com.lorlavio.lib_common.chart;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.adapter.MarkViewAdapter;
import com.lorlavio.lib_common.bean.MarkerViewBean;
import com.lorlavio.lib_common.chart.linechart.LineChartItem;
import com.lorlavio.lib_common.utils.ComUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//定制化的标记视图，与图标进行绑定

public class XYMarkerView extends MarkerView {
    /**
     * Labels indexed by x; while this is null, refreshContent leaves the rows unchanged.
     */
    private List<String> axisLabels;
    /**
     * One item list per series; read only for non-"piechart" types, where it must be non-null once
     * axis labels are set.
     */
    List<List<LineChartItem>> lineSetData;
    private RecyclerView titleView;
    private MarkViewAdapter adapter;
    private List<MarkerViewBean> markerViewBeans = new ArrayList<>();
    private DecimalFormat decimalFormat;
    private String chartType;
    /**
     * Series titles, indexed in step with lineSetData; when set, it needs an element for every
     * series, as does the color list.
     */
    private List<String> names;
    private List<Integer> colors;

    /**
     * Inflates custom_marker_view and wires its RecyclerView to a fresh adapter with a vertical
     * linear layout.
     */
    public XYMarkerView(Context context, String chartType) {
        super(context, R.layout.custom_marker_view);
        this.chartType = chartType;
        titleView = (RecyclerView) findViewById(R.id.markview_title);
        titleView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter != null) {
            adapter = null;
        }
        adapter = new MarkViewAdapter();
        titleView.setAdapter(adapter);
        decimalFormat = new DecimalFormat("###,##0.00");
    }

    public void setLineSetData(List<List<LineChartItem>> lineSetData) {
        this.lineSetData = lineSetData;
    }

    public void setAxisLabels(List<String> labels) {
        this.axisLabels = labels;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (axisLabels != null) {
            // The row list is reused across highlights, so it is cleared first to drop the
            // previous point's rows.
            markerViewBeans.clear();
            for (int i = 0; i < axisLabels.size(); i++) {
                if (e != null) {
                    // The float x is compared with the int index, so a row is added only when x is
                    // exactly a whole number within the label range.
                    if (i == e.getX()) {
                        MarkerViewBean markerViewBean = new MarkerViewBean();
                        // Only the label whose index equals e.getX() is shown, with every colon
                        // removed, e.g. "Jan:" becomes "Jan".
                        markerViewBean.setTitle(axisLabels.get(i).replace(":", ""));
                        if ("piechart".equals(chartType)) {
                            // For the pie type the row shows the entry's y with a percent sign,
                            // e.g. 42.5 gives "42.5%".
                            markerViewBean.setValue(e.getY() + "%");
                        } else {
                            markerViewBean.setValue("");
                        }
                        markerViewBeans.add(markerViewBean);
                    }
                }
            }
            if (!"piechart".equals(chartType)) {
                // Each series contributes at most one row, taken from its item at index x, so
                // series rows follow the label row in series order.
                for (int i = 0; i < lineSetData.size(); i++) {
                    List<LineChartItem> dataLine = lineSetData.get(i);
                    List<Entry> values = new ArrayList<>();
                    for (int j = 0; j < dataLine.size(); j++) {
                        if (e != null) {
                            if (j == e.getX()) {
                                MarkerViewBean markerViewBean = new MarkerViewBean();
                                if (names != null) {
                                    markerViewBean.setTitle(names.get(i));
                                }
                                if (colors != null) {
                                    markerViewBean.setColor(colors.get(i));
                                }
                                markerViewBean.setValue(ComUtil.getBigNumber("" + dataLine.get(j).getValue()));
                                markerViewBeans.add(markerViewBean);
                            }
                        }
                    }
                }
            }

            adapter.setNewData(markerViewBeans);
        }
        // The superclass call still runs when no labels are set, so the marker is measured and
        // laid out on every highlight.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally on the point and puts its bottom edge at the point, e.g.
        // a 200×80 view gives (-100, -80); odd widths round toward zero through integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    /**
     * Colors are ARGB ints read by series index.
     */
    public void setMap_color(List<Integer> colors) {
        this.colors = colors;
    }
}
