/*
 * Builds the native library path map for the player core, loads and initialises the Cupid ad SDK,
 * then starts the PumaPlayer core and pushes its startup state. loadBigCoreSo drives the sequence:
 * buildBigCoreJson fills the shared PlayerCoreRuntimeStatus.mBigCoreJson, loadAndInitCupid reads
 * the Cupid-related paths back out of that same object and calls createCupid, and the player core
 * is initialised only after Cupid succeeds or its loading is deliberately deferred. Any failure
 * along the way is recorded through reportFailure, and the runtime status is moved to kernel type
 * "4". tryReloadCupid reuses the map later for the deferred case, so it depends on loadBigCoreSo
 * having filled mBigCoreJson first.
 */
package org.velreren.android.coreplayer.bigcore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerBizException;
import com.iqiyi.video.qyplayersdk.view.masklayer.PlayerCodecInfoCtl;
import com.norvabex.NativeSoProvider;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.player.livecontroller.MctoLiveControllerParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.common.AppBroadcaster;
import codec.CodecCapabilityJob;
import codec.CodecInfoRequest;
import app.config2.ClientConfig;
import core.event.IntValueEvent;
import app.zaldaza.ExceptionUtils2;
import player.core.PlayerHelper;
import app.license.LicenseChecker;
import player.params.PlayerParams;
import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import player.log.PlayerLog;
import app.display.ScreenUtils2;
import app.executor.SdkUtils;
import debug.LogConfig;
import debug.LogRingBuffer;
import app.fingerprint.PlayerSwitches;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;
import org.velreren.android.coreplayer.bigcore.update.LibPathUtils;
import org.velreren.android.coreplayer.bigcore.update.UpdateStep;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.PlatformUtil;
import debug.DebugLog;

/**
 * All members are static and the class is final, so it is used purely as a namespace; the only
 * state it touches lives in the PlayerCoreRuntimeStatus passed in and in the singletons it calls.
 */
public final class BigCoreLibLoader {
    private static final String TAG = "PLAY_SDK_LOADLIB";
    /**
     * Public and mutable; loadBigCoreSo copies it into MctoPlayerParams.business_user, so any
     * change must happen before that call to take effect.
     */
    public static String businessUser = "mobile_android_player";

    /**
     * Gives 212 on a Gpad platform and 222 otherwise; loadBigCoreSo turns it into the p1_id
     * string, which toLiveControllerParams then copies to the live controller too.
     */
    public static int getP1Id() {
        int p1Id = 222;
        if (PlatformUtil.isGpadPlatform()) {
            p1Id = 212;
        }
        return p1Id;
    }

    /**
     * Returns the extend_info JSON string for the player core, or "" if anything throws. The agent
     * type is chosen in this order: the argument if non-empty, then the passport adapter's value,
     * then "21" when no adapter is set.
     */
    public static String buildExtendInfo(String agentType) {
        try {
            JSONObject extendObj = new JSONObject();
            extendObj.put("longyuan_mod", ModeContext.getPingbackMode());
            if (!TextUtils.isEmpty(agentType)) {
                extendObj.put("agent_type", agentType);
            } else {
                IPassportAdapter passportAdapter = PassportHelper.adapter;
                extendObj.put("agent_type", passportAdapter != null ? passportAdapter.getAgentType() : "21");
            }
            // dfp字段
            IDeviceInfoAdapter deviceInfoAdapter = SdkUtils.deviceInfoAdapter;
            // The throw is caught by this method's own catch, so a missing device info adapter
            // drops the whole extend info to "", not just the dfp field.
            if (deviceInfoAdapter == null) {
                throw new RuntimeException("DeviceInfoHelper hasn't been init");
            }
            extendObj.put("dfp", deviceInfoAdapter.getDfp(PlayerGlobalStatus.playerGlobalContext));
            extendObj.put("platform_p1", PlatformUtil.getPingbackP1(PlayerGlobalStatus.playerGlobalContext));
            extendObj.put("log_max_lines", PlayerSwitches.getCoreLogMaxLines());
            // 一类简版上报参数simple_startup
            if (ClientConfig.getInstance().isTypeOne()) {
                extendObj.put("simple_startup", 1);
                if (DLController.getInstance().isLazyLoadCupidOnColdStartPlay()) {
                    extendObj.put("spldcd", 1);
                    PlayerLog.logDebug(TAG, " PLAY_SDK_LOADLIB_COLD_START_PLAY", " coldStartPlay set SPLDCD 1 ");
                }
            }
            return extendObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true only when Cupid accepts the member status; only then are the SDK status, ad
     * paths, OAID, privacy info and player id pushed. loadAndInitCupid calls this after the Cupid
     * native libraries have loaded, since every Cupid call here goes into them.
     */
    public static boolean createCupid(@NonNull Context context, String pumaPath, String videoPath, String adPath) {
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " createCupidInner", " Start");
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initCupidClient", " Start");
        Context appContext = context.getApplicationContext();
        // 需要先初始化Cupid
        Cupid.initialise(appContext);
        // A71:端对应的cupid_client
        int client = ClientConfig.getInstance().cupidClient;
        // 默认走正常流程
        if (client == 0) {
            // 默认PPS
            client = Client.CLIENT_PPS.value();
            // 默认端为主客端获取不同平台主客端
            String platCode = PlatformUtil.getPlatformCode(appContext);
            // Four platform codes select CLIENT_A71 and two select CLIENT_PPS; any other code
            // keeps the CLIENT_PPS default set above.
            if (platCode.equals("02022001010000000000")
                    ||
                    platCode.equals("02022001010010000000")
                    ||
                    platCode.equals("03022001010000000000")
                    ||
                    platCode.equals("03022001010010000000")) {    // A71
                client = Client.CLIENT_A71.value();
            } else if (platCode.equals("02022001020000000000")
                    ||
                    platCode.equals("02022001020010000000")) {
                client = Client.CLIENT_PPS.value();
            }

            // This switch runs after the platform-code match, so a listed client type always wins
            // over it; a type not listed here keeps whatever the platform code gave.
            IQIYIClientType customType = ClientConfig.getInstance().clientType;
            // A71 视频app
            switch (customType) {
                case CLIENT_TOUTIAO:
                    client = Client.CLIENT_A71_HEADLINES.value();
                    break;
                case CLIENT_PPS:
                    client = Client.CLIENT_PPS.value();
                    break;
                case CLIENT_DONGHUAWU:
                    client = Client.CLIENT_A71_CARTOON.value();
                    break;
                case CLIENT_A71_TVGUO:
                    client = Client.CLIENT_A71_TVGUO.value();
                    break;
                case ANIME: {
                    client = Client.CLIENT_A71_COMIC.value();
                    break;
                }
                case PAOPAO: {
                    client = Client.CLIENT_A71_PAOPAO.value();
                    break;
                }
                case MOVIE_TICKET_APP: {
                    client = Client.CLIENT_A71_MOVIE_TICKET.value();
                    break;
                }
                case CLIENT_QYKNOWLEDGE:
                    client = Client.CLIENT_A71_KNOWLEDGE_PAY.value();
                    break;
                case CLIENT_GPLAY:
                    client = Client.CLIENT_A71_INTERNATIONAL.value();
                    break;

            }
        }
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initCupidClient() ### getClient ", client);
        int clientType = ClientConfig.getInstance().cupidClientType;

        // A non-positive configured type counts as unset: the GPHONE type is used, or the GPAD
        // type on a Gpad platform.
        if (clientType <= 0) {
            clientType = CupidClientType.CLIENT_TYPE_GPHONE.value();
            if (PlatformUtil.isGpadPlatform()) {
                clientType = CupidClientType.CLIENT_TYPE_GPAD.value();
            }
        }
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initCupidClient() ### getClientType ", clientType);
        // Takes the first non-empty of IMEI and Android ID; the MAC address is used last even if
        // it is empty too.
        String cupidUserId = "";
        if (!TextUtils.isEmpty(QyContext.getIMEI(appContext))) {
            cupidUserId = QyContext.getIMEI(appContext);
        } else if (!TextUtils.isEmpty(QyContext.getAndroidId(appContext))) {
            cupidUserId = QyContext.getAndroidId(appContext);
        } else {
            cupidUserId = QyContext.getMacAddress(appContext);
        }
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initCupidClient() ### getCupidUserId ", cupidUserId);
        // A71: uuid
        String uaaUserId = QyContext.getQiyiId(appContext);
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initCupidClient() ### QYVideoLib.getQiyiId ", uaaUserId);
        // A71: 数据库内容的存放路径
        String dbPath;
        try {
            // The parent of the files dir is the app's data directory, so this yields "<data
            // dir>/databases/"; if that lookup throws, the fallback builds the conventional
            // /data/data/<package>/databases/ path from the global player context.
            dbPath = appContext.getFilesDir().getParent() + "/databases/";
        } catch (Exception e) {
            dbPath = "/data/data/" + PlayerGlobalStatus.playerGlobalContext.getPackageName() + "/databases/";
        }
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " dbPath: ", dbPath);
        // A71:版本号
        String appVersion = QyContext.getClientVersion(appContext);
        // A71: 屏幕宽高与dpi
        int screenHeight = ScreenUtils2.getScreenHeight(appContext);
        int screenWidth = ScreenUtils2.getScreenWidth(appContext);
        int dpi = ScreenUtils2.getDpi(appContext);
        String osVersion = Build.VERSION.RELEASE;
        String mobileKey = QyContext.getAppChannelKey();
        // A71: UA
        String userAgent = DeviceUtil.getMobileModel();
        // 创建对象
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " AdsCupidClient{" +
                "appVersion='" + appVersion + '\'' +
                ", client=" + client +
                ", clientType=" + clientType +
                ", cupidUserId='" + cupidUserId + '\'' +
                ", dbPath='" + dbPath + '\'' +
                ", dpi=" + dpi +
                ", mobileKey='" + mobileKey + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", screenHeight=" + screenHeight +
                ", screenWidth=" + screenWidth +
                ", uaaUserId='" + uaaUserId + '\'' +
                ", userAgent='" + userAgent + '\'' +
                '}'
        );
        // 创建Cupid初始化参数实例
        CupidInitParam param = new CupidInitParam(client, clientType, cupidUserId, uaaUserId, dbPath, appVersion,
                screenWidth, screenHeight, dpi, osVersion, mobileKey, userAgent, null, null);
        // Cold start mode is sent for type-one clients or when clientTypeCode is 2. If the JSON
        // cannot be built, the common param stays unset but Cupid creation still continues.
        if (ClientConfig.getInstance().isTypeOne() || ClientConfig.getInstance().clientTypeCode == 2) {
            try {
                JSONObject cMode = new JSONObject();
                cMode.put("coldStartMode", "1");
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " createCupid coldStartMode = 1 ");
                param.setCommonParam(cMode.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 初始化Core
        Cupid.createCupid(param);
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initCupidClient", " End");
        // Cupid设置会员参数
        String passportId = PassportHelper.getUserId();
        // Empty id and cookie are turned into null so that Cupid receives a real absence rather
        // than an empty string.
        if (TextUtils.isEmpty(passportId)) {
            passportId = null;
        }
        String passportCookie = PassportHelper.getAuthCookie();
        if (TextUtils.isEmpty(passportCookie)) {
            passportCookie = null;
        }
        // The user id is dropped whenever there is no cookie, so Cupid never receives an id
        // without its auth cookie.
        if (passportCookie == null) {
            passportId = null;
        }
        String vipTypes = PassportHelper.getVipTypes();
        JSONObject jo = new JSONObject();
        try {
            jo.put("vipTypes", vipTypes);
        } catch (JSONException e) {
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " setUserProperty error");
        }
        // vip is 2 for any non-empty vipTypes string and 0 otherwise; the raw string is also
        // passed inside the JSON built above.
        short vip;
        if (!StringUtils.isEmpty(vipTypes)) {
            vip = 2;
        } else {
            vip = 0;
        }
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " setMemberStatus() ###  vip =", vip + " passport id = ", passportId, " passport cookie empty =", passportCookie == null);
        boolean isSetMemberSuccess = Cupid.setMemberStatus(new CupidMemberParam(vip, passportId, passportCookie, jo.toString()));
        // On failure this reports the reason and falls through to return false, skipping all of
        // the status setup below.
        if (!isSetMemberSuccess) {
            reportFailure("BigCore Failure:Cupid:isSetMemberStatus= " + isSetMemberSuccess);
        } else {
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " setCupidSdkStatus", " start");
            // Sends 2 when the screen is landscape and 0 otherwise.
            CupidAdTool.setCupidSdkStatus(ScreenUtils2.isLandscape(context)
                    ?
                    2 : 0);
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " setCupidSdkStatus", " end");
            // 初始化存放路经
            CupidAdTool.setAdPath(pumaPath, videoPath, adPath);
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " createCupidInner", " End");
            // 设置OAID
            CupidAdTool.setOaId();
            // 是否同意隐私条款、是否获得IMEI
            boolean isPrivacy = LicenseChecker.isLicensed();
            String imei = QyContext.getIMEI(QyContext.getAppContext());
            String androidId = QyContext.getAndroidId(QyContext.getAppContext());
            PlayerLog.logRemote(TAG, " BigCoreLibLoader", " setPrivacyStatusAndInfo. acceptPrivacyPolicy:", isPrivacy, "; imei empty:", StringUtils.isEmpty(imei), "; androidId empty:", StringUtils.isEmpty(androidId));
            // Privacy is sent as 1 or 0, together with the raw IMEI and Android ID; with org.json
            // a null identifier leaves that key out of the object.
            JSONObject sdkStatusJson = new JSONObject();
            try {
                sdkStatusJson.put("privacy", isPrivacy ? 1 : 0);
                sdkStatusJson.put("imei", imei);
                sdkStatusJson.put("androidId", androidId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CupidAdTool.setJsonSdkStatus(sdkStatusJson.toString(), false);
            String playerDId = ClientConfig.getInstance().deviceId;
            // player_id is sent only for a non-empty device id. A JSON error here is reported but
            // does not change the true result.
            if(!TextUtils.isEmpty(playerDId)){
                JSONObject obj = new JSONObject();
                try {
                    obj.put("player_id",playerDId);
                    Cupid.setSdkStatus(obj.toString());
                } catch (JSONException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a per-process puma directory that ends with a separator, so callers can append file
     * names such as "puma.log". ':' and ';' in the process name become '_', so
     * "com.example:player" gives ".../com.example_player/puma/". Internal storage is preferred; if
     * that returns null, it falls back to "app/download/<process>/puma/" under the internal data
     * files dir.
     */
    public static String getProcessPumaDir(Context context) {
        String pumaDir;
        String processName = QyContext.getCurrentProcessName(context).replaceAll(":", "_").replaceAll(";", "_");
        File internalStorageFilesDirPumaDir = StorageCheckor.getInternalStorageFilesDir(context, processName + File.separator + "puma");
        if (internalStorageFilesDirPumaDir != null) {
            pumaDir = internalStorageFilesDirPumaDir.getAbsolutePath() + File.separator;
        } else {
            String subPumaDir = processName + File.separator + "puma";
            File internalDataFilesPumaDir = TextUtils.isEmpty(subPumaDir)
                    ?
                    StorageCheckor.getInternalDataFilesDir(context, "app/download/")
                    : StorageCheckor.getInternalDataFilesDir(context, "app/download/" + subPumaDir + "/");
            pumaDir = internalDataFilesPumaDir.getAbsolutePath() + File.separator;
        }
        return pumaDir;
    }

    /**
     * Unlike getProcessPumaDir, this is shared across processes and takes a type subfolder:
     * "cupid_cache" gives ".../app/player/puma/cupid_cache/". An empty type uses the base folder.
     * The trailing separator lets callers append "ad_cache/" directly.
     */
    public static String getPumaCacheDir(Context context, String type) {
        String absolutePath;
        File internalStorageFilesDirPumaDir = TextUtils.isEmpty(type)
                ?
                StorageCheckor.getInternalStorageFilesDir(context, "app/player/puma/")
                : StorageCheckor.getInternalStorageFilesDir(context, "app/player/puma/" + type + "/");
        if (internalStorageFilesDirPumaDir != null) {
            absolutePath = internalStorageFilesDirPumaDir.getAbsolutePath() + File.separator;
        } else {
            File internalDataFilesPumaDir = TextUtils.isEmpty(type)
                    ?
                    StorageCheckor.getInternalDataFilesDir(context, "app/download/puma/")
                    : StorageCheckor.getInternalDataFilesDir(context, "app/download/puma/" + type + "/");
            absolutePath = internalDataFilesPumaDir.getAbsolutePath() + File.separator;
        }
        return absolutePath;
    }

    /**
     * Copies the fields that the live controller shares with the player params and fixes os to
     * "Android"; loadBigCoreSo calls this only after initMctoPlayer succeeds.
     */
    public static MctoLiveControllerParams toLiveControllerParams(MctoPlayerParams param) {
        MctoLiveControllerParams livepParams = new MctoLiveControllerParams();
        livepParams.app_version = param.app_version;
        livepParams.mctoid = param.mctoid;
        livepParams.extend_info = param.extend_info;
        livepParams.global_domain = param.global_domain;
        livepParams.p1_id = param.p1_id;
        livepParams.p2_id = param.p2_id;
        livepParams.platform = param.platform;
        livepParams.platform_code = param.platform_code;
        livepParams.os = "Android";
        return livepParams;
    }

    /**
     * Produces {"key":"phone_type","value":"phone_<brand>_<model>"}, so brand "acme" and model
     * "X1" give "phone_acme_X1"; it is sent to the core under set_p2p_params.
     */
    public static JSONObject buildP2pPhoneTypeParam() throws JSONException {
        JSONObject p2pPhoneTypeParam = new JSONObject();
        String phoneBrand = Build.BRAND;
        String phoneModel = DeviceUtil.getMobileModel();
        p2pPhoneTypeParam.put("key", "phone_type");
        p2pPhoneTypeParam.put("value", "phone_" + phoneBrand + "_" + phoneModel);
        return p2pPhoneTypeParam;
    }

    /**
     * Fills runtimeStatus.mBigCoreJson in place, mapping .so file names to absolute paths, and
     * returns its string, or null if a JSONException stops it part-way. Kernel type "1" and "5"
     * each add their own entries; every type then gets libc++_shared.so and, when present,
     * libfastdns.so.
     */
    public static String buildBigCoreJson(@NonNull Context context, @NonNull PlayerCoreRuntimeStatus runtimeStatus) {
        JSONObject bigCoreJson = runtimeStatus.mBigCoreJson;
        try {
            if ("1".equals(runtimeStatus.mCurrentKernelType)) {
                for (String aMCurrentLoadLib : runtimeStatus.mCurrentLoadLib) {
                    PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initBigCoreJson:" + aMCurrentLoadLib);
                    // An entry that is already a path is keyed by its file name, so
                    // "/x/y/libcupid.so" becomes key "libcupid.so". A bare name such as "mctocurl"
                    // becomes "libmctocurl.so" under the app's nativeLibraryDir.
                    if (aMCurrentLoadLib.contains(".so")) {
                        String soName = aMCurrentLoadLib.substring(aMCurrentLoadLib.lastIndexOf("/") + 1);
                        // libprotect.so is never put into the map, even when it is in the load
                        // list.
                        if ("libprotect.so".equals(soName)) {
                            continue;
                        }
                        bigCoreJson.put(soName, aMCurrentLoadLib);
                    } else {
                        if (TextUtils.equals("mctoffmpeg", aMCurrentLoadLib)) {//复杂版本不使用全量ffmpeg
                            continue;
                        }
                        String libName = "lib" + aMCurrentLoadLib + ".so";
                        bigCoreJson.put(libName, context.getApplicationInfo().nativeLibraryDir +
                                "/" +  libName);
                    }
                }
                String zoomImageEnginePath = "";
                ICommonParameter commonParameter = PlayerParams.params;
                if (commonParameter != null) {
                    zoomImageEnginePath = commonParameter.getZoomImageEnginePath();
                }
                // The zoom image engine is added only when the common parameter supplies a
                // non-empty path.
                if (!TextUtils.isEmpty(zoomImageEnginePath)) {
                    bigCoreJson.put("libzoom_image_engine.so", zoomImageEnginePath);
                }
            } else if ("5".equals(runtimeStatus.mCurrentKernelType)) {
                // For kernel "5" only bare names are used; load entries that already contain ".so"
                // are skipped entirely, unlike the kernel "1" branch.
                for (String load : runtimeStatus.mCurrentLoadLib) {
                    PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initBigCoreJson:" + load);
                    String libName = "lib" + load + ".so";
                    if (!load.contains(".so")) {
                        // With the separate-versions switch on, monalisa gets the two helper
                        // methods instead, which write libmonalisa.so and libmonalisa-v5.so after
                        // checking the downloaded copies against their recorded MD5s.
                        if (load.equals("monalisa") && PlayerSwitches.isManageMonalisaVersionsSeparately()) {
                            initMonalisaLib(context, runtimeStatus);
                            initMonalisaV5Lib(context,runtimeStatus);
                        }else{
                            bigCoreJson.put(libName, context.getApplicationInfo().nativeLibraryDir + "/" + libName);
                        }
                    }
                }
                // The last recorded HCDN library path is used only when a path exists and
                // isHcdnVersionSupported passes for it; otherwise the map keeps whatever the load
                // list gave.
                String lastHcdnPath = DLController.getInstance().getLastHcdnPath(context);
                if (!TextUtils.isEmpty(lastHcdnPath)) {
                    if (isHcdnVersionSupported(context, lastHcdnPath)) {
                        bigCoreJson.put("libHCDNClientNet.so", lastHcdnPath);
                        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " simple core use last hcdn version ");
                    }
                }

                String ffmpegPath = "";
                ICommonParameter commonParameter = PlayerParams.params;
                if (commonParameter != null) {
                    ffmpegPath = commonParameter.getFfmpegPathFromPluginCenter();
                }
                // A missing plugin-center ffmpeg is reported through the QoS callback. When a path
                // exists, the full ffmpeg is used and the flag is set; this method never clears
                // that flag.
                if (TextUtils.isEmpty(ffmpegPath)) {
                    ICommonParameter qosParameter = PlayerParams.params;
                    if (qosParameter != null) {
                        qosParameter.deliverDownloadQosForErrorCode("ply_ffmpeg");
                    }
                } else {
                    bigCoreJson.put("libmctoffmpeg.so", ffmpegPath);
                    runtimeStatus.mIsUsingFullFfmpeg = true;
                    PlayerLog.logDebug(TAG, " BigCoreLibLoader", " use plugin center ffmpeg lib , mIsUsingFullFfmpeg = ", true);
                }

                Map<String, String> mCustomSimpleCorePath = runtimeStatus.getCustomSimpleCorePath();
                // Custom paths only replace keys already in the map; a custom key with no existing
                // entry is not added.
                if (mCustomSimpleCorePath != null && !mCustomSimpleCorePath.isEmpty()) {
                    Iterator<String> keys = bigCoreJson.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        if (mCustomSimpleCorePath.containsKey(next)) {
                            bigCoreJson.put(next, mCustomSimpleCorePath.get(next));
                        }
                    }
                }
            }
            //添加libc++_shared.so
            bigCoreJson.put("libc++_shared.so", context.getApplicationInfo().nativeLibraryDir + "/libc++_shared.so");
            String fastDnsLibPath = DLController.getInstance().getFastDnsLibPath();
            PlayerLog.logDebug(TAG, "_fastDnsLibPath_", " getFastDnsLibPath  fastDnsLibPath = ", fastDnsLibPath);
            // libfastdns.so is added only when DLController returns a non-empty path, again
            // regardless of kernel type.
            if (!StringUtils.isEmpty(fastDnsLibPath)) {
                bigCoreJson.put("libfastdns.so", fastDnsLibPath);
            }
        } catch (JSONException e) {
            // Returning null here means loadBigCoreSo passes a null module_path_json on, even
            // though mBigCoreJson may still hold the entries written before the error.
            ExceptionUtils2.reportException(e);
            return null;
        }
        return bigCoreJson.toString();
    }

    /**
     * Does nothing unless the kernel type is "1" and the library path is non-empty. Link, field
     * and method errors are logged and swallowed so that net doctor problems never stop player
     * loading; other throwables still propagate.
     */
    public static void initNetDoctor(@NonNull Context context, @NonNull String netDocPath, @NonNull PlayerCoreRuntimeStatus runtimeStatus) {
        if (!"1".equals(runtimeStatus.mCurrentKernelType) || StringUtils.isEmpty(netDocPath)) {
            return;
        }
        try {
            //netDoctor初始化
            NetDoctorManager.getInstance().initNetDoctor(context, netDocPath);
        } catch (UnsatisfiedLinkError e) {
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initNetDoctor ", e.getMessage());
        } catch (NoSuchFieldError | NoSuchMethodError e) {
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initNetDoctor ", e.getMessage());
        }
    }

    /**
     * True when the last recorded HCDN version is at least "10.1.25.11001", compared part by part;
     * an empty recorded version or path gives false.
     */
    public static boolean isHcdnVersionSupported(@NonNull Context context, String lastHcdnPath) {
        //根据上次记录的HCDN版本进行判断
        String lastHcdnVersion = DLController.getInstance().getLastHcdnVersion(context);
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " lastHcdnVersion =", lastHcdnVersion, " lastHcdnPath = ", lastHcdnPath);
        if (StringUtils.isEmpty(lastHcdnVersion) || StringUtils.isEmpty(lastHcdnPath)) {
            return false;
        }
        NativeSoProvider hcdnProvider = NativeSoProvider.NativeSoProvider_HCDN;
        String hcdnVersion = "10.1.25.11001";
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " hcdnSupportVersion =", hcdnVersion);
        int compareResult;
        if (TextUtils.equals(lastHcdnVersion, hcdnVersion)) {
            compareResult = 0;
        } else if (TextUtils.isEmpty(lastHcdnVersion)) {
            compareResult = -1;
        } else if (TextUtils.isEmpty(hcdnVersion)) {
            compareResult = 1;
        } else {
            String[] parts1 = lastHcdnVersion.split("\\.");
            String[] parts2 = hcdnVersion.split("\\.");
            int len = Math.min(parts1.length, parts2.length);
            int diff = 0;
            for (int i = 0; i < len; i++) {
                try {
                    diff = Integer.parseInt(parts1[i]) - Integer.parseInt(parts2[i]);
                } catch (NumberFormatException e) {
                    // A part that is not an integer falls back to string order, which is lexical,
                    // so "9a" sorts after "10a".
                    diff = parts1[i].compareTo(parts2[i]);
                }
                if (diff != 0) {
                    break;
                }
            }

            // If every shared part is equal, the version with more parts counts as newer, so
            // "10.1.25.11001.2" gives 5 - 4 = 1 and is supported.
            compareResult = (diff == 0) ? parts1.length - parts2.length : diff;
        }
        return compareResult >= 0;
    }

    /**
     * Loads the curl, qtp and c++ shared libraries, then libcupid.so, using the paths in
     * bigCoreJson, and then calls createCupid; the result is createCupid's result, or false on any
     * load failure. Every throwable is caught. In the main process it sends event 4 when loading
     * returns false and event 2 when loading throws.
     */
    public static boolean loadAndInitCupid(@NonNull Context context, @NonNull JSONObject bigCoreJson, String pumaPath, String videoPath, String adPath) {
        boolean createCupidSuccess;
        boolean hasInitCupid = false;
        boolean isMainProcess = QyContext.isMainProcess(context);
        try {
            String curl = StringUtils.getString("libmctocurl.so", bigCoreJson);
            String qtp = StringUtils.getString("libqtpclient.so", bigCoreJson);
            String cpp = StringUtils.getString("libc++_shared.so", bigCoreJson);
            String cupid = StringUtils.getString("libcupid.so", bigCoreJson);
            LogRingBuffer sdkLog = PlayerLog.sdkLog;
            if (LogConfig.debugEnabled) {
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadAndInitCup ", "libmctocurl.so path:" + curl, " qtpPath = ", qtp, " cppPath = ", cpp, " cupidPath = ", cupid, " asyncCreateCupid = ", false);
            }
            HashMap<String, String> loadMap = new HashMap<>();
            loadMap.put("libmctocurl.so", curl);
            loadMap.put("libqtpclient.so", qtp);
            loadMap.put("libc++_shared.so", cpp);

            // Because of the short-circuit, libcupid.so is loaded only after its dependencies have
            // loaded; a missing key gives whatever StringUtils.getString returns for it.
            boolean loadSuccess = Cupid.loadAllLibCupid(loadMap) && Cupid.loadLibCupid(cupid);
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadAndInitCup", "loadAllLibCupid:" + loadSuccess);
            if (loadSuccess) {
                // Listeners are told Cupid is ready as soon as the libraries load, before
                // createCupid has run.
                ICommonParameter commonParameter = PlayerParams.params;
                if (commonParameter != null) {
                    commonParameter.notifyCupidHasInit();
                }
            } else if (isMainProcess) {
                new IntValueEvent(4).send();
            }
            hasInitCupid = loadSuccess;
            if (hasInitCupid) {
                //初始化cupid
                createCupidSuccess = createCupid(context, pumaPath, videoPath, adPath);
            } else {
                createCupidSuccess = false;
                reportFailure("BigCore Failure: load cupid so: loadSuccess = " + loadSuccess);
            }
        } catch (UnsatisfiedLinkError exception) {
            if (isMainProcess) {
                new IntValueEvent(2).send();
            }
            String message = exception.getMessage();
            // The crash reporter is used only once the app has set it up.
            if (QYCrashReporter.instance != null) {
                QYCrashReporter.getInstance();
                QYCrashReporter.reportError(1, message);
            }
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadAndInitCup:", exception.getMessage());
            createCupidSuccess = false;
        } catch (NoSuchFieldError errorField) {
            if (isMainProcess) {
                new IntValueEvent(2).send();
            }
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadAndInitCup:", errorField.getMessage());
            createCupidSuccess = false;
        } catch (NoSuchMethodError errorMethod) {
            if (isMainProcess) {
                new IntValueEvent(2).send();
            }
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadAndInitCup:", errorMethod.getMessage());
            createCupidSuccess = false;
        } catch (Throwable errorThrowable) {
            if (isMainProcess) {
                new IntValueEvent(2).send();
            }
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadAndInitCup:", errorThrowable.getMessage());
            createCupidSuccess = false;
        }
        return createCupidSuccess;
    }

    /**
     * Does the full load only while the player is not yet initialised; otherwise only net doctor
     * setup runs. The success flag is written to runtimeStatus at the end, except on the fallback
     * path, which sets it itself and returns early. In the main process each phase is bracketed by
     * a pair of markTiming calls with the same key.
     */
    public static void loadBigCoreSo(@NonNull Context context, @NonNull PlayerCoreRuntimeStatus runtimeStatus, UpdateStep nextStep) {

        boolean mLoadCupidLibSuccess = false;
        boolean isMainProcess = QyContext.isMainProcess(context);
        try {
            MctoPlayerParams mctoPlayerParams = new MctoPlayerParams();
            if (!runtimeStatus.isInitializeIQiyiPlayer) {
                // A null result from buildBigCoreJson leaves module_path_json null, and the player
                // is still initialised with it.
                mctoPlayerParams.module_path_json = buildBigCoreJson(context, runtimeStatus);
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadBigCoreSo  sopath:" + mctoPlayerParams.module_path_json);
                if ("5".equals(runtimeStatus.mCurrentKernelType)) {
                    warmUpPlayerConfig();
                    if (!StringUtils.isEmpty(null)) {
                        mctoPlayerParams.module_path_json = null;
                    }
                }
                // Platform 7 is used on a Gpad platform and 6 otherwise; p2_id below is fixed at
                // 3000.
                mctoPlayerParams.platform = PlatformUtil.isGpadPlatform() ? 7 : 6;
                mctoPlayerParams.business_user = businessUser;
                mctoPlayerParams.platform_code = PlatformUtil.getPlatformCode(context);
                // The area mode is stored in the runtime status, so other code can tell which area
                // mode the core was started with.
                runtimeStatus.mCurrentCoreAreaMode = ModeContext.getAreaModeCode();
                mctoPlayerParams.print_in_console = true;
                mctoPlayerParams.mctoid = QyContext.getQiyiId(context);
                mctoPlayerParams.app_version = QyContext.getClientVersion(context);
                String agentType = runtimeStatus.mAgentType;
                mctoPlayerParams.extend_info = buildExtendInfo(agentType);

                // The log, config and data roots all share this per-process directory.
                String processPumaDir = getProcessPumaDir(context);

                mctoPlayerParams.log_path_file = processPumaDir + "puma.log";
                mctoPlayerParams.config_root_directory = processPumaDir;
                mctoPlayerParams.data_root_directory = processPumaDir;

                mctoPlayerParams.p1_id = String.valueOf(getP1Id());
                mctoPlayerParams.p2_id = String.valueOf(3000);
                String videoCupidPath = getPumaCacheDir(context, "cupid_cache");
                String adCacheDir = getPumaCacheDir(context, "cube_cache");
                // The ad cache is nested under the shared cube_cache folder, so this gives
                // ".../app/player/puma/cube_cache/ad_cache/".
                String adPathCacheDir = adCacheDir + "ad_cache/";
                if (isMainProcess) {
                    BigCoreLoadLogUtil.markTiming("diy_cupid");
                }
                // Starting at true lets the deferred path go on to player initialisation without
                // Cupid; tryReloadCupid loads it later.
                boolean hasInitCupid = true;
                if (ClientConfig.getInstance().isTypeOne() && DLController.getInstance().isLazyLoadCupidOnColdStartPlay()) {
                    PlayerLog.logDebug(TAG, " PLAY_SDK_LOADLIB_COLD_START_PLAY", " coldStartPlay lazy load cupid ");
                } else {
                    hasInitCupid = loadAndInitCupid(context, runtimeStatus.mBigCoreJson, processPumaDir, videoCupidPath, adPathCacheDir);
                }
                if (isMainProcess) {
                    BigCoreLoadLogUtil.markTiming("diy_cupid");
                }
                if (hasInitCupid) {
                    if (isMainProcess) {
                        BigCoreLoadLogUtil.markTiming("diy_init_core");
                    }
                    // On success nextStep runs before the live controller modules are initialised,
                    // so it cannot rely on those modules yet.
                    runtimeStatus.isInitializeIQiyiPlayer = PumaPlayerInitializer.initMctoPlayer(mctoPlayerParams, context);
                    PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initializeIQiyiPlayer init result = ", runtimeStatus.isInitializeIQiyiPlayer);
                    if (runtimeStatus.isInitializeIQiyiPlayer) {
                        if (nextStep != null) {
                            nextStep.execute();
                        }
                        PumaPlayerInitializer.initPlayerModules(toLiveControllerParams(mctoPlayerParams), context);
                    } else if (isMainProcess) {
                        // Event 3 marks a player core initialisation failure; events 4 and 2 are
                        // used for Cupid failures and 1 for thrown errors.
                        new IntValueEvent(3).send();
                    }
                    if (isMainProcess) {
                        BigCoreLoadLogUtil.markTiming("diy_init_core");
                    }
                }
                DLController dlController = DLController.getInstance();
                mLoadCupidLibSuccess = hasInitCupid && runtimeStatus.isInitializeIQiyiPlayer;
                // The fallback sets kernel type "4", sets system core reason 5 on the codec status
                // and returns early, so the net doctor and the final flag assignment are skipped;
                // that is why both flags are cleared here.
                if (!mLoadCupidLibSuccess) {
                    runtimeStatus.isInitializeIQiyiPlayer = false;
                    runtimeStatus.mLoadCupidLibSuccess = false;
                    reportFailure("BigCore Failure: isInitializeIQiyiPlayer=" + runtimeStatus.isInitializeIQiyiPlayer);
                    runtimeStatus.mCurrentKernelType = "4";//降级
                    PlayerLog.logCoreFallback();
                    dlController.getCodecRuntimeStatus().mSystemCoreReason = 5;
                    return;
                }
                if (isMainProcess) {
                    BigCoreLoadLogUtil.markTiming("diy_set_state");
                }
                // Cupid ad paths are set again here so that the deferred path, where createCupid
                // has not run, also gets them.
                CupidAdTool.setAdPath(processPumaDir, videoCupidPath, adPathCacheDir);
                PlayerHelper.loadCodecInfo();
                PlayerCodecInfoCtl infoCtl = new PlayerCodecInfoCtl();
                // V_CTRL_CODEC
                CodecInfoRequest codecInfoRequest = new CodecInfoRequest();
                String codecRequestUrl = codecInfoRequest.buildRequestUrl(PlayerGlobalStatus.playerGlobalContext);
                codecInfoRequest.setRequestUrl(codecRequestUrl);
                PlayerRequestManager.sendRequestCallbackInWorkThread(PlayerGlobalStatus.playerGlobalContext,
                        codecInfoRequest, infoCtl);
                SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
                        .addKeyAsync("v_ctrl_codec", codecRequestUrl);
                boolean debugEnabled = LogConfig.debugEnabled;
                // 采集视频播放能力
                JobManagerUtils.postRunnable(new CodecCapabilityJob(), 1, 0L, "", "collectVideoPlayCapability");

                // 设置 p2p 检测手机类型 json
                JSONObject p2pParamsJson = buildP2pPhoneTypeParam();
                // The first state call carries the cache paths, the phone type parameter, the
                // vertical video unlock flag and the multi-view live switch together.
                JSONObject jo = new JSONObject();
                jo.put("set_cube_cache_path", adPathCacheDir);
                jo.put("set_cupid_cache_path", videoCupidPath);
                jo.put("set_p2p_params", p2pParamsJson);
                jo.put("set_support_unlock_vertical_video", 1);
                // 手机直播开关
                jo.put("set_support_multi_view_live", PlayerParams.getSupportMultiViewLive(context));
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " SetMctoPlayerState ", jo.toString());
                // The IVG support functions are set before the state is sent to the player.
                dlController.setIVGSupportFuctionForPumaPlayer(context);
                PumaPlayer.SetMctoPlayerState(jo.toString());

                //转换手机os版本进行上报
                JSONObject rjson = new JSONObject();
                JSONObject pjson = new JSONObject();
                pjson.put("key", "phone_os");
                pjson.put("value", Build.VERSION.RELEASE);
                rjson.put("set_p2p_params", pjson);
                PumaPlayer.SetMctoPlayerState(rjson.toString());

                String phoneType = buildP2pPhoneTypeParam().toString();
                JSONObject p2pJob = new JSONObject();
                p2pJob.put("key", "phone_os");
                p2pJob.put("value", Build.VERSION.RELEASE);
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadBigCoreSo SetMctoPlayerState-set_cube_cache_path = ", processPumaDir, " set_p2p_params =", phoneType, "; ", p2pJob);

                mLoadCupidLibSuccess = true;
                // Cached state from the business side is applied after the built-in state, so its
                // values are set last.
                if (!TextUtils.isEmpty(runtimeStatus.mInitMctoPlayerState)) {
                    //执行业务方的参数缓存项，用于设置新功能开关控制
                    PumaPlayer.SetMctoPlayerState(runtimeStatus.mInitMctoPlayerState);
                }
                // set_cube_cache_path is sent once more on its own, after the cached business
                // state.
                setCubeCachePath(adPathCacheDir);
                if (isMainProcess) {
                    BigCoreLoadLogUtil.markTiming("diy_set_state");
                }
            }

            //初始化netdocter
            initNetDoctor(context, StringUtils.getString("libnetdoc.so", runtimeStatus.mBigCoreJson), runtimeStatus);
            if (DebugLog.enabled) {
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " MctoPlayerParams{" +
                        "platform=" + mctoPlayerParams.platform +
                        ", platform_code='" + mctoPlayerParams.platform_code + '\'' +
                        ", print_in_console=" + mctoPlayerParams.print_in_console +
                        ", log_path_file='" + mctoPlayerParams.log_path_file + '\'' +
                        ", config_root_directory='" + mctoPlayerParams.config_root_directory + '\'' +
                        ", data_root_directory='" + mctoPlayerParams.data_root_directory + '\'' +
                        ", module_path_json='" + mctoPlayerParams.module_path_json + '\'' +
                        ", global_domain='" + mctoPlayerParams.global_domain + '\'' +
                        ", max_memory_size=" + mctoPlayerParams.max_memory_size +
                        ", app_version='" + mctoPlayerParams.app_version + '\'' +
                        ", device_id='" + mctoPlayerParams.mctoid + '\'' +
                        ", p1_id=" + mctoPlayerParams.p1_id +
                        ", p2_id=" + mctoPlayerParams.p2_id +
                        ", extend_info='" + mctoPlayerParams.extend_info + '\'' +
                        '}');
            }
        } catch (UnsatisfiedLinkError | Exception errorUnsatisfiedLinkError) {
            if (isMainProcess) {
                new IntValueEvent(1).send();
            }
            runtimeStatus.isInitializeIQiyiPlayer = false;
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadBigCoreSo" + errorUnsatisfiedLinkError.getMessage());
            mLoadCupidLibSuccess = false;
        } catch (NoSuchFieldError | NoSuchMethodError errorOther) {
            if (isMainProcess) {
                new IntValueEvent(1).send();
            }
            runtimeStatus.isInitializeIQiyiPlayer = false;
            PlayerLog.logDebug(TAG, " BigCoreLibLoader", " loadBigCoreSo " + errorOther.getMessage());
            mLoadCupidLibSuccess = false;
        }
        runtimeStatus.mLoadCupidLibSuccess = mLoadCupidLibSuccess;
    }

    /**
     * Stores the reason in DLController and, if the biz exception adapter is set, reports it with
     * code 0 and type "2".
     */
    public static void reportFailure(String err) {
        DLController.getInstance().setReason(err);
        IPlayerBizException bizException = AppBroadcaster.bizExceptionAdapter;
        if (bizException != null) {
            bizException.report(0, "2", err);
        }
    }

    /**
     * If the put fails, "{}" is still sent to the player.
     */
    public static void setCubeCachePath(String path) {
        JSONObject js = new JSONObject();
        try {
            js.put("set_cube_cache_path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerLog.logDebug(TAG, " BigCoreLibLoader", " SetMctoPlayerState{", "set_cube_cache_path=", path);
        PumaPlayer.SetMctoPlayerState(js.toString());
    }

    // 获取ClientConfig实例，使其完成初始化
    public static void warmUpPlayerConfig() {
        // loadBigCoreSo calls this only for kernel type "5", right before buildExtendInfo reads
        // ClientConfig.
        ClientConfig.getInstance();
    }

    /**
     * Uses the downloaded libmonalisa.so only if the file exists and its MD5 is non-empty and
     * matches the recorded one; any other case points to the copy in the app's nativeLibraryDir.
     */
    public static void initMonalisaLib(@NonNull Context context, @NonNull PlayerCoreRuntimeStatus runtimeStatus) throws JSONException {
        String monalisaSoPath = LibPathUtils.getMonaLisaLibDir(context) + "libmonalisa.so";
        File monalisaSo = new File(monalisaSoPath);
        if (monalisaSo.exists()) {
            String fileMd5 = LibFileUtils.computeMd5(monalisaSo.getAbsolutePath());
            if (!TextUtils.isEmpty(fileMd5) && TextUtils.equals(fileMd5, PlayerPingbackController.getMonalisaSoMd5(context))) {
                runtimeStatus.mBigCoreJson.put("libmonalisa.so", monalisaSoPath);
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initBigCoreJson simplified_playkernel libmonalisa path = " + monalisaSoPath);
            } else {
                runtimeStatus.mBigCoreJson.put("libmonalisa.so", context.getApplicationInfo().nativeLibraryDir + "/libmonalisa.so");
            }
        } else {
            runtimeStatus.mBigCoreJson.put("libmonalisa.so", context.getApplicationInfo().nativeLibraryDir + "/libmonalisa.so");
        }
    }

    /**
     * Same rule as initMonalisaLib for libmonalisa-v5.so, checked against its own recorded MD5.
     */
    public static void initMonalisaV5Lib(@NonNull Context context, @NonNull PlayerCoreRuntimeStatus runtimeStatus) throws JSONException {
        String monalisaSoPath = LibPathUtils.getMonaLisaLibDir(context) + "libmonalisa-v5.so";
        File monalisaSo = new File(monalisaSoPath);
        if (monalisaSo.exists()) {
            String fileMd5 = LibFileUtils.computeMd5(monalisaSo.getAbsolutePath());
            if (!TextUtils.isEmpty(fileMd5) && TextUtils.equals(fileMd5, PlayerPingbackController.getMonalisaV5SoMd5(context))) {
                runtimeStatus.mBigCoreJson.put("libmonalisa-v5.so", monalisaSoPath);
                PlayerLog.logDebug(TAG, " BigCoreLibLoader", " initBigCoreJson simplified_playkernel libmonalisaV5 path = " + monalisaSoPath);
            } else {
                runtimeStatus.mBigCoreJson.put("libmonalisa-v5.so", context.getApplicationInfo().nativeLibraryDir + "/libmonalisa-v5.so");
            }
        } else {
            runtimeStatus.mBigCoreJson.put("libmonalisa-v5.so", context.getApplicationInfo().nativeLibraryDir + "/libmonalisa-v5.so");
        }
    }

    /**
     * Rebuilds the same directories that loadBigCoreSo passes and retries the Cupid load from
     * runtimeStatus.mBigCoreJson, so it only works after buildBigCoreJson has filled that map.
     */
    public static boolean tryReloadCupid(@NonNull Context context, @NonNull PlayerCoreRuntimeStatus runtimeStatus) {
        PlayerLog.logDebug(TAG, " PLAY_SDK_LOADLIB_COLD_START_PLAY", " tryReloadCupid ");
        String processPumaDir = getProcessPumaDir(context);
        String videoCupidPath = getPumaCacheDir(context, "cupid_cache");
        String adCacheDir = getPumaCacheDir(context, "cube_cache");
        String adPathCacheDir = adCacheDir + "ad_cache/";
        return loadAndInitCupid(context, runtimeStatus.mBigCoreJson, processPumaDir, videoCupidPath, adPathCacheDir);
    }
}
