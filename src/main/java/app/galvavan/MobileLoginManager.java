/*
 * Drives mobile number login by SIM type and turns carrier replies into a token for a Callback.
 * loginBySimType either delivers a preset token at once or falls back to one of two paths:
 * prefetching the phone number and then calling attemptSecLogin, or making a "SecCuccLogin"
 * carrier token request. requestAuthToken asks AuthnHelper for a token through a
 * TokenCheckCallback and TokenCallback chain. deliverToken and deliverResult post to
 * GroupTaskRequestUtils.runInBackground, through TokenSuccessTask and DlanIconTask type 0. Shared
 * state is the PrefetchSession singleton and the cached id and key pair in CmccAuthConfig.
 */
package app.galvavan;

import android.content.Context;

import androidx.core.util.Pair;

import app.auth.JsonUtil;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.errorlayer.FeedbackCallback;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.share.GroupTaskRequestUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;

import com.cmic.sso.sdk.auth.AuthnHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import passport.module.PassportUtil;

public final class MobileLoginManager {
   /**
    * Set at construction; the elapsed times in loginBySimType's pingbacks are measured from it.
    */
   public final long startTime = System.currentTimeMillis();

   public final void loginBySimType(Context context, String presetToken, int simtype, Callback callback) {
      // Holds the result of isAccessCodeExpired(); a preset token is considered only when this is
      // false.
      boolean noaccesscodeexpired = MobileLoginHelper.isAccessCodeExpired();
      boolean hasValidToken = false;
      if (!noaccesscodeexpired) {
         // Type 3 needs only a valid preset token, and type 2 with providerType 1 also needs a
         // valid session pToken; any other type never counts as valid.
         if (simtype == 3) {
            hasValidToken = !PassportUtils.isInvalidString(presetToken);
         } else if (simtype == 2) {//simtype == 2
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (session.providerType == 1) {
               hasValidToken = !PassportUtils.isInvalidString(presetToken) && !PassportUtils.isInvalidString(session.pToken);
            } else {
               hasValidToken = !PassportUtils.isInvalidString(presetToken);
            }
         }
      }
      if (hasValidToken){
         long elapsed = System.currentTimeMillis() - startTime;
         LoginState loginState = LoginState.SingletonHolder.INSTANCE;
         PingbackUtils.sendMobileLoginPingback(simtype, 3, 0, elapsed, "0", PrefetchSession.InstanceHolder.instance.getCookieValue());
         deliverToken(presetToken, callback);
         return;
      }

      long elapsed = System.currentTimeMillis() - startTime;
      LoginState loginState = LoginState.SingletonHolder.INSTANCE;
      PrefetchSession session = PrefetchSession.InstanceHolder.instance;
      PingbackUtils.sendMobileLoginPingback(simtype, 3, 1, elapsed, "", session.getCookieValue());
      // The direct carrier request is used only for type 2 with providerType 1 and an unexpired
      // access code; every other case prefetches the phone number first.
      if (noaccesscodeexpired || simtype != 2 || session.providerType != 1) {
         MobileLoginHelper.prefetchPhone(context, new Callback() {
            @Override
            public void onFail(Object result) {
               // Both outcomes of the prefetch continue to attemptSecLogin, so a failed prefetch
               // does not stop the login.
               MobileLoginManager.attemptSecLogin(MobileLoginManager.this, callback);
            }

            @Override
            public void onSuccess(Object result) {
               String phone = (String)result;
               MobileLoginManager.attemptSecLogin(MobileLoginManager.this, callback);
            }
         }, session.getCookieValue(), true);
      } else {
         Callback simCallback = new Callback() {
            @Override
            public void onFail(Object result) {
               LoginState loginState = LoginState.SingletonHolder.INSTANCE;
               // On failure the session's stored accessToken is delivered instead, whatever its
               // value.
               deliverToken(PrefetchSession.InstanceHolder.instance.accessToken, callback);
            }

            @Override
            public void onSuccess(Object result) {
               deliverToken((String)result, callback);
            }
         };
         CarrierAuth.getLoginToken("SecCuccLogin", new AccessCodeCallback(simCallback));
      }
   }

   /**
    * Posting a TokenSuccessTask makes callback.onSuccess(token) run on a background task rather
    * than on the caller's thread.
    */
   public static void deliverToken(String token, Callback callback) {
      GroupTaskRequestUtils.runInBackground(new TokenSuccessTask(token, callback));
   }

   /**
    * A null callback drops the result silently; otherwise DlanIconTask type 0 calls
    * callback.onSuccess(object) in the background.
    */
   public static void deliverResult(MobileLoginManager manager, JSONObject object, Callback callback) {
      if (callback == null) {
         return;
      }
      GroupTaskRequestUtils.runInBackground(new DlanIconTask(0, callback, object));
   }

   /**
    * A new "SecCuccLogin" token is requested only when the session accessToken is invalid and
    * providerType is 1; otherwise the stored token is delivered as it is.
    */
   public static void attemptSecLogin(MobileLoginManager viewTarget, Callback callback) {
      LoginState loginState = LoginState.SingletonHolder.INSTANCE;
      PrefetchSession session = PrefetchSession.InstanceHolder.instance;
      String s = session.accessToken;
      if (PassportUtils.isInvalidString(s) && session.providerType == 1) {
         FeedbackCallback feedbackCallback = new FeedbackCallback(viewTarget, callback);
         CarrierAuth.getLoginToken("SecCuccLogin", new AccessCodeCallback(feedbackCallback));
      } else {
         deliverToken(s, callback);
      }
   }

   /**
    * AuthnHelper reports to a CmccAuthListener built around TokenCheckCallback, which is built
    * around the given TokenCallback; needCheckToken lets TokenCheckCallback retry once on an empty
    * token.
    */
   public final void requestAuthToken(Context context, boolean needCheckToken, TokenCallback callback) {
      TokenCheckCallback authCallback = new TokenCheckCallback(this, needCheckToken, context, callback);
      CmccAuthListener authListener = new CmccAuthListener(authCallback);

      String getAppId;
      String getAppKey;
      // reload the cached app id and key when either part is missing
      if (CmccAuthConfig.cachedPair == null || PassportUtils.isInvalidString((String) CmccAuthConfig.cachedPair.first)
              || PassportUtils.isInvalidString((String) CmccAuthConfig.cachedPair.second)) {
         CmccAuthConfig.cachedPair = PassportUtil.getAppIdAndKey();
      }
      Pair cachedPair = CmccAuthConfig.cachedPair;
      getAppId = cachedPair == null? null : (String) cachedPair.first;
      getAppKey = cachedPair == null? null : (String) cachedPair.second;
      // With no usable id and key, the listener is completed with null at once and no carrier call
      // is made.
      if (PassportUtils.isInvalidString(getAppId) || PassportUtils.isInvalidString(getAppKey)) {
         authListener.onGetTokenComplete(null);
      } else {
         AuthnHelper.getInstance(context).loginAuth(getAppId, getAppKey, authListener);
      }
   }

   /**
    * Turns a raw JSON string result into a token for a Callback<String> and records timing and
    * result stats. Failure is signalled by passing null to the wrapped onSuccess, not by calling
    * its onFail.
    */
   public static final class TokenCallback extends Callback {
      public final Callback<String> callback;
      public final long startTime;//Record a start time; Subtract start time for consuming time calculation;

      public TokenCallback(Callback<String> task) {
         this.callback = task;
         this.startTime = System.currentTimeMillis();
      }

      @Override
      public final void onFail(Object o) {
         // Failures report a null result and the fixed code NET001 before the wrapped callback
         // receives null.
         long forintervaltime = System.currentTimeMillis() - startTime;
         LoginState loginState = LoginState.SingletonHolder.INSTANCE;
         MobileLoginHelper.reportPrefetchResult(null, 1, 3, false, forintervaltime, PrefetchSession.InstanceHolder.instance.getCookieValue());

         LoginStatState.INSTANCE.recordResult("NET001", "empty_msg", "cmcc_token");

         Callback<String> callback = this.callback;
         if (callback != null) {
            callback.onSuccess((String)null);
         }
      }

      @Override
      public final void onSuccess(Object o) {
         String result = (String)o;
         Logger2.log("PsdkMobileLogin--->", result);
         // An invalid input string and, below, a JSON parse error both take the onFail path.
         if (PassportUtils.isInvalidString(result)) {
            this.onFail((Object)null);
         } else {
            try {
               JSONObject jsonobj = new JSONObject(result);
               long forintervaltime = System.currentTimeMillis() - this.startTime;
               LoginState loginState = LoginState.SingletonHolder.INSTANCE;
               MobileLoginHelper.reportPrefetchResult(jsonobj, 1, 3, false, forintervaltime, PrefetchSession.InstanceHolder.instance.getCookieValue());
               // Missing fields default to "", so the wrapped callback can receive an empty token.
               String token = JsonUtil.optStringOr(jsonobj, "token", "");
               String auth_success_code = JsonUtil.optStringOr(jsonobj, "resultCode", "");
               String authTypeDes = JsonUtil.optStringOr(jsonobj, "authTypeDes", "");
               LoginStatState.INSTANCE.recordResult(auth_success_code, authTypeDes, "cmcc_token");
               Callback<String> callback = this.callback;
               if (callback != null) {
                  callback.onSuccess(token);
               }
            } catch (JSONException e) {
               ExceptionUtils2.reportException(e);
               this.onFail((Object)null);
            }
         }
      }
   }
}
