/*
 * Static helpers that look up the passport module through ModuleManager on every call and return
 * its auth cookie or user id.
 */
package com.iqiyi.evvolio.publish.util;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class PassportUtilKt {
    @JvmStatic
    @Nullable
    public static final String getAuthCookie() {
        IPassportApiV2 iPassportApiV2 = (IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class);
        // If the module is not registered, the method returns null instead of throwing, so callers
        // must treat null as no value.
        if (iPassportApiV2 != null) {
            return iPassportApiV2.getAuthcookie();
        }
        return null;
    }

    @Nullable
    @JvmStatic
    public static final String getUserId() {
        // Same lookup as getAuthCookie. The module is not cached between calls.
        IPassportApiV2 iPassportApiV2 = (IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class);
        if (iPassportApiV2 != null) {
            return iPassportApiV2.getUserId();
        }
        return null;
    }
}
