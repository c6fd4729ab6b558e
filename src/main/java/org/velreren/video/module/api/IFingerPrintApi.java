package org.velreren.video.module.api;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/** The fingerprint module as other modules call it (ModuleManager.getModule("fingerprint", ...)). */
public interface IFingerPrintApi {
    /** The device fingerprint kept from the last request, or empty. */
    String getCachedDfp();

    /** Requests a fresh fingerprint; the scene says what asked for it (e.g. "login_auto"). */
    void triggerFpAndGetResult(Context context, String scene);

    /** The fingerprint kept in the shared preferences, or empty. */
    String getSpCachedDfp();

    /** The device environment info kept with the fingerprint, or empty. */
    String getCachedEnvInfo();

    /** Hands the cached fingerprint to the callback, or requests one when none is kept. */
    void getCachedDfpOrDoRequest(Callback callback);

    /** Drops the kept fingerprint. */
    void clearDfpCache(Context context);

    /** Everything the fingerprint module keeps, as one JSON object. */
    JSONObject getCachedAllInfo();
}
