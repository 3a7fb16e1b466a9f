/*
 * Callback that hands a single string result back to its caller.
 */
package com.briratix.module_searchboss;

public interface ResultCallback {
    void onResult(String result);
}
