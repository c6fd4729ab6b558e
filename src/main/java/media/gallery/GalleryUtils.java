/*
 * Copies a local video file into the shared MediaStore video collection, placing it in a fixed
 * subfolder of the Movies directory. It first builds the row's columns (name, MIME type and
 * dates), then a storage location that depends on the Android version: an absolute DATA path
 * before Q and RELATIVE_PATH from Q on. It then inserts the row, streams the file bytes into the
 * returned Uri and closes both streams through closeQuietly. It returns false only when an
 * exception is caught, after logging it.
 */
package media.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.passport.trace.LoginHelper;

import com.velreren.baselib.utils.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public final class GalleryUtils {

    public static boolean insertVideo(ContentResolver resolver, String inFile) {
        InputStream in = null;
        OutputStream out = null;
        File file = new File(inFile);
        // Takes the extension from the path text, so "/x/clip.mkv" gives "mkv"; a name without an
        // extension gives an empty string.
        String mimeType = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeType);
        // An unknown or missing extension falls back to the MIME type registered for mp4.
        if (StringUtils.isEmpty(mime)) mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mime);
        long currentTimeMillis = System.currentTimeMillis();
        // These date columns take seconds, so 5,500 ms becomes 5; DATE_TAKEN below is given
        // milliseconds instead.
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis));
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_MOVIES;
            String path = Environment.getExternalStorageDirectory().getPath();
            String externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(relativePath).getPath();
            if (StringUtils.isNotEmpty("iQIYI")) {
                externalStoragePublicDirectory += File.separator + "iQIYI";
            }
            File dirFile = new File(externalStoragePublicDirectory);
            // falls back to the storage root when the directory cannot be created
            String dirPath = null;
            if (!dirFile.exists()) {
                if (dirFile.mkdirs()) dirPath = dirFile.getPath();
            } else {
                dirPath = dirFile.getPath();
            }
            if (!StringUtils.isEmpty(dirPath)) path = dirPath;

            File destFile = new File(path);
            String name = file.getName();
            // Before Q the row carries an absolute file path that keeps the source file name, so
            // clip.mkv is recorded as clip.mkv inside the chosen folder.
            values.put(MediaStore.Video.VideoColumns.DATA, new File(destFile, name).getAbsolutePath());
        } else {
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, currentTimeMillis);
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "iQIYI");
        }
        try {
            // The insert creates the row first; its Uri is then opened for writing so the file
            // bytes fill that new entry.
            Uri item = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            in = new FileInputStream(file);

            if (item != null) {
                out = resolver.openOutputStream(item);
                // Copies in 8 MiB chunks until read returns -1 at end of file, writing only the
                // count actually read each time.
                byte[] buffer = new byte[8 * 1024 * 1024];

                int doneRead = in.read(buffer);
                while (doneRead != -1) {
                    out.write(buffer, 0, doneRead);
                    doneRead = in.read(buffer);
                }
            }
            return true;
        } catch (Exception e) {
            LoginHelper.logWarn("GalleryUtils", "insertVideo failed", e);
            return false;
        } finally {
            // Each close is separate and swallows IOException, so a failure closing the input
            // still lets the output close.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Null is ignored, so a stream that was never opened can be passed from a finally block.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LoginHelper.logWarn("GalleryUtils", "fail to close stream", e);
            }
        }
    }

}
