/*
 * Fills a pingback with the common client parameters: identity and version values from the
 * ParameterDelegate, session values (sid, citime) and device facts (model, resolution, OS version,
 * ids, mini mode) from BuiltinParametersInternal, and the network type from the registered
 * NetworkTypeDelegate. One shared instance is created lazily through double-checked locking on the
 * class. Three optional keys are added only when their values are non-empty, and the method
 * returns true once it finishes.
 */
package org.velreren.android.pingback.params;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

import pingback2.PingbackNetworkUtils;

public class GlobalParameterAppender extends AbstractParameterAppender {

    /**
     * Declared volatile so the double-checked getInstance never sees a partly built instance from
     * another thread.
     */
    public static volatile GlobalParameterAppender instance;

    public static GlobalParameterAppender getInstance() {
        if (instance == null) {
            synchronized (GlobalParameterAppender.class) {
                if (instance == null) {
                    instance = new GlobalParameterAppender();
                }
            }
        }
        return instance;
    }

    /**
     * Appends the global common parameters.
     * @param pingback the current implementing instance of Pingback
     * @param context the Context
     * @param parameter delegate providing the parameter values
     */
    @Override
    public final boolean appendCustomParameters(@NonNull Pingback pingback, @NonNull Context context, @NonNull ParameterDelegate parameter) {
        // Read once and used for both "de" and "sid", so the sid prefix matches the de value sent.
        // For example, de "ab12" with session sequence 3 gives sid "ab12.3".
        String de = parameter.de();
        Pingback pingbackWithParams = pingback.addParamIfNotContains("p1", parameter.p1())
                .addParamIfNotContains("u", parameter.u())
                .addParamIfNotContains("pu", parameter.pu(), "0")
                .addParamIfNotContains("v", parameter.v())
                .addParamIfNotContains("de", de)
                .addParamIfNotContains("sid", BuiltinParametersInternal.sid(de))
                .addParamIfNotContains("hu", parameter.hu())
                .addParamIfNotContains("mkey", parameter.mkey())
                .addParamIfNotContains("stime", String.valueOf(pingback.getCreateAt()))
                .addParamIfNotContains("mod", parameter.mod())
                .addParamIfNotContains("model", BuiltinParametersInternal.model());
        NetworkTypeDelegate networkTypeDelegate = PingbackNetworkUtils.delegate;
        // With no NetworkTypeDelegate registered, ntwk is sent as an empty string.
        pingbackWithParams.addParamIfNotContains("ntwk", networkTypeDelegate == null ? "" : networkTypeDelegate.getNetworkType(context))
                .addParamIfNotContains("dfp", parameter.dfp())
                .addParamIfNotContains("iqid", BuiltinParametersInternal.iqid(context))
                .addParamIfNotContains("biqid", BuiltinParametersInternal.biqid(context))
                .addParamIfNotContains("re", BuiltinParametersInternal.re()) // resolution
                .addParamIfNotContains("minimode", BuiltinParametersInternal.minimode(context))
                .addParamIfNotContains("os", "android")
                .addParamIfNotContains("osv", BuiltinParametersInternal.osv())
                .addParamIfNotContains("citime", String.valueOf(BuiltinParametersInternal.citime()))
                .addParamIfNotContains("fkey", parameter.fkey())
                .addParamIfNotContains("cfg1", parameter.cfg1())
        ;
        // hwt, grayv and fold_status are skipped when null or empty, so they are absent rather
        // than blank.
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
