/*
 * Draws a rounded option box with a filled background, plus an outline when selected. Colors are
 * resolved from resources under the current theme, first in the constructor and again in setTheme,
 * which also redraws. onMeasure stores the spec sizes in viewWidth and viewHeight, and onDraw
 * takes all of its geometry from them, so drawing relies on a measure pass having run first.
 */
package com.iqiyi.sns.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.iqiyi.sns.base.R;

import app.display.DensityUtils;

import app.theme4.ThemedResources;

public class InteractionVoteOptionBaseView extends View {
    public final Context context;
    public final Paint paint;
    public final int cornerRadius;
    public final int strokeWidth;

    public int viewWidth;
    public int viewHeight;
    public int backgroundColor;
    public int borderColor;
    public int selectedProgressColor;
    public int selectedBorderColor;
    public int progressColor;
    public int maxCount;
    public boolean selected;
    public String theme;

    public InteractionVoteOptionBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        cornerRadius = DensityUtils.dpToPxWithContext(getContext(), 4f);
        strokeWidth = DensityUtils.dpToPxWithContext(getContext(), 0.5f);

        backgroundColor = resolveColor(R.color.base_bg1_1_CLR);
        borderColor = resolveColor(R.color.vote_option_border_color);
        selectedProgressColor = resolveColor(R.color.base_green3_CLR);
        selectedBorderColor = resolveColor(R.color.bpa_alpha_green1_CLR);
        progressColor = resolveColor(R.color.vote_option_default_fore);
        maxCount = 100;
    }

    /**
     * Looks up the color under the current theme field; in the constructor the theme has not been
     * set yet, so colors come from whatever the lookup returns for a null theme until setTheme
     * resolves them again.
     */
    public final int resolveColor(@ColorRes int colorResId) {
        return ThemedResources.getThemedColor(colorResId, context, theme);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // A selected option gets a transparent fill so only its border shows; otherwise the
        // background color fills it.
        int color = selected ? Color.TRANSPARENT : backgroundColor;
        paint.setColor(color);
        paint.setShader(null);

        // Inset by strokeWidth on every side; for a 200x48 px view with a 1 px stroke this gives
        // the rect (1, 1, 199, 47).
        RectF r = new RectF(strokeWidth,
                strokeWidth,
                viewWidth - strokeWidth,
                viewHeight - strokeWidth);
        canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);

        // draw border
        if (selected) {
            // A stroke is centered on its path, so insetting by half the width keeps the outline
            // inside the view; strokeWidth / 2 is integer division, so a 1 px stroke gets no
            // inset.
            RectF borderRect = new RectF(strokeWidth / 2,
                    strokeWidth / 2,
                    viewWidth - strokeWidth / 2,
                    viewHeight - strokeWidth / 2);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(selected ? selectedBorderColor : borderColor);
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
        }

        // draw picked count info
        int pickedCount=0;
        float person = pickedCount * 1.0f / maxCount;
        if (person!=0 && maxCount>=0) {
            int padding = selected ? strokeWidth : 0;
            RectF pickedRect = new RectF(padding, padding, viewWidth * person + cornerRadius - strokeWidth*2, viewHeight - padding);

            if (selected) {
                paint.setColor(selectedProgressColor);
            } else {
                paint.setColor(progressColor);
            }
            paint.setStyle(Paint.Style.FILL);

            canvas.save();
            canvas.clipRect(pickedRect.left, pickedRect.top, pickedRect.right - cornerRadius, pickedRect.bottom, Region.Op.INTERSECT);
            canvas.drawRoundRect(pickedRect, cornerRadius, cornerRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the measure mode, so an UNSPECIFIED spec may
        // leave the view at size zero.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Zero and negative values are ignored and the previous maximum (100 by default) is kept,
     * which keeps the divisor in onDraw positive.
     */
    public void setMaxCount(int maxCount) {
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Re-resolves all five colors under the new theme and invalidates so the change is drawn.
     */
    public void setTheme(String theme) {
        this.theme = theme;
        backgroundColor = resolveColor(R.color.base_bg1_1_CLR);
        borderColor = resolveColor(R.color.vote_option_border_color);
        selectedProgressColor = resolveColor(R.color.base_green3_CLR);
        selectedBorderColor = resolveColor(R.color.bpa_alpha_green1_CLR);
        progressColor = resolveColor(R.color.vote_option_default_fore);
        invalidate();
    }
}
