/*
 * Checks once whether the QR token shown on a SecondVerifyPage has been scanned. A failed check
 * posts a new poll 2 s later on the page's refreshHandler, but the failure value "cancel"
 * refreshes the QR instead. Success cancels the page refresh and requests authorization with the
 * returned id.
 */
package login;

import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.account.PassportHttpProxy;
import device.HttpRequest2;
import device.ResultCallback;
import passport.module.CodeStatusCallback;

public final class UniversalPollRunnable implements Runnable {
    public final SecondVerifyPage page;
    public final String token;

    public UniversalPollRunnable(SecondVerifyPage host, String str) {
        page = host;
        token = str;
    }

    @Override
    public final void run() {
        ResultCallback callback = new ResultCallback() {
			public void onFailed(Object paramObject) {
			SecondVerifyPage host = page;
            if (!host.isAdded()) {
                return;
            }
            if ("cancel".equals(paramObject)) {
                host.refreshQrLogin();
                return;
            }
			String token = UniversalPollRunnable.this.token;
			
            // Polling stops once the page has no refreshHandler.
            if (host.refreshHandler != null) {
                host.refreshHandler.postDelayed(new UniversalPollRunnable(host, token), 2000);
            }
			}
			public void onSuccess(Object token) {
            String qipuId = (String)token;
            // cancelRefresh runs before the isAdded check, so pending refreshes stop even when the
            // page is detached.
            page.cancelRefresh();
            if (!page.isAdded()) {
                return;
            }
            page.requestAuthorize(3, qipuId, "", true, null);
			}
        };
        String token = this.token;
        if (PassportUtils.isInvalidString(token)) {
            // An invalid token reaches onFailed as null, which is not "cancel", so the same token
            // is polled again every 2 s while the handler exists.
            callback.onFailed(null);
        } else {
            HttpRequest2 request = PassportManager.getHttpApi().chargeScanTokenType(token);
            request.callback = new CodeStatusCallback(callback, token);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request);
        }
    }
}
