/*
 * Starts the passport SDK. The no-argument constructor takes the app context, and start() puts the
 * user, auth, device and extra-config handlers into a ServiceConfig, which it passes with sdkKey
 * to PassportInit.initSdk.
 */
package passport.module;

import org.velreren.context.QyContext;

import passport2.ServiceConfig;
import app.share.psdk.RealNameHelper;

public class PassportInit2 extends PassportInitBase {
    public PassportInit2() {
        appContext = QyContext.getAppContext();
    }

    @Override
    public final void start() {
        ServiceConfig.Builder builder = new ServiceConfig.Builder();
        builder.userApi = new RealNameHelper();
        builder.authApi = new PassportActionHandler();
        builder.deviceApi = new LegacyCallbackStub();
        builder.callbackHandler = new ExtraConfig();
        PassportInit.initSdk(this.appContext, new ServiceConfig(builder), new PassportCallbackImpl(), this.sdkKey);
    }

    public PassportInit2(int i) {
    }
}
