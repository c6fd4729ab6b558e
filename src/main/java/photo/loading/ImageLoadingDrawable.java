/*
 * Draws a circular loading indicator centred in the bounds: a ring outline, a translucent disc
 * inside it, and a filled wedge that grows clockwise from the top in proportion to the drawable's
 * level out of 10000. onLevelChange stores each new level and asks for a redraw only while loading
 * is between empty and full. Colours are read from app resources on every draw, and alpha and
 * colour filters are only logged.
 */
package photo.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iqiyi.sns.photo.browser.R;

import app.common2.ScreenUtils2;

import debug.DebugLog;

import org.velreren.context.QyContext;

public final class ImageLoadingDrawable extends Drawable {
    /**
     * One dp of stroke. The arc is inset by twice this on each side, which leaves a visible gap
     * between the wedge and the ring.
     */
    public final float strokeWidth = ScreenUtils2.dpToPx(1f);
    public final float innerInset = strokeWidth * 2;
    public final int maxLevel = 10000;
    /**
     * Half of a 50 dp diameter, so the indicator has a fixed size whatever the bounds are.
     */
    public final float radius = ScreenUtils2.dpToPx(50) / 2;
    public int level = 0;

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();

        Paint paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setColor(ContextCompat.getColor(QyContext.getAppContext(), R.color.browser_background_color_CDFFFFFF));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(strokeWidth);
        // The stroke is centred on the radius, so half of its width lies outside the circle.
        canvas.drawCircle(centerX, centerY, radius, paintStroke);

        Paint paintFill = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setColor(ContextCompat.getColor(QyContext.getAppContext(), R.color.browser_background_color_33000000));
        // The fill is shrunk by one stroke width so it does not paint over the ring.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, paintFill);

        RectF arcBounds = new RectF();
        arcBounds.left = centerX - radius + innerInset;
        arcBounds.top = centerY - radius + innerInset;
        arcBounds.right = centerX + radius - innerInset;
        arcBounds.bottom = centerY + radius - innerInset;
        Paint arcPaint = new Paint();
        arcPaint.setColor(ContextCompat.getColor(QyContext.getAppContext(), R.color.browser_background_color_CDFFFFFF));
        arcPaint.setAntiAlias(true);
        // A start angle of 270 degrees is twelve o'clock, since Android angles start at three
        // o'clock and run clockwise. Example: level 2500 gives 2500 / 10000 * 360 = 90 degrees, a
        // quarter wedge. useCenter true closes the wedge to the centre.
        canvas.drawArc(arcBounds, 270, (float) level / maxLevel * 360, true,  arcPaint);
    }

    @Override
    public boolean onLevelChange(int level) {
        this.level = level;

        // Levels of 0, 10000 or out of range are stored but trigger no redraw, and return false to
        // report no visible change.
        if (level > 0 && level < maxLevel) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter are only logged, and draw ignores both.
        DebugLog.debug("ImageLoadingDrawable", "setAlpha " + alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        DebugLog.debug("ImageLoadingDrawable", "setColorFilter " + colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
