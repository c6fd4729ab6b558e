/*
 * Clips this FrameLayout's own drawing and its children to a rounded rectangle. It draws into an
 * offscreen layer and then masks that layer with a cached rounded-rect bitmap. The radius comes
 * from the radius attribute or defaults to 10dp. The inDraw flag stops dispatchDraw, which runs
 * inside super.draw, from masking a second time.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.display.DensityUtils;

import org.velreren.widget.R;

public class RoundRecFrameLayout extends FrameLayout {
    public float radius = DensityUtils.dpToPx(10.0F);

    public final Paint maskPaint;
    public Bitmap maskBitmap;

    /**
     * Set by draw and not cleared in this class. Once draw has run, dispatchDraw draws children
     * straight into the layer that draw opened.
     */
    public boolean inDraw;

    public RoundRecFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRecFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.RoundRecFrameLayout, defStyleAttr, 0);
        if (ta.hasValue(R.styleable.RoundRecFrameLayout_radius)) {
            radius = ta.getDimension(R.styleable.RoundRecFrameLayout_radius, DensityUtils.dpToPx(10.0F));
        }
        ta.recycle();

        maskPaint = new Paint();
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {
        if (inDraw) {
            super.dispatchDraw(canvas);
            return;
        }
        // This path runs when dispatchDraw is reached without draw, so it opens and masks its own
        // layer.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawRoundMask(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        inDraw = true;
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        drawRoundMask(canvas);
        canvas.restoreToCount(layer);
    }

    public final void drawRoundMask(@NonNull Canvas canvas) {
        if (maskBitmap == null) {
            // The mask is built once, from the size at the first mask call, and reused afterwards.
            // createBitmap throws if the width or height is 0, so the view must be laid out first.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            Canvas maskCanvas = new Canvas(maskBitmap);
            float mxRadius = 0.5f * Math.min(getWidth(), getHeight());
            // Caps the radius at half the shorter side so the corners cannot overlap. For example,
            // a 200x80 view caps it at 40.
            radius = Math.min(mxRadius, radius);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            maskCanvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius,
                paint);
        }
        maskPaint.setAntiAlias(true);
        // DST_IN keeps layer pixels only where the mask is opaque, so the corners outside the
        // rounded rect are transparent when the layer is restored.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }
}
