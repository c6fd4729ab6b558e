/*
 * On a successful logout it finishes the hosting activity and writes two marker values into the
 * shared prefetch session. It then sends a bean of type 201 to another module through the given
 * communication channel.
 */
package devicemanage;

import com.iqiyi.passportsdk.model.PassportExBean;

import app.login4.LoginState;
import app.login5.PrefetchSession;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;

public final class LogoutCallback extends Callback<Object> {
    public final PhoneUnderLoginFragment fragment;
    public final ICommunication communication;

    public LogoutCallback(PhoneUnderLoginFragment fragment, ICommunication communication) {
        this.fragment = fragment;
        this.communication = communication;
    }

    @Override
    public final void onSuccess(Object data) {
        fragment.activity.finish();
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // The session fields are already set when the bean is sent.
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        session.cookieValue = "wd_settings";
        session.deviceId = "settings_logout";
        PassportExBean bean = PassportExBean.obtain(201);
        communication.sendDataToModule(bean);
    }
}
