/*
 * Holds the legacy and Fresco loaders by type and reports whether loading can go ahead.
 */
package org.velreren.basecore.imageloader;

public final class LoaderRouter {

    public AbstractImageLoader legacyLoader;
    public AbstractImageLoader frescoLoader;

    public final ImageLoaderConfig config;

    public LoaderRouter(final ImageLoaderConfig config) {
        this.config = config;
    }

    /**
     * Ready only when the config enables loading and a Fresco loader is set; the legacy slot
     * doesn't count.
     */
    public boolean isLoaderReady() {
        return config.enableLoader && frescoLoader != null;
    }

    /**
     * Other types are ignored; passing null clears the chosen slot.
     */
    public void setLoader(final AbstractImageLoader.ImageLoaderType type, final AbstractImageLoader loader) {
        switch (type) {
            case LEGACY_LOADER:
                this.legacyLoader = loader;
                break;
            case FRESCO_LOADER:
                this.frescoLoader = loader;
                break;
            default:
                break;
        }
    }
}
