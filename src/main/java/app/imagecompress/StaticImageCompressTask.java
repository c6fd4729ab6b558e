/*
 * Compresses one still image on whatever thread runs it, reporting the result through the
 * listener. It reads the image's bounds first, then picks one of three paths on the compressor:
 * return the file unchanged, scale it to target dimensions with createScaledImage, or decode it
 * downsampled and hand the bitmap to compressToTargetSize. Any Throwable along the way ends in
 * onFail, a debug log and a report.
 */
package app.imagecompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

import java.io.File;

import kotlin.Result;
import kotlin.Unit;

public final class StaticImageCompressTask implements Runnable {
    public final ImageCompressor compressor;
    public final String sourcePath;
    public final PicUploadHelper.CompressListener callback;

    public StaticImageCompressTask(ImageCompressor compressor, String sourcePath, PicUploadHelper.CompressListener callback) {
        this.compressor = compressor;
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageCompressor compressor = this.compressor;
        String sourcePath = this.sourcePath;
        PicUploadHelper.CompressListener callback = this.callback;
        Throwable error = null;
        try {
            Result.Companion companion = Result.Companion;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; when
            // decoding fails they are -1, which sends the file into the small-image branch.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, opts);
            int srcW = opts.outWidth;
            int srcH = opts.outHeight;
            int maxSize = compressor.timeout;
            Unit unit;

            if (srcW <= maxSize && srcH <= maxSize) {
                File sourceFile = new File(sourcePath);
                // Within the pixel limit, a missing file or one below compressor.maxFileSize bytes
                // is reported unchanged, with the source path as both input and output.
                if (sourceFile.exists() && sourceFile.isFile() && sourceFile.length() >= compressor.maxFileSize) {
                    BitmapFactory.Options finalOpts = new BitmapFactory.Options();
                    finalOpts.inJustDecodeBounds = false;
                    // RGB_565 uses two bytes per pixel instead of four, halving the decoded
                    // bitmap's memory.
                    finalOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                    finalOpts.inSampleSize = ImageCompressor.computeSampleSize(sourcePath);
                    compressor.compressToTargetSize(BitmapFactory.decodeFile(sourcePath, finalOpts), sourcePath, callback);
                    unit = Unit.INSTANCE;
                } else {
                    callback.onSuccess(sourcePath, sourcePath);
                    unit = Unit.INSTANCE;
                }
            } else {
                float width = srcW;
                float height = srcH;
                // Ordinary aspect ratio: the longer side becomes maxSize and the other keeps the
                // ratio. For example, 4000x3000 with maxSize 1000 gives 1000x750.
                if (!(width / height < 0.1F) && !(height / width < 0.1)) {
                    int destW;
                    int destH;
                    if (srcW > srcH) {
                        destW = maxSize;
                        destH = (int) (height / (width / maxSize));
                    } else {
                        destH = maxSize;
                        destW = (int) (width / (height / maxSize));
                    }
                    compressor.createScaledImage(sourcePath, destW, destH, callback);
                } else {
                    // Very long or very wide images: scale the shorter side down to the threshold
                    int thresh = compressor.thresholdSize;
                    // Example with thresh 400: 500x8000 has a ratio of 0.0625, so the shorter side
                    // becomes 400 and the longer 8000/(500/400)=6400. A strip whose shorter side
                    // is already at or below thresh is only downsampled and compressed.
                    if (srcW > thresh && srcH > thresh) {
                        int destW;
                        int destH;
                        if (srcW > srcH) {
                            destH = thresh;
                            destW = (int) (width / (height / thresh));
                        } else {
                            destW = thresh;
                            destH = (int) (height / (width / thresh));
                        }
                        compressor.createScaledImage(sourcePath, destW, destH, callback);
                    } else {
                        BitmapFactory.Options finalOpts = new BitmapFactory.Options();
                        finalOpts.inJustDecodeBounds = false;
                        finalOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                        finalOpts.inSampleSize = ImageCompressor.computeSampleSize(sourcePath);
                        compressor.compressToTargetSize(BitmapFactory.decodeFile(sourcePath, finalOpts), sourcePath, callback);
                    }
                }
                unit = Unit.INSTANCE;
            }

        } catch (Throwable e) {
            error = e;
        }

        if (error != null) {
            callback.onFail(sourcePath);
            DebugLog.debugFormat("WeChatImageCompressor", "C_100002", "compressStaticImage fail:" + error.getMessage());
            ExceptionUtils2.reportThrowable(error);
        }

    }
}
