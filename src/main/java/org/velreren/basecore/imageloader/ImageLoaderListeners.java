/*
 * Supplies a Listener through getListener: the static customListener when set, otherwise a shared
 * no-op, so callers never receive null.
 */
package org.velreren.basecore.imageloader;

import app.init.ImageLoaderInitCallback;

public final class ImageLoaderListeners {

    public static final Listener noOpListener = new Listener() {
        @Override
        public void onEvent() {

        }
    };

    public static ImageLoaderInitCallback customListener = null;

    public static Listener getListener() {
        Listener listener = customListener;
        return listener == null ? noOpListener : listener;
    }

    public interface Listener {
        void onEvent();
    }

}
