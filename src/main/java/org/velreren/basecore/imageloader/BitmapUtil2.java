/*
 * Decodes an image stream into a Bitmap downsampled to about the screen size, and crops a bitmap
 * into a circular picture on a transparent square. decodeSampledStream reads the whole stream into
 * memory, measures the image with a bounds-only decode, derives a sample size from the display
 * metrics, then decodes again from the same bytes. toCircleBitmap stands alone and works on any
 * bitmap already in memory.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil2 {

    /**
     * Returns null when decoding runs out of memory or the bytes can't be decoded. The caller
     * keeps ownership of inputStream: it is read to the end but not closed here; only the internal
     * buffer is closed.
     */
    public static Bitmap decodeSampledStream(final Context context, final InputStream inputStream) {
        Bitmap bitmap = null;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes;
        try {
            byte[] data = new byte[4096];
            int len;
            while (-1 != (len = inputStream.read(data))) {
                buffer.write(data, 0, len);
            }
            buffer.flush();
            bytes = buffer.toByteArray();
        } catch (IOException e) {
            // A read failure leaves an empty array, so the method carries on with zero bytes
            // rather than throwing.
            bytes = new byte[0];
            ImageLog.error("BitmapUtil", e);
        } finally {
            try {
                buffer.close();
            } catch (IOException ignored) {
            }
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the
            // sampling below can use the real image size.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            // 根据屏幕大小计算inSampleSize
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            final int width = displayMetrics.widthPixels;
            final int height = displayMetrics.heightPixels;
            final int targetDensity = displayMetrics.densityDpi;
            final int dimension = width > height ? width : height;// 获取屏幕较大的边

            int inSampleSize = 1;// 结果
            int tempInSampleSize = 1;

            final int maxNumOfPixels = width * height;// 计算出屏幕像素数
            int minSideLength = dimension;

            final double w = options.outWidth;// 因为是缩小，当作double不会有截断误差
            final double h = options.outHeight;

            // Two candidates are computed and the larger is kept. One comes from pixel count,
            // ceil(sqrt(imagePixels / screenPixels)); the other comes from the longer screen side,
            // the smaller of floor(w / side) and floor(h / side). For a 1080x1920 screen and a
            // 4000x3000 image, sqrt(12,000,000 / 2,073,600) ≈ 2.41 gives 3, and the side rule
            // gives min(2, 1) = 1, so 3 is kept.
            tempInSampleSize = (maxNumOfPixels == -1) ? 1 :
                    (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));

            // Compute minimum inSampleSize value based on specified minSideLength
            inSampleSize = (minSideLength == -1) ? 128 :
                    (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

            // Compute and return minimum sample size based on specified maxNumOfPixels
            // and minSideLength
            inSampleSize = (inSampleSize < tempInSampleSize) ? tempInSampleSize
                    : (maxNumOfPixels == -1 && minSideLength == -1) ? 1
                    : (minSideLength == -1) ? tempInSampleSize : inSampleSize;

            // Round inSampleSize up to a power of 2 or multiple
            // of 8 because BitmapFactory only honors sample size this way.
            // For example, BitmapFactory downsamples an image by 2 even though the
            // request is 3. So we round up the sample size to avoid OOM.
            if (inSampleSize <= 8) {
                // Sizes up to 8 round up to the next power of two, e.g. 3 becomes 4 and 5 becomes
                // 8; 1 stays 1.
                int sampleSize = 1;
                while (sampleSize < inSampleSize) {
                    sampleSize <<= 1;
                }
                inSampleSize = sampleSize;
            } else {
                // Larger sizes round up to a multiple of 8, e.g. 10 becomes (10 + 7) / 8 * 8 = 16.
                inSampleSize = (inSampleSize + 7) / 8 * 8;
            }
            options.inTargetDensity = targetDensity;
            options.inSampleSize = inSampleSize;
            // Must be cleared before the second decode, otherwise it would again fill in only the
            // bounds and return no bitmap.
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (OutOfMemoryError ex) {
            // The OutOfMemoryError is swallowed, so bitmap stays null and the caller sees null
            // rather than an error.
            System.gc();//提醒系统及时回收
        }
        return bitmap;
    }

    /**
     * Center-crops to a square of the shorter side and draws it as a circle of radius side / 2
     * into a new ARGB_8888 bitmap. The source bitmap is only read through the shader and is not
     * recycled.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        final int width = bitmap.getWidth(), height = bitmap.getHeight();
        final int min = Math.min(width, height);
        final int r = min / 2;
        final Bitmap outputBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        outputBitmap.setHasAlpha(true);
        //画笔
        final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Matrix matrix = new Matrix();
        float dx = 0, dy = 0;
        // Shifts the shader so the middle of the longer side lands in the square, e.g. 300x200
        // gives min 200 and dx = -50.
        if (width > height) {
            dx = -((width - min) / 2);
        } else {
            dy = -((height - min) / 2);
        }
        matrix.setTranslate(dx, dy);
        bitmapShader.setLocalMatrix(matrix);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        //画布
        final Canvas canvas = new Canvas(outputBitmap);
        // Clears the new bitmap so every pixel outside the circle stays fully transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawCircle(r, r, r, paint);
        // Detaches the canvas from outputBitmap once drawing is done.
        canvas.setBitmap(null);
        return outputBitmap;
    }
}
