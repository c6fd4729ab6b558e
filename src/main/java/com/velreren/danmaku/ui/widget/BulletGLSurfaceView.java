/*
 * Renders danmaku bullets with a BulletEngine on the GL thread, while a DanmakuHandler on its own
 * looper drives timing, messages and the danmaku model. The public controls (start, pause, resume,
 * show, hide, seek, stop) forward to both the handler and the engine. GLESRenderer.onDrawFrame
 * clears the frame and binds the engine to the surface once per surface lifetime. It then renders,
 * stores the render time in dtime and, on request, reads the pixels back for a capture callback
 * that runs on a worker thread. Static color-space fields link setDesiredColorSpace,
 * BaseConfigChooser and DefaultWindowSurfaceFactory: the chooser resolves and publishes a color
 * space, and the factory applies it or drops to SDR. The view's monitor is held by onDrawFrame and
 * around engine release in stopDraw, so the engine is never released partway through a frame.
 */
package com.velreren.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_face.k0;
import com.velreren.danmaku.bullet.BulletCaches;
import com.velreren.danmaku.bullet.BulletEngine;
import com.velreren.danmaku.bullet.DescriptionCache;
import com.velreren.danmaku.bullet.ImageDescription;
import com.velreren.danmaku.danmaku.model.Danmaku;
import com.velreren.danmaku.danmaku.model.DanmakuMarker;
import com.velreren.danmaku.danmaku.model.TimeHolder;
import com.velreren.danmaku.danmaku.model.android.DanmakuContext;

import app.player3.DanmakuController;
import controller.DanmakuHandler;
import controller.DanmakuView;
import controller.PerformanceMonitor;
import network.type.DanmakuMaskConfig;
import parser.DanmakuParser;
import app.layout.EmptyLayoutHolder;
import systemdanmaku.SystemDanmakuList;
import app.photo.card.ResultRunnable;
import util.BitmapCache;
import util.DanmakuLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class BulletGLSurfaceView extends GLSurfaceView implements DanmakuView, DanmakuController {

    /**
     * A negative forced value makes BaseConfigChooser pick the best color space the display
     * advertises, zero forces SDR, and a positive value is requested directly when the extensions
     * allow it.
     */
    public static final int COLORSPACE_AUTO = -1;
    public static final int COLORSPACE_BT2020_PQ = 13120;
    public static final int COLORSPACE_DISPLAY_P3_PASSTHROUGH = 13456;
    public static final int COLORSPACE_SDR = 0;

    private static final String GL_THREAD_NAME = "DanmakuGLThread";
    /**
     * Matches the 50-entry window that fps() trims its timestamp list to.
     */
    private static final int MAX_RECORD_SIZE = 50;
    private static final int ONE_SECOND = 1000;
    /**
     * drawDanmakus checks for a stalled GL thread once every this many render requests.
     */
    private static final int STUCK_FRAMES = 600;
    private static final String TAG = "BulletGLView";
    /**
     * The color space asked for, seeded from DanmakuContext.colorSpace in init and changed by
     * setDesiredColorSpace. It is static, so every instance and the config chooser share it.
     */
    private static volatile int sForcedEglColorSpace;
    /**
     * True while setDesiredColorSpace is recreating the surface; further requests are ignored
     * until it is cleared.
     */
    private static volatile boolean sIsSwitchingColorSpace;
    /**
     * The color space the chooser actually settled on. The window surface factory puts it into the
     * surface attributes, and every fallback path resets it to SDR.
     */
    private static int sSelectedEglColorSpace;
    /**
     * Package-private so UpdateBulletsTask can repost itself on it. It is null before prepare and
     * after stopDraw, and most controls do nothing while it is null.
     */
    DanmakuHandler handler;
    /**
     * Set by both surfaceCreated and the renderer's onSurfaceCreated, and cleared in
     * surfaceDestroyed. It gates clear, toggle and isViewReady.
     */
    private volatile boolean isSurfaceCreated;
    private Bitmap mBitmap;
    
    private BulletEngine mBulletEngine;
    private DanmakuHandler.HandlerCallback mCallback;
    /**
     * Allocated lazily on the first capture and dropped after a successful callback, so a size
     * change takes effect on the next capture.
     */
    private ByteBuffer mCaptureBuffer;
    private ICaptureCallback mCaptureCallback;
    private IClickHeightCallback mClickHeightCallback;
    private int mClickStatusHeight;
    private DanmakuContext mConfig;
    
    protected int mDrawingThreadType;
    private boolean mEnableDanmakuDrwaingCache;
    private EmptyLayoutHolder mMaskRender;
    private int mOutputHeight;
    private int mOutputWidth;
    private DanmakuParser mParser;
    /**
     * Counts onDrawFrame calls, while mRequestDrawTimes counts drawDanmakus calls and drives the
     * stall check.
     */
    private long mRealDrawTimes;
    private GLESRenderer mRender;
    private long mRequestDrawTimes;
    private boolean mShowFps;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Elapsed-realtime timestamps in milliseconds of recent frames, oldest first, read by fps().
     */
    private LinkedList<Long> mDrawTimes;
    private HandlerThread mHandlerThread;
    private DanmakuView.OnDanmakuClickListener mOnDanmakuClickListener;
    private IDanmakuTouchHelper mTouchHelper;
    private Runnable mDrawTaskRunable;
    private SystemDanmakuList mSystemDanmakus;
    private boolean mDanmakuVisible;
    private boolean mTouchFlag;
    /**
     * Duration in milliseconds of the last engine render. It starts at 16 and drawDanmakus returns
     * it.
     */
    private long dtime;
    /**
     * Set by clear() and consumed by onDrawFrame, which acts on it only while the view is not
     * shown.
     */
    private boolean clearScreenFlag;
    /**
     * Starts true. start() clears it once the engine runs and stopDraw sets it again; notifyStop
     * on the GL thread spins until it is set.
     */
    private volatile boolean isEngineStopped;
    /**
     * False until onDrawFrame hands the surface to the engine. Surface creation, surface
     * destruction and color-space switches reset it so the engine is rebound to the new surface.
     */
    volatile boolean isRenderInited;
    /**
     * mIsStuck is armed at every STUCK_FRAMES-th request and cleared by each drawn frame. If it is
     * still set at the next check, the GL thread stack is collected, and mStuckHappen stops that
     * from happening again.
     */
    private boolean mIsStuck;
    private boolean mStuckHappen;
    /**
     * isCapture asks for a readback on the next frame, and isCaptureRunning stays true until the
     * worker thread has delivered the previous capture.
     */
    private volatile boolean isCapture;
    private volatile boolean isCaptureRunning;

    /**
     * Same defaults as the AttributeSet constructor. init() must run after the flags are set
     * because it installs the renderer.
     */
    public BulletGLSurfaceView(Context context) {
        super(context);
        mDrawingThreadType = 0;
        mEnableDanmakuDrwaingCache = true;
        mDanmakuVisible = true;
        mTouchFlag = true;
        dtime = 16L;
        clearScreenFlag = false;
        isEngineStopped = true;
        isRenderInited = false;
        mIsStuck = false;
        mStuckHappen = false;
        isCapture = false;
        isCaptureRunning = false;
        init();
    }

    /**
     * glReadPixels returns rows bottom-up, so scaling Y by -1 turns the capture upright. The crop
     * uses the surface output size, and the method returns null if that size does not fit the
     * bitmap or memory runs out.
     */
    private Bitmap convert(Bitmap bitmap) {
        Matrix matrix;
        matrix = new Matrix();
        matrix.postScale(1.0F, -1F);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, mOutputWidth, mOutputHeight, matrix, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends the current time and divides the entry count by the span from the oldest entry. For
     * example, 50 frames 20 ms apart span 980 ms, giving 50*1000/980 ≈ 51 fps. The span is
     * measured before the oldest entry is trimmed, and a single entry gives a span of 0 and
     * returns 0.
     */
    private float fps() {
        long now = SystemClock.elapsedRealtime();
        mDrawTimes.addLast(Long.valueOf(now));
        Long first = mDrawTimes.getFirst();
        float elapsed = now - first.longValue();
        if (mDrawTimes.size() > 50)
        {
            mDrawTimes.removeFirst();
        }
        float result = 0.0F;
        if (elapsed > 0.0F)
        {
            result = (mDrawTimes.size() * 1000) / elapsed;
        }
        return result;
    }

    /**
     * Requests a GLES 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil. It renders
     * only when a frame is requested and places the surface above other media surfaces in the
     * window. The initial forced color space is copied from DanmakuContext here.
     */
    private void init() {
        setZOrderMediaOverlay(true);
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        DanmakuLog.log(Log.DEBUG, "jsmith", (new StringBuilder()).append("init colorSpace = ").append(DanmakuContext.colorSpace).toString());
        sForcedEglColorSpace = DanmakuContext.colorSpace;
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(-2);
        mRender = new GLESRenderer();
        setRenderer(mRender);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mSurfaceHolder = getHolder();
    }

    /**
     * The handler is built on the looper chosen by mDrawingThreadType; getLooper quits any handler
     * thread this view still holds before creating a new one.
     */
    private void prepare() {
        if (handler == null) {
            handler = new DanmakuHandler(getLooper(mDrawingThreadType), this, mDanmakuVisible);
            handler.sync();
        }
        throw new NullPointerException();
    }

    /**
     * Tear-down order matters. The periodic task is unscheduled first, then notifyStop is queued
     * on the GL thread, and it keeps rendering until isEngineStopped is set just below. The engine
     * is released only after that.
     */
    private void stopDraw() {
        if (mDrawTaskRunable != null && handler != null)
        {
            handler.removeCallbacks(mDrawTaskRunable);
        }
        if (mBulletEngine != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    mRender.notifyStop();
                }
            });
            mBulletEngine.stopEngine();
            isEngineStopped = true;
            // Same monitor as onDrawFrame, so the engine is released and nulled only between
            // frames.
            synchronized (this) {
                mBulletEngine.releaseEngine();
                mBulletEngine = null;
                isRenderInited = false;
            }
            mTouchHelper = null;
        }
        if (handler != null)
        {
            // A looper thread that is no longer alive cannot process messages, so its queue is
            // just emptied. Otherwise the handler gets a message to wind down on its own thread.
            if (mHandlerThread != null && !mHandlerThread.isAlive())
            {
                handler.removeCallbacksAndMessages(null);
            } else
            {
                handler.sendEmptyMessage(6);
            }
            synchronized (this) {
                handler = null;
            }
        }
        if (mHandlerThread != null)
        {
            mHandlerThread = null;
        }
    }

    /**
     * Called from UpdateBulletsTask only while the view is shown and the surface is bound; the
     * body does nothing.
     */
    final void updateBullets() {
    }

    /**
     * The false flag adds the danmaku through the handler's normal path; addDanmakuImmediately
     * passes true.
     */
    public void addDanmaku(Danmaku danmaku) {
        if (handler != null)
        {
            handler.addDanmaku(danmaku, false);
        }
    }

    public void addDanmakuImmediately(Danmaku danmaku) {
        if (handler != null)
        {
            handler.addDanmaku(danmaku, true);
        }
    }

    public void addDanmakus(DanmakuMarker dr) {
        if (handler != null)
        {
            handler.post(new ResultRunnable(1, handler, dr));
        }
    }

    /**
     * The list argument is not read; the call only triggers a handler sync.
     */
    public void addSystemDanmakus(SystemDanmakuList slist) {
        if (handler != null)
        {
            handler.sync();
        }
    }

    /**
     * Only sets the request and asks for a frame. onDrawFrame performs the readback on the next
     * frame if no earlier capture is still being delivered, and a second call before then replaces
     * the callback.
     */
    public void capture(ICaptureCallback captureCallback) {
        isCapture = true;
        mCaptureCallback = captureCallback;
        requestRender();
    }

    public void changeFont(boolean changeColor, boolean addColor) {
        if (mBulletEngine != null) {
            mBulletEngine.applyFont(changeColor, addColor);
        }
    }

    /**
     * Ignored until a surface exists. The flag is acted on in onDrawFrame only while the view is
     * hidden; otherwise the engine simply keeps drawing.
     */
    public void clear() {
        if (!isViewReady() || mSurfaceHolder == null) {
            return;
        }
        clearScreenFlag = true;
        requestRender();
        if (mBulletEngine != null)
        {
            throw new NullPointerException();
        }
    }

    public void clearDanmakusOnScreen() {
        if (handler != null) {
            handler.obtainMessage(13).sendToTarget();
        }
        if (mBulletEngine != null)
        {
            throw new NullPointerException();
        }
    }

    public void clearWaitingBullets() {
        if (mBulletEngine != null) {
            mBulletEngine.clearPending();
        }
    }

    public void doReverseAnimation(int duration) {
        if (mBulletEngine != null) {
            mBulletEngine.startReverseAnimation2(duration);
        }
    }

    /**
     * Returns -1 while hidden; otherwise it requests a frame and returns the last render time.
     * Stall check: at request 0, 600, 1200 and so on, mIsStuck is armed, and onDrawFrame clears
     * it. If request 600 finds it still set, no frame was drawn in between, and the GL thread's
     * stack is gathered once.
     */
    public long drawDanmakus() {
        if (!isShown())
        {
            return -1L;
        }
        requestRender();
        if (mRequestDrawTimes % STUCK_FRAMES == 0L) {
            if (mIsStuck && !mStuckHappen) {
                StringBuilder stringbuilder = new StringBuilder();
                // collect the stack of the GL thread
                for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
                {
                    // Matches the name that the renderer's onSurfaceCreated gives the GL thread.
                    if (!"DanmakuGLThread".equals(entry.getKey().getName())) {
                        continue;
                    }
                    for (StackTraceElement element : entry.getValue()) {
                        stringbuilder.append(element.getClassName()).append(".").append(element.getMethodName()).append("(").append(element.getFileName()).append(":").append(element.getLineNumber()).append(")\n");
                    }
                    break;
                }
                
                mStuckHappen = true;
                synchronized (DanmakuLog.class) {
                }
            }
            mIsStuck = true;
        }
        mRequestDrawTimes++;
        return dtime;
    }

    public void enableBackground(boolean enable) {
        if (mBulletEngine != null) {
            mBulletEngine.setBackgroundEnabled(enable);
        }
    }

    /**
     * Only stored and reported by isDanmakuDrawingCacheEnabled; rendering does not read it.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        mEnableDanmakuDrwaingCache = enable;
    }

    public void enableFire(boolean enable, int count) {
        if (mBulletEngine != null) {
            mBulletEngine.setFireEnabled(enable, count);
        }
    }

    public void enableHardwareAccelerated(boolean enable) {
    }

    public void enableNativeBitmap(boolean nativeBitmap) {
    }

    /**
     * The engine call is queued onto the GL thread. The null check sits inside the event because
     * the engine may be released before the event runs.
     */
    public void enableSpecialPath(final boolean enable, final String paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mBulletEngine != null)
                    mBulletEngine.setSpecialPathEnabled(enable, paths);
            }
        });
    }

    public void enableVibrate(boolean enable, int count) {
        if (mBulletEngine != null) {
            mBulletEngine.setVibrateEnabled(enable, count);
        }
    }

    /**
     * Returns 0 when no click-height callback has been set.
     */
    public int getClickStatusHeight() {
        if (mClickHeightCallback != null)
            return mClickHeightCallback.getClickStatusHeight();
        else
            return 0;
    }

    public DanmakuContext getConfig() {
        return null;
    }

    public long getCurrentTime() {
        if (handler != null)
            return handler.getCurrentTime();
        else
            return 0L;
    }

    @Override
    public DanmakuMarker getCurrentVisibleDanmakus() {
        return null;
    }

    public Thread getDrawThread() {
        return mHandlerThread;
    }

    /**
     * Quits any handler thread held from an earlier call first. Type 1 reuses the main looper and
     * creates no thread. Type 2 gets a higher scheduling priority than the default 0 and type 3 a
     * lower one. The priority goes into the thread name, for example "DFM Handler Thread #-8".
     * HandlerThread.getLooper waits until the new thread's looper exists.
     */
    public Looper getLooper(int danmakuThreadType) {
        if (mHandlerThread != null)
        {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        int priority;
        switch (danmakuThreadType) {
            case 1:
                return Looper.getMainLooper();

            case 2:
                priority = -8;
                break;

            case 3:
                priority = 19;
                break;

            default:
                priority = 0;
                break;
        }
        String threadName = (new StringBuilder()).append("DFM Handler Thread #").append(priority).toString();
        mHandlerThread = new HandlerThread(threadName, priority);
        mHandlerThread.start();
        return mHandlerThread.getLooper();
    }

    @Override
    public DanmakuView.OnDanmakuClickListener getOnDanmakuClickListener() {
        return null;
    }

    public PerformanceMonitor getPerformanceMonitor() {
        if (handler != null)
            return handler.performanceMonitor;
        else
            return null;
    }

    /**
     * Falls back to 1.0 without an engine, so callers dividing by it never get zero.
     */
    public float getSpecialPathLen() {
        if (mBulletEngine != null)
            return mBulletEngine.getSpecialPathLength();
        else
            return 1.0F;
    }

    /**
     * Touch handling is withheld while danmaku are hidden or the view is not visible.
     */
    public IDanmakuTouchHelper getTouchHelper() {
        if (isShown())
            return mTouchHelper;
        else
            return null;
    }

    public View getView() {
        return this;
    }

    /**
     * The engine's visibility changes only when a handler exists; without one, only the flag
     * changes.
     */
    public void hide() {
        mDanmakuVisible = false;
        if (handler != null)
        {
            handler.hideDanmakus(false);
            if (mBulletEngine != null) {
                mBulletEngine.setVisible(false);
            }
        }
    }

    /**
     * Hides and pauses the engine as well, then returns the value the handler's hideDanmakus(true)
     * produces. Without a handler it returns 0.
     */
    public long hideAndPauseDrawTask() {
        mDanmakuVisible = false;
        if (handler != null) {
            if (mBulletEngine != null) {
                mBulletEngine.setVisible(false);
                mBulletEngine.pauseEngine();
            }
            return handler.hideDanmakus(true);
        } else {
            return 0L;
        }
    }

    /**
     * If the handler's timer is running, it is switched off and any queued 8 and 9 messages are
     * removed before one new 9 message is sent, so only one is queued.
     */
    public void hideWithoutClear() {
        mDanmakuVisible = false;
        if (handler == null) {
            return;
        }
        TimeHolder timeholder = handler.timeHolder;
        if (!handler.timerActive)
        {
            long timestamp = timeholder.timestamp;
        } else {
            handler.timerActive = false;
            handler.removeMessages(8);
            handler.removeMessages(9);
            handler.obtainMessage(9, new k0()).sendToTarget();
            long timestamp = timeholder.timestamp;
        }
        if (mBulletEngine != null) {
            mBulletEngine.setVisible(false);
        }
    }

    public void invalidateDanmaku(Danmaku danmaku, boolean redraw) {
        if (handler != null)
        {
            handler.invalidate(danmaku, redraw);
        }
    }

    public boolean isDanmakuDrawingCacheEnabled() {
        return mEnableDanmakuDrwaingCache;
    }

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

    public boolean isLimitPortraitMode() {
        return false;
    }

    @Override
    public boolean isPaused() {
        if (handler != null)
            return handler.paused;
        else
            return false;
    }

    public boolean isPrepared() {
        return handler != null && handler.prepared;
    }

    /**
     * Combines the view's own visibility with the danmaku flag. drawDanmakus, getTouchHelper and
     * onDrawFrame rely on this.
     */
    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    public boolean isViewReady() {
        return isSurfaceCreated;
    }

    /**
     * The touch helper is consulted only while danmaku are visible, touch is enabled and the
     * engine is running. Otherwise, or if the helper declines, the default view handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDanmakuVisible || !mTouchFlag)
            return super.onTouchEvent(event);
        boolean handled;
        if (mTouchHelper != null && mBulletEngine != null && !isEngineStopped)
            if (mTouchHelper.onTouchEvent(event))
                handled = true;
            else
                handled = false;
        else
            handled = false;
        if (handled)
            return handled;
        else
            return super.onTouchEvent(event);
    }

    public DanmakuMarker parseDanmakus(DanmakuParser parser) {
        return null;
    }

    /**
     * Pauses both sides: the handler through a message on its own thread and the engine directly.
     */
    public void pause() {
        if (handler != null)
        {
            handler.sendEmptyMessage(7);
        }
        if (mBulletEngine != null)
        {
            mBulletEngine.pauseEngine();
        }
    }

    public void prepare(DanmakuParser parser, DanmakuContext config) {
        prepare();
    }

    /**
     * While paused, this switches to continuous rendering so the change is drawn; resume switches
     * back to on-demand rendering.
     */
    public void refreshDanmaku(Danmaku danmaku) {
        if (isPaused()) {
            setRenderMode(RENDERMODE_CONTINUOUSLY);
        }
    }

    /**
     * Stops everything first, then drops the frame history and clears BitmapCache.
     */
    public void release() {
        stop();
        if (mDrawTimes != null)
        {
            mDrawTimes.clear();
        }
        BitmapCache.clear();
    }

    public void removeAllDanmakus(boolean clearOnScreen) {
    }

    public void removeAllLiveDanmakus() {
    }

    public void removeDanmaku(Danmaku danmaku) {
        if (isPaused()) {
            setRenderMode(RENDERMODE_CONTINUOUSLY);
        }
    }

    public void removeDanmakuClickListener() {
    }

    /**
     * A full stop followed by start(), so playback restarts at position 0.
     */
    public void restart() {
        stop();
        start();
    }

    /**
     * With no handler this falls back to restart(), which begins again at 0. A prepared handler
     * gets a resume message, and an unprepared one gets nothing.
     */
    public void resume() {
        if (getRenderMode() == RENDERMODE_CONTINUOUSLY) {
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        if (handler == null)
        {
            restart();
        } else if (handler != null && handler.prepared)
        {
            handler.sendEmptyMessage(3);
        }
        if (mBulletEngine != null)
        {
            mBulletEngine.resumeEngine();
        }
    }

    /**
     * The handler seeks first, then the engine is resumed and made visible.
     */
    public void seekTo(Long position) {
        if (handler != null)
            handler.seek(position);
        if (mBulletEngine != null) {
            mBulletEngine.resumeEngine();
            mBulletEngine.setVisible(true);
            throw new NullPointerException();
        }
    }

    public void setCallback(DanmakuHandler.HandlerCallback callback) {
    }

    public void setClickCallback(IClickHeightCallback callback) {
        mClickHeightCallback = callback;
    }

    /**
     * The config argument is not read; each call replaces the mask holder with a new one.
     */
    public void setDanmakuMask(DanmakuMaskConfig dm) {
        getContext();
        mMaskRender = new EmptyLayoutHolder();
        mMaskRender.initialize();
    }

    /**
     * A request equal to the current forced value, or one made while a switch is in progress, is
     * dropped. Otherwise the value is stored before the surface is rebuilt on the UI thread.
     */
    public void setDesiredColorSpace(int desiredColorSpace) {
        DanmakuLog.log(Log.DEBUG, "jsmith", (new StringBuilder()).append("setDesiredColorSpace = ").append(desiredColorSpace).toString());
        if (sForcedEglColorSpace == desiredColorSpace || sIsSwitchingColorSpace) {
            return;
        }
        sForcedEglColorSpace = desiredColorSpace;
        // recreate the EGL surface so the new color space is applied
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // isRenderInited is cleared so the engine is rebound to the recreated surface,
                    // and pending bullets are dropped. The switching flag is reset in the finally
                    // block when onResume fails and after the catch when onPause fails.
                    sIsSwitchingColorSpace = true;
                    isRenderInited = false;
                    if (mBulletEngine != null)
                        mBulletEngine.clearPending();
                    onPause();
                    try {
                        onResume();
                        requestRender();
                    } finally {
                        sIsSwitchingColorSpace = false;
                    }
                    return;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                sIsSwitchingColorSpace = false;
            }
        });
    }

    public void setDismissTexture() {
        if (mBulletEngine != null)
            synchronized (mBulletEngine) {
                ArrayList descriptions = BulletCaches.descriptions;
            }
    }

    public void setDisplayerAlpha(float alpha) {
        getConfig();
    }

    public void setDrawingThreadType(int type) {
        mDrawingThreadType = type;
    }

    public void setOnDanmakuClickListener(DanmakuView.OnDanmakuClickListener listener) {
    }

    /**
     * Dereferences mMaskRender, so setDanmakuMask must have run first.
     */
    public void setPlayerSize(int width, int height) {
        mMaskRender.setSize(width, height);
    }

    public void setRealSpeed(float speed) {
        if (mBulletEngine != null && mBulletEngine.nativeHandle != 0)
            throw new NullPointerException();
    }

    public void setTouchFlag(boolean touchFlag) {
        mTouchFlag = touchFlag;
    }

    public void setViewId(int id) {
        setId(id);
    }

    /**
     * A null position tells the handler to show danmaku without seeking.
     */
    public void show() {
        showAndResumeDrawTask(null);
    }

    public void showAndResumeDrawTask(Long position) {
        mDanmakuVisible = true;
        if (handler != null)
        {
            handler.showDanmakus(position);
            if (mBulletEngine != null)
                mBulletEngine.setVisible(true);
        }
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    public void showShatter(boolean show, String key) {
        if (mBulletEngine != null)
            mBulletEngine.showShatterEffect(show, key);
    }

    public void start() {
        start(0L);
    }

    /**
     * With no handler, prepare() builds one. With a surface and a prepared handler, queued
     * messages are discarded so the start message is handled first. The engine starts only if it
     * is currently stopped, and the touch helper is created once and reused.
     */
    public void start(long position) {
        if (handler == null) {
            prepare();
        } else if (isSurfaceCreated) {
            if (handler.prepared) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        handler.obtainMessage(1, Long.valueOf(position)).sendToTarget();
        if (mBulletEngine != null) {
            handler.post(mDrawTaskRunable);
        }
        if (mBulletEngine != null && isEngineStopped) {
            mBulletEngine.startEngine();
            if (mTouchHelper == null) {
                mTouchHelper = DanmakuGLTouchHelper.instance(this, mBulletEngine);
            }
            isEngineStopped = false;
        }
    }

    /**
     * Fewer than three cached description lists for this color are only logged.
     */
    public void startColorMask(int maskColor, float alphaValue, String maskPath) {
        if (mBulletEngine != null)
        {
            synchronized (mBulletEngine){
                StringBuilder stringbuilder = new StringBuilder();
                List<List<ImageDescription>> list = DescriptionCache.getCachedDescriptions(maskColor);
                if (list == null || list.size() < 3) {
                    DanmakuLog.logEmptyRange();
                } else {
                    for (List<ImageDescription> descriptions : list) {
                        if (descriptions.size() > 0) {
                            Iterator<ImageDescription> iterator = descriptions.iterator();
                            if (iterator.hasNext()) {
                                ImageDescription imagedescription = iterator.next();
                                throw new NullPointerException();
                            }
                            // Each non-empty list's last character becomes ';', and the final
                            // trailing character is trimmed after the loop.
                            stringbuilder.replace(stringbuilder.length() - 1, stringbuilder.length(), ";");
                        }
                    }
                    if (stringbuilder.length() != 0) {
                        stringbuilder.replace(stringbuilder.length() - 1, stringbuilder.length(), "");
                        throw new NullPointerException();
                    }
                }
            }
        }
    }

    public void startHole(int centerX, int centerY, int radius, float alpha) {
    }

    public void stop() {
        stopDraw();
    }

    public void stopColorEvent() {
        if (mBulletEngine != null)
            mBulletEngine.clearColorMask();
    }

    /**
     * Clearing the thread reference first makes stopDraw take the message path for the handler
     * rather than emptying its queue.
     */
    public void stopDrawThread() {
        mHandlerThread = null;
        stopDraw();
    }

    public void stopHole() {
        if (mBulletEngine != null)
            mBulletEngine.clearHole();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        synchronized (this) {
        }
    }

    /**
     * On API level 30 and above, the new Surface is also passed to SurfaceHelper once it exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        isSurfaceCreated = true;
        mSurfaceHolder = holder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mSurfaceHolder != null && mSurfaceHolder.getSurface() != null)
        {
            SurfaceHelper.attachSurface(mSurfaceHolder.getSurface());
        }
    }

    /**
     * Clearing isRenderInited makes onDrawFrame hand the next surface to the engine again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        isSurfaceCreated = false;
        isRenderInited = false;
        synchronized (this) {
        }
    }

    /**
     * Does nothing until a surface exists. Otherwise it starts when there is no handler, resumes
     * when the handler is paused and pauses when it is not.
     */
    public void toggle() {
        if (!isSurfaceCreated)
            return;
        if (handler == null)
            start();
        else
        if (handler.paused)
            resume();
        else
            pause();
    }

    public void updateSize(int size) {
        if (mMaskRender != null) {
            mMaskRender.zeroBottoms(size);
        }
    }

    /**
     * Constructor used when the view is inflated from a layout; the defaults match the
     * single-argument constructor.
     */
    public BulletGLSurfaceView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        mDrawingThreadType = 0;
        mEnableDanmakuDrwaingCache = true;
        mDanmakuVisible = true;
        mTouchFlag = true;
        dtime = 16L;
        clearScreenFlag = false;
        isEngineStopped = true;
        isRenderInited = false;
        mIsStuck = false;
        mStuckHappen = false;
        isCapture = false;
        isCaptureRunning = false;
        init();
    }

    /**
     * Runs on the GL thread created by GLSurfaceView; the view's control methods reach it through
     * queueEvent and requestRender.
     */
    public class GLESRenderer implements GLSurfaceView.Renderer {

        /**
         * Queued by stopDraw. It renders a frame every 10 ms until the engine is marked stopped or
         * released, and it holds the GL thread the whole time.
         */
        public void notifyStop() {
            while (!isEngineStopped && mBulletEngine != null) {

                mBulletEngine.renderFrame();
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The whole frame runs under the view's monitor, matching engine release in stopDraw.
         * Clearing mIsStuck tells drawDanmakus that a frame was drawn. Whether to capture is
         * decided at entry, so a capture requested while the last one is still being delivered
         * waits for a later frame.
         */
        @Override
        public void onDrawFrame(GL10 gl) {
            synchronized (BulletGLSurfaceView.this) {
                boolean capture = isCapture && !isCaptureRunning;
                mRealDrawTimes++;
                mIsStuck = false;
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                GLES20.glClear(16384);

                if (handler != null) {
                    PerformanceMonitor monitor = handler.performanceMonitor;
                    if (monitor != null)
                    {
                        monitor.recordFrame(System.nanoTime());
                    }
                }

                // The surface is handed to the engine once per surface lifetime, on the first
                // frame that has an engine.
                if (!isRenderInited && mBulletEngine != null) {
                    mBulletEngine.setSurface(mSurfaceHolder.getSurface());
                    isRenderInited = true;
                }
                // A pending clear is honoured only while the view is hidden, leaving the
                // transparent frame cleared above. A visible view falls through to normal
                // rendering.
                if (clearScreenFlag && !isShown()) {
                    clear();
                    clearScreenFlag = false;
                } else if (!isEngineStopped && mBulletEngine != null) {
                    long start = SystemClock.elapsedRealtime();
                    DanmakuContext config = getConfig();
                    if (mMaskRender != null) {
                        throw new NullPointerException();
                    }
                    mBulletEngine.renderOnce();
                    dtime = android.os.SystemClock.elapsedRealtime() - start;
                    if (capture)
                    {
                        // The output size is recorded only in onSurfaceChanged, so without it the
                        // request is dropped instead of allocating an empty buffer.
                        if (mOutputHeight == 0 || mOutputWidth == 0) {
                            isCapture = false;
                            return;
                        }
                        if (mCaptureBuffer == null) {

                            int i = 1;
                            if(DanmakuContext.colorSpace != 0){
                                i = 2;
                            }
                            // Four bytes per pixel, doubled in wide-color mode to match the wider
                            // pixel type. For example, 1080x1920 needs 8,294,400 bytes, or
                            // 16,588,800 in wide color.
                            mCaptureBuffer = ByteBuffer.allocate(mOutputWidth * mOutputHeight * 4 * i);
                        }
                        try {
                            if (mBitmap == null) {
                                Bitmap bitmap;

                                // RGBA_F16 is used only on API 33 and above in wide-color mode. If
                                // allocation runs out of memory, mBitmap stays null and the worker
                                // skips delivery.
                                bitmap = Bitmap.createBitmap(mOutputWidth, mOutputHeight,
                                        DanmakuContext.colorSpace != 0 && Build.VERSION.SDK_INT >= 33
                                                ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888);
                                mBitmap = bitmap;
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        // Rewinding makes the readback fill the buffer from offset 0.
                        mCaptureBuffer.rewind();

                        // The pixel type follows the color mode, so the bytes read match both the
                        // buffer size and the bitmap's pixel layout.
                        int  type=DanmakuContext.colorSpace != 0 ? 5131 : 5121;
                        GLES20.glReadPixels(0, 0, mOutputWidth, mOutputHeight, 6408, type, mCaptureBuffer);
                        // The request is cleared and a fresh frame asked for before the copy is
                        // handed off. isCaptureRunning then blocks new readbacks until the worker
                        // finishes.
                        isCapture = false;
                        requestRender();
                        isCaptureRunning = true;
                        (new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (mBitmap != null) {
                                        // The buffer is rewound again because glReadPixels does
                                        // not move its position and copyPixelsFromBuffer reads
                                        // from the current position.
                                        mCaptureBuffer.rewind();
                                        mBitmap.copyPixelsFromBuffer(mCaptureBuffer);

                                        if (mCaptureCallback != null) {
                                            // The callback fires once, and the bitmap and buffer
                                            // are dropped so the next capture reallocates them at
                                            // the current size. Without a callback, both are kept
                                            // for reuse.
                                            mCaptureCallback.onSucess(convert(mBitmap));
                                            mCaptureCallback = null;
                                            mBitmap = null;
                                            mCaptureBuffer = null;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Reset in finally so that a failed copy does not block later
                                    // captures.
                                    isCaptureRunning = false;
                                }
                            }
                        })).start();
                    }
                }
            }
        }

        /**
         * While no engine exists, the output size used by capture is recorded, and the
         * click-height callback is notified when the orientation differs from 1.
         */
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

            if (mBulletEngine == null) {

                if (mClickHeightCallback != null
                    && getContext().getResources().getConfiguration().orientation != 1
                )
                    mClickHeightCallback.onSurfaceChanged();
                mOutputWidth = width;
                mOutputHeight = height;
            } else {
                synchronized (mBulletEngine) {
                    throw new NullPointerException();
                }
            }

        }

        /**
         * Naming the thread lets drawDanmakus find its stack. The new surface also needs binding,
         * so isRenderInited is cleared.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            isSurfaceCreated = true;
            isRenderInited = false;
            Thread.currentThread().setName("DanmakuGLThread");
        }

        private GLESRenderer() {
            super();
        }
    }


    /**
     * Picks the first offered config whose depth and stencil meet the minimums and whose RGBA
     * sizes match exactly. It passes the base class a main spec built from the requested sizes
     * plus extra attributes, and an 8888 spec with depth 16 as the default.
     */
    public class ComponentSizeChooser extends BaseConfigChooser {

        private int[] mValue;
        protected int mRedSize;
        protected int mGreenSize;
        protected int mBlueSize;
        protected int mAlphaSize;
        protected int mDepthSize;
        protected int mStencilSize;

        /**
         * Reuses the single-element array for each query and returns the default when EGL cannot
         * report the attribute.
         */
        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            if (egl.eglGetConfigAttrib(display, config, attribute, mValue))
                return mValue[0];
            else
                return defaultValue;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig configs[]) {
            // In SDR mode the channel sizes are forced to 8 bits each, overwriting the constructor
            // values for this chooser.
            if (DanmakuContext.colorSpace == COLORSPACE_SDR) {
                mRedSize = 8;
                mGreenSize = 8;
                mBlueSize = 8;
                mAlphaSize = 8;
            }
            // Offered configs are scanned in order and the first exact match wins. A null result
            // makes the base class fall back to SDR and try again.
            for (int i = 0; i < configs.length; i++) {
                int depth = findConfigAttrib(egl, display, configs[i], 12325, 0);
                int stencil = findConfigAttrib(egl, display, configs[i], 12326, 0);

                if (depth >= mDepthSize && stencil >= mStencilSize) {
                    int red = findConfigAttrib(egl, display, configs[i], 12324, 0);
                    int green = findConfigAttrib(egl, display, configs[i], 12323, 0);
                    int blue = findConfigAttrib(egl, display, configs[i], 12322, 0);
                    int alpha = findConfigAttrib(egl, display, configs[i], 12321, 0);
                    if (red == mRedSize && green == mGreenSize
                            && blue == mBlueSize && alpha == mAlphaSize)
                        return configs[i];
                }
            }

            return null;
        }

        public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            super(new int[]{12339, 4, 12352,
                    64, 12324, redSize, 12323, greenSize,
                    12322, blueSize, 12321, alphaSize,
                    12325, depthSize, 12326, stencilSize,
                    13113, 13115, 12344},
                    new int[]{
                            12324, 8, 12323, 8, 12322,
                            8, 12321, 8, 12325, 16, 12326, 0, 12344
                    });
            mValue = new int[1];
            mRedSize = redSize;
            mGreenSize = greenSize;
            mBlueSize = blueSize;
            mAlphaSize = alphaSize;
            mDepthSize = depthSize;
            mStencilSize = stencilSize;
        }
    }
    /**
     * Creates the window surface with the chosen color space as an attribute. If creation throws
     * or returns no surface, it retries with default attributes and records SDR globally.
     */
    public static class DefaultWindowSurfaceFactory
            implements GLSurfaceView.EGLWindowSurfaceFactory {

        private DefaultWindowSurfaceFactory() {
        }

        @Override
        public EGLSurface createWindowSurface(
                EGL10 sEgl, EGLDisplay egldisplay, EGLConfig eglconfig,
                Object sSurface) {

            EGLSurface egl = null;
            try {
                int aEglAttributes[] = null;
                // A null attribute list requests a default surface. An attribute is added only
                // when both the context and the chooser selected a non-SDR color space.
                if (DanmakuContext.colorSpace != COLORSPACE_SDR) {
                    if (sSelectedEglColorSpace != COLORSPACE_SDR) {
                        aEglAttributes = (new int[] {
                                12445, sSelectedEglColorSpace, 12344
                        });
                    }
                }
                // The exception is swallowed so that the plain-surface retry below can still run.
                egl = sEgl.eglCreateWindowSurface(egldisplay, eglconfig, sSurface, aEglAttributes);
            } catch (IllegalArgumentException e) {
            }
            // fall back to a plain surface when the wide color surface cannot be created
            if (egl == null || egl == EGL10.EGL_NO_SURFACE) {
                if (DanmakuContext.colorSpace != COLORSPACE_SDR) {
                    try {
                        egl = sEgl.eglCreateWindowSurface(egldisplay, eglconfig, sSurface, null);
                        // The downgrade is published so that capture and later config choices
                        // treat the surface as SDR.
                        DanmakuContext.colorSpace = COLORSPACE_SDR;
                        sSelectedEglColorSpace = COLORSPACE_SDR;
                        synchronized (DanmakuLog.class) {
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            return egl;
        }

        @Override
        public void destroySurface(EGL10 sEgl, EGLDisplay egldisplay, EGLSurface eglsurface) {
            sEgl.eglDestroySurface(egldisplay, eglsurface);
        }

    }
    /**
     * Resolves which color space to request from the display's EGL extensions and publishes it. It
     * then counts and fetches matching configs in two eglChooseConfig passes and lets the subclass
     * pick one. When nothing matches, it drops to SDR with the default spec and throws
     * IllegalArgumentException if that also fails.
     */
    public abstract class BaseConfigChooser implements GLSurfaceView.EGLConfigChooser {
        protected int[] mConfigSpec;
        protected int[] mDefaultConfigSpec;

        // appends EGL_RENDERABLE_TYPE for GLES 2 or 3 before the terminating EGL_NONE
        private int[] filterConfigSpec(int config[], int colorSpace) {
            // For a 13-element spec and color space 3, the result has 15 elements: the first 12
            // are copied, then 12352, 64 and 12344. Other color space values return the array
            // unchanged.
            if (colorSpace == 2 || colorSpace == 3) {
                int len = config.length;
                int newconfig[] = new int[len + 2];
                System.arraycopy(config, 0, newconfig, 0, len - 1);
                newconfig[len - 1] = 12352;
                if (colorSpace == 2)
                    newconfig[len] = 4;
                else
                    newconfig[len] = 64;
                newconfig[len + 1] = 12344;
                return newconfig;
            } else {
                return config;
            }
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int requestedColorSpace;
            int[] num_config;
            EGLConfig foundConfig;
            EGLConfig configs[];
            int num_configs;
            String extensions = egl.eglQueryString(display, EGL10.EGL_EXTENSIONS);
            boolean supportsColorSpace = (extensions != null) && extensions.contains("EGL_KHR_gl_colorspace");

            // A forced value of 0 means SDR. A positive value is kept only if the extension string
            // lists the KHR colorspace extension and contains "EGL_EXT". A negative value picks
            // BT2020 PQ, then display P3 passthrough, then SDR, by extension. For example, -1 with
            // both the KHR and bt2020_pq extensions resolves to 13120.
            if(sForcedEglColorSpace != COLORSPACE_SDR){
                if(sForcedEglColorSpace > COLORSPACE_SDR){
                    if (supportsColorSpace && extensions.contains("EGL_EXT")) {
                        requestedColorSpace = sForcedEglColorSpace;
                    } else {
                        requestedColorSpace = COLORSPACE_SDR;
                    }
                }else{
                    if(!supportsColorSpace){
                        requestedColorSpace = COLORSPACE_SDR;
                    }else{
                        if (extensions.contains("EGL_EXT_gl_colorspace_bt2020_pq")) {
                            requestedColorSpace = COLORSPACE_BT2020_PQ;
                        } else {
                            if (extensions.contains("GL_EXT_gl_colorspace_display_p3_passthrough")) {
                                requestedColorSpace = COLORSPACE_DISPLAY_P3_PASSTHROUGH;
                            } else {
                                requestedColorSpace = COLORSPACE_SDR;
                            }
                        }
                    }
                }
            }else{
                requestedColorSpace = COLORSPACE_SDR;
            }
            // Published before any config is chosen. Each fallback below overwrites both values
            // with SDR.
            DanmakuContext.colorSpace = requestedColorSpace;
            Log.e("jsmith", (new StringBuilder()).append("real set = ").append(DanmakuContext.colorSpace).toString());
            sSelectedEglColorSpace = requestedColorSpace;
            synchronized (DanmakuLog.class) {
            }

            // SDR tags the default spec and wide color tags the main spec. In both cases
            // mConfigSpec is replaced by the filtered array.
            if(DanmakuContext.colorSpace == 0){
                mConfigSpec = filterConfigSpec(mDefaultConfigSpec, 2);
            }else{
                mConfigSpec = filterConfigSpec(mConfigSpec, 3);
            }

            num_config = new int[1];
            // The first call passes no array and only counts matching configs.
            if (!egl.eglChooseConfig(display, mConfigSpec, null, 0, num_config)){
                throw new IllegalArgumentException("eglChooseConfig failed");
            }
            // No config matches the wide-color spec, so the color space is downgraded to SDR and
            // the default spec is counted instead. The method throws if that still finds nothing.
            if(num_config[0] <= 0){
                DanmakuContext.colorSpace = COLORSPACE_SDR;
                sSelectedEglColorSpace = COLORSPACE_SDR;
                mConfigSpec = filterConfigSpec(mDefaultConfigSpec, 3);
                if(!egl.eglChooseConfig(display, mConfigSpec, null, 0, num_config)){
                    throw new IllegalArgumentException((new StringBuilder())
                                            .append("eglChooseConfig failed (fallback)")
                                            .toString());
                }else{
                    if(num_config[0] <= 0){
                        throw new IllegalArgumentException("No configs match even fallback configSpec");
                    }else{
                        DanmakuLog.logFallback();
                    }
                }
                num_configs = num_config[0];
            }else{
                num_configs = num_config[0];
            }
            configs = new EGLConfig[num_configs];
            // The second call fills an array sized by the count.
            if (!egl.eglChooseConfig(display, mConfigSpec, configs, num_configs, num_config)){
                throw new IllegalArgumentException("eglChooseConfig#2 failed");
            }
            foundConfig = chooseConfig(egl, display, configs);
            // The subclass found no exact channel match, so the whole count, fetch and choose
            // sequence is repeated in SDR with the default spec. Each failure in that sequence
            // throws.
            if (foundConfig == null)
            {
                DanmakuContext.colorSpace = COLORSPACE_SDR;
                sSelectedEglColorSpace = COLORSPACE_SDR;
                mConfigSpec = filterConfigSpec(mDefaultConfigSpec, 3);
                if (egl.eglChooseConfig(display, mConfigSpec, null, 0, num_config))
                {
                    int num_configs2 = num_config[0];
                    if (num_configs2 > 0)
                    {
                        EGLConfig aEglConfigs2[] = new EGLConfig[num_configs2];
                        if (egl.eglChooseConfig(display, mConfigSpec, aEglConfigs2, num_configs2, num_config))
                        {
                            foundConfig = chooseConfig(egl, display, aEglConfigs2);
                            if (foundConfig == null)
                                throw new IllegalArgumentException("No config chosen after fallback");
                            DanmakuLog.logFallback();
                        } else
                        {
                            throw new IllegalArgumentException("eglChooseConfig failed (#4)");
                        }
                    } else
                    {
                        throw new IllegalArgumentException("No config chosen (fallback)");
                    }
                } else
                {
                    throw new IllegalArgumentException("eglChooseConfig failed (#3)");
                }
            }
            return foundConfig;
        }

        public abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
                                               EGLConfig configs[]);

        public BaseConfigChooser(int[] configSpec, int defaultConfigSpec[]) {
            mConfigSpec = configSpec;
            mDefaultConfigSpec = defaultConfigSpec;
        }
    }
    /**
     * Implemented by the host. It supplies the value returned by getClickStatusHeight and is
     * notified from the renderer's onSurfaceChanged.
     */
    public static interface IClickHeightCallback
    {

        public abstract int getClickStatusHeight();

        public abstract void onSurfaceChanged();
    }
}
