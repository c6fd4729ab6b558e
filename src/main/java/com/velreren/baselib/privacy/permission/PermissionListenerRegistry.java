package com.velreren.baselib.privacy.permission;

import androidx.annotation.RestrictTo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds permission result listeners; instance and its list stay null until assigned.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PermissionListenerRegistry {
	public CopyOnWriteArrayList<PermissionHelper.PermissionResultListener> listeners;
	public static volatile PermissionListenerRegistry instance;
}
