/*
 * Applies one of several predefined text styles to a text view, chosen by an integer level that is
 * read from the textcolor_level XML attribute in the constructor or passed later through
 * setTextcolorLevel. Both paths go through one switch that calls one private setter per level.
 * Most setters either read a color string from the shared ColorSchemeHolder.instance scheme or
 * pick one of two literals by PassportUtils.isMockClient(), then pass the parsed color to
 * setTextColor. The dialog levels also install a pressed-state background, and the two scan levels
 * replace the view's text with a fixed prompt that carries colored spans.
 */
package psdk.v;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.passport.util.PassportManager;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import app.passport.login.PassportUtils;
import psdk.view.FontSizeTextView2;

import org.velreren.android.video.ui.account.R;

@Keep
@SuppressWarnings("unused")
public class PTV extends FontSizeTextView2 {
    public PTV(Context context) {
        this(context, null);
    }

    public PTV(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The parent applies the XML attributes first and initColor runs after it, so the level's
     * color overrides any android:textColor given in XML; only level 0 leaves that color in place.
     */
    public PTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context, attrs, defStyleAttr, 0);
    }

    /**
     * Only for API 21 and later, where the four-argument View constructor exists; defStyleRes is
     * passed on so a style resource can also supply textcolor_level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initColor(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attribute is resolved from the XML attributes, the default style attribute or the
        // style resource, in that order of precedence.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PTV, defStyleAttr, defStyleRes);
        // 用于保存用户主动声明的Textcolorlevel
        int level = a.getInt(R.styleable.PTV_textcolor_level, 1);
        // Recycling returns the array to a shared pool, so it must not be read after this line;
        // the level has already been copied into a local int.
        a.recycle();
        // Levels 7, 8 and 9 and any value outside 0–6 and 10–23 fall through to the default
        // branch, which applies the level 1 primary color; for example, level 8 shows textPrimary.
        onTextcolorLevel(level);
    }

    private void onTextcolorLevel(int level) {
        // Every case ends in break, so the order of the cases does not matter; to add a level, add
        // a case and a setter.
        switch (level) {
            case 0:
                // Level 0 calls an empty method, so the view keeps whatever color it had before
                // this call.
                useDefaultColor();
                break;
            case 1:
                setTextcolorOnLevel1();
                break;
            case 2:
                setTextcolorOnLevel2();
                break;
            case 3:
                setTextcolorOnLevel3();
                break;
            case 4:
                setTextcolorOnLevel4();
                break;
            case 5:
                setTextcolorOnLevel5();
                break;
            case 6:
                setTopBarTextColor();
                break;
            case 18:
                setPadItemSelectColor();
                break;
            case 23:
                setGoldColor();
                break;
            case 21:
                setRedColor();
                break;
            case 19:
                setPadWhiteColor();
                break;
            case 20:
                setYellowColor();
                break;
            case 17:
                setScanInfoColor();
                break;
            case 16:
                setAuditingInfoColor();
                break;
            case 10:
                setDialogLeftText();
                break;
            case 11:
                setDialogRightText();
                break;
            case 12:
                setDialogMiddleText();
                break;
            case 14:
                setDialogOneTopText();
                break;
            case 13:
                setDialogOneBottomText();
                break;
            case 15:
                setTextColorGreen2();
                break;
            case 22:
                setScanWithWechatColor();
                break;
            default:
                // 不响应用户样式以及default level
                setTextcolorOnLevel1();
                break;
        }
    }

    private void setAuditingInfoColor() {
        // Level 16 uses one of two literal colors chosen by isMockClient(); it does not read the
        // shared scheme, so it ignores the active scheme.
        String color;
        if (PassportUtils.isMockClient()) {
            color = "#F2191C21";
        } else {
            color = "#E6FFFFFF";
        }
        setTextColor(PassportUtils.parseColorOrDefault(0, color));
    }

    /**
     * Empty on purpose for level 0: it changes neither the text color nor the background.
     */
    private void useDefaultColor() {

    }

    /**
     * textcolor_level =1
     */
    private void setTextcolorOnLevel1() {
        // The scheme is read when this runs, so the view keeps the color of the scheme that was
        // active then; nothing in this class applies the level again when
        // ColorSchemeHolder.instance changes.
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        setTextColor(PassportUtils.parseColorOrDefault(0, system.colorScheme.textPrimary));
    }

    private void setTextcolorOnLevel2() {
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        // Level 2 uses textSecondary from the scheme.
        setTextColor(PassportUtils.parseColorOrDefault(0, system.colorScheme.textSecondary));
    }

    private void setTextcolorOnLevel3() {
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        // Level 3 uses textTertiary from the scheme.
        setTextColor(PassportUtils.parseColorOrDefault(0, system.colorScheme.textTertiary));
    }


    /**
     * 绿色 颜色
     */
    private void setTextcolorOnLevel4() {
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        // Level 4 uses accentGreen from the scheme.
        setTextColor(PassportUtils.parseColorOrDefault(0, system.colorScheme.accentGreen));
    }

    //金色 颜色
    private void setGoldColor() {
        // Level 23 picks a literal color by isMockClient(), like the other fixed-color levels.
        String color;
        if (PassportUtils.isMockClient()) {
            color = "#FFD9A45B";
        } else {
            color = "#FF995E17";
        }
        setTextColor(PassportUtils.parseColorOrDefault(0, color));
    }

    /**
     * 绿色
     */
    private void setTextColorGreen2() {

        // Level 15 sets its text color from accentGreenAlt of the current scheme.
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        String normal = system.colorScheme.accentGreenAlt;
        PassportManager.getConfig();
        // 自定义绿色始终为空，沿用默认值
        if (!TextUtils.isEmpty(null)) {
            PassportManager.getConfig();
            normal = null;
        }
        setTextColor(PassportUtils.parseColorOrDefault(0, normal));
    }

    /**
     * 红色 颜色
     */
    private void setTextcolorOnLevel5() {
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        // Level 5 uses redAccent from the scheme.
        setTextColor(PassportUtils.parseColorOrDefault(0, system.colorScheme.redAccent));
    }

    private void setRedColor() {
        // Level 21 uses a literal pair chosen by isMockClient(); it is separate from the
        // scheme-based red of level 5.
        String color;
        if (PassportUtils.isMockClient()) {
            color = "#FFE64970";
        } else {
            color = "#FFF42C5E";
        }
        setTextColor(PassportUtils.parseColorOrDefault(0, color));
    }

    private void setPadItemSelectColor() {
        // Level 18 is the only level that loads a ColorStateList resource, so the text color
        // follows the view's drawable state as that resource defines; the isMockClient() branch
        // swaps in the _dark resource.
        int color = R.color.psdk_pad_select_login_color;
        if (PassportUtils.isMockClient()) {
            color = R.color.psdk_pad_select_login_color_dark;
        }
        setTextColor(getResources().getColorStateList(color));
    }

    private void setPadWhiteColor() {
        // Level 19 picks one of two opaque literal colors by isMockClient().
        String color;
        if (PassportUtils.isMockClient()) {
            color = "#FFFFFFFF";
        } else {
            color = "#FF000000";
        }
        setTextColor(PassportUtils.parseColorOrDefault(0, color));
    }

    private void setYellowColor() {
        // Level 20 picks one of two literal colors by isMockClient().
        String color;
        if (PassportUtils.isMockClient()) {
            color = "#FFF28A22";
        } else {
            color = "#FFFF8000";
        }
        setTextColor(PassportUtils.parseColorOrDefault(0, color));
    }

    /**
     * 白色 颜色 （顶部bar使用）
     */
    private void setTopBarTextColor() {
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        // Level 6 uses the scheme's whiteIcon string as the text color.
        setTextColor(PassportUtils.parseColorOrDefault(0, system.colorScheme.whiteIcon));
    }

    public void setTextcolorLevel(int level) {
        // This setter runs the same dispatch as the XML attribute, and each level only adds what
        // it sets. Switching from a dialog level to a plain level leaves the pressed-state
        // background in place. Switching away from a scan level leaves the prompt text and its
        // spans, and the span color stays on top of the new base color.
        onTextcolorLevel(level);
    }

    private void setScanInfoColor() {
        // Level 17 replaces the view's text: the base color of the whole prompt is textTertiary,
        // and a span recolors indices 3 to 10 in accentGreenAlt.
        SpannableStringBuilder builder = new SpannableStringBuilder("请打开星河影手机APP扫码登录");
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        String color1 = system.colorScheme.textTertiary;
        String color2 = system.colorScheme.accentGreenAlt;
        setTextColor(PassportUtils.parseColorOrDefault(0, color1));
        ForegroundColorSpan rSpan = new ForegroundColorSpan(PassportUtils.parseColorOrDefault(0, color2));
        // The offsets count chars of the literal above, with an exclusive end of 11 giving eight
        // characters. If the literal is edited, these bounds must be moved to match.
        builder.setSpan(rSpan, 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    private void setScanWithWechatColor() {
        // Level 22 replaces the text with a fixed prompt: the base color is textSecondary, and the
        // two space-delimited words at indices 3–8 and 12–13 are recolored with textPrimary.
        SpannableStringBuilder builder = new SpannableStringBuilder("打开 星河影APP 或 微信 扫码登录");
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        String color1 = system.colorScheme.textSecondary;
        String color2 = system.colorScheme.textPrimary;
        setTextColor(PassportUtils.parseColorOrDefault(0, color1));
        ForegroundColorSpan rSpan = new ForegroundColorSpan(PassportUtils.parseColorOrDefault(0, color2));
        // A second span object is needed because calling setSpan with a span that is already
        // attached moves it instead of adding a copy; reusing rSpan would color only the later
        // range.
        ForegroundColorSpan rSpan1 = new ForegroundColorSpan(PassportUtils.parseColorOrDefault(0, color2));
        builder.setSpan(rSpan, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(rSpan1, 12, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    /**
     * 带按压态的背景
     * 圆角 左下角
     */

    private void setDialogLeftText() {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        LightColorScheme colorScheme = system.colorScheme;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));
        float raidus = PassportUtils.dpToPx(8);
        // setCornerRadii takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the bottom-left corner is rounded, by the value dpToPx(8) returns.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, raidus, raidus});
        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.grayDark));
        drawablePressed.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, raidus, raidus});
        // The pressed entry must come before the empty state set: StateListDrawable shows the
        // first entry that matches, and an empty set matches every state, so in the reverse order
        // grayDark would never appear.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        listDrawable.addState(new int[]{}, drawable);
        // The text color is textDarkOverlay; the right, top and bottom variants use textDarkAlt
        // instead.
        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textDarkOverlay));
        setBackground(listDrawable);
    }

    /**
     * 带按压态的背景
     * 无圆角
     */

    private void setDialogMiddleText() {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        LightColorScheme colorScheme = system.colorScheme;
        // No corner radii are set here, so both the normal and pressed backgrounds keep square
        // corners; the text uses textDarkBorder.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));
        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.grayDark));

        listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        listDrawable.addState(new int[]{}, drawable);
        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textDarkBorder));
        setBackground(listDrawable);
    }

    /**
     * 带按压态的背景
     * 圆角 左下角 右下角
     */

    private void setDialogOneBottomText() {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        LightColorScheme colorScheme = system.colorScheme;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));
        float raidus = PassportUtils.dpToPx(8);
        // The third and fourth radius pairs are set, so both bottom corners are rounded and the
        // top stays square.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, raidus, raidus, raidus, raidus});
        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.grayDark));
        drawablePressed.setCornerRadii(new float[]{0, 0, 0, 0, raidus, raidus, raidus, raidus});
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        listDrawable.addState(new int[]{}, drawable);
        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textDarkAlt));
        setBackground(listDrawable);
    }

    /**
     * 带按压态的背景
     * 圆角 左上角 右上角
     */

    private void setDialogOneTopText() {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        LightColorScheme colorScheme = system.colorScheme;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));
        float raidus = PassportUtils.dpToPx(8);
        // The first two radius pairs are set, so both top corners are rounded and the bottom stays
        // square.
        drawable.setCornerRadii(new float[]{raidus, raidus, raidus, raidus, 0, 0, 0, 0});
        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.grayDark));
        drawablePressed.setCornerRadii(new float[]{raidus, raidus, raidus, raidus, 0, 0, 0, 0});
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        listDrawable.addState(new int[]{}, drawable);
        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textDarkAlt));
        setBackground(listDrawable);
    }

    /**
     * 带按压态的背景
     * 圆角 右下角
     */
    private void setDialogRightText() {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorSchemeHolder system = ColorSchemeHolder.instance;
        LightColorScheme colorScheme = system.colorScheme;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.backgroundWhite));
        float raidus = PassportUtils.dpToPx(8);
        // Only the third pair is set, so the bottom-right corner alone is rounded; this mirrors
        // the bottom-left rounding in setDialogLeftText.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, raidus, raidus, 0, 0});
        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(PassportUtils.parseColorOrDefault(0, colorScheme.grayDark));
        drawablePressed.setCornerRadii(new float[]{0, 0, 0, 0, raidus, raidus, 0, 0});
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        listDrawable.addState(new int[]{}, drawable);
        setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textDarkAlt));
        setBackground(listDrawable);
    }
}
