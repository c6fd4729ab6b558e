/*
 * Wraps a decoded WebPImage as an AnimatedImageBase. fromStream buffers the whole input stream
 * into a byte array, decodes it with WebPImage.createFromByteArray and passes the result to the
 * constructor, which keeps it in the public image field.
 */
package com.velreren.danmaku.bullet.animation;

import android.graphics.Rect;

import com.facebook.animated.webp.WebPImage;
import com.facebook.imagepipeline.animated.base.AnimatedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import animated.AnimatedImageBase;

/**
 * Holds Webp image, and exposes info about it.
 *
 */
public final class AnimatedWebpImage extends AnimatedImageBase {
    /**
     * Typed as the AnimatedImage interface, so callers see only its methods.
     */
    public final AnimatedImage image;

    public AnimatedWebpImage(WebPImage image) {
        super(0);
        image.getWidth();
        image.getHeight();
        image.getFrameCount();
        image.getLoopCount();

        new Rect();
        new Rect();
        this.image = image;
    }

    public static AnimatedWebpImage fromStream(InputStream inputStream) {
        byte[] image = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int read;
            byte[] buff = new byte[8192];
            // Copies chunks of up to 8192 bytes until read returns -1 at end of stream.
            while ((read = inputStream.read(buff)) != -1) {
                bos.write(buff, 0, read);
            }
            // The stream is closed here only after every byte has been read.
            inputStream.close();
            image = bos.toByteArray();
        } catch (IOException e) {
        }
        WebPImage animatedImage = WebPImage.createFromByteArray(image, null);
        return new AnimatedWebpImage(animatedImage);
    }
}
