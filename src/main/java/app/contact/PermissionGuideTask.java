/*
 * Runs once the permission guide activity is ready and settles its request. If every permission is
 * already held, it either starts the scene-permission flow or finishes with all of them reported
 * as granted. Otherwise it asks PermissionPolicy whether the system dialog may still be shown. If
 * so, it requests at once (style 1) or after a confirmation dialog. If not, it can show a
 * time-limit dialog that sends the user to a settings screen chosen by device brand. Each path
 * that finishes the activity first sets grantedPermissions and resultMessage, which carry the
 * outcome.
 */
package app.contact;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velreren.baselib.privacy.R;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PrivacyPermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import org.velreren.basecore.widget.dialog.AlertDialog2;

/**
 * 权限申请中间页展示以及系统弹框逻辑
 */
public final class PermissionGuideTask implements Runnable {
    /**
     * The task reads permissions, style, the dialog texts and the guide flags from this activity.
     * It writes the outcome back into grantedPermissions and resultMessage.
     */
    public final PrivacyPermissionActivity activity;
    /**
     * Passed unchanged to requestPermissionsAndShowTip on both request paths.
     */
    public final View view;

    public PermissionGuideTask(PrivacyPermissionActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // The business and module names go to requestPermissionsAndShowTip. The map is final so
        // the dialog's anonymous listener can capture it.
        final HashMap<String, String> map = new HashMap<>();
        map.put("biz_name", activity.bizName);
        map.put("module_name", activity.moduleName);
        boolean hasAllPermission = true;
        // Every permission must be granted. Because of short-circuit &&, checkSelfPermission is
        // not called again after the first denial. With an empty array the result stays true, but
        // the granted branch then reads permissions[0], so callers must pass at least one
        // permission.
        for (String permission : activity.permissions) {
            hasAllPermission = hasAllPermission && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (hasAllPermission) {
            // Only the first permission's scene state is checked. The scene flow starts only when
            // that state is missing and the PermissionHelper check passes.
            if (!PrivacyApiPermissionHelper.hasSceneState(activity, activity.permissions[0], activity.sceneType) && PermissionHelper.isQiyiApp(activity)) {
                activity.launchScenePermissionFlow(Arrays.asList(activity.permissions));
            } else {
                // Otherwise the request counts as already satisfied: every requested permission is
                // reported as granted, with a duplicate-request message.
                activity.grantedPermissions = Arrays.asList(activity.permissions);
                activity.resultMessage = "has permission, duplicate request!";
                activity.finish();
            }
            return;
        }
        boolean canRequestSystemPermission = true;
        // Same all-must-pass rule, this time using PermissionPolicy. One refusal sends the whole
        // request to the time-limit branch.
        for (String permission : activity.permissions) {
            canRequestSystemPermission = canRequestSystemPermission && PermissionPolicy.getInstance().canRequestPermission(activity, permission);
        }
        if (canRequestSystemPermission) {
            // 系统权限申请条件满足，跳转申请
            if (activity.style == 1) {
                // Style 1 skips the confirmation dialog. Any other style value shows the dialog
                // first.
                PrivacyPermissionActivity.requestPermissionsAndShowTip(activity, view, map);
            } else {
                // The dialog is not cancelable, so it can close only through its two buttons, and
                // each button settles the request.
                new AlertDialog2.Builder(activity)
                        .setTitle(activity.systemTitle)
                        .setMessage(activity.systemContent)
                        .setCancelable(false)
                        .setPositiveBtnCss(null)
                        .setPositiveButtonTxtColor(activity.getResources().getColor(R.color.base_green2_CLR_permission))
                        .setPositiveButton(activity.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On the positive button, the dialog closes and the request goes
                                // out with the same map as the style-1 path. The activity is not
                                // finished here.
                                dialog.dismiss();
                                PrivacyPermissionActivity.requestPermissionsAndShowTip(PermissionGuideTask.this.activity, view, map);
                            }
                        })
                        .setNegativeButton(activity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel reports no granted permissions and records which dialog
                                // the user refused.
                                activity.grantedPermissions = null;
                                activity.resultMessage = "cancel by user[system_dialog_style_center]";
                                dialog.dismiss();
                                activity.finish();
                            }
                        })
                        .show();
            }
        } else {
            // 系统申请条件不满足， 跳到系统授权弹框
            if (activity.allowTimeLimitGuide) {
                // Shown only when allowTimeLimitGuide is set. Otherwise the request ends with the
                // fallback message below.
                new AlertDialog2.Builder(activity)
                        .setTitle(activity.timeLimitTitle)
                        .setMessage(activity.timeLimitContent)
                        .setCancelable(false)
                        .setPositiveBtnCss(null)
                        .setPositiveButtonTxtColor(activity.getResources().getColor(R.color.base_green2_CLR_permission))
                        .setPositiveButton(activity.getResources().getString(R.string.system_dialog_positive_btn_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The outcome is recorded before leaving the app, because the
                                // activity finishes right after launching settings on every branch
                                // and never waits for the user to come back.
                                activity.grantedPermissions = null;
                                activity.resultMessage = "go to system setting[system_dialog_time_limit]";
                                dialog.dismiss();
                                // The permission array is captured for the branch that passes the
                                // list to the settings screen as extras.
                                final String[] restrictedPermission = activity.permissions;
                                // The brand is compared in lower case. This first brand branch
                                // tries two permission-editor components in turn and uses
                                // gotoAppDetailSetting when neither resolves or a launch fails.
                                if (TextUtils.equals(Build.BRAND.toLowerCase(), "redmi") || TextUtils.equals(Build.BRAND.toLowerCase(), "xiaomi")) {
                                    DebugLog.debug("PrivacyApiPermission_Helper", "gotoMiuiPermission");
                                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                    intent.putExtra("extra_pkgname", activity.getPackageName());
                                    // resolveActivity is checked before launching, so a missing
                                    // component leads to the next candidate instead of an
                                    // exception. The catch still handles an
                                    // ActivityNotFoundException thrown at launch.
                                    if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        DebugLog.debug("PrivacyApiPermission_Helper", "gotoMiuiPermission: MIUI 8 intent valid!");
                                        try {
                                            activity.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            ExceptionUtils2.reportException(e);
                                            PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                        }
                                    } else {
                                        // Second candidate: the same action and package extra,
                                        // with a different target activity.
                                        intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                        intent.putExtra("extra_pkgname", activity.getPackageName());
                                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                            DebugLog.debug("PrivacyApiPermission_Helper", "gotoMiuiPermission: <MIUI 8 intent valid!");
                                            try {
                                                activity.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                ExceptionUtils2.reportException(e);
                                                PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                            }
                                        } else {
                                            PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                        }
                                    }
                                } else if (TextUtils.equals(Build.BRAND.toLowerCase(), "meizu")) {
                                    // This brand branch uses an implicit action with the DEFAULT
                                    // category and a packageName extra. If nothing resolves, it
                                    // falls back to the generic detail page.
                                    DebugLog.debug("PrivacyApiPermission_Helper", "gotoMeizuPermission");
                                    Intent intent2 = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                                    intent2.addCategory("android.intent.category.DEFAULT");
                                    intent2.putExtra("packageName", activity.getPackageName());
                                    if (activity.getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        try {
                                            activity.startActivity(intent2);
                                        } catch (ActivityNotFoundException e) {
                                            ExceptionUtils2.reportException(e);
                                            PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                        }
                                    } else {
                                        PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                    }
                                } else if (TextUtils.equals(Build.BRAND.toLowerCase(), "huawei") || TextUtils.equals(Build.BRAND.toLowerCase(), "honor")) {
                                    // This brand branch targets an explicit component and starts
                                    // it in a new task.
                                    DebugLog.debug("PrivacyApiPermission_Helper", "gotoHuaweiPermission");
                                    Intent intent3 = new Intent();
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent3.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
                                    if (activity.getPackageManager().resolveActivity(intent3, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        try {
                                            activity.startActivity(intent3);
                                        } catch (ActivityNotFoundException e2) {
                                            PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                        }
                                    } else {
                                        PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                    }
                                } else if (TextUtils.equals(Build.BRAND.toLowerCase(), "oppo")) {
                                    // This branch opens the standard application-details settings
                                    // for this package's URI. When there are permissions, it also
                                    // attaches them as a "permissionList" extra together with
                                    // "isGetPermission".
                                    DebugLog.debug("PrivacyApiPermission_Helper", "gotoOppoPermission");
                                    Intent intent4 = new Intent();
                                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent4.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent4.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                    if (restrictedPermission != null && restrictedPermission.length > 0) {
                                        Bundle bundle = new Bundle();
                                        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(restrictedPermission));
                                        bundle.putStringArrayList("permissionList", arrayList);
                                        intent4.putExtras(bundle);
                                        intent4.putExtra("isGetPermission", true);
                                        if (DebugLog.enabled) {
                                            DebugLog.info("PrivacyApi", "gotoOppoPermission arrayList:" + arrayList);
                                        }
                                        try {
                                            activity.getPackageManager().getApplicationInfo("com.oplus.securitypermission", PackageManager.GET_META_DATA).metaData
                                                    .get("navigateToAppPermissions");
                                        } catch (Exception e3) {
                                            ExceptionUtils2.reportException(e3);
                                        }
                                    }
                                    if (activity.getPackageManager().resolveActivity(intent4, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        DebugLog.debug("PrivacyApiPermission_Helper", "gotoAppDetailSetting: find activity!");
                                        try {
                                            activity.startActivity(intent4);
                                        } catch (ActivityNotFoundException e4) {
                                            ExceptionUtils2.reportException(e4);
                                        }
                                    }
                                } else {
                                    // Any brand not matched above goes straight to the generic
                                    // application detail page.
                                    PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
                                }
                                // The activity finishes on every branch, with the outcome already
                                // recorded above.
                                activity.finish();
                            }
                        })
                        .setNegativeButton(activity.getResources().getString(R.string.system_dialog_negative_btn_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refusing the time-limit dialog reports no granted permissions,
                                // with a message naming this dialog.
                                activity.grantedPermissions = null;
                                activity.resultMessage = "cancel by user[system_dialog_time_limit]";
                                dialog.dismiss();
                                activity.finish();
                            }
                        })
                        .show();
            } else {
                // When time-limit guidance is not allowed, the request ends at once with nothing
                // granted.
                activity.grantedPermissions = null;
                activity.resultMessage = "not allow to guide time limit dialog";
                activity.finish();
            }
        }
    }
}
