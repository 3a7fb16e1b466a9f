// Stand-in for library Meituan Walle (com.meituan.android.walle): an unsigned host build carries no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * The library reads the channel written into the APK signing block; this host has no signed
     * APK, so there is never a channel and callers use their fallback.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
