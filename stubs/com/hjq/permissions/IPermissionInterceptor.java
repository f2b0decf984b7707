package com.hjq.permissions;

/**
 * Stand-in for the XXPermissions library's permission-request interceptor (not served).
 */
public interface IPermissionInterceptor {
}
