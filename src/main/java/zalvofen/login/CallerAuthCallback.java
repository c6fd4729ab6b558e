/*
 * Reports the result of a caller's authorization back over the transport, always with transaction
 * code 24. On success the caller key is mapped to a CallerInfo holding the caller's package in
 * both authorized-caller maps, each map is saved as a signed JSON array, and a bundle with code
 * 200 is broadcast. Both failure methods instead send an error bundle, unless SignChecker.allowAll
 * is set, in which case they run the success path.
 */
package zalvofen.login;

import android.os.Bundle;
import android.os.Parcel;

import app.common.Logger2;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;

import zalvofen.signcheck.SignChecker;

import passport.account2.AuthCallback;

public final class CallerAuthCallback implements AuthCallback {

    public final TransactHandler transport;
    public final String callerKey;
    public final String callerPackage;

    public CallerAuthCallback(TransactHandler transport,String callerKey,String callerPackage){
        this.transport = transport;
        this.callerKey = callerKey;
        this.callerPackage = callerPackage;
    }

    @Override
    public final void onFailure(String code, String msg) {
        if (SignChecker.allowAll) {
            Logger2.log("registerGameSign", "skipCheckSign");
            onSuccess();
        } else {
            Parcel data = Parcel.obtain();
            Bundle bundle = new Bundle();
            // Integer.parseInt throws NumberFormatException for a non-numeric code, before
            // anything is broadcast.
            bundle.putInt("code", Integer.parseInt(code));
            bundle.putString("msg", msg);
            data.writeBundle(bundle);
            // The parcel comes from Parcel's pool, so finally hands it back even if the broadcast
            // throws.
            try {
                transport.broadcastToCallbacks(data, 24);
            } finally {
                data.recycle();
            }
        }
    }

    @Override
    public final void onFailed2() {
        if (SignChecker.allowAll) {
            Logger2.log("registerGameSign", "skipCheckSign");
            onSuccess();
        } else {
            Parcel data = Parcel.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("msg", "neterr");
            data.writeBundle(bundle);
            try {
                transport.broadcastToCallbacks(data, 24);
            } finally {
                data.recycle();
            }
        }
    }

    @Override
    public final void onSuccess() {
        CallerInfo e = new CallerInfo();
        e.apkName = callerPackage;

        SignChecker.authorizedCallers.put(callerKey, e);
        // The whole map is re-serialized after each put, so the saved array matches the map in
        // memory.
        SignChecker.saveSignedArray("ZALVOFEN_KEY_AUTHORIZED_CALLERS", SignChecker.callers2JsonArray(SignChecker.authorizedCallers));
        SignChecker.authorizedCallersForGame.put(callerKey, e);
        SignChecker.saveSignedArray("ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME", SignChecker.callers2JsonArray(SignChecker.authorizedCallersForGame));

        Parcel data = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("code", 200);
        data.writeBundle(bundle);
        try {
            transport.broadcastToCallbacks(data, 24);
        } finally {
            data.recycle();
        }
    }
}
