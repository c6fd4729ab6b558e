/*
 * Lets this app read login information from another installed app through a bound service.
 * selectZalvofenPackage picks the target package and stores it in the shared PrefetchSession
 * singleton. bindZalvofenService, fetchLoginInfo and startLoginTransferActivity all read it from
 * there, so the selection must run first; silentLogin runs it and then calls fetchLoginInfo. A
 * candidate is either the fixed video app package or an authorized-list entry that passes the
 * signature, service and minimum-version checks. fetchLoginInfo asks the service for its protocol
 * version and picks the binder transaction to use based on it.
 */
package zalvofen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.input.internal.x0_2;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenCallback;
import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import account.auth.ZalvofenRouteCallback;
import callback.BundleCallback;
import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.share.ui.ZalvofenCallback2;
import app.passport.util.PassportManager;
import app.passport.login.PassportUtils;
import app.privacy.DeviceIdentity;
import device.ResultCallback;
import app.login5.PrefetchSession;
import zalvofen.signcheck.CryptoUtils;
import zalvofen.signcheck.SignChecker;

import java.security.SecureRandom;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;


public final class ZalvofenSdk {
    /**
     * Binds to the zalvofen service in the package chosen by selectZalvofenPackage. Returns
     * false without trying when no valid package is stored, and also on any bind exception.
     */
    public static boolean bindZalvofenService(ServiceConnection serviceConnection) {
        // selectZalvofenPackage stores the empty string when no candidate qualifies, so this check
        // catches the case where nothing was selected.
        if (PassportUtils.isInvalidString(PrefetchSession.InstanceHolder.instance.packageName)) {
            return false;
        }
        try {
            String packageName = PrefetchSession.InstanceHolder.instance.packageName;
            // The intent is made explicit by setting both the action and the service component in
            // the selected package.
            Intent intent = new Intent("iqiyi.intent.action.passport.ZalvofenService");
            intent.setPackage(packageName);
            intent.setClassName(packageName, "com.iqiyi.passportsdk.zalvofen.core.ZalvofenService");
            // Starting the service is a separate attempt; if it throws, the exception is only
            // reported and the bind below still runs.
            try {
                PassportManager.getAppContext().startService(intent);
            } catch (IllegalArgumentException | IllegalStateException | SecurityException tr) {
                ExceptionUtils2.reportException(tr);
            }
            // On API 34 and later the bind flags come from x0_2.a(); earlier releases pass 1,
            // which is Context.BIND_AUTO_CREATE.
            boolean bindService = Build.VERSION.SDK_INT >= 34 ? PassportManager.getAppContext().bindService(intent, serviceConnection, x0_2.a()) : PassportManager.getAppContext().bindService(intent, serviceConnection, 1);
            // A false result is only logged here; returning it lets fetchLoginInfo signal
            // completion itself.
            if (!bindService) {
                Logger2.log("ZalvofenSdk", "getIqiyiLoginInfo: bindZalvofenService failed-> unbind");
            }
            return bindService;
        } catch (IllegalArgumentException | IllegalStateException | SecurityException th) {
            Logger2.log("ZalvofenSdk", "bindZalvofenService exception");
            ExceptionUtils2.reportNamedException("ZalvofenSdk", th);
            return false;
        }
    }

    /**
     * Binds to the selected package's service and, once connected, reads the protocol version with
     * transaction 17 before choosing a query. When a login bundle is read directly, bundleCallback
     * gets onResult with it. When the version, the transaction or the bundle is missing,
     * bundleCallback gets onComplete after unbinding. For version 5 the reply goes to a
     * ZalvofenCallback binder instead.
     */
    public static void fetchLoginInfo(@NonNull BundleCallback bundleCallback) {
        // The anonymous connection is itself the object to unbind, which is why unbindAndComplete
        // passes this.
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                unbindAndComplete();
            }

            // The finally block calls onComplete even when unbinding throws, so a failed unbind
            // still ends the request for the caller.
            public final void unbindAndComplete() {
                try {
                    PassportManager.getAppContext().unbindService(this);
                } catch (IllegalArgumentException | IllegalStateException | SecurityException tr) {
                    ExceptionUtils2.reportNamedException("ZalvofenSdk", tr);
                } finally {
                    bundleCallback.onComplete();
                }
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // version stays 0 when transaction 17 fails or throws, which leads to the early
                // exit below.
                int version = 0;
                Parcel versionData = Parcel.obtain();
                Parcel versionReply = Parcel.obtain();
                try {
                    // Transaction 17 sends an empty parcel, and its reply holds the protocol
                    // version as an int.
                    boolean transact = iBinder.transact(17, versionData, versionReply, 0);
                    Logger2.log("ZalvofenSdk", "getIqiyiZalvofenVersion result is " + transact);
                    if (transact) {
                        version = versionReply.readInt();
                    }
                } catch (RemoteException th) {
                    ExceptionUtils2.reportNamedException("ZalvofenSdk", th);
                } finally {
                    versionData.recycle();
                    versionReply.recycle();
                }
                // For example, a version of 0 ends here with an unbind and onComplete. A version
                // of 6 or more queries for a bundle, 5 uses a callback binder, and 1 to 4 use a
                // request id.
                if (version < 1) {
                    Logger2.log("ZalvofenSdk", "iqiyiZalvofenVersion < 1, so failed");
                    unbindAndComplete();
                    return;
                }
                Parcel data = Parcel.obtain();
                Bundle bundle = null;
                if (version >= 6) {
                    Parcel reply = Parcel.obtain();
                    Bundle request = new Bundle();
                    PassportManager.getLoginManager().getClass();
                    // The caller's agent type is sent as the fixed string "929" inside the request
                    // bundle.
                    request.putString("KEY_CALL_APP_AGENTTYPE", "929");
                    data.writeBundle(request);
                    try {
                        // Transaction 27 returns the login bundle in the reply; the ZalvofenObj
                        // class loader lets that bundle hold ZalvofenObj parcelables.
                        if (iBinder.transact(27, data, reply, 0)) {
                            bundle = reply.readBundle(ZalvofenObj.class.getClassLoader());
                        }
                    } catch (RemoteException e) {
                        ExceptionUtils2.reportException(e);
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    // On success the service is unbound without calling onComplete, so the caller
                    // sees either a result or a completion from this branch.
                    if (bundle != null) {
                        bundleCallback.onResult(bundle);
                        PassportManager.getAppContext().unbindService(this);
                    } else {
                        unbindAndComplete();
                    }
                } else if (version >= 5) {
                    Bundle request = new Bundle();
                    PassportManager.getLoginManager().getClass();
                    request.putString("KEY_CALL_APP_AGENTTYPE", "929");
                    data.writeBundle(request);
                    // Version 5 is asynchronous: the request carries a ZalvofenCallback binder set
                    // up with bundleCallback, and transaction 25 is sent with no reply parcel.
                    ZalvofenCallback zalvofenCallback = new ZalvofenCallback(this, iBinder);
                    zalvofenCallback.setUserInfoWithIqiyiAuthCallback(bundleCallback);
                    data.writeStrongBinder(zalvofenCallback);
                    try {
                        // Only a failed or throwing send completes here; a successful send returns
                        // without calling bundleCallback in this method.
                        if (!iBinder.transact(25, data, null, 0)) {
                            Logger2.log("ZalvofenSdk", "transact failed, so return");
                            unbindAndComplete();
                        }
                    } catch (RemoteException e) {
                        ExceptionUtils2.reportException(e);
                        unbindAndComplete();
                    } finally {
                        data.recycle();
                    }
                } else {
                    Parcel requestData = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The request id is a fixed offset plus a random int, so it lies within
                        // 2^31 of that offset. For versions 1 and 2 it is also the key used to
                        // decrypt the returned user name.
                        long requestId = 1234567887654321L + new SecureRandom().nextInt();
                        // Versions 1 and 2 send the id in a bundle with transaction 18 and unpack
                        // a ZalvofenObj. Versions 3 and 4 send an empty parcel with transaction 22
                        // and take the reply bundle as it is.
                        if (version < 3) {
                            Bundle request = new Bundle();
                            request.putLong("KEY_ZALVOFEN_REQUEST_ID", requestId);
                            requestData.writeBundle(request);
                            if (iBinder.transact(18, requestData, reply, 0)) {
                                Bundle readBundle = reply.readBundle(ZalvofenObj.class.getClassLoader());
                                ZalvofenObj zalvofenObj = readBundle != null ? (ZalvofenObj) readBundle.getParcelable("KEY_ZALVOFEN_OBJ") : null;
                                if (zalvofenObj != null) {
                                    // Builds a bundle from the login flag and the user name, which
                                    // is decrypted with the same request id that was sent.
                                    Bundle loginInfo = new Bundle();
                                    loginInfo.putBoolean("KEY_INFO_ISLOGIN", zalvofenObj.isIqiyiLogin);
                                    loginInfo.putString("KEY_INFO_UNAME", CryptoUtils.decryptAes(requestId, zalvofenObj.iqiyiLoginName));
                                    bundle = loginInfo;
                                }
                            }
                        } else if (iBinder.transact(22, requestData, reply, 0)) {
                            bundle = reply.readBundle(ZalvofenObj.class.getClassLoader());
                        }
                        // The return after onResult skips unbindAndComplete, so onComplete does
                        // not follow a delivered result.
                        if (bundle != null) {
                            bundleCallback.onResult(bundle);
                            PassportManager.getAppContext().unbindService(this);
                            return;
                        }
                        unbindAndComplete();
                    } catch (RemoteException e) {
                        ExceptionUtils2.reportNamedException("ZalvofenSdk", e);
                        unbindAndComplete();
                    } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
                        ExceptionUtils2.reportNamedException("ZalvofenSdk", e);
                    } finally {
                        requestData.recycle();
                        reply.recycle();
                    }
                }
            }
        };
        // When bindService returns false no connection callback arrives, so completion is
        // signalled here instead.
        if (!bindZalvofenService(serviceConnection)) {
            Logger2.log("ZalvofenSdk", "bindZalvofenService: unbind so failed");
            bundleCallback.onComplete();
        }
    }

    /**
     * A null callback turns the failure into a no-op; str may be null and is passed on unchanged.
     */
    public static void notifyFailed(String str, ResultCallback resultCallback) {
        if (resultCallback != null) {
            resultCallback.onFailed(str);
        }
    }

    /**
     * The fixed video app package passes without checks. Any other package needs an installed
     * version name and an entry in the authorized list. Its version must then be at or above that
     * entry's miniVersion.
     */
    public static boolean isVersionCompatible(Activity activity, String str) {
        if (PackageNames.videoAppPackageName.equals(str)) {
            return true;
        }
        if (PassportUtils.isInvalidString(str)) {
            return false;
        }
        PackageInfo packageInfo = DeviceIdentity.getPackageInfo(128, activity, str);
        if (packageInfo != null && !StringUtils.isEmpty(packageInfo.versionName)) {
            CallerInfo callerInfo = SignChecker.getAuthorizedList().get(str);
            if (callerInfo != null) {
                String versionName = packageInfo.versionName;
                String minVersion = callerInfo.miniVersion;
                boolean versionInvalid = PassportUtils.isInvalidString(versionName);
                boolean minVersionInvalid = PassportUtils.isInvalidString(minVersion);
                // Compares the installed version with the minimum version, segment by segment
                int result = -1;
                // An installed version with no valid minimum counts as compatible. An invalid
                // installed version keeps result at -1 and is rejected.
                if (!versionInvalid && minVersionInvalid) {
                    result = 1;
                } else if (!versionInvalid) {
                    try {
                        String[] parts = versionName.split("\\.");
                        String[] minParts = minVersion.split("\\.");
                        int index = 0;
                        // For example, "10.2.1" against "10.3" returns false at the second part
                        // because 2 < 3. "10.3.1" against "10.3" ties on both shared parts and
                        // returns true for its extra part. Equal strings set result to 0 and pass.
                        while (index < parts.length && index < minParts.length) {
                            int part = NumberUtils.parseInt(parts[index]);
                            int minPart = NumberUtils.parseInt(minParts[index]);
                            if (part < minPart) {
                                return false;
                            }
                            if (part > minPart) {
                                return true;
                            }
                            index++;
                        }
                        if (parts.length > index) {
                            return true;
                        }
                        if (minParts.length > index) {
                            return false;
                        }
                        result = 0;
                    } catch (NumberFormatException e) {
                        DebugLog.infoObject(e, "ZalvofenSdk");
                        result = versionName.compareTo(minVersion);
                    }
                }
                return result >= 0;
            }
        }
        return false;
    }

    /**
     * Rejects an empty name, this app's own package, and any package that fails the signature
     * check. After that, at least one service must resolve for the explicit zalvofen intent.
     */
    public static boolean isZalvofenServiceAvailable(Activity activity, String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        if (str.equals(activity.getPackageName())) {
            Logger2.log("ZalvofenSdk", "is self package ,so return false");
            return false;
        } else if (!SignChecker.checkCallerSign(activity, str)) {
            Logger2.log("ZalvofenSdk", str + " package is not release sign ,so return false");
            return false;
        } else {
            Intent intent = new Intent("iqiyi.intent.action.passport.ZalvofenService");
            intent.setPackage(str);
            intent.setClassName(str, "com.iqiyi.passportsdk.zalvofen.core.ZalvofenService");
            List<ResolveInfo> queryIntentServices = activity.getPackageManager().queryIntentServices(intent, 64);
            boolean matching = queryIntentServices != null && queryIntentServices.size() > 0;
            Logger2.log("ZalvofenSdk", "getZalvofenServiceIntent is matching? " + matching);
            return matching;
        }
    }

    /**
     * Stores the chosen package in PrefetchSession. It first tries the fixed video app package if
     * its service is available. Otherwise it takes the first authorized entry whose apkName passes
     * both the service check and the version check, in the order the map iterates. If nothing
     * qualifies it stores the empty string.
     */
    public static void selectZalvofenPackage(Activity activity) {
        String str = PackageNames.videoAppPackageName;
        if (isZalvofenServiceAvailable(activity, str)) {
            PrefetchSession.InstanceHolder.instance.packageName = str;
            return;
        }
        try {
            for (Map.Entry<String, CallerInfo> entry : SignChecker.getAuthorizedList().entrySet()) {
                CallerInfo value = entry.getValue();
                if (value != null && isZalvofenServiceAvailable(activity, value.apkName) && isVersionCompatible(activity, value.apkName)) {
                    PrefetchSession.InstanceHolder.instance.packageName = value.apkName;
                    return;
                }
            }
        } catch (ConcurrentModificationException th) {
            ExceptionUtils2.reportException(th);
            PrefetchSession.InstanceHolder.instance.packageName = "";
        }
        // This runs when no entry matched, so a package chosen by an earlier call does not survive
        // a failed selection.
        PrefetchSession.InstanceHolder.instance.packageName = "";
    }

    /**
     * Attempts a silent login only for a caller with an activity and only while no one is logged
     * in. It fails through the route callback when a user is already logged in or when no package
     * qualifies. It also fails when checkLogoutCount is true and the stored logout count is above
     * 0. Otherwise it fetches login info, with ZalvofenCallback2 handling the result.
     */
    public static void silentLogin(Activity activity, boolean checkLogoutCount, ZalvofenRouteCallback zalvofenRouteCallback) {
        if (activity == null) {
            // A null activity is rejected by throwing rather than through the callback.
            throw new RuntimeException("法务要求静默要有UI，ZalvofenSdk.silentLogin()默认不能使用，请使用InterflowActivity.silentLogin(activity)");
        } else if (PassportManager.isLoggedIn()) {
            if (zalvofenRouteCallback != null) {
                zalvofenRouteCallback.onFailed("already login");
            }
        } else {
            // The selection must run before reading session.packageName, since it overwrites any
            // earlier value.
            selectZalvofenPackage(activity);
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (PassportUtils.isInvalidString(session.packageName)) {
                notifyFailed(session.packageName + " not support", zalvofenRouteCallback);
                return;
            }
            // Reads ACTIVE_LOGOUT_COUNT from the passport preferences config; with
            // checkLogoutCount set, any positive count blocks the attempt.
            if (checkLogoutCount && ScrollBridgeUtil.getIntConfig(0, "ACTIVE_LOGOUT_COUNT", "com.iqiyi.passportsdk.SharedPreferences") > 0) {
                notifyFailed("user logout > 0, so not silentLogin", zalvofenRouteCallback);
                return;
            }
            fetchLoginInfo(new ZalvofenCallback2(activity, zalvofenRouteCallback));
        }
    }

    /**
     * Launches the transfer activity of the selected package after re-checking its signature.
     * Returns false without launching if that check fails. The answer returns to zalvofenActivity
     * with request code 11.
     */
    public static boolean startLoginTransferActivity(Activity zalvofenActivity, long requestId, boolean needCheckAuth) {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        if (!SignChecker.checkCallerSign(zalvofenActivity, session.packageName)) {
            Logger2.log("ZalvofenSdk", "startIqiyiLoginActivity > checkIqiyiSign failed");
            return false;
        }
        Intent intent = new Intent();
        intent.setPackage(session.packageName);
        intent.setClassName(session.packageName, "org.velreren.android.video.ui.account.zalvofen.ZalvofenTransferActivity");
        // Advertises zalvofen protocol version 6 to the other app.
        intent.putExtra("EXTRA_ZALVOFEN_VERSION", 6);
        // These extras identify the calling package, the request id and the calling activity's
        // class to the other app.
        intent.putExtra("EXTRA_ZALVOFEN_PACKAGE", zalvofenActivity.getPackageName());
        intent.putExtra("EXTRA_ZALVOFEN_REQUEST_ID", requestId);
        intent.putExtra("EXTRA_ZALVOFEN_ENTRY", zalvofenActivity.getComponentName().getClassName());
        PassportManager.getLoginManager().getClass();
        intent.putExtra("EXTRA_ZALVOFEN_AGENTTYPE", "929");
        // needCheckAuth is forwarded unchanged under the KEY_NEED_CHECK_IQIYI_AUTH extra.
        intent.putExtra("KEY_NEED_CHECK_IQIYI_AUTH", needCheckAuth);
        zalvofenActivity.startActivityForResult(intent, 11);
        return true;
    }
}
