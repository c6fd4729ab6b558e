/*
 * Holds the parameters for PermissionHelper.openStorageAccess. Action 1 uses only context, scene
 * and bizParams; other actions also need fileTitle and an existing, non-empty file at filePath.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;

import java.util.Map;

/**
 * Params for storage request.
 */
public final class StorageRequest {
	public Context context;

	public String sceneType;

	public Map<String, String> bizParams;

	/**
	 * The value 1 selects the path without a file, and every other value is handled as saving the
	 * given file.
	 */
	public int action;

	public String fileTitle;

	public String filePath;

	public StorageResultCallback callback;

	/**
	 * For returning request result.
	 */
	public interface StorageResultCallback {
		void onResult(boolean result);
	}

	/**
	 * For Action-Read.
	 */
	public interface StorageCompletionCallback {
		void onComplete();
	}
}
