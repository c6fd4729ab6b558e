/*
 * Creates, on first use, one process-wide holder of the storage callback lists and registers a
 * StoragePermissionReceiver for it on the storage listener action. Both lists are filled before
 * INSTANCE is published, so every registry returned by getInstance has non-null lists.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.RestrictTo;

import java.util.concurrent.CopyOnWriteArrayList;

import app.contact.StoragePermissionReceiver;
import app.receiver.ReceiverRegistrar;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StorageRegistry {
	public CopyOnWriteArrayList<StorageRequest.StorageResultCallback> storageCallbacks;
	public CopyOnWriteArrayList<StorageRequest.StorageCompletionCallback> completionCallbacks;

	public static volatile StorageRegistry INSTANCE;

	/**
	 * Get instance, create if absent.
	 */
	public static StorageRegistry getInstance(Context context) {
		// The volatile read skips the lock once the registry exists. The second check inside the
		// lock stops two racing threads from each registering a receiver, and only the first
		// call's context is used.
		if (INSTANCE == null) {
			synchronized (StorageRegistry.class) {
				if (INSTANCE == null) {
					StorageRegistry registry = new StorageRegistry();
					registry.storageCallbacks = new CopyOnWriteArrayList<>();
					registry.completionCallbacks = new CopyOnWriteArrayList<>();
					StoragePermissionReceiver receiver = new StoragePermissionReceiver(registry);
					ReceiverRegistrar.registerReceiver(context, receiver, new IntentFilter("qiyi.receiver.storage.permission.listener"));

					INSTANCE = registry;
				}
			}
		}
		return INSTANCE;
	}
}
