/*
 * Makes a small, blurred and darkened backdrop from the poster bitmap, then posts
 * PosterBitmapShowTask through runOnUiThread to show it.
 */
package share.poster;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.velreren.share.model.SharePosterActivity;

import app.graphics.BitmapUtils;
import app.display.DensityUtils;

/**
 * 生成缩略图任务，用于将海报图片缩小并显示在UI上
 */
public final class PosterThumbnailTask implements Runnable {
    public final SharePosterActivity activity;
    public final Bitmap bitmap;

    public PosterThumbnailTask(SharePosterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // 定义目标宽度和高度约16:9
        final int targetWidth = 160;
        final int targetHeight = 90;

        // 定义模糊半径和颜色叠加
        final float blurRadiusDp = 3.0F;
        // The 3dp blur radius is converted to pixels, so the blur strength follows screen density.
        final int blurRadiusPx = DensityUtils.dpToPxWithContext(this.activity, blurRadiusDp);
        // An alpha of 0xCC is 204 of 255, so the dark overlay is about 80 percent opaque.
        final int overlayColor = 0xCC1C1B1B;

        // 获取位图尺寸
        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = (float) targetWidth / (float) width;
        float scaleHeight = (float) targetHeight / (float) height;

        // 创建矩阵并应用缩放
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 生成缩放后的位图
        Bitmap scaledBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, height, matrix, true);

        // 应用模糊效果
        Bitmap blurredBitmap = BitmapUtils.blurBitmap(blurRadiusPx, this.activity, scaledBitmap);

        // 叠加颜色
        BitmapUtils.tint(overlayColor, blurredBitmap);

        // 在UI线程显示处理后的位图
        this.activity.runOnUiThread(new PosterBitmapShowTask(this.activity, blurredBitmap));
    }
}
