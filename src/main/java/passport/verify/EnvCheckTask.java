/*
 * Builds and sends one environment-check request that refreshes a token, run in the background
 * after PhoneVerifyHelper.checkEnvironment has obtained a valid access code. The scene code in the
 * shared login state picks the agent type, the app id and, for scene 2 only, a prefetch platform
 * label and token. Cookie, user token, user id and timestamp are read from helpers at run time.
 * The reply reaches the caller's ResultCallback through a RefreshTokenListener that wraps an
 * EnvCheckResultHandler holding this helper and that callback.
 */
package passport.verify;

import passport.account2.AccountManager;
import passport.account2.RefreshTokenListener;
import device.HttpRequest2;
import env.EnvCheckResultHandler;
import app.account.PassportHttpProxy;
import app.login4.LoginManager;
import app.login4.LoginState;
import passport.module.PassportApiProvider;
import passport.module.PassportUtil;
import app.passport.util.PBUtil;
import app.passport.util.PassportHolder;
import app.passport.util.PassportManager;
import app.login5.PrefetchSession;
import app.theme2.AppCredentials;
import app.passport.login.PassportUtils;

public final class EnvCheckTask implements Runnable {
    public final PhoneVerifyHelper owner;
    public final String token;
    public final int bizType;
    public final ResultCallback callback;

    public EnvCheckTask(PhoneVerifyHelper owner, String token, int bizType, ResultCallback callback) {
        this.owner = owner;
        this.token = token;
        this.bizType = bizType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final PhoneVerifyHelper thizz = owner;
        final AccountManager instance = AccountManager.getInstance();
        final EnvCheckResultHandler resultHandler = new EnvCheckResultHandler(thizz, callback);

        String cookie = PBUtil.getCookieQencry();
        String loginToken = LoginManager.getUserToken();
        PassportManager.getLoginManager();
        String qiYiId = PassportUtils.getQiyiId();
        // Seconds since the epoch as a decimal string, e.g. 12345678 ms gives "12345" because
        // integer division drops the milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        AppCredentials credentials = PassportHolder.INSTANCE.cache;
        int sceneCode = LoginState.SingletonHolder.INSTANCE.sceneCode;

        String agentType;
        String appIdByAgentType;
        String prefetchToken;
        String platform;
        // Scene 2 is the only scene that may send a prefetch token; scene 3 uses the numeric
        // channel id as app id, and any other scene falls back to the first element of the app id
        // and key pair.
        if (sceneCode == 2) {
            appIdByAgentType = PassportUtils.getPlatformAppId(credentials);
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            // A valid pToken is sent only for provider type 1; provider type 2 gets a platform
            // label but an empty token, and any other provider sends both empty.
            if (!PassportUtils.isInvalidString(session.pToken) && session.providerType == 1) {
                prefetchToken = session.pToken;
                platform = "MOB";
            } else if (session.providerType == 2) {
                prefetchToken = "";
                platform = "UNICOM";
            } else {
                prefetchToken = "";
                platform = "";
            }
            agentType = "CUCC";
        } else if (sceneCode == 3) {
            appIdByAgentType = credentials.channelNumeric;
            agentType = "CTCC";
            prefetchToken = "";
            platform = "";
        } else {
            appIdByAgentType = (String) PassportUtil.getAppIdAndKey().first;
            agentType = "CMCC";
            prefetchToken = "";
            platform = "";
        }
        HttpRequest2 envCheckRefreshToken = PassportApiProvider.getPassportApi().envCheckRefreshToken(token, cookie,
                agentType, loginToken, bizType, "929", qiYiId, "", timestamp, "1.0", appIdByAgentType, platform,
                prefetchToken);
        envCheckRefreshToken.callback = new RefreshTokenListener(instance, resultHandler);
        ((PassportHttpProxy) PassportManager.getStorage()).request(envCheckRefreshToken);
    }
}
