package org.velreren.video.module.fingerprint.exbean;

import android.content.Context;

import com.velreren.security.fingerprint.action.Callback;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * A call to the fingerprint module (e.g. action 101: the cached device fingerprint), with the
 * context to run it in (the application context when none is set) and the callback of an
 * asynchronous answer.
 */
public class FingerPrintExBean extends ModuleBean {
    /** The fingerprint module's id in the high bits of mAction. */
    public static final int MODULE_FINGERPRINT = 46137344;

    public Context context;
    public Callback callBack;

    public FingerPrintExBean(int action) {
        this.mAction = MODULE_FINGERPRINT | (action & ACTION_MASK);
    }
}
