/*
 * Encodes a list of bitmaps into a GIF file and reports the result through a RenderSession. The
 * constructor picks a timestamped output file and creates the shared encode pool if it is missing.
 * encodeFrames looks up the native library path once, caps the list at 50 frames and queues an
 * EncodeFramesJob, which feeds the frames to GifEncoder. The encoder's completion is posted to
 * MainHandler, which calls the session callback and releases the renderer. While the native
 * library plugin installs, PluginStateObserver sends message 0 to encode the parked pendingFrames,
 * or message 1 to fail.
 */
package com.velreren.share.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.paopao.gif.GifEncoder;
import com.velreren.share.model.SharePosterMoreImageActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.Job;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.jobquequ.Params;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;

import share.log.ShareLog;

/**
 * A GIF creation assistant.
 *
 * We initialize a GifEncoder object and encode the collected frames to a GIF file.
 *
 */
public final class ShareGifHelper {

    /**
     * Static, so all helpers share one pool; the first constructor creates it, each job hands it
     * to GifEncoder.executor, and release() shuts it down and clears it, so the next helper built
     * creates a new one.
     */
    public static ThreadPoolExecutor encodeExecutor;

    public final MainHandler handler;

    public RenderSession session;
    public File outputFile;
    public ArrayList<Bitmap> pendingFrames;

    public int frameDelay = 100;

    public GifEncoder encoder;
    public GifEncoder.EncodingType encodingType;
    public int frameWidth, frameHeight;

    /**
     * Filled lazily by encodeFrames and passed to encoder.init; "" means the plugin center
     * returned no string, and it is not asked again.
     */
    public String nativeLibPath;

    public ShareGifHelper(@NonNull SharePosterMoreImageActivity activity, @NonNull RenderSession session) {
        this.session = session;

        handler = new MainHandler(Looper.getMainLooper());
        handler.helperRef = new WeakReference<>(this);

        StringBuilder builder = new StringBuilder();
        builder.append(StorageCheckor.getInternalStorageFilesDir(activity, "plugins/com.iqiyi.share/share").getAbsolutePath());
        ShareLog.log("{ShareGifHelper}", "gif dir=", builder.toString());
        // The name carries the current time in milliseconds, so helpers created in different
        // milliseconds write different files.
        builder.append("player_").append(System.currentTimeMillis()).append(".gif");
        try {
            this.outputFile = FileUtils.makeDIRAndCreateFile(builder.toString());
        } catch (IOException e) {
            // outputFile stays null, so encoding is skipped later
        }

        synchronized (this) {
            if (encodeExecutor == null) {
                GifThreadFactory threadFactory = new GifThreadFactory();
                GifRejectionHandler rejectionHandler = new GifRejectionHandler();
                int cores = Runtime.getRuntime().availableProcessors();
                encodeExecutor = new ThreadPoolExecutor(
                        cores, // Initial pool size
                        cores * 2, // Max pool size
                        1, TimeUnit.MINUTES, // Keep alive time for extra threads
                        new LinkedBlockingQueue<Runnable>(), // work queue
                        threadFactory, rejectionHandler);
            }
        }
    }

    /**
     * Runs on the main looper, so plugin events reach the session callback on the UI thread; it
     * holds the helper weakly, so queued messages do not keep a discarded helper alive.
     */
    public static final class MainHandler extends Handler {

        public WeakReference<ShareGifHelper> helperRef;

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            final ShareGifHelper helper = helperRef.get();
            if (helper == null) {
                return;
            }
            // Message 0 resumes encoding of the parked frames. Message 1 reports failure with a
            // null argument and releases the renderer, which also releases the renderer's
            // gifHelper.
            switch (msg.what) {
                case 0:
                    helper.encodeFrames(helper.pendingFrames);
                    break;
                case 1:
                    if (helper.session != null) {
                        helper.session.callback.onFail(null);
                        helper.session.renderer.release();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public static final class PluginStateObserver implements PluginObserver {

        public final Handler handler;

        public PluginStateObserver(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final boolean careAbout(OnLineInstance instance) {
            // Only events for the native library package get through; a null instance or an empty
            // package name is ignored.
            return instance != null && !TextUtils.isEmpty(instance.packageName)
                    && TextUtils.equals(instance.packageName, "com.paopao.nativelib");
        }

        @Override
        public final void onPluginStateChanged(OnLineInstance instance) {
            // Installed maps to message 0, and download or install failure maps to message 1; any
            // other state sends nothing.
            if (instance == null || handler == null) {
                return;
            }
            if (instance.mPluginState instanceof InstalledState) {
                handler.obtainMessage(0).sendToTarget();
                ShareLog.log("{ShareGifHelper}", "PluginObserver onPluginStateChanged InstalledState");
            } else if (instance.mPluginState instanceof DownloadFailedState
                    || instance.mPluginState instanceof InstallFailedState) {
                handler.obtainMessage(1).sendToTarget();
                ShareLog.log("{ShareGifHelper}", "PluginObserver onPluginStateChanged " + instance.mPluginState);
            }
        }
    }


    /**
     * Drives one GifEncoder run over its own copy of the frames; it holds the helper weakly and
     * stops reacting once the helper is collected or released.
     */
    public static final class EncodeFramesJob extends Job<Object> {

        private final WeakReference<ShareGifHelper> mReference;

        private final List<Bitmap> mFrameList;

        /**
         * Counts frames that were either encoded or skipped. Example: with 10 frames and 2
         * skipped, onRun adds 2 and onFrameEncoded adds 8, reaching 10, and the encoder is then
         * marked finished.
         */
        private final AtomicInteger mProcessedFrameNum = new AtomicInteger(0);

        private EncodeFramesJob(ShareGifHelper helper, List<Bitmap> frameList) {
            super(new Params(1000), Object.class);
            mReference = new WeakReference<>(helper);
            mFrameList = new ArrayList<>(frameList);
        }

        /**
         * release() clears outputFile and encoder, so after it this returns true and every
         * callback below returns early.
         */
        private boolean isInvalid() {
            return mReference.get() == null || mReference.get().outputFile == null
                    || mReference.get().encoder == null;
        }

        private final GifEncoder.EncodeCallback mCallback = new GifEncoder.EncodeCallback() {
            /**
             * Called once for every encoded frame.
             */
            @Override
            public void onFrameEncoded() {
                if (isInvalid()) {
                    return;
                }
                int processedNum = mProcessedFrameNum.incrementAndGet();
                if (processedNum >= mFrameList.size()) {
                    ShareGifHelper helper = mReference.get();
                    if (helper.encoder != null) {
                        helper.encoder.finished = true;
                        if (helper.encoder.encodingType == GifEncoder.EncodingType.ENCODING_TYPE_FAST) {
                            helper.encoder.finish();
                        }
                    }
                }
            }

            /**
             * Callback method when GIF encode completed.
             */
            @Override
            public void onEncodeCompleted() {
                if (isInvalid()) {
                    return;
                }
                ShareGifHelper helper = mReference.get();
                // Posting moves the success report onto the main looper; validity is checked again
                // inside because release() may run before the post is handled.
                helper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isInvalid()) {
                            return;
                        }
                        ShareGifHelper helper = mReference.get();
                        if (helper.session != null) {
                            helper.session.callback.onSuccess(helper.outputFile.getAbsolutePath());
                            helper.session.renderer.release();
                        }
                    }
                });
            }
        };

        @Nullable
        @Override
        public Object onRun(Object[] params) throws Throwable {
            if (isInvalid()) {
                return null;
            }

            ShareGifHelper helper = mReference.get();
            GifEncoder encoder = helper.encoder;
            if (encoder == null) {
                return null;
            }
            encoder.init(
                    helper.frameWidth, helper.frameHeight,
                    helper.outputFile.getAbsolutePath(), helper.encodingType, mCallback,
                    helper.nativeLibPath);
            GifEncoder.executor = encodeExecutor;

            encoder.start();
            encoder.prepareFrames();
            Bitmap nextFrame = null;
            for (int i = 0; i < mFrameList.size(); i++) {
                Bitmap bitmap = mFrameList.get(i);
                // Null or wrongly sized frames are skipped but still counted, so the finish check
                // in onFrameEncoded can still reach the list size; frames must match the first
                // frame's size.
                if (bitmap == null) {
                    ShareLog.log("JobManager_JobStats", "Invalid frame, index=", "" + mProcessedFrameNum.getAndIncrement());
                    continue;
                }
                if (bitmap.getWidth() != helper.frameWidth || bitmap.getHeight() != helper.frameHeight) {
                    ShareLog.log("JobManager_JobStats", "Invalid frame width or height, index=", "" + mProcessedFrameNum.getAndIncrement());
                    continue;
                }

                // nextFrame only changes here, so the last frame reuses the value from an earlier
                // step. Delay 1 is used when the following entry is null or when the list has a
                // single frame; otherwise frameDelay is used.
                if (i < mFrameList.size() - 1) {
                    nextFrame = mFrameList.get(i + 1);
                }
                int delay = nextFrame == null ? 1 : helper.frameDelay;

                Bitmap.Config target = Bitmap.Config.ARGB_8888;
                // Frames in another config are copied to a mutable ARGB_8888 bitmap; if the copy
                // fails, the original is passed on.
                if (target != null && target != bitmap.getConfig()) {
                    Bitmap converted = bitmap.copy(target, true);
                    if (converted == null) {
                        ShareLog.log("{ShareGifHelper}", "Change bitmap config failed, target=", target);
                    } else {
                        bitmap = converted;
                    }
                }
                encoder.addFrame(delay, bitmap);
            }

            return null;
        }
    }

    /**
     * Drops queued messages and posted runnables, and clears the state the job checks so pending
     * callbacks return early. It then shuts down the shared pool, which still lets work already
     * submitted finish.
     */
    public final void release() {
        handler.removeCallbacksAndMessages(null);
        session = null;
        outputFile = null;
        pendingFrames = null;
        synchronized (this) {
            if (encodeExecutor != null) {
                encodeExecutor.shutdown();
                encodeExecutor = null;
            }
        }
        encoder = null;
    }

    public final void encodeFrames(List<Bitmap> frameList) {
        // The lookup runs at most once per helper, even when the list then turns out empty; a
        // non-string answer is stored as "", so it is not repeated.
        if (nativeLibPath == null) {
            // ask the plugin center for the path of the GIF native library
            ICommunication cm = ModuleManager.getInstance().getPluginCenterModule();
            PluginCenterExBean bean = PluginCenterExBean.obtain(120);
            bean.packageName = "com.paopao.nativelib";
            bean.sValue1 = "libpp_gif.so";
            Object arg = cm.getDataFromHostProcessModule(bean);
            nativeLibPath = arg instanceof String ? (String) arg : "";
            ShareLog.log("{ShareGifHelper}", "Gif native lib path=", nativeLibPath);
        }

        if (frameList == null || frameList.isEmpty()) {
            return;
        }
        ShareLog.log("{ShareGifHelper}", "start encode frames, total num=", String.valueOf(frameList.size()));
        for (int i = 0; i < frameList.size(); i++) {
            Bitmap frame = frameList.get(i);
            ShareLog.log("{ShareGifHelper}", "bitmap width=", String.valueOf(frame.getWidth()), ", height=", String.valueOf(frame.getHeight()));
        }
        List<Bitmap> frameWindow = frameList;
        // Only the first 50 frames are encoded: for 70 frames, frameWindow is a view of indices 0
        // to 49, which the job copies.
        if (frameList.size() > 50) {
            frameWindow = frameList.subList(0, 50);
        }
        JobManagerUtils.addJob(new EncodeFramesJob(this, frameWindow));
    }

}
