// Stand-in for klinelib's KLineChartAdapter (com.icechao.klinelib, not served): holds the candles and tells the chart when they change.
package com.icechao.klinelib.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.icechao.klinelib.entity.KLineEntity;

import java.util.ArrayList;
import java.util.List;

public class KLineChartAdapter<T extends KLineEntity> {
    private final List<T> datas = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    /** Replaces the candles (null gives none). */
    public void resetData(List<T> data) {
        datas.clear();
        if (data != null) datas.addAll(data);
        observable.notifyChanged();
    }

    public int getCount() { return datas.size(); }

    public T getItem(int position) { return datas.get(position); }

    public void registerDataSetObserver(DataSetObserver observer) { observable.registerObserver(observer); }

    public void unregisterDataSetObserver(DataSetObserver observer) { observable.unregisterObserver(observer); }
}
