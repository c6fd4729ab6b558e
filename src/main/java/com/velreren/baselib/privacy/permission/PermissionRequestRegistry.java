/*
 * Process-wide holder of permission result callbacks. PermissionHelper.requestPermissions creates
 * INSTANCE, with its list, once and registers a receiver for it.
 */
package com.velreren.baselib.privacy.permission;

import androidx.annotation.RestrictTo;

import java.util.concurrent.CopyOnWriteArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PermissionRequestRegistry {
	public CopyOnWriteArrayList<PermissionRequest2.PermissionResultCallback> callbacks;
	public static volatile PermissionRequestRegistry INSTANCE;
}
