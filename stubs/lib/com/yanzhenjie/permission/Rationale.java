// Stand-in for library AndPermission 1.x (com.yanzhenjie.permission): go on with or drop a pending request.
package com.yanzhenjie.permission;

public interface Rationale {
    void cancel();

    void resume();
}
