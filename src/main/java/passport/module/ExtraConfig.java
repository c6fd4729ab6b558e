package passport.module;

/**
 * The login manager's extra settings, passed as callbackHandler in PassportInit2.start.
 */
public final class ExtraConfig {

    /**
     * The union app id sent as "union_app" with third-party logins and binds; the same "068" that
     * passport/PassportRequests and SecondVerifyPage send in place of this call.
     */
    public String getUnionAppInfo() {
        return "068";
    }
}
