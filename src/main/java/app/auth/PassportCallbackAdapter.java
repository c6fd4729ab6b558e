package app.auth;

import passport.module.AppLifecycleOwner;
/**
 * Declares no members; all behaviour comes from AppLifecycleOwner.AuthCookieObserver.
 */
public final class PassportCallbackAdapter extends AppLifecycleOwner.AuthCookieObserver {

}
