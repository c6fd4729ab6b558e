/*
 * Exposes the IPassportApi instance held by PassportManager through a single static accessor.
 */
package passport.module;

import app.passport.util.PassportManager;

import com.iqiyi.passportsdk.iface.IPassportApi;

public class PassportApiProvider extends PassportManager {
    public static IPassportApi getPassportApi() {
        return PassportManager.getApi(IPassportApi.class);
    }
}
