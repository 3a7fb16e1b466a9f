// Stand-in for library Umeng OPPO push channel (org.android.agoo.oppo): plain, registers nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
