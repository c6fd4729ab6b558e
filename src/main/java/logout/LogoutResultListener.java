/*
 * Handles the result of a logout request. A failure passes null to the caller's callback. On
 * success the response code picks the path: with autoLogin set and code "A00000" the logout is
 * reported at once as a login. Otherwise reason and scene come from data when the code is
 * "A00001". They are wrapped in a ReasonCallback, and packages other than the main app or the demo
 * report through its onFail.
 */
package logout;

import android.os.Bundle;

import app.auth.JsonUtil;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import com.velreren.baselib.utils.StringUtils;

import device.ResultCallback;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class LogoutResultListener implements ResultCallback {

  public final boolean autoLogin;
  public final Callback callback;

  public LogoutResultListener(boolean autoLogin, Callback callback) {
    this.autoLogin = autoLogin;
    this.callback = callback;
  }

  @Override
  public final void onFailed(Object obj) {
    this.callback.onFail(null);
  }

  @Override
  public final void onSuccess(Object obj) {
    JSONObject body = (JSONObject) obj;
    String reason = "";
    String code = body.optString("code");
    int scene = 0;
    // Scene -1 and the text "login" mark the auto-login case; the reason is still empty here.
    if (this.autoLogin && "A00000".equals(code)) {
      LogoutHelper.reportLogout(this.callback, reason, -1, "login");
      return;
    }
    // Only "A00001" carries reason and scene; any other code keeps reason "" and scene 0, e.g.
    // code "A00002" reports scene 0 with no reason.
    if ("A00001".equals(code)) {
      JSONObject data = JsonUtil.optJsonObject("data", body);
      reason = JsonUtil.optStringOr(data, "reason", "");
      scene = JsonUtil.optIntOr(data, "scene", 0);
    }

    String reasonParam = reason;
    int sceneParam = scene;
    // The ReasonCallback reads this listener's callback field, so its final report goes back to
    // the same caller.
    ReasonCallback reasonStrategy = new ReasonCallback(this, reason, scene);

    // Only the main video app or the passport demo package take this branch.
    if (PackageUtils.isQiyiVideo(QyContext.getAppContext())
        || "com.velreren.passport.demo".equals(QyContext.getAppContext().getPackageName())) {
      PassportUtils.urlEncode("PHA-ADR_PHA-APL_1_logout");
      StringUtils.encode(reasonParam);
      Bundle body1 = new Bundle();
      body1.putInt("timeOut", 10000);
      PassportActionHandler handler =
          (PassportActionHandler) PassportManager.getConfig();
      DanmakuLogger pingback = handler.pingbackTracker;
      StrategyCallback callback = new StrategyCallback(sceneParam, reasonStrategy);
    } else {
      // Other packages skip the strategy lookup and report reason and scene directly with an empty
      // message.
      reasonStrategy.onFail("");
    }
  }
}
