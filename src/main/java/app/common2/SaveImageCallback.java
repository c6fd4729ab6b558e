/*
 * Receives the storage permission result for an image save. It deletes the cache file first if the
 * config asks for that, then passes the grant flag to onSuccess, even when permission was refused.
 */
package app.common2;

import com.iqiyi.sns.photo.browser.util.ImageSaveUtil;
import com.iqiyi.sns.photo.selector.util.FileProviderUtil;
import com.velreren.baselib.privacy.permission.StorageRequest;

import org.velreren.video.module.icommunication.Callback;

public final class SaveImageCallback implements StorageRequest.StorageResultCallback {
    public final ImageSaveUtil.Config config;
    public final Callback callback;

    public SaveImageCallback(ImageSaveUtil.Config config, Callback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean isAgree) {
        if (this.config.getDeleteCacheFile()) {
            FileProviderUtil.deleteFile(this.config.getFilePath());
        }

        this.callback.onSuccess(isAgree);
    }
}
