// Stand-in for library Umeng Huawei push channel (org.android.agoo.huawei): plain, registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
