/*
 * Draws a download button whose label and progress fill are painted by hand in onDraw rather than
 * by TextView. The constructor reads colors and corner radius from XML attributes, sets up the two
 * paints and picks the label for the starting state. setProgress stores a new value, refreshes the
 * label through updateStateText and calls invalidate so onDraw repaints. onDraw paints a rounded
 * background, overlays a progress fill for in-progress states, then centers currentText on top.
 */
package com.iqiyi.evvolio.downloader.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.iqiyi.video.download.ui.R;

import org.velreren.context.QyContext;

public class DownloadButtonView extends AppCompatTextView {
    public final Paint backgroundPaint;
    public int backgroundColor;
    public int backgroundCoverColor;
    public int textCoverColor;
    /**
     * Corner radius in pixels from dbv_radius; the default of 0 gives square corners.
     */
    public int buttonRadius;

    public final Paint textPaint;
    /**
     * Label that onDraw paints; TextView's own text is always forced empty by setText.
     */
    public CharSequence currentText;
    public int maxProgress = 100;
    public int minProgress = 0;
    public int progress;
    /**
     * State code read by onDraw and updateStateText, which picks labels for -2, -1, 0, 1, 2, 3 and
     * 6.
     */
    public final int state;
    public int textColor;
    public String apkName;

    public DownloadButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String getApkName() {
        return apkName;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getButtonRadius() {
        return buttonRadius;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextCoverColor() {
        return textCoverColor;
    }

    public int getmBackgroundCoverColor() {
        return backgroundCoverColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds cover the whole measured view, e.g. 0,0 to 200,60.
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getMeasuredWidth();
        rectF.bottom = getMeasuredHeight();
        switch (state) {
            case -2:
            case -1:
            case 0:
            case 1:
            case 3: {
                //设置进度背景
                float percent = (float) progress / ((float) maxProgress);

                // percent is progress over maxProgress, e.g. 40 of 100 gives 0.4, so on a
                // 200-pixel-wide view the cover ends at x = 80.
                backgroundPaint.setColor(backgroundColor);
                // The save and restore pair brackets the background and the cover drawn over it.
                canvas.save();
                canvas.drawRoundRect(rectF, buttonRadius, buttonRadius, backgroundPaint);

                //处理进度
                PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                backgroundPaint.setColor(backgroundCoverColor);
                // SRC_ATOP keeps the cover only where the rounded background already has pixels,
                // so the fill follows the rounded corners instead of ending in square ones.
                backgroundPaint.setXfermode(porterDuffXfermode);
                canvas.drawRect(rectF.left, rectF.top, rectF.right * percent, rectF.bottom, backgroundPaint);
                canvas.restore();
                // Clearing the mode stops SRC_ATOP from carrying over to the next background draw,
                // which reuses this paint.
                backgroundPaint.setXfermode(null);
                break;
            }
            // States 2 and 6 draw only the plain background; a state listed in neither switch
            // draws neither background nor text.
            case 2:
            case 6: {
                //完成状态直接绘制背景
                backgroundPaint.setColor(backgroundColor);
                canvas.drawRoundRect(rectF, buttonRadius, buttonRadius, backgroundPaint);
                break;
            }
        }

        //文字绘制的基线
        float fontY = (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        // ascent is negative, so with height 100, ascent -30 and descent 8 the baseline fontY is
        // (100 - 8 + 30) / 2 = 61, putting the glyph box midpoint at 50; a null label is drawn as
        // empty.
        if (null == currentText) {
            currentText = "";
        }
        String text = currentText.toString();

        // textSize is the label's width in pixels, not a font size; x = (width - textSize) / 2
        // centers it, e.g. (200 - 60) / 2 = 70.
        float textSize = textPaint.measureText(text);
        switch (state) {
            case -2:
            case -1:
            case 0: {
                //初始、错误和暂停状态
                textPaint.setShader(null);
                textPaint.setColor(textColor);
                canvas.drawText(currentText.toString(), (getMeasuredWidth() - textSize) / 2, fontY,
                        textPaint);
                break;
            }
            case 1:
            case 3: {
                //下载中和下载等待状态
                textPaint.setShader(null);
                textPaint.setColor(textColor);
                canvas.drawText(currentText.toString(), (getMeasuredWidth() - textSize) / 2, fontY,
                        textPaint);
                break;
            }
            case 2: {
                //下载完成
                textPaint.setColor(textCoverColor);
                canvas.drawText(currentText.toString(), (getMeasuredWidth() - textSize) / 2, fontY,
                        textPaint);
                break;
            }
            case 6: {
                //安装完成
                textPaint.setColor(textCoverColor);
                canvas.drawText(currentText.toString(), (getMeasuredWidth() - textSize) / 2, fontY,
                        textPaint);
                break;
            }
        }
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBackgroundCoverColor(int color) {
        backgroundCoverColor = color;
    }

    public void setButtonRadius(int radius) {
        buttonRadius = radius;
    }

    public void setCurrentText(CharSequence text) {
        currentText = text;
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
    }

    public void setMinProgress(int min) {
        minProgress = min;
    }

    /**
     * A value above minProgress and up to maxProgress is stored, relabelled and redrawn; the other
     * branches only store a value and do not call invalidate.
     */
    public void setProgress(int progress) {
        if (progress > minProgress && progress <= maxProgress) {
            this.progress = progress;
            updateStateText(state);
            invalidate();
        } else if (progress < minProgress) {
            this.progress = 0;
        } else if (progress > maxProgress) {
            this.progress = 100;
        }
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        text = "";
        super.setText(text, type);
    }


    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }

    public void setTextCoverColor(int color) {
        textCoverColor = color;
    }

    public DownloadButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each attribute falls back to a color resource when absent; recycle in finally releases
        // the TypedArray even if a lookup throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.DownloadButtonView);
        try {
            backgroundColor = attributes.getColor(
                    R.styleable.DownloadButtonView_dbv_background_color,
                    context.getResources().getColor(R.color.app_download_button_bg_color));
            backgroundCoverColor = attributes.getColor(
                    R.styleable.DownloadButtonView_dbv_background_cover_color,
                    QyContext.getAppContext().getResources().getColor(R.color.color_brand_1));
            textCoverColor = attributes.getColor(
                    R.styleable.DownloadButtonView_dbv_text_cover_color, context.getResources()
                            .getColor(R.color.color_gray_7));

            buttonRadius = attributes.getDimensionPixelSize(
                    R.styleable.DownloadButtonView_dbv_radius, 0);

        } finally {
            attributes.recycle();
        }


        maxProgress = 100;
        minProgress = 0;
        progress = 0;

        //bar背景的画笔
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        //字体画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The text paint copies TextView's size and typeface so the hand-drawn label matches the
        // XML text styling.
        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(getTypeface());
        // Renders this view in a software layer, using textPaint when that layer is composited.
        setLayerType(LAYER_TYPE_SOFTWARE, textPaint);

        state = -2;
        // textColor starts as the default color of the XML text color list.
        textColor = getTextColors().getDefaultColor();
        updateStateText(state);
        invalidate();
    }


    /**
     * Maps a state code to a label: state 1 shows progress as a percent, e.g. 42 becomes 42%,
     * other listed states use string resources, and an unlisted code keeps the current label.
     */
    public final void updateStateText(int state) {
        switch (state) {
            case -2:
                setCurrentText(getResources().getString(R.string.phone_ad_download_start));
                break;
            case 1:
                String persent = progress + "%";
                setCurrentText(persent);
                break;
            case -1:
                setCurrentText(getResources().getString(R.string.phone_ad_download_restart));
                break;
            case 0:
                setCurrentText(getResources().getString(R.string.phone_ad_download_continue));
                break;
            case 2:
                setCurrentText(getResources().getString(R.string.phone_ad_apk_install));
                break;
            case 3:
                setCurrentText(getResources().getString(R.string.phone_ad_download_wait));
                break;
            case 6:
                setCurrentText(getResources().getString(R.string.phone_ad_apk_open));
                break;
        }
    }
}
