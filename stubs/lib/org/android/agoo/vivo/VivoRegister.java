// Stand-in for library Umeng vivo push channel (org.android.agoo.vivo): plain, registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
