/*
 * Receives the result of an animated-image encode and turns it into a file. The encoded bytes are
 * written next to a temp path derived from the source, with a .webp extension, EXIF data is copied
 * over, and the listener gets the source and destination paths. Null bytes, a failed write or an
 * encoder failure each end in onFail with the source path.
 */
package app.imagecompress;

import java.io.Serializable;

import animation.encode.AnimationEncoder;
import app.wechat.utils.BytesFileWriter;
import debug.DebugLog;
import kotlin.text.StringsKt;

public final class GifEncodeCallback implements AnimationEncoder.BytesCallback {
    public final String sourcePath;
    public final PicUploadHelper.CompressListener callback;

    public GifEncodeCallback(ImageCompressor compressor, String tempSourcePath, PicUploadHelper.CompressListener tempCallback) {
        this.sourcePath = tempSourcePath;
        this.callback = tempCallback;
    }

    @Override
    public void onSuccess(Serializable source) {
        // The encoder's payload is expected to be a byte array; anything else throws
        // ClassCastException here.
        byte[] bytes = (byte[]) source;
        PicUploadHelper.CompressListener listener = this.callback;
        String path = this.sourcePath;
        if (bytes != null) {
            String tempPath = ImageCompressor.createTempFilePath(path);
            String destPath;
            // A temp path ending in ".gif" (any case) gets ".webp" in place of ".gif". Any other
            // path gets ".webp" appended.
            if (StringsKt.endsWith(tempPath, ".gif", true)) {
                // replace swaps every ".gif" occurrence in any case, not only the suffix:
                // "a.gif/b.GIF" becomes "a.webp/b.webp".
                destPath = StringsKt.replace(tempPath, ".gif", ".webp", true);
            } else {
                destPath = tempPath + ".webp";
            }

            if (BytesFileWriter.INSTANCE.writeBytesToFile(destPath, bytes)) {
                ImageCompressor.copyExifAttributes(path, destPath);
                listener.onSuccess(path, destPath);
            } else {
                DebugLog.debugFormat("WeChatImageCompressor", "C_100002", "encodeAnimatedImage saveBitmap failed");
                listener.onFail(path);
            }
        } else {
            listener.onFail(path);
            DebugLog.debugFormat("WeChatImageCompressor", "C_100002", "encodeAnimatedImage byte == null");
        }

    }

    @Override
    public void onFail(String error) {
        DebugLog.debugFormat("WeChatImageCompressor", "C_100002", "compressGifImage encodeAnimatedImage failed callback onFail(): " + error);
        this.callback.onFail(this.sourcePath);
    }
}
