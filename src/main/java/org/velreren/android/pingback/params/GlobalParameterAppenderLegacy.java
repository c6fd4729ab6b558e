/*
 * Fills a pingback with the common client parameters under the older key names, such as ua_model
 * and net_work in place of model and ntwk. It also adds rn and qyidv2, and leaves out os, osv and
 * citime. The lazily created shared instance, the delegate-then-builtin value sources and the
 * optional hwt, grayv and fold_status keys follow the same scheme as GlobalParameterAppender. The
 * method returns true once it finishes.
 */
package org.velreren.android.pingback.params;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;
import org.velreren.android.pingback.utils.BuiltinParameters;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;
import org.velreren.video.DeviceId;

import pingback2.PingbackNetworkUtils;

public class GlobalParameterAppenderLegacy extends AbstractParameterAppender {

    /**
     * Declared volatile so the double-checked getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile GlobalParameterAppenderLegacy instance;

    public static GlobalParameterAppenderLegacy getInstance() {
        if (instance == null) {
            synchronized (GlobalParameterAppenderLegacy.class) {
                if (instance == null) {
                    instance = new GlobalParameterAppenderLegacy();
                }
            }
        }
        return instance;
    }

    /**
     * Appends the global common parameters in the legacy format.
     * @param pingback the current implementing instance of Pingback
     * @param context the Context
     * @param parameter delegate providing the parameter values
     */
    @Override
    public final boolean appendCustomParameters(@NonNull Pingback pingback, @NonNull Context context, @NonNull ParameterDelegate parameter) {

        String de = parameter.de();
        // rn is the wall-clock millisecond time when these parameters are appended, so it can be
        // later than stime, which is the pingback's creation time.
        String rn = String.valueOf(System.currentTimeMillis());

        Pingback pingbackWithParams = pingback.addParamIfNotContains("p1", parameter.p1())
                .addParamIfNotContains("u", parameter.u())
                .addParamIfNotContains("pu", parameter.pu(), "0")
                .addParamIfNotContains("v", parameter.v())
                .addParamIfNotContains("rn", rn)
                .addParamIfNotContains("de", de)
                .addParamIfNotContains("sid", BuiltinParameters.sid(de))
                .addParamIfNotContains("hu", parameter.huMirror())
                .addParamIfNotContains("mkey", parameter.mkey())
                .addParamIfNotContains("stime", String.valueOf(pingback.getCreateAt()))
                .addParamIfNotContains("mod", parameter.mod())
                .addParamIfNotContains("ua_model", BuiltinParametersInternal.getUaMode());
        NetworkTypeDelegate networkTypeDelegate = PingbackNetworkUtils.delegate;
        // Sent as an empty string when no NetworkTypeDelegate is registered.
        pingbackWithParams.addParamIfNotContains("net_work", networkTypeDelegate == null ? "" : networkTypeDelegate.getNetworkType(context))
                .addParamIfNotContains("qyidv2", parameter.qyidv2())
                .addParamIfNotContains("dfp", parameter.dfp())
                .addParamIfNotContains("iqid", DeviceId.getIQID(context))
                .addParamIfNotContains("biqid", DeviceId.getBaseIQID(context))
                .addParamIfNotContains("re", BuiltinParametersInternal.re()) // resolution
                .addParamIfNotContains("minimode", BuiltinParametersInternal.minimode(context))
                .addParamIfNotContains("fkey", parameter.fkey())
                .addParamIfNotContains("cfg1", parameter.cfg1())
        ;
        // Each optional key is added only when its value is non-empty.
        String hwt = parameter.hwt();
        if (!TextUtils.isEmpty(hwt)) {
            pingback.addParamIfNotContains("hwt", hwt);
        }
        String grayV = parameter.grayv();
        if (!TextUtils.isEmpty(grayV)) {
            pingback.addParamIfNotContains("grayv", grayV);
        }
        String foldStatus = parameter.foldStatus();
        if (!TextUtils.isEmpty(foldStatus)) {
            pingback.addParamIfNotContains("fold_status", foldStatus);
        }

        return true;
    }
}
