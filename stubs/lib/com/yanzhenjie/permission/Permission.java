// Stand-in for library AndPermission 1.x (com.yanzhenjie.permission): a permission request being built.
package com.yanzhenjie.permission;

public interface Permission {
    Permission permission(String... permissions);

    Permission requestCode(int requestCode);

    Permission rationale(RationaleListener listener);

    void send();
}
