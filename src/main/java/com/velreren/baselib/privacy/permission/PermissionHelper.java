/*
 * Decides whether a scene-scoped permission or storage access can be used and, when it cannot,
 * opens an in-app activity to ask the user. The check methods turn three inputs into numeric
 * status codes: the scene rule from PrivacyApiPermissionHelper, the system grant state, and a
 * stored per-scene state that is consulted only inside the apps matched by isQiyiApp. The request
 * methods validate their request object and build intent extras for the activity. They then add
 * the caller's callback to a process-wide registry, whose broadcast receiver is registered on
 * first use. The only state this class holds is the cached app flag.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.velreren.baselib.privacy.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import debug.DebugLog;
import app.privacy.device.SystemUtils;
import app.contact.PermissionResultReceiver;
import app.contact.PrivacyApiPermissionHelper;
import app.receiver.ReceiverRegistrar;

/**
 * Privacy permission API.
 */
public final class PermissionHelper {

	/**
	 * Filled lazily by isQiyiApp, and null means not yet computed. Because volatile makes a
	 * written value visible to later readers, concurrent first calls simply compute and store the
	 * same value.
	 */
	public static volatile Boolean cachedQiyiApp;

	/**
	 * Check permission status.
	 *
	 * @param sceneType scene type
	 * @param permission permission ID
	 * @param bizParams biz infos
	 * @return permission status
	 */
	public static int checkPermissionStatus(@NonNull Context context, @NonNull String sceneType, @NonNull String permission, @NonNull Map bizParams) {
		// The scene rule is checked first, so 104 is returned even when the system permission is
		// granted.
		if (!PrivacyApiPermissionHelper.checkScenePermission(sceneType, permission, bizParams)) {
			return 104;
		}

		// PermissionChecker also reports app-op denials, and any result other than
		// PERMISSION_GRANTED falls through to 102.
		if (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
			// Outside the two matched apps a system grant is enough; inside them the scene also
			// needs a stored state. Example: camera granted in another app gives 101; camera
			// granted in a matched app with no state for this scene gives 103.
			if (!isQiyiApp(context)
					|| PrivacyApiPermissionHelper.hasSceneState(context, permission, sceneType)) {
				return 101;
			}
			return 103;
		}
		return 102;
	}

	/**
	 * Request permissions.
	 *
	 * @param request request param
	 */
	public static void requestPermissions(@NonNull PermissionRequest2 request) {
		Context context = request.context;
		if (context == null) {
			throw new RuntimeException("context is NULL");
		}

		String[] permissions = request.permissions;
		// Checked before any indexing, since the later steps read permissions[0] for the scene
		// state and for every default dialog text.
		if (permissions == null || permissions.length == 0) {
			throw new RuntimeException("permissions is NULL");
		}

		String sceneType = request.sceneType;
		Map bizParams = request.bizParams;
		// Throws instead of returning a status, so callers must pass a scene and bizParams that
		// the scene rules accept.
		if (!PrivacyApiPermissionHelper.checkPermissionsAllowed(sceneType, bizParams, permissions)) {
			throw new RuntimeException("sceneType or bizParams invalid:" + sceneType + "|" + bizParams + "|" + Arrays.asList(permissions));
		}

		PermissionRequest2.PermissionResultCallback callback = request.callback;

		boolean permissionGranted = true;
		// ANDs the grants across the array, so one missing grant sends the whole request to the
		// activity; && skips the remaining system checks once a permission is denied.
		for (String permission : permissions) {
			permissionGranted = (permissionGranted && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
		}
		if (permissionGranted) {
			// Only the first permission's scene state is consulted. On this early return the
			// callback gets the full list, and the registry is left untouched.
			if (PrivacyApiPermissionHelper.hasSceneState(context, permissions[0], sceneType)
					|| !isQiyiApp(context)) {
				if (callback != null) {
					callback.onResult("permissions has granted", Arrays.asList(permissions));
				}
				return;
			}
		}

		// For each text below, a caller-supplied value passes through, and an empty one falls back
		// to a default based on the group of the first permission.
		String dialogTitle = request.dialogTitle;
		String dialogContent = request.dialogContent;
		String systemTitle = request.systemTitle;
		String systemContent = request.systemContent;
		int style = request.style;
		boolean allowTimeLimitGuide = request.allowTimeLimitGuide;

		// Restricting the implicit action to this app's own package means only an activity inside
		// the app can resolve it. NEW_TASK is needed because the context may not be an Activity.
		Intent intent = new Intent("org.velreren.android.video.activitys.PrivacyPermissionActivity");
		intent.setPackage(request.context.getPackageName());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("scene_dialog_title", TextUtils.isEmpty(dialogTitle) ? PrivacyApiPermissionHelper.getSceneDialogTitle(context, permissions[0], sceneType) : dialogTitle);
		intent.putExtra("scene_dialog_content", TextUtils.isEmpty(dialogContent) ? PrivacyApiPermissionHelper.getSceneContent(context, permissions[0], sceneType) : dialogContent);
		// An unrecognised group leaves the title empty and only logs a debug line.
		if (TextUtils.isEmpty(systemTitle)) {
			String permission = permissions[0];
			systemTitle = "";
			String group = PrivacyApiPermissionHelper.toPermissionGroup(permission);
			if ("CAMERA".equals(group)) {
				systemTitle = context.getResources().getString(R.string.system_permission_title_camera);
			} else if ("LOCATION".equals(group)) {
				systemTitle = context.getResources().getString(R.string.system_permission_title_location);
			} else if ("RECORD_AUDIO".equals(group)) {
				systemTitle = context.getResources().getString(R.string.system_permission_title_record_audio);
			} else if ("CONTACTS".equals(group)) {
				systemTitle = context.getResources().getString(R.string.system_permission_title_contacts);
			} else if ("STORAGE".equals(group)) {
				systemTitle = context.getResources().getString(R.string.system_permission_title_storage);
			} else if ("CALENDAR".equals(group)) {
				systemTitle = context.getResources().getString(R.string.system_permission_title_calendar);
			} else {
				DebugLog.debugFormat("PrivacyPermission", "getSystemPermissionTitle is NULL:", permission);
			}
		}
		intent.putExtra("system_dialog_title", systemTitle);
		if (TextUtils.isEmpty(systemContent)) {
			String permission = permissions[0];
			String group = PrivacyApiPermissionHelper.toPermissionGroup(permission);
			if ("CAMERA".equals(group)) {
				systemContent = context.getResources().getString(R.string.system_permission_content_camera);
			} else if ("LOCATION".equals(group)) {
				// location text depends on the scene
				if ("recommend".equals(sceneType)) {
					systemContent = context.getResources().getString(R.string.scene_pop_location_recommend);
				} else if ("cinema".equals(sceneType)) {
					systemContent = context.getResources().getString(R.string.scene_pop_location_cinema);
				} else if ("weather".equals(sceneType)) {
					systemContent = context.getResources().getString(R.string.scene_pop_location_weather);
				} else if ("create_center".equals(sceneType)) {
					systemContent = context.getResources().getString(R.string.scene_pop_location_create_center);
				} else if (!"mini_app".equals(sceneType) && "wallet".equals(sceneType)) {
					systemContent = context.getResources().getString(R.string.scene_pop_location_wallet);
				} else {
					// Every other scene, including mini_app, gets empty content when the group is
					// LOCATION.
					systemContent = "";
				}
			} else if ("RECORD_AUDIO".equals(group)) {
				systemContent = context.getResources().getString(R.string.system_permission_content_record_audio);
			} else if ("CONTACTS".equals(group)) {
				systemContent = context.getResources().getString(R.string.system_permission_content_contacts);
			} else if ("STORAGE".equals(group)) {
				systemContent = context.getResources().getString(R.string.system_permission_content_storage);
			} else if ("CALENDAR".equals(group)) {
				systemContent = context.getResources().getString(R.string.system_permission_content_calendar);
			} else {
				DebugLog.debugFormat("PrivacyPermission", "getSystemPermissionContent is NULL:", permission);
				systemContent = "";
			}
		}
		intent.putExtra("system_dialog_content", systemContent);
		// Starts as null, so the resource title is used every time.
		String systemTimeLimitTitle = null;
		if (TextUtils.isEmpty(systemTimeLimitTitle)) {
			systemTimeLimitTitle = context.getResources().getString(R.string.system_dialog_time_limit_title);
		}
		intent.putExtra("system_dialog_time_limit_title", systemTimeLimitTitle);
		String systemTimeLimitContent = null;
		if (TextUtils.isEmpty(systemTimeLimitContent)) {
			String permission = permissions[0];
			// The prefix is a format string that takes the localized permission name, and the
			// scene pop text is appended to it. Example: first permission in group LOCATION with
			// scene weather gives the prefix formatted with the LOCATION name, followed by the
			// weather pop text for LOCATION.
			String prefix = context.getResources().getString(R.string.system_dialog_time_limit_content_prefix);
			String group = PrivacyApiPermissionHelper.toPermissionGroup(permission);
			systemTimeLimitContent = String.format(prefix, PrivacyApiPermissionHelper.getPermissionName(context, group))
					+ PrivacyApiPermissionHelper.getScenePopText(context, sceneType, group);
		}
		intent.putExtra("system_dialog_time_limit_content", systemTimeLimitContent);
		intent.putExtra("allow_time_limit_guide", allowTimeLimitGuide);
		intent.putExtra("scene_type", sceneType);
		// The whole array is passed, so the activity receives every permission even though the
		// texts describe only the first.
		intent.putExtra("permissions", permissions);

		intent.putExtra("biz_name", (String) bizParams.get("biz_name"));
		intent.putExtra("module_name", (String) bizParams.get("module_name"));
		intent.putExtra("style", style);

		// Double-checked locking creates the registry once per process and registers its receiver
		// once, using the first caller's context. The list is assigned before INSTANCE is
		// published, so other threads never see a registry whose list is null.
		if (PermissionRequestRegistry.INSTANCE == null) {
			synchronized (PermissionRequestRegistry.class) {
				if (PermissionRequestRegistry.INSTANCE == null) {
					PermissionRequestRegistry registry = new PermissionRequestRegistry();
					registry.callbacks = new CopyOnWriteArrayList<>();
					ReceiverRegistrar.registerReceiver(context, new PermissionResultReceiver(registry), new IntentFilter("qiyi.receiver.privacy.permission.listener"));
					PermissionRequestRegistry.INSTANCE = registry;
				}
			}
		}
		CopyOnWriteArrayList<PermissionRequest2.PermissionResultCallback> callbacks = PermissionRequestRegistry.INSTANCE.callbacks;
		// contains uses equals, so a callback object already added by an earlier request is not
		// added again.
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}

		// Started last, so the callback is already in the registry by the time the activity can
		// report a result.
		context.startActivity(intent);
	}

	/**
	 * Compares the package name exactly against two fixed names and caches the answer, so only the
	 * context of the first call matters.
	 */
	public static boolean isQiyiApp(Context context) {
		if (cachedQiyiApp != null) {
			return cachedQiyiApp;
		}

		String appPackageName = context.getPackageName();
		if ("com.velreren.video".equals(appPackageName) || "com.velreren.video.pad".equals(appPackageName)) {
			cachedQiyiApp = true;
		} else {
			cachedQiyiApp = false;
		}
		return cachedQiyiApp;
	}

	/**
	 * Check storage status.
	 *
	 * @param sceneType scene type
	 * @param permission permission ID
	 * @param bizParams biz infos
	 * @return permission status
	 */
	public static int checkStorageStatus(@NonNull Context context, @NonNull String sceneType, @NonNull String permission, @NonNull HashMap bizParams) {
		// Checks in order: scene rule (304), system grant through SystemUtils (303), then the same
		// app and scene-state split as checkPermissionStatus (301 or 302). Example: permission
		// held in an app that is not matched gives 301.
		if (!PrivacyApiPermissionHelper.checkScenePermission(sceneType, permission, bizParams)) {
			return 304;
		}

		if (!SystemUtils.hasPermission(context, permission)) {
			return 303;
		}

		if (!isQiyiApp(context)
				|| PrivacyApiPermissionHelper.hasSceneState(context, permission, sceneType)) {
			return 301;
		}
		return 302;
	}

	public static void openStorageAccess(@NonNull StorageRequest request) {
		Context context = request.context;
		if (context == null) {
			throw new RuntimeException("context is NULL");
		}
		String qySceneType = request.sceneType;
		Map<String, String> bizParams = request.bizParams;

		Intent intent = new Intent("org.velreren.android.video.activitys.SafStorageActivity");
		intent.setPackage(request.context.getPackageName());
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("scene_type", qySceneType);
		// A null bizParams gives empty strings for both name extras.
		intent.putExtra("biz_name", bizParams != null ? bizParams.get("biz_name") : "");
		intent.putExtra("module_name", bizParams != null ? bizParams.get("module_name") : "");

		// The MIME type is fixed to images for every action.
		intent.putExtra("mime_type", "image/*");
		intent.putExtra("action", request.action);

		// Action 1 needs no file. It only makes sure the storage registry exists and never stores
		// request.callback.
		if (1 == request.action) {
			// makes sure the storage receiver is registered
			StorageRegistry.getInstance(context);
		} else {
			String fileTitle = request.fileTitle;
			String filePath = request.filePath;
			if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileTitle)) {
				throw new RuntimeException("saved file params is invalid:" + fileTitle + "|" + filePath);
			}

			File file = new File(filePath);
			// The file must already exist and have content, so a zero-length file is rejected just
			// like a missing one.
			if (!file.exists() || file.length() <= 0) {
				throw new RuntimeException("file is invalid: not exist or length <= 0");
			}

			intent.putExtra("saved_file_title", fileTitle);
			intent.putExtra("saved_file_path", filePath);

			// The callback is stored only for actions other than 1, and an equal callback is not
			// added twice.
			StorageRegistry storageRegistry = StorageRegistry.getInstance(context);
			StorageRequest.StorageResultCallback callback = request.callback;
			CopyOnWriteArrayList<StorageRequest.StorageResultCallback> callbacks = storageRegistry.storageCallbacks;
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}

		context.startActivity(intent);
	}

	/**
	 * Listener receiving (String msg, boolean result).
	 */
	public interface PermissionResultListener {
		void onResult(String msg, boolean result);
	}
}
