/*
 * Adapts an AuthCallback to a PhoneLoginCallback. On success it copies choose_content,
 * privilege_content, accept_notice and bind_type from the shared LoginState response into the
 * current user's login response, then calls onSuccess. Both failure paths call onFailed2 and drop
 * the code and reason.
 */
package passport.account2;

import app.account3.PhoneLoginCallback;
import app.login4.LoginState;
import app.passport.util.PassportManager;
import com.iqiyi.passportsdk.model.UserInfo;

public final class LoginSuccessCallback implements AuthCallback {
  public final PhoneLoginCallback api ;

  public LoginSuccessCallback(PhoneLoginCallback api) {
    this.api = api;
  }

  @Override
  public final void onFailure(String code, String reason) {
    api.onFailed2();
  }

  @Override
  public final void onFailed2() {
    api.onFailed2();
  }

  @Override
  public final void onSuccess() {
    UserInfo.LoginResponse loginResponse = PassportManager.getCurrentUser().getLoginResponse();
    LoginState state = LoginState.SingletonHolder.INSTANCE ;
    UserInfo.LoginResponse response1 = state.loginResponse ;
    // Both the current user's response and LoginState's response must be non-null here, or this
    // line throws NullPointerException.
    loginResponse.choose_content = response1.choose_content ;

    loginResponse.privilege_content = response1.privilege_content ;
    loginResponse.accept_notice = response1.accept_notice ;
    loginResponse.bind_type = response1.bind_type ;
    api.onSuccess();
  }
}
