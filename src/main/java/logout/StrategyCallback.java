/*
 * Parses a logout strategy response into cached settings and a dialog dispatch. A response is used
 * only when code is "0", content holds "strategy", and that object has an entry for the logout
 * key. Any failed check or parse exception goes to onFail, which posts FailCallbackRunnable so the
 * ReasonCallback reports with an empty message. On success it caches login style, reason map,
 * marketing info and risk-logout expiry, then posts a GenerateDispatchTask with the chosen style
 * and the ReasonCallback.
 */
package logout;

import app.auth.JsonUtil;
import app.zaldaza.SharedPrefsHelper;
import app.dialog.LogoutPopManager;
import app.passport.login.PassportUtils;

import com.iqiyi.evvolio.publish.generate.GenerateDispatchTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public final class StrategyCallback extends Callback {

  public final int scene;
  public final ReasonCallback callback;

  public StrategyCallback(int scene, ReasonCallback callback) {
    this.scene = scene;
    this.callback = callback;
  }

  @Override
  public final void onFail(Object o) {
    FailCallbackRunnable runnable = new FailCallbackRunnable(this.callback);
    PassportUtils.postToMainThread(runnable);
  }

  @Override
  public final void onSuccess(Object content) {
    String jsonString = (String) content;
    String rechargeAlertBanner = "";
    try {
      JSONObject jsonObject = new JSONObject(jsonString);

      String code = JsonUtil.optStringOr(jsonObject, "code", "");
      JSONObject contentObject = JsonUtil.optJsonObject("content", jsonObject);

      // All three must hold; e.g. code "1", or content without "strategy", fails before anything
      // is cached.
      if (!"0".equals(code) || contentObject == null || !contentObject.has("strategy")) {
        onFail(null);
        return;
      }

      JSONObject strategyObj =
          JsonUtil.optJsonObject("PHA-ADR_PHA-APL_1_logout", JsonUtil.optJsonObject("strategy", contentObject));

      // No object under the logout key means there is no strategy to apply.
      if (strategyObj == null) {
        onFail(null);
        return;
      }

      JSONArray resourceArray = JsonUtil.optJsonArray("resource", strategyObj);
      String abValue = JsonUtil.optStringOr(strategyObj, "ab_value", "");
      JSONObject sceneStyle = JsonUtil.optJsonObject("scene_style", strategyObj);
      JSONObject loginStyle = JsonUtil.optJsonObject("login_style", strategyObj);

      // Missing fields fall back to 0, except cache_login_num, which defaults to 1.
      int riskLogoutFlag = JsonUtil.optIntOr(strategyObj, "risk_logout_data", 0);
      int cacheDays = JsonUtil.optIntOr(strategyObj, "cache_risk_logout", 0);
      int cacheLoginNum = JsonUtil.optIntOr(strategyObj, "cache_login_num", 1);
      int closeLoginModule = JsonUtil.optIntOr(strategyObj, "close_login_module", 0);

      // The -1 default lies outside 0 to 4, so without a pop_style only ab_value can make the
      // response usable.
      int popStyle = JsonUtil.optIntOr(sceneStyle, "pop_style", -1);

      // Cached before the validity check below, so the login style is kept even when the response
      // is then rejected.
      if (loginStyle != null) {
        LogoutPopManager.cacheDialogInfo(loginStyle, cacheDays, this.scene, cacheLoginNum);
      }

      // Usable only if ab_value is "0" or "1" or pop_style is 0 to 4; e.g. ab_value "2" with
      // pop_style 5 fails, while ab_value "2" with pop_style 3 passes.
      if (!"1".equals(abValue) && !"0".equals(abValue) && (popStyle < 0 || popStyle > 4)) {
        onFail(null);
        return;
      }

      // The array is stored as JSON text, then reloaded into the in-memory reason map and marked
      // loaded; a missing or empty array leaves the earlier cache as it was.
      if (resourceArray != null && resourceArray.length() > 0) {
        String reasonMapJson = resourceArray.toString();
        SharedPrefsHelper.putStringTo(
            QyContext.getAppContext(),
            "SP_LOGOUT_REASON_MAP",
            reasonMapJson,
            "com.iqiyi.passportsdk.SharedPreferences",
            false);
        LogoutPopManager.loadReasonMap();
        LogoutPopManager.reasonMapCacheLoaded = true;
      }

      if (sceneStyle != null) {
        LogoutPopManager.parseMarketingInfo(closeLoginModule, sceneStyle);

        // A valid pop_style replaces ab_value, e.g. pop_style 2 sends "type_2" to the dispatch
        // task.
        if (popStyle >= 0 && popStyle <= 4) {
          abValue = "type_" + popStyle;
        }

        rechargeAlertBanner = "";
        // Expiry is now plus cacheDays days in milliseconds; cacheDays is cast to long before
        // multiplying, so the product does not overflow int, e.g. 3 days adds 259200000 ms and
        // stores "1,<expiry>".
        if (riskLogoutFlag == 1 && cacheDays > 0) {
          long expireTime = System.currentTimeMillis() + (long) cacheDays * 24 * 60 * 60 * 1000;
          rechargeAlertBanner = riskLogoutFlag + "," + expireTime;
        }

        // Written whenever scene_style exists, so when the flag is not 1 or days are 0 an empty
        // string overwrites an earlier risk entry.
        SharedPrefsHelper.putStringTo(
            QyContext.getAppContext(),
            "risk_logout_data_info",
            rechargeAlertBanner,
            "com.iqiyi.passportsdk.SharedPreferences",
            false);
      }

      // Kind 1 carries the chosen style, and the ReasonCallback lets the task finish the flow.
      GenerateDispatchTask task = new GenerateDispatchTask(1, abValue, this.callback);
      PassportUtils.postToMainThread(task);
    } catch (Exception e) {
      // Any JSON or cast error, including non-String content, ends here and fails the flow.
      onFail(null);
    }
  }
}
