/*
 * Base for verify screens: finishWithSuccess clears and finishes the flow first, then, if
 * LoginState holds a listener, calls it with a null result; initViews only clears and finishes.
 */
package app.login.lite;

import app.login4.LoginState;
import app.login4.SuccessListener;

public abstract class BaseVerifyFragment extends LiteBaseFragment {

    public final void finishWithSuccess() {
        clearAndFinish();
        SuccessListener listener = LoginState.SingletonHolder.INSTANCE.listener;
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    @Override
    public void initViews() {
        clearAndFinish();
    }
}
