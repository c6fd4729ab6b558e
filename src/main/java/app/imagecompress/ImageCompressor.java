package app.imagecompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import animation.encode.AnimationEncoder;
import animation.encode.EncodeParams;
import debug.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

/**
 * Compresses a chat picture before upload: still images are scaled and re-encoded as JPEG under
 * the compress cache folder, GIFs go through the animation encoder, and the listener gets the
 * source path with the compressed file's path (or the source path on failure).
 */
public final class ImageCompressor {
    /**
     * Converted file path -> the source path it was converted from (HEIF to JPEG); the upload
     * consumes the entry.
     */
    public static final ConcurrentHashMap<String, String> compressedPaths = new ConcurrentHashMap<>();

    /** Longest side a decode is sampled down to before scaling. */
    public static final int MAX_DECODE_SIDE = 4096;

    /** Longest side of a compressed picture. */
    public int timeout = 1280;
    /** Files below this many bytes that need no scaling are uploaded as they are. */
    public long maxFileSize = 200 * 1024;
    /** Shorter side kept for very long or very wide pictures. */
    public int thresholdSize = 800;

    /** The power-of-two sample size that brings the file's longer side to MAX_DECODE_SIDE or below. */
    public static int computeSampleSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Where the compressed copy of path goes: the same file name under the compress cache folder. */
    public static String createTempFilePath(String path) {
        File dir = StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), "compress");
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            return dir.getAbsolutePath() + File.separator + new File(path).getName();
        }
        return path + ".compress";
    }

    /** Copies the orientation and capture details of the source picture onto the compressed file. */
    public static void copyExifAttributes(String sourcePath, String destPath) {
        try {
            ExifInterface source = new ExifInterface(sourcePath);
            ExifInterface dest = new ExifInterface(destPath);
            String[] tags = {ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL};
            for (String tag : tags) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    dest.setAttribute(tag, value);
                }
            }
            dest.saveAttributes();
        } catch (IOException e) {
            DebugLog.debugFormat("WeChatImageCompressor", "copyExifAttributes fail:" + e.getMessage());
        }
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality by 10 from 100 until it fits in
     * maxFileSize (the last pass is at quality 10), and writes it beside the other compressed files.
     */
    public final void compressToTargetSize(Bitmap bitmap, String sourcePath, PicUploadHelper.CompressListener callback) throws IOException {
        if (bitmap == null) {
            callback.onFail(sourcePath);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxFileSize && quality > 0);
        bitmap.recycle();
        String destPath = createTempFilePath(sourcePath);
        try (FileOutputStream fileOut = new FileOutputStream(destPath)) {
            out.writeTo(fileOut);
        }
        copyExifAttributes(sourcePath, destPath);
        callback.onSuccess(sourcePath, destPath);
    }

    /** Decodes the picture, scales it to width x height and compresses it to the target size. */
    public final void createScaledImage(String sourcePath, int width, int height, PicUploadHelper.CompressListener callback) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inSampleSize = computeSampleSize(sourcePath);
        Bitmap decoded = BitmapFactory.decodeFile(sourcePath, opts);
        if (decoded == null) {
            callback.onFail(sourcePath);
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        compressToTargetSize(scaled, sourcePath, callback);
    }

    /** Re-encodes the GIF through the animation encoder; GifEncodeCallback writes and reports it. */
    public final void compressGif(String path, PicUploadHelper.CompressListener callback) {
        AnimationEncoder.encodeByFormat(Uri.fromFile(new File(path)).toString(), new EncodeParams(), new GifEncodeCallback(this, path, callback));
    }
}
