// Stand-in for ARouter's TextUtils (com.alibaba.android.arouter.utils).
package com.alibaba.android.arouter.utils;

public class TextUtils {
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
