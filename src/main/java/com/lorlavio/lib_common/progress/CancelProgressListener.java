/*
 * Callback run when the user cancels a loading dialog, as ProgressHandler uses it.
 */
package com.lorlavio.lib_common.progress;

public interface CancelProgressListener {
    /**
     * 取消加载进度框监听
     */
    void onCancelProgress();
}
