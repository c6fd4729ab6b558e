/*
 * Returns PassportModule2's holder instance for every lookup, ignoring the version argument.
 */
package module.providers;

import org.velreren.video.module.v2.IModuleProvider;

import passport.module.PassportModule2;

public final class PassportModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return PassportModule2.InstanceHolder.INSTANCE;
    }
}
