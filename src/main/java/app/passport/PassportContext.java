/*
 * Lazily created, process-wide holder for passport collaborators: action handler, config, HTTP
 * proxy, callback stub, real-name helper and an attribute map.
 */
package app.passport;

import app.account.PassportHttpProxy;

import app.share.psdk.RealNameHelper;

import java.util.HashMap;

import passport.module.ExtraConfig;
import passport.module.LegacyCallbackStub;
import passport.module.PassportActionHandler;

public final class PassportContext {
    public PassportActionHandler actionHandler;
    public ExtraConfig extraConfig;
    public PassportHttpProxy httpProxy;
    public LegacyCallbackStub callbackStub;
    public RealNameHelper realNameHelper;
    public HashMap<String, Object> attributeMap;

    public static volatile PassportContext instance;

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     * Every field stays null until some caller sets it.
     */
    public static PassportContext getInstance() {
        if (instance == null) {
            synchronized (PassportContext.class) {
                if (instance == null) {
                    instance = new PassportContext();
                }
            }
        }
        return instance;
    }

}
