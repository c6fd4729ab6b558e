/*
 * Draws a download button whose look and label follow an integer state code instead of the
 * TextView text. The constructor reads colours and corner radius from attributes and starts in
 * state -2. setState and setProgress refresh currentText through updateText. onDraw paints a
 * rounded background, with a partial cover fill proportional to progress in states -1, 0, 1 and 3,
 * then the centred label. setState also toggles a MetaInfoView's animation view through its
 * listener.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.iqiyi.qywebcontainer.R;

public final class DownloadButtonView2 extends AppCompatTextView {

    /**
     * Upper bound checked by setProgress and the denominator of the fill ratio in onDraw.
     */
    public int maxProgress = 100;

    public int minProgress = 0;

    /**
     * Codes -2, -1, 0, 1, 2, 3 and 6 each have a label and a drawing. Any other code keeps the
     * previous label, and onDraw draws neither fill nor text for it.
     */
    public int state;

    /**
     * Must be a MetaInfoStateListener, since setState casts it to that class.
     */
    public StateChangeListener stateListener;

    public String url;

    public String apkName;
    /**
     * Label painted by onDraw; null is replaced by an empty string there before measuring.
     */
    public CharSequence currentText;

    public int textColor;
    public int buttonRadius;

    public int progress;
    public int backgroundColor;

    public int backgroundCoverColor;

    public final Paint fillPaint;

    public int progressTextColor;
    public int textCoverColor;

    /**
     * A separate paint for the label, so the fill colours and Xfermode set on fillPaint never
     * reach the text.
     */
    public final Paint textPaint;

    public interface StateChangeListener {
    }

    public DownloadButtonView2(Context context) {
        this(context, null);
    }

    public DownloadButtonView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButtonView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes absent from the layout fall back to the given colours and a radius of 0.
        // recycle in finally releases the TypedArray even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadButtonView);
        try {
            this.backgroundColor = typedArray.getColor(R.styleable.DownloadButtonView_dbv_background_color, Color.parseColor("#F5F5F5"));
            this.backgroundCoverColor = typedArray.getColor(R.styleable.DownloadButtonView_dbv_background_cover_color, Color.parseColor("#23D41E"));
            this.textCoverColor = typedArray.getColor(R.styleable.DownloadButtonView_dbv_text_cover_color, Color.parseColor("#FFFFFF"));
            this.buttonRadius = typedArray.getDimensionPixelSize(R.styleable.DownloadButtonView_dbv_radius, 0);
        } finally {
            typedArray.recycle();
        }
        this.maxProgress = 100;
        this.minProgress = 0;
        this.progress = 0;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        Paint paint = new Paint(new Paint(33));
        this.textPaint = paint;
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(getTextSize());
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so the view is drawn in software with
        // textPaint.
        setLayerType(1, this.textPaint);
        this.state = -2;
        // Takes the default of the inherited text colours, so the label follows any text colour
        // set on the view.
        this.textColor = getTextColors().getDefaultColor();
        // Sets the initial label for state -2 before the first draw.
        updateText(this.state);
        invalidate();
    }


    public final void setState(int newState) {
        // Setting the current state again does nothing: no label refresh, listener call or redraw.
        if (this.state != newState) {
            updateText(newState);
            this.state = newState;
            if (this.stateListener != null) {
                MetaInfoStateListener metaInfoStateListener = (MetaInfoStateListener) this.stateListener;
                MetaInfoView infoView = metaInfoStateListener.infoView;
                // The animation view is toggled only while the title row is not GONE: hidden in
                // states 1 and 3, shown for every other code.
                if (infoView.titleRow.getVisibility() != View.GONE) {
                    if (newState == 1 || newState == 3) {
                        infoView.animationView.setVisibility(View.GONE);
                    } else {
                        infoView.animationView.setVisibility(View.VISIBLE);
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * Picks the label from string resources, or for state 1 from progress; for example, progress
     * 40 gives "40%". It only stores currentText, and callers invalidate.
     */
    public final void updateText(int state) {
        switch (state) {
            case -2:
                setCurrentText(getResources().getString(R.string.web_phone_ad_download_start));
                return;
            case -1:
                setCurrentText(getResources().getString(R.string.web_phone_ad_download_restart));
                return;
            case 0:
                setCurrentText(getResources().getString(R.string.web_phone_ad_download_continue));
                return;
            case 1:
                setCurrentText(this.progress + "%");
                return;
            case 2:
                setCurrentText(getResources().getString(R.string.web_phone_ad_apk_install));
                return;
            case 3:
                setCurrentText(getResources().getString(R.string.web_phone_ad_download_wait));
                return;
            case 6:
                setCurrentText(getResources().getString(R.string.web_phone_ad_apk_open));
                return;
            // Unknown codes leave currentText as it was.
            default:
                return;
        }
    }

    public final String getApkName() {
        return this.apkName;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final float getButtonRadius() {
        return (float) this.buttonRadius;
    }

    public final int getMaxProgress() {
        return this.maxProgress;
    }

    public final int getMinProgress() {
        return this.minProgress;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final int getState() {
        return this.state;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getTextCoverColor() {
        return this.textCoverColor;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getmBackgroundCoverColor() {
        return this.backgroundCoverColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing area is the whole measured view, from (0,0) to width by height.
        RectF rectF = new RectF();
        rectF.left = 0.0f;
        rectF.top = 0.0f;
        rectF.right = (float) getMeasuredWidth();
        rectF.bottom = (float) getMeasuredHeight();
        switch (this.state) {
            case -2:
                this.fillPaint.setColor(this.backgroundCoverColor);
                canvas.drawRoundRect(rectF, (float) this.buttonRadius, (float) this.buttonRadius, this.fillPaint);
                break;
            case -1:
            case 0:
            case 1:
                // Fill fraction: with progress 40 and maxProgress 100 the ratio is 0.4, so on a
                // 300px-wide view the cover spans 0 to 120px.
                float progressRatio = ((float) this.progress) / (((float) this.maxProgress) + 0.0f);
                this.fillPaint.setColor(this.backgroundColor);
                canvas.save();
                // The background is drawn first so the SRC_ATOP cover that follows lands only on
                // pixels it painted, keeping the fill inside the rounded corners.
                canvas.drawRoundRect(rectF, (float) this.buttonRadius, (float) this.buttonRadius, this.fillPaint);
                PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                fillPaint.setColor(backgroundCoverColor);
                this.fillPaint.setXfermode(porterDuffXfermode);
                canvas.drawRect(rectF.left, rectF.top, progressRatio * rectF.right, rectF.bottom, this.fillPaint);
                canvas.restore();
                // Clearing the Xfermode keeps later plain fills, including those of the next
                // frame, from being composited SRC_ATOP.
                this.fillPaint.setXfermode(null);
                break;
            case 2:
                this.fillPaint.setColor(this.backgroundCoverColor);
                canvas.drawRoundRect(rectF, (float) this.buttonRadius, (float) this.buttonRadius, this.fillPaint);
                break;
            case 3:
                // State 3 draws the same partial fill as states -1, 0 and 1.
                float waitRatio = ((float) this.progress) / (((float) this.maxProgress) + 0.0f);
                this.fillPaint.setColor(this.backgroundColor);
                canvas.save();
                canvas.drawRoundRect(rectF, (float) this.buttonRadius, (float) this.buttonRadius, this.fillPaint);
                PorterDuffXfermode waitXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                fillPaint.setColor(backgroundCoverColor);
                this.fillPaint.setXfermode(waitXfermode);
                canvas.drawRect(rectF.left, rectF.top, waitRatio * rectF.right, rectF.bottom, this.fillPaint);
                canvas.restore();
                this.fillPaint.setXfermode(null);
                break;
            case 6:
                this.fillPaint.setColor(this.backgroundCoverColor);
                canvas.drawRoundRect(rectF, (float) this.buttonRadius, (float) this.buttonRadius, this.fillPaint);
                break;
        }
        // Baseline that centres the text vertically. Ascent is negative, so with height 100,
        // ascent -30 and descent 8 it gives (100 - 8 + 30) / 2 = 61.
        float height = ((((float) canvas.getHeight()) - this.textPaint.descent()) - this.textPaint.ascent()) / 2.0f;
        String empty = "";
        if (this.currentText == null) {
            this.currentText = empty;
        }
        // Width used for horizontal centring: a 60px label in a 300px view starts at x = 120.
        float measureText = this.textPaint.measureText(this.currentText.toString());
        switch (this.state) {
            case -2:
                this.textPaint.setShader(null);
                this.textPaint.setColor(this.textCoverColor);
                canvas.drawText(this.currentText.toString(), (((float) getMeasuredWidth()) - measureText) / 2.0f, height, this.textPaint);
                return;
            case -1:
            case 0:
            case 1:
            case 3:
                // In the progress states the label uses progressTextColor when it is non-zero, and
                // textColor when it is 0.
                if (this.progressTextColor == 0) {
                    this.textPaint.setColor(this.textColor);
                } else {
                    this.textPaint.setShader(null);
                    this.textPaint.setColor(this.progressTextColor);
                }
                canvas.drawText(this.currentText.toString(), (((float) getMeasuredWidth()) - measureText) / 2.0f, height, this.textPaint);
                return;
            case 2:
                this.textPaint.setColor(this.textCoverColor);
                canvas.drawText(this.currentText.toString(), (((float) getMeasuredWidth()) - measureText) / 2.0f, height, this.textPaint);
                return;
            case 6:
                this.textPaint.setColor(this.textCoverColor);
                canvas.drawText(this.currentText.toString(), (((float) getMeasuredWidth()) - measureText) / 2.0f, height, this.textPaint);
                return;
            default:
                return;
        }
    }

    public final void setApkName(String apkName) {
        this.apkName = apkName;
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Stores the colour onDraw uses instead of calling super, so the view's own background
        // drawable is not replaced. The change shows at the next draw.
        this.backgroundColor = color;
    }

    public final void setBackgroundCoverColor(int color) {
        this.backgroundCoverColor = color;
    }

    public final void setButtonRadius(int radius) {
        this.buttonRadius = radius;
    }

    /**
     * Does not invalidate; the new text appears at the next draw.
     */
    public final void setCurrentText(CharSequence charSequence) {
        this.currentText = charSequence;
    }

    public final void setMaxProgress(int max) {
        this.maxProgress = max;
    }

    public final void setMinProgress(int min) {
        this.minProgress = min;
    }

    /**
     * Only values above minProgress and up to maxProgress are stored with a label refresh and
     * redraw. A value below minProgress sets 0 and one above maxProgress sets 100, without
     * redrawing. A value equal to minProgress leaves progress unchanged.
     */
    public final void setProgress(int value) {
        if (value > this.minProgress && value <= this.maxProgress) {
            this.progress = value;
            updateText(this.state);
            invalidate();
        } else if (value < this.minProgress) {
            this.progress = 0;
        } else if (value > this.maxProgress) {
            this.progress = 100;
        }
    }

    public final void setProgressTextColor(int color) {
        this.progressTextColor = color;
    }


    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType type) {
        // Any text passed in is swapped for an empty string, so the TextView paints no text of its
        // own and only the label from onDraw appears.
        super.setText("", type);
    }


    @Override
    public final void setTextColor(int color) {
        // Keeps textColor in step, so onDraw paints labels in the new colour.
        super.setTextColor(color);
        this.textColor = color;
    }


    public final void setTextCoverColor(int color) {
        this.textCoverColor = color;
    }


    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setStateChangeListener(StateChangeListener listener) {
        this.stateListener = listener;
    }
}
