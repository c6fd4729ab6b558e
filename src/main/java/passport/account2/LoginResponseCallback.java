/*
 * Parses a login reply with LoginResponseParser. On code A00000 it asks PassportLoginManager to
 * fetch user info with the reply's cookie_qencry, handing the same PhoneLoginCallback on so that
 * it gets the final outcome. Other codes, or a reply the parser cannot turn into a response, go to
 * onFailure; transport failures go to onFailed2.
 */
package passport.account2;

import app.account3.PhoneLoginCallback;
import app.login4.LoginManager;
import app.login5.PassportLoginManager;
import passport.parser.LoginResponseParser;
import com.iqiyi.passportsdk.model.UserInfo;
import device.ResultCallback;

import org.json.JSONObject;

public final class LoginResponseCallback implements ResultCallback {
  public final PhoneLoginCallback api ;

  public LoginResponseCallback(PhoneLoginCallback api) {
    this.api = api ;
  }

  @Override
  public final void onFailed(Object o) {
    api.onFailed2() ;
  }

  @Override
  public final void onSuccess(Object o) {
    JSONObject jsonObject = (JSONObject) o ;
    LoginResponseParser parser = new LoginResponseParser(1);
    UserInfo.LoginResponse loginResponse = parser.parse(jsonObject) ;

    if (loginResponse != null) {
      boolean ok = "A00000".equals(loginResponse.code) ;
      if (ok) {
        LoginManager manager = LoginManager.getInstance();

        PassportLoginManager passportLoginManager = PassportLoginManager.getInstance();
        passportLoginManager.requestUserInfo(false, loginResponse.cookie_qencry
                , false, false, api);
      } else {
        api.onFailure(loginResponse.code, loginResponse.msg) ;
      }
    } else {
      // A null response has no code or msg, so both are passed as null.
      api.onFailure(null, null) ;
    }
  }
}
