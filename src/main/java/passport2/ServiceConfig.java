/*
 * Groups four passport service objects into final fields. Callers set the Builder's public fields
 * directly and pass it to the constructor, which copies each reference once. Later changes to the
 * builder do not reach an existing config.
 */
package passport2;

import passport.module.ExtraConfig;

import app.share.psdk.RealNameHelper;

import passport.module.LegacyCallbackStub;

import passport.module.PassportActionHandler;

public final class ServiceConfig {

    public final RealNameHelper userApi;
    public final PassportActionHandler authApi;
    public final LegacyCallbackStub deviceApi;
    public final ExtraConfig callbackHandler;

    /**
     * A builder field left unset arrives as null, and no check is made here.
     */
    public ServiceConfig(Builder builder) {
        userApi = builder.userApi;
        authApi = builder.authApi;
        deviceApi = builder.deviceApi;
        callbackHandler = builder.callbackHandler;
    }

    public static final class Builder {

        public RealNameHelper userApi;
        public PassportActionHandler authApi;
        public LegacyCallbackStub deviceApi;
        public ExtraConfig callbackHandler;

    }
}
