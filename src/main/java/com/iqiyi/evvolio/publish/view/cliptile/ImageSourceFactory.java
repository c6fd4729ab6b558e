package com.iqiyi.evvolio.publish.view.cliptile;

import android.graphics.Bitmap;

/**
 * The image handed to {@link ZoomableImageView#setImage(ImageSourceFactory)}: either a bitmap
 * that is already decoded, or the path of a local file that the view decodes itself.
 */
public final class ImageSourceFactory {

    public final Bitmap bitmap;
    public final String path;

    public ImageSourceFactory(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.path = null;
    }

    private ImageSourceFactory(String path) {
        this.bitmap = null;
        this.path = path;
    }

    /** A local file, given by its absolute path. */
    public static ImageSourceFactory fromPath(String path) {
        return new ImageSourceFactory(path);
    }
}
