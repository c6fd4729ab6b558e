/*
 * Draws a band shimmerWidth wide, filled with a three-stop linear gradient, and slides the whole
 * view horizontally with an endlessly repeating TranslateAnimation. The view moves from
 * shimmerWidth left of its position to the screen width right of it over 1500 ms at constant
 * speed. onSizeChanged builds the shader from the current size. The animation restarts on attach
 * and whenever the view becomes visible, and is cleared on detach or when the view is hidden.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.velreren.qyui.screen.ScreenHelper;
import ui.style.UIColor;

public class ShimmerEffectView extends View {
    public final TranslateAnimation animation;
    public final Paint paint;

    public final int shimmerWidth = ScreenHelper.dpToPx(128);
    /**
     * Grows to at least the view height in onSizeChanged and never shrinks.
     */
    public int shimmerHeight = ScreenHelper.dpToPx(66);
    public ShimmerEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Travel uses the screen width, not the view width.
        int moveX = displayMetrics.widthPixels;
        animation = new TranslateAnimation(Animation.ABSOLUTE, -shimmerWidth, Animation.ABSOLUTE, moveX, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // clearAnimation drops any earlier run so the sweep restarts from its start position.
        if(getVisibility() == VISIBLE && animation != null){
            if(getVisibility() == VISIBLE){
                clearAnimation();
                startAnimation(animation);
            }
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(0,0,getWidth(),getHeight());
        // The band is always drawn at the left edge; its movement comes only from the view
        // animation.
        canvas.drawRect(0,0,shimmerWidth,shimmerHeight,paint);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(w>0 && h>0){
            try{
                shimmerHeight = (int)Math.max(h,shimmerHeight);
                float shimmerAngle = (float) Math.toRadians(20);//shimmer 倾斜20度
                // The gradient axis runs from a third of the band width to its right edge and
                // drops by tan 20° over half the width: a 128 px band gives x from about 42.7 to
                // 128 and endY = min(64 × 0.364, height) ≈ 23.3.
                float startX = shimmerWidth / 3.0f;
                float endX = shimmerWidth;
                float endY = Math.min(shimmerWidth/2f*(float) Math.tan(shimmerAngle),shimmerHeight);
                float startY = 0.0f;
                // A non-positive end leaves the previous shader, as does any exception during
                // setup.
                if(endY <=0 || endX<=0){
                    return;
                }
                UIColor[] colors = new UIColor[3];
                Integer white = 0xFFFFFF;
                colors[0] = new UIColor(0xFFFFFF, white , white);
                colors[2] = colors[0];
                //中间颜色，位于50%处
                colors[1] = new UIColor( 0x80ffffff, 0x1affffff, 0x80ffffff);
                int[] defaultColors = new int[3];
                defaultColors[0] = colors[0].getDefaultColor();
                defaultColors[1] = colors[1].getDefaultColor();
                // The outer stops share one colour, so the gradient is symmetric about its middle.
                defaultColors[2] = defaultColors[0];
                float[] position = new float[3];
                position[0] = 0.0f;
                position[1] = 0.5f;
                position[2] = 1.0f;
                LinearGradient mShader = new LinearGradient(startX, startY, endX, endY, defaultColors, position, Shader.TileMode.CLAMP);
                paint.setShader(mShader);
            }catch (Exception e){
            }
        }

    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so the view's own visibility is checked again before
        // restarting.
        if(visibility == VISIBLE){
            if(animation != null){
                if(getVisibility() == VISIBLE){
                    clearAnimation();
                    startAnimation(animation);
                }
            }
        }else{
            clearAnimation();
        }
    }
}
