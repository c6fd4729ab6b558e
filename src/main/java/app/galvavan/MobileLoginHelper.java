/*
 * Decides whether operator-based mobile login can be offered, runs a phone-number prefetch against
 * the SIM's operator (types 1, 2 and 3), and caches what comes back. prefetchPhoneWithTimeout
 * clears old data, posts a PrefetchOperatorRunnable as a background job and schedules a
 * PrefetchFailRunnable on the main handler for the timeout. A CommonPrefetchCallback receives the
 * operator answer, cancels that timer when the answer is in time, and hands it to
 * handlePrefetchResponse, which stores number, token and expiry in PrefetchSession, LoginState and
 * preferences. isPrefetchAvailable later restores and validates that state, and
 * isAccessCodeExpired clears it once it ages out. LoginState.sceneCode, written by
 * isMobileLoginEnabled or the prefetch, is the operator type that most of these methods read.
 */
package app.galvavan;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.zaldaza.SharedPrefsHelper;
import app.check.AccountInfo;
import app.common.Logger2;
import app.login.lite.LiteBaseFragment;
import app.login.lite.LiteMobileLoginFragment;
import app.login.lite.SmsLoginFragment2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.ItemGDescComparatorCopy;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.unicom.online.account.shield.UniAccountHelper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import login.match.AccountViewUtils;
import login.match.LoginMatchUtil;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

import passport.module.PassportUtil;

public final class MobileLoginHelper {
   /**
    * In-memory copy of the stored prefetch status flag, set by savePrefetchState and by the
    * restore step in isPrefetchAvailable; isPrefetchAvailable trusts it without rereading
    * preferences.
    */
   public static boolean prefetchEnabled;

   /**
    * Per-request state filled in by prefetchPhoneWithTimeout before the job is posted. timeout is
    * compared with the time elapsed since startTime, so an answer that arrives late is still
    * cached and reported, but never delivered to the caller a second time after
    * PrefetchFailRunnable has failed it.
    */
   public static final class CommonPrefetchCallback extends Callback {
      public int simType;
      public long startTime;
      public Callback<String> callback;
      public MobileLoginHelper.PrefetchFailRunnable timeoutRunnable;
      public long timeout;
      public String phone;

      /**
       * A valid number marks the prefetch successful (which also stamps the time), keeps the bare
       * number in LoginState and under two preference keys, saves a "+86 "-prefixed copy, and
       * posts the number to the caller on the main thread. Any other value marks failure, clears
       * the stored number and posts a FailRunnable. The stored state is updated even when callback
       * is null, which is how late answers still fill the cache.
       */
      public static void handlePhoneNumber(String result, Callback callback) {
         if (!PassportUtils.isInvalidString(result)) {
            savePrefetchState(true);
            LoginState.SingletonHolder.INSTANCE.securityPhoneWithArea = result;
            ScrollBridgeUtil.putStringConfig("securityphone_without_area_key", result, "com.iqiyi.passportsdk.SharedPreferences");
            LoginState.saveSecurityPhone("+86 " + result);
            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "sim_card_phone_without_area_key", result, "com.iqiyi.passportsdk.SharedPreferences", false);
            if (callback != null) {
               PassportUtils.postToMainThread(new TypedUiRunnable(0, callback, result));
            }
         } else {
            savePrefetchState(false);
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            LoginState.saveSecurityPhone(null);
            loginState.securityPhoneWithArea = null;
            ScrollBridgeUtil.putStringConfig("securityphone_without_area_key", null, "com.iqiyi.passportsdk.SharedPreferences");
            if (callback != null) {
               PassportUtils.postToMainThread(new FailRunnable(callback));
            }
         }
      }

      /**
       * The pingback is sent first, with strategy 1, for every answer including null. The tag
       * joins "prefetch_" with the current sceneCode, so operator 2 records under "prefetch_2".
       * Success is decided only by whether the number field is valid; the result code is recorded
       * but not checked here.
       */
      public static void handlePrefetchResponse(int simType, JSONObject jsonObject, Callback callback, boolean isExpired, long costTime, String phone) {
         MobileLoginHelper.reportPrefetchResult(jsonObject, simType, 1, isExpired, costTime, phone);
         String tag = "prefetch_" + LoginState.SingletonHolder.INSTANCE.sceneCode;
         if (jsonObject == null) {
            if (callback != null) {
               PassportUtils.postToMainThread(new FailRunnable(callback));
            }

            // A null answer never reaches handlePhoneNumber, so previously stored number and
            // status are left as they were.
            LoginStatState.INSTANCE.recordResult("NET001", "empty_msg", tag);
         } else {
            JSONObject resultData;
            String resultNumber;
            String resultMsg;
            // Type 1 answers carry only the number under "securityphone". No token or expiry is
            // stored, and the provider type is reset to 0.
            if (simType == 1) {
               resultNumber = JsonUtil.optStringOr(jsonObject, "resultCode", "");
               resultMsg = JsonUtil.optStringOr(jsonObject, "desc", "");
               String securityPhone = JsonUtil.optStringOr(jsonObject, "securityphone", "");
               PrefetchSession.InstanceHolder.instance.setProviderType(0);
               handlePhoneNumber(securityPhone, callback);
            } else if (simType == 2) {
               resultNumber = JsonUtil.optStringOr(jsonObject, "resultCode", "");
               resultMsg = JsonUtil.optStringOr(jsonObject, "resultMsg", "");
               int provider = JsonUtil.optIntOr(jsonObject, "provider", 0);
               resultData = JsonUtil.optJsonObject("resultData", jsonObject);
               String mobilePhone = JsonUtil.optStringOr(resultData, "mobile", "");
               String accessCode = JsonUtil.optStringOr(resultData, "accessCode", "");
               int expires = JsonUtil.optIntOr(resultData, "expires", 0);
               String pToken = JsonUtil.optStringOr(resultData, "pToken", "");
               PrefetchSession pc = PrefetchSession.InstanceHolder.instance;
               pc.setAccessToken(accessCode);
               pc.setPToken(pToken);
               pc.cuccExpiresTime = expires;
               SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CUCC_EXPIRES_TIME", expires, "com.iqiyi.passportsdk.SharedPreferences", true);
               pc.setProviderType(provider);
               handlePhoneNumber(mobilePhone, callback);
            } else if (simType == 3) {
               resultData = JsonUtil.optJsonObject("data", jsonObject);
               resultNumber = JsonUtil.optStringOr(jsonObject, "result", "");
               resultMsg = JsonUtil.optStringOr(jsonObject, "msg", "");
               String resultNumber1 = JsonUtil.optStringOr(resultData, "number", "");
               String accessCode = JsonUtil.optStringOr(resultData, "accessCode", "");
               int expiredTime = JsonUtil.optIntOr(resultData, "expiredTime", 0);
               PrefetchSession pc = PrefetchSession.InstanceHolder.instance;
               pc.setAccessToken(accessCode);
               pc.ctccExpiresTime = expiredTime;
               SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CTCC_EXPIRES_TIME", expiredTime, "com.iqiyi.passportsdk.SharedPreferences", true);
               pc.setProviderType(0);
               handlePhoneNumber(resultNumber1, callback);
            } else {
               handlePhoneNumber("", callback);
               resultMsg = "";
               resultNumber = "";
            }

            LoginStatState.INSTANCE.recordResult(resultNumber, resultMsg, tag);
         }
      }

      @Override
      public final void onFail(Object result) {
         long now = System.currentTimeMillis();
         long costTime = (now - this.startTime);
         Logger2.log("MobileLoginHelper-->", "CommonPrefetchMobileCallback onFail");
         boolean isExpired = timeout < (System.currentTimeMillis() - startTime);
         if (!isExpired && callback != null) {
            PassportUtils.mainHandler.removeCallbacks(this.timeoutRunnable);
            handlePrefetchResponse(this.simType, null, this.callback, isExpired, costTime, this.phone);
         } else {
            int simType = this.simType;
            LoginStatistics.sendPrefetchPingback(simType, 1, "", costTime + "", this.phone);
            PingbackUtils.sendMobileLoginPingback(simType, 1, 1, costTime, "", this.phone);
         }
      }

      @Override
      public final void onSuccess(Object result) {
         JSONObject jsonObject = (JSONObject)result;
         long now = System.currentTimeMillis();
         long costTime = now - this.startTime;
         boolean isExpired = this.timeout < System.currentTimeMillis() - this.startTime;
         Logger2.log("MobileLoginHelper-->", "CommonPrefetchMobileCallback is : " + jsonObject + ", isExpired " + isExpired);
         if (!isExpired && this.callback != null) {
            PassportUtils.mainHandler.removeCallbacks(this.timeoutRunnable);
            handlePrefetchResponse(this.simType, jsonObject, this.callback, false, costTime, this.phone);
         } else {
            handlePrefetchResponse(this.simType, jsonObject, null, isExpired, costTime, this.phone);
         }

      }
   }

   /**
    * Posted on the main handler with the prefetch timeout. It runs only if no in-time answer
    * removed it first, and then it fails the caller and sends a pingback with status 19 and a
    * fixed cost of 3000 regardless of the real timeout.
    */
   public static final class PrefetchFailRunnable implements Runnable {
      public int simType;
      public Callback callback;
      public String phone;

      @Override
      public final void run() {
         Callback callback = this.callback;
         if (callback != null) {
            PassportUtils.postToMainThread(new FailRunnable(callback));
         }

         PingbackUtils.sendMobileLoginPingback(simType, 1, 19, 3000L, "", this.phone);
         Logger2.log("MobileLoginHelper-->", "PrefetchFailRunnable callback");
      }
   }

   /**
    * Measures the age of the last successful prefetch from the timestamp written by
    * savePrefetchState; with no stored timestamp the default 0 makes the age huge, so the result
    * is expired. Type 1 allows a fixed 7,200,000 ms (two hours). Types 2 and 3 allow 85% of the
    * stored expiry seconds: an expiry of 3600 gives 3600 × 1000 × 0.85 = 3,060,000 ms, about 51
    * minutes. Any other sceneCode counts as expired. An expired result also clears the cache as a
    * side effect.
    */
   public static boolean isAccessCodeExpired() {
      long lastPrefetchTime = ScrollBridgeUtil.getLongConfig(0L, "IS_PREFETCH_MOBILE_PHONE_OVER", "com.iqiyi.passportsdk.SharedPreferences");
      long timeDiff = System.currentTimeMillis() - lastPrefetchTime;
      boolean isExpired;
      int simOperator = LoginState.SingletonHolder.INSTANCE.sceneCode;
      if (simOperator == 1) {
         isExpired = timeDiff > 7200000L;
      } else if (simOperator == 2) {
         isExpired = timeDiff > PrefetchSession.InstanceHolder.instance.cuccExpiresTime * 1000 * 0.85F;
      } else {
         isExpired = true;
         if (simOperator == 3) {
            isExpired = timeDiff > PrefetchSession.InstanceHolder.instance.ctccExpiresTime * 1000 * 0.85F;
         }
      }

      if (isExpired) {
         clearPrefetchCache();
      }

      Logger2.log("MobileLoginHelper-->", "access code is expires " + isExpired);
      return isExpired;
   }

   /**
    * Resets the in-memory and stored status flag but leaves the success timestamp alone, clears
    * the operator SDK cache only when UnicomLoginHelper.initialized is set, and then wipes the
    * data held in PrefetchSession.
    */
   public static void clearPrefetchCache() {
      savePrefetchState(false);
      if (UnicomLoginHelper.initialized) {
         UniAccountHelper.getInstance().clearCache();
      }

      PrefetchSession.InstanceHolder.instance.clearPrefetchData();
   }

   /**
    * sms=true opens LiteMobileLoginFragment flagged "from_sms_click". Otherwise SMS login opens
    * unless the current fragment is already SmsLoginFragment2. Loading is dismissed on every path.
    */
   public static void goToLoginPage(boolean sms, LanviRioActivity context, LiteBaseFragment fragment) {
      if (sms) {
         AccountViewUtils.hideSoftInputFromActivity(context);
         Bundle bundle = new Bundle();
         bundle.putBoolean("from_sms_click", true);
         LiteMobileLoginFragment.showWithArgs(context, bundle);
      } else if (!(fragment instanceof SmsLoginFragment2)) {
         context.dismissLoading();
         SmsLoginFragment2.openSmsLogin(context);
      }

      context.dismissLoading();
   }

   /**
    * Works in two phases. Restore runs only when the in-memory flag is false but the stored flag
    * is true, a security phone is held, mobile data is on and a SIM is present; it copies the
    * expiry times, token, pToken and provider type from preferences into PrefetchSession. Validate
    * then rejects an expired prefetch and an operator change, each of which clears the cache.
    */
   public static boolean isPrefetchAvailable() {
      if (!prefetchEnabled && ScrollBridgeUtil.getBooleanConfig("PSDK_PREFETCH_STATUS_TAG_SP", "com.iqiyi.passportsdk.SharedPreferences", false)) {
         PrefetchSession pc = PrefetchSession.InstanceHolder.instance;
         String securityPhone = pc.getSecurityPhone();
         if (!PassportUtils.isInvalidString(securityPhone) && PassportUtils.isMobileDataEnabled(QyContext.getAppContext())) {
            if (PassportUtils.hasSimCard(QyContext.getAppContext())) {
               // This rereads the same stored flag the outer condition already found true, so
               // prefetchEnabled becomes true here.
               prefetchEnabled = ScrollBridgeUtil.getBooleanConfig("PSDK_PREFETCH_STATUS_TAG_SP", "com.iqiyi.passportsdk.SharedPreferences", false);
               if (prefetchEnabled) {
                  int cuccExpireTime = ScrollBridgeUtil.getIntConfig(0, "PSDK_PREFETCH_CUCC_EXPIRES_TIME", "com.iqiyi.passportsdk.SharedPreferences");
                  int ctccExpireTime = ScrollBridgeUtil.getIntConfig(0, "PSDK_PREFETCH_CTCC_EXPIRES_TIME", "com.iqiyi.passportsdk.SharedPreferences");
                  String accessCode = ScrollBridgeUtil.getStringConfig("PSDK_PREFETCH_ACCESS_TOKEN_DATA", "", "com.iqiyi.passportsdk.SharedPreferences");
                  String pToken = ScrollBridgeUtil.getStringConfig("PSDK_PREFETCH_P_TOKEN_DATA", "", "com.iqiyi.passportsdk.SharedPreferences");
                  int providerType = ScrollBridgeUtil.getIntConfig(0, "PSDK_PREFETCH_PROVIDER_DATA", "com.iqiyi.passportsdk.SharedPreferences");
                  pc.cuccExpiresTime = cuccExpireTime;
                  // Writing the just-read expiry back to preferences leaves the stored value as it
                  // was.
                  SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CUCC_EXPIRES_TIME", cuccExpireTime, "com.iqiyi.passportsdk.SharedPreferences", true);
                  pc.ctccExpiresTime = ctccExpireTime;
                  SharedPrefsHelper.putIntTo(PassportManager.getAppContext(), "PSDK_PREFETCH_CTCC_EXPIRES_TIME", ctccExpireTime, "com.iqiyi.passportsdk.SharedPreferences", true);
                  pc.setAccessToken(accessCode);
                  pc.setPToken(pToken);
                  pc.setProviderType(providerType);
               }
            }
         }
      }

      if (prefetchEnabled) {
         boolean isExpired = isAccessCodeExpired();
         if (isExpired) {
            Logger2.log("LoginFlow", "prefech time over");
            return false;
         }

         LoginState loginState = LoginState.SingletonHolder.INSTANCE;
         int lastSceneCode = loginState.sceneCode;
         int simOperator = PassportUtils.getCarrierType(PassportManager.getAppContext());
         Logger2.log("MobileLoginHelper-->", "lastSimOperator is: " + lastSceneCode + "simOperator is : " + simOperator);
         // If the prefetch ran on operator 2 and the device now reports 3, the cached token
         // belongs to the old operator. sceneCode is updated to the new type and the cache is
         // cleared.
         if (simOperator != lastSceneCode) {
            loginState.sceneCode = simOperator;
            clearPrefetchCache();
            return false;
         }

         if (lastSceneCode == -1) {
            clearPrefetchCache();
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public static boolean isMobileLoginEnabled(Context context) {
      // Checks run in order and the first failure returns false. The switch-account case returns
      // without a pingback; every later failure sends a page-show pingback with its reason, such
      // as "switch-off1", "4goff" or "nosimcard". Switch defaults fall back to whether the app
      // passes the package check.
      boolean isMobileEnable = PassportManager.isLoggedIn() && SwitchLoginHelper.enabled;
      if (isMobileEnable) {
         Logger2.log("MobileLoginHelper-->", "isMobileSdkEnable return false ,because of switch account ");
         return false;
      } else {
         boolean isMobileLoginOpen = PackageUtils.isQiyiVideoOrLite(QyContext.getAppContext());
         isMobileLoginOpen = ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN", "default_sharePreference", isMobileLoginOpen);
         Logger2.log("MobileLoginHelper-->", "isMobileLoginOpen is " + isMobileLoginOpen);
         if (!isMobileLoginOpen) {
            LoginStatistics.sendPageShowPingback(27, LoginMatchUtil.getLazyValue(), 0L, "", "switch-off1");
            return false;
         } else {
            boolean isMobileNetworkEnable = PassportUtils.isMobileDataEnabled(context);
            Logger2.log("MobileLoginHelper-->", "isMobileNetworkAvailable is " + isMobileNetworkEnable);
            if (!isMobileNetworkEnable) {
               LoginStatistics.sendPageShowPingback(27, LoginMatchUtil.getLazyValue(), 0L, "", "4goff");
               return false;
            } else {
               int simOperatorInfo = PassportUtils.getCarrierType(context);
               if (simOperatorInfo != 1 && simOperatorInfo != 2 && simOperatorInfo != 3) {
                  LoginStatistics.sendPageShowPingback(27, LoginMatchUtil.getLazyValue(), 0L, "", "nosimcard");
                  return false;
               } else {
                  boolean isCMCCLoginOpen;
                  isCMCCLoginOpen = PackageUtils.isQiyiVideoOrLite(QyContext.getAppContext());
                  isCMCCLoginOpen = ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", "default_sharePreference", isCMCCLoginOpen);
                  boolean isCUCCLoginOpen;
                  isCUCCLoginOpen = PackageUtils.isQiyiVideoOrLite(QyContext.getAppContext());
                  isCUCCLoginOpen = ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", "default_sharePreference", isCUCCLoginOpen);
                  boolean isCTCCLoginOpen;
                  isCTCCLoginOpen = PackageUtils.isQiyiVideoOrLite(QyContext.getAppContext());
                  isCTCCLoginOpen = ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", "default_sharePreference", isCTCCLoginOpen);
                  Logger2.log("MobileLoginHelper-->", "isCMCCLoginOpen is " + isCMCCLoginOpen + " isCUCCLoginOpen is " + isCUCCLoginOpen + " isCTCCLoginOpen is " + isCTCCLoginOpen);
                  Logger2.log("MobileLoginHelper-->", "simOperator is : " + simOperatorInfo);
                  // This side effect stores the detected operator for fetchAccessCode,
                  // prefetchPhoneWithTimeout and isAccessCodeExpired, even when the operator's own
                  // switch turns out to be off.
                  LoginState.SingletonHolder.INSTANCE.sceneCode = simOperatorInfo;
                  boolean isTelecomOperator;
                  boolean isUnicomOperator;
                  boolean isMobileOperator;
                  if (simOperatorInfo != 1) {
                     if (simOperatorInfo != 2) {
                        if (simOperatorInfo == 3) {
                           Logger2.log("MobileLoginHelper-->", "get operator from ctcc");
                           if (!isCTCCLoginOpen) {
                              LoginStatistics.sendPageShowPingback(27, 3, 0L, "", "switch-off2");
                           }

                           isMobileOperator = false;
                           isTelecomOperator = isCTCCLoginOpen;
                           isUnicomOperator = false;
                        } else {
                           isMobileOperator = false;
                           isTelecomOperator = false;
                           isUnicomOperator = false;
                        }
                     } else {
                        Logger2.log("MobileLoginHelper-->", "get operator from cucc");
                        if (!isCUCCLoginOpen) {
                           LoginStatistics.sendPageShowPingback(27, 2, 0L, "", "switch-off2");
                        }

                        isMobileOperator = false;
                        isTelecomOperator = false;
                        isUnicomOperator = isCUCCLoginOpen;
                     }
                  } else {
                     Logger2.log("MobileLoginHelper-->", "get operator from cmcc");
                     // Type 1 needs a valid app id and key as well as its switch. The
                     // "switch-off2" pingback is sent only when the switch is off, not when the id
                     // or key is missing.
                     Pair<String, String> result = PassportUtil.getAppIdAndKey();
                     if (!PassportUtils.isInvalidString((String)result.first) && !PassportUtils.isInvalidString((String)result.second)) {
                        isMobileOperator = isCMCCLoginOpen;
                     } else {
                        Logger2.log("MobileLoginHelper-->", "cmcc enable false, appkey or appId is empty");
                        isMobileOperator = false;
                     }

                     if (!isCMCCLoginOpen) {
                        LoginStatistics.sendPageShowPingback(27, 1, 0L, "", "switch-off2");
                     }

                     isTelecomOperator = false;
                     isUnicomOperator = false;
                  }

                  Logger2.log("MobileLoginHelper-->", "isMobileOperator is " + isMobileOperator + " isUnicomOperator is " + isUnicomOperator + " isTelecomOperator is " + isTelecomOperator);
                  // Exactly one of the three flags can be true, the one for the detected operator,
                  // so the result is that operator's switch (plus the id and key check for type
                  // 1).
                  return isMobileOperator || isUnicomOperator || isTelecomOperator;
               }
            }
         }
      }
   }

   /**
    * Uses whatever sceneCode and cookie value are currently stored, without checking them, and
    * runs the request as a "Passport" job with the caller's callback passed through.
    */
   public static void fetchAccessCode(Context context, Callback<String> callback) {
      int simOperator = LoginState.SingletonHolder.INSTANCE.sceneCode;
      String cookieValue = PrefetchSession.InstanceHolder.instance.cookieValue;
      MobileLoginManager helper = new MobileLoginManager();
      JobManagerUtils.postRunnable(new SimLoginTask(helper, context, simOperator, cookieValue, callback), 10000, 0L, "", "Passport");
   }

   public static void loginWithPrefetch(LanviRioActivity context, LiteBaseFragment fragment) {
      // A valid cached prefetch opens the mobile login page at once. isPrefetchAvailable may clear
      // the cache as it decides.
      if (isPrefetchAvailable()) {
         goToLoginPage(true, context, fragment);
         return;
      }

      // No valid cache: a loading indicator is shown and a fresh prefetch starts with the 4000 ms
      // default. Success opens the mobile login page; failure shows a toast and opens SMS login.
      // goToLoginPage dismisses the loading indicator on both paths.
      context.showLoading(context.getString(R.string.psdk_on_loading), true);
      Callback callback = new Callback() {
         @Override
         public final void onFail(Object result) {
            Logger2.log("MobileLoginHelper-->", "lite prefetch phone fail");
            TipHelper.showToast(R.string.psdk_mobile_login_failed, context);
            MobileLoginHelper.goToLoginPage(false, context, fragment);
         }

         @Override
         public final void onSuccess(Object result) {
            MobileLoginHelper.goToLoginPage(true, context, fragment);
         }
      };
      LoginState loginState = LoginState.SingletonHolder.INSTANCE;
      prefetchPhone(context, callback, PrefetchSession.InstanceHolder.instance.getCookieValue(), true);
   }

   public static void prefetchPhone(Context context, Callback<String> callback, String extraInfo, boolean withLocalNumber) {
      // Uses the default timeout of 4000 ms.
      prefetchPhoneWithTimeout(context, 4000L, callback, extraInfo, withLocalNumber);
   }

   public static void prefetchPhoneWithTimeout(Context context, long timeout, Callback<String> callback, String extraInfo, boolean withLocalNumber) {
      // The first guard fails at once only when withLocalNumber is false, the data-only config is
      // on and mobile data is off. The second path needs a SIM and the mobile-login switch. Early
      // failures call onFail directly on the calling thread, unlike the posted main-thread results
      // of a started prefetch; callback may be null.
      if (!withLocalNumber && ScrollBridgeUtil.getBooleanConfig("PASSPORT_MOBILE_LOGIN__DATA", "default_sharePreference", PackageUtils.isQiyiVideoOrLite(context)) && !PassportUtils.isMobileDataEnabled(context)) {
         if (callback != null) {
            callback.onFail(null);
         }

      } else if (PassportUtils.hasSimCard(context) && ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_MOBILE_LOGIN", "default_sharePreference", PackageUtils.isQiyiVideoOrLite(QyContext.getAppContext()))) {
         LoginState loginState = LoginState.SingletonHolder.INSTANCE;
         int simOperator = loginState.sceneCode;
         // A stored sceneCode of 1 to 3 is reused; anything else is detected again and saved.
         if (simOperator != 1 && simOperator != 2 && simOperator != 3) {
            simOperator = PassportUtils.getCarrierType(context);
            loginState.sceneCode = simOperator;
         }

         if (simOperator != 1 && simOperator != 2 && simOperator != 3) {
            if (callback != null) {
               callback.onFail(null);
            }

            String errorCode = "simtype" + simOperator;
            LoginStatistics.sendPageShowPingback(27, LoginMatchUtil.getLazyValue(), 0L, "", errorCode);
         } else {
            // Clearing before a new request keeps an earlier number or token from being mixed with
            // this run, and it also resets prefetchEnabled to false until the answer arrives.
            clearPrefetchCache();
            PingbackUtils.sendMobileLoginPingback(simOperator, 1, 20, 0L, "", extraInfo);
            if (simOperator == 1 || simOperator == 3) {
               LoginStatistics.sendPrefetchPingback(simOperator, 20, "", "", extraInfo);
            }

            // The timer and CommonPrefetchCallback share the same caller callback. The callback
            // cancels the timer when its answer is in time; otherwise the timer fails the caller
            // and the answer only refreshes the cache.
            PrefetchFailRunnable failRunnable = new PrefetchFailRunnable();
            failRunnable.simType = simOperator;
            failRunnable.callback = callback;
            failRunnable.phone = extraInfo;
            long startTime = System.currentTimeMillis();
            CommonPrefetchCallback callback1 = new CommonPrefetchCallback();
            callback1.phone = "";
            callback1.simType = simOperator;
            callback1.timeoutRunnable = failRunnable;
            callback1.startTime = startTime;
            callback1.callback = callback;
            callback1.timeout = timeout;
            MobileLoginManager helper = new MobileLoginManager();
            callback1.phone = extraInfo;
            JobManagerUtils.postRunnable(new PrefetchOperatorRunnable(helper, context, simOperator, callback1, extraInfo), 10000, 0L, "", "Passport");
            // The timer is posted right after the job, so its delay runs from about the same
            // moment as startTime.
            PassportUtils.mainHandler.postDelayed(failRunnable, timeout);
         }
      } else {
         if (callback != null) {
            callback.onFail(null);
         }

      }
   }

   /**
    * Reports elapsed time since startTime with strategy 3 and status 6, using the current
    * sceneCode as the operator type.
    */
   public static void reportCtccPrefetchCost(long startTime) {
      int sceneCode = LoginState.SingletonHolder.INSTANCE.sceneCode;
      String cookieValue = PrefetchSession.InstanceHolder.instance.getCookieValue();
      PingbackUtils.sendMobileLoginPingback(sceneCode, 3, 6, System.currentTimeMillis() - startTime, "", cookieValue);
   }

   /**
    * Treats "103000" or "0" as success (status 0) for every operator type. Any other code gives 8
    * when late and 1 otherwise; for example, a type 3 "0" gives 0, and a late type 1 code of "200"
    * gives 8. Strategy 1 also sends the prefetch pingback, while strategy 3 sends the token
    * pingback only for type 1.
    */
   public static void reportPrefetchResult(JSONObject jsonObject, int simType, int strategy, boolean isExpired, long costTime, String phone) {
      String result;
      if (simType == 1) {
         result = JsonUtil.optStringOr(jsonObject, "resultCode", "");
      } else if (simType == 2) {
         result = JsonUtil.optStringOr(jsonObject, "resultCode", "");
      } else if (simType == 3) {
         result = JsonUtil.optStringOr(jsonObject, "result", "");
      } else {
         result = "";
      }

      int status;
      if (!"103000".equals(result) && !"0".equals(result)) {
         if (isExpired) {
            status = 8;
         } else {
            status = 1;
         }
      } else {
         status = 0;
      }

      PingbackUtils.sendMobileLoginPingback(simType, strategy, status, costTime, result, phone);
      if (strategy == 1) {
         LoginStatistics.sendPrefetchPingback(simType, status, result, costTime + "", phone);
      } else if (strategy == 3 && simType == 1) {
         LoginStatistics.sendPrefetchTokenPingback(1, status, result, costTime + "", phone, "0");
      }

   }

   public static void reportLocalNumberCheck(String localNumber, boolean sendNumber) {
      // Runs only when sendNumber is true. A switch-account record counts as a match when its
      // phone equals the stored session value, or when the prefixed security phone ends with it,
      // as "+86 " plus the number ends with the bare number. One match among all the records is
      // enough.
      if (sendNumber) {
         boolean isLocalSameWithCurrent = false;

         try {
            String lastLoginPhone = PassportUtil.getStoredSessionToken();
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            String securityPhoneNumber = PrefetchSession.InstanceHolder.instance.getSecurityPhone();
            ArrayList infoList = SwitchLoginHelper.SwitchAccountRecords.loadRecords();
            if (infoList.size() > 1) {
               CollectionsKt.sortWith(infoList, new ItemGDescComparatorCopy<>());
            }

            // An empty record list returns without sending any pingback, unlike a thrown
            // exception, which still reports.
            if (PassportUtils.isListEmpty(infoList)) {
               return;
            }

            Iterator iterator = infoList.iterator();

            while(iterator.hasNext()) {
               AccountInfo next = (AccountInfo)iterator.next();
               if (next != null) {
                  String phone = next.phone;
                  if (!PassportUtils.isInvalidString(phone)) {
                     boolean isLocalMatch = false;
                     if (!PassportUtils.isInvalidString(lastLoginPhone) && lastLoginPhone.equals(phone)) {
                        isLocalMatch = true;
                     } else if (!PassportUtils.isInvalidString(securityPhoneNumber) && securityPhoneNumber.endsWith(phone)) {
                        isLocalMatch = true;
                     }

                     if (isLocalMatch) {
                        isLocalSameWithCurrent = true;
                     }
                  }
               }
            }
         } catch (Exception e) {
            // the check is best effort; report what was matched so far
         }

         String code;
         if (isLocalSameWithCurrent) {
            code = "local_number_same";
         } else {
            code = "local_number";
         }

         PingbackUtils.sendLoginEmbedPingback("21", localNumber, code, "");
      }
   }

   /**
    * Reports elapsed time since startTime with strategy 2 and status 0, using the current
    * sceneCode as the operator type.
    */
   public static void reportCuccPrefetchCost(long startTime) {
      int sceneCode = LoginState.SingletonHolder.INSTANCE.sceneCode;
      String cookieValue = PrefetchSession.InstanceHolder.instance.getCookieValue();
      PingbackUtils.sendMobileLoginPingback(sceneCode, 2, 0, System.currentTimeMillis() - startTime, "", cookieValue);
   }

   /**
    * Updates the in-memory and stored flag together. The timestamp is written only on success, so
    * a failure leaves the last success time and isAccessCodeExpired keeps measuring from it.
    */
   public static void savePrefetchState(boolean isSuccess) {
      prefetchEnabled = isSuccess;
      SharedPrefsHelper.putBooleanAsStringTo(PassportManager.getAppContext(), "PSDK_PREFETCH_STATUS_TAG_SP", isSuccess, "com.iqiyi.passportsdk.SharedPreferences", true);
      if (isSuccess) {
         ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "IS_PREFETCH_MOBILE_PHONE_OVER", "com.iqiyi.passportsdk.SharedPreferences");
      }

   }
}
