/*
 * Returns the current value of VideoViewModule's static instance field for every lookup, without
 * creating one.
 */
package module.providers;

import app.videoview.VideoViewModule;

import org.velreren.video.module.v2.IModuleProvider;

public final class VideoViewModuleProvider implements IModuleProvider {
    @Override
    public final Object get(String version) {
        return VideoViewModule.instance;
    }
}
