/*
 * Writes the poster bitmap to the cache, then hands that file to the storage-permission helper.
 * The helper reports back through a SavePermissionCallback, which shows a toast with the outcome.
 */
package share.poster;

import android.app.Activity;

import app.share.ShareUtils;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.StorageRequest;

public final class SaveImageRunnable implements Runnable {

    public final AbstractPosterActivity panel;

    public SaveImageRunnable(AbstractPosterActivity panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        AbstractPosterActivity activity = panel;
        String path = ShareUtils.saveBitmapToCache(activity.getHostActivity(), activity.posterBitmap);

        Activity activity1 = panel.getHostActivity();
        // The title is the current time in milliseconds plus .jpg, so saves made in different
        // milliseconds get different names.
        String title = System.currentTimeMillis() + ".jpg";
        StorageRequest request = new StorageRequest();
        request.context = activity1;
        request.action = 2;
        request.filePath = path;
        request.fileTitle = title;
        request.callback = new SavePermissionCallback(activity);
        PermissionHelper.openStorageAccess(request);
    }
}
