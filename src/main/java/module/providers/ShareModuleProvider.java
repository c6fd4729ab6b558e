/*
 * Returns ShareModule's holder instance for every lookup, ignoring the version argument.
 */
package module.providers;

import app.share3.ShareModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class ShareModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return ShareModule.InstanceHolder.instance;
    }
}
