/*
 * Runnable that keeps a FlexAnimCallbacks reference and, when run, calls ImageLoader.loadImage
 * with a null argument.
 */
package org.velreren.basecard.v3.viewmodel.row;

import org.velreren.basecore.imageloader.ImageLoader;

public final class LoadImageTask implements Runnable {
    public final FlexAnimRowModel.FlexAnimCallbacks callbacks;

    public LoadImageTask(FlexAnimRowModel.FlexAnimCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        ImageLoader.loadImage(null);
    }
}
