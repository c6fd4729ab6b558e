/*
 * Text view that draws a rounded stroked border and its own centred text on top of the normal text
 * view drawing. Border colour, radius and the centred string come through the setters. Text size
 * is taken from the view once at construction, and the text colour is fixed there.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.iqiyi.qywebcontainer.R;

public final class DownloadButtonView3 extends AppCompatTextView {

    /**
     * 圆角
     */
    public int radius;
    /**
     * 文字颜色
     */
    public final int textColor;
    public String text;

    public final Paint borderPaint;
    public final Paint textPaint;

    public int textBackgroundColor;


    public DownloadButtonView3(Context context) {
        this(context, null);
    }

    public DownloadButtonView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButtonView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only the radius is read from the attributes; both colours are parsed from fixed strings.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadButtonView);
        try {
            textBackgroundColor = Color.parseColor("");
            radius = typedArray.getDimensionPixelSize(R.styleable.DownloadButtonView_dbv_radius, 0);
            textColor = Color.parseColor("");
        } finally {
            // Recycled in finally so the TypedArray is returned even if parsing throws.
            typedArray.recycle();
        }

        borderPaint = new android.graphics.Paint();
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        // The 4 px stroke is centred on the path, so the 2 px inset in onDraw keeps it inside the
        // view.
        borderPaint.setStrokeWidth(4.0F);
        borderPaint.setAntiAlias(true);//画笔抗锯齿
        borderPaint.setDither(true); // 设置图像的抖动

        textPaint = new android.graphics.Paint();
        textPaint.setAntiAlias(true);

        textPaint.setTextSize(getTextSize());
        // Software layer for the whole view, with textPaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);

        invalidate();

    }


    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        // The base text view draws first; the border and custom text are painted over it.
        super.onDraw(canvas);

        borderPaint.setColor(textBackgroundColor);
        android.graphics.Path path = new android.graphics.Path();
        // Inset by half the stroke width, e.g. a 200 × 60 view gives a rect from (2, 2) to (198,
        // 58).
        android.graphics.RectF rect = new android.graphics.RectF(2, 2, getMeasuredWidth() - 2, getMeasuredHeight() - 2);
        path.addRoundRect(rect, radius, radius, android.graphics.Path.Direction.CCW);
        canvas.drawPath(path, borderPaint);

        float textStartX = 0;
        // Centres the glyph box vertically: height 100, ascent -30 and descent 8 give a baseline
        // at (100 - 8 + 30) / 2 = 61.
        float textStartY = (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        if (text == null) text = "";
        float textWidth = textPaint.measureText(text.toString());
        // Horizontal centring: a width of 200 and a text width of 80 start the text at 60.
        textStartX = (getMeasuredWidth() - textWidth) / 2;

        textPaint.setShader(null);//取消shader
        textPaint.setColor(textColor);//设置字体颜色
        canvas.drawText(text.toString(), textStartX, textStartY, textPaint);
    }


    /**
     * 设置边框颜色
     */
    public void setTextBackgroundColor(int textBackgroundColor) {
        // Shows on the next draw; nothing here requests a redraw.
        this.textBackgroundColor = textBackgroundColor;
    }

    /**
     * 设置按钮圆角度数
     */
    public void setButtonRadius(int radius) {
        // Like the border colour, takes effect only when the view is next drawn.
        this.radius = radius;
    }


    public void setmCurrentText(String currentText) {
        // A null argument keeps the previous text.
        if (currentText != null) this.text = currentText;
    }

}
