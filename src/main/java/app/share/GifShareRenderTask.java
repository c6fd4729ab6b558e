/*
 * Checks a decoded animated image and queues its frames for rendering into a watermarked share
 * image. run builds a Fresco animated-drawable backend and reports onFail when there are no
 * frames. It then picks an output size or scale factor from the source width and scales the
 * watermark to match. Finally it resets the shared FrameRenderer singleton and submits at most 50
 * frame tasks that share one bitmap array and one slot counter, returning without waiting for
 * them.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.facebook.fresco.animation.bitmap.cache.NoOpCache;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl;
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.velreren.share.helper.FrameRenderer;
import com.velreren.share.helper.RenderParams;
import com.velreren.share.helper.RenderSession;
import com.velreren.share.helper.ShareGifHelper;
import com.velreren.share.model.SharePosterMoreImageActivity;

import debug.DebugLog;
import share.log.ShareLog;
import share.poster.PosterGifCallback;

import java.util.concurrent.Executors;

public final class GifShareRenderTask implements Runnable {

    public final PosterGifCallback mGifRenderCallback;
    public final CloseableAnimatedImage mGifAnimatedImage;
    public final Bitmap mWaterMarkbitmap;
    public final SharePosterMoreImageActivity activity;

    public GifShareRenderTask(CloseableAnimatedImage gifAnimatedImage,
                              PosterGifCallback gifRenderCallback,
                              Bitmap waterMarkbitmap,
                              SharePosterMoreImageActivity activity
    ) {
        this.mGifAnimatedImage = gifAnimatedImage;
        this.mGifRenderCallback = gifRenderCallback;
        this.mWaterMarkbitmap = waterMarkbitmap;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // step1, 判断gif是否合法(是否完整),构造animatedDrawable2
        AnimatedDrawableBackendImpl animatedDrawable22 = new AnimatedDrawableBackendImpl(new AnimatedDrawableUtil(), this.mGifAnimatedImage.getImageResult(), new Rect(0, 0, this.mGifAnimatedImage.getWidth(), this.mGifAnimatedImage.getHeight()), true);
        int durationMs2 = animatedDrawable22.getDurationMs();
        AnimatedImage animatedImage = animatedDrawable22.getAnimatedImageResult().getImage();
        DebugLog.debug("ShareUtils--->", "createNewGifWidthShareMsg times " + durationMs2 + " , count is " + animatedImage.getFrameCount());
        // Zero frames ends the run here, before any shared FrameRenderer state is reset.
        if (animatedImage.getFrameCount() <= 0) {
            this.mGifRenderCallback.onFail(null);
            return;
        }
        // step2, 根据gif宽度判断是否要放大，后续水印bitmap也要放大
        int height = this.mGifAnimatedImage.getHeight();
        int width = this.mGifAnimatedImage.getWidth();
        float scale = 1.0f;
		// Widths above 600 shrink both sides to two thirds with scale left at 1, e.g. 900x600
		// becomes 600x400. Narrower images keep their size and get a scale: width 150 gives 3, 300
		// gives 2, 400 gives 1.5, and 450 to 600 gives 1.
		if (width > 600) {
			width = (width * 2) / 3;
			height = (height * 2) / 3;
		} else if (width < 200) {
			scale = 3.0f;
		} else if (width < 350) {
			scale = 2.0f;
	   } else if (width < 450) {
			scale = 1.5f;
		}
        int width2 = this.mWaterMarkbitmap.getWidth();
        int height2 = this.mWaterMarkbitmap.getHeight();
        // The target width is width*scale, and the height keeps the watermark's aspect ratio: a
        // 300x60 watermark on a 300-wide image with scale 2 becomes 600x120.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(
        			this.mWaterMarkbitmap, (int)((float)width * scale) , (int)(height2 / (width2 / (width * scale))), true);
        // The previous session is dropped and the previous helper released before new ones bound
        // to this callback are installed. The completed counter restarts at zero, and a new pool
        // sized to the CPU count runs the tasks.
        FrameRenderer frameRenderer = FrameRenderer.SingletonHolder.INSTANCE;
        RenderSession renderSession = frameRenderer.session;
        if(renderSession != null) {
	        frameRenderer.session = null;
        }
        ShareGifHelper gifHelper = frameRenderer.gifHelper;
        if(gifHelper != null) {
	        gifHelper.release();
	        frameRenderer.gifHelper = null;
        }
        RenderSession newSession = frameRenderer.session = new RenderSession(frameRenderer, this.mGifRenderCallback);
        frameRenderer.gifHelper = new ShareGifHelper(this.activity, newSession);
        frameRenderer.completedCount.set(0);
        frameRenderer.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // step3, 设置最大图片为50张
        float count50 = animatedImage.getFrameCount() / 50.0f;
        // This one-element array lets every task's RenderParams share the same counter, whose
        // value is the next free slot.
        int[] iArr = {0};
        Bitmap[] frameBitmaps = new Bitmap[50];
        NoOpCache imageCache = new NoOpCache();
        // count50 is frames per output slot. Example: with 100 frames the step is 2, so i=0 is
        // skipped, i=1 fills slot 0, i=2 is skipped and i=3 fills slot 1, until the odd frames
        // fill all 50 slots. With 50 or fewer frames nothing is skipped.
        for (int i = 0; i < animatedImage.getFrameCount(); i++) {
            // with more than 50 frames, a frame whose index falls on the sampling step is skipped
            if (count50 > 1 && (int) (iArr[0] * count50) == i) {
                continue;
            }
            FrameRenderer.FrameRenderTask task = new FrameRenderer.FrameRenderTask(imageCache, animatedDrawable22, width, height, i, iArr[0], createScaledBitmap, scale);
            // The per-frame delay uses the full frame count with integer division, e.g. 2000 ms
            // over 100 frames gives 20.
            RenderParams params = new RenderParams(frameRenderer, frameBitmaps, iArr, durationMs2 / animatedImage.getFrameCount());
            task.params = params;
            task.executeOnExecutor(frameRenderer.executor, new Void[0]);
            // The counter is incremented after the task has captured its slot, and the break caps
            // submissions at the 50 array slots.
            iArr[0] = iArr[0] + 1;
            if (iArr[0] >= 50) {
                break;
            }
        }
        ShareLog.log("GifBitmapRenderHelper", "add all index is " + iArr[0]);
    }
}
