/*
 * Draws a fixed-length numeric code input on top of an EditText. The built-in background and
 * cursor are turned off, and onDraw paints codeLength slots itself, as underlines (bg_type 1) or
 * rounded rectangles (bg_type 2), then the typed digits and a blinking cursor. Colors and sizes
 * come from XML attributes, and the defaults come from ColorSchemeHolder.instance. The first
 * onDraw creates a Handler that toggles cursorOn every 500 ms and redraws the view. showError sets
 * errorPending, which paints every slot in errorColor until clearErrorRunnable resets it.
 */
package psdk.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.theme2.ColorSchemeHolder;
import app.theme2.DefaultDarkColorScheme;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;
import psdk.view.CodeTextWatcher;

import org.velreren.android.video.ui.account.R;

public class PVCE extends EditText {
    /**
     * The number of slots; it is also the LengthFilter cap, so the text never holds more chars
     * than this.
     */
    public int codeLength;
    public int backgroundType; //1为下划线，2为圆角矩形
    public int normalColor;//下划线默认底色
    public int highlightColor;//高亮状态时下划线的色值
    public int cursorColor;//游标颜色
    public int errorColor;//报错下划线颜色
    public int spaceWidth;//间隔宽度
    /**
     * Starts as the underline_width attribute, which onMeasure uses, and is then replaced on every
     * onDraw by a value derived from the actual view width.
     */
    public int charWidth;//字符宽度
    public int underlineStrokeWidth;//下划线宽度
    public int cursorStrokeWidth;//游标宽度
    public int cursorHeight;//游标高度
    public int rectRadius; // 矩形圆角半径
    /**
     * Assigned only for bg_type 2; otherwise it stays 0, and fillPaint is drawn only in rectangle
     * mode.
     */
    public int errorBackgroundColor;//当前输入框的填充色


    public Paint normalPaint = null;
    public Paint highlightPaint = null;
    public Paint fillPaint = null;
    public Paint cursorPaint = null;
    public TextPaint textPaint = null;
    public OnInputFinishListener inputFinishListener = null;
    public OnStartListener startListener = null;
    /**
     * Flipped by blinkRunnable; onDraw draws the cursor only while it is true.
     */
    public boolean cursorOn;//游标闪烁状态
    /**
     * While true, onDraw paints every slot in errorColor, whatever has been typed.
     */
    public boolean errorPending = false;

    /**
     * Null until the first onDraw creates it; the runnables and setErrorPending post through it
     * only when it is not null.
     */
    public Handler handler;

    /**
     * The runnable posts itself again, so a single post starts a loop that toggles and redraws
     * every 500 ms until the handler's callbacks are removed.
     */
    public final Runnable blinkRunnable = new Runnable() {
        public final void run() {
            cursorOn = !cursorOn;
            invalidate();

            if (handler != null) {
                handler.postDelayed(this, 500);
            }

        }
    };

    /**
     * Clears the flag and drops any other pending posts of itself, such as those left by repeated
     * showError calls, so the first one to run ends the error. It does not invalidate; the next
     * redraw of the blink loop, at most 500 ms later, shows the normal colors.
     */
    public final Runnable clearErrorRunnable = new Runnable() {
        public final void run() {
            errorPending = false;
            if (handler != null) {
                handler.removeCallbacks(clearErrorRunnable);
            }
        }
    };

    public PVCE(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PVCE, 0, 0);
        if (null != a) {
            // The defaults are 6 slots in underline mode.
            codeLength = a.getInt(R.styleable.PVCE_code_num, 6);
            backgroundType = a.getInt(R.styleable.PVCE_bg_type, 1);
            ColorSchemeHolder system = ColorSchemeHolder.instance;
            LightColorScheme colorScheme = system.colorScheme;
            String darkGray = colorScheme.shadowLight;
            String blue = colorScheme.accentGreen;
            String red = colorScheme.redAccent;
            int color0 = PassportUtils.parseColorOrDefault(0, darkGray);
            int color1 = PassportUtils.parseColorOrDefault(0, blue);
            int color2 = PassportUtils.parseColorOrDefault(0, red);
            int color3;
            // Rectangle mode uses its own defaults. The slots take surfaceLight, or a fixed
            // translucent literal when the scheme is a DefaultDarkColorScheme. The cursor takes
            // accentGreenAlt, and the highlight and error fill are int literals chosen by
            // isMockClient(). In underline mode the cursor defaults to the highlight color.
            if (backgroundType == 2) {
                String gray0 = colorScheme.surfaceLight;
                color0 = PassportUtils.parseColorOrDefault(0, gray0);
                if (colorScheme instanceof DefaultDarkColorScheme) {
                    String whiteSmoke = "#14FFFFFF";
                    color0 = PassportUtils.parseColorOrDefault(0, whiteSmoke);
                }
                String blue0 = colorScheme.accentGreenAlt;
                color3 = PassportUtils.parseColorOrDefault(0, blue0);
                errorBackgroundColor = PassportUtils.isMockClient() ? -15258075 : -1836311;
                color1 = PassportUtils.isMockClient() ? -14696633 : -16729297;
            } else {
                color3 = color1;
            }
            // Each attribute, when present, overrides the default worked out above from the
            // scheme.
            normalColor = a.getColor(R.styleable.PVCE_normal_color, color0);
            highlightColor = a.getColor(R.styleable.PVCE_highlight_color, color1);
            cursorColor = a.getColor(R.styleable.PVCE_cursor_color, color3);
            errorColor = a.getColor(R.styleable.PVCE_error_color, color2);
            // The size defaults are raw pixel counts, not dp: 20 px spacing, a 100 px slot, 4 px
            // strokes, a 36 px cursor and an 8 px radius.
            spaceWidth = a.getDimensionPixelSize(R.styleable.PVCE_space_width, 20);
            charWidth = a.getDimensionPixelSize(R.styleable.PVCE_underline_width, 100);
            underlineStrokeWidth = a.getDimensionPixelSize(R.styleable.PVCE_underline_stroke_width, 4);
            cursorStrokeWidth = a.getDimensionPixelSize(R.styleable.PVCE_cursor_stroke_width, 4);
            cursorHeight = a.getDimensionPixelSize(R.styleable.PVCE_cursor_height, 36);
            rectRadius = a.getDimensionPixelSize(R.styleable.PVCE_rect_radius, 8);
            // A text_color_type of 2 selects textSecondary and 3 selects textTertiary; any other
            // value selects textPrimary.
            int textColorType = a.getInt(R.styleable.PVCE_text_color_type, 1);
            LightColorScheme scheme = system.colorScheme;
            String primary = scheme.textPrimary;
            String alt = scheme.textSecondary;
            String tertiary = scheme.textTertiary;
            String textColor = primary;
            if (textColorType == 2) {
                textColor = alt;
            } else if (textColorType == 3) {
                textColor = tertiary;
            }
            setTextColor(PassportUtils.parseColorOrDefault(0, textColor));
            a.recycle();
        }

        // The view draws its own slots, so selection, long-press, the framework cursor and the
        // background are turned off. Input is limited to numbers, and the length filter caps it at
        // codeLength.
        setTextIsSelectable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setLongClickable(false);
        setCursorVisible(false);
        addTextChangedListener(new CodeTextWatcher(this));
        setBackground(null);
        this.normalPaint = new Paint();
        normalPaint.setColor(normalColor);
        // In rectangle mode the untyped slots are filled; in underline mode drawLine only needs
        // the stroke width.
        if (backgroundType == 2) {
            this.normalPaint.setStyle(Paint.Style.FILL);
        } else {
            normalPaint.setStrokeWidth(underlineStrokeWidth);
        }

        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setStrokeWidth(underlineStrokeWidth);

        this.cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(cursorStrokeWidth);

        fillPaint = new Paint();
        fillPaint.setColor(errorBackgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // This is the EditText's own paint, so the digits use the view's text size and typeface;
        // its color is synced to the text color set above.
        this.textPaint = this.getPaint();
        this.textPaint.setColor(this.getCurrentTextColor());
    }

    private int getCurrentIndex() {
        // The index of the slot that receives the next digit, which equals the number of chars
        // typed; for example, after "12" slot 2 is current.
        return Math.max(0, getEditableText().length());
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removes every pending post, which stops the blink loop and any scheduled error clear.
        super.onDetachedFromWindow();
        if (handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = this.getWidth();
        // The slot width comes from the real view width. For example, a width of 600 with 6 slots
        // and 20 spacing gives (600 - 5*20) / 6 = 83, so slot i spans x = i*103 to i*103+83; the
        // remainder of the integer division is left unused at the right.
        this.charWidth = (w - (this.codeLength - 1) * this.spaceWidth) / this.codeLength;
        int currentIndex = this.getCurrentIndex();
        // Underlines sit one stroke width above the bottom, and rectangles use this value as their
        // bottom edge.
        int lineY = this.getHeight() - this.underlineStrokeWidth;
        int lineWidth;
        int startX;
        int endX;

        Paint curPaint;
        // lineWidth is the slot index here, not a width.
        for (lineWidth = 0; lineWidth < this.codeLength; ++lineWidth) {
            startX = lineWidth * (this.charWidth + this.spaceWidth);
            endX = startX + this.charWidth;

            // The error state overrides everything and recolors the shared highlightPaint; the
            // highlight branch resets that color every time, so the error color goes away once
            // errorPending is cleared.
            if (errorPending) {
                this.highlightPaint.setColor(errorColor);
                curPaint = this.highlightPaint;
                this.drawSegment(canvas, startX, endX, lineY, curPaint, false);
            } else if ((lineWidth >= currentIndex || backgroundType != 1)
                    && (lineWidth != currentIndex || backgroundType != 2)) {
                boolean f = (backgroundType == 2);
                curPaint = this.normalPaint;
                this.drawSegment(canvas, startX, endX, lineY, curPaint, f);
            } else {
                // Only reached in rectangle mode, where it fills the current slot with
                // errorBackgroundColor before its highlighted outline is drawn on top.
                if (lineWidth == currentIndex) {
                    int halfStroke = this.underlineStrokeWidth / 2;
                    this.fillPaint.setStyle(Paint.Style.FILL);
                    Paint fillPaint = this.fillPaint;
                    RectF rect = new RectF((float) (startX + halfStroke), (float) halfStroke,
                            (float) (endX - halfStroke), (float) lineY);
                    canvas.drawRoundRect(rect, (float) rectRadius, (float) rectRadius,
                            fillPaint);
                }
                highlightPaint.setColor(highlightColor);
                curPaint = this.highlightPaint;
                this.drawSegment(canvas, startX, endX, lineY, curPaint, false);
            }
        }

        // Each typed char is centered in its slot: x is shifted by the center of the glyph bounds,
        // and y adds half the bounds height to the vertical middle to serve as the baseline.
        for (lineWidth = 0; lineWidth < codeLength; ++lineWidth) {
            startX = lineWidth * (this.charWidth + this.spaceWidth);
            if (lineWidth < currentIndex) {
                String texts = String.valueOf(getEditableText().charAt(lineWidth));
                Rect textBounds = new Rect();
                textPaint.getTextBounds(texts, 0, 1, textBounds);
                canvas.drawText(texts, startX + charWidth / 2 - textBounds.centerX(),
                        canvas.getHeight() / 2 + textBounds.height() / 2, textPaint);
            }
        }

        // The cursor sits at the horizontal center of the next slot, and startX and endX are
        // reused to hold y values. For example, with height 120, stroke 4 and cursorHeight 36:
        // lineY is 116, 116 - 36 = 80, and top = 80/2 + 4 = 44, so the line runs from y 44 to 80.
        // Once every slot is filled, no cursor is drawn.
        if (cursorOn && currentIndex < this.codeLength) {
            lineWidth = currentIndex * (this.charWidth + this.spaceWidth) + this.charWidth / 2;
            startX = lineY - this.cursorHeight;
            endX = startX / 2 + this.underlineStrokeWidth;
            canvas.drawLine((float) lineWidth, (float) endX, (float) lineWidth,
                    (float) (endX + this.cursorHeight), this.cursorPaint);
        }

        // Starts the blink loop only on the first draw; later draws find a non-null handler and
        // skip this block. The handler is created on the thread that draws, so it uses that
        // thread's looper.
        if (handler == null) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.removeCallbacksAndMessages(null);
            this.handler.post(blinkRunnable);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Raises the measured size so that all slots fit at the current charWidth and the cursor
        // height fits too, keeping the parent's modes. For example, with the defaults the minimum
        // width is 6*100 + 5*20 = 700 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paramWidth = this.getMeasuredWidth(); // 返回测量到的宽
        int paramHeight = this.getMeasuredHeight();
        int specWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int minWidth = paramWidth < this.charWidth * this.codeLength + this.spaceWidth * (this.codeLength - 1)
                ? this.charWidth * this.codeLength + this.spaceWidth * (this.codeLength - 1) : paramWidth;
        int minHeight = paramHeight < this.cursorHeight ? this.cursorHeight : paramHeight;
        this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(minWidth, specWidthMode),
                MeasureSpec.makeMeasureSpec(minHeight, specHeightMode));
    }

    /**
     * Draws one slot: a horizontal line at lineY for type 1, or a rounded rectangle for type 2. In
     * rectangle mode, fill sets the style of the Paint passed in, so that shared paint keeps the
     * style for later draws. The rectangle is inset by half the underline stroke on the left,
     * right and top, so a stroked outline stays inside the slot.
     */
    public final void drawSegment(Canvas canvas, int startX, int endX, int lineY, Paint paint,
                                  boolean fill) {
        int halfStroke;
        if (1 == this.backgroundType) {
            canvas.drawLine((float) startX, (float) lineY, (float) endX, (float) lineY, paint);
        } else if (2 == this.backgroundType) {
            if (fill) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }

            halfStroke = this.underlineStrokeWidth / 2;
            RectF rect = new RectF((float) (startX + halfStroke), (float) halfStroke,
                    (float) (endX - halfStroke), (float) lineY);
            canvas.drawRoundRect(rect, (float) this.rectRadius, (float) this.rectRadius, paint);
        }

    }

    /**
     * The error colors appear on the next redraw, and the clear is scheduled after millis; nothing
     * is scheduled while the handler is still null.
     */
    public void setErrorPending(int millis) {
        this.errorPending = true;
        if (handler != null) {
            handler.postDelayed(clearErrorRunnable, millis);
        }

    }

    /**
     * Shows an error flash that lasts 650 ms.
     */
    public final void showError() {
        this.setErrorPending(650);
    }

    public void setInputFinishListener(OnInputFinishListener listener) {
        inputFinishListener = listener;
    }

    public void setStartListener(OnStartListener onStartListener) {
        startListener = onStartListener;
    }

    public interface OnStartListener {
        /**
         * The code entry started: autofill true when the whole code was filled in at once.
         */
        void onStart(boolean autofill);
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnInputFinishListener {
        void onInputFinished(String text);
    }
}
