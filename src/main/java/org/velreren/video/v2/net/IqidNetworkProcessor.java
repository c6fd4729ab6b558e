/*
 * Fetches a cloud device id (iqid) from a remote service and reports OAID changes, using one
 * shared instance whose engines and single-thread executor are set up in SingletonHolder.
 * fetchIqidSync uses the stored fetch time, the interval, the stored refresh flag and the stored
 * encrypted Android ID to decide whether to call requestIqid. requestIqid builds a query string,
 * takes an AES-encrypted device profile from buildRequestBody and posts it; saveIqidResponse
 * persists a successful reply, which the next check reads back. buildRequestBody must run before
 * the OAID checks in requestIqid and fetchIqidSync, because it sets pendingOaid and oaidEmpty,
 * which those checks read. Each setting is read from primaryStore first; when that is empty,
 * fallbackStore is read and the value is copied back into primaryStore, and writes go to both.
 * uploadOaidChange posts a single event, and uploadOaidChangeDelayed together with the OaidUpload*
 * tasks gives it one retry after three seconds.
 */
package org.velreren.video.v2.net;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.RestrictTo;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.DeviceId;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.v2.bean.IqidModel;
import org.velreren.video.v2.engine.DeviceInfoCollector;

import app.adid.AdIdHelper;
import app.cert.CertificateLoader;
import app.cert.OaidManager;
import app.crypto2.AesEncryptor;
import app.crypto2.CertHasher;
import app.design.AuthTypeUtils;
import app.crypto.DeviceInfoCrypto;
import debug.DebugLog;
import app.deviceid.QyIdProvider;
import app.deviceid.QyIdStore;
import app.zaldaza.ExceptionUtils2;
import beltera.AppVersionInfo;
import beltera.DeviceInfo;
import beltera.ProcessUtil;
import beltera.StorageVolumeInfo;
import netengine.AltNetworkEngine;
import app.netsdk.NetworkClient;
import app.netsdk.NetworkResponse;
import app.netsdk.NetworkThreadFactory;
import network2.NetworkTypeUtils;
import app.privacy.DeviceIdentity;
import app.privacy.PrivacyApi;
import qyid.QyIdV2Cache;
import oaid.MemoryKeyValueStore;

/**
 * Used through SingletonHolder.INSTANCE, so the fields below are shared by every caller of that
 * instance. The shown methods take no locks; the shared state is kept in volatile fields and the
 * static fetching flag.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class IqidNetworkProcessor {
    public static volatile boolean retryPending;
    public static final AtomicInteger maxRetryCount = new AtomicInteger(5);
    // Static, so it is shared across instances. requestIqid sets it before its network call and
    // clears it after handling the response, and a call that arrives in between logs and returns
    // without sending.
    public static volatile boolean fetching = false;
    // Primary client for every request made in this class; SingletonHolder sets it to an
    // AltNetworkEngine.
    public NetworkClient engine;
    // Second client, tried by requestIqid only when the primary request fails and engine is not an
    // AltNetworkEngine.
    public AltNetworkEngine fallbackEngine;
    // One-thread pool from SingletonHolder, so uploads handed to it run one at a time, in
    // submission order, off the main thread.
    public ExecutorService executor;
    // Set by fetchIqidSync when a fetch ran while no OAID was available; it holds a RequestContext
    // built from this processor, the context and the interval of that fetch.
    public volatile RetryCallback retryCallback;
    // Written by buildRequestBody: true when the OAID it collected was null or empty. requestIqid
    // and fetchIqidSync read it after a body is built, so it describes the latest body.
    public volatile boolean oaidEmpty;
    // OAID put into the latest request body by buildRequestBody; compared with uploadedOaid to
    // skip uploads that would repeat.
    public volatile String pendingOaid;
    // OAID that went out with the last request answered with code A00000; requestIqid also seeds
    // it from the persisted last_upload_oaid. When that OAID was empty, this field becomes empty
    // too and nothing is persisted.
    public volatile String uploadedOaid;

    // Marker type with no methods; fetchIqidSync stores a RequestContext through it in
    // retryCallback.
    public interface RetryCallback {
    }

    // Holder-class idiom: the static block runs once, when INSTANCE is first read, and JVM class
    // initialization makes that one-time setup visible to all threads. The two engines are
    // separate AltNetworkEngine objects.
    public static final class SingletonHolder {
        public static final IqidNetworkProcessor INSTANCE;

        static {
            IqidNetworkProcessor processor = new IqidNetworkProcessor();
            processor.oaidEmpty = false;
            processor.engine = new AltNetworkEngine();
            processor.fallbackEngine = new AltNetworkEngine();
            // With a pool size of 1, tasks from this processor never run in parallel.
            processor.executor = Executors.newFixedThreadPool(1, new NetworkThreadFactory());
            INSTANCE = processor;
        }
    }

    // Downloads a certificate description with a GET, checks it and, when it is new, stores it and
    // triggers an OAID refetch. A null context or an empty url returns at once; any Throwable is
    // passed to ExceptionUtils2 instead of being thrown.
    public final void fetchOaidCert(Context context, String url) {
        NetworkResponse response;
        JSONObject result;
        String crc;
        String content;
        String decodeBase64Content;
        String decodedCrc;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
                requestBuilder.url = url;
                requestBuilder.method = Request.METHOD.GET;
                Request request = new Request<>(requestBuilder);
                response = this.engine.execute(request);
                boolean isSuccess = response.isSuccess();
                String responseBody = response.body;
                // A failed call or an empty body ends the fetch, and nothing cached changes.
                if (!isSuccess || TextUtils.isEmpty(responseBody)) {
                    DebugLog.error("QyContext_BELTERA_NetworkProcessor", "fetchOaidCertSync fail!");
                    return;
                }
                result = new JSONObject(responseBody);
                if (DebugLog.enabled) {
                    DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"fetchOaidCertSync#result:", result});
                }

                int code = result.optInt("code");
                JSONObject json_data1 = result.optJSONObject("data");
                // Only code 0 with a data object goes on; any other code, or a missing data
                // object, returns silently.
                if (code != 0 || json_data1 == null) {
                    return;
                }

                crc = json_data1.optString("crc");
                content = json_data1.optString("content");
                // Both fields must be present, otherwise the method just ends. The content is
                // Base64 text, and its decoded form must hash to crc before it is used.
                if (!TextUtils.isEmpty(crc) && !TextUtils.isEmpty(content)) {
                    decodeBase64Content = AuthTypeUtils.decodeBase64(content);
                    decodedCrc = CertHasher.hash(decodeBase64Content);
                    if (DebugLog.enabled) {
                        DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor",
                                new Object[]{"fetchOaidCertSync, decodedCrc:", decodedCrc,
                                        " decodeBase64Content:", decodeBase64Content});
                    }

                    // The comparison ignores case, so a crc of "AB12" matches a computed "ab12".
                    if (crc.equalsIgnoreCase(decodedCrc)) {
                        String cachedCert = CertificateLoader.getCachedCert(context);
                        // The cached value is compared with crc, not with content; when they are
                        // equal, the certificate is already current and nothing is saved or
                        // refetched.
                        if (!crc.equalsIgnoreCase(cachedCert)) {
                            // Order matters: the content is stored, the loader rereads it, and
                            // only then is the OAID fetched again, after the new certificate has
                            // been loaded.
                            QyIdStore.saveCertContent(context, content);
                            CertificateLoader.loadCertContent(context);
                            OaidManager.refetchOaid(context);
                            if (DebugLog.enabled) {
                                DebugLog.info("QyContext_BELTERA_NetworkProcessor", "fetchOaidCertSync#saveCertContent, reFetchOaidNow");
                            }
                        }
                    }

                    return;
                }
            } catch (Throwable throwable) {
                ExceptionUtils2.reportThrowable(throwable);
            }
        }

    }

    // Decides whether the cloud iqid is due and, if so, requests it on the calling thread.
    // engine.execute returns the response directly, so the caller's thread waits for the network.
    public final void fetchIqidSync(Context context) {
        // Read-then-copy pattern: a value found only in fallbackStore is written back to
        // primaryStore so that later reads hit the first store. Every stored setting in this class
        // is read this way.
        long lastFetchTime = QyIdStore.primaryStore.getLong2(context, "last_fetch_time");
        if (lastFetchTime <= 0L) {
            lastFetchTime = QyIdStore.fallbackStore.getLong(context, "last_fetch_time");
            if (lastFetchTime > 0L) {
                QyIdStore.primaryStore.putLong2(context, lastFetchTime, "last_fetch_time");
            }
        }
        // The interval is in seconds; for example, 3600 becomes 3,600,000 ms below.
        int secInterval = QyIdStore.getFetchIqidInterval(context);
        long secIntervalMs = (long) secInterval * 1000L;
        boolean isNeedRefreshQyid = DeviceId.shouldResetQyid(context);
        boolean isAidChanged = false;
        // The encrypted Android ID that buildRequestBody saved with the last body.
        String fetchCachedAid = QyIdStore.primaryStore.getString4(context, "iqid_v2", "fetch_iqid_aid");
        if (TextUtils.isEmpty(fetchCachedAid)) {
            fetchCachedAid = QyIdStore.fallbackStore.readString(context, "iqid_v2", "fetch_iqid_aid");
            if (!TextUtils.isEmpty(fetchCachedAid)) {
                QyIdStore.primaryStore.putString4(context, "iqid_v2", "fetch_iqid_aid", fetchCachedAid);
            }
        }
        // When nothing has been saved yet, isAidChanged stays false. Otherwise it is true when the
        // decrypted saved ID differs from the current Android ID, and that forces a fetch.
        if (!TextUtils.isEmpty(fetchCachedAid)) {
            String plaintextAid = DeviceInfoCrypto.decrypt(context, fetchCachedAid);
            String currentAndroidId = DeviceIdentity.getAndroidId(context);
            isAidChanged = !TextUtils.equals(plaintextAid, currentAndroidId);
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_PrefUtil", new Object[]{"isFetchAidChange:true,", plaintextAid, ",", currentAndroidId});
            }
        }

        // A fetch is due when none was recorded, when at least the interval has passed, when a
        // qyid reset is needed, or when the Android ID changed. The abs also covers a clock set
        // back: a last time 10,000 ms ahead of now, with a 3,600,000 ms interval, is not due.
        boolean isRequest = lastFetchTime <= 0L || Math.abs(System.currentTimeMillis() - lastFetchTime) >= secIntervalMs || isNeedRefreshQyid || isAidChanged;
        if (isAidChanged) {
            new IOException("IQID-fetchIqid-aid");
        }

        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"fetchIqidSync#isNeedRefreshQyid:", isNeedRefreshQyid, " isRequest:", isRequest, " secInterval:", secInterval});
        }

        if (isRequest) {
            this.requestIqid(secInterval, context, "from_fetch_iqid");
            // requestIqid built a body and so set oaidEmpty; when that body carried an OAID, there
            // is nothing more to do.
            if (!this.oaidEmpty) {
                DebugLog.error("QyContext_BELTERA_NetworkProcessor", "fetchIqidSync, has get OAID");
                return;
            }

            // The OAID may have become available while the request was running. If so, the fetch
            // is sent again at once, and the interval is read again because saveIqidResponse may
            // have stored a new one.
            String failedOaid = OaidManager.getOaid(context);
            if (!TextUtils.isEmpty(failedOaid)) {
                DebugLog.error("QyContext_BELTERA_NetworkProcessor", "fetchIqidSync again now");
                secInterval = QyIdStore.getFetchIqidInterval(context);
                this.requestIqid(secInterval, context, "from_fetch_iqid_again");
                new IOException("IQID-RETRY-LOST");
                return;
            }

            // Still no OAID: keep a callback holding this context and interval instead of sending
            // again now.
            RetryCallback callback = new RequestContext(this, context, secInterval);
            if (DebugLog.enabled) {
                DebugLog.info("QyContext_BELTERA_NetworkProcessor", "setRetryCallback:" + callback);
            }

            this.retryCallback = callback;
        }

    }

    // Reports an OAID change with one retry. Called from the main thread, the whole attempt runs
    // on the executor through OaidUploadTask, which handles its own retry; from any other thread,
    // the first attempt runs here and blocks the caller.
    public final void uploadOaidChangeDelayed(final Context context, final String hnrId, final String hwId, final String fileJson) {
        Looper currentThreadLooper = Looper.myLooper();
        if (currentThreadLooper == Looper.getMainLooper()) {
            // Upload off the main thread
            this.executor.execute(new OaidUploadTask(this, context, hnrId, hwId, fileJson));
        } else {
            int uploadStatus1 = this.uploadOaidChange(context, hnrId, hwId, fileJson);
            if (DebugLog.enabled) {
                DebugLog.info("QyContext_BELTERA_DeviceId", "OaidDiff status2:" + uploadStatus1);
            }

            // Status 0 means the request failed; -1 (null context) and 1 (success) are not
            // retried. The retry is posted to the main looper after 3000 ms, and
            // OaidUploadDelayTask then moves it onto the executor, so the caller's thread is not
            // held during the delay.
            if (uploadStatus1 == 0) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new OaidUploadDelayTask(this, context, hnrId, hwId, fileJson), 3000L);
            }

        }
    }

    // Sends one iqid fetch: app and user fields go in the url's query string, and the POST body is
    // the encrypted profile from buildRequestBody. A from value of from_oaid_callback or
    // from_oaid_check adds the OAID gates below; other values, such as from_fetch_iqid, skip them.
    public final void requestIqid(final int secInterval, final Context context, final String from) {
        if (context == null) {
            DebugLog.error("QyContext_BELTERA_NetworkProcessor", "requestInternal#context null");
        } else {
            StringBuilder builder = new StringBuilder("https://idservice.example/iqid_service/fetchIqid?");
            // Insertion order decides the order of the query fields.
            LinkedHashMap paramsMap = new LinkedHashMap();
            // The context-based app, device, network and login fields are added only when an id
            // provider is set, and they come first.
            if (QyIdProvider.idProvider != null) {
                LinkedHashMap userParams = new LinkedHashMap();
                userParams.put("app_k", QyContext.getAppChannelKey());
                userParams.put("app_v", QyContext.getClientVersion(context));
                userParams.put("app_gv", QyContext.getHuiduVersion());
                userParams.put("platform_id", PlatformUtil.getPingbackP1(context));
                userParams.put("dev_os", Build.VERSION.RELEASE);
                userParams.put("dev_ua", StringUtils.encode(DeviceUtil.getUserAgent(), "UTF-8"));
                userParams.put("net_sts", NetworkTypeUtils.getNetworkTypeCode(context));
                userParams.put("qyid", QyContext.getQiyiId(context));
                userParams.put("app_t", PlatformUtil.getAppT(context));
                // Login data comes from the passport module; uid and cookie stay empty strings
                // when the user info, its login response or the value itself is null.
                UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
                String uid = "";
                if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().getUserId() != null) {
                    uid = userInfo.getLoginResponse().getUserId();
                }

                String cookie_qencry = "";
                if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().cookie_qencry != null) {
                    cookie_qencry = userInfo.getLoginResponse().cookie_qencry;
                }

                userParams.put("psp_uid", uid);
                userParams.put("psp_cookie", cookie_qencry);
                if (!userParams.isEmpty()) {
                    paramsMap.putAll(userParams);
                }
            }

            // Putting a key that is already present in a LinkedHashMap replaces its value but
            // keeps its first position. So, with a provider set, app_k, app_v, dev_os and dev_ua
            // keep their early slots but take these values.
            paramsMap.put("app_k", QyIdProvider.getAppChannel());
            paramsMap.put("app_v", AppVersionInfo.getVersionName(context));
            ArrayList invalidIds = DeviceId.invalidIds;
            paramsMap.put("sdk_v", "4.1.2");
            paramsMap.put("dev_os", Build.VERSION.RELEASE);
            paramsMap.put("dev_ua", Uri.encode(DeviceInfo.getDeviceModel()));
            // A qyid from the provider path wins; this fills it only when it is missing or empty.
            if (TextUtils.isEmpty((CharSequence) paramsMap.get("qyid"))) {
                paramsMap.put("qyid", QyIdProvider.getQiyiId(context));
            }

            if (paramsMap.containsKey("gps")) {
                paramsMap.remove("gps");
            }

            // isFirst is false only before the first pair, so '&' goes before every pair except
            // the first: app_k=a followed by app_v=b gives ?app_k=a&app_v=b.
            boolean isFirst = false;
            for (Map.Entry entry : (Set<Map.Entry>) paramsMap.entrySet()) {
                if (isFirst) {
                    builder.append("&");
                }
                // Values are appended as they are; dev_ua was encoded when it was put.
                builder.append((String) entry.getKey())
                        .append("=")
                        .append((String) entry.getValue());
                isFirst = true;
            }

            String requestUrl1 = builder.toString();
            // The body is built before the fetching check, so its side effects on pendingOaid,
            // oaidEmpty and the stored Android ID happen even when this call ends up sending
            // nothing.
            String requestBody1 = this.buildRequestBody(context);
            // Locals keep the values from this build, because another call to buildRequestBody
            // could change the fields before the response arrives.
            boolean oaidEmpty = this.oaidEmpty;
            String oaid = this.pendingOaid;
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#from:", from, " process:", DeviceIdentity.getProcessName(context), " pendingOaid:", oaid, " thread:", Thread.currentThread(), " stack:", Log.getStackTraceString(new Exception())});
            }

            // OAID-triggered calls send only when an OAID exists, it differs from the last one
            // persisted, and it is not a repeat of today's upload.
            if ("from_oaid_callback".equals(from) || "from_oaid_check".equals(from)) {
                if (oaidEmpty) {
                    DebugLog.warnFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":oaid empty"});
                    return;
                }

                String lastUploadOaid = QyIdStore.primaryStore.getString4(context, "iqid_v2", "last_upload_oaid");
                if (TextUtils.isEmpty(lastUploadOaid)) {
                    lastUploadOaid = QyIdStore.fallbackStore.readString(context, "iqid_v2", "last_upload_oaid");
                    if (!TextUtils.isEmpty(lastUploadOaid)) {
                        QyIdStore.primaryStore.putString4(context, "iqid_v2", "last_upload_oaid", lastUploadOaid);
                    }
                }
                // The same OAID as the persisted last upload has already been reported, so the
                // call returns.
                if (!TextUtils.isEmpty(lastUploadOaid) && lastUploadOaid.equals(oaid)) {
                    DebugLog.warnFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":oaid uploaded ever"});
                    return;
                }

                long lastUploadTime = QyIdStore.primaryStore.getLong2(context, "oaid_single_upload_time");
                if (lastUploadTime <= 0L) {
                    lastUploadTime = QyIdStore.fallbackStore.getLong(context, "oaid_single_upload_time");
                    if (lastUploadTime > 0L) {
                        QyIdStore.primaryStore.putLong2(context, lastUploadTime, "oaid_single_upload_time");
                    }
                }
                // DateUtils.isToday is false for a stored time of 0, so a first upload is not
                // blocked here.
                if (DateUtils.isToday(lastUploadTime)) {
                    // After a restart uploadedOaid is empty, so the persisted value is taken as
                    // today's upload.
                    if (!TextUtils.isEmpty(lastUploadOaid) && TextUtils.isEmpty(this.uploadedOaid)) {
                        this.uploadedOaid = lastUploadOaid;
                    }

                    // A second upload on the same day goes ahead only when the OAID differs from
                    // the one uploaded: with A uploaded, a pending B continues and a pending A
                    // returns. An empty uploadedOaid also returns.
                    if (!TextUtils.isEmpty(this.uploadedOaid) && !this.uploadedOaid.equals(this.pendingOaid)) {
                        DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":today repeat, but diff, continue"});
                    } else {
                        DebugLog.warnFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":today repeat"});
                        return;
                    }
                }

                DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":do"});
            }

            // Applies to every caller: when the OAID in this body equals the one already uploaded,
            // no fetch is sent, even for from_fetch_iqid.
            if (!TextUtils.isEmpty(this.uploadedOaid) && this.uploadedOaid.equals(this.pendingOaid)) {
                DebugLog.warnFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal has uploaded:", this.uploadedOaid, " ", this.pendingOaid});
                return;
            }

            // Only one request runs at a time; a concurrent call logs and returns.
            if (fetching) {
                DebugLog.warn("QyContext_BELTERA_NetworkProcessor", "requestInternal isFetchIqidIng");
            } else {
                fetching = true;
                HashMap params = OaidManager.buildParams(context, "1");
                new Exception("OAID-VALUE-BEFORE-QOS");
                Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
                requestBuilder.url = requestUrl1;
                requestBuilder.method = Request.METHOD.POST;
                requestBuilder.setBody("application/json", requestBody1);
                Request request = new Request<>(requestBuilder);
                NetworkResponse response = this.engine.execute(request);
                // Success needs both a successful response and a non-empty body.
                boolean state = response.isSuccess() && !TextUtils.isEmpty(response.body);
                // With engine set as in SingletonHolder, this branch is skipped and a failure goes
                // straight to the error log below.
                if (!state && !(this.engine instanceof AltNetworkEngine)) {
                    response = this.fallbackEngine.execute(request);
                    state = response.isSuccess() && !TextUtils.isEmpty(response.body);
                    params.put("diy_before_fetch", state ? "3" : "4");
                    new Exception("OAID-VALUE-CHANGE-NETWORK-REQ-QOS");
                }

                String message;
                JSONObject responseBodyObj;
                if (state) {
                    try {
                        responseBodyObj = new JSONObject(response.body);
                        message = responseBodyObj.optString("code");
                        JSONObject json_data = responseBodyObj.optJSONObject("data");
                        if (DebugLog.enabled) {
                            DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"response:", responseBodyObj});
                        }

                        // Only code A00000 with a data object counts; any other code is logged as
                        // an IOException without being thrown.
                        if ("A00000".equals(message) && json_data != null) {
                            String iqid = json_data.optString("iqid");
                            // Missing fields fall back to the caller's interval and to a refresh
                            // value of 0.
                            int serverSecInterval = json_data.optInt("secInterval", secInterval);
                            int refresh = json_data.optInt("refresh", 0);
                            saveIqidResponse(context, serverSecInterval, refresh, iqid);
                            params.put("diy_before_fetch", "2");
                            new Exception("OAID-VALUE-AFTER-QOS");
                            // Only OAID-triggered uploads that carried an OAID record today's
                            // upload time, which the isToday check above reads on the next call.
                            if (!oaidEmpty && ("from_oaid_callback".equals(from) || "from_oaid_check".equals(from))) {
                                long nowTime = System.currentTimeMillis();
                                QyIdStore.primaryStore.putLong2(context, nowTime, "oaid_single_upload_time");
                                QyIdStore.fallbackStore.putLong(context, nowTime, "oaid_single_upload_time");
                                if (DebugLog.enabled) {
                                    DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":success, saveOaidSingleUploadTime"});
                                }
                            }

                            // The OAID of this body becomes uploadedOaid, but it is persisted only
                            // when non-empty. An empty OAID therefore clears the in-memory value
                            // and leaves the stored last_upload_oaid as it was.
                            if (TextUtils.isEmpty(this.uploadedOaid) || !this.uploadedOaid.equals(oaid)) {
                                this.uploadedOaid = oaid;
                                if (!TextUtils.isEmpty(this.uploadedOaid)) {
                                    String uploaded = this.uploadedOaid;
                                    QyIdStore.primaryStore.putString4(context, "iqid_v2", "last_upload_oaid", uploaded);
                                    QyIdStore.fallbackStore.writeString(context, "iqid_v2", "last_upload_oaid", uploaded);
                                }
                            }

                            if (DebugLog.enabled) {
                                DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"requestInternal#", from, ":mUploadedOaid:", this.uploadedOaid});
                            }
                        } else {
                            Exception exception1 = new IOException("illegal code from interface, code: " + message);
                            Log.e("QyContext_BELTERA_NetworkProcessor", exception1.getMessage(), exception1);
                        }
                    } catch (JSONException jsonException) {
                        Log.e("QyContext_BELTERA_NetworkProcessor", jsonException.getMessage(), jsonException);
                    }
                } else {
                    // On a failed request nothing is stored and last_fetch_time stays as it was,
                    // so the next fetchIqidSync check still finds the fetch due.
                    Log.e("QyContext_BELTERA_NetworkProcessor", response.error.getMessage(), response.error);
                }

                // Cleared at the end of every response-handling path, which lets the next call
                // send.
                fetching = false;
            }
        }
    }

    // Collects the device profile into an IqidModel, serializes it with toString and returns it
    // AES-encrypted. It also updates pendingOaid and oaidEmpty, and stores the encrypted Android
    // ID in both stores, where fetchIqidSync later compares it with the current ID.
    public final String buildRequestBody(Context context) {
        UUID drmUUID = DeviceInfoCollector.DRM_UUID_1;
        IqidModel paramsBean = new IqidModel();
        String iqidCloud = QyIdStore.getCloudIqid(context);
        paramsBean.iqid = iqidCloud;

        ArrayList invalidIds = DeviceId.invalidIds;
        String deviceId = null;
        // Legacy devices reuse the deviceId of the DeviceId instance; other devices get an
        // existing one or have one created.
        if (DeviceIdentity.isLegacyDevice()) {
            deviceId = DeviceId.getInstance(context).deviceId;
        } else {
            deviceId = DeviceId.getOrCreateDeviceId(context);
        }
        paramsBean.localIqid = deviceId;
        paramsBean.imei = DeviceInfo.getDeviceId(context);
        String androidId = DeviceIdentity.getAndroidId(context);
        paramsBean.androidId = androidId;
        String imsi = PrivacyApi.getSubscriberId(context);
        paramsBean.imsi = imsi;
        // MAC, Bluetooth, sensors and build serial are always sent as empty strings.
        paramsBean.macAddress = "";
        paramsBean.bluetoothAddress = "";
        String product = Build.PRODUCT;
        paramsBean.product = product;
        String display2 = Build.DISPLAY;
        paramsBean.displayRom = display2;
        ActivityManager.MemoryInfo systemMemInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(systemMemInfo);
        long totalMem = systemMemInfo.totalMem;
        // Fall back to /proc/meminfo when the reported total looks implausibly small
        if (totalMem <= 1048576L) {
            BufferedReader memInfoReader = null;
            try {
                // MemTotal is given in kB. A line "MemTotal:  3882344 kB" splits on whitespace
                // into [MemTotal:, 3882344, kB], giving 3882344 × 1024 = 3,975,520,256 bytes. If
                // the line is missing or cannot be read or parsed, the small reported value is
                // kept.
                memInfoReader = new BufferedReader(new FileReader("/proc/meminfo"));

                while (true) {
                    String memInfoLine = memInfoReader.readLine();
                    if (memInfoLine == null) {
                        break;
                    }

                    if (memInfoLine.startsWith("MemTotal")) {
                        String[] memInfoParts = memInfoLine.split("\\s+");
                        totalMem = Long.valueOf(memInfoParts[1]) * 1024L;
                        break;
                    }
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
            } finally {
                ProcessUtil.closeQuietly(memInfoReader);
            }
        }

        paramsBean.totalMemory = totalMem;
        paramsBean.sensors = "";
        String board = Build.BOARD;
        paramsBean.board = board;
        // The whole of /proc/cpuinfo is read in 4096-char chunks and only its hash is sent; if
        // reading fails, the hash of whatever was read, possibly an empty string, is sent.
        StringBuilder cpuInfoSb = new StringBuilder();
        BufferedReader cpuInfoReader = null;

        try {
            cpuInfoReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            char[] buffer = new char[4096];
            int read;
            while ((read = cpuInfoReader.read(buffer)) != -1) {
                cpuInfoSb.append(buffer, 0, read);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            ProcessUtil.closeQuietly(cpuInfoReader);
        }
        String cpuInfo = cpuInfoSb.toString();
        paramsBean.cpuInfo = CertHasher.hash(cpuInfo);
        String brand = Build.BRAND;
        paramsBean.brand = brand;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Real metrics give the full display size, formatted for example as "1080*2340".
        String resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        paramsBean.resolution = resolution;
        String manufacturer = Build.MANUFACTURER;
        paramsBean.manufacturer = manufacturer;
        String hardware = "";
        String cpuHardware = "";
        BufferedReader hardwareReader = null;
        try {
            hardwareReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String hardwareLine;
            while ((hardwareLine = hardwareReader.readLine()) != null) {
                // Takes the trimmed text after the first ':' of the first line containing
                // Hardware: "Hardware\t: abc" gives "abc". Build.HARDWARE is used when no such
                // line is found or reading fails.
                if (hardwareLine.contains("Hardware")) {
                    cpuHardware = hardwareLine.split(":")[1].trim();
                    break;
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            cpuHardware = "";
        } finally {
            ProcessUtil.closeQuietly(hardwareReader);
        }
        if (!TextUtils.isEmpty(cpuHardware)) {
            hardware = cpuHardware;
        }

        if (TextUtils.isEmpty(hardware)) {
            hardware = Build.HARDWARE;
        }

        paramsBean.hardware = hardware;
        long totalSdCard = 0L;
        // When the primary external storage directory is known, its total space is used and all of
        // the volume discovery below is skipped.
        File fileExternalStorageDirectory = Environment.getExternalStorageDirectory();
        if (fileExternalStorageDirectory != null) {
            totalSdCard = fileExternalStorageDirectory.getTotalSpace();
        } else {
            ArrayList<StorageVolumeInfo.Volume> volumes = new ArrayList<>();
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method;
            // On API 24 and later, volumes are listed through StorageManager; getPath and then
            // getDirectory are looked up by reflection, and a failure leaves path empty.
            if (Build.VERSION.SDK_INT >= 24) {
                Iterator<StorageVolume> volumeIterator = storageManager.getStorageVolumes().iterator();

                while (volumeIterator.hasNext()) {
                    StorageVolume sv = volumeIterator.next();
                    StorageVolumeInfo.Volume volume = new StorageVolumeInfo.Volume();
                    // These defaults apply only until the real values are read from the
                    // StorageVolume below.
                    volume.storageType = 3;
                    volume.primary = false;
                    volume.removable = true;
                    volume.emulated = false;

                    try {
                        method = sv.getClass().getMethod("getPath");
                        boolean prev = method.isAccessible();
                        if (!prev) {
                            method.setAccessible(true);
                        }

                        volume.path = (String) method.invoke(sv);
                    } catch (Exception e) {
                    }

                    if (TextUtils.isEmpty(volume.path)) {
                        try {
                            Method getDirectory = sv.getClass().getMethod("getDirectory");
                            File dir = (File) getDirectory.invoke(sv);
                            volume.path = dir.getAbsolutePath();
                        } catch (Exception e) {
                        }
                    }

                    volume.description = sv.getDescription(context);
                    volume.uuid = sv.getUuid();
                    volume.state = sv.getState();
                    volume.removable = sv.isRemovable();
                    volume.primary = sv.isPrimary();
                    volume.emulated = sv.isEmulated();
                    volume.storageType = volume.resolveStorageType();
                    // Only mounted volumes that isAvailable accepts are kept; every discovery
                    // route uses this same filter.
                    if ("mounted".equals(volume.state) && volume.isAvailable(context)) {
                        volumes.add(volume);
                    }
                }
            } else {
                // Before API 24, the hidden getVolumeList is called by reflection; if that yields
                // nothing, getVolumePaths is tried, keeping only paths that are existing
                // directories.
                try {
                    method = storageManager.getClass().getMethod("getVolumeList");
                    boolean original = method.isAccessible();
                    if (!original) {
                        method.setAccessible(true);
                    }

                    Object[] result = (Object[]) method.invoke(storageManager);
                    for (Object object : result) {
                        StorageVolumeInfo.Volume volumex = new StorageVolumeInfo.Volume(object, context);
                        if ("mounted".equals(volumex.state) && volumex.isAvailable(context)) {
                            volumes.add(volumex);
                        }
                    }
                } catch (Exception e) {
                }
                if (volumes.size() <= 0) {
                    try {
                        method = storageManager.getClass().getMethod("getVolumePaths");
                        boolean accessible = method.isAccessible();
                        if (!accessible) {
                            method.setAccessible(true);
                        }

                        String[] volumePaths = (String[]) method.invoke(storageManager);
                        for (String path1 : volumePaths) {
                            File file = new File(path1);
                            boolean available = file.exists() && file.isDirectory();
                            if (available) {
                                StorageVolumeInfo.Volume volumex = new StorageVolumeInfo.Volume(path1, context);
                                if ("mounted".equals(volumex.state) && volumex.isAvailable(context)) {
                                    volumes.add(volumex);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Last resort: collect candidate mount points from /proc/mounts and vold.fstab
            if (volumes.size() <= 0) {
                // path2 starts with /mnt/sdcard and collects mount points from /proc/mounts;
                // linkPaths also starts with /mnt/sdcard and collects entries from vold.fstab.
                ArrayList<String> path2 = new ArrayList<>();
                ArrayList<String> linkPaths = new ArrayList<>();
                HashMap<String, String> realPaths = new HashMap<>();
                path2.add("/mnt/sdcard");
                linkPaths.add("/mnt/sdcard");
                BufferedReader bufferedReader = null;

                try {
                    File mountsFile = new File("/proc/mounts");
                    if (mountsFile.exists() && mountsFile.canRead()) {
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(mountsFile)));
                    } else {
                        // Without a readable /proc/mounts, the output of the mount command is
                        // parsed the same way.
                        bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("mount").getInputStream()));
                    }

                    String mountLine;
                    while ((mountLine = bufferedReader.readLine()) != null) {
                        // Lines naming secure, asec, firmware, obb or tmpfs are skipped. Fields
                        // are split on whitespace, with field 0 the device and field 1 the mount
                        // point, and a line needs more than four fields.
                        if (!mountLine.contains("secure") && !mountLine.contains("asec") && !mountLine.contains("firmware") && !mountLine.contains("obb") && !mountLine.contains("tmpfs")) {
                            String[] info = mountLine.split("\\s+");
                            if (info != null && info.length > 4) {
                                String path = info[0];
                                String temp = info[1];
                                String lpath = temp.toLowerCase();
                                // A line is kept if its device is a vold, sd or fuse device, or
                                // else if its lowercased mount point contains one of these storage
                                // words; all other lines are skipped.
                                if (!path.contains("/dev/block/vold/") && !path.contains("/dev/block/sd") && !path.contains("/dev/sd") && !path.contains("/dev/fuse") && !path.contains("/dev/lefuse")) {
                                    if (!lpath.contains("emmc") && !lpath.contains("storage") && !lpath.contains("sdcard") && !lpath.contains("external") && !lpath.contains("ext_sd") && !lpath.contains("ext_card") && !lpath.contains("extsdcard") && !lpath.contains("external_sd") && !lpath.contains("emulated") && !lpath.contains("/mnt/media_rw/") && !lpath.contains("flash")) {
                                        continue;
                                    }
                                }

                                // /mnt/sdcard is already in the list, so it is not added twice.
                                if (!lpath.equals("/mnt/sdcard")) {
                                    path2.add(temp);
                                }

                                realPaths.put(temp, path);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    ProcessUtil.closeQuietly(bufferedReader);
                }

                try {
                    File voldFile = new File("/system/etc/vold.fstab");
                    if (!voldFile.exists()) {
                        voldFile = new File("/etc/vold.fstab");
                    }

                    if (voldFile.exists()) {
                        bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(voldFile)));

                        String voldLine;
                        while ((voldLine = bufferedReader.readLine()) != null) {
                            // In dev_mount lines the third field is the mount point, and
                            // everything from the first ':' is cut, so "/mnt/ext_sd:auto" gives
                            // "/mnt/ext_sd".
                            if (voldLine.startsWith("dev_mount")) {
                                String[] split = voldLine.split("\\s+");
                                String linkPath = split[2];
                                if (linkPath.contains(":")) {
                                    linkPath = linkPath.substring(0, linkPath.indexOf(":"));
                                }

                                if (!linkPath.equals("/mnt/sdcard")) {
                                    linkPaths.add(linkPath);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ProcessUtil.closeQuietly(bufferedReader);
                }

                // The merged list holds the mount points first, then any vold paths not already
                // listed.
                ArrayList<String> allPathsList = new ArrayList<>(path2);
                Iterator<String> pathIterator = linkPaths.iterator();

                while (pathIterator.hasNext()) {
                    String path = pathIterator.next();
                    if (!path2.contains(path)) {
                        allPathsList.add(path);
                    }
                }

                linkPaths.clear();
                ArrayList<String> bodyPath = new ArrayList<>();
                pathIterator = allPathsList.iterator();

                while (pathIterator.hasNext()) {
                    String path = pathIterator.next();
                    File f = new File(path);
                    boolean exist = f.exists();
                    boolean isDir = f.isDirectory();
                    if (exist && isDir) {
                        String relPath = path;

                        try {
                            // Canonical paths remove duplicates that are links to the same
                            // directory; if resolving fails, the path is used as written.
                            relPath = (new File(path)).getCanonicalPath();
                        } catch (IOException e) {
                        }

                        if (!bodyPath.contains(relPath)) {
                            bodyPath.add(relPath);
                        }
                    }
                }

                for (String path : bodyPath) {
                    StorageVolumeInfo.Volume volumex = new StorageVolumeInfo.Volume(path, context);
                    if ("mounted".equals(volumex.state) && volumex.isAvailable(context)) {
                        volumes.add(volumex);
                    }
                }

                // Keep only volumes that accept a temporary file write
                ArrayList<StorageVolumeInfo.Volume> enabledVolumes = new ArrayList<>();
                // All volumes in this pass share one probe file name, which includes the current
                // time.
                String fileTmpName = ".finger_" + System.currentTimeMillis();
                for (StorageVolumeInfo.Volume vls : volumes) {
                    String volumePath = vls.path;
                    // Paths containing legacy are skipped, and so is any volume where the probe
                    // file already exists.
                    if (volumePath.contains("legacy")) {
                        continue;
                    }
                    String sdpath = volumePath + "/Android/data/" + context.getPackageName() + "/files";
                    File fileDir = new File(sdpath, fileTmpName);
                    if (fileDir.exists()) {
                        continue;
                    }
                    String sdpath2 = volumePath + "/Android/data/" + context.getPackageName() + "/files";
                    fileDir = new File(sdpath2, fileTmpName);

                    // A volume counts as writable only if the probe can be created and written
                    // under the app's files directory on it. Any IOException, such as a missing
                    // parent directory, drops the volume.
                    try {
                        if (!fileDir.exists()) {
                            fileDir.createNewFile();
                        }

                        FileOutputStream tryFile = new FileOutputStream(fileDir);
                        tryFile.write("finger".getBytes());
                        tryFile.flush();
                        tryFile.close();
                    } catch (IOException e) {
                        continue;
                    }
                    enabledVolumes.add(vls);
                }

                // Probe files are deleted only for the volumes that passed.
                for (StorageVolumeInfo.Volume vs : enabledVolumes) {
                    String tmpDir = vs.path + "/Android/data/" + context.getPackageName() + "/files";
                    File fileDir1 = new File(tmpDir, fileTmpName);
                    if (fileDir1.exists()) {
                        fileDir1.delete();
                    }
                }

                volumes = new ArrayList<>(enabledVolumes);
            }

            // Non-removable volumes go first
            ArrayList<StorageVolumeInfo.Volume> allowedVolumes = new ArrayList<>();
            for (StorageVolumeInfo.Volume v : volumes) {
                boolean mountPointIsRemovableStorage = true;
                try {
                    mountPointIsRemovableStorage = Environment.isExternalStorageRemovable(new File(v.path));
                } catch (IllegalArgumentException e) {
                }

                if (!mountPointIsRemovableStorage) {
                    // Inserting at index 0 reverses their order, so the last non-removable volume
                    // found ends up first. An IllegalArgumentException from the removable check
                    // leaves the volume counted as removable.
                    allowedVolumes.add(0, v);
                } else {
                    allowedVolumes.add(v);
                }
            }

            StorageVolumeInfo.Volume selected = null;
            if (!allowedVolumes.isEmpty()) {
                selected = allowedVolumes.get(0);
            }
            // totalSdCard stays 0 when no volume survived.
            totalSdCard = 0L;
            if (selected != null) {
                File fileFile = new File(selected.path);
                totalSdCard = fileFile.getTotalSpace();
            }
        }
        paramsBean.totalSdCard = totalSdCard;

        StringBuilder abiBuilder = new StringBuilder();
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        int abiCount = supportedAbis.length;
        int abiIndex = 0;

        // Every ABI is followed by '#', as in arm64-v8a#armeabi-v7a#; an empty array gives an
        // empty string.
        while (true) {
            if (abiIndex >= abiCount) {
                paramsBean.cpuAbi = abiBuilder.toString();
                break;
            }

            String abi = supportedAbis[abiIndex];
            abiBuilder.append(abi).append("#");
            ++abiIndex;
        }

        String timezone;
        try {
            // The standard-time name in short style is sent; any error, AssertionError included,
            // gives an empty string.
            timezone = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Exception | AssertionError e) {
            e.printStackTrace();
            timezone = "";
        }
        paramsBean.timeZone = timezone;
        paramsBean.channel = QyIdProvider.getAppChannel();

        String buildSerial = "";
        paramsBean.buildSerial = buildSerial;
        String openUdid = "";
        // The OpenUDID comes from QyContext only when an id provider is set; without one, or when
        // the value is empty, the Android ID is sent.
        if (QyIdProvider.idProvider != null) {
            openUdid = QyContext.getOpenUDID(context);
        }

        if (TextUtils.isEmpty(openUdid)) {
            openUdid = DeviceIdentity.getAndroidId(context);
        }

        paramsBean.openUdid = openUdid;
        String model = DeviceInfo.getDeviceModel();
        paramsBean.model = model;
        String packageName = context.getPackageName();
        paramsBean.pkgName = packageName;
        String gaid = AdIdHelper.getAdId(context);
        paramsBean.gaid = gaid;
        String oaid = OaidManager.getOaid(context);
        paramsBean.oaid = oaid;
        String qiyiid = QyIdProvider.getQiyiId(context);
        paramsBean.qyid = qiyiid;
        String qiyiid2;
        if (QyIdProvider.idProvider != null) {
            qiyiid2 = QyContext.getQiyiIdV2(context);
        } else {
            qiyiid2 = "";
        }
        // Fall back to the cached id, then to a reflective lookup
        if (TextUtils.isEmpty(qiyiid2)) {
            String cachedQiyiIdV2 = QyIdV2Cache.cachedId;
            // A cached value of "0" counts as missing.
            if (!TextUtils.isEmpty(cachedQiyiIdV2) && !TextUtils.equals(cachedQiyiIdV2, "0")) {
                qiyiid2 = QyIdV2Cache.cachedId;
            } else {
                // The reflective call is attempted only until it first throws, after which the
                // flag is cleared for the rest of the process. A usable result is cached for later
                // bodies.
                if (QyIdV2Cache.reflectEnabled) {
                    try {
                        Context appContext = QyContext.sAppContext;
                        qiyiid2 = (String) QyContext.class.getDeclaredMethod("getQiyiIdV2", Context.class)
                                .invoke(null, context);
                    } catch (Exception e) {
                        QyIdV2Cache.reflectEnabled = false;
                        qiyiid2 = "";
                    }
                } else {
                    qiyiid2 = "";
                }
                if (!TextUtils.isEmpty(qiyiid2) && !TextUtils.equals(qiyiid2, "0")) {
                    QyIdV2Cache.cachedId = qiyiid2;
                }
                if (TextUtils.isEmpty(qiyiid2)) {
                    qiyiid2 = "";
                }
            }
        }
        paramsBean.qyidv2 = qiyiid2;
        String fakeqyid = "";
        // Uses the in-memory fake qyid, or else the stored one, which is then cached;
        // saveIqidResponse clears both after each handled response.
        if (!TextUtils.isEmpty(DeviceId.cachedDeviceId)) {
            fakeqyid = DeviceId.cachedDeviceId;
        } else {
            String storedFakeQyid = QyIdStore.getFakeQyid(context);
            if (!TextUtils.isEmpty(storedFakeQyid)) {
                DeviceId.cachedDeviceId = storedFakeQyid;
                fakeqyid = storedFakeQyid;
            }
        }
        paramsBean.fakeQyid = fakeqyid;
        String widevine = DeviceInfoCollector.getDrmId();
        paramsBean.widevineId = widevine;
        // These two fields carry the OAID state of this body to requestIqid and fetchIqidSync.
        this.pendingOaid = paramsBean.oaid;
        this.oaidEmpty = TextUtils.isEmpty(paramsBean.oaid);
        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"getBody#mIsOAIDEmpty:", this.oaidEmpty, " mPendingOaid:", this.pendingOaid});
        }

        // Stored encrypted so that fetchIqidSync can detect an Android ID change before the next
        // fetch; nothing is stored when encryption returns an empty result.
        String aid = paramsBean.androidId;
        String encryptAid = DeviceInfoCrypto.encrypt(context, aid);
        if (!TextUtils.isEmpty(encryptAid)) {
            QyIdStore.primaryStore.putString4(context, "iqid_v2", "fetch_iqid_aid", encryptAid);
            QyIdStore.fallbackStore.writeString(context, "iqid_v2", "fetch_iqid_aid", encryptAid);
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_PrefUtil", new Object[]{"saveFetchAid:", aid});
            }
        }

        String plainText = paramsBean.toString();
        return AesEncryptor.encrypt(plainText);
    }

    // Posts a single event reporting an OAID change. Returns 1 on a successful response, 0 on a
    // failed one, and -1 for a null context, in which case nothing is sent. Null ids are sent as
    // empty strings.
    public final int uploadOaidChange(Context context, String hNRid, String hwID, String sdkId) {
        if (context == null) {
            return -1;
        } else {
            String uploadBody = "";

            try {
                String hnridValue = hNRid == null ? "" : hNRid;
                String hwidValue = hwID == null ? "" : hwID;
                String sdkIdValue = sdkId == null ? "" : sdkId;
                // The body is form data: "msg=" followed by a JSON array holding one event object.
                JSONArray paramArray = new JSONArray();
                JSONObject logObj = new JSONObject();
                logObj.put("t", "11");
                logObj.put("ct", "hnridswitch");
                logObj.put("p1", "2_22_222");
                String qyid = QyIdProvider.getQiyiId(context);
                logObj.put("u", qyid);
                logObj.put("v", AppVersionInfo.getVersionName(context));
                logObj.put("stime", System.currentTimeMillis() + "");
                logObj.put("diy_hnrid", hnridValue);
                logObj.put("diy_hwid", hwidValue);
                logObj.put("diy_sdkid", sdkIdValue);
                logObj.put("diy_app_pkg", context.getPackageName());
                logObj.put("term", DeviceInfo.getDeviceInfoJson());
                paramArray.put(logObj);
                uploadBody = "msg=" + paramArray;
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", new Object[]{"OaidDiff buildOaidChangeUploaderBody:", uploadBody});
            }

            String url = "https://msg.pingback.example/evt";
            String postMediaType = "application/x-www-form-urlencoded";
            Request.RequestBuilder requestBuilder = new Request.RequestBuilder<>();
            requestBuilder.url = url;
            requestBuilder.method = Request.METHOD.POST;
            requestBuilder.setBody(postMediaType, uploadBody);
            Request request = new Request<>(requestBuilder);
            NetworkResponse response = this.engine.execute(request);
            if (response.isSuccess()) {
                if (DebugLog.enabled) {
                    DebugLog.info("QyContext_BELTERA_NetworkProcessor", "OaidDiff uploadOaidChange success");
                }

                return 1;
            } else {
                if (DebugLog.enabled) {
                    DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", new Object[]{"OaidDiff uploadOaidChange fail, code:", response.code, " body:", response.body, " message:", response.message, " error:", response.error});
                }

                return 0;
            }
        }
    }

    // Persists a fetch result to both stores. An empty iqid keeps the old cloud iqid, and a
    // non-positive interval keeps the old interval. The fetch time and refresh flag are always
    // written, so fetchIqidSync then waits a full interval from now.
    public static void saveIqidResponse(Context context, int secInterval, int refresh, String iqid) {
        if (!TextUtils.isEmpty(iqid)) {
            QyIdStore.primaryStore.putString4(context, "iqid_v2", "cloud_iqid", iqid);
            QyIdStore.fallbackStore.writeString(context, "iqid_v2", "cloud_iqid", iqid);
        }

        if (secInterval > 0) {
            QyIdStore.primaryStore.putInt2(secInterval, context, "fetch_iqid_sec_interval");
            QyIdStore.fallbackStore.putInt(secInterval, context, "fetch_iqid_sec_interval");
        }

        long currentTime = System.currentTimeMillis();
        QyIdStore.primaryStore.putLong2(context, currentTime, "last_fetch_time");
        MemoryKeyValueStore backupStore = QyIdStore.fallbackStore;
        backupStore.putLong(context, currentTime, "last_fetch_time");
        // refresh is written as received, 0 included, replacing the earlier stored value.
        QyIdStore.primaryStore.putInt2(refresh, context, "fetch_need_refresh_qyid");
        backupStore.putInt(refresh, context, "fetch_need_refresh_qyid");
        // Both branches clear the cached and stored fake qyid; the branch only decides whether the
        // response values are logged as an error.
        if (!TextUtils.isEmpty(iqid) && secInterval >= 0) {
            DeviceId.cachedDeviceId = "";
            QyIdStore.saveFakeQyid(context, "");
        } else {
            Log.e("QyContext_BELTERA_NetworkProcessor", "iqid-response:iqid=" + iqid + ";secInterval=" + secInterval);
            DeviceId.cachedDeviceId = "";
            QyIdStore.saveFakeQyid(context, "");
        }
    }
}
