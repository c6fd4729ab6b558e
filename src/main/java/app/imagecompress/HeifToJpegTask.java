package app.imagecompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

import org.velreren.context.QyContext;

/**
 * Converts one HEIF/AVIF picture to JPEG, remembers the JPEG's source in
 * ImageCompressor.compressedPaths and compresses the JPEG as a still image. A failed conversion
 * reports the source path to onFail.
 */
public final class HeifToJpegTask implements Runnable {
    public final ImageCompressor compressor;
    public final String sourcePath;
    public final PicUploadHelper.CompressListener callback;

    public HeifToJpegTask(ImageCompressor compressor, String sourcePath, PicUploadHelper.CompressListener callback) {
        this.compressor = compressor;
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = ImageCompressor.computeSampleSize(sourcePath);
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, opts);
            if (bitmap == null) {
                callback.onFail(sourcePath);
                return;
            }
            // The JPEG is kept in the cache folder itself, so the compressed copy that
            // StaticImageCompressTask writes to the compress folder does not overwrite it.
            String jpegPath = new File(QyContext.getAppContext().getCacheDir(), new File(sourcePath).getName() + ".jpg").getAbsolutePath();
            try (FileOutputStream out = new FileOutputStream(jpegPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            bitmap.recycle();
            ImageCompressor.copyExifAttributes(sourcePath, jpegPath);
            ImageCompressor.compressedPaths.put(jpegPath, sourcePath);
            new StaticImageCompressTask(compressor, jpegPath, callback).run();
        } catch (Throwable e) {
            callback.onFail(sourcePath);
            DebugLog.debugFormat("WeChatImageCompressor", "C_100002", "convertHeifToJpeg fail:" + e.getMessage());
            ExceptionUtils2.reportThrowable(e);
        }
    }
}
