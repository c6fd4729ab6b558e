/*
 * Shows a floating "back to the calling app" layer over activities when the app is launched by a
 * deep link from another app. storeTaldeNexInfo reads the launch URI into the shared popupInfo.
 * prepare loads a JSON array of per-app entries into appConfigs on an executor thread, and
 * updateTaldeNexInfo merges the matching entry into popupInfo. Show, dismiss and refresh requests
 * become messages to LayerMessageHandler on the main looper, which calls refreshPopup or
 * dismissPopupWindow to build, reuse or remove the BackPopupWindow. registerObserver must run
 * first: it installs the lifecycle observer that feeds every created activity's intent in, and the
 * receiver that resets state. In a plugin process, the info is pulled from the main process
 * through a content provider URI.
 */
package org.velreren.context.back;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.taldenex.TaldeNexFlingListener;
import app.taldenex.TaldeNexObserver;
import app.taldenex.TaldeNexShowTask;
import app.taldenex.TaldeNexTouchListener;
import app.contextexecutor.ContextExecutor;
import app.contextexecutor.ExecutorHolder;
import app.handler.MainHandler;
import app.receiver.ReceiverRegistrar;
import app.util2.DeepLinkUtil;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import app.display.ScreenUtils2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;
import org.velreren.context.provider.QyContextProvider;

public class TaldeNexLayerManager {
    public static final String TAG = "TaldeNexLayerManager";

    /**
     * Key read through SPBigStringFileFactory in loadJsonConfig; when its value is empty the local
     * config file or the built-in default array is used instead.
     */
    public static final String THIRD_APP_JSON_KEY = "third_app_float_json";
    /**
     * Shared-preferences key holding the resource directory that prepare turns into resDir, the
     * base for logo, background and third_app_config files.
     */
    public static final String THIRD_APP_RES_DIR = "third_app_res_dir";

    /**
     * getBizTag returns these tags, and showTaldeNexLayer(Activity, String) compares them with
     * launchPageType to show the layer on related pages.
     */
    public static final String BIZ_HOME_TAG = "Home";
    public static final String BIZ_PLAYER_TAG = "Player";
    public static final String BIZ_HOTSPOT_TAG = "Hotspot";
    public static final String BIZ_WEBVIEW_TAG = "Webview";

    /**
     * Created lazily by getInstance on its first call.
     */
    public static TaldeNexLayerManager instance;

    /**
     * Cleared only when loadJsonConfig parses JSON that came from the stored key. After a fallback
     * to local or default JSON it stays true, so later prepare calls and onActivityCreated try to
     * load the stored config again.
     */
    public boolean needLoadConfig = true;
    /**
     * Set by prepare. Together with needLoadConfig, it makes onActivityCreated schedule a reload
     * task.
     */
    public boolean prepared = false;
    /**
     * Set to true whenever a showing popup is dismissed and never reset here; read through
     * isPopWindowsHasShowed.
     */
    public boolean popWindowShowed = false;
    /**
     * Recomputed from popupInfo.hasAction() in storeTaldeNexInfo and updateInfoFromMainProcess;
     * showTaldeNexLayer(Activity, String) does nothing while it is false.
     */
    public boolean allowShow = false;

    /**
     * Class name of the activity whose intent last produced a showable action. launchPageType
     * holds its getBizTag result. Both start empty, and then only layers with mDisplayAll can
     * show.
     */
    public String launchPageName = "";
    public String launchPageType = "";
    /**
     * Directory chosen by prepare; updateTaldeNexInfo resolves relative logo and background names
     * against it.
     */
    public String resDir;
    /**
     * Current source id and package; resetState sets both to "".
     */
    public String sourceId;
    public String packageName;

    public IEventListener eventListener;
    /**
     * View whose root view hosts the popup. It is set by showTaldeNexLayer(View) and cleared on
     * dismiss, and handler messages 1 and 3 do nothing while it is null.
     */
    public View anchorView;

    public final LayerActionReceiver actionReceiver = new LayerActionReceiver();
    public final LayerMessageHandler messageHandler = new LayerMessageHandler();
    /**
     * Created lazily by refreshPopup and set to null by dismissPopupWindow, so a non-null value
     * means a popup was built and not yet dismissed.
     */
    public BackPopupWindow popupWindow;
    public final BackPopupInfo popupInfo = new BackPopupInfo();
    /**
     * Maps both sid and package name to TaldeNexConfig, so one config object can sit under two
     * keys. Keys that repeat across entries keep the entry parsed last.
     */
    public final ConcurrentHashMap appConfigs = new ConcurrentHashMap();
    public final ActivityObserver lifecycleObserver = new ActivityObserver();
    /**
     * Rebuilt on every refreshPopup with a TaldeNexFlingListener for the current popup context.
     */
    public GestureDetector gestureDetector;

    public TaldeNexLayerManager() {
        // Starts the horizontal offset at 0, the same value resetState restores.
        popupInfo.mOffsetX = 0;
    }

    public static TaldeNexLayerManager getInstance() {
        if (instance == null) {
            instance = new TaldeNexLayerManager();
        }
        return instance;
    }

    /**
     * The non-global dismiss is refused while popupInfo.mDisplayAll is set;
     * dismissTaldeNexLayerGlobal always goes through.
     */
    public void dismissTaldeNexLayer() {
        dismissTaldeNexLayer(false);
    }

    public void dismissTaldeNexLayerGlobal() {
        dismissTaldeNexLayer(true);
    }

    public BackPopupInfo getBackPopupInfo() {
        return popupInfo;
    }

    public boolean isPopWindowsHasShowed() {
        return popWindowShowed;
    }

    /**
     * Resolves resDir from the stored preference: a "thirdapp" subdirectory is used when it
     * exists, otherwise the stored path itself, and an empty preference gives "". For example, a
     * stored "/data/res" that contains a "thirdapp" directory becomes "/data/res/thirdapp". If the
     * config still needs loading, the parse runs on the executor and the callback fires from
     * there. Otherwise the callback runs at once and popupInfo is refreshed from the configs
     * already loaded.
     */
    public void prepare(Context context, LoadCallback2 callback) {
        // Marked before loading starts, so onActivityCreated can schedule reloads even if this
        // load produces nothing.
        prepared = true;
        String resDir;
        String appDir = "";
        resDir = SharedPrefsHelper.getString(context, THIRD_APP_RES_DIR, appDir);
        if (!TextUtils.isEmpty(resDir)) {
            File dir = new File(resDir, "thirdapp");
            if (dir.exists() && dir.isDirectory()) {
                appDir = dir.getAbsolutePath();
            } else {
                appDir = resDir;
            }
        }

        this.resDir = appDir;
        DebugLog.verboseArgs(TAG, "prepare data, res dir=", appDir);
        if (this.needLoadConfig) {
            // Runs loadJsonConfig with editable set to true, so an empty stored value falls back
            // to local JSON. A JSONException from malformed JSON is only printed, and the callback
            // is then never invoked.
            Runnable prepareTask = new Runnable() {
                public final void run() {
                    try {
                        TaldeNexLayerManager.loadJsonConfig(TaldeNexLayerManager.this, context, true, callback);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            };
            ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
            // Without an executor nothing is loaded and the callback does not run.
            if (executor != null) {
                executor.execute(prepareTask, TAG);
            }
            // Returns early because loadJsonConfig itself calls updateTaldeNexInfo after parsing.
            return;
        } else {
            if (callback != null) {
                // Callbacks reaching here are used as TaldeNexShowTask instances; loadJsonConfig
                // does the same cast.
                LoadCallback2 loadCallback2 = callback;
                ((TaldeNexShowTask) loadCallback2).show();
            }
        }

        updateTaldeNexInfo();
    }

    /**
     * Call once from Application setup, before activities are created, so the observer sees each
     * launch intent.
     */
    public void registerObserver(Application application) {
        ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
        ActivityObserver observer = this.lifecycleObserver;
        // Lifecycle callbacks go through the executor when one is available; otherwise they are
        // registered directly on the application.
        if (executor != null) {
            executor.registerCallbacks(application, observer);
        } else {
            application.registerActivityLifecycleCallbacks(observer);
        }

        // In a plugin process, a content observer on the "taldenex_info" URI reacts on the main
        // thread to the notifyChange that storeTaldeNexInfo sends from the main process.
        if (QyContext.isPluginProcess(application)) {
            DebugLog.verbose(TAG, "register content observer for plugin process");
            Uri uri = QyContextProvider.buildUri(application, "taldenex_info");
            Handler mainHandler = new Handler(Looper.getMainLooper());
            TaldeNexObserver popObserver = new TaldeNexObserver(this, mainHandler, uri, application);
            application.getContentResolver().registerContentObserver(uri, false, popObserver);
        }

        // These three actions drive LayerActionReceiver: background and close reset state, and
        // position changes update the stored offsets.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("org.velreren.video.action.ENTER_BACKGROUND");
        intentFilter.addAction("action_layer_position_changed");
        intentFilter.addAction("action_layer_closed");
        ReceiverRegistrar.registerReceiver(application, actionReceiver, intentFilter);
    }

    public void setAction(String action) {
        popupInfo.setAction(action);
    }

    /**
     * Sets action and content together; callers do this only when both are non-empty.
     */
    public void setBaseInfo(String deeplink, String content) {
        popupInfo.setAction(deeplink);
        popupInfo.setContent(content);
    }

    public void setEventListener(IEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * An empty package is ignored. Otherwise the package doubles as source id when none is set
     * yet, matching loadJsonConfig, which keys sid-less entries by package. Example: with sourceId
     * empty and package "com.x", sourceId becomes "com.x". Either branch ends in a prepare call.
     */
    public void setPackageName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            DebugLog.verbose(TAG, "packageName is empty then return");
            return;
        }

        this.packageName = packageName;
        popupInfo.setPackage(packageName);
        if (TextUtils.isEmpty(sourceId)) {
            setSourceId(context, packageName);
        } else {
            prepare(context, null);
        }
    }

    /**
     * An empty id is ignored and triggers no prepare. storeTaldeNexInfo calls setPackageName and
     * then this method, so prepare can run twice for one intent.
     */
    public void setSourceId(Context context, String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            DebugLog.verbose(TAG, "sourceId is empty then return");
        } else {
            this.sourceId = sourceId;
            popupInfo.setSourceId(sourceId);
            prepare(context, null);
        }
    }

    /**
     * A layer with mDisplayAll shows on any activity. Otherwise the activity must be the launch
     * page, or carry the same biz tag as a non-empty launch page. Example: launchPageName
     * "a.PlayerActivity" has type "Player", so another activity passing "Player" also shows the
     * layer.
     */
    public void showTaldeNexLayer(Activity activity, String launchPageType) {
        if (!this.allowShow) {
            DebugLog.verbose(TAG, "mAllowShow is false, disable it");
        } else {
            View decorView = activity.getWindow().getDecorView();
            if (popupInfo.mDisplayAll) {
                showTaldeNexLayer(decorView);
            } else if (TextUtils.equals(activity.getClass().getName(), this.launchPageName) || (!TextUtils.isEmpty(this.launchPageName) && TextUtils.equals(launchPageType, this.launchPageType))) {
                showTaldeNexLayer(decorView);
            } else {
                DebugLog.verbose(TAG, "launchPage is not same, do not show");
            }
        }
    }

    /**
     * Reads the launch URI, stores the action, content, package and source id, and decides
     * allowShow. An intent without data leaves all state unchanged.
     */
    public void storeTaldeNexInfo(Activity activity, Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            // The action is taken from the first non-empty of "deeplink", "action" and "backurl".
            String content = uri.getQueryParameter("content");
            String deeplink = uri.getQueryParameter("deeplink");
            if (TextUtils.isEmpty(deeplink)) {
                deeplink = uri.getQueryParameter("action");
                if (TextUtils.isEmpty(deeplink)) {
                    deeplink = uri.getQueryParameter("backurl");
                    DebugLog.infoArgs(TAG, "action from huawei ads or bytedance backurl:", deeplink);
                } else {
                    DebugLog.infoObject("action from action field", TAG);
                }
            } else {
                DebugLog.infoArgs(TAG, "action from deeplink field:", deeplink);
            }

            // As a last resort, the parameter named by another parameter's value supplies the
            // action.
            if (TextUtils.isEmpty(deeplink)) {
                String qiyibackkey = uri.getQueryParameter("qiyibackkey");
                DebugLog.infoObject("action with qiyibackkey", TAG);
                if (!TextUtils.isEmpty(qiyibackkey)) {
                    deeplink = uri.getQueryParameter(qiyibackkey);
                    DebugLog.infoArgs(TAG, "action from qiyibackkey:" + qiyibackkey + ",action:", deeplink);
                } else {
                    DebugLog.infoObject("action from qiyibackkey,backkey is null", TAG);
                }
            }

            // The package is taken from the first non-empty of "package", "thirdAppBundleID" and
            // "applicationSource".
            String packageName = uri.getQueryParameter("package");
            if (TextUtils.isEmpty(packageName)) {
                packageName = uri.getQueryParameter("thirdAppBundleID");
                if (TextUtils.isEmpty(packageName)) {
                    packageName = uri.getQueryParameter("applicationSource");
                    if (!TextUtils.isEmpty(packageName)) {
                        DebugLog.infoObject("get package name from field [applicationSource]", TAG);
                    }
                } else {
                    DebugLog.infoObject("get package name from field [thirdAppBundleID]", TAG);
                }
            } else {
                DebugLog.infoObject("get package name from field [package]", TAG);
            }

            String sid = uri.getQueryParameter("sid");
            // For this one sid value, URL-decoded back_url replaces the action. btn_name replaces
            // the content only when both are present. A decoding failure blanks both values, which
            // then blocks setBaseInfo below.
            if ("9OveQPGl".equals(sid)) {
                String back_url = uri.getQueryParameter("back_url");
                String btn_name = uri.getQueryParameter("btn_name");
                DebugLog.infoFormat(TAG, "back_url:", back_url, " btn_name:", btn_name);
                if (!TextUtils.isEmpty(back_url)) {
                    try {
                        deeplink = URLDecoder.decode(back_url, "utf-8");
                        if (!TextUtils.isEmpty(deeplink) && !TextUtils.isEmpty(btn_name)) {
                            content = URLDecoder.decode(btn_name, "utf-8");
                        }
                    } catch (UnsupportedEncodingException exception) {
                        ExceptionUtils2.reportException(exception);
                        deeplink = "";
                        content = "";
                    }
                }
            }

            // Action and content are stored only as a pair, so one without the other leaves the
            // earlier values.
            if (!StringUtils.isEmpty(deeplink) && !StringUtils.isEmpty(content)) {
                setBaseInfo(deeplink, content);
            }
            // An empty package makes setPackageName return early, and setSourceId then supplies
            // the id and the prepare call.
            if (!StringUtils.isEmpty(packageName) || !StringUtils.isEmpty(sid)) {
                setPackageName(activity, packageName);
                setSourceId(activity, sid);
                setAction(deeplink);
            }

            // When the URI carries only an action, the source app is instead identified by the
            // action's scheme prefix, looked up against config midAdr values.
            if (!TextUtils.isEmpty(deeplink) && TextUtils.isEmpty(packageName) && TextUtils.isEmpty(sid)) {
                String oldAction = StringUtils.decode(deeplink, "UTF-8");
                String mid = "";
                if (!TextUtils.isEmpty(oldAction) && oldAction.contains("://")) {
                    int keyindex = oldAction.indexOf("://");
                    if (keyindex > 0 && oldAction.length() > (keyindex + 3)) {
                        mid = oldAction.substring(0, keyindex + 3);
                    }
                }
                DebugLog.infoFormat(TAG, "storeTaldeNexInfo action:", deeplink, " decodeAction:", oldAction, " mid:", mid);

                if (!TextUtils.isEmpty(mid)) {
                    String referrer = StringUtils.decode(DeepLinkUtil.getActivityReferrer(activity), "UTF-8");
                    String referrerPkgName = "";
                    if (!TextUtils.isEmpty(referrer)) {
                        if (referrer.startsWith("android-app://")) {
                            referrerPkgName = referrer.substring("android-app://".length());
                        } else if (referrer.startsWith("android-app:\\/\\/")) {
                            referrerPkgName = referrer.substring("android-app:\\/\\/".length());
                        }
                    }
                    DebugLog.infoFormat(TAG, "storeTaldeNexInfo referrer:", referrer, " referrerPkgName:", referrerPkgName);
                    // With no configs loaded yet, matching is deferred to a TaldeNexShowTask that
                    // runs after prepare loads them. This path returns before allowShow and the
                    // launch page are updated below.
                    if (this.appConfigs == null || this.appConfigs.isEmpty()) {
                        DebugLog.warn(TAG, "storeTaldeNexInfo mAppConfigs is empty");
                        prepare(activity, new TaldeNexShowTask(this, activity, deeplink, sid, mid, referrerPkgName, uri));
                        return;
                    } else {
                        storeFromConfig(activity, deeplink, sid, mid, referrerPkgName);
                    }
                }
            }

            // allowShow depends only on whether an action was stored, whatever source supplied it.
            allowShow = popupInfo.hasAction();
            DebugLog.infoArgs(TAG, "store back pop info:", uri.toString());
            DebugLog.infoArgs(TAG, "store back mBackPopupInfo: ", popupInfo, " mAllowShow:", allowShow);
            if (allowShow) {
                this.launchPageName = activity.getClass().getName();
                this.launchPageType = getBizTag(launchPageName);
                // The main process signals the shared URI so plugin-process observers can pull
                // this info through updateInfoFromMainProcess.
                if (QyContext.isMainProcess(activity)) {
                    Uri popInfoUri = QyContextProvider.buildUri(activity, "taldenex_info");
                    activity.getContentResolver().notifyChange(popInfoUri, null);
                }
            }
        }
    }

    public void testBackPopupWindow(View anchorView) {
    }

    /**
     * anchorView is cleared before message 2 is posted, so later show or refresh messages do
     * nothing until a new anchor is set.
     */
    public void dismissTaldeNexLayer(boolean global) {
        if (!global && popupInfo.mDisplayAll) {
            DebugLog.verbose(TAG, "cannot dismiss due to global show");
        } else {
            anchorView = null;
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Only records the anchor; the popup is built on the main looper when message 1 is handled.
     */
    public void showTaldeNexLayer(View anchorView) {
        this.anchorView = anchorView;
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Locks on the manager so overlapping prepare tasks run one at a time. A task that starts
     * after another has loaded the stored config sees needLoadConfig false and only fires its
     * callback. z2 records whether the JSON came from somewhere other than the stored key, and it
     * becomes the new needLoadConfig.
     */
    public static void loadJsonConfig(TaldeNexLayerManager manager, Context context, boolean editable, LoadCallback2 callback) throws JSONException {
        synchronized (manager) {
            if (!manager.needLoadConfig) {
                DebugLog.verbose(TAG, "No need to loadJsonConfig");
                if (callback != null) {
                    ((TaldeNexShowTask) callback).show();
                }
                return;
            }

            String jsonStr = SPBigStringFileFactory.getInstance(context).getKeySync(THIRD_APP_JSON_KEY, "");
            boolean z2 = false;
            if (TextUtils.isEmpty(jsonStr)) {
                if (editable) {
                    DebugLog.verbose(TAG, "json from fusion switch is empty, use local json config");
                    jsonStr = manager.loadLocalConfig();
                }
                z2 = true;
            }

            // Still empty, for example with editable false: appConfigs keeps its old content and
            // needLoadConfig stays true.
            if (TextUtils.isEmpty(jsonStr)) {
                DebugLog.verbose(TAG, "json str is empty......");
                if (callback != null) {
                    ((TaldeNexShowTask) callback).show();
                }
                return;
            }

            // Parsing happens before clear, so malformed JSON throws out and leaves the old
            // configs in place.
            JSONArray array = new JSONArray(jsonStr);
            DebugLog.verbose(TAG, "parse json data start......");
            manager.appConfigs.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.optJSONObject(i);
                if (data != null) {
                    TaldeNexConfig config = manager.new TaldeNexConfig();
                    config.showClose = false;
                    config.showSlideClose = true;
                    config.displayPage = false;
                    config.iconFirst = false;
                    config.sid = data.optString("sid", "");
                    config.fSid = data.optString("f_sid", "");
                    config.packageName = data.optString("package", "");
                    config.background = data.optString("background", "");
                    config.logo = data.optString("logo", "");
                    config.content = data.optString("content", "");
                    // Only the exact string "1" counts as true. show_close and show_slideclose
                    // default to true, display_page and icon_first to false, and the assignments
                    // above are always overwritten here.
                    config.showClose = data.optString("show_close", "1").equals("1");
                    config.showSlideClose = data.optString("show_slideclose", "1").equals("1");
                    config.displayPage = data.optString("display_page", "0").equals("1");
                    config.iconFirst = data.optString("icon_first", "0").equals("1");
                    config.midAdr = data.optString("mid_adr", "");
                    // An entry without sid is keyed by its package. Example:
                    // {"package":"com.x","show_close":"0"} gets sid "com.x", showClose false,
                    // showSlideClose true, and is stored once under "com.x". An entry with neither
                    // field is dropped.
                    if (TextUtils.isEmpty(config.sid)) {
                        config.sid = config.packageName;
                    }
                    if (!TextUtils.isEmpty(config.sid)) {
                        manager.appConfigs.put(config.sid, config);
                    }
                    if (!TextUtils.isEmpty(config.packageName)) {
                        manager.appConfigs.put(config.packageName, config);
                    }
                }
            }
            manager.needLoadConfig = z2;
            DebugLog.verbose(TAG, "parse json data end......isLocal: " + z2);
            // The callback runs before updateTaldeNexInfo and while the lock is held.
            if (callback != null) {
                ((TaldeNexShowTask) callback).show();
            }
            manager.updateTaldeNexInfo();
        }
    }

    /**
     * Copies the info held by the main process into this process's manager. If the provider
     * returns nothing, nothing changes.
     */
    public static void updateInfoFromMainProcess(TaldeNexLayerManager manager, Context context) {
        BackPopupInfo current = manager.popupInfo;
        BackPopupInfo info = (BackPopupInfo) QyContextProvider.obtain(context, "taldenex_info");
        if (info == null) {
            return;
        }
        DebugLog.verbose(TAG, "update taldenex info from main process");
        ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
        if (executor != null) {
            context = executor.wrapContext(context);
        }
        String action = info.mAction;
        String content = info.mContent;
        String packageName = info.mPackageName;
        String sourceId = info.mSourceId;
        // Applies the values in the same order as storeTaldeNexInfo, so setPackageName and
        // setSourceId can trigger prepare here as well.
        if (!StringUtils.isEmpty(action) && !StringUtils.isEmpty(content)) {
            manager.setBaseInfo(action, content);
        } else {
            DebugLog.error(TAG, "obtain back pop info failed for action is null or content is null");
        }
        if (!StringUtils.isEmpty(packageName) || !StringUtils.isEmpty(sourceId)) {
            manager.setPackageName(context, packageName);
            manager.setSourceId(context, sourceId);
            manager.setAction(action);
        }
        // Display flags and offsets are copied after the setters, so they override any synchronous
        // updateTaldeNexInfo that prepare ran. An asynchronous config load can still overwrite the
        // flags later.
        current.mShowClose = info.mShowClose;
        current.mShowSlideClose = info.mShowSlideClose;
        current.mDisplayAll = info.mDisplayAll;
        current.mOffsetX = info.mOffsetX;
        current.setOffsetY(info.getOffsetY());
        manager.allowShow = current.hasAction();
    }

    public final boolean storeFromConfig(Context context, String action, String sid, @NonNull String mid, @Nullable String referrerPkgName) {
        TaldeNexLayerManager manager = this;
        boolean find = false;
        if (!(manager.appConfigs == null || manager.appConfigs.isEmpty())) {
            for (Object item : new ConcurrentHashMap(manager.appConfigs).values()) {
                TaldeNexConfig config = (TaldeNexConfig) item;
                if (mid.equals(config.midAdr) && !TextUtils.isEmpty(config.packageName)) {
                    String pkgName = config.packageName;
                    if (TextUtils.isEmpty(referrerPkgName) || referrerPkgName.equals(pkgName)) {
                        setPackageName(context, pkgName);
                        setSourceId(context, sid);
                        setAction(action);
                        find = true;
                        break;
                    } else {
                        DebugLog.errorFormat(TAG, "storeTaldeNexInfo invalid(not equal), referrerPkgName:", referrerPkgName, " pkgName:", pkgName);
                        Map<String, String> params = new HashMap<>();
                        params.put("referrerPkgName", referrerPkgName);
                        params.put("pkgName", pkgName);
                        params.put("mid", mid);
                        params.put("action", action);
                    }
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        params.put("action", action);
        TextUtils.isEmpty(referrerPkgName);
        DebugLog.infoFormat(TAG, "storeTaldeNexInfo find:", find);
        return find;
    }

    /**
     * Reads resDir/third_app_config as a JSON object and returns its "back_3rdapp" value. A
     * missing directory or file, empty content, unparseable JSON or an empty value all yield the
     * same built-in default array.
     */
    public final String loadLocalConfig() {
        DebugLog.verbose(TAG, "json from fusion switch is empty, load from old local data");
        File dir = new File(resDir);
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(dir, "third_app_config");
            if (file.exists() && file.isFile()) {
                String content = FileUtils.fileToString(file.getAbsolutePath());
                if (TextUtils.isEmpty(content)) {
                    DebugLog.verbose(TAG, "json config is empty, just return");
                    return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img0.cdn.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
                }
                String backConfig = null;
                try {
                    backConfig = new JSONObject(content).optString("back_3rdapp");
                } catch (JSONException exception) {
                }
                return TextUtils.isEmpty(backConfig) ? "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img0.cdn.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]" : backConfig;
            }

            DebugLog.verbose(TAG, "json file not exist or not a file");
            return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img0.cdn.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
        }

        DebugLog.verboseArgs(TAG, "res dir not exist or not a directory, ", dir);
        return "[{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img0.cdn.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"浏览器\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"返回vivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"聚好看\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"好看视频\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"返回百度\",\"logo\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";
    }

    /**
     * Looks up the config by sourceId, then by packageName, and copies package, fsid, content,
     * images and flags into popupInfo. It can run on the executor thread through loadJsonConfig,
     * so the final refresh goes through the main-looper handler.
     */
    public final void updateTaldeNexInfo() {
        if (TextUtils.isEmpty(sourceId)) {
            DebugLog.verbose(TAG, "mSourceId is emtpy, no need to update taldeNexInfo");
            // Without a source id nothing is copied and no refresh message is sent.
            return;
        }

        TaldeNexConfig config = (TaldeNexConfig) appConfigs.get(sourceId);
        if (config == null) {
            if (!TextUtils.isEmpty(this.packageName)) {
                config = (TaldeNexConfig) appConfigs.get(this.packageName);
            } else {
                DebugLog.infoObject("package name is empty,cant find config", TAG);
            }
        }

        BackPopupInfo info = popupInfo;
        if (config != null) {
            if (!TextUtils.isEmpty(config.packageName)) {
                info.setPackage(config.packageName);
                DebugLog.infoArgs(TAG, "update back pop info with packagename:", config.packageName);
            }

            info.setFsid(config.fSid);
            // The special sid keeps the content decoded from btn_name in storeTaldeNexInfo instead
            // of the config text.
            if (!"9OveQPGl".equals(sourceId)) {
                info.setContent(config.content);
            }

            // A logo starting with "http" is passed on as a URL. Anything else is treated as a
            // file name under resDir and decoded to a bitmap. For example, "icon.png" reads
            // resDir/icon.png, and a missing or undecodable file leaves the previous logo.
            if (TextUtils.isEmpty(config.logo) || !config.logo.startsWith("http")) {
                File logoFile = new File(resDir, config.logo);
                if (logoFile.exists() && logoFile.isFile()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                    if (bitmap != null) {
                        info.setLogo(new BitmapDrawable(bitmap));
                    }
                }
            } else {
                info.setLogo(config.logo);
            }

            // An empty background name resolves to resDir itself, which fails the isFile check, so
            // no background is set.
            File bgfile = new File(resDir, config.background);
            if (bgfile.exists() && bgfile.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(bgfile.getAbsolutePath());
                if (bitmap != null) {
                    info.setBackground(new BitmapDrawable(bitmap));
                }
            }

            info.mShowClose = config.showClose;
            info.mShowSlideClose = config.showSlideClose;
            info.mDisplayAll = config.displayPage;
            info.mIconFirst = config.iconFirst;
            info.mMid = config.midAdr;
        }

        DebugLog.verboseArgs(TAG, "updateTaldeNexInfo end, ", info.toString());
        // Posted even when no config matched, so a popup that is already showing reflects any
        // popupInfo change.
        messageHandler.sendEmptyMessage(3);
    }

    /**
     * Maps an activity class name to a biz tag by suffix or substring. The Player check runs
     * first. Examples: "a.PlayerActivity" gives "Player", "a.MainActivity" gives "Home",
     * "a.MyWebViewActivity" gives "Webview", and anything else gives "".
     */
    public static String getBizTag(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (str.endsWith("PlayerActivity")) {
            return BIZ_PLAYER_TAG;
        }
        if (str.endsWith("MainActivity")) {
            return BIZ_HOME_TAG;
        }

        if (str.toLowerCase().contains("webview") || str.endsWith("ADActivity")) {
            return BIZ_WEBVIEW_TAG;
        }
        return "";
    }

    /**
     * Resets this manager, then broadcasts the close action limited to the app's own package, so
     * every registered LayerActionReceiver resets too. This process's receiver runs resetState a
     * second time.
     */
    public static void sendCloseBroadcast(TaldeNexLayerManager manager, Context context) {
        manager.resetState();
        Intent broadcast = new Intent("action_layer_closed");
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
    }

    /**
     * Sets the vertical offset to -9999 and the horizontal offset to 0. allowShow, launch page and
     * loaded configs are kept, so a later store or update can show the layer again.
     */
    public final void resetState() {
        dismissPopupWindow();
        anchorView = null;
        popupInfo.close();
        popupInfo.mOffsetX = 0;
        popupInfo.setOffsetY(-9999);
        sourceId = "";
        packageName = "";
        eventListener = null;
    }

    /**
     * Acts only on a window that is showing. An IllegalArgumentException from dismiss is ignored
     * so the fields below are still cleared, and the listener hears onDismiss after popupWindow is
     * set to null.
     */
    public final void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            DebugLog.verbose(TAG, "dismiss popupWindow");
            try {
                popupWindow.dismiss();
            } catch (IllegalArgumentException exception) {
            }
            popWindowShowed = true;
            popupWindow = null;

            if (eventListener != null) {
                eventListener.onDismiss();
            }
        }
    }

    /**
     * Runs on the main looper from handler messages 1 and 3. A window showing under the current
     * anchor's root is reused. One under a different root is dismissed so it is rebuilt there.
     * When popupInfo should show and an anchor exists, content, logo, background, close button,
     * listeners and gesture detector are applied again each time.
     */
    public static void refreshPopup(TaldeNexLayerManager manager) {
        BackPopupInfo info = manager.popupInfo;
        if (manager.popupWindow == null || !manager.popupWindow.isShowing()) {
            manager.dismissPopupWindow();
        } else {
            View parent = manager.popupWindow.getParent();
            View anchorRoot = manager.anchorView.getRootView();
            if (anchorRoot == parent) {
                DebugLog.verbose(TAG, "popupwindow is already display in window, just update");
            } else {
                manager.dismissPopupWindow();
            }
        }

        if (info.shouldShow()) {
            if (manager.anchorView == null) {
                return;
            }

            final View anchorRoot = manager.anchorView.getRootView();
            if (manager.popupWindow == null) {
                manager.popupWindow = new BackPopupWindow(anchorRoot, info.mPackageName, info.mIconFirst);
            }

            Context mContext = manager.popupWindow.getContext();
            manager.popupWindow.setContentText(info.mContent);
            // A logo URL takes precedence over a decoded logo drawable.
            if (!TextUtils.isEmpty(info.mLogoUrl)) {
                manager.popupWindow.setContentLogo(info.mLogoUrl);
            } else {
                manager.popupWindow.setContentLogo(info.mLogoDrawable);
            }
            manager.popupWindow.setBackground(info.mBackgroundDrawable);
            manager.popupWindow.setCloseBtnVisibility(info.mShowClose);
            manager.popupWindow.setCloseClickListener(new AvatarUploadPresenter(manager, mContext));
            manager.popupWindow.setBackClickListener(new AdFakeViewPagerRowModel(manager, mContext));
            manager.gestureDetector = new GestureDetector(anchorRoot.getContext(), new TaldeNexFlingListener(manager, mContext));
            manager.popupWindow.setOnTouchListener(new TaldeNexTouchListener(manager));
            // The last step is posted to the anchor view, so it runs in a later main-thread turn
            // after this method returns.
            manager.anchorView.post(new AppHolder(manager));
        }
    }

    /**
     * ActivityLifecycleCallbacks for TaldeNexLayerManager
     */
    public final class ActivityObserver implements Application.ActivityLifecycleCallbacks {
        /**
         * Makes the plugin-process pull in onActivityCreated happen only for the first created
         * activity.
         */
        public boolean pluginInfoLoaded;

        public ActivityObserver() {
            pluginInfoLoaded = false;
        }

        /**
         * Every created activity's intent is checked for launch info. Exceptions are reported
         * rather than thrown into the framework callback.
         */
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            DebugLog.verbose(TAG, "onActivityCreated");
            try {
                storeTaldeNexInfo(activity, activity.getIntent());
                // A reload runs only after prepare has run and while the stored config is still
                // not loaded.
                if (prepared && needLoadConfig) {
                    DebugLog.verbose(TAG, "try reload data from fusion switch: ");
                    BaseLoginFragment task = new BaseLoginFragment(TaldeNexLayerManager.this, activity);
                    ContextExecutor executor = (ExecutorHolder.provider != null ? ExecutorHolder.provider.getExecutor() : null);
                    if (executor != null) {
                        executor.execute(task, TAG);
                    }
                }

                // the plugin process pulls the popup info from the main process once
                if (!pluginInfoLoaded && QyContext.isPluginProcess(activity)) {
                    TaldeNexLayerManager.updateInfoFromMainProcess(TaldeNexLayerManager.this, activity);
                    pluginInfoLoaded = true;
                }
            } catch (Exception exception) {
                ExceptionUtils2.reportException(exception);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        /**
         * A layer with mDisplayAll is removed on every pause and shown again in onActivityResumed,
         * which moves it onto the resumed activity's window.
         */
        @Override
        public final void onActivityPaused(Activity activity) {
            DebugLog.verbose(TAG, "onActivityPaused");
            if (popupInfo.mDisplayAll) {
                dismissTaldeNexLayerGlobal();
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        /**
         * The empty launch page type is enough here because mDisplayAll skips the page check in
         * showTaldeNexLayer.
         */
        @Override
        public final void onActivityResumed(Activity activity) {
            DebugLog.verbose(TAG, "onActivityResumed");
            if (popupInfo.mDisplayAll) {
                showTaldeNexLayer(activity, "");
            }
        }
    }

    /**
     * BroadcastReceiver for TaldeNexLayerManager
     */
    final class LayerActionReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // State is changed only on the main thread. A call on another thread hands the same
            // context and intent to MainHandler.ReceiverTask on the main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if ("org.velreren.video.action.ENTER_BACKGROUND".equals(intent.getAction())) {
                    resetState();
                } else if ("action_layer_position_changed".equals(intent.getAction())) {
                    // Missing extras default to an x offset of 0 and a y offset of one fifth of
                    // the screen height. For example, a 2000-pixel-high screen gives 400. Only
                    // popupInfo changes; the showing window is not moved here.
                    int offsetX = intent.getIntExtra("offsetX", 0);
                    int offsetY = intent.getIntExtra("offsetY", ScreenUtils2.getScreenHeight(context) / 5);
                    popupInfo.mOffsetX = offsetX;
                    popupInfo.setOffsetY(offsetY);
                } else if ("action_layer_closed".equals(intent.getAction())) {
                    resetState();
                }
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    }

    /**
     * Handler for TaldeNexLayerManager: 1 shows the layer, 2 dismisses it, 3 refreshes it after an info update
     */
    final class LayerMessageHandler extends Handler {
        /**
         * Bound to the main looper, so the executor thread in updateTaldeNexInfo can safely post
         * refresh requests.
         */
        LayerMessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                DebugLog.verbose(TAG, "receive MSG_SHOW_BACK_LAYER");
                if (anchorView != null) {
                    refreshPopup(TaldeNexLayerManager.this);
                }
            } else if (msg.what == 2) {
                DebugLog.verbose(TAG, "receive MSG_DISMISS_BACK_LAYER");
                dismissPopupWindow();
            } else if (msg.what == 3) {
                DebugLog.verbose(TAG, "receive MSG_POP_INFO_UPDATE");
                if (anchorView != null) {
                    refreshPopup(TaldeNexLayerManager.this);
                }
            }
        }
    }

    /**
     * One parsed entry of the JSON config. sid falls back to packageName, and midAdr is matched
     * against an action's scheme prefix in storeFromConfig.
     */
    public final class TaldeNexConfig {
        public String sid;
        public String fSid;
        public String packageName;
        public String content;
        public String background;
        public String logo;
        public boolean showClose;
        public boolean showSlideClose;
        public boolean displayPage;
        public boolean iconFirst;
        public String midAdr;
    }

    /**
     * Callbacks for popup events; in this class only onDismiss is invoked, from
     * dismissPopupWindow.
     */
    public interface IEventListener {
        void onShow();

        void onBackClick(View anchorView);

        void onCloseClick(View anchorView);

        void onDismiss();
    }

    /**
     * Marker type for load callbacks; every invocation casts the callback to TaldeNexShowTask and
     * calls show().
     */
    public interface LoadCallback2 {
    }
}
