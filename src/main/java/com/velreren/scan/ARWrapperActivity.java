/*
 * Implements a routed scan entry screen that decides which scanning screen to open and opens it.
 * Once the privacy agreement is accepted, it asks for camera permission through PermissionHelper.
 * On a grant, handleLaunchIntent reports the deep link to the client module and reads the scan
 * type from a reg_key JSON, the data URI or the extras. From that it opens the ad screen, the
 * native QYScanActivity or the AR plugin page through the plugin center. CubeLoadManager's static
 * counters link the permission callback with onDestroy, so repeated quick exits switch later
 * launches to the native page. launchedNext tells finish whether a next screen was started, and
 * that decides whether return navigation runs.
 */
package com.velreren.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.iqiyi.muses.corefile.LibState;
import com.iqiyi.muses.corefile.LoadCallback;
import com.iqiyi.muses.corefile.LoadData;
import com.iqiyi.muses.corefile.MusesCoreFileManager;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionRequest2;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.scan.arad.ArAdvertiseActivity;

import belnolor.CastIconMarker;
import belnolor.PermissionActivity2;
import app.cube.CubeLoadManager;
import debug.DebugLog;
import app.util2.DeepLinkUtil;
import app.diagnostics.FoldDeviceChecker;
import app.events2.EventBusHelper;
import app.license.LicenseChecker;
import webutil.ReturnHelper;
import permission.PermissionUtils;
import app.privacy.DeviceIdentity;
import logging.ErrorReporter;
import app.scan.PermissionResultHandler;
import app.nativelib2.LibraryManager;
import statusbar.StatusBarUtils;
import app.lorlelio.LorleLio;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.dlanmodule.CastExternalPageEvent;
import org.velreren.video.module.api.plugincenter.IPluginCenterApi;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;
import org.velreren.video.nativelib.model.SoSource;
import org.velreren.video.nativelib.state.InstalledState;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Router entry for the scan page; onCreate and onResume both depend on the loaded flag, so the
 * permission request runs exactly once, whichever of them first sees the privacy agreement
 * accepted.
 */
@RouterMap(registry = "100_701", value = "iqiyi://router/scan")
public class ARWrapperActivity extends PermissionActivity2  implements CastIconMarker{

    public static final int defaultFlag = 0;

    /**
     * Created only on the plugin and share paths; finish broadcasts a close action and onDestroy
     * unregisters it only when it is non-null.
     */
    public ArReceiver arReceiver;
    /**
     * These mode fields are filled from the scan type in handleLaunchIntent and later copied into
     * the intents and receiver it builds, so they must be set before startPluginActivity runs.
     */
    public boolean isArMode;
    public String arActDesc;
    public boolean isAdMode;
    /**
     * Source page read from the launch intent; when it is empty, finish may open the main page
     * instead of calling the return helper.
     */
    public String fromPage = "";
    /**
     * Registered with the plugin center only on a share launch while the plugin is missing, and
     * unregistered in onDestroy.
     */
    public PluginStateListener pluginObserver;
    public boolean isFromTvScreen = false;
    public int tvScreenSource = 0;
    public String scanTaskId;

    public boolean loaded = true;

    /**
     * Set just before finish when another scan screen has been started, so finish skips return
     * navigation for that exit.
     */
    public boolean launchedNext = false;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // A layout is set only when the camera permission is missing or the caller asks for the
        // default loading page; otherwise this screen sets no content view here.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            setContentView(R.layout.activity_permission_for_scan);
        } else if (getIntent() != null && "1".equals(getIntent().getStringExtra("USE_DEFAULT_LOADING_PAGE"))) {
            setContentView(R.layout.activity_permission_for_scan);
        }

        // Read before anything can call finish, because finish uses it to choose between opening
        // the main page and the return helper.
        fromPage = DeepLinkUtil.getTargetFromIntent(getIntent());
        //透明状态栏
        StatusBarUtils.with(this).apply();
        // Permission handling and routing wait until the privacy agreement is accepted. Until then
        // loaded stays false and onResume picks it up.
        if (DeviceIdentity.hasAgreedPrivacy()) {
            loaded = true;
            requestCameraPermission();
        } else {
            loaded = false;
        }
    }

    /**
     * Builds a 1167 bean carrying the schema, page name, referrer and ftype/subtype/link_id and
     * sends it to the client module. handleLaunchIntent calls it with isLinkShare always false.
     */
    public static void reportDeepLinkToModule(final ARWrapperActivity activity, boolean isShareLaunch, boolean isLinkShare) {
        final Intent intent = activity.getIntent();
        if (intent != null) {
            ICommunication clientModule = ModuleManager.getInstance().getClientModule();
            String schema = intent.getDataString();
            // The early return happens only when neither share flag is set and the intent has no
            // data string; with a share flag and no schema, the fallback page name is non-empty,
            // so the report still goes out.
            if (StringUtils.isEmpty(!isShareLaunch && !isLinkShare || !TextUtils.isEmpty(schema)
                    ? schema : "ARWrapperActivity")) {
                return;
            }

            // 解析 ftype、subtype、link_id、_psc、fv
            String[] paramArray;
            Uri data = intent.getData();
            if (data == null) {
                // Five empty slots keep the indexes used below valid when there is no data URI.
                paramArray = new String[]{"", "", "", "", ""};
            } else {
                String dataString = data.toString();
                String ftypeParam;
                String subtypeParam;
                String linkId;
                String psc;
                String fv;
                // Query parameters are read only for the mobile scheme prefix; any other URI
                // yields empty values. A missing or empty ftype under that prefix defaults to 27,
                // so its subtype is then taken below.
                if (!TextUtils.isEmpty(dataString) && dataString.startsWith("iqiyi://mobile")) {
                    ftypeParam = data.getQueryParameter("ftype");
                    subtypeParam = data.getQueryParameter("subtype");
                    linkId = data.getQueryParameter("link_id");
                    psc = data.getQueryParameter("_psc");
                    fv = data.getQueryParameter("fv");
                    DebugLog.verboseArgs("DeepLinkUtil", "data=", data, ", ftype=", ftypeParam, ", subtype=",
                            subtypeParam, ", _psc=", psc, ",fv=", fv);
                    if (TextUtils.isEmpty(ftypeParam)) {
                        ftypeParam = "27";
                    }
                    if (subtypeParam == null) {
                        subtypeParam = "";
                    }
                    if (linkId == null) {
                        linkId = "";
                    }
                    if (psc == null) {
                        psc = "";
                    }
                    if (fv == null) {
                        fv = "";
                    }
                } else {
                    ftypeParam = "";
                    subtypeParam = "";
                    linkId = "";
                    psc = "";
                    fv = "";
                }
                paramArray = new String[]{ftypeParam, subtypeParam, linkId, psc, fv};
            }
            //默认拉端
            String ftype = "27";
            //默认值
            String subtype = "other_pullup";
            //上一个页面的subtype
            if ("27".equals(paramArray[0])) {
                // Example: ftype=27&subtype=abc gives subtype abc. ftype=10 keeps other_pullup.
                // Under the mobile prefix with no ftype, ftype becomes 27 and the subtype
                // parameter (or an empty string) replaces the default.
                subtype = paramArray[1];
            }
            // Share flags override the parsed values; if both are set, the link share values 12/6
            // win because they are applied last.
            if (isShareLaunch) {
                ftype = "11";
                subtype = "3";
            }
            if (isLinkShare) {
                ftype = "12";
                subtype = "6";
            }

            ClientExBean bean = new ClientExBean(1167);
            bean.mBundle = new Bundle();
            bean.mBundle.putString("schema", intent.getDataString());
            bean.mBundle.putString("page_name", activity.getClass().getName());
            bean.mBundle.putInt("start_page", 16);
            String referrer;
            Intent startIntent = activity.getIntent();
            Uri referrerUri = null;
            String dataReferrer = null;
            // A referrer query parameter on the launch URI takes priority over the platform
            // referrer of the activity.
            if (startIntent != null && startIntent.getData() != null) {
                referrerUri = startIntent.getData();
                dataReferrer = referrerUri.getQueryParameter("referrer");
            }
            if (!TextUtils.isEmpty(dataReferrer)) {
                DebugLog.verboseArgs("DeepLinkUtil", "activity referrer from intent data=", dataReferrer);
                referrer = DeepLinkUtil.normalizeReferrer(dataReferrer);
            } else {
                // If getReferrer throws, the exception is reported and whatever referrerUri
                // already holds is used for the fallback referrer.
                try {
                    referrerUri = ActivityCompat.getReferrer(activity);
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
                String nativeReferrer = "";
                if (referrerUri != null) {
                    nativeReferrer = referrerUri.toString();
                }
                DebugLog.verboseArgs("DeepLinkUtil", "activity referrer from intent extra=", nativeReferrer);
                referrer = DeepLinkUtil.normalizeReferrer(nativeReferrer);
            }
            bean.mBundle.putString("referrer", referrer);
            // app_refer is computed separately from referrer and sent alongside it.
            bean.mBundle.putString("app_refer", DeepLinkUtil.getActivityReferrer(activity));

            bean.mBundle.putString("ftype", ftype);
            bean.mBundle.putString("subtype", subtype);
            bean.mBundle.putString("link_id", paramArray[2]);

            clientModule.sendDataToModule(bean);
        }
    }

    //扫一扫申请相机权限
    public final void requestCameraPermission() {
        // Only the scan type matters here, to label the permission request as a cast or a scan
        // flow; the full parse is repeated in handleLaunchIntent.
        boolean isDlna = false;
        Intent intent = getIntent();
        if (intent != null) {
            String scanType = "";
            String regKey = intent.getStringExtra("reg_key");
            // Without reg_key, a data URI takes priority: when one is present, the scanType extra
            // is never read.
            if (StringUtils.isEmpty(regKey)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    scanType = uri.getQueryParameter("scanType");
                } else {
                    scanType = intent.getStringExtra("scanType");
                }
            } else {
                try {
                    JSONObject registerKeyObj = new JSONObject(regKey);
                    JSONObject bizParams = registerKeyObj.optJSONObject("biz_params");
                    if (bizParams != null) {
                        String bizParamsStr = bizParams.optString("biz_params");
                        // The nested biz_params string is treated as a query string by putting a
                        // scheme in front of it, so Uri can extract scanType. A JSON error is
                        // reported and leaves scanType empty.
                        String scanUrl = "iqiyi://mobile?" + bizParamsStr;
                        Uri scanUri = Uri.parse(scanUrl);
                        scanType = scanUri.getQueryParameter("scanType");
                    }
                } catch (JSONException e) {
                    ExceptionUtils2.reportException(e);
                }
            }

            // Only type 5 marks the cast flow for the permission request; type 7 still counts as a
            // scan request here, although handleLaunchIntent treats both 5 and 7 as casting.
            isDlna = "5".equals(scanType); //"投屏";
        }
        final boolean finalIsDlna = isDlna;

        final Callback<String> callback = new Callback<String>() {
            @Override
            public void onSuccess(String hand) {
                //预加载失败3次就不再预加载
                if (System.currentTimeMillis() - CubeLoadManager.cubeStartTime > 5 * 60 * 1000) {
                    // If more than five minutes have passed since the last recorded start, the
                    // quick-exit count is cleared. When the start time is 0, as right after a
                    // reset, this always fires.
                    CubeLoadManager.cubeInitCount = 0;
                    CubeLoadManager.cubeStartTime = 0;
                }
                // Example: three launches each destroyed within 10 s of their start raise the
                // count to 3 in onDestroy. The next grant sets the flag, and handleLaunchIntent
                // then routes to the native page. Nothing in this class clears the flag.
                if (CubeLoadManager.cubeInitCount >= 3) {
                    CubeLoadManager.cubeEnabledFlag = true;
                }
                // The start time is stamped after the checks, so onDestroy measures the 10 s
                // window from this grant.
                CubeLoadManager.cubeStartTime = System.currentTimeMillis();
                handleLaunchIntent();
            }

            @Override
            public void onFail(Object code) {
                // A denied or failed permission request closes the screen, so finish runs its
                // return navigation because launchedNext is still false.
                finish();
            }
        };

        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("biz_name", finalIsDlna ? "biz_dlna" : "biz_scan");
        bizParams.put("module_name", "scan");
        // 301 means the permission is already held, so the callback runs synchronously inside this
        // call; otherwise it runs later from PermissionResultHandler.
        int result = PermissionHelper.checkStorageStatus(this, "scan", Manifest.permission.CAMERA, bizParams);
        if (301 == result) {
            // got permission already, so don't need to request.
            callback.onSuccess("agree");
        } else {
            // need to request permission.
            PermissionRequest2 request = new PermissionRequest2();
            // These fields configure the permission dialog; only the callback wiring affects
            // control flow in this class.
            request.style = 1;
            request.allowTimeLimitGuide = true;
            request.context = this;
            request.sceneType = "scan";
            request.bizParams = bizParams;
            request.permissions = new String[]{Manifest.permission.CAMERA};
            request.callback = new PermissionResultHandler(callback);
            PermissionHelper.requestPermissions(request);
        }
    }

    // 子类可在此补充分享启动时的参数，默认不处理
    public void prepareShareIntent(Intent pluginDetailIntent) {
    }

    // 通过插件中心启动扫一扫插件页面
    public final void startPluginActivity(boolean isShareLaunch, Intent intent) {
        // Assembles every launch parameter for the AR plugin page and hands it to the plugin
        // center as a 105 request, with this activity as the context.
        Intent pluginDetailIntent = new Intent();
        pluginDetailIntent.putExtra("plugin_id", "com.iqiyi.android.ar");
        // arActDesc and isArMode come from handleLaunchIntent, so that method must run first for
        // these extras to reflect the launch.
        pluginDetailIntent.putExtra("init_status", isArMode ? "ar" : "scan");
        pluginDetailIntent.putExtra("ar_act_desc", arActDesc);
        pluginDetailIntent.putExtra("taiwan_mode", ModeContext.isTaiwanMode());
        pluginDetailIntent.putExtra("ar_button_text", SharedPrefsHelper.getString(this, "SP_KEY_AR_ICON_TEXT", ""));
        pluginDetailIntent.putExtra("ar_button_url", SharedPrefsHelper.getString(this, "SP_KEY_AR_ICON_URL", ""));
        pluginDetailIntent.putExtra("ar_button_url_off", SharedPrefsHelper.getString(this, "SP_KEY_AR_ICON_URL_OFF", ""));
        // The AR button and scan-way extras are copied straight from shared preferences, with
        // empty or 0 defaults.
        pluginDetailIntent.putExtra("scan_way", SharedPrefsHelper.getInt(this, "SP_KEY_SCAN_WAY", 0));
        String tipAndActivityIcon = SharedPrefsHelper.getString(this, "saoyisao_tip", "");
        // The cast tip replaces any stored tip and clears the activity icon; tvScreenSource 7
        // picks the second text, and any other cast source picks the first.
        if (isFromTvScreen) {
            String tvScreenScanTip = "\u7535\u89c6\u7aef\u4e0b\u8f7d\u5e76\u6253\u5f00\u5947\u5f02\u679cApp\uff0c\n\u524d\u5f80\u201c\u6211\u7684-\u5e2e\u52a9-\u66f4\u591a-\u626b\u7801\u6295\u5c4f\u201d";
            if (tvScreenSource == 7) {
                tvScreenScanTip = "\u7535\u89c6\u7aef\u4e0b\u8f7d\u5e76\u6253\u5f00\u5947\u5f02\u679cApp\uff0c\n\u524d\u5f80\u201c\u6211\u7684-\u66f4\u591a-\u8fdc\u7a0b\u6295\u5c4f-\u7ed1\u5b9a\u8bbe\u5907\u201d";
            }
            pluginDetailIntent.putExtra("saoyisao_tip", tvScreenScanTip);
            pluginDetailIntent.putExtra("activity_icon", "");
            // A pingback records the cast scan entry, labelled by whether the source is 7.
            PingbackMaker.act("22", tvScreenSource == 7 ? "cloudcast_scan" : "cast_scan", "", "",
                    null).send();
        } else if (!StringUtils.isEmpty(tipAndActivityIcon)) {
            // The stored tip is a JSON object holding the tip and the activity icon; on a parse
            // error both extras are left unset.
            try {
                JSONObject jsonObject = new JSONObject(tipAndActivityIcon);
                String tip = JsonUtils.readString(jsonObject, "saoyisao_tip", "");
                String activityIcon = JsonUtils.readString(jsonObject, "activity_icon", "");
                pluginDetailIntent.putExtra("saoyisao_tip", tip);
                pluginDetailIntent.putExtra("activity_icon", activityIcon);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }

        //从分享启动扫一扫，跳转到二维码识别页面，而非ar管理页面
        if (isShareLaunch) {
            // The image extras are added only for an ACTION_SEND share that carries a stream URI;
            // otherwise the shared launch goes on with the normal extras and a log entry.
            if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri != null) {
                    pluginDetailIntent.putExtra("from_image_share", true);
                    prepareShareIntent(pluginDetailIntent);

                    pluginDetailIntent.putExtra("share_image_uri", imageUri.toString());
                    // share_start_way is 1 unless the client module returns null for a 99 query,
                    // in which case it is 0.
                    int startType = 1;
                    ClientExBean bean = new ClientExBean(99);
                    if (ModuleManager.getInstance().getClientModule().getDataFromModule(bean) == null) {
                        startType = 0;
                    }
                    pluginDetailIntent.putExtra("share_start_way", startType);
                    ErrorReporter.logArgs("ARSCAN", "ARWrapperActivity_TAG", "startScanAndARActivity, startType:", startType, " uri:",
                            imageUri.toString());
                } else {
                    ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "startScanAndARActivity#uri is null");
                }
            }
        }
        // The foldable flag is passed as true only on a foldable device whose remote switch is not
        // 1.
        String scanFromFold = LorleLio.getReader().readValue("close_scan_from_fold_device");
        boolean isFoldable = FoldDeviceChecker.isFoldableDevice(this) && !"1".equals(scanFromFold);
        pluginDetailIntent.putExtra("scan_from_fold_device", isFoldable);

        // Describes the native libraries the plugin can load. Path and MD5 are filled only when
        // the OpenCV source is in the installed state, and otherwise both are empty strings. A
        // missing MD5 entry also becomes empty.
        JSONObject opencvInfo = new JSONObject();
        try {
            LibraryManager libraryManager = LibraryManager.Holder.INSTANCE;
            SoSource source = libraryManager.findSource("com.velreren.opencv");
            if (source != null && source.getState() instanceof InstalledState) {
                String filePath = libraryManager.resolveLibraryPath("com.velreren.opencv", "libopencv_java3.so");
                opencvInfo.put("opencv_lib_path", filePath);
                String md5 = source.filesMd5.get("libopencv_java3.so");
                if (TextUtils.isEmpty(md5)) {
                    md5 = "";
                }
                opencvInfo.put("opencv_lib_md5", md5);
            } else {
                opencvInfo.put("opencv_lib_path", "");
                opencvInfo.put("opencv_lib_md5", "");
            }

            // The gnustl library is looked up in the app's own native library directory, and an
            // empty path is sent if it is missing.
            ApplicationInfo applicationInfo = getApplicationInfo();
            File gnu = new File(applicationInfo.nativeLibraryDir, "libgnustl_shared.so");
            opencvInfo.put("gnustl_lib_path", gnu.exists() ? gnu.getAbsolutePath() : "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        pluginDetailIntent.putExtra("opencv_info", opencvInfo.toString());

        pluginDetailIntent.putExtra("saoyisao_android", "b");
        // CameraX is enabled only when every check passes: not foldable, not a tablet, remote
        // switch not 1, SDK above 28, and not an unknown-branch debug build. Example: a phone on
        // SDK 28 gets 0 even with the switch off.
        String enable_camerax = "0";
        if (!FoldDeviceChecker.isFoldableDevice(this)
                && !MixUIUtils.isTabletDevice()) {  //折叠屏、平板走旧流程
            enable_camerax = "1";
            if ("1".equals(LorleLio.getReader().getValue("saoyisao_android_close_camerax"))) {
                enable_camerax = "0";
            }
        }
        if (Build.VERSION.SDK_INT <= 28 || isUnknownBranch()) {  //Android 9 以下走非camerax流程
            enable_camerax = "0";
        }
        pluginDetailIntent.putExtra("saoyisao_android_camerax", enable_camerax);  //Android 10及以上是否开启camerax扫码
        pluginDetailIntent.putExtra("saoyisao_2021",
                SharedPrefsHelper.getString(this, "saoyisao_2021", "a")
        );

        // Whether the torch is charged before a scan click depends only on the package check for
        // this app.
        pluginDetailIntent.putExtra("charge_torch_before_scan_click", ApkInfoUtil.isQiyiHdPackage(this));

        // Request 105 asks the plugin center to start the plugin page with pluginDetailIntent.
        PluginCenterExBean bean = PluginCenterExBean.obtain(105);
        bean.startIntent = pluginDetailIntent;
        bean.mContext = this;
        ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
    }

    // 根据启动参数决定进入插件页面、原生扫码页面或AR广告页面
    public final void handleLaunchIntent() {
        // Runs after the camera permission is granted and chooses the next screen: the ad screen,
        // the native scan page or the AR plugin page, or, for a system share, the plugin with a
        // download fallback.
        Intent intent = getIntent();
        boolean isShareLaunch = false;
        //处理系统分享图片进入的流程
        if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_SEND)
                && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            isShareLaunch = true;
        }

        // The deep link is reported before any routing, so it is sent even when the ad screen or
        // the native page is opened.
        reportDeepLinkToModule(this, isShareLaunch, false);

        // Simple mode can come from the extra or from the region mode check, and either one forces
        // the native page.
        boolean ifSimpleMode = (intent != null && intent.getBooleanExtra("SIMPLE_MODE", false)) || ModeContext.isTaiwanMode();
        boolean isPluginInstalled = isPluginInstalled();
        if (intent != null) {
            String scanType = null;
            String taskId = null;
            // Same lookup order as in requestCameraPermission: reg_key JSON first, then the data
            // URI, then extras. This time arActDesc and scanTaskId are read too.
            String regKey = intent.getStringExtra("reg_key");
            if (StringUtils.isEmpty(regKey)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    scanType = uri.getQueryParameter("scanType");
                    arActDesc = uri.getQueryParameter("arActDesc");
                    taskId = uri.getQueryParameter("scanTaskId");
                } else {
                    scanType = intent.getStringExtra("scanType");
                    arActDesc = intent.getStringExtra("arActDesc");
                    taskId = intent.getStringExtra("scanTaskId");
                }
            } else {
                try {
                    JSONObject registerKeyObj = new JSONObject(regKey);
                    JSONObject bizParams = registerKeyObj.optJSONObject("biz_params");
                    if (bizParams != null) {
                        String bizParamsStr = bizParams.optString("biz_params");
                        String scanUrl = "iqiyi://mobile?" + bizParamsStr;
                        Uri scanUri = Uri.parse(scanUrl);
                        scanType = scanUri.getQueryParameter("scanType");
                        arActDesc = scanUri.getQueryParameter("arActDesc");
                        taskId = scanUri.getQueryParameter("scanTaskId");
                    }
                } catch (JSONException e) {
                    ExceptionUtils2.reportException(e);
                }
            }

            // The scan type picks the mode: 1 is AR, 3 is ad, and 5 or 7 is casting. Any other
            // value or null leaves all of these false.
            isArMode = "1".equals(scanType); //"AR识别";
            isAdMode = "3".equals(scanType);
            isFromTvScreen = "5".equals(scanType) || "7".equals(scanType); //"投屏";
            if (isFromTvScreen) {
                // tvScreenSource becomes 5 or 7 here, because this branch runs only for those
                // types. scanTaskId keeps its earlier value when no task id is given.
                tvScreenSource = NumberUtils.parseInt(0, scanType);
                if (!StringUtils.isEmpty(taskId)) {
                    scanTaskId = taskId;
                }
            }

            // Debug builds can also force ad mode through a matching extra.
            if (DebugLog.enabled) {
                Intent debugIntent = getIntent();
                if (debugIntent != null) {
                    isAdMode |= "qiyi.ad.ar".equals(debugIntent.getStringExtra("qiyi.ad.ar"));
                }
            }
        }

        if (!isShareLaunch) {
            // Ad mode is checked first and returns at once, so it overrides the native and plugin
            // choices. Setting launchedNext before finish stops return navigation.
            if (isAdMode) {
                Intent adIntent = new Intent(this, ArAdvertiseActivity.class);
                startActivity(adIntent);
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "start ArAdvertiseActivity");

                launchedNext = true;
                finish();
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "start ar advertise demo activity");
                return;
            }
            //启动逻辑
            if (ifSimpleMode || !(isArMode || isPluginInstalled) || CubeLoadManager.cubeEnabledFlag) {
                //启动原生扫码页面
                boolean mStartForResult = false;
                // The result-forwarding flag and the cast fields are passed on, so QYScanActivity
                // can return its result and keep the cast context.
                if (intent != null) {
                    mStartForResult = intent.getBooleanExtra("START_FOR_RESULT", false);
                }

                // The native page is chosen in simple mode, when the launch is neither AR mode nor
                // backed by an installed plugin, or once the quick-exit flag is set. AR mode with
                // the plugin missing still takes the plugin branch.
                Intent startIntent = new Intent(this, QYScanActivity.class);
                startIntent.putExtra("START_FOR_RESULT", mStartForResult);
                startIntent.putExtra("SIMPLE_MODE", ifSimpleMode);
                startIntent.putExtra("MODE_FROM_TV_SCREEN", isFromTvScreen);
                startIntent.putExtra("MODE_FROM_TV_SCREEN_SOURCE", tvScreenSource);
                startIntent.putExtra("MODE_FROM_TV_SCREEN_TASK_ID", scanTaskId);
                startActivity(startIntent);
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "start QYScanActivity");

                // The native page is started, so this wrapper closes without return navigation.
                launchedNext = true;
                finish();
            } else {
                //启动扫一扫插件页面
                arReceiver = new ArReceiver();
                // The receiver carries the cast state and task id for the plugin session.
                // onActivityResult forwards results to its controller, and finish broadcasts close
                // through it.
                arReceiver.attach(this);
                arReceiver.castEnabled = isFromTvScreen;
                arReceiver.mode = tvScreenSource;
                arReceiver.tvScreenTaskId = scanTaskId;

                //加载人脸so文件
                loadHumanSoLib();

                // This wrapper stays open on the plugin path; it is not finished here.
                startPluginActivity(isShareLaunch, intent);
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "start plugin activity");
                // Casting launches also post a visible-page event for the cast scan page.
                if (isFromTvScreen) {
                    EventBusHelper.getInstance().post2(new CastExternalPageEvent("cast_scan", 1));
                    ErrorReporter.log("ARSCAN", "ARWrapperActivity", "[DLAN] ARWrapperActivity send PAGE_STATUS_VISIBILE event");
                }
            }
            // Runs after either branch, so a missing plugin is downloaded even when the native
            // page was opened.
            if (!isPluginInstalled) {
                //加载人脸so文件
                loadHumanSoLib();
                downloadPlugin();
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "download plugin");
            }
        } else {
            ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "jumpFromSystemShare");

            //传统扫一扫二维码识别拉起插件
            arReceiver = new ArReceiver();
            // A shared image always goes to the plugin, never the native page.
            arReceiver.attach(this);
            arReceiver.castEnabled = isFromTvScreen;
            arReceiver.mode = tvScreenSource;
            arReceiver.tvScreenTaskId = scanTaskId;
            // With the plugin missing, a download is started and the observer opens the plugin
            // page once the plugin reports installed.
            if (isPluginInstalled) {
                startPluginActivity(isShareLaunch, intent);
            } else {
                downloadPlugin();
                // The observer is created only once per activity and keeps the activity through a
                // weak reference, so a pending download does not hold the screen in memory.
                if (pluginObserver == null) {
                    pluginObserver = new PluginStateListener();
                    pluginObserver.activityRef = new WeakReference<>(this);
                    pluginObserver.isShareLaunch = true;
                    pluginObserver.shareIntent = intent;
                }
                org.velreren.video.module.v2.ModuleManager.getModule("plugincenter", IPluginCenterApi.class)
                        .registerObserver(pluginObserver);
            }
            ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "jumpFromSystemShare");
        }
    }

    /**
     * When the remote switch is not 1, it checks for the human analysis library under the internal
     * download directory and otherwise asks the core file manager to load its libraries.
     */
    public static void loadHumanSoLib() {
        if (!"1".equals(LorleLio.getReader().getValue("close_scan_download_smilear_so"))) {
            String dirPath = "";
            String INTERNAL_DOWNLOAD_HUMAN_SUBDIR = "nle";
            File dir;
            // The subdirectory constant is non-empty, so the path is always app/download/nle/
            // under the internal files directory.
            if (!TextUtils.isEmpty(INTERNAL_DOWNLOAD_HUMAN_SUBDIR)) {
                dir = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(),
                        "app/download/" + INTERNAL_DOWNLOAD_HUMAN_SUBDIR + "/");
            } else {
                dir = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(),
                        "app/download/");
            }
            dirPath = dir.getAbsolutePath() + File.separator;

            String humanSoPath = dirPath + "so/libqyar_human_analysis.so";
            ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "Lib human so path: " + humanSoPath);

            String cmakeJson = "";
            // A JSON description is built only when the library file exists; cmakeJson stays empty
            // if the file is missing or building the JSON throws.
            if (new File(humanSoPath).exists()) {
                JSONObject object = new JSONObject();
                try {
                    JSONArray filesArray = new JSONArray();
                    JSONObject fileObj = new JSONObject();
                    fileObj.put("name", "ar_render");
                    fileObj.put("path", humanSoPath);
                    filesArray.put(fileObj);
                    object.put("files", filesArray);
                    cmakeJson = object.toString();
                } catch (Exception e) {
                    ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "Lib human so loadFailed" + humanSoPath);
                }
            } else {
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "Lib human so loadFailed not exist");
            }

            // The library load is requested only when cmakeJson is empty, that is, when the file
            // is missing or the JSON failed; an existing file skips it.
            if (StringUtils.isEmpty(cmakeJson)) {
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "download so file");
                // The callback only logs each reported library state; nothing here waits for it.
                MusesCoreFileManager.INSTANCE.loadMusesLib(new LoadCallback() {
                    @Override
                    public void onStateChanged(@NotNull LibState libState, @NotNull LoadData loadData) {
                        ErrorReporter.logArgs("ARSCAN", "ARWrapperActivity_TAG", libState);
                    }
                });
            }
        }

    }

    /**
     * Always false outside debug builds; in debug builds it is true only when the build branch
     * timestamp equals the unknownBranch- marker exactly, which forces CameraX off.
     */
    public static boolean isUnknownBranch() {
        if (!DebugLog.enabled) {
            return false;
        }
        String buildTimeStamp = org.velreren.video.module.v2.ModuleManager.getModule("qiyi_client", IClientApi.class).getBuildBranchTimeStamp();
        return "unknownBranch-".equals(buildTimeStamp);
    }

    public final boolean isPluginInstalled() {
        // Below SDK 28 with the remote switch at 1, the plugin is reported missing regardless of
        // its real state, which routes such devices to the native page unless AR mode is
        // requested.
        boolean disableWithMinVersion = Build.VERSION.SDK_INT < 28 &&
                "1".equals(LorleLio.getReader().getValue("close_scan_min_version_plugin"));
        if (disableWithMinVersion) {
            return false;
        }
        // Request 100 asks the plugin center whether the AR plugin package is installed. Only
        // Boolean.TRUE counts, so null or any other reply means not installed.
        PluginCenterExBean bean = PluginCenterExBean.obtain(100);
        bean.packageName = "com.iqiyi.android.ar";
        Object data = ModuleManager.getInstance().getPluginCenterModule().getDataFromModule(bean);
        return Boolean.TRUE.equals(data);
    }

    public final void downloadPlugin() {
        // Same SDK and switch gate as isPluginInstalled, so devices treated as having no plugin
        // also never start a download.
        boolean disableWithMinVersion = Build.VERSION.SDK_INT < 28 &&
                "1".equals(LorleLio.getReader().getValue("close_scan_min_version_plugin"));
        if (disableWithMinVersion) {
            return;
        }
        // Request 104 starts a download of the AR plugin package, labelled as manual.
        PluginCenterExBean bean = PluginCenterExBean.obtain(104);
        bean.packageName = "com.iqiyi.android.ar";
        bean.sValue1 = "manually download";
        ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
    }

    /**
     * Watches the plugin center while a shared image waits for the AR plugin to download, then
     * starts the plugin page on the activity that registered it.
     */
    public static final class PluginStateListener implements PluginObserver {
        public WeakReference<ARWrapperActivity> activityRef;
        public boolean isShareLaunch;
        public Intent shareIntent;

        @Override
        public final boolean careAbout(OnLineInstance instance) {
            // Only the AR plugin package is of interest; null instances or empty package names are
            // ignored.
            if (instance == null || TextUtils.isEmpty(instance.packageName)) {
                return false;
            }
            return TextUtils.equals("com.iqiyi.android.ar", instance.packageName);
        }

        @Override
        public final void onPluginStateChanged(OnLineInstance instance) {
            WeakReference<ARWrapperActivity> activityRef = this.activityRef;
            // Only the plugin center's installed state counts here; any other state is logged and
            // ignored.
            boolean isInstalled = instance != null && instance.mPluginState instanceof org.velreren.video.module.plugincenter.exbean.state.InstalledState;
            ErrorReporter.logArgs("ARSCAN", "ARWrapperActivity_TAG", "onPluginStateChanged:", isInstalled);
            // The plugin page is started only if the activity still exists and is not finishing,
            // so a late install after the user left does nothing.
            if (isInstalled && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "startScanAndARActivity fromSystemShare");
                activityRef.get().startPluginActivity(isShareLaunch, shareIntent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the AR receiver's controller only when a plugin session was set up;
        // otherwise only the superclass sees them.
        if (arReceiver != null) {
            ScanResultHandler controller = arReceiver.controller;
            if (controller != null) {
                controller.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cleared so a stale flag cannot carry over to state checked during teardown.
        launchedNext = false;

        // A destroy within 10 s of the last permission grant counts as a quick exit. Three of them
        // inside the five-minute window make the next grant set the native-page flag.
        if (System.currentTimeMillis() - CubeLoadManager.cubeStartTime < 10000) {
            CubeLoadManager.cubeInitCount += 1;
        }

        ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "finish");
        // The receiver is released and set to null, so a later finish sends no close broadcast for
        // a destroyed screen.
        if (arReceiver != null) {
            unregisterReceiver(arReceiver);
            ErrorReporter.log("ARSCAN", "ARReceiverBase", "detached");
            arReceiver = null;
        }
        // Unregistering matches the registration made on the share path; the observer field itself
        // is kept.
        if (pluginObserver != null) {
            org.velreren.video.module.v2.ModuleManager.getModule("plugincenter", IPluginCenterApi.class)
                    .unregisterObserver(pluginObserver);
        }

        StatusBarUtils.with(this).destroy();//避免内存泄漏
    }

    /**
     * Any touch on this screen closes it and consumes the event; on a plain close, return
     * navigation runs.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        finish();
        return true;
    }

    @Override
    public void finish() {
        ErrorReporter.log("ARSCAN", "ARWrapperActivity_TAG", "finish");
        // While a plugin session exists, a close action is broadcast so the plugin can close as
        // well.
        if (arReceiver != null) {
            Intent intent = new Intent("com.iqiyi.android.ar.plugin.action");
            intent.putExtra("action_type", "action_type_close");
            sendBroadcast(intent);
        }
        // Return navigation runs only when the license check passes and no next screen was
        // started; after the native page, the ad screen or a permission denial it differs
        // accordingly.
        if (LicenseChecker.isLicensed() && !launchedNext) {
            ClientExBean bean = new ClientExBean(99);
            Object data = ModuleManager.getInstance().getClientModule().getDataFromModule(bean);
            // The main page is opened only when there is no source page, the client module returns
            // null for bean 99, and the launch carried a data URI. Otherwise handleReturn decides
            // where to go, told whether the main activity already exists.
            if (StringUtils.isEmpty(fromPage) && null == data && getIntent().getData() != null) {
                QYIntent qyIntent = new QYIntent("iqiyi://router/main_page");
                ActivityRouter.getInstance().start(QyContext.getAppContext(), qyIntent);
                overridePendingTransition(0, 0);
            } else {
                ReturnHelper.handleReturn(this, fromPage, org.velreren.video.module.v2.ModuleManager.getModule("qiyi_client", IClientApi.class).isMainActivityExist());
            }
        }


        // Reset before the platform finish so a later finish call does not skip return navigation.
        launchedNext = false;
        super.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Handles a privacy agreement accepted after onCreate: the first resume that sees it sets
        // loaded and requests the permission, and later resumes do nothing.
        if (!loaded) {
            if (DeviceIdentity.hasAgreedPrivacy()) {
                loaded = true;
                requestCameraPermission();
            }
        }
    }
}
