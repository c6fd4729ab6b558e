package app.auth;

import passport.module.PassportModule;
/**
 * Declares no members; all behaviour comes from PassportModule.AuthCookieObserver.
 */
public final class PassportCallbackAdapter extends PassportModule.AuthCookieObserver {

}
