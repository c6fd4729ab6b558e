/*
 * Static facade over the device-identifier code. init copies the optional network, security and
 * context helpers into static holders, then queues the rest of startup on a shared executor. The
 * getters pass through to DeviceId or QyIdProvider. fetchIqidForOaidCheck runs a chain of guards
 * and then asks IqidNetworkProcessor for an identifier, limited by a shared counter of allowed
 * attempts. All state sits in static fields of other classes, so calls from any thread read and
 * change the same values.
 */
package org.velreren.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.annotation.NonNull;

import apputil.AppUtils;
import app.privacy.DeviceIdentity;
import crashreport.CrashReportHandler;
import debug.DebugLog;
import iqid.HttpRequestAdapter;
import iqid.QyContextHolder;
import appinit2.AppComponents;
import iqidrequest.IqidRequestConfig;
import iqidrequest.IqidRequestParams;
import beltera.ExecutorHolder;
import beltera.ProcessUtil;
import app.netsdk.OaidCheckTask;
import app.deviceid.QyIdProvider;
import tasks.IndexedTask;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.video.v2.net.IqidNetworkProcessor;

public class SecIQ {

    public interface IqidListener {
    }

    /**
     * A component that is null leaves the holder's earlier value in place instead of clearing it.
     */
    public static void init(@NonNull AppComponents components) {
        HttpRequestAdapter httpAdapter = components.httpAdapter;
        if (httpAdapter != null) {
            IqidNetworkProcessor.SingletonHolder.INSTANCE.engine = httpAdapter;
        }
        com.huawei.secure.android.common.util.a_2 secureUtil = components.secureUtil;
        if (secureUtil != null) {
            IqidRequestParams.secureUtil = secureUtil;
        }
        QyContextHolder contextHolder = components.contextHolder;
        if (contextHolder != null) {
            IqidRequestConfig.contextHolder = contextHolder;
        }
        // initFinished is cleared before the IndexedTask built from the components and 1 is
        // submitted, so it reads false from this point on.
        DeviceId.initFinished = Boolean.FALSE;
        ExecutorHolder.getExecutor().submit(new IndexedTask(components, 1));
    }

    public static String getIQID(Context context) {
        return DeviceId.getIQID(context);
    }

    public static String getOAID(Context context) {
        return DeviceId.getOAID(context);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null removes
     * it.
     */
    public static void registerEvt(IqidListener listener) {
        DeviceId.sEvtListener = listener;
        if (DebugLog.enabled) {
            DebugLog.debugFormat("QyContext_BELTERA_DeviceId", "registerEvt:", listener);
        }
    }

    /**
     * The guards run in order: null context, non-main process, a fetch already running, then no
     * attempts left. Each returns without a request and without touching the counter.
     */
    public static void fetchIqidForOaidCheck(Context context) {
        IqidNetworkProcessor processor = IqidNetworkProcessor.SingletonHolder.INSTANCE;
        if (context == null) {
            return;
        }
        if (!ProcessUtil.isMainProcess(context)) {
            if (DebugLog.enabled) {
                DebugLog.debugFormat("QyContext_BELTERA_NetworkProcessor",
                        "fetchIqidForOaidCheck, not main process:" + DeviceIdentity.getProcessName(context));
            }
            return;
        }
        if (IqidNetworkProcessor.fetching) {
            if (DebugLog.enabled) {
                DebugLog.debugFormat("QyContext_BELTERA_NetworkProcessor",
                        "fetchIqidForOaidCheck, isFetchIqidIng " + DeviceIdentity.getProcessName(context));
            }
            return;
        }
        // This is the processor's shared counter. For example, a value of 1 passes here, a
        // connected network lowers it to 0, and the next call then stops at this check.
        AtomicInteger remainingChecks = IqidNetworkProcessor.maxRetryCount;
        if (remainingChecks.get() < 1) {
            if (DebugLog.enabled) {
                DebugLog.debugFormat("QyContext_BELTERA_NetworkProcessor", "fetchIqidForOaidCheck, exceed num:" + remainingChecks);
            }
            return;
        }
        boolean hasNetwork;
        try {
            // "connectivity" is the name of the Context.CONNECTIVITY_SERVICE; any exception is
            // reported and treated as having no network.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                hasNetwork = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            } else {
                hasNetwork = false;
            }
        } catch (Throwable e) {
            CrashReportHandler.report(e);
            hasNetwork = false;
        }
        // only an attempt with a connected network uses up one of the allowed checks
        if (hasNetwork) {
            IqidNetworkProcessor.maxRetryCount.decrementAndGet();
        }
        if (DebugLog.enabled) {
            DebugLog.debugFormat("QyContext_BELTERA_NetworkProcessor", "fetchIqidForOaidCheck, hasNetwork \uff1f ", hasNetwork,
                    " num:" + IqidNetworkProcessor.maxRetryCount);
        }
        // On the main thread the request is posted to the processor's executor as an
        // OaidCheckTask; on any other thread requestIqid is called directly on the current thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            processor.executor.execute(new OaidCheckTask(processor, context));
        } else {
            processor.requestIqid(IqidRequestParams.create(context), context, "from_oaid_check");
        }
    }

    /**
     * Makes the same call that setAllowFetchIqid(context, true) makes after setting the flag.
     */
    public static void fetchIqid(Context context) {
        DeviceId.fetchOaidCert(context);
    }

    public static String getQiyiId(Context context) {
        // AppUtils.useAlternateQiyiId chooses the source: DeviceId builds the id unless it returns
        // true, in which case QyIdProvider supplies it.
        if (!AppUtils.useAlternateQiyiId()) {
            return DeviceId.createQiyiId(context);
        }
        return QyIdProvider.getQiyiId(context);
    }

    public static String getRID(Context context) {
        return DeviceId.getRID(context);
    }

    /**
     * 设置开关
     *
     * @param context
     * @param enabled true 允许联网获取IQID
     *                false 不允许获取IQID
     */
    public static void setAllowFetchIqid(Context context, boolean enabled) {
        // The flag is set before fetchOaidCert runs, so that call already sees the new value;
        // passing false only stores the flag and starts nothing.
        DeviceId.fetchAllowed = enabled;
        if (enabled) {
            DeviceId.fetchOaidCert(context);
        }
    }

    public static String getBaseIQID(Context context) {
        return DeviceId.getBaseIQID(context);
    }
}
