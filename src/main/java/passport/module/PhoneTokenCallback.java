/*
 * Builds the JSON payload for a phone-token login from the token result plus shared state. The
 * scene code in LoginState picks the operator label and app id. The prefetch session supplies
 * provider details and the hiddenPhone value, and the app package decides the agent type. The
 * finished JSON string goes to callback.onSuccess; an invalid token goes to onFail with null
 * instead.
 */
package passport.module;

import app.auth.JsonUtil;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PassportHolder;
import app.theme2.AppCredentials;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public final class PhoneTokenCallback extends Callback {
    public final Callback callback;

    public PhoneTokenCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String tokenResult = (String) result;
        if (PassportUtils.isInvalidString(tokenResult)) {
            callback.onFail(null);
            return;
        }
        JSONObject json = new JSONObject();
        int sceneCode = LoginState.SingletonHolder.INSTANCE.sceneCode;
        AppCredentials cache = PassportHolder.INSTANCE.cache;
        String operator;
        String provider = "";
        String ptoken;
        String appId;
        // Scene 2 takes provider details from the prefetch session. Provider type 1 with a valid
        // pToken yields provider "MOB", that pToken and the device hash as app id. Provider type 1
        // with an invalid pToken fails the first test, is not type 2, and falls to the last branch
        // with an empty provider, ptoken and app id.
        if (sceneCode == 2) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (session.providerType == 1 && !PassportUtils.isInvalidString(session.pToken)) {
                operator = "CUCC";
                provider = "MOB";
                ptoken = session.pToken;
                appId = cache.deviceHashHex;
            } else if (session.providerType == 2) {
                operator = "CUCC";
                provider = "UNICOM";
                ptoken = "";
                appId = cache.buildNumeric;
            } else {
                operator = "CUCC";
                ptoken = "";
                appId = "";
            }
        } else {
            // Any scene code other than 2 or 3 uses the last operator label and the app-key id.
            // Scenes other than 2 never send a provider or ptoken.
            if (sceneCode == 3) {
                operator = "CTCC";
                appId = cache.channelNumeric;
            } else {
                operator = "CMCC";
                appId = cache.appKeyNumeric;
            }
            ptoken = "";
        }
        JsonUtil.putSafely("token", tokenResult, json);
        JsonUtil.putSafely("operator", operator, json);
        JsonUtil.putSafely("provider", provider, json);
        JsonUtil.putSafely("ptoken", ptoken, json);
        String agentType;
        // The pad check runs first, so a pad package gets "24" before the main-app check is made.
        // Any package that is neither gets "929".
        if (PackageUtils.isQiyiVideoPad(QyContext.getAppContext())) {
            agentType = "24";
        } else if (!PackageUtils.isQiyiVideo(QyContext.getAppContext())) {
            agentType = "929";
        } else {
            agentType = "21";
        }
        JsonUtil.putSafely("agenttype", agentType, json);
        JsonUtil.putSafely("appid", appId, json);
        JsonUtil.putSafely("hiddenPhone", PrefetchSession.InstanceHolder.instance.getSecurityPhone(), json);
        callback.onSuccess(json.toString());
    }
}
