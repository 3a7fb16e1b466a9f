// Stand-in for library Tencent X5 web engine (com.tencent.smtt.export.external.interfaces): the answer to a page's dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void cancel();
}
