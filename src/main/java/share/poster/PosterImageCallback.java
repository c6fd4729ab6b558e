package share.poster;

import android.graphics.Bitmap;

/**
 * 海报图片加载回调，用于处理图片加载成功或失败后的操作
 */
public interface PosterImageCallback {
    /**
     * 图片加载成功后的回调
     *
     * @param bitmap 加载成功的图片Bitmap
     */
    void onSuccess(Bitmap bitmap);

    /**
     * 图片加载失败后的回调
     *
     * @param message 错误信息
     */
    void onFailure(String message);
}
