/*
 * Gathers an OAID from up to three sources and keeps the merged result. The sources are the MSA
 * SDK started by requestOaid, a bound OpenDeviceIdentifierService on EMUI or HONOR devices, and on
 * HONOR either a global setting or the HONOR OAID service. The SDK, OpenDeviceIdentifierService
 * and HONOR-service results, plus a 60 s timer, report through onOaidResult. It keeps an earlier
 * valid OAID when the new value is empty or a listed placeholder, merges into oaidInfo, saves the
 * JSON to both id stores and, once an OAID is known, resends a waiting IqidNetworkProcessor
 * request. init needs context and both connection fields set first.
 */
package app.cert;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.hihonor.cloudservice.oaid.IOAIDCallBack;
import com.hihonor.cloudservice.oaid.IOAIDService;
import com.uodis.opendevice.aidl.OpenDeviceIdentifierService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.DeviceId;
import org.velreren.video.util.oaid.OaidInfo;
import org.velreren.video.v2.net.IqidNetworkProcessor;
import org.velreren.video.v2.net.RequestContext;

import app.zaldaza.ExceptionUtils2;
import app.deviceid.QyIdStore;
import app.privacy.DeviceIdentity;
import debug.DebugLog;
import device.id.QyidCache;
import beltera.DeviceInfo;
import beltera.ExecutorHolder;
import beltera.ProcessUtil;

/**
 * OAID 获取器：封装 MSA SDK 初始化、华为/荣耀服务绑定与各路回调。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class OaidFetcher {
    /** 被视为“无效”的占位 OAID 串（全 0 等），命中则不覆盖已持久化的有效 OAID。 */
    public static final ArrayList INVALID_OAIDS = new ArrayList();
    static {
        // Membership is tested with contains, so a reported value must match an entry exactly to
        // count as invalid.
        INVALID_OAIDS.add("");
        INVALID_OAIDS.add("00000000000000000000000000000000");
        INVALID_OAIDS.add("0000000000000000000000000000000000000000000000000000000000000000");
    }

    /**
     * Must be set before init, which uses it to load persisted info and to bind both OEM services.
     */
    public Context context;
    /** 当前合并后的 OAID 信息。 */
    public volatile OaidInfo oaidInfo;
    /**
     * Recomputed from OaidManager.oaidDisabled at the start of each init call.
     */
    public boolean needInit;
    /**
     * Set once init has run; together with a non-empty oaid it makes later init calls return
     * early.
     */
    public volatile boolean initialized;

    /**
     * Both connections must be assigned before init binds them; each unbinds itself after its
     * first onServiceConnected.
     */
    public HuaweiServiceConnection huaweiConnection;
    public HonorServiceConnection honorConnection;

    /**
     * OAID 来源回调汇总：MSA SDK 回调 / 华为服务 / 超时兜底 / 荣耀服务。
     */
    public static void onOaidResult(final OaidFetcher fetcher, final Context context, OaidInfo result, String via) {
        // The raw reported value is captured before result.oaid may be replaced, so the debug line
        // can show reported versus kept OAID.
        final String oaid = result.oaid;
        if (!TextUtils.isEmpty(oaid) && INVALID_OAIDS.contains(oaid) || TextUtils.isEmpty(oaid) && (fetcher.oaidInfo != null && !TextUtils.isEmpty(fetcher.oaidInfo.oaid))) {
            Map<String, String> maps = new HashMap<String, String>();
        }
        // Example: with a stored OAID "abc", a callback carrying an empty or listed placeholder
        // value gets result.oaid set to "abc", so the merge keeps it; with nothing stored the
        // value is set empty.
        if (!TextUtils.isEmpty(oaid) && INVALID_OAIDS.contains(oaid) || TextUtils.isEmpty(oaid)) {
            // 当前回调结果无效，但已有有效（非空）OAID 时保留已有值
            if (fetcher.oaidInfo != null && !TextUtils.isEmpty(fetcher.oaidInfo.oaid)) {
                result.oaid = fetcher.oaidInfo.oaid;
            } else {
                result.oaid = "";
            }
        }
        // The first result on this fetcher creates the holder that every later result merges into.
        if (fetcher.oaidInfo == null) {
            fetcher.oaidInfo = new OaidInfo();
        }
        fetcher.oaidInfo.mergeFrom(result);

        // The whole merged state is serialized, not just this result, so the stores receive the
        // combined info.
        String json_result = fetcher.oaidInfo.toString();
        // 主线程时异步保存
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Store writes leave the main looper through DeferredTask kind 0, which performs the
            // same two writes as the else branch.
            ExecutorHolder.getExecutor().submit(new DeferredTask(context, json_result));
        } else {
            QyIdStore.primaryStore.putString4(context, "", "oem_oaid_info", json_result);
            // 同时写入备用 store
            QyIdStore.fallbackStore.writeString(context, "", "oem_oaid_info", json_result);
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat("", "", " from:", via);
        }
        // Any non-empty merged OAID, new or kept from before, is enough to resend a waiting
        // identity request.
        final boolean needRetry = !TextUtils.isEmpty(fetcher.oaidInfo.oaid);
        boolean retry = false;
        // 已拿到 OAID 时，若有等待中的 ID 请求则触发重试
        if (needRetry) {
            IqidNetworkProcessor processor = IqidNetworkProcessor.SingletonHolder.INSTANCE;
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", "OaidCallback, retryIfNeed, mRetryCallback is null?",
                        processor.retryCallback != null, " process:", DeviceIdentity.getProcessName(context), " thread:", Thread.currentThread());
            }
            if (processor.retryCallback != null) {
                // The pending retry keeps the context and the interval of the request that found no
                // OAID; it is sent again now that one is known.
                final RequestContext retryCallback = (RequestContext) processor.retryCallback;
                if (DebugLog.enabled) {
                    DebugLog.infoFormat("QyContext_BELTERA_NetworkProcessor", "", IqidNetworkProcessor.retryPending,
                            " thread:", Thread.currentThread());
                }
                // The static retryPending flag is cleared before the resend, so results arriving
                // later find it false and do not resend again.
                if (IqidNetworkProcessor.retryPending) {
                    IqidNetworkProcessor.retryPending = false;
                    final IqidNetworkProcessor owner = retryCallback.parent;
                    if (DebugLog.enabled) {
                        DebugLog.info("QyContext_BELTERA_NetworkProcessor", "setRetryCallback:null");
                    }
                    // The owner's slot is cleared before the resend; on the main looper the
                    // request runs on the owner's executor instead of blocking that thread.
                    owner.retryCallback = null;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        owner.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                owner.requestIqid(retryCallback.timeout, retryCallback.context, "from_fetch_iqid_retry");
                            }
                        });
                    } else {
                        owner.requestIqid(retryCallback.timeout, retryCallback.context, "from_fetch_iqid_retry");
                    }
                    new IOException("");
                }
                // Cleared even when no resend was pending, so a waiting retry is dropped once an
                // OAID exists.
                processor.retryCallback = null;
            }
            // retry only records that an OAID was available, for the debug line below.
            retry = true;
        }
        if (DebugLog.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("").append(oaid).append("").append(fetcher.oaidInfo.oaid).append(" from:").append(via).append(" thread:").append(Thread.currentThread());
            DebugLog.infoFormat("", "", fetcher.oaidInfo.toString(), " mOaidCallback:", null, " retry:", retry, " toastText:", sb);

        }
    }

    /**
     * 读取已持久化的 OAID 信息。
     */
    public static OaidInfo loadOaidInfo(Context context) {
        // The primary store is read first; the fallback is read only when the primary is empty,
        // and a hit there is copied back so later reads find it in the primary.
        String json_result = QyIdStore.primaryStore.getString4(context, "", "oem_oaid_info");
        if (TextUtils.isEmpty(json_result)) {
            // 主 store 未命中时回读备用 store
            json_result = QyIdStore.fallbackStore.readString(context, "", "oem_oaid_info");
            if (!TextUtils.isEmpty(json_result)) {
                // 回写到主 store
                QyIdStore.primaryStore.putString4(context, "", "oem_oaid_info", json_result);
            }
        }

        OaidInfo oaidInfo = null;

        if (!TextUtils.isEmpty(json_result)) {
            JSONObject result = null;
            try {
                result = new JSONObject(json_result);
                oaidInfo = new OaidInfo(result);

                // An entry with no oaid, vaid or aaid counts as absent and yields null; any one of
                // the three keeps it.
                if (TextUtils.isEmpty(oaidInfo.oaid)) {
                    if (TextUtils.isEmpty(oaidInfo.vaid) && TextUtils.isEmpty(oaidInfo.aaid)) {
                        oaidInfo = null;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; oaidInfo keeps its null value, so the caller
                // sees no persisted info.
                e.printStackTrace();
            }
        }

        if (oaidInfo != null) {
            // A loaded entry also restores the last SDK init code into OaidManager.
            OaidManager.oaidSdkStatus = oaidInfo.sdkInitResult;
        }
        return oaidInfo;
    }

    /**
     * [MSA] [CALL] 通过sdk获取Oaid。
     *
     */
    public final void requestOaid(final Context context) {
        if (context != null) {
            // When privacy is limited, the cached base qyid is used instead of getting or creating
            // a device id.
            final String qyid = !DeviceIdentity.isPrivacyLimited() ? (DeviceId.getOrCreateDeviceId(context)) : (QyidCache.getBaseQyid(context));
            Map<String, Object> map = new HashMap<String, Object>();
            long now = System.currentTimeMillis();
            // Previous OAID from the merged state, or empty if nothing has merged yet; kept as
            // oldOaid in the callback state.
            String oaid = (oaidInfo != null) ? oaidInfo.oaid : "";
            map.put("timeStamp", now + "");
            map.put("oaid", oaid);
            map.put("", qyid);
            new Exception("OAID-CALLBACK-START");
            // 保存回调结果
            final OaidInfo info1 = new OaidInfo();
            // info1 reaches the SDK listener through this state and is also captured by the 60 s
            // timer below, so both report the same object.
            OaidCallbackState state = new OaidCallbackState();
            state.info = info1;
            state.fetcher = this;
            state.context = context;
            state.qyid = qyid;
            state.oldOaid = oaid;
            OaidListener sdkListener = new OaidListener();
            sdkListener.callbackState = state;
            // Library loading and certificate setup run before InitSdk is called.
            OaidManager.loadLibrary();
            if (DebugLog.enabled) {
                DebugLog.info("", "");
            }
            OaidListener.initCert(context);
            long start = System.currentTimeMillis();
            state.startTime = start;
            // The returned code is stored both globally and on info1; sdkListener is the listener
            // handed to the SDK.
            int code = MdidSdkHelper.InitSdk(context, true, true, false, false, sdkListener);
            OaidManager.oaidSdkStatus = code;
            long cost = System.currentTimeMillis() - start;
            IdSupplierImpl supplier = new IdSupplierImpl();
            String msg;
            // 初始化失败时以空的 IdSupplier 直接回调
            if (code == 1008612) {
                sdkListener.onSupport(supplier);
                msg = "INIT_ERROR_DEVICE_NOSUPPORT";
            } else if (code == 1008613) {
                sdkListener.onSupport(supplier);
                msg = "INIT_ERROR_LOAD_CONFIGFILE";
            } else if (code == 1008611) {
                sdkListener.onSupport(supplier);
                msg = "INIT_ERROR_MANUFACTURER_NOSUPPORT";
            } else if (code == 1008616) {
                sdkListener.onSupport(supplier);
                msg = "INIT_ERROR_CERT_ERROR";
            } else if (code == 1008615) {
                sdkListener.onSupport(supplier);
                msg = "INIT_ERROR_SDK_CALL_ERROR";
            } else {
                // For the delay and OK codes, and any unrecognised code, onSupport is not called
                // here; the result then arrives only through sdkListener from the SDK or through
                // the timer.
                msg = code == 1008614 ? "INIT_INFO_RESULT_DELAY" : code == 1008610 ? "INIT_INFO_RESULT_OK" : "unkown";
            }
            Log.i(OaidListener.class.getSimpleName(), "getIds value:" + code + " msg:" + msg + " cost_time:" + cost);
            info1.sdkInitResult = code;
            info1.timeStamp = System.currentTimeMillis();
            // The sign is built from the fetcher's context field rather than the method's
            // parameter.
            info1.sdkSign = OaidInfo.buildSign(this.context);
            //降级策略：60s后，无论有没有拿到数据都回调
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Fires once, 60 000 ms after scheduling, on a new Timer per call; if info1
                    // still has no oaid, onOaidResult keeps any stored one.
                    onOaidResult(OaidFetcher.this, context, info1, "3");
                }
            }, 60 * 1000);
            new Exception("OAID-CERT-STATUS");
            OaidManager.buildParams(context, "0");

        }
    }

    /**
     * 初始化 OAID：依次尝试 MSA SDK、华为服务与荣耀服务。
     */
    public final void init() {
        // Re-read on every call, so disabling OAID later stops the SDK path on the next init.
        needInit = !OaidManager.oaidDisabled;

        // Persisted info is loaded only while oaidInfo is still null.
        if (oaidInfo == null) {
            oaidInfo = loadOaidInfo(context);
        }

        // Both a prior init and a known OAID are needed to skip; a second init with only a vaid
        // stored reruns the SDK and bindings.
        if (initialized && oaidInfo != null && !TextUtils.isEmpty(oaidInfo.oaid)) {
            return;
        }

        initialized = true;
        if (DebugLog.enabled) {
            DebugLog.infoFormat("", "", needInit && !OaidManager.oaidDisabled, " thread:", Thread.currentThread(), " stack:", Log.getStackTraceString(new Exception("initOaid")));
        }

        // SDK failures, including errors thrown while loading, are caught and reported so the OEM
        // bindings below still run.
        if (needInit && !OaidManager.oaidDisabled) {
            //[MSA] [CALL] 通过sdk获取Oaid。
            try {
                requestOaid(context);
            } catch (Throwable e) {
                DebugLog.errorException("", e);
                ExceptionUtils2.reportThrowable(e);
            }
        }

        // Huawei OEM OPENIDS 服务绑定
        if (context != null) {
            // The Huawei binding is attempted on EMUI devices and on any device whose manufacturer
            // is HONOR.
            if (!DeviceInfo.isHuaweiEmui() && !"HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
                if (DebugLog.enabled) DebugLog.warn("", "OaidDiff initHuaweiOaid return");
            } else {
                if (DebugLog.enabled) DebugLog.info("", "OaidDiff initHuaweiOaid continue");
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                String huawei = "";
                if (!DeviceInfo.isPackageInstalled(context, "")) {
                    if (DeviceInfo.isPackageInstalled(context, "")) {
                        huawei = "";
                    } else if (DeviceInfo.isPackageInstalled(context, "")) {
                        huawei = "";
                    }
                }
                intent.setPackage(huawei);
                try {
                    // huaweiConnection receives the binder in onServiceConnected, reads the OAID
                    // there and unbinds.
                    context.bindService(intent, huaweiConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception ex) {
                    ExceptionUtils2.reportException(ex);
                }
            }
        }

        // HIHONOR OEM 服务绑定
        if (context != null) {
            String model = DeviceInfo.getDeviceModel();
            // This return ends init for every manufacturer other than HONOR.
            if (!"HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
                if (DebugLog.enabled) DebugLog.warn("", "OaidDiff initHiHonorOaid return");
                return;
            }
            // isLimit is read only for the log line.
            boolean isLimit = Boolean.parseBoolean(Settings.Secure.getString(context.getContentResolver(), "oaid_limit_state"));
            String oaidTemp = Settings.Global.getString(context.getContentResolver(), "oaid");
            if (DebugLog.enabled) DebugLog.infoFormat("", "OaidDiff initHiHonorOaid global: oaid=" + oaidTemp, " isLimit=" + isLimit);
            // A non-empty global setting is used directly and no service is bound; it is recorded
            // in OaidCache only in the main process and is not passed to onOaidResult.
            if (!TextUtils.isEmpty(oaidTemp)) {
                if (ProcessUtil.isMainProcess(context)) {
                    OaidCache.SingletonHolder.instance.setHiHonorOaid(context, oaidTemp);
                }
                return;
            }
            if (DebugLog.enabled) DebugLog.info("", "OaidDiff initHiHonorOaid continue");
            Intent intent = new Intent();
            intent.setAction("com.hihonor.id.HnOaIdService");
            intent.setPackage("com.hihonor.id");
            try {
                // honorConnection issues the OAID query once the HONOR ID service connects.
                context.bindService(intent, honorConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ex) {
                ExceptionUtils2.reportException(ex);
            }
        }
    }

    /**
     * Huawei OEM OpenDeviceIdentifierService 连接。
     */
    public static final class HuaweiServiceConnection implements ServiceConnection {

        /**
         * Supplies the context and merged state that the service result is reported into.
         */
        public final OaidFetcher fetcher;

        public HuaweiServiceConnection(OaidFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public final void onServiceConnected(ComponentName oaidComponentName, IBinder oaidService) {
            try {
                OpenDeviceIdentifierService oaidDevicesId;
                if (oaidService == null) {
                    oaidDevicesId = null;
                } else {
                    // A same-process binder yields the local implementation directly.
                    IInterface localInterface = oaidService.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    if (localInterface instanceof OpenDeviceIdentifierService) {
                        oaidDevicesId = (OpenDeviceIdentifierService) localInterface;
                    } else {
                        // 跨进程时用代理包装 binder
                        oaidDevicesId = OpenDeviceIdentifierService.Stub.asInterface(oaidService);
                    }
                }
                // With a null binder oaidDevicesId is null here; the resulting exception is caught
                // below and control goes on to the unbind.
                String oaid = oaidDevicesId.getOaid();
                oaidDevicesId.isOaidTrackLimited();

                OaidInfo temp = new OaidInfo();
                temp.oaid = oaid;
                temp.timeStamp = System.currentTimeMillis();
                temp.sdkSign = OaidInfo.buildSign(fetcher.context);
                // Tagged "2" so the log shows which source reported.
                onOaidResult(fetcher, fetcher.context, temp, "2");

                Map<String, String> maps = new HashMap<String, String>();
                maps.put("oaid", oaid);
                new Exception("HW-OAID-FROM-SERVICE");

                // 荣耀设备上同时记录华为服务返回的 OAID
                final String model = DeviceInfo.getDeviceModel();
                // On HONOR devices the Huawei result is also recorded in OaidCache, main process
                // only, so it is uploaded together with the HONOR value.
                if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER) && ProcessUtil.isMainProcess(fetcher.context)) {
                    OaidCache.SingletonHolder.instance.setHuaweiOaid(fetcher.context, oaid);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Unbinds after a single read whether or not it succeeded, so each binding from init
            // gives at most one result.
            if (fetcher.context != null) {
                try {
                    fetcher.context.unbindService(this);
                    if (DebugLog.enabled) DebugLog.warn("", "mHuaweiServiceConnection disconnect");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName oaidComponentName) {
        }
    }

    /**
     * HIHONOR OEM IOAIDService 连接。
     */
    public static final class HonorServiceConnection implements ServiceConnection {

        public final OaidFetcher fetcher;

        public HonorServiceConnection(OaidFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Both queries answer through IOAIDCallBack stubs rather than return values; this
                // method unbinds right after issuing them.
                IOAIDService mOAIDService = IOAIDService.Stub.asInterface(service);
                mOAIDService.getOAID(new IOAIDCallBack.Stub() {

                    @Override
                    public final void handleResult(int code, Bundle extras) throws RemoteException {
                        if (DebugLog.enabled) DebugLog.warnFormat("", "OaidDiff hiHonor handleResult_oaid:", code, " ", extras);
                        // Only code 0 with non-null extras is used; any other outcome has only the
                        // log line above.
                        if (code == 0) {
                            if (extras != null) {
                                String mOaid = extras.getString("oa_id_flag");
                                if (DebugLog.enabled) DebugLog.warnFormat("", "OaidDiff hiHonor oaid:", mOaid);
                                OaidInfo temp = new OaidInfo();
                                temp.oaid = mOaid;
                                temp.timeStamp = System.currentTimeMillis();
                                temp.sdkSign = OaidInfo.buildSign(HonorServiceConnection.this.fetcher.context);
                                // Tagged "4"; in the main process the value is also recorded in
                                // OaidCache, whose first HONOR report triggers its delayed upload.
                                onOaidResult(HonorServiceConnection.this.fetcher, HonorServiceConnection.this.fetcher.context, temp, "4");

                                Map<String, String> maps = new HashMap<String, String>();
                                maps.put("oaid", mOaid);
                                new Exception("HIHONOR-OAID-FROM-SERVICE");

                                // 主进程中记录荣耀 OAID
                                if (ProcessUtil.isMainProcess(HonorServiceConnection.this.fetcher.context)) {
                                    OaidCache.SingletonHolder.instance.setHiHonorOaid(HonorServiceConnection.this.fetcher.context, mOaid);
                                }
                            }
                        }
                    }

                    @Override
                    public final void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                    }
                });
                mOAIDService.isOAIDTrackingLimited(new IOAIDCallBack.Stub() {

                    @Override
                    public final void handleResult(int code, Bundle extras) throws RemoteException {
                        if (DebugLog.enabled) DebugLog.warnFormat("", "OaidDiff hiHonor handleResult_isLimit:", code, " ", extras);
                        if (code == 0) {
                            if (extras != null) {
                                // The tracking-limit flag is only logged.
                                boolean mIsLimit = extras.getBoolean("oa_id_limit_state");
                                if (DebugLog.enabled) DebugLog.warnFormat("", "OaidDiff hiHonor isLimit:", mIsLimit);

                            }
                        }
                    }

                    @Override
                    public final void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                    }
                });
            } catch (Throwable e) {
                ExceptionUtils2.reportThrowable(e);
            }

            // Unbinds once both queries are issued, whether or not they threw.
            if (fetcher.context != null) {
                try {
                    fetcher.context.unbindService(this);
                    if (DebugLog.enabled) DebugLog.warn("", "OaidDiff mHiHonorServiceConnection disconnect");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * What the MSA SDK callback (OaidListener) fills and reports: the result being collected, where
     * it goes, and the request's start time, qyid and previous OAID for the stats.
     */
    public static final class OaidCallbackState {
        public OaidInfo info;
        public OaidFetcher fetcher;
        public Context context;
        /**
         * Set just before InitSdk is called.
         */
        public long startTime;
        public String qyid;
        public String oldOaid;
    }
}
