// Stand-in for klinelib's DateFormatter (com.icechao.klinelib, not served): x axis dates as yyyy/MM/dd.
package com.icechao.klinelib.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
    }
}
