/*
 * Receives the reply to the generate-opt request that PassportApiImpl.sendBaiduAtoken sends.
 * onSuccess only writes a log line. onFailure sends the "token_tobd" passport pingback with an
 * empty value and logs "***" in place of any token text.
 */
package passport.module;

import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import callback.StringCallback;
import player.screen.DanmakuLogger;

public final class BaiduTokenCallback implements StringCallback {
    BaiduTokenCallback() {
    }

    @Override
    public void onSuccess() {
        Logger2.log("sendBaiduAtoken", "generate_opt onFail");
    }

    @Override
    public void onFailure(String token) {
        PingbackUtils.sendPassportPingback("token_tobd", "");
        Logger2.logValue("调用了SapiAccountManager.getInstance().getAccountService().setIqiyiAccessToken: ", "***");
        DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
    }
}
