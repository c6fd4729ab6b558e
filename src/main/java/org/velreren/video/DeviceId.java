/*
 * Builds, caches and saves one device identifier record per process, plus several IDs derived from
 * it. getInstance creates a single DeviceId and runs collectDeviceInfo once. That method either
 * loads an encrypted JSON record from .config/ids.cfg in the app's files directory or derives a
 * new ID, then persists it through saveDeviceInfo. shouldResetQyid decides, once per process
 * through refreshState, whether stored IDs must be wiped first, using a stored flag or a
 * comparison of install time, model and fingerprint against first-seen values. Until
 * hasAgreedPrivacy is true, getBaseIQID and getRID return a locally generated ID and getIQID
 * returns an empty string. fetchOaidCert requests a certificate only when none was requested
 * earlier today.
 */
package org.velreren.video;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.qyim.R;
import com.velreren.baselib.utils.device.DeviceUtil;

import iqid.DeviceEventTask;
import iqid.GenerateQyidTask;
import iqid.IqidHelper;
import iqid.IqidResetTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.v2.net.IqidNetworkProcessor;

import beltera.AppVersionInfo;
import app.util2.DeviceIds;
import beltera.ExecutorHolder;
import beltera.ProcessUtil;

import task.BackgroundTask;
import task.RunnableTask;

import app.netsdk.CallbackRunnable;
import app.netsdk.OaidReportTask;
import app.deviceid.QyIdProvider;
import app.deviceid.QyIdStore;
import app.cert.CertificateLoader;
import app.cert.OaidManager;
import app.crypto2.AesEncryptor;
import app.crypto2.CertHasher;
import app.privacy.DeviceIdentity;
import app.chat2.ViewedUpdateTask;

import debug.DebugLog;

import status.DeviceStatusHolder;

import appinit2.ContextInitTask;
import appinit2.DeviceIdRefreshTask;

public class DeviceId {
    /**
     * Compile-time constant; collectDeviceInfo uses it to decide whether to submit
     * ContextInitTask, so that submission happens on every call.
     */
    public static final boolean enabled = true;

    /**
     * Zero strings that collectDeviceInfo treats as a missing Android ID. isInvalidId catches "0"
     * on its own, but not the longer zero strings, so this list covers them.
     */
    public static final ArrayList<String> invalidIds;
    /**
     * Cached answer to whether this is the main process, so the refresh timer check runs
     * ProcessUtil only once; null means not yet computed.
     */
    public static Boolean needTimer = null;

    static {
        invalidIds = new ArrayList<>();
        invalidIds.add("0");
        invalidIds.add("00000000");
        invalidIds.add("0000000000000000");
    }

    public final Context appContext;
    public final ExecutorService executor;

    /**
     * Keeps the application context when there is one, because the instance lives on in the static
     * field instance. The caller's context is used only if getApplicationContext returns null.
     */
    public DeviceId(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = (applicationContext != null) ? applicationContext : context;
        this.executor = ExecutorHolder.getExecutor();
    }

    /**
     * Has two independent parts. The iqid fetch is gated only by fetchAllowed, and the certificate
     * request is throttled to one per day by a stored timestamp. Work started on the main thread
     * goes to the processor's executor; on other threads it runs inline.
     */
    public static void fetchOaidCert(Context context) {
        IqidNetworkProcessor iqidNetworkProcessor = IqidNetworkProcessor.SingletonHolder.INSTANCE;
        // fetchAllowed blocks only the iqid fetch. The certificate section below still runs when
        // it is false.
        if (!fetchAllowed) {
            Log.e("QyContext_BELTERA_NetworkProcessor", "fetchIqid not allow");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            iqidNetworkProcessor.executor.execute(new CallbackRunnable(0, iqidNetworkProcessor, context));
        } else {
            iqidNetworkProcessor.fetchIqidSync(context);
        }
        long lPreferenceSp;
        // The timestamp is read from the primary store first, then the fallback store. A positive
        // fallback value is copied back into the primary store so both stores agree on later
        // calls.
        lPreferenceSp = QyIdStore.primaryStore.getLong2(context, "last_fetch_oaid_cert_time");
        if (lPreferenceSp <= 0) {
            lPreferenceSp = QyIdStore.fallbackStore.getLong(context, "last_fetch_oaid_cert_time");
            if (lPreferenceSp > 0) {
                QyIdStore.primaryStore.putLong2(context, lPreferenceSp, "last_fetch_oaid_cert_time");
            }
        }

        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", "fetchOaidCert:", lPreferenceSp, " isToday:", Boolean.valueOf(DateUtils.isToday(lPreferenceSp)));
        }
        // Continues only when no fetch time is stored or the stored time is not today in the
        // device time zone. For example, a value stored yesterday passes this check, and one
        // stored this morning does not.
        if (lPreferenceSp <= 0 || !DateUtils.isToday(lPreferenceSp)) {
            String url;
            if (context == null) {
                url = "";
            } else {
                // The endpoint depends on the package name. The query carries app version, OS
                // release, URL-encoded model, channel, SDK version, package, cached certificate
                // CRC and the current ID.
                StringBuilder stringBuilder2 = new StringBuilder("com.velreren.video".equalsIgnoreCase(context.getPackageName()) ? "https://iface2.api.example/control/3.0/init/certificate?" : "https://mpaas.api.example/control/3.0/init/certificate?");
                stringBuilder2.append("app_v=").append(AppVersionInfo.getVersionName(context));
                stringBuilder2.append("&dev_os=").append(Build.VERSION.RELEASE);
                stringBuilder2.append("&dev_ua=").append(Uri.encode(beltera.DeviceInfo.getDeviceModel()));
                stringBuilder2.append("&app_k=").append(QyIdProvider.getAppChannel());
                stringBuilder2.append("&sdk_v=").append("4.1.2");
                stringBuilder2.append("&pkg=").append(context.getPackageName());
                stringBuilder2.append("&crc=").append(CertificateLoader.getCachedCert(context));
                stringBuilder2.append("&qyid=").append(QyIdProvider.getQiyiId(context));
                url = stringBuilder2.toString();
            }
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", "fetchOaidCert, url:", url);
            }
            if (context == null || TextUtils.isEmpty(url)) {
                DebugLog.error("QyContext_BELTERA_NetworkProcessor", "fetchOaidCert return1");
                return;
            }
            String lPreferenceSptmp;
            // For the com.velreren.video package, the request is skipped when the stored certificate
            // CRC already matches the cached certificate.
            if ("com.velreren.video".equalsIgnoreCase(context.getPackageName())) {
                lPreferenceSptmp = QyIdStore.primaryStore.getString4(context, "iqid_v2", "key_current_oaid_cert_crc");
                if (!TextUtils.isEmpty(lPreferenceSptmp) && lPreferenceSptmp.equalsIgnoreCase(CertificateLoader.getCachedCert(context))) {
                    DebugLog.warn("QyContext_BELTERA_NetworkProcessor", "fetchOaidCert, host same");
                    return;
                }
            }
            // retryPending is a process-wide guard. If a request is already marked in flight, this
            // call returns without recording a time.
            if (IqidNetworkProcessor.retryPending) {
                DebugLog.error("QyContext_BELTERA_NetworkProcessor", "fetchOaidCert return2");
                return;
            }
            // The guard is set and the time is stored in both stores before the request is
            // dispatched. Any later call today is therefore skipped, even if this request fails.
            IqidNetworkProcessor.retryPending = true;
            long currentTimeMillis2 = System.currentTimeMillis();
            QyIdStore.primaryStore.putLong2(context, currentTimeMillis2, "last_fetch_oaid_cert_time");
            QyIdStore.fallbackStore.putLong(context, currentTimeMillis2, "last_fetch_oaid_cert_time");
            // Dispatches the request off the main thread; a caller on a background thread performs
            // it synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                iqidNetworkProcessor.executor.execute(new OaidReportTask(iqidNetworkProcessor, context, url));
            } else {
                iqidNetworkProcessor.fetchOaidCert(context, url);
            }
        }
    }

    /**
     * Process-wide record built once by getInstance. getIQID and getRID update its fields in
     * place.
     */
    public static DeviceInfo deviceInfo;
    /**
     * The DeviceId that built deviceInfo. getRID uses its context and executor.
     */
    public static DeviceId instance;

    /**
     * Returns a single check character. Characters are weighted 2, 7, 1 in a repeating cycle and
     * summed. For "ab", the sum is 97*2 + 98*7 = 880; 880 % 16 = 0, so the index is 15. For "abc",
     * 99*1 is added, giving 979; 979 % 16 = 3, so the index is 12. An empty input gives a sum of 0
     * and index 15.
     */
    public static String checksum(String input) {
        int[] checksumTable = {2, 7, 1};
        long checksumValue = 0L;

        int tableIndex = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            int multiplier = checksumTable[tableIndex];
            tableIndex++;
            // Wraps the weight index so the three weights repeat for the whole input.
            if (tableIndex >= 3) {
                tableIndex = 0;
            }
            checksumValue += (long) (c * multiplier);
        }

        // Maps the sum's low four bits to the complement index (15 - r), which always lands in
        // 0..15. The outer % 16 has no effect, because (15 - r) already falls in 0..15 for any
        // non-negative sum.
        int index = (int) ((15L - (checksumValue % 16L)) % 16);
        char[] checksumChars = {CertHasher.HEX_CHARS[index]};
        return new String(checksumChars);
    }

    /**
     * Memo for getOrCreateDeviceId, also filled from the stored value, so the ID is computed at
     * most once per process.
     */
    public static String cachedDeviceId;

    /**
     * Synchronized so that concurrent first calls cannot generate and save two different IDs.
     */
    public static synchronized String getOrCreateDeviceId(Context context) {
        // Returns an empty string once privacy consent is recorded; the callers shown here call
        // this method only before consent.
        if (DeviceIdentity.hasAgreedPrivacy()) {
            return "";
        }
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        // A previously saved ID takes precedence over generating a new one, so the value survives
        // process restarts.
        String storedDeviceQyid = QyIdStore.getFakeQyid(context);
        if (!TextUtils.isEmpty(storedDeviceQyid)) {
            cachedDeviceId = storedDeviceQyid;
            return storedDeviceQyid;
        }

        String deviceModel = beltera.DeviceInfo.getDeviceModel();
        String packageName = context.getPackageName();
        long timestamp = System.currentTimeMillis();
        // Hashes time, package and model, so each generation yields a new value. The ID is the
        // hash, the marker "0xf", then the check character of the hash.
        String hexHash = CertHasher.hash(timestamp + "_" + packageName + "_" + deviceModel);
        cachedDeviceId = hexHash + "0xf" + checksum(hexHash);
        QyIdStore.saveFakeQyid(context, cachedDeviceId);

        return cachedDeviceId;
    }

    /**
     * Double-checked creation: the first caller builds the record under the class lock. The
     * context passed by that first caller is the one the record is built with; later contexts are
     * ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (deviceInfo == null) {
            synchronized (DeviceId.class) {
                if (deviceInfo == null) {
                    instance = new DeviceId(context);
                    deviceInfo = instance.collectDeviceInfo();
                }
            }
        }

        return deviceInfo;
    }

    /**
     * Order matters: the reset decision runs first because it can clear the stores before anything
     * is read. Next the file record is loaded; if that fails, a new record is generated. The
     * record is then saved, and follow-up tasks are scheduled.
     */
    public final DeviceInfo collectDeviceInfo() {
        boolean isRefresh = shouldResetQyid(appContext);
        if (isRefresh) {
            // A reset wipes both ID stores and the privacy preferences, so nothing stale is read
            // below.
            QyIdStore.primaryStore.clear(appContext);
            QyIdStore.fallbackStore.clear(appContext);

            SharedPrefsHelper.clear(appContext, "qy_private_policy");
            // The first-seen install, model and fingerprint cache is cleared only when an event
            // listener is registered, matching the condition under which shouldResetQyid writes
            // it.
            if (sEvtListener != null) {
                SharedPrefsHelper.clear(appContext, "k_info");
                DebugLog.info("QyContext_IqidHelper", "clearDeviceEvtCache");
            }
        }

        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "collectDeviceInfo_isRefresh:", isRefresh);
        }
        DeviceInfo deviceInfo = null;
        // The same path that saveDeviceInfo writes, relative to the app's private files directory.
        File deviceIdFile = new File(appContext.getFilesDir(), ".config/ids.cfg");
        // After a reset the file is ignored, which forces a new ID below. An unreadable file also
        // ends in generation, because deviceInfo stays null.
        if (!isRefresh && deviceIdFile.exists()) {
            String deviceIds;
            if (!deviceIdFile.exists()) {
                deviceIds = "";
            } else {
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(deviceIdFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, so the stored single-line Base64
                        // text comes back unchanged.
                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    ProcessUtil.closeQuietly(reader);
                }
                deviceIds = builder.toString();
            }
            String json = null;
            if (!TextUtils.isEmpty(deviceIds)) {
                try {
                    // The text is decoded as URL-safe Base64 without padding or wrapping. The
                    // AES/CBC key and IV come from the same string, and any decoding, key or
                    // padding failure leaves json null.
                    byte[] decryptionBytes = Base64.decode(deviceIds, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    SecretKeySpec secretKeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec("YOUR_AES_KEY_16B".getBytes()));
                    json = new String(cipher.doFinal(decryptionBytes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String deviceId = jsonObject.optString("deviceId");
                    String deviceIdBase = jsonObject.optString("deviceId_base");
                    String cloudId = jsonObject.optString("cloudId");
                    String imei = jsonObject.optString("imei");
                    String macAddr = jsonObject.optString("mac_addr");
                    String androidId = jsonObject.optString("androidId");
                    String serial = jsonObject.optString("serial");
                    String cuid = jsonObject.optString("cuid");
                    int version = jsonObject.optInt("ver");
                    String pkgName = jsonObject.optString("pkgName");
                    long timestamp = jsonObject.optLong("timestamp");
                    // A record is accepted only with a package name, an ID and a base ID.
                    // Otherwise deviceInfo stays null and a fresh ID is generated.
                    if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceIdBase)) {
                        deviceInfo = new DeviceInfo();
                        deviceInfo.deviceId = deviceId;
                        deviceInfo.base64DeviceId = deviceIdBase;
                        deviceInfo.cloudId = cloudId;
                        deviceInfo.imei = imei;
                        deviceInfo.macAddr = macAddr;
                        deviceInfo.androidId = androidId;
                        deviceInfo.serial = serial;
                        deviceInfo.cuid = cuid;
                        deviceInfo.version = version;
                        deviceInfo.pkgName = pkgName;
                        deviceInfo.timestamp = timestamp;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "collectDeviceInfo_1pri:", deviceIds);
            }
        }

        boolean isGen = false;
        if (deviceInfo == null) {
            isGen = true;
            deviceInfo = new DeviceInfo();
            // imei and macAddr start empty and are never read from the device on this path. Their
            // bits are therefore always cleared, and they always become "0".
            String imei = "", macAddr = "", androidId;
            // Bit mask of which sources are usable: 4 for imei, 2 for mac, 1 for Android ID. With
            // a valid Android ID, 7 & ~4 & ~2 gives 1; without one, the result is 0.
            int flag = 7;
            androidId = DeviceIdentity.getAndroidId(appContext);
            deviceInfo.imei = "";
            deviceInfo.macAddr = "";
            deviceInfo.androidId = androidId;
            deviceInfo.serial = "";
            deviceInfo.cuid = "";
            if (isInvalidId(imei)) {
                flag = flag & 0xfffffffb;
                imei = "0";
            }
            if (isInvalidId(macAddr)) {
                flag = flag & 0xfffffffd;
                macAddr = "0";
            }
            if (isInvalidId(androidId)) {
                flag = flag & 0xfffffffe;
                androidId = "0";
            }
            // Because imei and mac are always "0" here, this reduces to whether the Android ID is
            // unusable. For example, "00000000" passes isInvalidId but is listed in invalidIds, so
            // it also selects the time-based ID.
            boolean generateLogicIqid = (isInvalidId(imei) && isInvalidId(macAddr) && (isInvalidId(androidId) || invalidIds.contains(androidId)));

            String qyid = null;
            if (generateLogicIqid) {
                String deviceModel = beltera.DeviceInfo.getDeviceModel();
                String packageName = appContext.getPackageName();
                String versionName = AppVersionInfo.getVersionName(appContext);
                String versionCode = AppVersionInfo.getVersionCode(appContext);
                // Without hardware IDs, the hash input is time, package, version name, version
                // code and model joined by "&". Each generation is therefore unique, not
                // reproducible.
                String timestamp = System.currentTimeMillis() + "&" + packageName + "&"
                        + versionName + "&" + versionCode + "&" + deviceModel;
                String hash = CertHasher.hash(timestamp);
                // A time-based ID is the hash, the marker "020", then its check character. A
                // ViewedUpdateTask carrying it is posted to the main thread after 3000 ms.
                qyid = hash + "020" + checksum(hash);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ViewedUpdateTask(qyid, 1), 3000L);
            }
            if (!generateLogicIqid) {
                // A device-derived ID hashes "imei_mac_androidId" with unusable parts replaced by
                // "0". It then appends one hex char for the flag, "10" and the check character.
                // For example, with flag 1 the suffix is HEX_CHARS[1] + "10" + checksum.
                String hash = CertHasher.hash(imei + "_" + macAddr + "_" + androidId);
                String sum = checksum(hash);
                // flag is at most 7, so both modulo steps leave it unchanged and it indexes
                // HEX_CHARS directly.
                int currentValue = flag % 8;
                flag = currentValue;
                currentValue = flag % 16;
                char[] c = {CertHasher.HEX_CHARS[currentValue]};
                String prefix = new String(c);
                String format = prefix + "10" + sum;

                qyid = hash + format;
            }

            deviceInfo.deviceId = qyid;
            // The base ID encrypts the same three-part string the hash used, with every unusable
            // part written as "0".
            deviceInfo.base64DeviceId = AesEncryptor.encrypt((isInvalidId(imei) ? "0" : imei) + "_" + (isInvalidId(macAddr) ? "0" : macAddr) + "_" + (isInvalidId(androidId) ? "0" : androidId));
            deviceInfo.cloudId = QyIdStore.getCloudIqid(appContext);
            deviceInfo.timestamp = System.currentTimeMillis();
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "collectDeviceInfo_4gen:", deviceInfo);
            }
        } else {
            // A loaded record gets its empty fields refilled from the device. The cloud ID is
            // always re-read, so a stale stored value is replaced.
            if (TextUtils.isEmpty(deviceInfo.imei)) {
                deviceInfo.imei = DeviceIds.getImei(appContext);
            }
            if (TextUtils.isEmpty(deviceInfo.macAddr)) {
                deviceInfo.macAddr = "";
            }
            if (TextUtils.isEmpty(deviceInfo.androidId)) {
                deviceInfo.androidId = DeviceIdentity.getAndroidId(appContext);
            }
            if (TextUtils.isEmpty(deviceInfo.cuid)) {
                deviceInfo.cuid = "";
            }
            if (deviceInfo.timestamp <= 0) {
                deviceInfo.timestamp = System.currentTimeMillis();
            }
            deviceInfo.cloudId = QyIdStore.getCloudIqid(appContext);
        }

        // The package name is overwritten with the current one before saving, whichever path
        // produced the record.
        deviceInfo.pkgName = appContext.getPackageName();
        // File writing is kept off the main thread. From a background thread, the record is saved
        // inline before returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IqidFetchTask iqidFetchTask = new IqidFetchTask(this, appContext, deviceInfo);
            executor.submit(iqidFetchTask);
        } else {
            saveDeviceInfo(appContext, deviceInfo);
        }

        if (needTimer == null) {
            needTimer = ProcessUtil.isMainProcess(appContext);
        }
        // Only the main process schedules DeviceIdRefreshTask, after 120000 ms (two minutes) on a
        // new Timer thread.
        if (needTimer) {
            Timer timer = new Timer();
            timer.schedule(new DeviceIdRefreshTask(this), 120000L);
        }

        if (enabled) {
            ExecutorHolder.getExecutor().submit(new ContextInitTask(appContext));
        }

        // Listeners hear about generation only when a new ID was created in this call, not when
        // the stored one was loaded.
        if (isGen && sEvtListener != null) {
            DebugLog.info("QyContext_IqidHelper", "notifyGenerateQyid");
            new RunnableTask(new GenerateQyidTask(), "registerEvt_notifyGenerateQyid").postDelayed(10);
        }

        return deviceInfo;
    }

    /**
     * True for null or empty, exactly "0", or longer than 32 chars. For example, "00000000" is not
     * rejected here.
     */
    public static boolean isInvalidId(String gotId) {
        return TextUtils.isEmpty(gotId) || TextUtils.equals(gotId, "0") || gotId.length() > 32;
    }

    /**
     * Per-process memo of shouldResetQyid: -1 not yet decided, 0 no reset, 1 reset.
     */
    public static int refreshState = -1;
    /**
     * When null, shouldResetQyid skips the install, model and fingerprint comparison and only the
     * stored flag can trigger a reset.
     */
    public static SecIQ.IqidListener sEvtListener;
    /**
     * Gates only the iqid fetch in fetchOaidCert.
     */
    public static boolean fetchAllowed = true;

    /**
     * Decided once per process and cached in refreshState, so later calls return the same answer
     * even if stored values change.
     */
    public static boolean shouldResetQyid(Context context) {
        int retries = 0;
        // A null context returns false without caching, so a later call with a context still
        // decides.
        if (context == null || refreshState == 0) {
            return false;
        }
        if (refreshState == 1) {
            return true;
        }

        // Value 1 stored in either store forces a reset; a positive fallback value is copied back
        // into the primary store.
        int flag = QyIdStore.primaryStore.getInt2(context, "fetch_need_refresh_qyid");
        if (flag <= 0) {
            flag = QyIdStore.fallbackStore.getInt(context, "fetch_need_refresh_qyid");
            if (flag > 0) {
                QyIdStore.primaryStore.putInt2(flag, context, "fetch_need_refresh_qyid");
            }
        }

        // retries is used below as a 0/1 reset decision, not as a count.
        boolean result = (flag == 1);
        if (!result) {
            if (sEvtListener == null) {
                DebugLog.errorFormat("QyContext_BELTERA_DeviceId", "sEvtListener is Null. stack:", Log.getStackTraceString(new Exception()));
            }

            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "shouldResetQyid_stack:", Log.getStackTraceString(new Exception()));
            }
            if (sEvtListener != null) {
                int lastResult = IqidHelper.deviceEvtResult;
                // A result already computed earlier in the process through IqidHelper is reused
                // instead of repeating the comparison and events.
                if (lastResult > -1) {
                    if (lastResult == 1) {
                        retries = 1;
                    }
                } else {
                    if (DebugLog.enabled) {
                        DebugLog.infoFormat("QyContext_IqidHelper", "deliverDeviceEvt_stack:", Log.getStackTraceString(new Exception()));
                    }
                    // Remember the first seen install time, fingerprint and model
                    if (SharedPrefsHelper.getLong(context, "K_App_Install_Time_First", -2L, "k_info") < 0L) {
                        PackageInfo info = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
                        // Only the first value ever seen is kept; a stored value of -2 or less
                        // means none is stored yet. On the very first run, the cache is filled
                        // from current values just before comparing, so no change is detected.
                        SharedPrefsHelper.putLong(context, "K_App_Install_Time_First",
                                info != null ? info.firstInstallTime : -1L, "k_info", false);
                    }
                    if (TextUtils.isEmpty(SharedPrefsHelper.getString(context, "K_Sys_Fp_First", "", "k_info"))) {
                        String fingerprint = Build.FINGERPRINT;
                        SharedPrefsHelper.putString(context, "K_Sys_Fp_First", TextUtils.isEmpty(fingerprint) ? Build.VERSION.RELEASE : fingerprint,
                                "k_info", false);
                    }
                    if (TextUtils.isEmpty(SharedPrefsHelper.getString(context, "K_Mobile_Model_Cache_First", "", "k_info"))) {
                        SharedPrefsHelper.putString(context, "K_Mobile_Model_Cache_First", DeviceUtil.getMobileModel(), "k_info", false);
                    }
                    // Current and first-seen values are reported side by side: instl_tm, sys_model
                    // and sys_fp next to their _sp counterparts.
                    HashMap<String, String> map = new HashMap<>(6);
                    PackageInfo info = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
                    String installTime = (info != null ? info.firstInstallTime : -1L) + "";
                    String model = DeviceUtil.getMobileModel();
                    String fingerprint = Build.FINGERPRINT;
                    String sysFp = TextUtils.isEmpty(fingerprint) ? Build.VERSION.RELEASE : fingerprint;
                    map.put("instl_tm", installTime);
                    map.put("sys_model", model);
                    map.put("sys_fp", sysFp);
                    String cachedInstallTime = "" + SharedPrefsHelper.getLong(context, "K_App_Install_Time_First", -2L, "k_info");
                    String cachedModel = SharedPrefsHelper.getString(context, "K_Mobile_Model_Cache_First", "", "k_info");
                    String cachedFp = SharedPrefsHelper.getString(context, "K_Sys_Fp_First", "", "k_info");
                    map.put("instl_tm_sp", cachedInstallTime);
                    map.put("model_sp", cachedModel);
                    map.put("sys_fp_sp", cachedFp);
                    // A change counts only when both sides are non-empty. The install time is
                    // compared as text, so a stored -1 versus a real time counts as changed.
                    boolean installTimeChanged = !TextUtils.isEmpty(installTime) && !TextUtils.isEmpty(cachedInstallTime)
                            && !TextUtils.equals(installTime, cachedInstallTime);
                    boolean anyChanged = installTimeChanged;
                    boolean modelChanged = !TextUtils.isEmpty(model) && !TextUtils.isEmpty(cachedModel)
                            && !TextUtils.equals(model, cachedModel);
                    if (modelChanged) {
                        anyChanged = true;
                    }
                    boolean fpChanged = !TextUtils.isEmpty(sysFp) && !TextUtils.isEmpty(cachedFp)
                            && !TextUtils.equals(sysFp, cachedFp);
                    // A reset needs both install time and model to differ; a fingerprint change
                    // alone is only reported. For example, a new model with the same install time
                    // gives 0.
                    retries = (installTimeChanged && modelChanged) ? 1 : 0;

                    // Both tasks wait on one resource-identified task, and on a second one when a
                    // reset is due.
                    int[] dependencies = new int[retries != 0 ? 2 : 1];
                    dependencies[0] = R.id.task_main_app_init_pingback_manager;
                    if (retries != 0) {
                        dependencies[1] = com.iqiyi.nadouai.R.id.event_base_generate_new_qyid;
                    }
                    BackgroundTask deviceEvtTask = new RunnableTask(new DeviceEventTask(map, installTimeChanged, modelChanged, fpChanged, anyChanged), "IqidHelper_DeviceEvt");
                    deviceEvtTask.dependOn(dependencies);
                    deviceEvtTask.executeAsync();
                    // The reset task is queued only when a reset was decided, and it receives the
                    // same comparison map.
                    if (retries != 0) {
                        BackgroundTask resetTask = new RunnableTask(new IqidResetTask(context, map), "IqidHelper_ResetQyid");
                        resetTask.dependOn(dependencies);
                        resetTask.executeAsync();
                    }
                    if (DebugLog.enabled) {
                        DebugLog.infoFormat("QyContext_IqidHelper", "deliverDeviceEvt#result:", retries != 0, " ", installTimeChanged, " ",
                                modelChanged);
                    }
                    // Stored so other calls in this process take the shortcut at the top of this
                    // branch.
                    IqidHelper.deviceEvtResult = retries;
                    // After a reset, the first-seen values are replaced with current ones, so the
                    // same change does not trigger again; the device status is marked as changed.
                    if (retries != 0) {
                        PackageInfo newInfo = DeviceIdentity.getPackageInfo(0, context, context.getPackageName());
                        SharedPrefsHelper.putLong(context, "K_App_Install_Time_First",
                                newInfo != null ? newInfo.firstInstallTime : -1L, "k_info", false);
                        SharedPrefsHelper.putString(context, "K_Sys_Fp_First", TextUtils.isEmpty(fingerprint) ? Build.VERSION.RELEASE : fingerprint,
                                "k_info", false);
                        SharedPrefsHelper.putString(context, "K_Mobile_Model_Cache_First", DeviceUtil.getMobileModel(), "k_info", false);
                        DeviceStatusHolder.getInstance().setChangeDeviceStatus(true);
                    }
                }
            }

            result = (retries != 0);
        }

        refreshState = result ? 1 : 0;
        return result;
    }

    /**
     * Before consent this is the locally generated ID; after consent it is the record's deviceId,
     * building the record on first use.
     */
    public static String getBaseIQID(Context context) {
        if (!DeviceIdentity.hasAgreedPrivacy()) {
            return getOrCreateDeviceId(context);
        }

        DeviceInfo deviceInfo = getInstance(context);
        return deviceInfo.deviceId;
    }

    public static String getIQID(Context context) {
        if (!DeviceIdentity.hasAgreedPrivacy()) {
            return "";
        }

        DeviceInfo deviceInfo = getInstance(context);
        // The cloud ID is fetched lazily and written into the shared record, so later calls reuse
        // it.
        if (TextUtils.isEmpty(deviceInfo.cloudId)) {
            deviceInfo.cloudId = QyIdStore.getCloudIqid(context);
        }

        return deviceInfo.cloudId;
    }

    public static String getOAID(Context context) {
        return OaidManager.getOaid(context);
    }

    /**
     * Returns the encrypted string "imei_mac_androidId_cuid", with each missing part written as
     * "0". For example, with no IMEI, no MAC, Android ID "a1" and no cuid, it encrypts "0_0_a1_0".
     */
    public static String getRID(Context context) {
        if (!DeviceIdentity.hasAgreedPrivacy()) {
            return getOrCreateDeviceId(context);
        }

        DeviceInfo deviceInfo = getInstance(context);
        DeviceId deviceId = instance;
        Context appContext = deviceId.appContext;
        // Check IMEI.
        String imei = DeviceIds.getImei(appContext);
        // Set when a current device value differs from the record. Only then is the record saved
        // again.
        boolean shouldSave = false;
        if (TextUtils.isEmpty(imei)) {
            imei = (!TextUtils.isEmpty(deviceInfo.imei)) ? deviceInfo.imei : "";
        } else if (!TextUtils.equals(imei, deviceInfo.imei)) {
            deviceInfo.imei = imei;
            shouldSave = true;
        }

        // macAddr starts empty, so this always takes the stored value, and the else branch never
        // runs here.
        String macAddr = "";
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = (!TextUtils.isEmpty(deviceInfo.macAddr)) ? deviceInfo.macAddr : "";
        } else if (!TextUtils.equals(macAddr, deviceInfo.macAddr)) {
            deviceInfo.macAddr = macAddr;
            shouldSave = true;
        }

        String androidId = DeviceIdentity.getAndroidId(appContext);
        if (TextUtils.isEmpty(androidId)) {
            androidId = (!TextUtils.isEmpty(deviceInfo.androidId)) ? deviceInfo.androidId : "";
        } else if (!TextUtils.equals(androidId, deviceInfo.androidId)) {
            deviceInfo.androidId = androidId;
            shouldSave = true;
        }

        // The fourth part is the stored cuid, not the serial field; like macAddr, it always comes
        // from the record.
        String serial = "";
        if (TextUtils.isEmpty(serial)) {
            serial = (!TextUtils.isEmpty(deviceInfo.cuid)) ? deviceInfo.cuid : "";
        } else if (!TextUtils.equals(serial, deviceInfo.cuid)) {
            deviceInfo.cuid = serial;
            shouldSave = true;
        }

        // Empty parts become "0" so the joined string always has four underscore-separated fields.
        String[] values = new String[]{imei, macAddr, androidId, serial};
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                values[i] = "0";
            }
        }

        String rid = AesEncryptor.encrypt(values[0] + "_" + values[1] + "_" + values[2] + "_" + values[3]);
        // Saving follows the same rule as in collectDeviceInfo: queued on the executor from the
        // main thread, inline otherwise.
        if (shouldSave) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                IqidFetchTask iqidFetchTask = new IqidFetchTask(deviceId, appContext, deviceInfo);
                deviceId.executor.submit(iqidFetchTask);
            } else {
                saveDeviceInfo(appContext, deviceInfo);
            }
        }

        return rid;
    }

    /**
     * Null input is ignored without error. The JSON keys match those that collectDeviceInfo reads
     * back.
     */
    public static void saveDeviceInfo(Context context, DeviceInfo deviceInfo) {
        if (context == null || deviceInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceInfo.deviceId);
            jsonObject.put("deviceId_base", deviceInfo.base64DeviceId);
            jsonObject.put("cloudId", deviceInfo.cloudId);
            jsonObject.put("imei", deviceInfo.imei);
            jsonObject.put("mac_addr", deviceInfo.macAddr);
            jsonObject.put("androidId", deviceInfo.androidId);
            jsonObject.put("serial", deviceInfo.serial);
            jsonObject.put("cuid", deviceInfo.cuid);
            jsonObject.put("ver", deviceInfo.version);
            jsonObject.put("pkgName", deviceInfo.pkgName);
            jsonObject.put("timestamp", deviceInfo.timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty encryption result writes nothing and leaves any existing file untouched.
        String encryptedJson = AesEncryptor.encrypt(jsonObject.toString());
        File idFile = new File(context.getFilesDir(), ".config/ids.cfg");
        if (TextUtils.isEmpty(encryptedJson)) {
            return;
        }

        // The .config directory is created on first save.
        File parentDir = idFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        BufferedWriter bw = null;
        try {
            if (!idFile.exists()) {
                idFile.createNewFile();
            }
            // FileWriter truncates the file, so each save replaces the whole record.
            bw = new BufferedWriter(new FileWriter(idFile));
            bw.write(encryptedJson);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ProcessUtil.closeQuietly(bw);
        }
    }

    /**
     * Mutable holder shared through the static deviceInfo. Fields are written in place by the
     * getters and persisted by saveDeviceInfo.
     */
    public static final class DeviceInfo implements Comparable {
        public String deviceId;
        public String base64DeviceId;
        public String cloudId;
        public String imei;
        public String macAddr;
        public String androidId;
        public String serial;
        public String cuid;
        /**
         * Defaults to 3 for generated records; loaded records take the stored ver value.
         */
        public int version = 3;
        public String pkgName;
        /**
         * Epoch milliseconds when the record was created. A loaded record with 0 or less is given
         * the current time.
         */
        public long timestamp;

        @Override
        public final String toString() {
            return "[imei: " + this.imei + ", mac_addr: " + this.macAddr + ", androidId: " + this.androidId + ", serial: " + this.serial + ", cuid: " + this.cuid + ", deviceId: " + this.deviceId + ", base64 deviceId: " + this.base64DeviceId + ", cloudId: " + this.cloudId + ", version: " + this.version + ", pkgName: " + this.pkgName + ", timestamp: " + this.timestamp + "]";
        }

        @Override
        public final int compareTo(@NonNull Object obj) {
            DeviceInfo deviceInfo = (DeviceInfo) obj;
            return (int) (this.timestamp - deviceInfo.timestamp);
        }
    }
}
