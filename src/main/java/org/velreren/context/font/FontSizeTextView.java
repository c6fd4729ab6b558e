/*
 * Text view whose text size comes from a named key in the shared font size table, and whose
 * measured height can be overridden for each font size type. The XML constructors call
 * readAttributes, which resolves a size from sizeToken, then sizeKey, then a 13 dp fallback, and
 * applies it. onMeasure later replaces the measured height with heightL, heightXL, heightXXL or
 * heightElder when the current type matches and that height is non-zero.
 */
package org.velreren.context.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.font2.FontLineHeightSpan;

import org.velreren.context.R;

public class FontSizeTextView extends AppCompatTextView {
    /**
     * Index into getKeyString's table; the default 4 maps to "base_font_size_2-2".
     */
    public int sizeKey = 4;
    public String sizeToken;
    /**
     * Pixel heights for each non-standard type, where 0 means no override for that type.
     */
    public int heightL = 0;
    public int heightXL = 0;
    public int heightXXL = 0;
    public int heightElder = 0;
    
    /**
     * This constructor skips readAttributes, so no key-based size is applied and the text keeps
     * the inherited default size.
     */
    public FontSizeTextView(Context context) {
        super(context);
        
    }
    
    public FontSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }
    
    public FontSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);
    }
    
    /**
     * Maps sizeKey to a size table key, and any value outside 0 to 22 gets the same key as 4.
     */
    private String getKeyString() {
        switch (this.sizeKey) {
            case 0:
                return "base_font_size_8";
            case 1:
                return "base_font_size_4-2";
            case 2:
                return "base_font_size_3-2";
            case 3:
                return "base_font_size_3";
            case 4:
            default:
                return "base_font_size_2-2";
            case 5:
                return "base_font_size_2";
            case 6:
                return "base_font_size_1-1";
            case 7:
                return "base_font_size_5";
            case 8:
                return "base_font_size_1";
            case 9:
                return "base_font_size_2-1";
            case 10:
                return "base_font_size_3-1";
            case 11:
                return "base_font_size_4";
            case 12:
                return "base_font_size_6";
            case 13:
                return "base_font_size_6-1";
            case 14:
                return "base_font_size_6-2";
            case 15:
                return "base_font_size_7-2";
            case 16:
                return "base_font_size_4-1";
            case 17:
                return "base_font_size_4-3";
            case 18:
                return "BASE_FONT_SIZE_1-2";
            case 19:
                return "qy_custom_font_size_h2_scale02";
            case 20:
                return "qy_custom_font_size_body1_scale02";
            case 21:
                return "qy_custom_font_size_body2_scale02";
            case 22:
                return "qy_custom_font_size_h1_scale02";
        }
    }

    private void setCustomText(CharSequence text) {
        if (text != null) {
            // The current text size in pixels, truncated to int, is what FontLineHeightSpan
            // receives.
            int fontSize = (int)this.getTextSize();
            SpannableStringBuilder spannableStringBuilder;
            // A SpannableStringBuilder argument is changed in place rather than copied.
            if (text instanceof SpannableStringBuilder) {
                spannableStringBuilder = (SpannableStringBuilder)text;
            } else {
                spannableStringBuilder = new SpannableStringBuilder(text);
            }

            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole text.
            spannableStringBuilder.setSpan(new FontLineHeightSpan(fontSize), 0, text.length(), 33);
            this.setText(spannableStringBuilder);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        float textSize = 0.0F;
        // The TypedArray has to be recycled after reading, so recycle sits in the finally block
        // and runs even if a read throws.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.FontSizeTextView);

        try {
            this.sizeKey = styles.getInt(R.styleable.FontSizeTextView_sizeKey, 4);
            this.sizeToken = styles.getString(R.styleable.FontSizeTextView_sizeToken);
            this.heightL = styles.getDimensionPixelSize(R.styleable.FontSizeTextView_heightL, 0);
            this.heightXL = styles.getDimensionPixelSize(R.styleable.FontSizeTextView_heightXL, 0);
            this.heightXXL = styles.getDimensionPixelSize(R.styleable.FontSizeTextView_heightXXL, 0);
            this.heightElder = styles.getDimensionPixelSize(R.styleable.FontSizeTextView_heightElder, 0);
            styles.getDimensionPixelSize(R.styleable.FontSizeTextView_onlineSize, 0);
        } finally {
            styles.recycle();
        }

        // A non-empty sizeToken takes priority, but an unknown token returns 0, so the sizeKey
        // lookup still runs.
        if (!TextUtils.isEmpty(this.sizeToken)) {
            textSize = FontUtils.getDpFontSizeByKey(this.sizeToken);
        }

        if (textSize <= 0.0F) {
            textSize = FontUtils.getDpFontSizeByKey(this.getKeyString());
        }

        if (textSize <= 0.0F) {
            textSize = 13.0F;
        }

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so table values are treated as dp; for example
        // sizeKey 3 on a STANDARD device applies the STANDARD value of "base_font_size_3".
        this.setTextSize(1, textSize);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Normal measurement runs first, so the measured width is kept and only the height is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (FontUtils.getFontType() != FontUtils.FontSizeType.STANDARD) {
            // With no heights set there is nothing to override, and the view's own measured height
            // stands.
            if (this.heightL == 0 && this.heightXL == 0 && this.heightXXL == 0 && this.heightElder == 0) {
                return;
            }

            if (FontUtils.getFontType() == FontUtils.FontSizeType.LARGE && this.heightL != 0) {
                this.setMeasuredDimension(this.getMeasuredWidth(), this.heightL);
            }

            if (FontUtils.getFontType() == FontUtils.FontSizeType.EXTRALARGE && this.heightXL != 0) {
                this.setMeasuredDimension(this.getMeasuredWidth(), this.heightXL);
            }

            if (FontUtils.getFontType() == FontUtils.FontSizeType.SUPERLARGE && this.heightXXL != 0) {
                this.setMeasuredDimension(this.getMeasuredWidth(), this.heightXXL);
            }

            if (FontUtils.getFontType() == FontUtils.FontSizeType.ELDER && this.heightElder != 0) {
                this.setMeasuredDimension(this.getMeasuredWidth(), this.heightElder);
            }
        }

    }

    /**
     * An unknown key gives 0 from the table and falls back to 13 dp.
     */
    public void setFontSizeByKey(String key) {
        float textSize = FontUtils.getDpFontSizeByKey(key);
        if (textSize <= 0.0F) {
            textSize = 13.0F;
        }

        this.setTextSize(1, textSize);
    }

    public void setHeightElder(int heightElder) {
        this.heightElder = heightElder;
    }

    public void setHeightL(int heightL) {
        this.heightL = heightL;
    }

    public void setHeightXL(int heightXL) {
        this.heightXL = heightXL;
    }

    public void setHeightXXL(int heightXXL) {
        this.heightXXL = heightXXL;
    }
}
