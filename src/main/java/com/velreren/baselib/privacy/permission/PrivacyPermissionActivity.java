/*
 * Shows the system runtime-permission dialog for a scene, optionally with a tip popup along the
 * top of the screen, and reports the outcome to the app by broadcast when the activity is
 * destroyed. onCreate fills the fields from the launching intent through onNewIntent, checks that
 * every text and the scene are present and that the helper allows the scene, then posts a
 * PermissionGuideTask for style 1 or 2; requestPermissionsAndShowTip issues request code 1111 and
 * builds the popup. onRequestPermissionsResult records denials and either sets the result or hands
 * over to launchScenePermissionFlow, whose listener sets it. Because onDestroy broadcasts
 * grantedPermissions and resultMessage, these must be set before finish is called.
 */
package com.velreren.baselib.privacy.permission;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.app.ActivityCompat;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.compat2.OreoActivityFixer;
import app.contact.PermissionGuideTask;
import app.contact.PermissionPolicy;
import app.contact.PrivacyApiPermissionHelper;
import app.contact.SceneResultReceiver;
import app.receiver.ReceiverRegistrar;

import com.velreren.baselib.privacy.R;
import com.velreren.qyui.screen.ScreenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PrivacyPermissionActivity extends OreoActivityFixer {

    public final static int DEFAULT_CODE = 0;

    /**
     * 标题
     */
    public String sceneTitle;
    /**
     * 内容
     */
    public String sceneContent;

    /**
     * 系统对话框标题
     */
    public String systemTitle;
    /**
     * 系统对话框内容
     */
    public String systemContent;

    /**
     * This class only requires these two to be non-empty in onCreate; the flag is filled from the
     * intent and not read here.
     */
    public String timeLimitTitle;
    public String timeLimitContent;
    public boolean allowTimeLimitGuide;

    /**
     * 场景id
     */
    public String sceneType;
    /**
     * 权限
     */
    public String[] permissions;

    /**
     * bizName and moduleName go as "biz_name" and "module_name" to the helper checks and to the
     * scene activity; either may be null.
     */
    public String bizName;

    public String moduleName;

    /**
     * Set only after a 1111 request is issued, and left null when style is not 1 or the popup
     * could not be built; dismissed on the permission result and again in onDestroy.
     */
    public PopupWindow tipPopupWindow;

    /**
     * 1 is the default when the intent has no "style" extra; onCreate goes on only for 1 or 2, and
     * only 1 shows the popup.
     */
    public int style;

    /**
     * Sent as "key_message" in onDestroy; keeps this value unless a result path overwrites it, as
     * when onCreate finishes straight away.
     */
    public String resultMessage = "unkown";

    /**
     * Null means nothing was granted or the scene step refused; a non-null list is copied again
     * before it is broadcast.
     */
    public List<String> grantedPermissions;

    /**
     * Requests the permissions if the policy allows it and, for style 1, shows the tip popup above the content.
     */
    public static void requestPermissionsAndShowTip(PrivacyPermissionActivity activity, View view, HashMap map) {
        String scene = activity.sceneType;
        String[] permissionsNeeded = activity.permissions;
        int code;
        // The code picks one of three outcomes: 203 when the helper rejects the scene, 201 once
        // the request is issued, 202 when the policy blocks a permission; 202 neither finishes nor
        // shows a popup.
        if (!PrivacyApiPermissionHelper.checkPermissionsAllowed(scene, map, permissionsNeeded)) {
            code = 203;
        } else {
            boolean allow = true;
            // The && short-circuits, so after the first permission the policy refuses,
            // canRequestPermission is not called for the rest; for CAMERA then RECORD_AUDIO with
            // CAMERA refused, only CAMERA is asked.
            for (String permission : permissionsNeeded) {
                allow = allow && PermissionPolicy.getInstance().canRequestPermission(activity, permission);
            }
            if (allow) {
                // Request code 1111 is the one onRequestPermissionsResult filters on; the request
                // is made before the popup is built.
                ActivityCompat.requestPermissions(activity, permissionsNeeded, 1111);
                code = 201;
            } else {
                code = 202;
            }
        }
        if (code == 203) {
            activity.finish();
            return;
        }
        if (code == 201) {
            PopupWindow popupWindow = null;
            if (activity.style == 1) {
                String title = activity.systemTitle;
                String content = activity.systemContent;
                // The popup needs the anchor view for its context and window, plus both system
                // texts; without them the request still goes ahead with no tip.
                if (view != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    try {
                        View tipView = View.inflate(view.getContext(), R.layout.privacy_permission_tip_layout, null);
                        TextView titleView = (TextView) tipView.findViewById(R.Id.title);
                        TextView contentView = (TextView) tipView.findViewById(R.Id.content);
                        titleView.setText(title);
                        contentView.setText(content);
                        // The width is the window width minus 40 dp: a 1080 px screen where 40 dp
                        // is 120 px gives 960 px. The height -2 is WRAP_CONTENT.
                        PopupWindow tipWindow = new PopupWindow(tipView,
                                ScreenHelper.getContentWidth(view.getContext()) - ScreenHelper.dpToPx(40), -2);
                        // Gravity 48 is Gravity.TOP, so the tip sits at the top edge while the
                        // system dialog is showing.
                        tipWindow.showAtLocation(view, 48, 0, 0);
                        tipWindow.setOutsideTouchable(true);
                        // The popup is also stored on the view's tag under this id, so anything
                        // holding the view can retrieve it.
                        view.setTag(R.Id.privacy_top_permission_popupwindow, tipWindow);
                        popupWindow = tipWindow;
                    } catch (Exception e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
            }
            activity.tipPopupWindow = popupWindow;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_layout_scene_permission);
        // onNewIntent is called directly so the launching intent fills the fields the same way a
        // later intent would.
        onNewIntent(getIntent());
        // Any missing text or scene, or a null or empty permission array, falls through to finish,
        // as do a helper refusal and a style other than 1 or 2.
        if (!(TextUtils.isEmpty(sceneTitle) ||
                TextUtils.isEmpty(sceneContent) ||
                TextUtils.isEmpty(systemTitle) ||
                TextUtils.isEmpty(systemContent) ||
                TextUtils.isEmpty(timeLimitTitle) ||
                TextUtils.isEmpty(timeLimitContent) ||
                TextUtils.isEmpty(sceneType) ||
                permissions == null ||
                permissions.length <= 0)) {

            String scene = sceneType;
            String[] permissionsNeeded = permissions;
            String bizName = this.bizName;
            String moduleName = this.moduleName;
            HashMap<String, String> params = new HashMap(2);
            params.put("biz_name", bizName);
            params.put("module_name", moduleName);
            if (PrivacyApiPermissionHelper.checkPermissionsAllowed(scene, params, permissionsNeeded)) {
                if (style == 1 || style == 2) {
                    // Posting on the content view queues the guide task on the UI thread so it
                    // runs after onCreate returns with the layout set; the early return keeps the
                    // activity open for it.
                    final View tempView = findViewById(android.R.id.content);
                    tempView.post(new PermissionGuideTask(this, tempView));
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            sceneTitle = intent.getStringExtra("scene_dialog_title");
            sceneContent = intent.getStringExtra("scene_dialog_content");
            systemTitle = intent.getStringExtra("system_dialog_title");
            systemContent = intent.getStringExtra("system_dialog_content");
            timeLimitTitle = intent.getStringExtra("system_dialog_time_limit_title");
            timeLimitContent = intent.getStringExtra("system_dialog_time_limit_content");
            // Absent extras give true for the flag and 1 for style; absent string extras come back
            // null, which onCreate rejects.
            allowTimeLimitGuide = intent.getBooleanExtra("allow_time_limit_guide", true);
            sceneType = intent.getStringExtra("scene_type");
            permissions = intent.getStringArrayExtra("permissions");
            bizName = intent.getStringExtra("biz_name");
            moduleName = intent.getStringExtra("module_name");
            style = intent.getIntExtra("style", 1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The parameter permissions shadows the field of the same name, so this block sees only
        // the arrays the system returned.
        if (requestCode == 1111) {
            try {
                if (tipPopupWindow != null) {
                    tipPopupWindow.dismiss();
                }
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            // Empty or mismatched arrays change no field and do not finish the activity.
            if (permissions == null ||
                    grantResults == null ||
                    permissions.length <= 0 ||
                    permissions.length != grantResults.length) {
                // nothing
            } else {
                ArrayList<String> grantedPermissions = new ArrayList<>();
                // One timestamp is taken before the loop so every denial in this result gets the
                // same deny time.
                long time = System.currentTimeMillis();
                for (int i = 0; i != permissions.length; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedPermissions.add(permissions[i]);
                    } else {
                        PermissionPolicy.getInstance().setDenyTime(this, time, permissions[i]);
                    }
                }
                if (grantedPermissions.size() > 0) {
                    // A granted coarse or fine location marks the scene: for sceneType "weather"
                    // the key is "scene_type_state_LOCATION@weather" with value "true" in
                    // "qy_private_policy".
                    boolean locationPermission = grantedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            grantedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (locationPermission) {
                        String sType = "LOCATION@" + sceneType;
                        SharedPrefsHelper.putStringTo(this, "scene_type_state_" + sType, "true",
                                "qy_private_policy", true);
                    }
                    // Only the first granted permission decides whether the scene step is needed;
                    // outside the Qiyi app the step is skipped.
                    boolean state = PrivacyApiPermissionHelper.hasSceneState(this, grantedPermissions.get(0), sceneType);
                    if (state || !PermissionHelper.isQiyiApp(this)) {
                        // The list and message are set before finish because onDestroy reads these
                        // fields to build its broadcast.
                        this.grantedPermissions = new ArrayList<>(grantedPermissions);
                        resultMessage = "onRequestPermissionsResult true";
                        finish();
                    } else {
                        launchScenePermissionFlow(grantedPermissions);
                    }
                } else {
                    // All denied: a null list and the false message are broadcast.
                    this.grantedPermissions = null;
                    resultMessage = "onRequestPermissionsResult false";
                    finish();
                }
            }
        }
    }

    /**
     * Expects a non-empty list, since get(0) below throws on an empty one; the caller checks the
     * size first. Either reports success at once or starts the in-app scene activity and waits for
     * its broadcast to reach the listener.
     */
    public final void launchScenePermissionFlow(final List<String> grantedPermissions) {
        String scene = sceneType;
        HashMap<String, String> params = new HashMap<String, String>();
        String bizName = this.bizName;
        String moduleName = this.moduleName;
        params.put("biz_name", bizName);
        params.put("module_name", moduleName);
        String permission = grantedPermissions.get(0);
        String title = sceneTitle;
        String content = sceneContent;

        // The listener is this flow's exit: it stores a copy of the granted list or null, prefixes
        // the message, giving for example "onScenePermissionResult true, scene has granted", and
        // finishes.
        final PermissionHelper.PermissionResultListener listener =
                new PermissionHelper.PermissionResultListener() {
                    @Override
                    public final void onResult(String message, boolean state) {
                        final String preMessage = state ? "onScenePermissionResult true, " : "onScenePermissionResult false, ";
                        PrivacyPermissionActivity session = PrivacyPermissionActivity.this;
                        if (state) {
                            ArrayList<String> arrayList = new ArrayList<String>(grantedPermissions);
                            session.grantedPermissions = arrayList;
                            session.resultMessage = preMessage + message;
                        } else {
                            session.grantedPermissions = null;
                            session.resultMessage = preMessage + message;
                        }
                        session.finish();
                    }
                };
        final String sceneType = scene;
        boolean result = PrivacyApiPermissionHelper.checkScenePermission(scene, permission, params);
        // When the helper rejects the scene the method returns without calling the listener, so no
        // result is set and the activity is not finished here.
        if (!result) {
            return;
        } else {
            boolean state = PrivacyApiPermissionHelper.hasSceneState(this, permission, scene);
            if (state || !PermissionHelper.isQiyiApp(this)) {
                listener.onResult("scene has granted", true);
                return;
            } else {
                Intent intent = new Intent("org.velreren.android.video.activitys.ScenePermissionActivity");
                intent.setPackage(this.getPackageName());
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An empty title or content from the intent is replaced by text the helper derives
                // from the permission and scene.
                if (TextUtils.isEmpty(title)) {
                    title = PrivacyApiPermissionHelper.getSceneDialogTitle(this, permission, scene);
                }
                intent.putExtra("title", title);
                if (TextUtils.isEmpty(content)) {
                    content = PrivacyApiPermissionHelper.getSceneContent(this, permission, scene);
                }
                intent.putExtra("content", content);
                intent.putExtra("scene_type", sceneType);
                intent.putExtra("permission", permission);
                intent.putExtra("biz_name", params.get("biz_name"));
                intent.putExtra("module_name", params.get("module_name"));
                // lazily create the shared registry and its result receiver
                if (PermissionListenerRegistry.instance == null) {
                    // The second null check inside the lock keeps two racing calls from creating
                    // two registries and registering two receivers; the instance is assigned only
                    // after its list and receiver are set up.
                    synchronized (PermissionListenerRegistry.class) {
                        if (PermissionListenerRegistry.instance == null) {
                            PermissionListenerRegistry registry = new PermissionListenerRegistry();
                            registry.listeners = new CopyOnWriteArrayList<>();
                            ReceiverRegistrar.registerReceiver(this, new SceneResultReceiver(registry),
                                    new IntentFilter("qiyi.receiver.scene.permission.listener"));
                            PermissionListenerRegistry.instance = registry;
                        }
                    }
                }
                CopyOnWriteArrayList<PermissionHelper.PermissionResultListener> listeners =
                        PermissionListenerRegistry.instance.listeners;
                // The listener is added before startActivity so it is already registered when the
                // scene result is broadcast.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The popup is dismissed again in case the activity ends before any permission result;
        // exceptions are reported, not thrown, so the broadcast still goes out.
        try {
            if (tipPopupWindow != null) {
                tipPopupWindow.dismiss();
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        Intent intent = new Intent("qiyi.receiver.privacy.permission.listener");
        // A null list is sent as is when nothing was granted; otherwise a fresh copy is sent.
        ArrayList arrayList = null;
        if (grantedPermissions != null) {
            arrayList = new ArrayList(grantedPermissions);
        }
        intent.putStringArrayListExtra("key_granted_permissions", arrayList);
        intent.putExtra("key_message", resultMessage);
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
