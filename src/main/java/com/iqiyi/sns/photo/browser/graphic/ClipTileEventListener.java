package com.iqiyi.sns.photo.browser.graphic;

/**
 * Holds the view it was registered on by that view's constructor.
 */
public final class ClipTileEventListener implements AppHolder.OnImageEventListener {
    public final ClipTileImageView view;

    public ClipTileEventListener(ClipTileImageView view) {
        this.view = view;
    }
}
