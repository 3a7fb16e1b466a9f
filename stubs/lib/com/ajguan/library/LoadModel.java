// Stand-in for EasyRefreshLayout's LoadModel (library not served).
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, ADVANCE_MODEL, NONE
}
