/*
 * Returns the PlayRecordModule singleton for every lookup, ignoring the version argument.
 */
package module.providers;

import app.viewhistory.PlayRecordModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class PlayRecordModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return PlayRecordModule.getInstance();
    }
}
