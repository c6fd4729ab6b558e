/*
 * Runs one of two actions, picked by type, for posting to a UI runner. Type 0 installs the APK a
 * FileDownloader has saved. Every other type turns a MediaPlugin's image file into a compressed
 * Base64 image and resolves the plugin's pending call with it.
 */
package app.download;

import android.graphics.Bitmap;

import app.zaldaza.ExceptionUtils2;
import app.text2.AppUtils;
import app.webview.helper.WebImageUtils;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.plugins.MediaPlugin;

public final class ActionRunnable implements Runnable {
    public final int type;
    /**
     * Must be a FileDownloader when type is 0 and a MediaPlugin otherwise; a mismatch fails the
     * cast in run.
     */
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                FileDownloader fileDownloader = (FileDownloader) target;
                AppUtils.installApk(fileDownloader.saveFile.getAbsolutePath());
                break;
            default:
                MediaPlugin mediaPlugin = (MediaPlugin) target;
                try {
                    mediaPlugin.getActivity();
                    // A null decode skips resolving the call, but the call is still cleared below.
                    Bitmap source = WebImageUtils.decodeSampledBitmap(mediaPlugin.filePath);
                    if (source != null) {
                        if (mediaPlugin.pluginCall != null) {
                            JSObject obj = new JSObject();
                            Bitmap compressed = WebImageUtils.compressToSize(mediaPlugin.compressedMaxSize, source);
                            obj.put("image", WebImageUtils.bitmapToBase64(compressed));
                            mediaPlugin.pluginCall.resolve(obj);
                        }
                        // The source bitmap is recycled whether or not a call was present to
                        // resolve.
                        source.recycle();
                    }
                } catch (Exception e) {
                    ExceptionUtils2.handleException(e);
                }
                // Cleared even after an exception, so a pending call is never answered twice by
                // later runs.
                mediaPlugin.pluginCall = null;
                break;
        }
    }
}
