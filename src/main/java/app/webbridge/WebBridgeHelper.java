/*
 * Connects JavaScript actions from an embedded web view to native Android features such as login,
 * sharing, camera and gallery, sensors, plugins and the torch. One instance is created in Holder
 * and holds its state in public fields. registerBridgeHandlers maps prefixed action names to
 * handler objects on the shared bridge agent, and many of those handlers receive this helper so
 * they can read and write its fields. Replies reach JavaScript through
 * QYWebviewCoreCallback.invoke as JSON envelopes built by buildResult. Sensor and plugin listeners
 * keep a callback and push further replies later, while camera, crop and gallery launches return
 * through activity results with request codes 0, 3 and 2.
 */
package app.webbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.view.LoginTipView;
import com.iqiyi.webcontainer.view.WebContainerActivity;
import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;
import org.velreren.video.router.intent.QYIntent;

import app.velmetro.AppDownloadCallback;
import app.velmetro.AppNameMapCallback;
import app.velmetro.BaseLineDelegateCallback;
import app.velmetro.CloseDialogCallback;
import app.velmetro.ExtraActionCallback;
import app.velmetro.GetAdExtrasCallback;
import app.velmetro.HideBottomBtnCallback;
import app.velmetro.NotifyDelegateCallback;
import app.velmetro.SetTrackDataCallback;
import app.velmetro.ShowAlertCallback;
import app.velmetro.ShowTipCallback;
import app.zaldaza.ExceptionUtils2;
import app.jsbridge.JsBridgeActions;
import app.jsbridge.JsBridgeConstants;
import app.passport.util.PassportManager;
import permission.FilePermissionRequest;
import app.passport.trace.LoginHelper;
import app.webtools.ToastUtils2;

/**
 * Handlers share state through these public fields. The helper itself does no locking, so field
 * reads and writes follow whatever thread each caller runs on.
 */
public final class WebBridgeHelper {

    /**
     * The class-holder idiom: the JVM runs this static block the first time INSTANCE is read, and
     * only once, so every caller gets the same helper.
     */
    public static final class Holder {
        public static final WebBridgeHelper INSTANCE;

        static {
            // Fields are set explicitly here. enabled starts true and requestCode starts at 100,
            // and every other assignment matches Java's default for its type.
            WebBridgeHelper helper = new WebBridgeHelper();
            helper.enabled = true;
            helper.requestCode = 100;
            helper.tempFile = null;
            helper.nextUrl = null;
            helper.sessionId = null;
            helper.pluginListener = null;
            helper.sensorManager = null;
            helper.gyroListener = null;
            helper.loggingIn = false;
            INSTANCE = helper;
        }
    }

    // --- state fields ---
    public boolean enabled;
    /**
     * cropImage returns at once while this is null, so it has to be set before a crop is
     * requested.
     */
    public Activity activity;
    /**
     * notifyPendingCallback replies through this callback. It is never cleared here, so each call
     * replies again.
     */
    public QYWebviewCoreCallback pendingCallback;
    public PopupWindow popup;
    public ReloadOnUserChangeTracker loader;
    /**
     * Static, so it belongs to the class rather than to one helper. It is set to true when
     * registration starts.
     */
    public static boolean bridgeRegistered;

    /**
     * The observer currently registered with the plugin center. PluginStateListener sends it back
     * with bean code 118 and then nulls it.
     */
    public PluginStateListener pluginListener;
    /**
     * Path of the image file most recently handed to the camera or crop activity, set by takePhoto
     * and cropImage just before they launch.
     */
    public String imagePath;
    public String lastUrl;
    public FilePermissionRequest shareHandler;
    public LoginTipView loginView;
    public int requestCode;
    public File tempFile;
    public String title;
    /**
     * login stores its key argument here when the passport check returns false.
     */
    public String nextUrl;
    public String sessionId;
    public QYWebviewCorePanel webPanel;
    public String callbackId;

    // --- sensor ---
    public SensorManager sensorManager;
    public GyroscopeListener gyroListener;

    // --- login state ---
    public boolean loggingIn;

    // ===== Inner classes =====

    public final class GyroscopeListener implements SensorEventListener {
        /**
         * Minimum gap in milliseconds between two forwarded samples, compared against differences
         * of System.currentTimeMillis.
         */
        public final double intervalMillis;
        /**
         * Time of the last forwarded sample. It starts at the constructor value, so the first
         * event is forwarded only if at least intervalMillis has passed since that start value.
         */
        public double lastSampleTime;
        public final QYWebviewCoreCallback callback;

        /**
         * The Double parameters are unboxed into double fields, so a null argument throws
         * NullPointerException here.
         */
        public GyroscopeListener(Double sampleTime, Double interval, QYWebviewCoreCallback cb) {
            this.lastSampleTime = sampleTime;
            this.intervalMillis = interval;
            this.callback = cb;
        }

        /**
         * Forwards throttled readings through the stored callback. With intervalMillis 100 and
         * lastSampleTime 1000, an event at 1050 is dropped because 50 is less than 100, and an
         * event at 1120 is sent and moves lastSampleTime to 1120.
         */
        @Override
        public final void onSensorChanged(SensorEvent event) {
            int type = event.sensor.getType();
            double elapsed = intervalMillis;
            // Events from any sensor type other than the two handled cases fall out of the switch
            // and are ignored.
            switch (type) {
                case 3: // orientation
                    if (callback != null) {
                        // An event with no values is answered with data {"code":102} and result 1.
                        // This reply is not throttled.
                        if (event.values.length == 0) {
                            callback.invoke(buildResult(JsonUtils.toJsonObject(
                                    Collections.singletonList("code"),
                                    Collections.singletonList(102)), 1), true);
                        } else {
                            double now = System.currentTimeMillis();
                            if (now - lastSampleTime >= elapsed) {
                                lastSampleTime = now;
                                // Reply shape:
                                // {"data":{"yaw":v0,"pitch":v1,"roll":v2},"result":1}, with the
                                // three floats boxed into the JSON.
                                callback.invoke(buildResult(JsonUtils.toJsonObject(
                                        Arrays.asList("yaw", "pitch", "roll"),
                                        Arrays.asList(
                                                Float.valueOf(event.values[0]),
                                                Float.valueOf(event.values[1]),
                                                Float.valueOf(event.values[2]))), 1), true);
                            }
                        }
                    }
                    break;
                case 4: // gyroscope
                    if (callback != null) {
                        if (event.values.length == 0) {
                            callback.invoke(buildResult(JsonUtils.toJsonObject(
                                    Collections.singletonList("code"),
                                    Collections.singletonList(102)), 1), true);
                        } else {
                            double now = System.currentTimeMillis();
                            if (now - lastSampleTime >= elapsed) {
                                lastSampleTime = now;
                                // Same throttling as the orientation case, but the first three
                                // values are reported under the keys x, y and z.
                                callback.invoke(buildResult(JsonUtils.toJsonObject(
                                        Arrays.asList("x", "y", "z"),
                                        Arrays.asList(
                                                Float.valueOf(event.values[0]),
                                                Float.valueOf(event.values[1]),
                                                Float.valueOf(event.values[2]))), 1), true);
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Accuracy changes are not reported to the page.
         */
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
    }

    /**
     * Watches the plugin center for one package. It replies to the page once that package reaches
     * InstalledState and then unregisters the observer held in the outer field.
     */
    public final class PluginStateListener implements PluginObserver {
        public final String packageName;
        public final QYWebviewCoreCallback pluginCallback;

        /**
         * pkg is the package to match and cb receives the install reply. Either may be null; a
         * null pkg never matches because careAbout rejects empty package names first.
         */
        public PluginStateListener(String pkg, QYWebviewCoreCallback cb) {
            this.packageName = pkg;
            this.pluginCallback = cb;
        }

        /**
         * The plugin center asks this before delivering a change. An instance with a null or empty
         * packageName is rejected before the comparison.
         */
        @Override
        public final boolean careAbout(OnLineInstance instance) {
            return instance != null
                    && !TextUtils.isEmpty(instance.packageName)
                    && TextUtils.equals(instance.packageName, packageName);
        }

        /**
         * Ignores null instances and any state other than InstalledState, so the observer stays
         * registered through intermediate states.
         */
        @Override
        public final void onPluginStateChanged(OnLineInstance instance) {
            if (instance == null || !(instance.mPluginState instanceof InstalledState)) {
                return;
            }
            if (pluginCallback != null) {
                // With the single argument TRUE, buildArgsResult yields {"downloadplugin":true},
                // which is wrapped as {"data":{"downloadplugin":true},"result":1}.
                Object[] args = new Boolean[1];
                args[0] = Boolean.TRUE;
                JSONObject result = buildArgsResult(WebBridgeHelper.this, "downloadplugin", args);
                pluginCallback.invoke(buildResult(result, 1), true);
            }
            // once installed, stop observing the plugin center
            if (pluginListener != null) {
                ICommunication mod = ModuleManager.getInstance().getPluginCenterModule();
                PluginCenterExBean ex = PluginCenterExBean.obtain(118);
                ex.observer = pluginListener;
                mod.sendDataToModule(ex);
                pluginListener = null;
            }
        }
    }

    // ===== Bridge logic =====

    public final void registerBridgeHandlers() {
        // The flag is raised before any handler is registered, so it already reads true while
        // registration is still running.
        bridgeRegistered = true;
        // The agent is fetched again before each register call, and JsBridgeActions.getInstance()
        // is called each time, although its return value is never used.
        QYWebviewCoreBridgerAgent agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        // Every action name is BRIDGE_PREFIX followed by a fixed suffix, so the page must send the
        // full prefixed name. Handlers built with this can read and write the helper's fields; the
        // others are built without it.
        String prefix = JsBridgeConstants.BRIDGE_PREFIX;
        agent.register(prefix + "INIT_PAGE", new DeviceInfoCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "LOGIN", new PageOpenCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "LOGOUT", new PassportRefreshCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "LOGIN_NEW", new DeleteDeviceCancelAction(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SHARE_DATA", new ShareCallback2(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SHARE", new ShareCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CHARGE", new PayCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "OPEN_GENERAL_CASHIER", new PayOrderCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "LOAD_PAGE", new OpenPageHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_PAGE_RESULT", new SetResultCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CLOSE_PAGE", new CloseCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SYNC_DATA", new OptionsBridgeHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SCAN_QRCODE", new CameraPermissionHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "STATUS_APP", new AppInstallStatusHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "DOWNLOAD_APP", new AppDownloadHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "OPEN_APP", new OpenAppHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "STATUS_PLUGIN", new PluginInstallStatusCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "DOWNLOAD_PLUGIN", new PluginDownloadCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SELECT_IMAGE", new ImagePickCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "ROUTER", new OpenUrlHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "OPEN_VOICE_SEARCH", new RecordAudioPermissionHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "STOP_RECORD_AUDIO", new StopVoiceSearchHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "INQUIRE_APK_ISEXISTS", new DownloadAppCheckHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "OPEN_OPPO_APPSTORE", new OpenUriHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "OPEN_VIVO_APPSTORE", new VivoInstallHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        // The start and stop gyroscope actions both receive this helper, so they can reach the
        // same sensorManager and gyroListener fields.
        agent.register(prefix + "OPEN_GYROSCOPE", new GyroscopeHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "STOP_GYROSCOPE", new StopSensorCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "OPEN_PLAYER", new PlayVideoCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "ADD_EVENT_CALENDAR", new CalendarReminderCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_GOBACK", new PanelModeCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_DEVICEID", new DeviceIdCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_IQID", new IqidCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "LONGPRESSED_EVENT", new LongPressCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_ONLY_INVOKE_VIDEO", new WebViewConfigCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SYN_BAIDU_INFO", new PassportCallback2(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_BAIDU_INFO_FROM_PASSPORT", new PassportInfoHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CSERVICE_GET_USER_LOG", new LogTypeHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_QIYI_DEVICE_ID", new ActivityIdHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "PAGE_LIFECYCLE", new PageLifecycleHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_COORDINATES", new LocationInfoHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SAVE_GIF", new GifSaveCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "PUSH_NOTIFICATION_INQUIRE_STATUS", new NotificationStatusCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "PUSH_NOTIFICATION_REQUEST_PERMISSION", new PushPermissionHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "UPDATE_TITLEBAR_STYLE", new ThemeColorCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "AUTHORIZATION", new AuthInfoHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "PRE_LOAD_FINISH", new WebLoadFinishHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CARRIER_INFO_GET_PHONE_NUMBER", new SimPhoneMsgHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_TORCH", new ToggleHandler(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CHECK_WEBVIEWCOOKIE", new WebviewCookieCheckHandler());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_PERF_METRICS", new PerformanceTimingCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_MOBILE_UA", new DeviceUaCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_MOBILE_CPU", new DeviceCpuCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "WX_SUBSCRIBE_MESSAGE", new WxSubscriptionCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_PERFORMANCE_INFO", new WebviewInitTimeCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "DYNAMIC_FONT_TYPE", new FontTypeCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "ROUTER_ASYNC", new OpenUrlCallback(this));
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_APP_NAME", new AppNameMapCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "GET_ADEXTRASINFO", new GetAdExtrasCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "FLUSH_DOWNLOAD_STATUS", new AppDownloadCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SHOW_TIPS", new ShowAlertCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CLOSE_DIALOG", new CloseDialogCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "HIDE_BOTTOM_BTN", new HideBottomBtnCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "ON_ADNFC_COMMIT", new ShowTipCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SET_TRACK_DATA", new SetTrackDataCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "SEND_H5_AD_CLICK_PINGBACK", new NotifyDelegateCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "INTERACT_WITH_HTML", new BaseLineDelegateCallback());
        agent = QYWebviewCoreBridgerAgent.shareIntance();
        JsBridgeActions.getInstance();
        agent.register(prefix + "CLICK_NOTIFICATION", new ExtraActionCallback());

        // shareHandler stays null until registration has finished.
        this.shareHandler = new FilePermissionRequest();
    }

    public final void openPage(Activity act) {
        Intent intent = new Intent();
        // When the user is not logged in, the login tip view is created once, reused on later
        // calls, and started with 6429. The intent built above goes unused in this branch.
        if (!PassportManager.isLoggedIn()) {
            if (loginView == null) {
                loginView = new LoginTipView(act);
            }
            loginView.startScanForResult(6429);
        } else {
            intent.setClass(act, WebContainerActivity.class);
            // The container page starts with extras PAGE_ID 1 and START_FOR_RESULT true. It is
            // launched with startActivity, not startActivityForResult.
            intent.addFlags(268468224);
            intent.putExtra("PAGE_ID", 1);
            intent.putExtra("START_FOR_RESULT", true);
            act.startActivity(intent);
        }
    }

    /**
     * Converts each Bundle entry through toJsonValue. When that returns null, org.json's put
     * removes the key instead of storing it. A put that throws JSONException, as Android's
     * JSONObject does for a NaN or infinite double, skips only that key.
     */
    public static JSONObject bundleToJson(WebBridgeHelper helper, Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, toJsonValue(bundle.get(key)));
            } catch (JSONException e) {
                // skip
            }
        }
        return json;
    }

    /**
     * Checks run in a fixed order: null becomes JSONObject.NULL, JSON values and NULL pass
     * through, collections, arrays and maps are converted, boxed primitives and Strings pass
     * through, and other java.* objects such as a java.util.Date become their toString(). Any
     * other class returns null.
     */
    public static Object toJsonValue(Object obj) {
        if (obj == null) {
            return JSONObject.NULL;
        }
        if (obj instanceof JSONArray || obj instanceof JSONObject) {
            return obj;
        }
        if (obj.equals(JSONObject.NULL)) {
            return obj;
        }
        try {
            // A Collection is copied into a JSONArray by the org.json constructor. Arrays,
            // including primitive ones like int[], go through toJsonArray instead.
            if (obj instanceof Collection) {
                return new JSONArray((Collection) obj);
            }
            if (obj.getClass().isArray()) {
                return toJsonArray(obj);
            }
            // Android's JSONObject(Map) casts each key to String, so a map with non-String keys
            // fails. That ClassCastException is caught below and null is returned.
            if (obj instanceof Map) {
                return new JSONObject((Map) obj);
            }
            if (obj instanceof Boolean || obj instanceof Byte || obj instanceof Character
                    || obj instanceof Double || obj instanceof Float || obj instanceof Integer
                    || obj instanceof Long || obj instanceof Short) {
                return obj;
            }
            if (obj instanceof String) {
                return obj;
            }
            if (obj.getClass().getPackage() != null
                    && obj.getClass().getPackage().getName().startsWith("java.")) {
                return obj.toString();
            }
        } catch (JSONException | ClassCastException e) {
            LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
            return null;
        }
        return null;
    }

    /**
     * Walks any array reflectively, primitive or object, converting each element through
     * toJsonValue. For example, int[]{1,2} becomes [1,2] because Array.get boxes each int. A
     * non-array argument throws JSONException.
     */
    public static JSONArray toJsonArray(Object obj) throws JSONException {
        JSONArray arr = new JSONArray();
        if (!obj.getClass().isArray()) {
            throw new JSONException("Not a primitive array: " + String.valueOf(obj.getClass()));
        }
        int len = Array.getLength(obj);
        for (int i = 0; i < len; i++) {
            arr.put(toJsonValue(Array.get(obj, i)));
        }
        return arr;
    }

    /**
     * loggingIn is set first. The passport module is asked with bean code 100, and its reply must
     * be a Boolean because it is cast and unboxed. On false, the key is saved in nextUrl and the
     * lite passport route is launched on the UI thread with all the parameters and the callback.
     * On true, the page gets {"data":null,"result":0} at once.
     */
    public final void login(Activity act, QYWebviewCore webview, @Nullable String key, String firstParam,
            String secondParam, String thirdParam, QYWebviewCoreCallback cb) {
        this.loggingIn = true;
        Object result = ModuleManager.getInstance().getPassportModule()
                .getDataFromModule(PassportExBean.obtain(100));
        if (!((Boolean) result).booleanValue()) {
            nextUrl = key;
            QYIntent intent = new QYIntent("iqiyi://router/passport/lite");
            intent.withParams("actionid", 1);
            // runOnUiThread runs the task immediately if this is already the UI thread, and
            // otherwise posts it.
            act.runOnUiThread(new RouterLaunchTask(this, webview, intent, firstParam, secondParam, thirdParam,
                    act, cb));
        } else {
            cb.invoke(buildResult(null, 0), true);
        }
    }

    /**
     * Pairs each argument with the key at the same index from buildKeyNames. With methodName
     * "downloadplugin" and two arguments a and b, the result is
     * {"downloadplugin":a,"downloadpluginscheme":b}.
     */
    public static JSONObject buildArgsResult(WebBridgeHelper helper, String methodName, Object[] args) {
        List<Object> argList = new ArrayList<>(args.length);
        Collections.addAll(argList, args);
        List<String> keyNames = buildKeyNames(args.length, methodName);
        return JsonUtils.toJsonObject(keyNames, argList);
    }

    // Keys are: name, name + "scheme", then name + index
    public static ArrayList<String> buildKeyNames(int count, String methodName) {
        // With count 4 and name "m" the list is m, mscheme, m2, m3. Numbering starts at 2, so no
        // "m1" key ever appears. A count of 0 gives an empty list.
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                keys.add(methodName);
            } else if (i == 1) {
                keys.add(methodName.concat("scheme"));
            } else {
                keys.add(methodName + i);
            }
        }
        return keys;
    }

    /**
     * Writes into the caller's json in place and returns nothing. The key name is always
     * "downloadapp", so args {true, "x"} add downloadapp:true and downloadappscheme:"x".
     */
    public static void fillArgs(WebBridgeHelper helper, JSONObject json, Object[] args) {
        List<Object> argList = new ArrayList<>(args.length);
        Collections.addAll(argList, args);
        List<String> keyNames = buildKeyNames(args.length, "downloadapp");
        for (int i = 0; i < keyNames.size(); i++) {
            JsonUtils.putField(keyNames.get(i), argList.get(i), json);
        }
    }

    /**
     * Builds the reply envelope {"data":data,"result":result}. setTorch, for example, passes 1
     * after the torch call succeeds and 0 in each branch where it does not.
     */
    public static JSONObject buildResult(JSONObject data, int result) {
        List<String> keys = Arrays.asList("data", "result");
        List<Object> values = Arrays.asList(data, Integer.valueOf(result));
        return JsonUtils.toJsonObject(keys, values);
    }

    /**
     * Same envelope as buildResult, with a "msg" entry placed between data and result.
     */
    public static JSONObject buildResultWithMsg(WebBridgeHelper helper, JSONObject data, String msg, int result) {
        List<String> keys = Arrays.asList("data", "msg", "result");
        List<Object> values = Arrays.asList(data, msg, Integer.valueOf(result));
        return JsonUtils.toJsonObject(keys, values);
    }

    /**
     * Returns a path only; no file is created. The quoted 'IMG' is literal text, so the name is
     * IMG_ followed by date digits, an underscore, time digits and .jpg. Two calls within the same
     * second get the same name.
     */
    public static String createImageFilePath(Activity act) {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat fmt = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String fileName = fmt.format(now);
        StringBuilder sb = new StringBuilder();
        sb.append(fileName).append(".jpg");
        fileName = sb.toString();
        File dir;
        // "mounted" is the external storage state value for usable media. Without it the subfolder
        // is put under the app cache directory.
        if (Environment.getExternalStorageState().equals("mounted")) {
            dir = new File(
                    StorageCheckor.getInternalStorageFilesDir(act, Environment.DIRECTORY_PICTURES),
                    "h5_temp_file_path");
        } else {
            dir = new File(act.getCacheDir(), "h5_temp_file_path");
        }
        // If the folder is missing and cannot be created, the file falls back to the root of the
        // cache directory.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = act.getCacheDir();
        }
        File file = new File(dir, fileName);
        return file.getPath();
    }

    /**
     * Only shareType 5 fills the bundle, and shareType defaults to 1 when absent, so every other
     * type gives an empty bundle. optString gives "" for missing keys.
     */
    public static Bundle buildMiniProgramBundle(WebBridgeHelper helper, JSONObject json) {
        Bundle bundle = new Bundle();
        int shareType = json.optInt("shareType", 1);
        if (shareType == 5) {
            bundle.putString("miniPath", json.optString("mp_path"));
            bundle.putString("miniUserName", json.optString("username"));
            bundle.putString("mini_app_image", json.optString("mp_imageUrl"));
        }
        return bundle;
    }

    /**
     * Keeps the requested channels in request order. "shortcut" is always kept, and any other
     * channel is kept only if the share module's list (bean code 108) contains it. With supported
     * [a, b] and requested [b, shortcut, c] the result is [b, shortcut]. An empty or null list on
     * either side returns an empty list, which drops shortcut too.
     */
    public static ArrayList<String> filterShareChannels(WebBridgeHelper helper, JSONArray channels) {
        ArrayList<String> result = new ArrayList<>();
        ShareBean bean = new ShareBean(108);
        ICommunication shareModule = ModuleManager.getInstance().getShareModule();
        ArrayList<String> supported = (ArrayList<String>) shareModule.getDataFromModule(bean);
        if (supported == null || supported.isEmpty() || channels == null || channels.length() <= 0) {
            return result;
        }
        for (int i = 0; i < channels.length(); i++) {
            String channel = channels.optString(i);
            if (TextUtils.equals("shortcut", channel)) {
                result.add("shortcut");
            } else {
                for (String s : supported) {
                    if (TextUtils.equals(s, channel)) {
                        result.add(s);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Requests a 1:1 crop scaled to 200x200 pixels, written as JPEG to a new path that is stored
     * in imagePath before the launch. The result returns with request code 3.
     */
    public final void cropImage(Uri uri) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        imagePath = createImageFilePath(activity);
        if (imagePath == null) {
            return;
        }
        Uri outputUri = FileUtils.getFileProviderUriFormPathName(activity, imagePath);
        // A null provider Uri means the output file cannot be exposed, so a toast is shown and
        // nothing is launched.
        if (outputUri == null) {
            ToastUtils2.showToast(activity, "请插入内存卡后重试");
            return;
        }
        intent.putExtra("output", outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(1);
        intent.addFlags(2);
        try {
            activity.startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
        // The Uri grant runs even when no crop activity was found.
        FileUtils.applyUriPermission(activity, intent, outputUri);
    }

    /**
     * On API 23 and above, a missing CAMERA permission (check result other than 0,
     * PERMISSION_GRANTED) triggers a request with code 103 and returns without touching imagePath.
     * The caller has to call again after the permission is granted.
     */
    public final void takePhoto(Activity act) {
        String filePath;
        if (Build.VERSION.SDK_INT >= 23) {
            String[] needPermission = null;
            if (ContextCompat.checkSelfPermission(act, "android.permission.CAMERA") != 0) {
                needPermission = new String[]{"android.permission.CAMERA"};
            }
            if (needPermission != null) {
                ActivityCompat.requestPermissions(act, needPermission, 103);
                return;
            }
            filePath = createImageFilePath(act);
            imagePath = filePath;
            launchCamera(act, filePath);
        } else {
            filePath = createImageFilePath(act);
            imagePath = filePath;
            launchCamera(act, filePath);
        }
    }

    /**
     * Starts the capture activity with request code 0, telling it to write to the provider Uri for
     * filePath. Write access is granted after the launch, and a missing camera app is only
     * reported, not sent to the page.
     */
    public static void launchCamera(Activity act, String filePath) {
        Uri fileUri = FileUtils.getFileProviderUriFormPathName(act, filePath);
        // remove a stale non-empty file so the camera writes a fresh one
        if (fileUri != null && new File(fileUri.getPath()).exists()
                && FileUtils.getFileSize(fileUri.getPath()) != 0) {
            new File(fileUri.getPath()).delete();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", fileUri);
        intent.addFlags(1);
        intent.addFlags(2);
        try {
            act.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            ExceptionUtils2.reportException(e);
        }
        FileUtils.applyUriPermission(act, intent, fileUri);
    }

    /**
     * Only a launch failure replies through cb, with result 0. A successful pick arrives as an
     * activity result with request code 2 rather than through cb here.
     */
    public static void openGallery(Activity act, QYWebviewCoreCallback cb) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            act.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            if (cb != null) {
                cb.invoke(buildResult(null, 0), true);
            }
        }
    }

    /**
     * Sends {"data":null,"result":1}. The callback is kept, so repeated calls send repeated
     * replies.
     */
    public final void notifyPendingCallback() {
        if (pendingCallback != null) {
            pendingCallback.invoke(buildResult(null, 1), true);
        }
    }

    /**
     * Asks the plugin center with bean code 100 for the package. Any reply other than Boolean
     * true, including null, counts as not installed.
     */
    public static boolean isPluginInstalled(WebBridgeHelper helper, String pkg) {
        PluginCenterExBean bean = PluginCenterExBean.obtain(100);
        bean.packageName = pkg;
        Object result = ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(bean);
        return (result instanceof Boolean) && ((Boolean) result).booleanValue();
    }

    /**
     * The same json is echoed as data in every branch. Below API 23 the reply is result 0 straight
     * away, since CameraManager.setTorchMode needs API 23.
     */
    public static void setTorch(WebBridgeHelper helper, Activity act, QYWebviewCoreCallback cb, JSONObject json,
            boolean on) {
        if (Build.VERSION.SDK_INT < 23) {
            cb.invoke(buildResult(json, 0), true);
            return;
        }
        CameraManager camMgr = (CameraManager) act.getSystemService("camera");
        try {
            if (camMgr == null) {
                cb.invoke(buildResult(json, 0), true);
            } else if (camMgr.getCameraIdList().length > 0) {
                // Only the first camera id is used; any further cameras are not tried. Any
                // exception, for example a camera in use, lands in the catch and replies with
                // result 0.
                camMgr.setTorchMode(camMgr.getCameraIdList()[0], on);
                cb.invoke(buildResult(json, 1), true);
            } else {
                cb.invoke(buildResult(json, 0), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cb.invoke(buildResult(json, 0), true);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the Base64 text, or null for a null
     * bitmap or an IOException. toByteArray still works after close, because closing a
     * ByteArrayOutputStream has no effect.
     */
    public static String bitmapToBase64(Bitmap bm) {
        String result = null;
        ByteArrayOutputStream bos = null;
        if (bm == null) {
            return null;
        }
        try {
            bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            byte[] bytes = bos.toByteArray();
            result = Base64.encodeToString(bytes, 2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
