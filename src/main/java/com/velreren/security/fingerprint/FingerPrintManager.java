/*
 * Serves device-fingerprint, device-ID, environment-info and installed-package queries from shared
 * caches. It looks first at static fields of AdTokenBuilder and DeviceInfoCollector2, then at
 * SharedPreferences and files under the app's files directory. When those are empty or expired, it
 * starts background collection or a server request. Requests and environment collection are
 * Runnables posted through FingerPrintDelegate.asyncPost, and neither is posted unless
 * SensitiveApi.isLicensed() returns true. Building the singleton starts a 10-second Timer that
 * forces a report when the stored user ID changes. Package-list queries take the
 * DeviceInfoCollector2 class lock, check the caller against a whitelist, and can force one report
 * on their first call.
 */
package com.velreren.security.fingerprint;


import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.core.CallbackAdapter;

import app.chat.util.AdTokenBuilder;
import cache.CacheHelper;
import app.chat.util.DeviceInfoCollector2;
import app.chat.util.LocalFingerprintStore;
import app.chat.util.PackageListLoader;

import com.velreren.Protect;
import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import download.keys.DownloadKeysHelper;

import fingerprint.sdk.api.core.exception.FingerPrintException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.DeviceIdentity;

import app.fingerprint3.FingerprintApplication;
import app.fingerprint3.FingerprintUtils;

import app.fingerprint.dfp.DfpRequester;
import app.fingerprint.dfp.FingerprintCollector;

import security.dfp.DfpUrlConfig;

import app.fingerprint4.CloudManager;

@Keep
public class FingerPrintManager {
    /**
     * Caps how many uid-change reports the constructor's timer task may send over this instance's
     * lifetime. Nothing in this class resets currentUploadCount, so with 1, only the first
     * mismatch against the stored LastUid is reported until the process restarts.
     */
    public final int maxUploadCount = 1;
    /**
     * Incremented by the timer task on the Timer thread before each uid-change report and compared
     * against maxUploadCount; it is not synchronized.
     */
    public int currentUploadCount = 0;
    public boolean hasClearedCache = false; // 标记本次生命周期是否已清除缓存，避免重复清除
    public static final int SCHEDULE_PERIOD = 1000 * 10;//循环定时任务的执行时间间隔，单位：毫秒

    /**
     * Stays true until the first call to getCachedFingerPrintOrDoRequest on a non-TV device. That
     * call clears it and starts one delayed forced report; later calls on this instance skip that
     * step.
     */
    public boolean multiReport = true;

    public void setDomainPrefix(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String prefix = jsonObject.getString("domain_prefix");
            DfpUrlConfig.hostPrefix = prefix;
            DfpUrlConfig.dfpConfigUrl = DfpUrlConfig.dfpConfigUrl.replace(DfpUrlConfig.defaultBaseUrl, DfpUrlConfig.defaultBaseUrl + DfpUrlConfig.hostPrefix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the slow collection off the caller's thread. If the license check fails, nothing is
     * collected and only a debug line is logged.
     */
    private void collectDevInfoAsync(Context context) {
        if (SensitiveApi.isLicensed()) {
            //如果缓存为空，需要采集信息，这个是耗时操作，异步去做
            CollectEnvInfoTask collectEnvInfo = new CollectEnvInfoTask(context);
            FingerPrintDelegate.asyncPost.asyncPostRunnable(collectEnvInfo);
        } else {
            FpDebugLog.log("隐私协议未通过");
        }
    }

    /**
     * Keeps only the application Context, so a queued task does not hold the caller's Activity or
     * Service. run() collects with bypassCache false, so the result is saved to
     * finger/dev_env_data, where getCachedEnvInfo looks for it.
     */
    public static class CollectEnvInfoTask implements Runnable {
        public Context appContext;

        public CollectEnvInfoTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            collectEnvInfo(appContext, false);
        }
    }


    /**
     * Runs a fresh FingerprintCollector on the calling thread, serializes it to JSON and returns
     * the Base64 text. Any Throwable, including one from the save, is logged and returns "". With
     * bypassCache false and a non-null context, the text is also written to
     * files/finger/dev_env_data. A null context gives the collector package name "-1" and skips
     * the save.
     */
    public static String collectEnvInfo(Context context, boolean bypassCache) {
        String devEnvInfo = "";
        try {
            FpDebugLog.log("collectEnvInfo start");
            FingerprintCollector fpCollector = new FingerprintCollector();
            // Each call builds its own collector with a new concurrent attribute map and reported
            // set to false, so concurrent callers do not share this map.
            fpCollector.attributes = new ConcurrentHashMap<>();
            fpCollector.reported = false;
            fpCollector.context = context;
            fpCollector.packageName = context != null ? context.getPackageName() : "-1";
            fpCollector.collectAll(bypassCache);

            FpDebugLog.log("collectEnvInfo before base64");
            // 把数据转成base64
            byte[] data = fpCollector.toJson(bypassCache).getBytes();
            devEnvInfo = new String(FingerprintUtils.base64Encode(data));
            // The emptiness check stops an empty encoding from overwriting a file saved earlier.
            if (!bypassCache && context != null && !TextUtils.isEmpty(devEnvInfo)) { // 不是复用采集的数据的话，就需要缓存
                CacheHelper.saveToFile(context.getFilesDir() + File.separator + "finger", "dev_env_data", devEnvInfo, false);
            }
            FpDebugLog.log("collectEnvInfo end");
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
            return "";
        }
        return devEnvInfo;
    }


    /**
     * Returns the cached fingerprint at once when one exists and schedules server work as needed.
     * With an empty cache, it posts a request carrying the caller's callback and returns ""
     * without calling back here. With a non-empty cache and an expired ad token, it posts that
     * request and still calls onSuccess with the cache, so the callback can hear from both paths.
     * A valid cache can also trigger one forced daily report without any callback.
     */
    private String safeGetCachedFingerPrintOrDoRequest(Context context, Callback<String> callback) {
        //保证拿到context，调接口必须依赖context
        if (FingerprintApplication.appContext == null) {
            // The first caller seeds the shared application context that the timer task and the
            // package-list methods' forced reports read later.
            FingerprintApplication.appContext = context.getApplicationContext();
        }

        //debug模式下，提示beta或者repo的版本过低
        if (SensitiveApi.getBuildConfigDebug()) {
            //提示protect库硬件指纹版本的问题
            String displayText = "【开发环境提示】设备指纹检测到protect库版本过低:";
            int version = -1;
            try {
                // Throwable is caught rather than Exception, so linkage errors from the native
                // call are also caught and leave version at -1.
                version = Protect.getFPNativeVersion();
            } catch (Throwable ignore) {
            }
            displayText += version;
            displayText += "，请升级至：0.33.3 或更高版本";
            boolean needNotificationOrNot = false;
            version = -1;
            try {
                version = Protect.getFPNativeVersion();
            } catch (Throwable ignore) {
            }
            if (version < 52) {
                needNotificationOrNot = true;
            }
            //debug模式下，遍历PrivacyApi类的方法，判断有无某个方法，决定是否需要提示？
            boolean isPrivacyApiOid = false;
            if (!DownloadKeysHelper.fingerPrintInfo.isTv()) {
                try {
                    // isPrivacyApiOid starts true and is cleared once a method named getPhPkgInfo
                    // is found, so it stays true only when no such method exists. Any reflection
                    // failure also clears it, so no warning is shown.
                    Method[] methods = DeviceIdentity.class.getDeclaredMethods();
                    isPrivacyApiOid = true;
                    for (Method method : methods) {
                        if (method.getName().equals("getPhPkgInfo")) {
                            isPrivacyApiOid = false;
                            break;
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    isPrivacyApiOid = false;
                }
            }

            if (isPrivacyApiOid) {
                displayText = "【开发环境提示】设备指纹检测到PrivacyApi库版本过低，请升级至最新版本";
                needNotificationOrNot = true;
            }
            if (needNotificationOrNot) {
                FpDebugLog.log(displayText);
            }
        }
        // realGetCache returns the in-memory token within its one-hour window, or otherwise the
        // fingerprint persisted in SharedPreferences, or "".
        String cachedFingerprint = realGetCache(context);
        //判断是否已经上报了，如果已上报，就不用再上报啦
        boolean hasReportedToday = false;
        //首先判断启动后有没有初始化过本地的缓存，如果没有，则去初始化
        if (TextUtils.isEmpty(cachedFingerprint)) {
            //只要本地缓存的是为空的，都会走一遍云控，就这么粗暴
            FpDebugLog.log("cache empty, do request");
            // Passing the caller's callback here makes the posted request the only path that can
            // deliver a result, because this branch returns before the onSuccess call below.
            doRequestToServer(context, callback, false);
            return "";
        }

        // Passes 0 as the third argument to CacheHelper.isExpired, where realGetCache passes
        // 3,600,000 ms (one hour). A token returned above can therefore still trigger a refresh
        // here. A blank cachedAdToken also counts as expired, which covers a cachedFingerprint
        // that came from SharedPreferences.
        boolean isAdTokenExpired = CacheHelper.isBlank(AdTokenBuilder.cachedAdToken) || CacheHelper.isExpired(AdTokenBuilder.cachedConfig, AdTokenBuilder.lastCollectTime, 0, AdTokenBuilder.cachedAdnToken);
        if (isAdTokenExpired) {  // cache exist, but it has expired
            FpDebugLog.log("cache exist, But it has expired, do request");
            doRequestToServer(context, callback, false);
        } else {
            //走到这，说明之前有过缓存，可能期间，也执行了指纹上报服务的请求，所以，需要再检测一次逻辑
            Date now = new Date(System.currentTimeMillis());
            try {
                // LocalFingerprintStore.loaded records that the one-day check has already found a
                // recent report. Until it is set, every call rereads the preference and parses the
                // date.
                boolean alreadyCheck2 = LocalFingerprintStore.loaded;
                if (alreadyCheck2) {
                    FpDebugLog.logString("alreadyCheckIsToday=" + alreadyCheck2);
                    hasReportedToday = true;
                } else {
                    String lastDayString = FileLogUtils.getString(context, "LastDailyReportDate", null);
                    // When no LastDailyReportDate is stored, the daily report counts as already
                    // sent, so this path reports only after some date has been stored.
                    if (lastDayString == null) {
                        FpDebugLog.logString("lastDayString 为空");
                        hasReportedToday = true;
                    } else {
                        // A ParseException from dateFormat.parse is caught below and also counts
                        // as reported. A null result leaves diff at 0, which is treated as within
                        // a day.
                        Date last = LocalFingerprintStore.dateFormat.parse(lastDayString);
                        long diff = 0;
                        if (last != null) {
                            diff = now.getTime() - last.getTime();
                        }
                        FpDebugLog.logString("diff < ONE_DAY_MILL" + (diff < 86400000L));
                        // 86,400,000 ms is 24 hours. Example: a last report 30 hours ago gives
                        // diff 108,000,000, so hasReportedToday becomes false and loaded stays
                        // false. A last report 5 hours ago gives 18,000,000, which sets loaded so
                        // later calls skip the read.
                        if (diff > 86400000L) {
                            FpDebugLog.logString("lastDayString=" + lastDayString + ",diff=" + diff);
                        } else {
                            LocalFingerprintStore.loaded = true;
                        }
                        if (diff >= 86400000L) {
                            //当前时间大于上次上报时间的一天了，可以需要重新上报啦
                            hasReportedToday = false;
                        } else {
                            //当前时间小于上次上报时间的一天，说明当前时间和上次上报时间在一天内，不需要重新上报啦
                            hasReportedToday = true;
                        }
                    }
                }
            } catch (Throwable e) {
                FpDebugLog.log(e);
                hasReportedToday = true;
            }
            //今日若未上报，则上报一次
            if (!hasReportedToday && !LocalFingerprintStore.dailyReported) {
                FpDebugLog.log("今日未上报 Not reported today");
                doRequestToServer(context, null, true);
            }
        }
        // cache exist, return cache result, return cached value
        FpDebugLog.log("return cache:" + cachedFingerprint);
        if (callback != null) {
            callback.onSuccess(cachedFingerprint);
        }
        return cachedFingerprint;
    }

    /**
     * Synchronous form with no callback. With an empty cache it returns "", and only the
     * background request can fill the cache for later calls.
     */
    public String getCachedFingerPrint(Context context) {
        return getCachedFingerPrintOrDoRequest(context, null);
    }


    /**
     * Public entry point: any Throwable from the lookup becomes onFailed plus a "" return. On the
     * first call on a non-TV device, it also starts a plain thread that sleeps 20 minutes and then
     * forces one report with the captured context. That context stays referenced for the whole
     * delay.
     */
    public String getCachedFingerPrintOrDoRequest(Context context, Callback<String> callback) {
        try {
            if (multiReport && !DownloadKeysHelper.fingerPrintInfo.isTv()) {
                // Cleared before the thread starts, so later calls on this instance do not start
                // another one.
                multiReport = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //延迟20分钟后再上报一次
                            Thread.sleep(20 * 60 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        doRequestToServer(context, null, true);
                    }
                }).start();
            }
            return safeGetCachedFingerPrintOrDoRequest(context, callback);
        } catch (Throwable e) {
            FpDebugLog.log(e);
            if (callback != null) {
                callback.onFailed(e.toString());
            }
        }
        return "";
    }

    /**
     * 获取设备SmID
     */
    public String getSmDeviceId(Context context) {
        // Looks up the ID only when DfpUrlConfig.serverUrlEnum equals the constant compared below;
        // otherwise it returns "". The order is the in-memory AdTokenBuilder.cachedSession first,
        // then the SP_KEY_SMID preference. Blank values at both steps leave the result at "".
        String smDeviceId = "";   // default empty
        //保证拿到context，调接口必须依赖context
        if (FingerprintApplication.appContext == null) {
            FingerprintApplication.appContext = context.getApplicationContext();
        }
        // equals is called on serverUrlEnum itself, so that field must be non-null here.
        if (DfpUrlConfig.serverUrlEnum.equals(DfpServerUrlEnum.SHUMEI)) {
            if (!CacheHelper.isBlank(AdTokenBuilder.cachedSession)) {
                smDeviceId = AdTokenBuilder.cachedSession;
            } else {
                String smid = FileLogUtils.getString(context, "SP_KEY_SMID", null);
                if (!CacheHelper.isBlank(smid)) {
                    smDeviceId = smid;
                }
            }
        } else {
            smDeviceId = "";
        }
        return smDeviceId;
    }


    private String getFileCachedFingerPrint(Context context) {
        return null;
    }

    /**
     * Reads the persisted fingerprint through CallbackAdapter. Both callers catch the declared
     * FingerPrintException, log it and keep an empty result.
     */
    private String getSPCachedFingerPrint(Context context) throws FingerPrintException {
        CallbackAdapter callbackAdapter = new CallbackAdapter(context, 4);
        return callbackAdapter.getFingerPrint(true);
    }

    /**
     * Follows the same order as realGetCache: the in-memory ad token within the one-hour window,
     * then the SharedPreferences fingerprint. It has no further fallback and never posts a
     * request, and a null from the adapter becomes "".
     */
    public String getFastCache(Context context) {
        String cachedFingerprint = "";
        // A blank or expired token leaves cachedFingerprint at "", which sends the isBlank check
        // below into the SharedPreferences read.
        boolean isAdTokenExpired = TextUtils.isEmpty(AdTokenBuilder.cachedAdToken) || CacheHelper.isExpired(AdTokenBuilder.cachedConfig, AdTokenBuilder.lastCollectTime, 60 * 60 * 1000, AdTokenBuilder.cachedAdnToken);
        if (!isAdTokenExpired) {  // cache exist, and it has not expired
            cachedFingerprint = AdTokenBuilder.cachedAdToken;
        }
        if (CacheHelper.isBlank(cachedFingerprint)) {
            try {
                cachedFingerprint = getSPCachedFingerPrint(context);
            } catch (Exception e) {
                FpDebugLog.log(e);
            }
        }
        if (cachedFingerprint == null) {
            return "";
        }
        return cachedFingerprint;
    }

    public String realGetCache(Context context) {
        String cachedFingerprint = "";
        boolean isAdTokenExpired = TextUtils.isEmpty(AdTokenBuilder.cachedAdToken) || CacheHelper.isExpired(AdTokenBuilder.cachedConfig, AdTokenBuilder.lastCollectTime, 60 * 60 * 1000, AdTokenBuilder.cachedAdnToken);
        if (!isAdTokenExpired) {  // cache exist, and it has not expired
            cachedFingerprint = AdTokenBuilder.cachedAdToken;
        }

        // An empty value from SharedPreferences falls through to getFileCachedFingerPrint. A null
        // from either source is turned into "" below, so callers never receive null.
        if (CacheHelper.isBlank(cachedFingerprint)) {   // no pre-install fingerprint(newFP) exist, try to read cached fingerprint(oldFP)
            try {
                cachedFingerprint = getSPCachedFingerPrint(context);
                if (TextUtils.isEmpty(cachedFingerprint)) {
                    cachedFingerprint = getFileCachedFingerPrint(context);
                }
            } catch (Exception e) {
                FpDebugLog.log(e);
            }
        }
        if (cachedFingerprint == null) {
            return "";
        }
        return cachedFingerprint;
    }


    /**
     * A lighter reset than clearAllCache. It blanks only the in-memory ad token, empties the
     * default_sharePreference and msg preference files, and deletes files/finger/fingerprint.
     * Other AdTokenBuilder fields and the dev_env_data files are kept. apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public void cleanCache(Context context) {
        AdTokenBuilder.cachedAdToken = "";
        // Clean oldFP cache
        SharedPreferences p = context.getSharedPreferences("default_sharePreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor se = p.edit();
        se.clear();
        se.apply();

        // Clean envInfo cache
        SharedPreferences msp = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = msp.edit();
        editor.clear();
        editor.apply();

        // Clean oldFP backUpFile info
        String backUpFolder = context.getFilesDir() + File.separator + "finger";
        File backUpFile = new File(backUpFolder, "fingerprint");
        if (backUpFile.exists()) {
            backUpFile.delete();
        }
    }

    /**
     * 强制清除所有指纹缓存，包括内存缓存、SharedPreferences缓存和文件缓存
     * 
     * @param context 上下文
     */
    public void clearAllCache(Context context) {
        if (context == null) {
            FpDebugLog.log("clearAllCache: context is null");
            return;
        }
        
        // 检查是否可以执行清除操作
        if (!FingerprintUtils.isVersionGrayEnabled()) {
            return;
        }
        
        // 检查是否已经在本次生命周期内清除过缓存，避免重复清除
        if (this.hasClearedCache) {
            FpDebugLog.log("clearAllCache: 缓存已在生命周期内清除过，本次调用被忽略");
            return;
        }
        
        try {
            // 1. 清除内存缓存
            AdTokenBuilder.cachedAdToken = "";
            AdTokenBuilder.cachedAdnToken = "";
            AdTokenBuilder.cachedConfig = "";
            AdTokenBuilder.cachedCodeId = "";
            AdTokenBuilder.cachedSession = "";
            AdTokenBuilder.lastCollectTime = 0;
            FpDebugLog.log("clearAllCache: 内存缓存已清除");
            
            // 2. 清除SharedPreferences缓存 (FileLogUtils)
            FileLogUtils.putString(context, "SP_KEY_NEW_FP", "");       // 指纹Token
            FileLogUtils.putString(context, "SP_KEY_SMID", "");         // SMID
            FileLogUtils.putString(context, "DFP_DEV_FP", "");          // 设备指纹缓存
            FileLogUtils.putString(context, "DFP_FP_EXP_TIME", "");     // 过期时间
            FileLogUtils.putString(context, "DFP_TTL", "");             // TTL
            FileLogUtils.putString(context, "DFP_LAST_GET_TIME", "");   // 最后获取时间
            FileLogUtils.putString(context, "DFP_DEV__MSG_ID", "");     // 消息ID
            
            // 3. 清除 msg 文件中的缓存数据（环境信息缓存）
            SharedPreferences msgSP = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
            SharedPreferences.Editor msgEditor = msgSP.edit();
            msgEditor.clear();
            msgEditor.apply();
            
            FpDebugLog.log("clearAllCache: SharedPreferences缓存已清除（包括msg文件）");
            
            // 4. 清除设备信息文件 (dev_env_data)
            // 清除 getFilesDir() 目录下的 dev_env_data 文件
            File devEnvDataFile1 = new File(context.getFilesDir(), "dev_env_data");
            if (devEnvDataFile1.exists()) {
                devEnvDataFile1.delete();
            }
            
            // 清除 getFilesDir() + "/finger/" 目录下的 dev_env_data 文件
            String devEnvDataPath = context.getFilesDir() + File.separator + "finger";
            File devEnvDataFile2 = new File(devEnvDataPath, "dev_env_data");
            if (devEnvDataFile2.exists()) {
                devEnvDataFile2.delete();
            }
            
            FpDebugLog.log("clearAllCache: 设备信息文件缓存已清除");
            FpDebugLog.log("clearAllCache: 所有缓存清除完成");
            
            // 标记已清除，避免后续重复清除
            this.hasClearedCache = true;
            
        } catch (Throwable e) {
            FpDebugLog.log("clearAllCache: 清除缓存时发生异常: " + e.getMessage());
            e.printStackTrace();
            // 即使发生异常，也标记为已清除，避免重复尝试
            this.hasClearedCache = true;
        }
    }

    public String getEnvironmentDetails(Context context) {
        try {
            // Any Throwable, including native linkage errors, yields "".
            return Protect.getClearDetect(context, false);
        } catch (Throwable ignored) {
        }
        return "";
    }

    public String getEnvironmentDetailsWithAes(Context context) {
        try {
            // Same call with the boolean argument true; failures also yield "".
            return Protect.getClearDetect(context, true);
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * The instance and its Timer are created when InstanceHolder is first initialized. The JVM's
     * class initialization makes that creation happen once, even with concurrent first callers.
     */
    public static FingerPrintManager getInstance() {
        return FingerPrintManager.InstanceHolder.instance;
    }

    /**
     * Every network request passes through this one gate. When licensed, it posts a RequestTask;
     * otherwise it fails the callback at once on the calling thread. forceReport is true for the
     * daily, delayed, uid-change and first package-list reports, and false only for the
     * empty-cache and expired-token requests.
     */
    private void doRequestToServer(Context context, Callback<String> callback, boolean forceReport) {
        if (SensitiveApi.isLicensed()) {
            RequestTask requestTask = new RequestTask(context, callback, forceReport);
            FingerPrintDelegate.asyncPost.asyncPostRunnable(requestTask);
        } else {
            if (callback != null) {
                callback.onFailed("隐私协议未通过");
            }
            FpDebugLog.log("隐私协议未通过");
        }
    }

    /**
     * Unlike CollectEnvInfoTask, it keeps the Context exactly as given. run() builds a new
     * DfpRequester for each request, and any Throwable that escapes it reaches the callback as
     * onFailed.
     */
    public static class RequestTask implements Runnable {
        public Context context;
        public Callback<String> callback;
        public boolean forceReport;

        public RequestTask(Context context, Callback<String> callback, boolean forceReport) {
            this.context = context;
            this.callback = callback;
            this.forceReport = forceReport;
        }

        @Override
        public void run() {
            try {
                DfpRequester dfpRequester = new DfpRequester();
                dfpRequester.requestDfp(context, callback, forceReport);
            } catch (Throwable err) {
                FpDebugLog.log(err.getMessage());
                if (callback != null) {
                    callback.onFailed("请求失败");
                }
            }
        }

    }

    /**
     * Collects synchronously on the calling thread. With bypassCache true, nothing is written to
     * disk.
     */
    public String getEnvInfo(Context context, boolean bypassCache) {
        return collectEnvInfo(context, bypassCache);
    }

    /**
     * 获取已缓存的设备环境信息；如果没有缓存，则异步采集本地设备信息，并返回空字符串。
     */
    public String getCachedEnvInfo(Context context) {
        // Looks in AdTokenBuilder.cachedCodeId, then files/dev_env_data, then
        // files/finger/dev_env_data. If all are empty, it starts background collection and returns
        // "" now, so a later call can read the file that collection writes.
        String cachedInfo = AdTokenBuilder.cachedCodeId;
        if (!CacheHelper.isBlank(cachedInfo)) {
            return cachedInfo;
        }
        String devEnvInfo = null;
        if (context != null) {
            FileReader fileReader = null;
            BufferedReader br = null;
            try {
                // 优先从文件中读取，找不到再读备份目录
                File devEnvDataFile = new File(context.getFilesDir(), "dev_env_data");
                if (!devEnvDataFile.exists()) {
                    String backUpFolder = context.getFilesDir() + File.separator + "finger";
                    devEnvDataFile = new File(backUpFolder, "dev_env_data");
                }
                if (devEnvDataFile.exists()) {
                    fileReader = new FileReader(devEnvDataFile);
                    br = new BufferedReader(fileReader);
                    String tmpValue = null;
                    StringBuilder result = new StringBuilder();
                    // readLine strips line breaks, so a value spread over several lines is
                    // rejoined without them.
                    while ((tmpValue = br.readLine()) != null) {
                        result.append(tmpValue);
                    }
                    tmpValue = result.toString();
                    if (!TextUtils.isEmpty(tmpValue)) {
                        devEnvInfo = tmpValue;
                    }
                }
            } catch (IOException e1) {
                FpDebugLog.log("fpa", e1.getMessage());
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException ex) {
                        FpDebugLog.log("fpa", ex.getMessage());
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        FpDebugLog.log("fpa", ex.getMessage());
                    }
                }
            }
        }
        // 这个是耗时的操作，需要异步去做
        if (TextUtils.isEmpty(devEnvInfo)) {
            collectDevInfoAsync(context);
        }

        return devEnvInfo == null ? "" : devEnvInfo;
    }

    public String doSecretMethod(Context context, String caller) {
        // 【细化灰度控制】检查是否可以执行获取应用安装列表的操作
        if (!FingerprintUtils.isVersionGrayEnabled()) {
            return "";
        }

        // Read before the lock. A result equal to the "-1" default marks the first call for the
        // forced report below.
        boolean isFirstCall = FileLogUtils.getValidString(context, "SP_KEY_INSTALLED_APP_PACKAGE_LIST", "-1").equals("-1");

        String packageList = "";

        // 使用同步块防止并发访问
        synchronized (DeviceInfoCollector2.class) {
            // 参数验证
            if (context != null && !TextUtils.isEmpty(caller)) {
                // 验证调用来源是否在白名单中，取不到云控时使用默认白名单
                CloudConfigBean.ContentBean.DfpConfigBean dfpConfig = CloudManager.dfpConfig;
                // The default whitelist is "checkout|activity_trigger". The pipe is escaped
                // because split takes a regex, and matching is exact. Example: "checkout" passes,
                // while "Checkout" or " checkout" is rejected.
                String whiteList = dfpConfig != null && !TextUtils.isEmpty(dfpConfig.getPackage_list_caller_whitelist())
                        ? CloudManager.dfpConfig.getPackage_list_caller_whitelist() : "checkout|activity_trigger";
                String[] whiteListArray = whiteList.split("\\|");
                boolean isCallerAllowed = new HashSet<>(Arrays.asList(whiteListArray)).contains(caller);

                if (!isCallerAllowed) {
                    FpDebugLog.log("getInstalledAppPackageList: caller [" + caller + "] not in whitelist");
                } else if (DeviceInfoCollector2.cachedFullPackageList != null && !DeviceInfoCollector2.cachedFullPackageList.isEmpty()) {
                    // 缓存有效，直接返回
                    packageList = DeviceInfoCollector2.cachedFullPackageList;
                } else {
                    // 如果取不到云控，就走默认的 3天

                    // 如果取到云控了，就走云控配置的值
                    int cacheExpireTime = 259200;  // 默认3天(秒)
                    if (CloudManager.dfpConfig != null && CloudManager.dfpConfig.getPackage_list_cache_seconds() != 0) {
                        cacheExpireTime = CloudManager.dfpConfig.getPackage_list_cache_seconds();
                    }

                    // 内存缓存不存在，从SharedPreferences读取持久化缓存
                    String savedPackageList = FileLogUtils.getValidString(context, "SP_KEY_INSTALLED_APP_PACKAGE_LIST", "-1");

                    // 检查SharedPreferences缓存是否有效
                    if (!savedPackageList.equals("-1")) {
                        // 使用SharedPreferences保存的缓存
                        DeviceInfoCollector2.cachedFullPackageList = savedPackageList;
                        packageList = savedPackageList;
                    } else {
                        // SharedPreferences中也无有效缓存，重新采集
                        try {
                            // 加载应用列表（这个是耗时操作）
                            ArrayList<String> pkgNames = PackageListLoader.loadPackageList(context, true);
                            String pkgListStr = FingerprintUtils.join(pkgNames, ",");
                            if (!TextUtils.isEmpty(pkgListStr)) {
                                // 缓存到内存
                                DeviceInfoCollector2.cachedFullPackageList = pkgListStr;
                                // 持久化到 SharedPreferences 文件，下次启动可无需采集
                                FileLogUtils.putStringWithExpiry(context, "SP_KEY_INSTALLED_APP_PACKAGE_LIST", System.currentTimeMillis() + cacheExpireTime * 1000L, pkgListStr);
                                packageList = pkgListStr;
                            }

                        } catch (Throwable e) {
                            // 整体采集流程异常，记录日志
                            FpDebugLog.log("getInstalledAppPackageList error: " + e.getMessage());
                        }
                    }
                }
            }
        }

        // This runs even when the caller was rejected or collection failed. The flag is static and
        // shared with doSecretMethodDetail, so only the first of the two methods to see a missing
        // preference forces a report, and only once FingerprintApplication.appContext is set.
        if (isFirstCall && !hasRequestedForInstalledApp) {
            Context appContext = FingerprintApplication.appContext;
            if (appContext != null) {
                hasRequestedForInstalledApp = true;
                doRequestToServer(appContext, null, true);
            }
        }
        return packageList;
    }

    public static boolean hasRequestedForInstalledApp = false;

    /**
     * 获取已安装应用的详细信息列表，包含每个应用的安装时间和更新时间
     * 返回JSON数组格式的字符串，每个对象包含：
     * - packageName: 包名
     * - firstInstallTime: 首次安装时间
     * - lastUpdateTime: 最后更新时间
     * - versionCode: 版本号
     * - versionName: 版本名称（可选）
     * 
     * @param context 上下文对象
     * @param caller 调用来源标识（必需，用于白名单验证）
     * @return JSON数组格式的字符串，如 [{"packageName":"com.example","firstInstallTime":1234567890,"lastUpdateTime":1234567890,"versionCode":1,"versionName":"1.0"}, ...]
     */
    public String doSecretMethodDetail(Context context, String caller) {
        // 【细化灰度控制】检查是否可以执行获取应用安装列表的操作
        if (!FingerprintUtils.isVersionGrayEnabled()) {
            return "";
        }

        boolean isFirstCall = FileLogUtils.getValidString(context, "SP_KEY_INSTALLED_APP_DETAIL_LIST", "-1").equals("-1");

        String packageList = "";

        // 使用同步块防止并发访问
        synchronized (DeviceInfoCollector2.class) {
            // 参数验证
            if (context != null && !TextUtils.isEmpty(caller)) {
                // 验证调用来源是否在白名单中，取不到云控时使用默认白名单
                CloudConfigBean.ContentBean.DfpConfigBean dfpConfig = CloudManager.dfpConfig;
                String whiteList = dfpConfig != null && !TextUtils.isEmpty(dfpConfig.getPackage_list_caller_whitelist())
                        ? CloudManager.dfpConfig.getPackage_list_caller_whitelist() : "checkout|activity_trigger";
                String[] whiteListArray = whiteList.split("\\|");
                boolean isCallerAllowed = new HashSet<>(Arrays.asList(whiteListArray)).contains(caller);

                if (!isCallerAllowed) {
                    FpDebugLog.log("getInstalledAppDetailList: caller [" + caller + "] not in whitelist");
                } else if (DeviceInfoCollector2.lastPackageList != null && !DeviceInfoCollector2.lastPackageList.isEmpty()) {
                    // 检查缓存是否有效
                    packageList = DeviceInfoCollector2.lastPackageList;
                } else {
                    // 如果取不到云控，就走默认的 3天

                    // 如果取到云控了，就走云控配置的值
                    int cacheExpireTime = 259200;  // 默认3天(秒)
                    if (CloudManager.dfpConfig != null && CloudManager.dfpConfig.getPackage_list_cache_seconds() != 0) {
                        cacheExpireTime = CloudManager.dfpConfig.getPackage_list_cache_seconds();
                    }

                    // 读取持久化缓存
                    String savedPackageList = FileLogUtils.getValidString(context, "SP_KEY_INSTALLED_APP_DETAIL_LIST", "-1");
                    if (!savedPackageList.equals("-1")) {
                        // 使用持久化缓存
                        DeviceInfoCollector2.lastPackageList = savedPackageList;
                        packageList = savedPackageList;
                    } else {
                        // 无持久化缓存，重新采集
                        try {
                            // 加载应用列表（这个是耗时操作）
                            ArrayList<String> pkgNames = PackageListLoader.loadPackageList(context, true);
                            if (pkgNames == null || pkgNames.isEmpty()) {
                                // A null or empty load returns "[]" without caching it, so the
                                // next call loads again.
                                packageList = "[]";
                            } else {
                                // 构建JSON数组，包含所有包的详细信息
                                JSONArray result = new JSONArray();

                                for (String packageName : pkgNames) {
                                    try {
                                        // 获取包信息
                                        PackageInfo pkgInfo = SensitiveApi.getPhPkgInfo(context, packageName);
                                        if (pkgInfo == null) {
                                            continue; // 包不存在，跳过
                                        }

                                        JSONObject packageInfo = new JSONObject();
                                        packageInfo.put("packageName", packageName);
                                        packageInfo.put("firstInstallTime", pkgInfo.firstInstallTime); // 毫秒时间戳
                                        packageInfo.put("lastUpdateTime", pkgInfo.lastUpdateTime); // 毫秒时间戳
                                        // versionCode is the int field of PackageInfo, so large
                                        // version codes lose their upper bits.
                                        packageInfo.put("versionCode", pkgInfo.versionCode);
                                        if (pkgInfo.versionName != null) {
                                            packageInfo.put("versionName", pkgInfo.versionName);
                                        }
                                        result.put(packageInfo);
                                    } catch (Exception e) {
                                        // 单个包获取失败，记录但不影响其他包
                                        FpDebugLog.log("getInstalledAppDetailList: failed to get info for package [" + packageName + "]: " + e.getMessage());
                                    }
                                }

                                String resultStr = result.toString();
                                // If every package was skipped, the array serializes as "[]" and
                                // is cached, unlike the empty-load case above.
                                if (!TextUtils.isEmpty(resultStr)) {
                                    // 缓存到内存
                                    DeviceInfoCollector2.lastPackageList = resultStr;
                                    // 持久化到 SharedPreferences，下次启动可无需采集
                                    FileLogUtils.putStringWithExpiry(context, "SP_KEY_INSTALLED_APP_DETAIL_LIST", System.currentTimeMillis() + cacheExpireTime * 1000L, resultStr);
                                }
                                packageList = resultStr;
                            }
                        } catch (Throwable e) {
                            // 整体采集流程异常，记录日志
                            FpDebugLog.log("getInstalledAppDetailList error: " + e.getMessage());
                        }
                    }
                }
            }
        }

        if (isFirstCall && !hasRequestedForInstalledApp) {
            Context appContext = FingerprintApplication.appContext;
            if (appContext != null) {
                hasRequestedForInstalledApp = true;
                doRequestToServer(appContext, null, true);
            }
        }

        return packageList;
    }

    /**
     * Sets the scheme on both baseUrl and defaultBaseUrl. setDomainPrefix matches dfpConfigUrl
     * against defaultBaseUrl, so it sees whichever scheme was set last.
     */
    public void usingHttp(boolean isHttp) {
        DfpUrlConfig.useHttpsPort = isHttp;
        DfpUrlConfig.baseUrl = isHttp ?  "http://" :  "https://";
        DfpUrlConfig.defaultBaseUrl = isHttp ?  "http://" :  "https://";
    }

    public void setIsDebug(boolean isDebug) {
        FpDebugLog.setIsDebug(isDebug);
    }

    /**
     * 单例持有者
     */
    public static class InstanceHolder {
        public static FingerPrintManager instance = new FingerPrintManager();
    }

    /**
     * Each construction starts a new non-daemon Timer thread that this class never cancels. The
     * task runs every 10 s, after an initial 10 s delay, and reads the user ID. It goes on only
     * when appContext is set and the trimmed ID is non-empty and all digits. It then forces a
     * report if the ID differs from the stored LastUid and fewer than maxUploadCount reports were
     * sent.
     */
    public FingerPrintManager() {

        //创建定时任务
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 任务逻辑
                String uid = DownloadKeysHelper.fingerPrintInfo.getUserId();
                if (FingerprintApplication.appContext != null && uid != null) {
                    String userId = uid.trim();
                    boolean userStatus = LocalFingerprintStore.dailyReported;
                    if (userId != null) {
                        try {
                            // An empty ID, or one with any non-digit such as "guest" or "12a",
                            // ends this run without a report.
                            if (userId.length() == 0 || userId.trim().length() == 0) {
                                return;
                            }
                            for (int i = 0; i < userId.length(); i++) {
                                char userChar = userId.charAt(i);
                                if (!Character.isDigit(userChar)) {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            FpDebugLog.log(e);
                            return;
                        }
                        // LastUid is only read here. If nothing else updates it, the mismatch
                        // persists, and maxUploadCount is what stops a report every 10 s. Example:
                        // LastUid "123" and uid "456" send one report and set the count to 1, and
                        // a later change to "789" is not reported.
                        if (!uid.trim().isEmpty() && !uid.equals(FileLogUtils.getString(FingerprintApplication.appContext, "LastUid", ""))
                                && currentUploadCount < maxUploadCount) {
                            FpDebugLog.logString("uid已改变，需要上报,原uid：" + FileLogUtils.getString(FingerprintApplication.appContext, "LastUid", "") + "，最新uid：" + uid);
                            currentUploadCount++;
                            doRequestToServer(FingerprintApplication.appContext, null, true);
                        }
                    }
                }
            }
        };

        //创建定时器
        final Timer timer = new Timer();
        //10秒后执行，每10秒重复执行
        timer.schedule(task, (long) SCHEDULE_PERIOD, (long) SCHEDULE_PERIOD);
    }
}
