/*
 * Returns FingerPrintModule's holder instance for every lookup, ignoring the version argument.
 */
package module.providers;

import module.fingerprint.FingerPrintModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class FingerPrintModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return FingerPrintModule.InstanceHolder.INSTANCE;
    }
}
