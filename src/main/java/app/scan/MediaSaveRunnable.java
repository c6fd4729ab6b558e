/*
 * Runnable that does one of two jobs chosen by kind: kind 0 binds a web view's preview surface
 * holder once, and kind 1 saves a media plugin's image to the gallery and answers its pending
 * plugin call. The image comes from a URL, downloaded and written through MediaStore, or else from
 * a base64 string. The call is resolved on success or rejected with a fixed message, and
 * afterwards the used source field and the pending call are cleared. Kind 1 does blocking network
 * I/O, so it must not run on the main thread.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.plugins.MediaPlugin;
import com.iqiyi.webview.webcore.utils.BitmapUtil;
import android.text.TextUtils;
import com.velreren.scan.QYWebViewTransparent;
import app.zaldaza.ExceptionUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public final class MediaSaveRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MediaSaveRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                QYWebViewTransparent webView = (QYWebViewTransparent) obj;
                // surfaceReady guards the bind, so repeated runs attach the holder only once.
                if (!webView.surfaceReady) {
                    webView.bindHolder(webView.previewView.getHolder());
                    webView.surfaceReady = true;
                    return;
                }
                return;
            }
            // url takes priority over base64; if both are empty only pluginCall is cleared and no
            // answer is sent.
            case 1: {
                MediaPlugin mediaPlugin = (MediaPlugin) obj;
                if (!TextUtils.isEmpty(mediaPlugin.url)) {
                    Context context = mediaPlugin.getContext();
                    String imageUrl = mediaPlugin.url;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 29 the app-specific pictures directory is used; older versions use
                    // a fixed subfolder under the public Pictures directory.
                    String absolutePath = sdkInt >= 29 ? StorageCheckor.getInternalStorageFilesDir(context, Environment.DIRECTORY_PICTURES).getAbsolutePath() : new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).append(File.separator).append("Pictures/iQIYI").toString();
                    boolean saved = false;
                    // saved stays false unless the bitmap is fully compressed into the MediaStore
                    // stream, so any early exit below ends in rejection.
                    if (!TextUtils.isEmpty(absolutePath) && !TextUtils.isEmpty(imageUrl)) {
                        File file = new File(absolutePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String extension = imageUrl.contains(".") ? imageUrl.substring(imageUrl.lastIndexOf(".") + 1) : "jpg";
                        // The file name is the current time in milliseconds plus that extension;
                        // an existing file of that name is deleted first.
                        File targetFile = new File(file, System.currentTimeMillis() + "." + extension);
                        if (targetFile.exists()) {
                            targetFile.delete();
                        }
                        try {
                            targetFile.createNewFile();
                            // The connect timeout is 6000 ms; any status other than 200 skips
                            // saving without throwing.
                            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setConnectTimeout(6000);
                            if (httpURLConnection.getResponseCode() == 200) {
                                Bitmap bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                                String format = "jpg";
                                // Images with an alpha channel are kept as PNG so transparency
                                // survives; all others become JPEG.
                                if (bitmap.hasAlpha()) {
                                    format = "png";
                                }
                                ContentValues contentValues = new ContentValues();
                                // The display name is WEBVIEW_ followed by date and time to the
                                // second in yyyyMMdd_HHmmss form, then the chosen extension.
                                String displayName = new SimpleDateFormat("'WEBVIEW'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "." + format;
                                contentValues.put("_display_name", displayName);
                                contentValues.put("mime_type", "image/".concat(format));
                                ContentResolver contentResolver = context.getContentResolver();
                                Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                // A null Uri means no MediaStore row was created, and the image
                                // stays unsaved.
                                if (insert != null) {
                                    OutputStream outputStream = null;
                                    try {
                                        outputStream = contentResolver.openOutputStream(insert);
                                        Bitmap.CompressFormat compressFormat = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                                        // Quality 100 is the highest setting and PNG ignores it as
                                        // a lossless format; the bitmap is recycled right after,
                                        // so it must not be used again.
                                        bitmap.compress(compressFormat, 100, outputStream);
                                        bitmap.recycle();
                                        saved = true;
                                    } catch (FileNotFoundException e) {
                                        // the image stays unsaved
                                    } finally {
                                        // The stream is closed whether or not writing succeeded; a
                                        // close failure is ignored and does not undo saved.
                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException e) {
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // Connection and file errors are reported and leave saved false, so
                            // the call below is rejected.
                            ExceptionUtils2.reportException(e);
                        }
                    }
                    // The call is answered here and cleared at the end of the run, so a later run
                    // cannot answer it again.
                    PluginCall pluginCall = mediaPlugin.pluginCall;
                    if (pluginCall != null) {
                        if (saved) {
                            pluginCall.resolve();
                        } else {
                            pluginCall.reject("图片保存失败");
                        }
                    }
                    // Clearing url makes the next run fall through to base64, or to nothing.
                    mediaPlugin.url = null;
                } else if (!TextUtils.isEmpty(mediaPlugin.base64)) {
                    // Decodes the base64 text to a Bitmap and saves it through BitmapUtil with the
                    // application context; that result decides resolve or reject.
                    Bitmap base64ToBitmap = BitmapUtil.base64ToBitmap(mediaPlugin.base64);
                    boolean savedToAlbum = BitmapUtil.saveBitmapToAlbum(QyContext.getAppContext(), base64ToBitmap);
                    PluginCall pluginCall = mediaPlugin.pluginCall;
                    if (pluginCall != null) {
                        if (savedToAlbum) {
                            pluginCall.resolve();
                        } else {
                            pluginCall.reject("图片保存失败");
                        }
                    }
                    mediaPlugin.base64 = null;
                }
                mediaPlugin.pluginCall = null;
                return;
            }
        }
    }
}
