/*
 * Image-event listener that holds its ClipTileImageView and declares no methods of its own.
 */
package com.iqiyi.evvolio.publish.view.cliptile;

public final class ClipTileImageListener implements ZoomableImageView.OnImageEventListener {

    public final ClipTileImageView view;

    public ClipTileImageListener(ClipTileImageView view) {
        this.view = view;
    }
}
