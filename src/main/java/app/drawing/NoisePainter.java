/*
 * Overlays a noise texture on an area of a canvas. A paint holding a shader is built the first
 * time and stored statically, and every later call reuses it, whatever context is passed.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.iqiyi.sns.base.R;

public final class NoisePainter {
    /**
     * Cached for the whole process; null only until the first drawNoiseBackground call.
     */
    public static Paint noisePaint;

    public static void drawNoiseBackground(Canvas canvas, Context context, int width, int height) {
        // Built once: a faint copy of the noise texture, tiled over whatever is already drawn.
        if (noisePaint == null) {
            Bitmap noiseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sns_interact_blur_blue_noise);
            Bitmap tileBitmap = Bitmap.createBitmap(noiseBitmap.getWidth(), noiseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tileCanvas = new Canvas(tileBitmap);
            Paint alphaPaint = new Paint();
            // 38 out of 255 gives roughly 15% opacity, baked into the tile bitmap.
            alphaPaint.setAlpha(38);
            tileCanvas.drawBitmap(noiseBitmap, 0.0f, 0.0f, alphaPaint);
            Paint shaderPaint = new Paint();
            noisePaint = shaderPaint;
            shaderPaint.setAntiAlias(true);
            // SRC_ATOP paints noise only where the canvas already has pixels, so transparent areas
            // stay transparent.
            noisePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            // REPEAT on both axes tiles the texture over any size of rectangle.
            noisePaint.setShader(new BitmapShader(tileBitmap, tileMode, tileMode));
        }
        // Covers from (0,0) to (width,height) in the canvas's current coordinates.
        canvas.drawRect(0.0f, 0.0f, width, height, noisePaint);
    }
}
