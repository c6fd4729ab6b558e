/*
 * Builds platform bitmaps by reusing pooled ones: each pooled bitmap is reconfigured to the
 * requested size and config, then wrapped so that closing the reference returns it to the pool.
 */
package app.bitmap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imageutils.BitmapUtil;

import app.bitmappool.MemoryPool;
import app.imagepipeline.CloseableRefTracker;

@TargetApi(21)
public final class PooledBitmapFactory extends PlatformBitmapFactory {
    public final MemoryPool bitmapPool;
    public final CloseableRefTracker refTracker;

    public PooledBitmapFactory(MemoryPool bitmapPool, CloseableRefTracker refTracker) {
        this.bitmapPool = bitmapPool;
        this.refTracker = refTracker;
    }

    @Override
    public final CloseableReference<Bitmap> createBitmapInternal(int width, int height, Bitmap.Config config) {
        // The byte size selects the pool entry; for example, 100×50 ARGB_8888 asks for 20000
        // bytes.
        int sizeInBytes = BitmapUtil.getSizeInByteForBitmap(width, height, config);
        com.facebook.common.memory.b_2 pool = this.bitmapPool;
        Bitmap bitmap = (Bitmap) pool.get(sizeInBytes);
        // The pooled bitmap may be larger than asked; one that is too small fails this check with
        // IllegalArgumentException before reconfigure.
        Preconditions.checkArgument(Boolean.valueOf(bitmap.getAllocationByteCount() >= width * height * BitmapUtil.getPixelSizeForBitmapConfig(config)));
        bitmap.reconfigure(width, height, config);
        // The pool is the releaser, so closing the reference hands the bitmap back rather than
        // freeing it.
        return CloseableReference.of(bitmap, pool, this.refTracker.finalizeListener);
    }
}
