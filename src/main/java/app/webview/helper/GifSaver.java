/*
 * Downloads an image from a URL, saves it as a .gif file in a pictures folder, then registers it
 * with the media store and the media scanner. saveGifToGallery picks the folder by API level,
 * fetches the bytes with an HTTP GET, writes what readStream returns, and returns the file's
 * absolute path. On any failure it returns an empty string.
 */
package app.webview.helper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.passport.trace.LoginHelper;
import com.velreren.baselib.utils.StringUtils;
import org.velreren.basecore.storage.StorageCheckor;

public final class GifSaver {
    /**
     * Reads in 1024-byte chunks until read returns -1. On an IOException it logs and returns the
     * bytes gathered so far, so a failed read can give partial or empty data.
     */
    public static byte[] readStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            inputStream.close();
        } catch (IOException e) {
            LoginHelper.logError("GifSaveUtils", e);
        }
        return bos.toByteArray();
    }

    public static String saveGifToGallery(final Context context, String urlString) {
        // API 29 and above use an app-specific pictures directory; older releases use the public
        // pictures directory plus a fixed subfolder.
        String galleryPath = Build.VERSION.SDK_INT >= 29
            ? StorageCheckor.getInternalStorageFilesDir(context, Environment.DIRECTORY_PICTURES).getAbsolutePath()
            : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Pictures/iQIYI";
        if (StringUtils.isEmpty(galleryPath)) {
            return "";
        }
        File appDir = new File(galleryPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // The current time in milliseconds names the file, so each call normally writes a new
        // file.
        File file = new File(appDir, System.currentTimeMillis() + ".gif");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            file.createNewFile();
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            // Only an HTTP 200 reply writes data; any other status falls through to the
            // empty-string return.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byte[] data = readStream(conn.getInputStream());
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(data);
                fileOutputStream.close();
                String absolutePath = file.getAbsolutePath();
                try {
                    // Adds a MediaStore image entry from the file; if the file is not found, the
                    // error is printed and the save still counts as a success.
                    android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // When the scan completes, a scanner broadcast is sent for the resulting Uri.
                MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    }
                });
                return absolutePath;
            }
        } catch (IOException e) {
            LoginHelper.logError("GifSaveUtils", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LoginHelper.logInfo(e.getMessage());
                }
            }
        }
        // Also reached after a caught IOException, including one from a malformed URL.
        return "";
    }
}
