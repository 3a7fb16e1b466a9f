// Stand-in for klinelib's KLineChartView (com.icechao.klinelib, not served): a plain View keeping its adapter, modes, formatters and loading state.
package com.icechao.klinelib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

import com.icechao.klinelib.adapter.KLineChartAdapter;
import com.icechao.klinelib.formatter.DateFormatter;
import com.icechao.klinelib.formatter.ValueFormatter;
import com.icechao.klinelib.utils.SlidListener;
import com.icechao.klinelib.utils.Status;

/**
 * Only the adapter, loading flag and line state can be read back through getters; no other stored
 * setting is read, and with no onDraw nothing is drawn, unlike the library's chart, which draws
 * candles, indicators, the grid and the loading state.
 */
public class KLineChartView extends View {
    private KLineChartAdapter adapter;
    /**
     * An adapter change only calls invalidate, which shows nothing new here because this View
     * draws no content of its own.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() { invalidate(); }
    };
    private boolean animLoadData = true, betterX = true, loading, showSelected;
    private int gridColumns = 4, gridRows = 4;
    private float overScrollRange, scaleXMax = 2f, scaleXMin = 0.5f;
    private DateFormatter dateTimeFormatter;
    private ValueFormatter valueFormatter, volFormatter;
    private SlidListener slidListener;
    private Status.ShowCrossModle showCrossModle = Status.ShowCrossModle.SELECT_BOTH;
    private Status.TouchCrossModel touchCrossModel = Status.TouchCrossModel.SHOW_CLOSE;
    private Status.KlineStatus klineStatus = Status.KlineStatus.K_LINE;
    private Status.MainStatus mainStatus = Status.MainStatus.MA;
    private Status.IndexStatus indexStatus = Status.IndexStatus.NONE;

    public KLineChartView(Context context) { super(context); }

    public KLineChartView(Context context, AttributeSet attrs) { super(context, attrs); }

    public KLineChartView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public KLineChartView setAdapter(KLineChartAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        return this;
    }

    public KLineChartAdapter getAdapter() { return adapter; }

    public KLineChartView setAnimLoadData(boolean withAnim) { animLoadData = withAnim; return this; }

    public KLineChartView setDateTimeFormatter(DateFormatter formatter) { dateTimeFormatter = formatter; return this; }

    public KLineChartView setGridColumns(int columns) { gridColumns = columns; return this; }

    public KLineChartView setGridRows(int rows) { gridRows = rows; return this; }

    public KLineChartView setBetterX(boolean betterX) { this.betterX = betterX; return this; }

    public KLineChartView setOverScrollRange(float range) { overScrollRange = range; return this; }

    public KLineChartView setSelectedTouchModle(Status.ShowCrossModle model) { showCrossModle = model; return this; }

    public KLineChartView setCrossFollowTouch(Status.TouchCrossModel model) { touchCrossModel = model; return this; }

    public KLineChartView setSlidListener(SlidListener listener) { slidListener = listener; return this; }

    public KLineChartView setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; return this; }

    public KLineChartView setVolFormatter(ValueFormatter formatter) { volFormatter = formatter; return this; }

    /** Shows the loading state over the chart until hideLoading(). */
    public KLineChartView showLoading() { loading = true; invalidate(); return this; }

    public void hideLoading() { loading = false; invalidate(); }

    public boolean isShowLoading() { return loading; }

    public void hideSelectData() { showSelected = false; invalidate(); }

    public void setKlineState(Status.KlineStatus status) { klineStatus = status; invalidate(); }

    public Status.KlineStatus getKlineState() { return klineStatus; }

    public void changeMainDrawType(Status.MainStatus status) { mainStatus = status; invalidate(); }

    public void setIndexDraw(Status.IndexStatus status) { indexStatus = status; invalidate(); }

    public void setScaleXMax(float max) { scaleXMax = max; }

    public void setScaleXMin(float min) { scaleXMin = min; }
}
