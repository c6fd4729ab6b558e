/*
 * Static helpers that map Android permission strings onto six groups (CONTACTS, STORAGE, LOCATION,
 * CAMERA, RECORD_AUDIO, CALENDAR) and then build, per group and scene key, the title, body text
 * and checks for a scene-specific permission prompt. toPermissionGroup is the common first step.
 * An unrecognised permission becomes "unkown_permission", which matches no group branch, so it
 * yields empty text and fails the scene checks. checkScenePermission and checkPermissionsAllowed
 * accept a request only if the scene is in the matching PrivacySceneLists set and the biz_name
 * extra is in BizFeatures.features. hasSceneState asks the privacy layer whether a group and scene
 * pair is switched on, and gotoAppDetailSetting opens this app's system settings page.
 */
package app.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.privacy.DeviceIdentity;
import app.privacy.PrivacyApi;
import app.privacy.CacheValidity;
import com.velreren.baselib.privacy.R;
import com.velreren.baselib.privacy.provider.QiyiApiProvider;
import debug.DebugLog;

import java.util.Map;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PrivacyApiPermissionHelper {

    /**
     * Builds the title by formatting the scene_title resource with a scene name and a permission
     * name. For example, android.permission.CAMERA with scene "scan" maps to group CAMERA, giving
     * the scene_scan string and the camera permission name. A scene not listed under its group
     * leaves the scene name empty, yet the template is still formatted.
     */
    public static String getSceneDialogTitle(@NonNull Context context, @NonNull String permission, @NonNull String scene) {
        Resources resources = context.getResources();
        String titleTemplate = resources.getString(R.string.scene_title);
        String sceneName = "";
        // getPermissionName needs the group rather than the raw permission, so the conversion
        // happens here. The parameter is then reassigned to the group so the branches below
        // compare group names.
        String permissionName = getPermissionName(context, toPermissionGroup(permission));
        permission = toPermissionGroup(permission);
        // The scene cases in each group branch match the cases in getScenePopText one for one, so
        // adding a scene to one method means adding it to the other. A null scene would throw
        // NullPointerException in the String switch.
        if ("CAMERA".equals(permission)) {
            switch (scene) {
                case "im":
                    sceneName = resources.getString(R.string.scene_im);
                    break;

                case "wallet":
                    sceneName = resources.getString(R.string.scene_wallet);
                    break;

                case "person_space":
                    sceneName = resources.getString(R.string.scene_person_space);
                    break;

                case "create_center":
                    sceneName = resources.getString(R.string.scene_create_center);
                    break;

                case "taodou_world":
                    sceneName = resources.getString(R.string.scene_taodou_world);
                    break;

                case "comment":
                    sceneName = resources.getString(R.string.scene_comment);
                    break;

                case "together":
                    sceneName = resources.getString(R.string.scene_together);
                    break;

                case "avatar":
                    sceneName = resources.getString(R.string.scene_avatar);
                    break;

                case "person_info":
                    sceneName = resources.getString(R.string.scene_person_info);
                    break;

                case "scan":
                    sceneName = resources.getString(R.string.scene_scan);
                    break;

                case "auth":
                    sceneName = resources.getString(R.string.scene_auth);
                    break;
            }
        } else if ("LOCATION".equals(permission)) {
            // LOCATION accepts seven scenes, several of which are shared with the CAMERA branch
            // but map to the same generic scene-name strings.
            switch (scene) {
                case "wallet":
                    sceneName = resources.getString(R.string.scene_wallet);
                    break;

                case "mini_app":
                    sceneName = resources.getString(R.string.scene_mini_app);
                    break;

                case "create_center":
                    sceneName = resources.getString(R.string.scene_create_center);
                    break;

                case "recommend":
                    sceneName = resources.getString(R.string.scene_recommend);
                    break;

                case "weather":
                    sceneName = resources.getString(R.string.scene_weather);
                    break;

                case "cinema":
                    sceneName = resources.getString(R.string.scene_cinema);
                    break;

                case "car_transfer":
                    sceneName = resources.getString(R.string.scene_car_transfer);
                    break;
            }
        } else if ("RECORD_AUDIO".equals(permission)) {
            switch (scene) {
                case "together":
                    sceneName = resources.getString(R.string.scene_together);
                    break;

                case "player":
                    sceneName = resources.getString(R.string.scene_player);
                    break;

                case "create_center":
                    sceneName = resources.getString(R.string.scene_create_center);
                    break;

                case "ai_npc":
                    sceneName = resources.getString(R.string.scene_ai_npc);
                    break;

                case "im":
                    sceneName = resources.getString(R.string.scene_im);
                    break;

                case "search":
                    sceneName = resources.getString(R.string.scene_search);
                    break;

            }
        } else if ("CONTACTS".equals(permission)) {
            // CONTACTS has a single scene, create_center; any other scene leaves the name empty.
            switch (scene) {
                case "create_center":
                    sceneName = resources.getString(R.string.scene_create_center);
                    break;
            }
        } else if ("STORAGE".equals(permission)) {
            switch (scene) {
                case "wallet":
                    sceneName = resources.getString(R.string.scene_wallet);
                    break;

                case "together":
                    sceneName = resources.getString(R.string.scene_together);
                    break;

                case "person_space":
                    sceneName = resources.getString(R.string.scene_person_space);
                    break;

                case "comment":
                    sceneName = resources.getString(R.string.scene_comment);
                    break;

                case "create_center":
                    sceneName = resources.getString(R.string.scene_create_center);
                    break;

                case "wallpaper":
                    sceneName = resources.getString(R.string.scene_wallpaper);
                    break;

                case "im":
                    sceneName = resources.getString(R.string.scene_im);
                    break;

                case "store_pic":
                    sceneName = resources.getString(R.string.scene_store_pic);
                    break;
            }
        } else if ("CALENDAR".equals(permission)) {
            switch (scene) {
                case "shake":
                    sceneName = resources.getString(R.string.scene_shake);
                    break;

                case "reserve":
                    sceneName = resources.getString(R.string.scene_reserve);
                    break;
            }
        }
        // The scene name is passed first and the permission name second, so the template's
        // placeholders receive them in that order.
        return String.format(titleTemplate, sceneName, permissionName);
    }

    /**
     * 把系统权限转换为自定义权限
     */
    public static String toPermissionGroup(@NonNull String permission) {
        String requestpermission = "unkown_permission";
        if ("android.permission.WRITE_CONTACTS".equals(permission) || "android.permission.READ_CONTACTS".equals(permission)) {
            requestpermission = "CONTACTS";
        } else if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission) ||
                "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) ||
                "android.permission.READ_MEDIA_IMAGES".equals(permission) ||
                "android.permission.READ_MEDIA_VIDEO".equals(permission) ||
                "android.permission.READ_MEDIA_AUDIO".equals(permission) ||
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED".equals(permission)
        ) {
            requestpermission = "STORAGE";
        } else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission)) {
            requestpermission = "LOCATION";
        } else if ("android.permission.CAMERA".equals(permission)) {
            requestpermission = "CAMERA";
        } else if ("android.permission.RECORD_AUDIO".equals(permission)) {
            requestpermission = "RECORD_AUDIO";
        } else if ("android.permission.WRITE_CALENDAR".equals(permission) || "android.permission.READ_CALENDAR".equals(permission)) {
            requestpermission = "CALENDAR";
        }
        // Never returns null or an empty string; the fallback value is spelled exactly as shown.
        return requestpermission;
    }

    /**
     * The first stage checks the scene against a set. With no permission, any scene in
     * allSceneNames passes. Otherwise the group picks the set: CAMERA uses firstGroupSceneNames,
     * LOCATION secondGroupSceneNames, RECORD_AUDIO thirdGroupSceneNames, CONTACTS
     * createCenterSceneNames, STORAGE commentSceneNames and CALENDAR reserveSceneNames. An unknown
     * group leaves result false.
     */
    public static boolean checkScenePermission(@NonNull String scene, @Nullable String permission, @NonNull Map<String, String> extras) {
        boolean result = false;
        if (TextUtils.isEmpty(permission)) {
            if (PrivacySceneLists.allSceneNames.contains(scene)) {
                result = true;
            }
        } else {
            String requestPermission = toPermissionGroup(permission);
            if ("CAMERA".equals(requestPermission)) {
                result = PrivacySceneLists.firstGroupSceneNames.contains(scene);
            } else if ("LOCATION".equals(requestPermission)) {
                result = PrivacySceneLists.secondGroupSceneNames.contains(scene);
            } else if ("RECORD_AUDIO".equals(requestPermission)) {
                result = PrivacySceneLists.thirdGroupSceneNames.contains(scene);
            } else if ("CONTACTS".equals(requestPermission)) {
                result = PrivacySceneLists.createCenterSceneNames.contains(scene);
            } else if ("STORAGE".equals(requestPermission)) {
                result = PrivacySceneLists.commentSceneNames.contains(scene);
            } else if ("CALENDAR".equals(requestPermission)) {
                result = PrivacySceneLists.reserveSceneNames.contains(scene);
            }
        }

        // The second stage runs only if the first passed. It requires both biz_name and
        // module_name to be present and non-empty, but only biz_name decides the outcome, through
        // BizFeatures.features. For example, extras {biz_name:"x", module_name:""} give false even
        // when the scene matched.
        if (result) {
            Set<String> extraKeys = extras.keySet();
            if (extraKeys.contains("biz_name") && extraKeys.contains("module_name") && !TextUtils.isEmpty(extras.get("biz_name")) && !TextUtils.isEmpty(extras.get("module_name"))) {
                String bizName = extras.get("biz_name");
                result = BizFeatures.features.contains(bizName);
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * A null array falls back to the scene-only check. Otherwise the result is the AND of
     * checkScenePermission over every entry. Once an entry fails, later entries are not checked.
     * An empty array never enters the loop and returns true.
     */
    public static boolean checkPermissionsAllowed(@NonNull String scene, @NonNull Map<String, String> extras, @Nullable String[] permissions) {
        boolean result = true;
        if (permissions == null) {
            return checkScenePermission(scene, null, extras);
        }
        for (String permission : permissions) {
            if (result) {
                if (checkScenePermission(scene, permission, extras)) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Expects a group name such as "CAMERA". A raw android.permission string matches nothing and
     * returns an empty string.
     */
    public static String getPermissionName(@NonNull Context ctx, @NonNull String permissionGroup) {
        Resources resources = ctx.getResources();
        String permissionName = "";
        if ("CAMERA".equals(permissionGroup)) {
            permissionName = resources.getString(R.string.permission_name_camera);
        } else if ("LOCATION".equals(permissionGroup)) {
            permissionName = resources.getString(R.string.permission_name_location);
        } else if ("RECORD_AUDIO".equals(permissionGroup)) {
            permissionName = resources.getString(R.string.permission_name_record_audio);
        } else if ("CONTACTS".equals(permissionGroup)) {
            permissionName = resources.getString(R.string.permission_name_contacts);
        } else if ("STORAGE".equals(permissionGroup)) {
            permissionName = resources.getString(R.string.permission_name_storage);
        } else if ("CALENDAR".equals(permissionGroup)) {
            permissionName = resources.getString(R.string.permission_name_calendar);
        }
        return permissionName;
    }

    /**
     * Prefers text cached in preferences under "scene_content_<group>#<scene>", for example
     * "scene_content_CAMERA#scan". An empty or missing value falls back to the built-in resource
     * text.
     */
    public static String getSceneContent(@NonNull Context ctx, @NonNull String permission, @NonNull String scene) {
        permission = toPermissionGroup(permission);
        String cacheKey = "scene_content_"
                + permission
                + "#"
                + scene;
        String content = SharedPrefsHelper.getStringFrom(ctx, cacheKey, "", "qy_private_policy");
        if (!TextUtils.isEmpty(content)) {
            return content;
        } else {
            // getScenePopText takes scene before permission, the reverse of this method's
            // parameter order, and receives the already converted group.
            return getScenePopText(ctx, scene, permission);
        }
    }

    /**
     * Unlike getSceneContent, this method does not convert its argument, so it must be given a
     * group name; a raw permission string yields "".
     */
    public static String getScenePopText(@NonNull Context ctx, @NonNull String scene, @NonNull String permission) {
        String sceneText = "";
        Resources resources = ctx.getResources();
        if ("CAMERA".equals(permission)) {
            switch (scene) {
                case "im":
                    sceneText = resources.getString(R.string.scene_pop_camera_im);
                    break;

                case "wallet":
                    sceneText = resources.getString(R.string.scene_pop_camera_wallet);
                    break;

                case "person_space":
                    sceneText = resources.getString(R.string.scene_pop_camera_person_space);
                    break;

                case "create_center":
                    sceneText = resources.getString(R.string.scene_pop_camera_create_center);
                    break;

                case "taodou_world":
                    sceneText = resources.getString(R.string.scene_pop_camera_taodou_world);
                    break;

                case "comment":
                    sceneText = resources.getString(R.string.scene_pop_camera_comment);
                    break;

                case "together":
                    sceneText = resources.getString(R.string.scene_pop_camera_together);
                    break;

                case "avatar":
                    sceneText = resources.getString(R.string.scene_pop_camera_avatar);
                    break;

                case "person_info":
                    sceneText = resources.getString(R.string.scene_pop_camera_person_info);
                    break;

                case "scan":
                    sceneText = resources.getString(R.string.scene_pop_camera_scan);
                    break;

                case "auth":
                    sceneText = resources.getString(R.string.scene_pop_camera_auth);
                    break;
            }
        } else if ("LOCATION".equals(permission)) {
            switch (scene) {
                case "wallet":
                    sceneText = resources.getString(R.string.scene_pop_location_wallet);
                    break;

                case "mini_app":
                    sceneText = resources.getString(R.string.scene_pop_location_mini_app);
                    break;

                case "create_center":
                    sceneText = resources.getString(R.string.scene_pop_location_create_center);
                    break;

                case "recommend":
                    sceneText = resources.getString(R.string.scene_pop_location_recommend);
                    break;

                case "weather":
                    sceneText = resources.getString(R.string.scene_pop_location_weather);
                    break;

                case "cinema":
                    sceneText = resources.getString(R.string.scene_pop_location_cinema);
                    break;

                case "car_transfer":
                    sceneText = resources.getString(R.string.scene_pop_location_car_transfer);
                    break;
            }
        } else if ("RECORD_AUDIO".equals(permission)) {
            switch (scene) {
                case "together":
                    sceneText = resources.getString(R.string.scene_pop_record_audio_together);
                    break;

                case "player":
                    sceneText = resources.getString(R.string.scene_pop_record_audio_player);
                    break;

                case "create_center":
                    sceneText = resources.getString(R.string.scene_pop_record_audio_create_center);
                    break;

                case "ai_npc":
                    sceneText = resources.getString(R.string.scene_pop_record_audio_ai_npc);
                    break;

                case "im":
                    sceneText = resources.getString(R.string.scene_pop_record_audio_im);
                    break;

                case "search":
                    sceneText = resources.getString(R.string.scene_pop_record_audio_search);
                    break;

            }
        } else if ("CONTACTS".equals(permission)) {
            switch (scene) {
                case "create_center":
                    sceneText = resources.getString(R.string.scene_pop_contacts_create_center);
                    break;
            }
        } else if ("STORAGE".equals(permission)) {
            switch (scene) {
                case "wallet":
                    sceneText = resources.getString(R.string.scene_pop_storage_wallet);
                    break;

                case "together":
                    sceneText = resources.getString(R.string.scene_pop_storage_together);
                    break;

                case "person_space":
                    sceneText = resources.getString(R.string.scene_pop_storage_person_space);
                    break;

                case "comment":
                    sceneText = resources.getString(R.string.scene_pop_storage_comment);
                    break;

                case "create_center":
                    sceneText = resources.getString(R.string.scene_pop_storage_create_center);
                    break;

                case "wallpaper":
                    sceneText = resources.getString(R.string.scene_pop_storage_wallpaper);
                    break;

                case "im":
                    sceneText = resources.getString(R.string.scene_pop_storage_im);
                    break;

                case "store_pic":
                    sceneText = resources.getString(R.string.scene_pop_storage_store_pic);
                    break;
            }
        } else if ("CALENDAR".equals(permission)) {
            switch (scene) {
                case "shake":
                    sceneText = resources.getString(R.string.scene_pop_calendar_shake);
                    break;

                case "reserve":
                    sceneText = resources.getString(R.string.scene_pop_calendar_reserve);
                    break;
            }
        }
        return sceneText;
    }

    /**
     * Builds the lookup key "<group>@<scene>", for example "LOCATION@weather". It returns true
     * only when the lookup yields exactly "true". If DeviceIdentity.isEnabled is false, the
     * default "false" is kept.
     */
    public static boolean hasSceneState(@NonNull Context ctx, @NonNull String permission, @NonNull String scene) {

        String sceneState = "false";

        permission = toPermissionGroup(permission);
        if (DeviceIdentity.isEnabled(ctx) && !TextUtils.isEmpty(permission) && !TextUtils.isEmpty(scene)) {
            String type = permission + "@" + scene;
            // prepare runs before either lookup. When CacheValidity.isValid holds, PrivacyApi
            // answers directly. Otherwise the value is fetched through the provider path
            // "string/getSceneState?type=..." and cast to String.
            DeviceIdentity.prepare(ctx);
            sceneState = CacheValidity.isValid(ctx) ? PrivacyApi.getSceneTypeState(ctx, type) : (String) QiyiApiProvider.fetchValue(ctx, "string/getSceneState?type=" + type);
        }

        // Comparing from the literal side means a null result from either source counts as false
        // rather than throwing.
        return "true".equals(sceneState);
    }

    /**
     * 引导用户进入设置界面
     */
    public static void gotoAppDetailSetting(Activity mActivity) {
        DebugLog.debug("PrivacyApiPermission_Helper", "gotoAppDetailSetting");
        Intent intent = new Intent();
        // NEW_TASK is added so the settings screen starts as a separate task from the calling
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI points the details screen at this app.
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        // If no activity can handle the intent, nothing happens and no error is shown. A start
        // that still fails is reported, not thrown.
        if (mActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            DebugLog.debug("PrivacyApiPermission_Helper", "gotoAppDetailSetting: find activity!");
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }
}
