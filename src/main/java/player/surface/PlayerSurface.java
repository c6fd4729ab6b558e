/*
 * Declares the contract for a player display area: callers size and scale it through setters and
 * size calculations, read back the resulting dimensions, ratio and layout parameters, and register
 * SurfaceCallback listeners to hear when the underlying Surface is created, changed or destroyed.
 */
package player.surface;

import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlayerCoreCallbackImpl;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import player.NumberRatio;

/**
 * 表示Player的一块显示区域
 */
public interface PlayerSurface {
    void setControlConfig(QYPlayerControlConfig config);

    void onVideoSizeChanged(int width, int height);

    /**
     * Surface的状态回调
     */
    void addListener(@NonNull SurfaceCallback callback);

    /**
     * Takes boxed Integer values, unlike the int sizes used by setFixedSize and onVideoSizeChanged.
     */
    void setMaxWidthHeight(Integer width, Integer height);

    void setHoldSurface(boolean hold);

    Pair<Integer, Integer> getCurrentVideoWidthHeight();

    Pair<Integer, Integer> getFullScreenSurfaceLeftRightLayoutParameter();

    Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter();

    ViewGroup.LayoutParams getLayoutParams();

    int getRenderHeight();

    int getRenderWidth();

    int getScaleType();

    int getSurfaceHeight();

    int getSurfaceWidth();

    int getType();

    NumberRatio getVideoRatio();

    View getView();

    /**
     * Takes the layout box plus play mode, scale type, animation flag and subtitle height and
     * returns a pair of integers; createLayoutParams likewise turns a size and scale type into
     * RelativeLayout parameters.
     */
    Pair<Integer, Integer> calculateSurfaceSize(int layoutWidth, int layoutHeight, int playMode, int scaleType, boolean needAnim, int subtitleHeight);

    void setVideoSize(int width, int height);

    RelativeLayout.LayoutParams createLayoutParams(int width, int height, int scaleType);

    void setFullScreen(boolean fullScreen);

    /**
     * Surface的状态回调
     */
    void removeListener(@NonNull SurfaceCallback callback);

    void reset();

    void setVideoInfo(PlayerCoreCallbackImpl callback);

    void setRenderSize(int width, int height);

    /** Redraws the surface's view (View.invalidate). */
    void invalidate();

    /**
     * 释放surface
     */
    void release();

    void setFixedSize(int width, int height);

    void setFixedSizeGreater(boolean greater);

    void setFullScreenLeftRightMargin(Pair<Integer, Integer> margin);

    void setFullScreenTopBottomMargin(Pair<Integer, Integer> margin);

    /**
     * Deprecated float form of the ratio setter; the overload below takes a NumberRatio, the same
     * type getVideoRatio returns.
     */
    @Deprecated
    void setVideoWHRatio(float ratio);

    void setVideoWHRatio(NumberRatio ratio);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderTop(boolean onTop);

    /**
     * Created and changed events hand over a SurfaceProvider with the new size, and changed also
     * passes a format, while destroyed carries no arguments at all.
     */
    interface SurfaceCallback {
        void onSurfaceDestroyed();

        void onSurfaceChanged(@NonNull SurfaceProvider provider, int format, int width, int height);

        void onSurfaceCreated(@NonNull SurfaceProvider provider, int width, int height);
    }

    /**
     * getSurface is marked Nullable, so callers must check the result for null before drawing into
     * it.
     */
    interface SurfaceProvider {
        /**
         * 取出surface
         */
        @Nullable
        Surface getSurface();
    }
}
