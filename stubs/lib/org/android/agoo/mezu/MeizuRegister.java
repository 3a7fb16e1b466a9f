// Stand-in for library Umeng Meizu push channel (org.android.agoo.mezu): plain, registers nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
