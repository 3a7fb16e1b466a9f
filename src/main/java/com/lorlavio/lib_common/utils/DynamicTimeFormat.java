package com.lorlavio.lib_common.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time of the last refresh for the refresh header: only the time today, month and day this year,
 * the whole date before; a "%s" in the given format is replaced by it.
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private final String format;

    public DynamicTimeFormat(String format) {
        super("M-d HH:mm", Locale.CHINA);
        this.format = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = now.get(Calendar.YEAR) != then.get(Calendar.YEAR) ? "yyyy-M-d HH:mm"
                : now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "M-d HH:mm";
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        return toAppendTo.append(format.contains("%s") ? String.format(format, time) : format + time);
    }
}
