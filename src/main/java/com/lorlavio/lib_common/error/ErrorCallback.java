/*
 * Single-method callback through which a caller is handed a reported Throwable.
 */
package com.lorlavio.lib_common.error;

public interface ErrorCallback {
    void onError(Throwable e);
}
