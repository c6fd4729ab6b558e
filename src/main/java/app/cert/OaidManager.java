/*
 * Holds process-wide OAID state and chooses where an OAID comes from: the in-memory cachedInfo, a
 * stored OaidInfo, or a fresh fetch through a single, lazily created OaidFetcher. getOaid checks
 * the licence and the device switch, then getOaidCached returns cached values and refreshes them
 * in the background. fetchOaidAsync moves work off the main thread through FetchOaidTask, which
 * ends in fetchOaidSync and then fetchOaidViaFetcher. The static synchronized methods share the
 * class lock with the block that builds the fetcher. loadLibrary loads the native library, and
 * refetchOaid restarts an existing fetcher.
 */
package app.cert;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import app.deviceid.QyIdProvider;
import app.deviceid.QyIdStore;
import app.zaldaza.ExceptionUtils2;
import app.nativelib.NativeLibLoader;
import app.privacy.DeviceIdentity;
import debug.DebugLog;
import beltera.AppVersionInfo;
import beltera.DeviceInfo;
import beltera.ExecutorHolder;
import org.velreren.video.util.oaid.OaidInfo;

public final class OaidManager {
    /** oaid缓存信息 */
    public static volatile OaidInfo cachedInfo;

    /** OAID 管理 */
    public static volatile OaidFetcher fetcher;

    /** 是否正在获取oaid */
    public static volatile boolean fetching;

    /** OAID sdk load的so是否成功 */
    public static volatile boolean libraryLoaded;

    /** oaid模块初始化结果状态 */
    public static int oaidSdkStatus = -1;

    /** 是否禁用OAID SDK */
    public static boolean oaidDisabled;
    /**
     * Brands for which checkSwitcher disables the SDK, matched against Build.BRAND after
     * upper-casing; the list is filled once in the static initializer.
     */
    public static final ArrayList<String> sprintLang = new ArrayList<>();

    static {
        sprintLang.add("TABLEPC");
        sprintLang.add("STA");
        sprintLang.add("OCULUS");
    }

    /**
     * Builds a raw HashMap of request parameters; because it calls getOaid, building it takes the
     * class lock and can start an OAID fetch or a background refresh.
     */
    public static HashMap buildParams(final Context context, String from) { // 构造请求参数
        HashMap map = new HashMap(13);
        map.put("u", QyIdProvider.getQiyiId(context));
        map.put("p1", "2_22_222");
        map.put("stime", "" + System.currentTimeMillis());
        // Only the model is URI-encoded; osv, diy_factory and the other values are put in as they
        // are.
        map.put("model", Uri.encode(DeviceInfo.getDeviceModel()));
        map.put("osv", Build.VERSION.RELEASE);
        map.put("oaid", getOaid(context));
        map.put("diy_before_fetch", from);
        map.put("diy_oaid_sdk_status", "" + oaidSdkStatus);
        map.put("diy_cert_md5", CertificateLoader.getCachedCert(context));
        map.put("sdkv", "4.1.2");
        map.put("diy_app_pkg", context.getPackageName());
        map.put("diy_factory", Build.MANUFACTURER);
        map.put("v", AppVersionInfo.getVersionName(context));
        return map;
    }

    /**
     * 设备匹配，判断是否需要oaid sdk获取oaid。
     */
    public static void checkSwitcher() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 24 && sdkVersion <= 25) { // Android 7.x 禁用
            oaidDisabled = true;
        }
        String brand = Build.BRAND;
        // The brand match ignores case through toUpperCase, e.g. brand "Oculus" becomes OCULUS and
        // disables the SDK; neither check ever clears the flag.
        if (!TextUtils.isEmpty(brand) && sprintLang.contains(brand.toUpperCase())) {
            oaidDisabled = true;
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "checkOaidSwitcher, DISABLE_OAID_SDK=" + oaidDisabled, " sdkInt=" + sdkVersion + " brand=" + brand);
        }
    }

    /**
     * 获取OAID，优先返回缓存，必要时重新获取。
     *
     * @return 返回OAID。
     */
    public static synchronized String getOaidCached(final Context context) {
        checkSwitcher();
        // An OAID already in memory is returned with no refresh, whereas a stored one found below
        // is returned and also triggers fetchOaidAsync.
        if (cachedInfo != null && !TextUtils.isEmpty(cachedInfo.oaid)) { // 进程中缓存有OAID
            return cachedInfo.oaid;
        }
        OaidInfo info = OaidFetcher.loadOaidInfo(context);
        if (info != null && !TextUtils.isEmpty(info.oaid)) { // 从本地缓存中获取到OAID并返回
            cachedInfo = info;
            // 刷新最新的 OAID
            fetchOaidAsync(context);
            return info.oaid;
        }
        // A null stored info always falls through to a fetch unless the SDK is disabled.
        if (oaidDisabled || (info != null && !DeviceInfo.isHuaweiEmui() && TextUtils.equals(OaidInfo.buildSign(context), info.sdkSign))) {
            // 禁用 OAID，或非华为设备且缓存签名与当前一致时，不再获取oaid
            return "";
        }
        // 获取最新的 OAID
        return fetchOaidAsync(context);
    }

    /**
     * 在主线程时异步获取 OAID，否则同步获取
     */
    public static String fetchOaidAsync(final Context context) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "fetchOaidInner#from:", "OaidUtil_Not_Early_Fetch");
        }
        // On the main thread the fetch is queued and "" returned at once, so callers there see the
        // OAID only on a later call; off the main thread, the result of fetchOaidSync is returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorHolder.getExecutor().submit(new FetchOaidTask(context));
            return "";
        }
        return fetchOaidSync(context);
    }

    public static synchronized String getOaid(final Context context) {
        // The licence check comes first, so an unlicensed call neither reads caches nor starts a
        // fetch.
        if (!DeviceIdentity.isLicensed()) {
            if (DebugLog.enabled) {
                DebugLog.error("QyContext_BELTERA_DeviceId", "getOaid NOT licensed");
            }
            return "";
        }
        checkSwitcher();
        if (oaidDisabled) {
            if (DebugLog.enabled) {
                DebugLog.error("QyContext_BELTERA_DeviceId", "getOaid forbid");
            }
            return "";
        } else {
            return getOaidCached(context);
        }
    }

    public static String fetchOaidViaFetcher(final Context context) {
        OaidFetcher instance;
        // The fetcher is created under the class lock so that concurrent callers share one
        // instance, and all of its fields are set before init runs.
        synchronized (OaidManager.class) {
            if (fetcher == null) {
                OaidFetcher oaidFetcher = new OaidFetcher();
                oaidFetcher.oaidInfo = null;
                oaidFetcher.initialized = false;
                oaidFetcher.needInit = false;
                oaidFetcher.huaweiConnection = new OaidFetcher.HuaweiServiceConnection(oaidFetcher);
                oaidFetcher.honorConnection = new OaidFetcher.HonorServiceConnection(oaidFetcher);
                Context appContext = context.getApplicationContext();
                // The fetcher keeps the application context, falling back to the given context
                // when getApplicationContext returns null.
                oaidFetcher.context = appContext != null ? appContext : context;
                fetcher = oaidFetcher;
                fetcher.init();
            }
            instance = fetcher;
        }
        // This returns "" until the fetcher has run init with OAID enabled (needInit), and also
        // when OAID is disabled.
        if (instance.needInit && !oaidDisabled) {
            OaidInfo temp = instance.oaidInfo;
            if (cachedInfo == null) {
                cachedInfo = new OaidInfo();
            }
            // The fetcher's oaidInfo is merged into cachedInfo, which is created first if absent,
            // and the merged oaid is returned.
            cachedInfo.mergeFrom(temp);
            return cachedInfo.oaid;
        }
        return "";
    }

    /**
     * 同步获取 OAID 信息
     */
    public static synchronized String fetchOaidSync(final Context context) {
        // This shortcut applies only once a fetch has been started and a non-empty OAID is cached;
        // otherwise the flag is set and the fetcher is consulted.
        if (fetching && cachedInfo != null && !TextUtils.isEmpty(cachedInfo.oaid)) { // 已经在获取中 且有缓存
            return cachedInfo.oaid;
        }
        fetching = true;
        return fetchOaidViaFetcher(context);
    }

    /**
     * 加载OAID SDK的native库
     */
    public static void loadLibrary() {
        try {
            checkSwitcher();
            if (oaidDisabled) {
                if (DebugLog.enabled) {
                    DebugLog.error("QyContext_BELTERA_DeviceId", "loadLibrary forbid");
                }
            } else if (!libraryLoaded) { // 尚未加载oaid模块
                // The library is loaded at most once per process. A throwable from the loader
                // skips setting libraryLoaded, so a later call tries again, and the throwable is
                // reported rather than thrown.
                long startTime = System.currentTimeMillis();
                NativeLibLoader.loadLibrary("msaoaidsec");
                long loadCostTime = System.currentTimeMillis() - startTime;
                libraryLoaded = true;
                if (DebugLog.enabled) {
                    DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "loadLibrary, cost_time=", Long.valueOf(loadCostTime), " thread:", Thread.currentThread(), " stack:", Log.getStackTraceString(new Exception("oaid.loadLibrary")));
                }
            }
        } catch (Throwable th) {
            ExceptionUtils2.reportThrowable(th);
        }
    }

    /**
     * 重新获取oaid
     */
    public static synchronized void refetchOaid(Context context) {
        // This does nothing until the first fetch has created a fetcher. Otherwise it clears the
        // fetcher's initialized flag and sets the upload time to -1 in both stores before
        // restarting.
        if (fetcher != null) {
            if (DebugLog.enabled) {
                DebugLog.info("QyContext_BELTERA_DeviceId", "reFetchOaidNow " + Thread.currentThread());
            }
            fetcher.initialized = false;
            QyIdStore.primaryStore.putLong2(context, -1L, "oaid_single_upload_time");
            QyIdStore.fallbackStore.putLong2(context, -1L, "oaid_single_upload_time");
            fetcher.init();
        }
    }
}
