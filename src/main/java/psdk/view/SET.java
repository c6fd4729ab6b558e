/*
 * EditText that takes its text and hint colours from the current colour scheme and refreshes the
 * font configuration when the match_big_size attribute is true. It routes every context menu
 * action through LoginHelper.handlePaste. Only the constructors that receive attributes run this
 * setup; the context-only constructor does not.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.auth.FontScaleHelper;
import app.login7.LoginHelper;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.context.font.FontUtils;

@Keep
public class SET extends EditText {

    public SET(Context context) {
        super(context);
    }

    public SET(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public SET(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public SET(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LightColorScheme colorScheme = ColorSchemeHolder.instance.colorScheme;
        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textPrimary));
        setHintTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textTertiary));
        // Reading match_big_size with the caller's default style and resource lets a theme or
        // style set it; recycle then releases the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SET, defStyleAttr, defStyleRes);
        boolean matchBigSize = a.getBoolean(R.styleable.SET_match_big_size, false);
        if (matchBigSize) {
            FontScaleHelper.refreshFontConfig();
        }
        a.recycle();
    }

    /**
     * The 7-2 key's dp size is applied only when FontUtils returns a positive value, so a zero or
     * negative lookup keeps the current size.
     */
    private void setTextSize() {
        float textSize = FontUtils.getDpFontSizeByKey("base_font_size_7-2");
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // handlePaste's result is returned as it is and super is never called, so cut, copy and
        // select-all also depend on it.
        return LoginHelper.handlePaste(id, getContext());
    }
}
