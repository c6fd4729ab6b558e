/*
 * Image-event listener that ClipTileImageView creates and registers on itself in its constructor,
 * keeping that view in a public final field.
 */
package com.iqiyi.sns.photo.browser.graphic;

import com.iqiyi.evvolio.publish.view.cliptile.ZoomableImageView;

public final class ClipTileEventListener implements ZoomableImageView.OnImageEventListener {
    public final ClipTileImageView view;

    public ClipTileEventListener(ClipTileImageView view) {
        this.view = view;
    }
}
