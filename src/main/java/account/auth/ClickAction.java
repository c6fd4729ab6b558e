/*
 * Starts a token login. Given a token string, it shows a loading message, puts the token in a
 * bundle on a passport module request bean, and sends the bean with AuthLoginCallback to handle
 * the reply.
 */
package account.auth;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class ClickAction extends Callback<Object> {
    public final AuthorizationActivity activity;

    public ClickAction(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object aToken) {
        String token = (String) aToken;
        int defaultAction = AuthorizationActivity.DEFAULT_CALL_ACTION;
        int psdk_loading_login = R.string.psdk_loading_login;
        AuthorizationActivity authorizationActivity = this.activity;
        // The loading message stays up until AuthLoginCallback hides it in either outcome, unless
        // the activity is already finishing.
        authorizationActivity.showLoadingMessage(authorizationActivity.getString(psdk_loading_login), true);
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        // The bean's action code and the token key must match what the passport module expects.
        PassportExBean bean = PassportExBean.obtain(216);
        bean.bundle = bundle;
        passportModule.sendDataToModule(bean, new AuthLoginCallback(this.activity));
    }
}
