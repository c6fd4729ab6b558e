/*
 * Exposes a bound service whose raw Binder answers login-state queries from other apps, chosen by
 * numeric transaction code. Each transaction first passes a caller gate: a signature match against
 * the authorized callers or the authorized list, except code 23, which is allowed only for one
 * package name. Codes 17, 18, 22 and 27 reply at once. Codes 19, 23 and 25 register the caller's
 * binder in the TransactHandler's callback list and post a message (what 1, 2 or 3) so the handler
 * can answer later. Code 21 removes a callback, and onDestroy kills the list.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.common.Logger2;
import zalvofen.PackageNames;
import zalvofen.login.TransactHandler;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import zalvofen.signcheck.CryptoUtils;
import zalvofen.signcheck.SignChecker;
import app.passport.util.PBUtil;

public class ZalvofenService extends Service {
    /**
     * Shared by every binder returned from onBind. Its callbackList holds the callbacks for the
     * deferred codes and is cast to RemoteCallbackList wherever it is used.
     */
    public final TransactHandler handler = new TransactHandler();

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind gets a new anonymous Binder with no interface token check, so callers must
        // write parcels in exactly the layout each case reads.
        return new Binder() {
            @Override
            public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                Logger2.d("onTransact:%s", code);
                Context context = ZalvofenService.this;
                TransactHandler handler = ZalvofenService.this.handler;
                // Callers must be authorized unless the request is the game one (code 23)
                if (!checkCallerPackageSign(context) && (!checkAuthListSign(context) && code != 23)) {
                    Logger2.log("ZalvofenService", "not in authlist and white list and not game");
                    return false;
                }

                // Code 23 is further limited to the caller whose package name equals
                // PackageNames.videoAppPackageName, whatever the signature checks returned.
                if (code == 23) {
                    String callerPackageName = SignChecker.getCallerPackageName(context);
                    if (!PackageNames.videoAppPackageName.equals(callerPackageName)) {
                        return false;
                    }
                }

                switch (code) {
                    case 17:
                        // Handshake: reply with the zalvofen version
                        reply.writeInt(6);
                        break;
                    case 18: {
                        // The request bundle supplies a long id, which is passed to
                        // CryptoUtils.encryptAes together with the user name.
                        long requestId = data.readBundle(ZalvofenObj.class.getClassLoader())
                                .getLong("KEY_ZALVOFEN_REQUEST_ID");
                        ZalvofenObj obj = new ZalvofenObj();
                        obj.isIqiyiLogin = PassportManager.isLoggedIn();
                        // An empty user name is sent as an empty string instead of being
                        // encrypted.
                        if (TextUtils.isEmpty(PBUtil.getUname())) {
                            obj.iqiyiLoginName = "";
                        } else {
                            obj.iqiyiLoginName = CryptoUtils.encryptAes(requestId, PBUtil.getUname());
                        }
                        Bundle bundle = new Bundle();
                        // Version 6 here matches the value the code 17 handshake returns.
                        bundle.putInt("KEY_ZALVOFEN_VERSION", 6);
                        bundle.putParcelable("KEY_ZALVOFEN_OBJ", obj);
                        reply.writeBundle(bundle);
                        break;
                    }
                    case 19: {
                        long requestId = data.readBundle(ZalvofenObj.class.getClassLoader())
                                .getLong("KEY_ZALVOFEN_REQUEST_ID");
                        IBinder binder = data.readStrongBinder();
                        // The callback is registered before message 1 is posted, so the handler
                        // can reach it when it processes the request id later; the reply parcel
                        // stays empty.
                        ZalvofenCallback callback = new ZalvofenCallback(binder);
                        ((RemoteCallbackList) handler.callbackList).register(callback);
                        Message.obtain(handler, 1, Long.valueOf(requestId)).sendToTarget();
                        break;
                    }
                    case 21: {
                        IBinder binder = data.readStrongBinder();
                        ZalvofenCallback callback = new ZalvofenCallback(binder);
                        ((RemoteCallbackList) handler.callbackList).unregister(callback);
                        break;
                    }
                    case 22: {
                        // Replies at once with a login snapshot, using the same four keys that
                        // codes 25 and 27 send.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_INFO_ISLOGIN", PassportManager.isLoggedIn());
                        bundle.putString("KEY_INFO_UID", PBUtil.getUserId4());
                        bundle.putString("KEY_INFO_UNAME", PBUtil.getUname());
                        bundle.putString("KEY_INFO_UICON", PBUtil.getIcon());
                        reply.writeBundle(bundle);
                        break;
                    }
                    case 23: {
                        String callerPackageName = SignChecker.getCallerPackageName(context);
                        IBinder binder = data.readStrongBinder();
                        ZalvofenCallback callback = new ZalvofenCallback(binder);
                        ((RemoteCallbackList) handler.callbackList).register(callback);
                        // The caller's package name becomes the object of message 2, and the
                        // answer goes back later through the registered callback.
                        Message.obtain(handler, 2, callerPackageName).sendToTarget();
                        break;
                    }
                    case 25: {
                        Bundle request = data.readBundle(ZalvofenObj.class.getClassLoader());
                        String agentType = request != null ? request.getString("KEY_CALL_APP_AGENTTYPE") : "";
                        IBinder binder = data.readStrongBinder();
                        ZalvofenCallback callback = new ZalvofenCallback(binder);
                        ((RemoteCallbackList) handler.callbackList).register(callback);
                        String authorizedPackages = ScrollBridgeUtil.getStringConfig("KEY_HAS_AUTHOR_PAKAGE", "",
                                "com.iqiyi.passportsdk.SharedPreferences");
                        // Auth is needed unless the caller's agent type is among the authorized packages
                        boolean needAuth;
                        // The match is a substring test on the stored config string, not an exact
                        // list lookup. Example: with stored "a.b,c.d", agentType "c.d" gives
                        // needAuth false and "x" gives true. An empty stored config or a null
                        // agentType always gives true.
                        if (!TextUtils.isEmpty(authorizedPackages) && (agentType != null && authorizedPackages.contains(agentType))) {
                            needAuth = false;
                        } else {
                            needAuth = true;
                        }
                        Logger2.log("TransactHandler: ", "returnIfNeedAuthMsgToCallApp: " + needAuth);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_INFO_ISLOGIN", PassportManager.isLoggedIn());
                        bundle.putString("KEY_INFO_UID", PBUtil.getUserId4());
                        bundle.putString("KEY_INFO_UNAME", PBUtil.getUname());
                        bundle.putString("KEY_INFO_UICON", PBUtil.getIcon());
                        bundle.putBoolean("KEY_NEED_IQIYI_AUTH", needAuth);
                        // The result is posted as message 3 so the handler delivers it through the
                        // registered callbacks rather than the reply parcel.
                        Message.obtain(handler, 3, bundle).sendToTarget();
                        break;
                    }
                    case 27: {
                        Bundle request = data.readBundle(ZalvofenObj.class.getClassLoader());
                        String agentType = request != null ? request.getString("KEY_CALL_APP_AGENTTYPE") : "";
                        String authorizedPackages = ScrollBridgeUtil.getStringConfig("KEY_HAS_AUTHOR_PAKAGE", "",
                                "com.iqiyi.passportsdk.SharedPreferences");
                        // Applies the same rule as code 25 in one expression, but the result goes
                        // straight into the reply.
                        boolean needAuth = TextUtils.isEmpty(authorizedPackages)
                                || !(agentType != null && authorizedPackages.contains(agentType));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_INFO_ISLOGIN", PassportManager.isLoggedIn());
                        bundle.putString("KEY_INFO_UID", PBUtil.getUserId4());
                        bundle.putString("KEY_INFO_UNAME", PBUtil.getUname());
                        bundle.putString("KEY_INFO_UICON", PBUtil.getIcon());
                        bundle.putBoolean("KEY_NEED_IQIYI_AUTH", needAuth);
                        reply.writeBundle(bundle);
                        break;
                    }
                    default:
                        // Unrecognized codes return false without calling super.onTransact.
                        return false;
                }
                return true;
            }
        };
    }

    // Whether the caller's package and signature are among the authorized callers
    private static boolean checkCallerPackageSign(Context context) {
        // allowAll short-circuits both caller checks.
        if (SignChecker.allowAll) {
            return true;
        }
        ArrayMap<String, CallerInfo> callers = SignChecker.authorizedCallers;
        // An empty map gets one load attempt. It is checked again afterwards, and the caller is
        // rejected if it is still empty.
        if (callers.isEmpty()) {
            Logger2.log("SignChecker: ", "AUTHORIZED_CALLERS is empty, so load cache");
            SignChecker.loadAuthorizedCallers();
        }
        if (callers.isEmpty()) {
            Logger2.log("SignChecker: ", "checkCallerPackageSign:empty");
            return false;
        }
        String callerPackageName = SignChecker.getCallerPackageName(context);
        if (TextUtils.isEmpty(callerPackageName)) {
            return false;
        }
        // The MD5 from getPackageMd5 for the caller's package must equal the apkSign of the entry
        // stored under that same name, so both name and signature have to match.
        String callerPackageSign = SignChecker.getPackageMd5(context, callerPackageName);
        Logger2.d("callerPackageName:%s callerPackageSign:%s", callerPackageName, callerPackageSign);
        if (TextUtils.isEmpty(callerPackageSign)) {
            return false;
        }
        CallerInfo info = callers.get(callerPackageName);
        if (info != null && callerPackageSign.equals(info.apkSign)) {
            return true;
        }
        Logger2.log("SignChecker: ", "callerPackageSign is not in acmevideo app");
        return false;
    }

    // Whether the caller's package and signature are in the authorized app list
    private static boolean checkAuthListSign(Context context) {
        if (SignChecker.allowAll) {
            return true;
        }
        // As in checkCallerPackageSign, an empty list gets one reload attempt, and the caller is
        // rejected if it stays empty.
        if (SignChecker.getAuthorizedList().isEmpty()) {
            Logger2.log("SignChecker: ", "AUTHORIZED_LISTS is empty, so load cache");
            SignChecker.setAuthorizedListToMemory(null);
        }
        if (SignChecker.getAuthorizedList().isEmpty()) {
            Logger2.log("SignChecker: ", "checkAuthListSign:empty");
            return false;
        }
        String callerPackageName = SignChecker.getCallerPackageName(context);
        if (TextUtils.isEmpty(callerPackageName)) {
            return false;
        }
        CallerInfo info = SignChecker.getAuthorizedList().get(callerPackageName);
        // Unlike checkCallerPackageSign, an entry with an empty apkSign is rejected before the
        // caller's signature is computed.
        if (info != null && !TextUtils.isEmpty(info.apkSign)) {
            String callerPackageSign = SignChecker.getPackageMd5(context, callerPackageName);
            Logger2.d("callerPackageName:%s callerPackageSign:%s", callerPackageName, callerPackageSign);
            if (info.apkSign.equals(callerPackageSign)) {
                return true;
            }
        }
        Logger2.log("SignChecker: ", "callerPackageSign is not in app list");
        return false;
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // kill unregisters every callback and makes the list refuse later registrations, so
            // pending remote callers are released when the service stops.
            RemoteCallbackList list = (RemoteCallbackList) handler.callbackList;
            if (list != null) {
                list.kill();
            }
        }
        super.onDestroy();
    }
}
