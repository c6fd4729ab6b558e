/*
 * Runs when the encoded bytes for the owner's url arrive. It ignores those bytes and instead
 * rebuilds the encoded cache key to find the disk file holding them, reporting failure when none
 * is found. It reads the owner's url, context and callback, and clears the callback afterwards as
 * the owner does. So the owner's fields must be set before this subscriber receives events.
 */
package org.velreren.basecore.imageloader;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.DiskCachesStore;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

import share.platform.WeiboLargeImageCallback;

/**
 * Looks up the disk cache file of the encoded image and hands it to the owner's callback.
 */
public final class LargeImageFileSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    public final BitmapDownloadSubscriber owner;

    public LargeImageFileSubscriber(BitmapDownloadSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public final void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        BitmapDownloadSubscriber sub = this.owner;
        // A missing result returns without closing the data source or clearing the callback.
        if (dataSource == null || dataSource.getResult() == null) {
            return;
        }
        try {
            ImageRequest imageRequest = ImageRequest.fromUri(sub.url);

            // The key is rebuilt from the URL and the owner's context, so it must equal the key
            // the pipeline stored the entry under for the lookup to hit.
            CacheKey encodedCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, sub.context);

            File file = null;
            DiskCachesStore diskCaches = ImagePipelineFactory.getInstance().getDiskCachesStoreSupplier().get();
            // The main cache is checked first, and the small image cache only when the main one
            // lacks the key. Any exception here, including a failed FileBinaryResource cast or a
            // null callback, is logged instead of reported.
            if (diskCaches.getMainFileCache().hasKey(encodedCacheKey)) {
                BinaryResource resource = diskCaches.getMainFileCache().getResource(encodedCacheKey);
                if (resource != null) {
                    file = ((FileBinaryResource) resource).getFile();
                }
            } else if (diskCaches.getSmallImageFileCache().hasKey(encodedCacheKey)) {
                BinaryResource resource = diskCaches.getSmallImageFileCache().getResource(encodedCacheKey);
                if (resource != null) {
                    file = ((FileBinaryResource) resource).getFile();
                }
            }

            if (file != null) {
                sub.callback.onFileReady(file);
            } else {
                sub.callback.onLoadLargeImageFail();
            }
        } catch (Exception e) {
            ImageLog.error("LargeImageDownloadUtil", "Get bitmap failed. {}", e);
        } finally {
            dataSource.close();
            CloseableReference.closeSafely(dataSource.getResult());
            // Clearing the owner's callback means later events from either subscriber no longer
            // reach it.
            sub.callback = null;
        }
    }

    @Override
    public final void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        BitmapDownloadSubscriber sub = this.owner;
        WeiboLargeImageCallback callback = sub.callback;
        if (callback != null) {
            callback.onLoadLargeImageFail();
            sub.callback = null;
        }
    }
}
