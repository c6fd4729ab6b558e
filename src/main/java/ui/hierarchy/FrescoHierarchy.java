/*
 * Extends DraweeHierarchy with calls to show an image at a given alpha with optional fade, report
 * progress, failure or retry, set a controller overlay and reset.
 */
package ui.hierarchy;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.interfaces.DraweeHierarchy;

/**
 * FrescoHierarchy
 * 设计目标:
 * - 对外暴露层级操作接口
 * 
 * 调用目标:
 * - setImage()/setProgress()/setRetry()/setFailure()/setControllerOverlay()/reset()
 * 
 * 行为功能:
 * - 展示/进度/失败/重试/遮罩/复位
 */
public interface FrescoHierarchy extends DraweeHierarchy {

    void setProgress(float progress, boolean immediate);

    void setFailure(Throwable throwable);

    void setRetry(Throwable throwable);

    void setImage(Drawable drawable, float alpha, boolean fade);

    void setControllerOverlay(Drawable overlay);

    void reset();
}
