/*
 * Fills the view with a radial gradient centred on its bottom-left corner, radius equal to the
 * height, fading from opaque black to transparent; CLAMP keeps everything farther out transparent,
 * so a quarter disc shows.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class QuarterRadialMaskView extends View {
    public final Paint paint;
    public QuarterRadialMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint == null){
            return;
        }
        canvas.drawRect(0,0,getWidth(),getHeight(),paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes skip the shader, since RadialGradient rejects a radius of zero.
        if(w>0 && h>0){
            int start = Color.argb(255, 0, 0, 0);
            int end = Color.argb(0, 0, 0, 0);
            int[] colors = {start,end};
           float [] positions = {0.0f,1.0f};
            RadialGradient radialGradient = new RadialGradient(0, h, h,colors ,positions, Shader.TileMode.CLAMP);
            paint.setShader(radialGradient);
        }
    }
}
