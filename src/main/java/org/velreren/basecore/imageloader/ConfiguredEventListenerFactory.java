/*
 * Hands OkHttp the one event listener from the loader config for every call, so all calls share
 * that instance and its state.
 */
package org.velreren.basecore.imageloader;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ConfiguredEventListenerFactory implements EventListener.Factory {
    public final ImageLoaderConfig config;

    public ConfiguredEventListenerFactory(ImageLoaderConfig config) {
        this.config = config;
    }

    @Override
    public final EventListener create(Call call) {
        return config.decodeListener;
    }
}
