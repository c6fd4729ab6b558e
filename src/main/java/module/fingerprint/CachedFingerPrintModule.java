/*
 * Serves the fingerprint API from the fingerprint manager's cache. Each lookup runs
 * FingerPrintInitializer.init() and then asks FingerPrintManager's singleton for the stored value,
 * using the application context. The request path and the environment-info lookup also check the
 * license, but only when the app's package name equals FingerPrintInitializer.packagePrefix; any
 * other package counts as licensed. Every method here is final, so subclasses can route requests
 * to this behaviour but cannot change it.
 */
package module.fingerprint;

import android.content.Context;

import app.fingerprint2.FingerPrintInitializer;
import app.license.LicenseChecker;

import com.velreren.security.fingerprint.FingerPrintManager;

import debug.DebugLog;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public abstract class CachedFingerPrintModule extends FingerPrintModuleBase {

    /**
     * Reads only what the manager already holds: there is no license check and no network request,
     * and init() runs before the read on every call.
     */
    @Override
    public final String getCachedDfp() {
        Context context = QyContext.getAppContext();
        //init fingerprint
        FingerPrintInitializer.init();
        //fingerprint result
        String result = FingerPrintManager.getInstance().getCachedFingerPrint(context);
        DebugLog.debug("FpOuterUtils-->", "getCachedDfp result is : " + result);

        return result;
    }

    @Override
    public final void getCachedDfpOrDoRequest(final Callback callback) {
        Context context = QyContext.getAppContext();
        // The wrapper forwards success or failure to the caller's callback and also stores a
        // successful result in shared preferences.
        FingerPrintRequestCallback mCallback = new FingerPrintRequestCallback(callback);

        //init fingerprint
        FingerPrintInitializer.init();
        // Starts as true so that packages other than the main one skip the license check entirely.
        boolean isLicensed = true;
        String packageName = QyContext.getAppContext().getPackageName();
        // outside the main package no license check is needed
        if (!FingerPrintInitializer.packagePrefix.equals(packageName)) {
            DebugLog.infoObject("not acme package ,so return true", "FpOuterUtils-->");
        } else {
            // main package: check the license
            isLicensed = LicenseChecker.isLicensed();
        }
        //fingerprint result
        if (!isLicensed) {
            // An unlicensed main package fails here through the wrapper, which passes the message
            // to the caller's onFail; the manager is never asked.
            mCallback.onFailed("user not licensed");
        } else {
            // A licensed caller gets the cached fingerprint or a new request, and the result
            // reaches the caller through mCallback.
            FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, mCallback);
        }
    }

    @Override
    public final void clearDfpCache(final Context context) {
        // reads the package name field; the value is unused
        String packagePrefix = FingerPrintInitializer.packagePrefix;
        // Drops the manager's cached values for the given context; unlike the lookups, it does not
        // call init() first.
        FingerPrintManager.getInstance().clearAllCache(context);
    }

    /**
     * Makes the same init-then-cached-read call as getCachedDfp; only the log message differs.
     */
    @Override
    public final String getSpCachedDfp() {
        Context context = QyContext.getAppContext();
        //init fingerprint
        FingerPrintInitializer.init();
        //fingerprint result
        String result = FingerPrintManager.getInstance().getCachedFingerPrint(context);
        DebugLog.debug("FpOuterUtils-->", "getSpCachedDfp result is : " + result);

        return result;

    }

    @Override
    public final void triggerFpAndGetResult(Context context, String callback) {
        // reads the package name field; the value is unused
        String packagePrefix = FingerPrintInitializer.packagePrefix;
    }

    @Override
    public final String getCachedEnvInfo() {
        Context context = QyContext.getAppContext();
        //init fingerprint
        FingerPrintInitializer.init();
        boolean isLicensed = true;
        String packageName = QyContext.getAppContext().getPackageName();
        // outside the main package no license check is needed
        if (!FingerPrintInitializer.packagePrefix.equals(packageName)) {
            DebugLog.infoObject("not acme package ,so return true", "FpOuterUtils-->");
        } else {
            // main package: check the license
            isLicensed = LicenseChecker.isLicensed();
        }

        // An unlicensed main package gets an empty string, not null, and the manager is not
        // consulted.
        if (!isLicensed) {
            return "";
        }
        String result = FingerPrintManager.getInstance().getCachedEnvInfo(context);

        DebugLog.debug("FpOuterUtils-->", "getCachedEnvInfo result is : " + result);
        return result;
    }

    @Override
    public final JSONObject getCachedAllInfo() {
        // Returns a new empty JSON object every time; no cached data is read.
        return new JSONObject();
    }

}
