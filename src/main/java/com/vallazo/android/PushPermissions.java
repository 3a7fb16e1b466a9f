/*
 * Groups three custom permission name strings under the nested Names class, each beginning with
 * the com.vallazo.android prefix.
 */
package com.vallazo.android;

public final class PushPermissions {

    public static final class Names {

        public static final String C2D_MESSAGE_PERMISSION = "com.vallazo.android.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.vallazo.android.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.vallazo.android.permission.MIPUSH_RECEIVE";

    }

}
