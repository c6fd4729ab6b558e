/*
 * Renders single frames of an animated image into bitmaps and starts GIF encoding once enough have
 * arrived. Each FrameRenderTask draws one frame off the main thread, may upscale it and stack an
 * overlay below it, then on the main thread stores it in the shared array of its RenderParams and
 * bumps the renderer's completedCount. The task that brings the count to the target gathers the
 * bitmaps, sets up the renderer's ShareGifHelper from the first frame, and then either encodes at
 * once or asks the plugin center for a native library first.
 */
package com.velreren.share.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import app.share.ShareUtils;

import com.facebook.fresco.animation.bitmap.BitmapFrameCache;
import com.facebook.fresco.animation.bitmap.wrapper.AnimatedDrawableBackendFrameRenderer;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.iqiyi.paopao.gif.GifEncoder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

import share.log.ShareLog;

/**
 * Renders ARGB_8888 bitmaps from animation frames on a thread pool
 * and hands the finished frames to a {@link ShareGifHelper}.
 */
public final class FrameRenderer {

    private static final String TAG = "GifBitmapRenderHelper";

    /**
     * Shared by every task using this renderer; it starts at 1 and each finished task adds one, so
     * with frameCounts[0] equal to 3 the encode step runs when the second task finishes.
     */
    public final AtomicInteger completedCount = new AtomicInteger(1);

    public ShareGifHelper gifHelper;
    public RenderSession session;
    public ExecutorService executor;

    public static final class SingletonHolder {
        public static final FrameRenderer INSTANCE = new FrameRenderer();
    }

    public FrameRenderer() {
        int cores = Runtime.getRuntime().availableProcessors();
        // Pool size is the core count clamped to 2..5: one core gives 2 threads, 4 cores give 4, 8
        // cores give 5.
        executor = Executors.newFixedThreadPool(cores >= 2 ? Math.min(cores, 5) : 2);
    }

    /**
     * release all resources that the renderer holds.
     */
    public final void release() {
        if (gifHelper != null) {
            gifHelper.release();
            gifHelper = null;
        }
        session = null;
        // newFixedThreadPool returns a ThreadPoolExecutor, so queued work is dropped and running
        // threads are interrupted; the field keeps the stopped pool, so no new work can run on it
        // afterwards.
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).getQueue().clear();
            executor.shutdownNow();
        }
    }

    /**
     * frameIndex picks the animation frame to draw, while resultIndex picks the slot in
     * RenderParams.bitmaps that receives the result.
     */
    public static final class FrameRenderTask extends AsyncTask<Void, Void, Bitmap> {

        public final int width;
        public final int height;
        public final int frameIndex;
        public final int resultIndex;
        public final Bitmap overlay;
        public final float scale;
        public final BitmapFrameCache frameSource;
        public final AnimatedDrawableBackend animationBackend;

        /**
         * Set after construction; if it stays null, the rendered bitmap is dropped in
         * onPostExecute.
         */
        public RenderParams params;

        public FrameRenderTask(BitmapFrameCache source, AnimatedDrawableBackend backend,
                        int width, int height,
                        int frameIndex, int resultIndex,
                        Bitmap overlay, float scale) {
            this.frameSource = source;
            this.animationBackend = backend;
            this.width = width;
            this.height = height;
            this.frameIndex = frameIndex;
            this.resultIndex = resultIndex;
            this.overlay = overlay;
            this.scale = scale;
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            AnimatedDrawableBackendFrameRenderer renderer = new AnimatedDrawableBackendFrameRenderer(frameSource, animationBackend, false);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap target = Bitmap.createBitmap(width, height, config);
            renderer.renderFrame(frameIndex, target);
            Bitmap result = target;
            // Upscaling only happens above 1.1: a scale of 1.05 keeps the size, while 2.0 turns a
            // 100x50 frame into 200x100, with the new size truncated to int.
            if (scale > 1.1) {
                result = Bitmap.createScaledBitmap(target, (int) (width * scale),
                        (int) (height * scale), true);
            }
            // The overlay is stacked under the frame on a taller canvas of the frame's width: a
            // 200x100 frame with a 200x40 overlay gives 200x140, with the overlay starting at
            // y=100.
            if (overlay != null) {
                Bitmap merged = Bitmap.createBitmap(result.getWidth(),
                        result.getHeight() + overlay.getHeight(),
                        config);
                Canvas canvas = new Canvas(merged);
                canvas.drawBitmap(result, 0, 0, null);
                canvas.drawBitmap(overlay, 0, result.getHeight(), null);
                return merged;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            if (params != null) {
                FrameRenderer renderer = params.renderer;
                Bitmap[] frames = params.bitmaps;
                int[] frameCounts = params.frameCounts;
                int frameDelay = params.frameDelay;
                frames[resultIndex] = result;
                ShareLog.log(TAG, "render success index is " + resultIndex);
                AtomicInteger completedCount = renderer.completedCount;
                completedCount.getAndIncrement();
                if (completedCount.get() >= frameCounts[0]) {
                    ArrayList<Bitmap> frameList = new ArrayList<>();
                    // Only slots 0 to 49 are scanned, so bitmaps needs at least 50 entries and
                    // frames past index 49 are ignored; empty slots are skipped, and slot order is
                    // kept.
                    for (int i = 0; i < 50; i++) {
                        if (frames[i] != null) {
                            frameList.add(frames[i]);
                        }
                    }
                    ShareGifHelper gifHelper = renderer.gifHelper;
                    // The first collected frame sets the GIF size; at least one slot must hold a
                    // bitmap, or get(0) throws.
                    int width = frameList.get(0).getWidth();
                    int height = frameList.get(0).getHeight();
                    gifHelper.frameWidth = width;
                    gifHelper.frameHeight = height;
                    gifHelper.encodingType = GifEncoder.EncodingType.ENCODING_TYPE_ENHANCE;
                    gifHelper.encoder = new GifEncoder();
                    ShareLog.log("{ShareGifHelper}", "Initialize GifEncoder, width= " + width + ", height=" + height);
                    gifHelper.frameDelay = frameDelay;
                    // False leads straight to encoding. True parks the frames in pendingFrames and
                    // registers a PluginStateObserver on the helper's handler, which later encodes
                    // them or reports failure.
                    boolean canEncode = ShareUtils.requestNativeLibDownload();
                    if (!canEncode) {
                        ShareLog.log("{ShareGifHelper}", "Paopao native lib plugin installed");
                        gifHelper.encodeFrames(frameList);
                    } else {
                        ShareLog.log("{ShareGifHelper}", "Paopao native lib plugin not installed, start plugin");
                        gifHelper.pendingFrames = frameList;
                        if (gifHelper.handler != null) {
                            PluginCenterExBean bean = PluginCenterExBean.obtain(117);
                            bean.observer = new ShareGifHelper.PluginStateObserver(gifHelper.handler);
                            ModuleManager.getInstance().getPluginCenterModule().sendDataToModule(bean);
                        }
                    }
                }
            }
        }
    }

}
