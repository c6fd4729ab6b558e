/*
 * EditText whose text color, hint color and keyboard options are set once during construction from
 * the edit_type attribute and the current color scheme. Types 1 and 2 use textDarkStrong and ask
 * for a non-fullscreen keyboard with a Next or Done action; any other value uses textPrimary. A
 * copyType set after construction makes context-menu actions go through LoginHelper.handlePaste
 * instead of the default handling.
 */
package psdk.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Keep;

import app.auth.FontScaleHelper;
import app.login7.LoginHelper;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.R;
import org.velreren.context.font.FontUtils;

@Keep
@SuppressLint("AppCompatCustomView")
public class PE extends EditText {
    /**
     * These values match the edit_type attribute values read in init.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_LITE_FULLSCREEN_NEXT = 1;
    private static final int TYPE_LITE_FULLSCREEN_DONE = 2;
    /**
     * 0 keeps the standard context menu; any other value comes from setCopyType.
     */
    private int copyType = TYPE_DEFAULT;

    public PE(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public PE(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public PE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PE, defStyleAttr, defStyleRes);
        int editCase = a.getInt(R.styleable.PE_edit_type, 0);
        boolean isMatchBigSize = a.getBoolean(R.styleable.PE_pe_match_big_size, false);
        a.recycle();
        // When pe_match_big_size is set, the font configuration is refreshed before colors are
        // applied.
        if (isMatchBigSize) {
            FontScaleHelper.refreshFontConfig();
        }

        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        // For example, edit_type 2 gives textDarkStrong with IME_ACTION_DONE combined with
        // IME_FLAG_NO_FULLSCREEN.
        if (editCase == TYPE_LITE_FULLSCREEN_NEXT || editCase == TYPE_LITE_FULLSCREEN_DONE) {
            setTextColor(PassportUtils.parseColorOrDefault(0, theme.textDarkStrong));
            if (editCase == TYPE_LITE_FULLSCREEN_NEXT) {
                setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
            } else {
                setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
            }
        } else {
            setTextColor(PassportUtils.parseColorOrDefault(0, theme.textPrimary));
        }
        setHintTextColor(PassportUtils.parseColorOrDefault(0, theme.textTertiary));

        // Autofill importance exists from API 26. The AUTO_FILL_CLOSE flag, read with a default of
        // true, marks the field as not important for autofill; when the flag is false the view
        // keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean shouldSetAutofill = ScrollBridgeUtil.getBooleanConfig("AUTO_FILL_CLOSE",
                    "com.iqiyi.passportsdk.SharedPreferences", true);
            if (shouldSetAutofill) {
                setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            }
        }
    }

    private void setTextSize() {
        final float fontSize = FontUtils.getDpFontSizeByKey("base_font_size_4-2");
        // The size is applied only when the key lookup returns a positive value; otherwise the
        // layout's size stays.
        if (fontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * Any non-zero copyType hands every context-menu id, not only paste, to
     * LoginHelper.handlePaste and returns its result.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (copyType == 0) {
            return super.onTextContextMenuItem(id);
        }
        return LoginHelper.handlePaste(id, getContext());
    }

    public void setCopyType(int copyType) {
        this.copyType = copyType;
    }
}
