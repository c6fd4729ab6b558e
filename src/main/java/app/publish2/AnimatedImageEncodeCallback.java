/*
 * Receives the result of encoding an animated image. The encoded bytes are written as a WebP file
 * in the compression folder, EXIF data is copied from the source, and the CompressListener gets
 * the source and output paths. Every failure path passes the source path to onFailed. When an
 * ImageUploadQos is present, each failure is also marked with code C_100002 and a reason.
 */
package app.publish2;

import animation.encode.AnimationEncoder;
import app.imagecompress.ImageCompressor;
import app.publish4.ImageUploadQos;
import publish.upload2.CompressListener;

import java.io.Serializable;

import kotlin.text.StringsKt;

public final class AnimatedImageEncodeCallback implements AnimationEncoder.BytesCallback {
    public final String filePath;
    public final ImageUploadQos reporter;
    public final CompressListener callback;

    public AnimatedImageEncodeCallback(String filePath, ImageUploadQos reporter, CompressListener callback) {
        this.filePath = filePath;
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Serializable data) {
        // The encoder delivers a byte array boxed as Serializable; null means encoding produced no
        // data.
        byte[] bytes = (byte[]) data;
        String compressPath = this.filePath;
        ImageUploadQos reporter = this.reporter;
        if (bytes != null) {
            // getCompressedPath falls back to the source path when no compression folder is
            // available, so "/sdcard/a.gif" would become "/sdcard/a.webp" next to the original.
            String compressApath = ImageUtils.getCompressedPath(compressPath);
            String outputPath;
            // A ".gif" target (any case) becomes ".webp". Any other target gets ".webp"
            // appended, so ".../picture/x.png" becomes ".../picture/x.png.webp".
            if (compressApath != null && StringsKt.endsWith(compressApath, ".gif", true)) {
                outputPath = StringsKt.replace(compressApath, ".gif", ".webp", true);
            } else if (compressApath != null) {
                outputPath = compressApath.concat(".webp");
            } else {
                outputPath = null;
            }

            // saveImageBytes also fails when the written file is empty, which sends control to the
            // failure branch below.
            if (ImageUtils.saveImageBytes(bytes, outputPath, reporter)) {
                ImageCompressor.copyExifAttributes(compressPath, outputPath);
                this.callback.onCompressed(compressPath, outputPath);
                return;
            }

            if (reporter != null) {
                reporter.markCompressFailed("C_100002", "encodeAnimatedImage saveBitmap failed");
            }

            this.callback.onFailed(compressPath);
            return;
        }

        this.callback.onFailed(compressPath);
        if (reporter != null) {
            reporter.markCompressFailed("C_100002", "encodeAnimatedImage byte == null");
        }
    }

    @Override
    public final void onFail(String message) {
        ImageUploadQos reporter = this.reporter;
        if (reporter != null) {
            reporter.markCompressFailed("C_100002",
                    "compressGifImage encodeAnimatedImage failed callback onFail(): " + message);
        }

        this.callback.onFailed(this.filePath);
    }
}
