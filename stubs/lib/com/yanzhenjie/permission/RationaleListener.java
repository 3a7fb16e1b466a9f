// Stand-in for library AndPermission 1.x (com.yanzhenjie.permission): asked before re-requesting a denied permission.
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
