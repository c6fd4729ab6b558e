/*
 * Holds the parameters of a permission request, filled in by the caller and read by
 * PermissionHelper.requestPermissions, which stores the callback in PermissionRequestRegistry.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Params for permission request.
 */
public final class PermissionRequest2 {
	public Context context;

	public String sceneType;

	public Map<String, String> bizParams;

	/**
	 * Must be non-empty. The first entry drives the scene-state check and all default dialog
	 * texts.
	 */
	public String[] permissions;

	public String dialogTitle;

	public String dialogContent;

	public String systemTitle;

	public String systemContent;

	public int style;

	public boolean allowTimeLimitGuide;

	public PermissionResultCallback callback;

	/**
	 * For returning request result.
	 */
	public interface PermissionResultCallback {
		void onResult(String msg, List permissions);
	}
}
