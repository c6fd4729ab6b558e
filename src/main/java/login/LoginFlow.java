package login;

import app.login4.LoginState;

/**
 * State of the running login flow that outlives its pages: the callback waiting for the
 * self-introduction step to end.
 */
public final class LoginFlow {
    public LoginState.LoginCallback selfIntroCallback;

    public static final class Holder {
        public static final LoginFlow INSTANCE = new LoginFlow();
    }
}
