/*
 * Handles the identifier SDK's callback: it writes the OAID result into the shared OaidFetcher
 * callback state and passes it to OaidFetcher.onOaidResult. initCert prepares the SDK certificate
 * by loading its text through CertificateLoader and handing it to MdidSdkHelper.InitCert, unless
 * OaidManager.checkSwitcher has disabled the SDK. onSupport keeps a first-callback flag in both
 * QyIdStore stores. In the main process only, it also dispatches every registered Action, compares
 * the SDK OAID with vendor-service values on one manufacturer, and starts an iqid request when the
 * OAID is non-empty and not in OaidFetcher.INVALID_OAIDS.
 */
package app.cert;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.zaldaza.ExceptionUtils2;
import app.deviceid.QyIdStore;
import app.listeners.Action;
import app.listeners.ListenerRegistry;
import app.netsdk.DispatchRunnable;
import app.privacy.DeviceIdentity;
import debug.DebugLog;
import beltera.DeviceInfo;
import beltera.ProcessUtil;
import org.velreren.video.util.oaid.OaidInfo;
import org.velreren.video.v2.net.IqidNetworkProcessor;

public final class OaidListener implements IIdentifierListener {
    /** SDK证书是否已初始化 */
    public static boolean certInitialized;
    /**
     * Carries the fetcher, context, start time, qyid, previous OAID and the OaidInfo being filled;
     * onSupport reads it without a null check, so it must be assigned before the SDK invokes the
     * callback.
     */
    public OaidFetcher.OaidCallbackState callbackState;

    /**
     * 初始化SDK证书。
     */
    public static void initCert(Context context) {
        // checkSwitcher only ever sets oaidDisabled to true, so once a device matches, initCert
        // stays a no-op for the rest of the process.
        OaidManager.checkSwitcher();
        if (OaidManager.oaidDisabled) {
            if (DebugLog.enabled) {
                DebugLog.error("QyContext_BELTERA_DeviceId", "initCert forbid");
            }
            return;
        }
        // Guarded by certInitialized so a successful init is not repeated; a false return or an
        // exception leaves it false, and a later call tries again.
        if (!certInitialized) {
            long startTime = System.currentTimeMillis();
            //证书内容
            String certContent = CertificateLoader.loadCertContent(context);

            long startTime2 = System.currentTimeMillis();
            long startTime3;
            try {
                certInitialized = MdidSdkHelper.InitCert(context, certContent);
                startTime3 = System.currentTimeMillis();
            } catch (Throwable th) {
                ExceptionUtils2.reportThrowable(th);
                // With the end time forced to 0, the logged cost_time is negative rather than a
                // duration, e.g. startTime2 of 1000 logs -1000.
                startTime3 = 0L;
            }
            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "initCert:", Boolean.valueOf(certInitialized), " , certContent:", certContent, " load_time:", (startTime2 - startTime) + "", " cost_time:", (startTime3 - startTime2) + "");
            }
        }
    }

    @Override
    public final void onSupport(IdSupplier idSupplier) {
        if (idSupplier != null) {
            boolean isSupport = idSupplier.isSupported();
            boolean isLimited = idSupplier.isLimited();
            boolean isSupportRequestOAIDPermission = idSupplier.isSupportRequestOAIDPermission();
            String oaid = idSupplier.getOAID();
            // VAID and AAID are always recorded as empty strings; only the OAID is read from the
            // supplier.
            String vaid = "";
            String aaid = "";

            OaidFetcher.OaidCallbackState oaidFetcherState = callbackState; // 取出callbackState引用定到局部变量中
            oaidFetcherState.info.isSupport = isSupport;
            oaidFetcherState.info.oaid = oaid;
            oaidFetcherState.info.vaid = vaid;
            oaidFetcherState.info.aaid = aaid;

            long newTime = System.currentTimeMillis();
            oaidFetcherState.info.timeStamp = newTime;
            // The stored sdkSign is what getOaidCached later compares with OaidInfo.buildSign on a
            // loaded info to decide whether a new fetch is worth starting.
            oaidFetcherState.info.sdkSign = OaidInfo.buildSign(oaidFetcherState.fetcher.context);

            OaidInfo oaidInfo = OaidManager.cachedInfo;
            HashMap<String, String> statsParams = new HashMap<>();
            statsParams.put("isSupport", ""+isSupport);
            statsParams.put("isLimit", ""+isLimited);
            statsParams.put("isSupportRequestOAIDPermission", ""+isSupportRequestOAIDPermission);
            statsParams.put("oaid", oaid);
            statsParams.put("vaid", vaid);
            statsParams.put("aaid", aaid);
            statsParams.put("timeStamp", "" + newTime);
            // cost_time is measured from the callback state's startTime, e.g. a start of 5000 and
            // a callback at 5320 give 320.
            statsParams.put("cost_time", "" + (newTime - oaidFetcherState.startTime));
            statsParams.put("qyid", oaidFetcherState.qyid);
            statsParams.put("oaid_init_status", "" + OaidManager.oaidSdkStatus);
            // This reads info.oaid, which was just set from the supplier, so any non-empty OAID
            // counts as success here, even one listed in INVALID_OAIDS.
            statsParams.put("callback_oaid", TextUtils.isEmpty(oaidFetcherState.info.oaid) ? "fail" : "success");
            statsParams.put("factory", DeviceInfo.urlEncode(Build.MANUFACTURER));
            statsParams.put("bran", DeviceInfo.urlEncode(Build.BRAND));

            //读取首次回调标记,主存储为空时从备份存储恢复
            String oaidCallbackTimes = QyIdStore.primaryStore.getString4(oaidFetcherState.context, "iqid_v2", "is_first_get_oaid");
            if (TextUtils.isEmpty(oaidCallbackTimes)) {
                oaidCallbackTimes = QyIdStore.fallbackStore.readString(oaidFetcherState.context, "iqid_v2", "is_first_get_oaid");
                if (!TextUtils.isEmpty(oaidCallbackTimes)) {
                    // Copies the fallback value back into the primary store so that later reads
                    // from the primary store agree with it.
                    QyIdStore.primaryStore.putString4(oaidFetcherState.context, "iqid_v2", "is_first_get_oaid", oaidCallbackTimes);
                }
            }
            // Only the exact stored value "2" counts as already seen; an empty value or any other
            // value yields isFirst "1", and further down it causes "2" to be written to both
            // stores.
            boolean isFirstGetOaid = "2".equals(oaidCallbackTimes);
            statsParams.put("isFirst", !isFirstGetOaid ? "1" : "2");
            statsParams.put("process", DeviceIdentity.getProcessName(oaidFetcherState.context));
            //oaidValueStatus记录规则:新旧oaid都为空统计oaid_value_empty,都不为空且值相同统计oaid_value_same,否则统计oaid_value_diff
            String oaidValueStatus = TextUtils.isEmpty(oaidFetcherState.oldOaid) && TextUtils.isEmpty(oaid) ? "oaid_value_empty"
                    : (!TextUtils.isEmpty(oaidFetcherState.oldOaid) && !TextUtils.isEmpty(oaid) ?  oaidFetcherState.oldOaid.equals(oaid) ? "oaid_value_same" : "oaid_value_diff"
                    : "oaid_value_diff");
            statsParams.put("oaid_value_status", oaidValueStatus);


            final String END_TAG_PREFIX = "OAID-CALLBACK-";
            String callbackEnd;
            // Success here requires a non-empty OAID that is not in OaidFetcher.INVALID_OAIDS; the
            // same test later decides whether an iqid request is made.
            if (!TextUtils.isEmpty(oaidFetcherState.info.oaid) && !OaidFetcher.INVALID_OAIDS.contains(oaidFetcherState.info.oaid)) {
                callbackEnd = END_TAG_PREFIX + "END-SUCCESS";
            } else {
                callbackEnd = END_TAG_PREFIX + "END-FAIL";
            }
            new Exception(callbackEnd);

            // The flag is written to both stores so that later callbacks read it as set, whichever
            // store they find it in.
            if (!isFirstGetOaid) {
                QyIdStore.primaryStore.putString4(oaidFetcherState.context, "iqid_v2", "is_first_get_oaid", "2");
                QyIdStore.fallbackStore.writeString(oaidFetcherState.context, "iqid_v2", "is_first_get_oaid", "2");
            }

            // The result goes to OaidFetcher with source tag "1" in every process, before the
            // main-process-only work below.
            OaidFetcher.onOaidResult(oaidFetcherState.fetcher, oaidFetcherState.fetcher.context, oaidFetcherState.info, "1");


            if (DeviceInfo.isHuaweiEmui()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("oaid", oaid);
                new Exception("HW-OAID-FROM-SDK");
            }

            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "onIdsResponse, cost_time:", (newTime - oaidFetcherState.startTime) + "");
            }

            // Action dispatch, the vendor OAID comparison and the iqid request all run only in the
            // main process; in other processes only an error is logged.
            if (ProcessUtil.isMainProcess(oaidFetcherState.context)) {
                CopyOnWriteArrayList<Action> actionsStack = ListenerRegistry.listeners;
                ListenerRegistry actions = ListenerRegistry.SingletonHolder.instance;
                boolean isOAIDEmpty = TextUtils.isEmpty(oaid);

                if (actions.payload == null) {
                    // in case of Payload has not been initialized in advance
                    // init it right now.
                    actions.payload = new ListenerRegistry.Payload();
                }

                // Each registered Action is dispatched once per callback, whatever the OAID value;
                // because the list is a CopyOnWriteArrayList, listeners may be added or removed
                // during the loop without a ConcurrentModificationException.
                for (Action action : (CopyOnWriteArrayList<Action>) ListenerRegistry.listeners) {
                    action.dispatch();
                }

                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "onIdsResponse, oaid:", oaid, " success:", !TextUtils.isEmpty(oaid));

                // On this manufacturer, the first SDK callback stores the SDK OAID next to the two
                // vendor-service values in OaidCache and schedules one delayed upload; setting
                // initialized prevents any repeat upload.
                if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
                    OaidCache oaidDiff = OaidCache.SingletonHolder.instance;
                    Context diffContext = oaidFetcherState.context;
                    // A null context only logs and leaves initialized false, so a later callback
                    // can still record the value.
                    if (diffContext == null) {
                        DebugLog.info("QyContext_BELTERA_DeviceId", "OaidDiff setOaid(Sdk) context is NULL");
                    } else if (!oaidDiff.initialized) {
                        oaidDiff.initialized = true;
                        oaidDiff.values.put("key_sdk_oaid", oaid);
                        String huaweiOaid = oaidDiff.values.get("key_huawei_oaid");
                        String honorOaid = oaidDiff.values.get("key_hihonor_oaid");
                        if (DebugLog.enabled) {
                            DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "OaidDiff setOaid(Sdk):", oaidDiff.values);
                        }
                        // The values are passed in the order of the keys key_hihonor_oaid and
                        // key_huawei_oaid, followed by the SDK OAID.
                        IqidNetworkProcessor.SingletonHolder.INSTANCE.uploadOaidChangeDelayed(diffContext, honorOaid, huaweiOaid, oaid);
                    }
                }

                // 如果获取到OAID，发起fetchIqid
                if (!TextUtils.isEmpty(oaidFetcherState.info.oaid) && !OaidFetcher.INVALID_OAIDS.contains(oaidFetcherState.info.oaid)) {
                    IqidNetworkProcessor processor = IqidNetworkProcessor.SingletonHolder.INSTANCE;
                    Context fetchContext = oaidFetcherState.context;
                    if (fetchContext != null) {
                        if (!ProcessUtil.isMainProcess(fetchContext)) {
                            if (DebugLog.enabled) {
                                DebugLog.warn("QyContext_BELTERA_NetworkProcessor", "fetchIqidForOaidCallback, not main process:" + DeviceIdentity.getProcessName(fetchContext));
                            }
                        } else if (IqidNetworkProcessor.fetching) {
                            if (DebugLog.enabled) {
                                DebugLog.warn("QyContext_BELTERA_NetworkProcessor", "fetchIqidForOaidCallback, isFetchIqidIng " + DeviceIdentity.getProcessName(fetchContext));
                            }
                        } else if (Looper.myLooper() == Looper.getMainLooper()) {
                            processor.executor.execute(new DispatchRunnable(0, processor, fetchContext));
                        } else {
                            processor.requestIqid(QyIdStore.getFetchIqidInterval(fetchContext), fetchContext, "from_oaid_callback");
                        }
                    }
                }
            } else {
                DebugLog.error("QyContext_BELTERA_DeviceId", "onIdsResponse, No Main Process");
            }

            if (DebugLog.enabled) {
                DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "oaid response, isLimitted:" + isLimited, " isSupportRequestOAIDPermission:" + isSupportRequestOAIDPermission);
            }
        }
    }
}
