/*
 * Checks the auth status of the logged-in session: with no user logged in it does nothing.
 * Otherwise it sends the encrypted cookie with the fixed argument "3" and hands the reply to a
 * PassiveLogoutCallback. That callback carries the source tag, the scene and the same cookie as
 * its cacheKey.
 */
package app.login5;

import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import com.iqiyi.videoview.module.audiomode.PassiveLogoutCallback;
import device.HttpRequest2;

public final class CheckAuthStatusTask implements Runnable {
    public final String sourceTag;
    public final String scene;

    public CheckAuthStatusTask(String sourceTag, String scene) {
        this.sourceTag = sourceTag;
        this.scene = scene;
    }

    @Override
    public void run() {
        if (!PassportManager.isLoggedIn()) return;

        String encryptedCookie = PBUtil.getCookieQencry();
        HttpRequest2 request = PassportManager.getHttpApi().checkAuthStatus(encryptedCookie, "3");

        PassiveLogoutCallback logoutCallback = new PassiveLogoutCallback();
        logoutCallback.userId = sourceTag;
        logoutCallback.hostUid = scene;
        logoutCallback.cacheKey = encryptedCookie;

        request.callback = logoutCallback;
        PassportManager.getStorage().request(request);
    }
}
