/*
 * Holds one shared AppCredentials instance, created eagerly, behind the static INSTANCE.
 */
package app.passport.util;

import app.theme2.AppCredentials;

public final class PassportHolder {
    public static final PassportHolder INSTANCE = new PassportHolder();
    public AppCredentials cache = new AppCredentials();
}
