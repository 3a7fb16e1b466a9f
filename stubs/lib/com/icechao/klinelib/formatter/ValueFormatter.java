// Stand-in for klinelib's ValueFormatter (com.icechao.klinelib, not served): y values with two decimals unless overridden.
package com.icechao.klinelib.formatter;

import java.util.Locale;

public class ValueFormatter {
    public String format(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
