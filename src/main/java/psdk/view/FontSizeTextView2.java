/*
 * TextView that refreshes the font configuration through FontScaleHelper when it is built. It also
 * maps an integer size code to a dp text size, which it looks up by key in FontUtils. The two
 * shorter constructors chain into the three-argument one, and both that one and the four-argument
 * one call init.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.auth.FontScaleHelper;

import org.velreren.context.font.FontUtils;

public class FontSizeTextView2 extends TextView {

    public FontSizeTextView2(Context context) {
        this(context, null);
    }

    public FontSizeTextView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init ignores its arguments and only calls FontScaleHelper.refreshFontConfig, so each
        // constructor path refreshes the font configuration exactly once.
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument super constructor exists only from API 21 onward, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontSizeTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        FontScaleHelper.refreshFontConfig();
    }

    /**
     * Turns a size code into a key, reads that key's dp size and applies it. A negative code
     * returns early and leaves the size unchanged. Codes 0 to 3 and 5 to 15 have their own keys,
     * while 4 and anything above 15 fall to the default key, so a code of 20 gets the same size as
     * 4.
     */
    private void setFontTextSize(int fontSize) {
        if (fontSize < 0) {
            return;
        }
        float textSize;
        switch (fontSize) {
            case 1:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_4-2");
                break;
            case 2:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_3-2");
                break;
            case 3:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_3");
                break;
            case 5:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_2");
                break;
            case 6:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_1-1");
                break;
            case 7:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_5");
                break;
            case 8:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_1");
                break;
            case 9:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_2-1");
                break;
            case 10:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_3-1");
                break;
            case 11:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_4");
                break;
            case 12:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_6");
                break;
            case 13:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_6-1");
                break;
            case 14:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_6-2");
                break;
            case 15:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_7-2");
                break;
            case 0:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_8");
                break;
            default:
                textSize = FontUtils.getDpFontSizeByKey("base_font_size_2-2");
        }
        // The looked-up number is applied in DIP units, so the platform scales it by display
        // density.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}
