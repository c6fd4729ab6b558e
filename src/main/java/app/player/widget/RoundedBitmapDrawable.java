/*
 * Drawable that paints a bitmap stretched to its bounds and clipped to a rounded rectangle of the
 * given corner radius.
 */
package app.player.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class RoundedBitmapDrawable extends Drawable
{
    public final Paint paint;
    public final BitmapShader shader;
    public final RectF bounds = new RectF();
    public final RectF srcRect;
    public final float radius;


    /**
     * @param radius 圆角半径
     */
    public RoundedBitmapDrawable(int radius, @NonNull Bitmap bitmap)
    {
        this.radius = radius;
        // CLAMP repeats edge pixels wherever the drawn area extends past the mapped bitmap.
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }


    @Override
    public void draw(@NonNull Canvas canvas)
    {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }


    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }


    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity()
    {
        // Reported as translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    public void onBoundsChange(Rect rect)
    {
        super.onBoundsChange(rect);

        // Only the size of rect is used; the drawing rectangle always starts at 0,0.
        bounds.set(0, 0, rect.width(), rect.height());
        Matrix matrix = new Matrix();
        // FILL scales each axis separately: a 200x100 bitmap in 400x400 bounds is scaled 2x
        // horizontally and 4x vertically, so aspect ratio is not kept.
        matrix.setRectToRect(srcRect, bounds, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
    }
}
