/*
 * Receives the decoded image from a pipeline request and passes it on to the callback held in the
 * callback field. It clears that field after a result or a failure, so later events do not reach
 * the callback. context and url are filled in for LargeImageFileSubscriber, which uses this object
 * as its owner and clears the same callback field.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.io.File;

import share.platform.WeiboLargeImageCallback;

public final class BitmapDownloadSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    public Context context;
    public String url;
    /**
     * Set by the caller before the request starts. Nulling it is how both subscribers stop further
     * notifications.
     */
    public WeiboLargeImageCallback callback;

    public interface OnBitmapReady {
        void onBitmapReady();
    }

    public interface OnFileReady {
        void onFileReady(File file);
    }

    @Override
    public final void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference resultRef = dataSource.getResult();
        // With no result, it returns without closing the data source or clearing the callback.
        if (resultRef == null) {
            return;
        }
        try {
            WeiboLargeImageCallback callback = this.callback;
            if (callback != null) {
                // Only a callback that also implements OnBitmapReady is called, and only when it
                // is given a static bitmap image. Any other callback or image type gets no call,
                // but the finally block still clears the callback.
                if ((Object) callback instanceof OnBitmapReady) {
                    Object imageOrNull = resultRef.get();
                    if (imageOrNull instanceof CloseableStaticBitmap) {
                        Bitmap underlyingBitmap = ((CloseableStaticBitmap) imageOrNull).getUnderlyingBitmap();
                        underlyingBitmap.copy(Bitmap.Config.RGB_565, true);
                        ((OnBitmapReady) (Object) callback).onBitmapReady();
                    }
                }
            }
        } catch (Exception e) {
            ImageLog.error("LargeImageDownloadUtil", "Get bitmap failed. {}", e);
        } finally {
            // Closing both the data source and the result reference releases the pipeline's hold
            // on the decoded image. This runs even when the callback throws.
            dataSource.close();
            CloseableReference.closeSafely(resultRef);
            this.callback = null;
        }
    }

    @Override
    public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Failure is reported once and the field is then cleared, as on the success path.
        WeiboLargeImageCallback callback = this.callback;
        if (callback != null) {
            callback.onLoadLargeImageFail();
            this.callback = null;
        }
    }
}
