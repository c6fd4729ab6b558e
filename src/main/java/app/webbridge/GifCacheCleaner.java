/*
 * Empties the image folder named by the shared helper's imagePath, using the pictures files
 * directory when external storage is mounted and the app cache directory otherwise.
 */
package app.webbridge;

import android.os.Environment;

import app.passport.trace.LoginHelper;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public final class GifCacheCleaner implements Runnable {
    public GifCacheCleaner() {
    }

    @Override
    public final void run() {
        WebBridgeHelper helper = WebBridgeHelper.Holder.INSTANCE;
        try {
            // Both the helper's activity and imagePath must be set; otherwise nothing is deleted.
            if (!(helper.activity == null || helper.imagePath == null)) {
                File cacheDir = null;
                if (Environment.getExternalStorageState().equals("mounted")) {
                    cacheDir = new File(StorageCheckor.getInternalStorageFilesDir(QyContext.getAppContext(), Environment.DIRECTORY_PICTURES), helper.imagePath);
                } else {
                    cacheDir = new File(QyContext.getAppContext().getCacheDir(), helper.imagePath);
                }
                // listFiles returns null when the folder does not exist; only direct children are
                // deleted, and a non-empty subfolder stays because File.delete fails on it.
                File[] listFiles = cacheDir.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File delete : listFiles) {
                        delete.delete();
                    }
                }
            }
        } catch (SecurityException e) {
            LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
