/*
 * Data-source subscriber that keeps the target view, the listener, the URL and the cache key. On
 * failure it reports an unsuccessful finish to the loader's tracker and logs the cause.
 */
package app.image.loader;

import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import java.lang.ref.WeakReference;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class DataSourceLoadListener extends FrescoImageLoader.ImageDataSubscriber {
    public final String url2;
    public final FrescoImageLoader loader;

    public DataSourceLoadListener(FrescoImageLoader loader, ImageView imageView, String url,
                           AbstractImageLoader.ImageListener imageListener, String imageKey, String str) {
        this.loader = loader;
        this.url2 = str;
        viewRef = null;
        listener = null;
        this.url = "";
        this.cachePath = null;
        // The view is held weakly so a pending load does not keep it alive; with a null view,
        // viewRef stays null.
        if (imageView != null) {
            WeakReference<ImageView> weakReference = new WeakReference<>(imageView);
            viewRef = weakReference;
        }
        listener = imageListener;
        this.url = url;
        cachePath = imageKey;
    }

    @Override
    public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        super.onFailureImpl(dataSource);
        loader.tracker.recordFinish(512, url, false);
        // The log names url2, the last constructor argument, rather than url, and a null data
        // source is logged with a null cause.
        FLog.e("FrescoImageLoaderImpl", dataSource != null ? dataSource.getFailureCause() : null,
                "loadImageWithDataSubscribers() onFailure url=%s", url2);
    }
}
