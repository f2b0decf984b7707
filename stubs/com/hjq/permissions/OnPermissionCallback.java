package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library's result callback (not served): the granted
 * permissions (allGranted when every asked one is), then the denied ones.
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
