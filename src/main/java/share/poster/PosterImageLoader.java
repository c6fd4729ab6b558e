package share.poster;

import android.content.Context;
import android.graphics.Bitmap;

import app.image2.ImageLoaderHelper;
import callback3.LoadCallback2;

/**
 * 海报图片加载器，负责加载海报图片
 */
public final class PosterImageLoader {
    /**
     * 加载海报图片
     *
     * @param context  上下文对象
     * @param imageUrl 图片URL
     * @param callback 图片加载完成后的回调
     */
    public static void loadPosterImage(Context context, String imageUrl, final PosterImageCallback callback) {
        // 使用ImageLoaderHelper工具类进行图片加载
        ImageLoaderHelper.loadBitmap(context, imageUrl, new LoadCallback2() {
            /**
             * 图片加载成功时调用
             *
             * @param bitmap   加载成功的图片Bitmap
             * @param imageUrl 图片的URL
             */
            @Override
            public void onImage(Bitmap bitmap, String imageUrl) {
                // Results are forwarded unchanged on whatever thread ImageLoaderHelper calls back
                // on. A null callback fails only when the load completes.
                callback.onSuccess(bitmap);
            }

            /**
             * 图片加载失败时调用
             *
             * @param message 错误信息
             */
            @Override
            public void onMessage(String message) {
                callback.onFailure(message);
            }
        });
    }
}
