/*
 * Wraps a native rendering engine for bullets: nativeHandle holds the native pointer, and most
 * public methods forward to a private native method with it, doing nothing when it is zero.
 * releaseEngine releases the native side and then zeroes nativeHandle and handlerPtr, so later
 * zero-checked calls do nothing. prepareFont measures a Paint into textHeight, which applyFont
 * sends to changeFont together with the default font path from FontManager. setSurface stores the
 * Surface that renderFrame and renderOnce pass to render. Some wrappers synchronize on the
 * instance and others do not.
 */
package com.velreren.danmaku.bullet;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import common.BitmapCache;
import common.DanmakuLog;

public class BulletEngine {
    /**
     * Zero means no native engine is attached; wrappers test this before calling into native code.
     */
    public long nativeHandle = 0;
    /**
     * Line height in pixels, computed by prepareFont and sent to the native side by applyFont.
     */
    public int textHeight = 0;

    /**
     * Native pointer handed to release together with nativeHandle, and reset to zero with it.
     */
    public long handlerPtr;

    public Surface surface;

    private native long create();

    private native void start(long ptr);
    private native void stop(long ptr);
    private native void release(long ptr, long handlerPtr);
    private native void clear(long ptr);
    private native void pause(long ptr, boolean paused);
    private native void click(long ptr, float x, float y, int gesture);
    private native void setFPS(long ptr, float fps);
    private native void setHDRMode(long ptr, int mode);
    private native void setRealSpeed(long ptr, float speed);
    private native void setSpeedMultiplier(long ptr, float scale);
    private native void setMask(long ptr, Bitmap bitmap, Rect srcRect, Rect dstRect);
    private native void setImage(long ptr, ImageDescription description, boolean isPreview);
    private native void setImagePath(long ptr, int type, int id, String path, boolean isBackground);
    private native void setAlpha(long ptr, float alpha);
    private native void setViewport(long ptr, int left, int top, int right, int bottom);
    private native void setDismissTexture(long ptr, Bitmap bitmap, int index, boolean needShow);
    private native void refreshRawBullet(long ptr, RawBullet bullet);
    private native void removeRawBullet(long ptr, RawBullet bullet);
    private native void addRawBullet(long ptr, RawBullet bullet);
    private native void init(long ptr, Surface surface, BulletAppInfo appInfo);
    private native void render(long ptr, int flags, Surface surface);
    private native long createHandler(IBulletEngineHandler handler);
    private native void setLayoutParams(long ptr, int bulletHeight, int lineTypes, int speed, int numCanShow, int unlimitedLeft, int unlimitedRight, float scale);
    private native void show(long ptr, boolean visible);
    private native void setPlayerTime(long ptr, long time);
    private native void sleepWakeup(long ptr, boolean sleep, Surface surface);
    private native void enableFire(long ptr, boolean enable, int count);
    private native void enableVibrate(long ptr, boolean enable, int flags);
    private native void enableMask(long ptr, boolean enable);
    private native void enableSpecialPath(long ptr, boolean enable, String data);
    private native void enableBackground(long ptr, boolean enable);
    private native float getSpecialPathLen(long ptr);
    private native void showShatter(long ptr, boolean enable, String data);
    private native void startReverseAnimation(long ptr, int duration);
    private native void startOrStopColorMask(long ptr, boolean start, String rgbStringFrom, String rgbStringTo, int rgbValue, float alpha);
    private native void startOrStopHole(long ptr, boolean start, String holePath, int offsetOrRadius, int radius, int blur, float scale);
    private native void startOrStopHoleAnimation(long ptr, boolean start, String animationPath, int offsetX, int offsetY, float scale);
    private native void changeFont(long ptr, String font, int size);
    private native void clearWaitingBullets(long ptr);
    private native Surface getVideoSurface(long ptr);

    /**
     * Recomputes textHeight first; both "" and null fail the emptiness test in prepareFont, so no
     * typeface file is loaded on either path. FontManager.init returns at once after its first
     * run, so repeat calls reuse the cached default path. When needUpdateFont is false,
     * defaultFont stays null and changeFont receives null along with the new height.
     */
    public final synchronized void applyFont(boolean needUpdateFont, boolean needUpdateSurface) {
        String defaultFont = null;
        prepareFont(needUpdateFont ? "" : null);
        DanmakuLog.isLogEnabled();
        if (needUpdateFont) {
            FontManager.init();
            defaultFont = FontManager.defaultFontPath;
        }

        // changeFont is sent only when a native engine exists and the caller asked for the surface
        // update.
        if (nativeHandle != 0 && needUpdateSurface)
            changeFont(nativeHandle, defaultFont, textHeight);
    }

    public final void clearPending() {
        if (nativeHandle != 0)
            clearWaitingBullets(nativeHandle);
    }

    /**
     * Builds an anti-aliased Paint (flag 1), applies the font file only if the path is non-empty
     * and exists, and stores the larger of font spacing and the ascent-to-descent height plus 16.
     * For example, ascent -20 and descent 5 give 20 + 5 + 16 = 41, used unless font spacing
     * exceeds it.
     */
    public final void prepareFont(String font) {
        Paint paint = new Paint(1);
        paint.setTextSize(0.0F);
        paint.setColor(-1);
        // A RuntimeException while loading the typeface is caught here, so measurement continues
        // with the default typeface.
        try {
            if (!TextUtils.isEmpty(font) && new File(font).exists())
                paint.setTypeface(Typeface.createFromFile(font));
        } catch (RuntimeException runtimeException) {
            runtimeException.getMessage();
            synchronized (DanmakuLog.class) {}
        }
        paint.setTextAlign(Paint.Align.LEFT);
        textHeight = (int)Math.max(paint.getFontSpacing(), (-paint.ascent() + paint.descent() + 16.0F));
    }

    /**
     * Renders with flag value 2 under the instance lock; renderOnce passes 1 without the lock, and
     * setSurface passes 0.
     */
    public final synchronized void renderFrame() {
        if (nativeHandle != 0)
            render(nativeHandle, 2, surface);
    }

    public final void renderOnce() {
        if (nativeHandle != 0)
            render(nativeHandle, 1, surface);
    }

    /**
     * Only when all four bubble images report downloaded does it build one special-icon
     * description per bubble, with zero padding and a fixed image id from -1 to -4, taking each
     * bitmap from BitmapCache.bitmaps.
     */
    public final void setBackgroundEnabled(boolean enable) {
        ArrayList pending = BulletCaches.pending;
        if (BitmapCache.isDownloaded("http://static.example/app/barrage/bubble_bg2.png")
                && BitmapCache.isDownloaded("http://static.example/app/barrage/pink_bubble2.png")
                && BitmapCache.isDownloaded("http://static.example/app/barrage/heart_bubble2.png")
                && BitmapCache.isDownloaded("http://static.example/app/barrage/white_bubble2.png")) {
            ArrayList<ImageDescription> descriptions = new ArrayList<>();
            ArrayList<Pair<String, Integer>> bubbles = new ArrayList<>();
            bubbles.add(new Pair<>("http://static.example/app/barrage/bubble_bg2.png", -1));
            bubbles.add(new Pair<>("http://static.example/app/barrage/white_bubble2.png", -2));
            bubbles.add(new Pair<>("http://static.example/app/barrage/pink_bubble2.png", -3));
            bubbles.add(new Pair<>("http://static.example/app/barrage/heart_bubble2.png", -4));
            for (Pair<String, Integer> bubble : bubbles) {
                ImageDescription description = new ImageDescription();
                description.padding = new ImageDescription.Padding(0.0F, 0.0F, 0.0F, 0.0F);
                description.imageType = ImageDescription.TYPE_SPECIAL_ICON;
                description.hasBitmap = true;
                String url = bubble.first;
                Bitmap bitmap;
                if (!TextUtils.isEmpty(url)) {
                    bitmap = BitmapCache.bitmaps.get(url);
                    // A missing bitmap starts at most one download per URL: loadingUrls, checked
                    // and updated under BitmapCache.lock, stops a second task for a URL already in
                    // flight, and the description keeps a null bitmap meanwhile.
                    if (bitmap == null) {
                        synchronized (BitmapCache.lock) {
                            Set<String> loadingUrls = BitmapCache.loadingUrls;
                            if (!loadingUrls.contains(url)) {
                                loadingUrls.add(url);
                                try {
                                    DanmakuLog.isLogEnabled();
                                    (BitmapCache.task = new BitmapCache.BitmapTask(false, true, false)).execute(new String[]{url});
                                } catch (OutOfMemoryError outOfMemoryError) {
                                    // An OutOfMemoryError while starting the download task is
                                    // printed rather than propagated.
                                    outOfMemoryError.printStackTrace();
                                }
                            }
                        }
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
                description.bitmap = bitmap;
                description.imageId = bubble.second;
                descriptions.add(description);
            }
        }

        if (nativeHandle != 0)
            throw null;
        enableBackground(nativeHandle, enable);
    }

    /**
     * Forwards to the native engine under the instance lock; the special-path, vibrate and
     * path-length wrappers below do the same.
     */
    public final synchronized void setFireEnabled(boolean enable, int count) {
        enableFire(this.nativeHandle, enable, count);
    }

    public final synchronized void setSpecialPathEnabled(boolean enable, String size) {
        enableSpecialPath(this.nativeHandle, enable, size);
    }

    public final synchronized void setVibrateEnabled(boolean enable, int size) {
        enableVibrate(this.nativeHandle, enable, size);
    }

    public final synchronized float getSpecialPathLength() {
        return getSpecialPathLen(nativeHandle);
    }

    /**
     * The Surface is stored even when no engine exists, so later render calls use it.
     */
    public final void setSurface(Surface surface) {
        this.surface = surface;
        if (nativeHandle != 0)
            render(nativeHandle, 0, surface);
    }

    public final void pauseEngine() {
        // Reads nativeHandle once into a local, so the zero test and the native call see the same
        // value even if releaseEngine runs on another thread.
        long ptr = nativeHandle;
        if (ptr != 0)
            pause(ptr, true);
    }

    /**
     * Zeroing after release makes each zero-checked wrapper skip native calls until a new handle
     * is set.
     */
    public final synchronized void releaseEngine() {
        if (nativeHandle != 0)
            release(nativeHandle, handlerPtr);
        nativeHandle = 0;
        handlerPtr = 0L;
    }

    /**
     * Same single read of nativeHandle as pauseEngine, passing false to resume.
     */
    public final void resumeEngine() {
        long ptr = nativeHandle;
        if (ptr != 0)
            pause(ptr, false);
    }

    public final void setVisible(boolean visible) {
        long ptr = nativeHandle;
        if (ptr != 0)
            show(ptr, visible);
    }

    /**
     * A null name is sent as an empty string; nothing happens without an engine.
     */
    public final synchronized void showShatterEffect(boolean enable, String name) {
        long ptr = nativeHandle;
        if (ptr != 0) {
            String value = name;
            if (name == null)
                value = "";
            showShatter(ptr, enable, value);
        }
    }

    public final void startEngine() {
        long ptr = nativeHandle;
        if (ptr != 0)
            start(ptr);
    }

    public final synchronized void reverseAnimation(int duration) {
        if (nativeHandle != 0)
            startReverseAnimation(nativeHandle, duration);
    }

    public final void stopEngine() {
        long ptr = nativeHandle;
        if (ptr != 0)
            stop(ptr);
    }

    /**
     * Stops the color mask by passing start=false with empty colour strings, a zero value and zero
     * alpha.
     */
    public final synchronized void clearColorMask() {
        DanmakuLog.isLogEnabled();
        if (nativeHandle != 0)
            startOrStopColorMask(nativeHandle, false, "", "", 0, 0.0F);
    }

    /**
     * Stops the hole effect with start=false, an empty path, zero sizes and scale 1.
     */
    public final synchronized void clearHole() {
        DanmakuLog.isLogEnabled();
        if (nativeHandle != 0)
            startOrStopHole(nativeHandle, false, "", 0, 0, 0, 1.0F);
    }
}
