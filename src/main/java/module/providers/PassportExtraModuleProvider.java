/*
 * Returns PassportExtraModule2's holder instance for every lookup, ignoring the version argument.
 */
package module.providers;

import org.velreren.video.module.v2.IModuleProvider;

import passport.module.PassportExtraModule2;

public final class PassportExtraModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return PassportExtraModule2.Holder.INSTANCE;
    }
}
