// Stand-in for library Umeng Xiaomi push channel (org.android.agoo.xiaomi): plain, registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
    }
}
