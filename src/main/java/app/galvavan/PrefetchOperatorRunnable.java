/*
 * Runs on a background job and starts the operator-specific number prefetch for one request,
 * routing each operator SDK's answer back into the shared CommonPrefetchCallback through small
 * adapter callbacks. Type 1 resolves an app id and key from a static cached pair before calling
 * its SDK. Type 2 sends either one request or two at once, depending on the package and a remote
 * page flag. Type 3 initializes its SDK lazily and always requests from the main thread. Any other
 * type fails straight away.
 */
package app.galvavan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import cn.com.chinatelecom.gateway.lib.CtAuth;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.common.Logger2;
import app.download3.CtccLoginTraceLogger;
import app.login5.PrefetchSession;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import passport.module.PassportUtil;

public final class PrefetchOperatorRunnable implements Runnable {
   public final MobileLoginManager helper;
   public final Context context;
   public final int simType;
   public final MobileLoginHelper.CommonPrefetchCallback callback;
   public final String phone;

   public PrefetchOperatorRunnable(MobileLoginManager helper, Context context, int simType, MobileLoginHelper.CommonPrefetchCallback callback, String localNumber) {
      this.helper = helper;
      this.context = context;
      this.simType = simType;
      this.callback = callback;
      this.phone = localNumber;
   }

   @Override
   public final void run() {
      MobileLoginHelper.CommonPrefetchCallback callback = this.callback;
      // Other operator types fail synchronously on the job thread; CommonPrefetchCallback then
      // sorts out the timeout and reporting.
      if (this.simType != 1 && this.simType != 2 && this.simType != 3) {
         callback.onFail(null);
      } else {
         if (this.simType == 1) {
            LoginForwardCallback loginForwardCallback = new LoginForwardCallback(this.helper, callback);
            CmccPrefetchListener listener = new CmccPrefetchListener(loginForwardCallback);
            Pair<String, String> appPair = CmccAuthConfig.cachedPair;
            // The cached pair is refreshed when it is null or when either its id or key is
            // invalid, so a partly filled pair is not reused.
            if (appPair != null && !PassportUtils.isInvalidString((String)appPair.first)) {
               Pair<String, String> cachedPair = CmccAuthConfig.cachedPair;
               if (PassportUtils.isInvalidString(cachedPair != null ? (String)cachedPair.second : null)) {
                  CmccAuthConfig.cachedPair = PassportUtil.getAppIdAndKey();
               }
            } else {
               CmccAuthConfig.cachedPair = PassportUtil.getAppIdAndKey();
            }

            appPair = CmccAuthConfig.cachedPair;
            String appId = appPair != null ? (String)appPair.first : null;
            String appKey = appPair != null ? (String)appPair.second : null;
            if (!PassportUtils.isInvalidString(appId) && !PassportUtils.isInvalidString(appKey)) {
               AuthnHelper.getInstance(this.context).getPhoneInfo(appId, appKey, listener);
               return;
            }

            Logger2.log("CmccHelper---> ", "final cmcc appId or appKey is empty ,so return failed");
            // Id or key still invalid after the refresh: the listener is given null instead of
            // calling the SDK, so failure goes through the same path as an SDK result.
            listener.onGetTokenComplete(null);
         } else if (this.simType == 2) {
            // A single type 2 request is made unless the app passes the package check or the page
            // flag is "1". The provider choice is read once from preferences and cached in
            // providerStatus, where -1 means unresolved, "1" maps to 1 and any other value to 0.
            if (!PackageUtils.isQiyiVideo(this.context)) {
               Handler mainHandler = PassportUtils.mainHandler;
               if (!"1".equals(((PassportActionHandler)PassportManager.getConfig()).pingbackTracker.getPageFlag("PSDK_CUCC_PREFETCH_DOUBLE_ANDROID"))) {
                  PrefetchSession pc = PrefetchSession.InstanceHolder.instance;
                  int providerStatus = pc.providerStatus;
                  boolean useUplus = true;
                  if (providerStatus == -1) {
                     String value = ScrollBridgeUtil.getStringConfig("PHA-ADR_PHA-APL_1_MYSDK", "0", "com.iqiyi.passportsdk.SharedPreferences");
                     pc.providerStatus = "1".equals(value) ? 1 : 0;
                  }

                  if (pc.providerStatus != 1) {
                     useUplus = false;
                  }

                  if (useUplus) {
                     CarrierAuth.prefetchPhone(this.phone, new FailForwardCallback(this.helper, callback));
                  } else {
                     UnicomLoginHelper.getPhoneNumber(this.context, this.phone, new LoginResultCallback(this.helper, callback));
                  }

                  return;
               }
            }

            // Both SDK requests run at once and share this one-element array as a mutable holder,
            // which lets their two callbacks coordinate.
            int[] requestState = new int[]{0};
            CarrierAuth.prefetchPhone(this.phone, new SecCuccCallback(this.helper, requestState, callback));
            UnicomLoginHelper.getPhoneNumber(this.context, this.phone, new CuccLoginCallback(this.helper, requestState, callback));
         } else if (this.simType == 3) {
            LoginSuccessCallback loginSuccessCallback = new LoginSuccessCallback(this.helper, callback);
            // Initialization happens once per process, guarded by the static flag.
            if (!CtccLoginHelper.initialized) {
               CtAuth.init(8000, 8000, 10000, new CtccLoginTraceLogger());
               CtccLoginHelper.initialized = true;
            }

            // requestPreAuthCode always runs on the main thread, directly when already there and posted
            // otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
               CtccLoginHelper.requestPreAuthCode(this.context, loginSuccessCallback);
            } else {
               PassportUtils.postToMainThread(() -> {
                  CtccLoginHelper.requestPreAuthCode(context, loginSuccessCallback);
               });
            }
         }
      }

   }
}
