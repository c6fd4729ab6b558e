package org.velreren.video.module.api;

import android.content.Context;

/** The fingerprint module as other modules call it (ModuleManager.getModule("fingerprint", ...)). */
public interface IFingerPrintApi {
    /** The device fingerprint kept from the last request, or empty. */
    String getCachedDfp();

    /** Requests a fresh fingerprint; the scene says what asked for it (e.g. "login_auto"). */
    void triggerFpAndGetResult(Context context, String scene);
}
