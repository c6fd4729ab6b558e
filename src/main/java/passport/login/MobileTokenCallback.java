/*
 * Turns a mobile access token into the JSON string passed to the wrapped callback's onSuccess. An
 * invalid token, a JSON error or onFail deliver an empty string instead, so the caller tells
 * success from failure by whether the string is empty.
 */
package passport.login;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.util.PassportHolder;
import app.theme2.AppCredentials;

public final class MobileTokenCallback extends Callback {
  public final Callback callback;

  public MobileTokenCallback(OtherLoginHelper helper, Callback callback) {
    this.callback = callback;
  }

  public void onSuccess(Object data) {
    String accessToken = (String) data;
    Logger2.info("PassportLoginTypeOuterHelper:", "mobile token received");
    if (PassportUtils.isInvalidString(accessToken)) {
      OtherLoginHelper.deliverResult("", this.callback);
    } else {
      // The scene code from LoginState picks both the appId source below and the operator value in
      // the JSON; any code other than 1, 2 or 3 yields an empty appId.
      int sceneCode = LoginState.SingletonHolder.INSTANCE.sceneCode;
      String securityPhone = LoginState.SingletonHolder.INSTANCE.getSecurityPhone();
      JSONObject accessCodeJson;
      accessCodeJson = new JSONObject();
      try {
        accessCodeJson.put("agenttype", "929");
        AppCredentials appSecrets = PassportHolder.INSTANCE.cache;
        String appId;
        switch (sceneCode) {
          case 1:
            appId = appSecrets.channelNumeric;
            break;
          case 2:
            appId = PassportUtils.getPlatformAppId(appSecrets);
            break;
          case 3:
            appId = appSecrets.appKeyNumeric;
            break;
          default:
            appId = "";
        }
        accessCodeJson.put("appId", appId);
        accessCodeJson.put("accessToken", accessToken);
        accessCodeJson.put("pToken", PrefetchSession.InstanceHolder.instance.pToken);
        // operator is put as an int here, while sendMobileLoginResult sends the same scene code as
        // a string.
        accessCodeJson.put("operator", sceneCode);
        accessCodeJson.put("hiddenPhone", securityPhone);
        OtherLoginHelper.deliverResult(String.valueOf(accessCodeJson), this.callback);
      } catch (JSONException exception) {
        ExceptionUtils2.reportException(exception);
        OtherLoginHelper.deliverResult("", this.callback);
      }
    }
  }

  public void onFail(Object data) {
    OtherLoginHelper.deliverResult("", this.callback);
  }
}
