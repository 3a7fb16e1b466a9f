// Stand-in for library AndPermission 1.x (com.yanzhenjie.permission): asks the Activity for the permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

class DefaultPermission implements Permission, Rationale {
    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestCode;
    private RationaleListener rationaleListener;
    private String[] deniedPermissions;

    DefaultPermission(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Permission permission(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    @Override
    public Permission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public Permission rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    /**
     * All granted already: the Activity's onRequestPermissionsResult gets all granted at once.
     * Otherwise, when one of the denied permissions was refused before and a rationale listener is
     * set, the listener is asked first (resume requests, cancel reports them denied); else the
     * system is asked through ActivityCompat.requestPermissions.
     */
    @Override
    public void send() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (!AndPermission.hasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        deniedPermissions = denied.toArray(new String[0]);
        if (deniedPermissions.length == 0) {
            deliver(PackageManager.PERMISSION_GRANTED);
            return;
        }
        boolean showRationale = false;
        for (String permission : deniedPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationale = true;
                break;
            }
        }
        if (showRationale && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, this);
        } else {
            resume();
        }
    }

    @Override
    public void resume() {
        ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
    }

    @Override
    public void cancel() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = AndPermission.hasPermission(activity, permissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }

    private void deliver(int result) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = result;
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
