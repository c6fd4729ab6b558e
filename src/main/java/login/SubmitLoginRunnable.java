/*
 * Submits the fragment's login form to its presenter with the area code, phone number, the input
 * view's text and a token. When the given token is invalid, the callback's pendingToken is used
 * instead.
 */
package login;

import app.passport.login.PassportUtils;

public final class SubmitLoginRunnable implements Runnable{
    public final SubmitCallback parent;
    public final String token;

    public SubmitLoginRunnable(SubmitCallback callback, String str) {
        parent = callback;
        token = str;
	}
	
    @Override
    public final void run() {
        SubmitCallback callback = parent;
        BaseLoginFragment page = callback.fragment;
        String token = this.token;
        if (PassportUtils.isInvalidString(token)) {
            token = callback.pendingToken;
        }
        page.presenter.submit(page.getAreaCode(), page.getPhoneNumber(), page.inputView.getText().toString(), token);
    }
}
