/*
 * Receives the result of a storage-permission save on the multi-image poster page and shows a
 * toast: the first fixed text when the result is true, the second when it is false.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

import app.share.ShareUtils;
import com.velreren.baselib.privacy.permission.StorageRequest;

public final class SavePosterResultCallback implements StorageRequest.StorageResultCallback{
    public final SharePosterMoreImageActivity activity;

    public SavePosterResultCallback(SharePosterMoreImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        String toastText;
        if (result) {
            toastText = "\u4fdd\u5b58\u76f8\u518c\u6210\u529f";
        } else {
            toastText = "\u4fdd\u5b58\u76f8\u518c\u5931\u8d25";
        }

        ShareUtils.showToast(activity, toastText);
    }
}
