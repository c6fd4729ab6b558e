/*
 * Styles a TextView as one of several button looks, chosen by an integer: the button_type
 * attribute read during construction, or a later call to buildBgAndTextColor. Each look is built
 * in code from the current color scheme as rounded GradientDrawable shapes, usually wrapped in a
 * StateListDrawable that has pressed, enabled and disabled entries, together with a ColorStateList
 * or a single text color. Colors are read from ColorSchemeHolder when a builder runs and copied
 * into the new drawables, so a later scheme change shows only after another build call. The
 * builders in this class each set a new background and text color, except buildTextBtn, which sets
 * only the text colors.
 */
package psdk.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.auth.FontScaleHelper;
import app.passport.login.PassportUtils;
import app.theme2.ColorSchemeHolder;
import app.theme2.LightColorScheme;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.context.font.FontUtils;

@SuppressLint("AppCompatCustomView")
@Keep
public class PB extends TextView {

    public PB(Context context) {
        this(context, null);
    }

    public PB(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here with a null AttributeSet and defStyleAttr 0; init then
     * gets defStyleRes 0.
     */
    public PB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument TextView constructor first appeared in API 21, so this overload is limited
     * to that level.
     */
    @TargetApi(21)
    public PB(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the button_type integer is read. An absent attribute yields 0, the green look. The
        // array is recycled before building because the value has already been copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PB, defStyleAttr, defStyleRes);
        int buttonCase = a.getInt(R.styleable.PB_button_type, 0);
        a.recycle();

        buildBgAndTextColor(buttonCase);
    }

    /**
     * Public so a caller can switch the look after inflation; the new builder overwrites what the
     * previous one set. The default label sits above case 0, so any unlisted value, such as 2, 6
     * or 13, falls through into the green button. Several cases reuse one builder with different
     * dp radii: for example, 7 and 12 are the same blue-green gradient with 8dp corners and differ
     * only in the disabled text color.
     */
    public void buildBgAndTextColor(int buttonCase) {
        switch (buttonCase) {
            default:
            case 0:
                buildGreenBtn();
                break;
            case 1:
                buildWhiteBtn();
                break;
            case 3:
                buildLiteGreenBtn();
                break;
            case 4:
                buildLiteWhiteBtn();
                break;
            case 5:
                buildWhiteGradientBtn(2);
                break;
            case 7:
                buildBlueGreenBtn(8, false);
                break;
            case 8:
                buildBindBtn(3);
                break;
            case 9:
                buildUnBindBtn(3);
                break;
            case 10:
                buildUnBindBtn(4);
                break;
            case 11:
                buildWhiteBtn(25, true);
                break;
            case 12:
                buildBlueGreenBtn(8, true);
                break;
            case 14:
                buildTextBtn();
                break;
            case 15:
                buildBlueGreenBtn(4, false);
                break;
            case 16:
                buildDialogBubble(true);
                break;
            case 17:
                buildUnBindBtn(8);
                break;
            case 18:
                buildTransBtn();
                break;
            case 19:
                buildGreenBtn(2, false);
                break;
            case 20:
                buildDialogBubble(false);
                break;
            case 21:
                buildOtherLoginButton();
                break;
            case 22:
                buildMasterDeviceBtn(3);
                // This case also fixes the text size in dp, using the value FontUtils picks from
                // the four given sizes; most other cases leave the size set by the layout.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByValue(11, 13, 15, 15));
                break;
            case 23:
                // The background for this look comes from AccountViewUtils, and this class sets
                // nothing else for this case.
                AccountViewUtils.setGradientButtonBackground(this);
                break;
            case 24:
                // Size comes before the background here, the reverse of case 22. The two steps
                // touch different properties, so the order has no effect.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByValue(11, 13, 15, 15));
                buildCurrentDeviceBtn(3);
                break;
            case 25:
                // Same solid look as case 24, but with a 99dp radius and no text-size change.
                buildCurrentDeviceBtn(99);
                break;
            case 26:
                buildBlueGreenBtn(22, false);
                break;
        }

    }

    /**
     * Default look: 25dp corners with a flat greenPrimary fill.
     */
    private void buildGreenBtn() {
        buildGreenBtn(25, false);
    }

    /**
     * The lite variants pair a 2dp radius with the alternate flag: a gradient fill for green, the
     * register color set for white.
     */
    private void buildLiteGreenBtn() {
        buildGreenBtn(2, true);
    }

    private void buildWhiteBtn() {
        buildWhiteBtn(25, false);
    }

    private void buildLiteWhiteBtn() {
        buildWhiteBtn(2, true);
    }

    /**
     * isGreenText swaps the flat greenPrimary fill for a bottom-left to top-right gradient from
     * greenLight to tealGreen; the text colors are the same either way. radiusDp is converted once
     * and shared by the normal, disabled and pressed shapes so their outlines match.
     */
    private void buildGreenBtn(int radiusDp, boolean isGreenText) {
        int radius = PassportUtils.dpToPx(radiusDp);
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        GradientDrawable btnDrawable;
        if (isGreenText) {
            int[] gradientColors = {
                    PassportUtils.parseColorOrDefault(0, theme.greenLight),
                    PassportUtils.parseColorOrDefault(0, theme.tealGreen)};
            btnDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            btnDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            btnDrawable = new GradientDrawable();
            btnDrawable.setColor(PassportUtils.parseColorOrDefault(0, theme.greenPrimary));
        }
        btnDrawable.setCornerRadius(radius);
        GradientDrawable disableBtnDrawable = new GradientDrawable();
        disableBtnDrawable.setColor(PassportUtils.parseColorOrDefault(0, theme.greenTint));
        disableBtnDrawable.setCornerRadius(radius);

        // The pressed look draws a second rounded shape, colored from a fixed ARGB string, over
        // the normal fill, so the gradient or flat color still shows beneath it.
        GradientDrawable hoverDrawable = new GradientDrawable();
        hoverDrawable.setColor(PassportUtils.parseColorOrDefault(0, "#1A000000"));
        hoverDrawable.setCornerRadius(radius);
        LayerDrawable hoverLayerDrawable = new LayerDrawable(new Drawable[]{btnDrawable, hoverDrawable});
        // StateListDrawable uses the first entry whose states all match, so order matters: pressed
        // is checked before enabled, otherwise a pressed enabled button would show the plain fill.
        // A disabled, unpressed button fails the first two entries and reaches the disabled fill;
        // the empty set at the end catches anything left over.
        StateListDrawable progressBtnBackGroundDrawable = new StateListDrawable();
        progressBtnBackGroundDrawable.addState(new int[]{android.R.attr.state_pressed}, hoverLayerDrawable);//设置pressed状态的背景
        progressBtnBackGroundDrawable.addState(new int[]{android.R.attr.state_enabled}, btnDrawable);//设置enabled tru状态的背景
        progressBtnBackGroundDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableBtnDrawable);//设置enabled false状态背景
        progressBtnBackGroundDrawable.addState(new int[]{}, btnDrawable);
        setBackground(progressBtnBackGroundDrawable);

        int borderColor = PassportUtils.parseColorOrDefault(0, theme.whiteBorder);
        int[] textColors = new int[]{
                borderColor, PassportUtils.parseColorOrDefault(0, theme.whiteDisabled),
                PassportUtils.parseColorOrDefault(0, theme.whiteOverlay), borderColor};

        // ColorStateList also takes the first matching row, and each row pairs by index with
        // textColors: an enabled view gets whiteBorder, a disabled one whiteDisabled, and the
        // empty row falls back to whiteBorder.
        int[][] states = new int[][]{
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        ColorStateList colorStateList = new ColorStateList(states, textColors);
        setTextColor(colorStateList);
    }

    /**
     * White outlined button: a 1dp stroke around a filled rounded rectangle. isRegist picks one of
     * two color sets for the fill, the stroke, the disabled fill and stroke, and the text, so case
     * 11 (25dp) and case 4 (2dp) both use the register colors and differ only in radius.
     */
    private void buildWhiteBtn(int radiusDp, boolean isRegist) {
        int strokeWidth = PassportUtils.dpToPx(1f);
        int radius = PassportUtils.dpToPx(radiusDp);
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;

        GradientDrawable progressBtnBackGroundDrawable = new GradientDrawable();
        progressBtnBackGroundDrawable.setCornerRadius(radius);
        progressBtnBackGroundDrawable.setColor(
                PassportUtils.parseColorOrDefault(0, isRegist ? theme.whiteTab : theme.whiteHint));
        progressBtnBackGroundDrawable.setStroke(strokeWidth, PassportUtils.parseColorOrDefault(0,
                isRegist ? theme.greenTintHover : theme.greenIndicator));
        GradientDrawable disabledProgressBtnBackGroundDrawable = new GradientDrawable();
        disabledProgressBtnBackGroundDrawable.setColor(
                PassportUtils.parseColorOrDefault(0, isRegist ? theme.whiteTabAlt : theme.whiteTitle));
        disabledProgressBtnBackGroundDrawable.setCornerRadius(radius);
        disabledProgressBtnBackGroundDrawable.setStroke(strokeWidth, PassportUtils.parseColorOrDefault(0,
                isRegist ? theme.greenTintPressed : theme.greenTintAlt));

        // Same pressed overlay layering as the green button, with its own overlay color string.
        GradientDrawable hoverDrawable = new GradientDrawable();
        hoverDrawable.setColor(PassportUtils.parseColorOrDefault(0, "#08000000"));
        hoverDrawable.setCornerRadius(radius);
        LayerDrawable hoverLayerDrawable = new LayerDrawable(new Drawable[]{progressBtnBackGroundDrawable, hoverDrawable});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, hoverLayerDrawable);//设置pressed状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, progressBtnBackGroundDrawable);//设置enabled true状态的背景
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledProgressBtnBackGroundDrawable);//设置enabled false状态背景
        stateListDrawable.addState(new int[]{}, progressBtnBackGroundDrawable);
        setBackground(stateListDrawable);

        int textColor = PassportUtils.parseColorOrDefault(0, isRegist ? theme.greenSelected : theme.greenButton);
        int[] textColors = new int[]{textColor,
                PassportUtils.parseColorOrDefault(0, isRegist ? theme.greenTintFocus : theme.greenTintBorder),
                textColor};

        // Only three rows and no pressed row: enabled and the fallback use textColor, and disabled
        // uses the second color.
        int[][] states = new int[][]{new int[]{
                android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        ColorStateList colorStateList = new ColorStateList(states, textColors);
        setTextColor(colorStateList);
    }

    /**
     * A three-stop gradient from blueBright through two greenVivid stops. Because the last two
     * stops are equal, the second half of the button is flat greenVivid. The disabled background
     * repeats this layout with the tint colors, and isGreenText only changes the disabled text
     * color.
     */
    private void buildBlueGreenBtn(int radiusDp, boolean isGreenText) {
        int radius = PassportUtils.dpToPx(radiusDp);
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int startColor = PassportUtils.parseColorOrDefault(0, theme.blueBright);
        int endColor = PassportUtils.parseColorOrDefault(0, theme.greenVivid);
        int lastColor = PassportUtils.parseColorOrDefault(0, theme.greenVivid);
        int startAlphaColor = PassportUtils.parseColorOrDefault(0, theme.blueTint);
        int endAlphaColor = PassportUtils.parseColorOrDefault(0, theme.greenVividTint);
        int lastAlphaColor = PassportUtils.parseColorOrDefault(0, theme.greenVividTint);
        int textColor = PassportUtils.parseColorOrDefault(0, theme.whiteBorder);

        int[] gradientColors = new int[]{startColor, endColor, lastColor};
        GradientDrawable progressBtnBackGroundDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
        progressBtnBackGroundDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        progressBtnBackGroundDrawable.setCornerRadius(radius);

        GradientDrawable disableProgressBtnBackGroundDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[]{startAlphaColor, endAlphaColor, lastAlphaColor});
        disableProgressBtnBackGroundDrawable.setCornerRadius(radius);

        GradientDrawable hoverDrawable = new GradientDrawable();
        hoverDrawable.setColor(PassportUtils.parseColorOrDefault(0, "#1A000000"));
        hoverDrawable.setCornerRadius(radius);
        LayerDrawable hoverLayerDrawable = new LayerDrawable(new Drawable[]{
                progressBtnBackGroundDrawable, hoverDrawable});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, hoverLayerDrawable);//设置pressed状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, progressBtnBackGroundDrawable);//设置enabled tru状态的背景
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableProgressBtnBackGroundDrawable);//设置enabled false状态背景
        stateListDrawable.addState(new int[]{}, progressBtnBackGroundDrawable);
        setBackground(stateListDrawable);

        // The second entry is the disabled text color: one fixed string when isGreenText is true,
        // otherwise a string that depends on isMockClient.
        int[] textColors = new int[]{textColor,
                isGreenText ? PassportUtils.parseColorOrDefault(0, "#66FFFFFF") :
                        PassportUtils.parseColorOrDefault(0,
                                PassportUtils.isMockClient() ? "#80DFE3EB" : "#80FFFFFF"),
                PassportUtils.parseColorOrDefault(0, theme.whiteOverlay), textColor};

        int[][] states = new int[][]{
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        ColorStateList colorStateList = new ColorStateList(states, textColors);
        setTextColor(colorStateList);
    }

    /**
     * A plain rounded fill with one text color and no state list, so pressed and disabled look the
     * same as normal. The bind, unbind, device, transparent and other-login looks all end here,
     * each supplying only a radius and two colors.
     */
    private void buildSolidBtn(int radiusDp, int bgColor, int textColor) {
        int radius = PassportUtils.dpToPx(radiusDp);
        GradientDrawable progressBtnBackGroundDrawable = new GradientDrawable();
        progressBtnBackGroundDrawable.setColor(bgColor);
        progressBtnBackGroundDrawable.setCornerRadius(radius);
        setBackground(progressBtnBackGroundDrawable);
        setTextColor(textColor);
    }

    private void buildOtherLoginButton() {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int backgroundColor = PassportUtils.parseColorOrDefault(0, theme.whiteFaint);
        FontScaleHelper.applyFontType();
        buildSolidBtn(22, backgroundColor,
                PassportUtils.parseColorOrDefault(0, theme.textPrimary));
    }


    /**
     * Public, like the other device and bind builders, so callers can restyle an existing button.
     * The background is a fixed ARGB constant chosen by isMockClient rather than read from the
     * scheme; the text uses accentGreenAlt.
     */
    public void buildBindBtn(int radiusDp) {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int backgroundColor = PassportUtils.isMockClient() ? 0xFF172E25 : 0xFFE4FAE9;
        buildSolidBtn(radiusDp, backgroundColor,
                PassportUtils.parseColorOrDefault(0, theme.accentGreenAlt));
    }

    public void buildUnBindBtn(int radiusDp) {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int bgColor = PassportUtils.parseColorOrDefault(0, theme.surfaceLight);
        int textColor = PassportUtils.parseColorOrDefault(0, theme.textPrimary);
        buildSolidBtn(radiusDp, bgColor, textColor);
    }

    public void buildCurrentDeviceBtn(int radiusDp) {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int bgColor = PassportUtils.isMockClient() ? 0xFF1C1D1F :
                0xFFF2F5FA;
        int textColor = PassportUtils.parseColorOrDefault(0, theme.textPrimary);
        buildSolidBtn(radiusDp, bgColor, textColor);
    }

    /**
     * No case in buildBgAndTextColor reaches this builder, so only direct calls apply it. It
     * changes colors only and leaves the view's enabled state untouched.
     */
    public void buildCurrentDeviceBtnDisable(int radiusDp) {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int bgColor = PassportUtils.isMockClient() ? 0x14FFFFFF :
                0xFFF5F8FC;
        int textColor = PassportUtils.parseColorOrDefault(0, theme.blackOverlay);
        buildSolidBtn(radiusDp, bgColor, textColor);
    }

    /**
     * Both colors are fixed constants chosen by isMockClient; nothing is read from the color
     * scheme.
     */
    public void buildMasterDeviceBtn(int radiusDp) {
        int bgColor = PassportUtils.isMockClient() ? 0xFF2E2424 :
                0xFFFFEFEA;
        int textColor = PassportUtils.isMockClient() ? 0xFFFF8959 :
                0xFFF74408;
        buildSolidBtn(radiusDp, bgColor, textColor);
    }

    /**
     * Sets text colors only and keeps whatever background the view already has. Colors pair with
     * states by index, so the second value, pressedColor (replaced by another string when
     * isMockClient is true), is what a disabled view shows.
     */
    private void buildTextBtn() {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int normalColor = PassportUtils.parseColorOrDefault(0, theme.accentGreenAlt);
        int pressedColor = PassportUtils.parseColorOrDefault(0, "#6600B32D");
        if (PassportUtils.isMockClient()) {
            pressedColor = PassportUtils.parseColorOrDefault(0, "#6619A63E");
        }
        int disableColor = PassportUtils.parseColorOrDefault(0, theme.accentGreenAlt);
        int[] textColors = new int[]{normalColor, pressedColor, disableColor, normalColor};
        int[][] states = new int[][]{
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        ColorStateList colorStateList = new ColorStateList(states, textColors);
        setTextColor(colorStateList);
    }

    private void buildTransBtn() {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        buildSolidBtn(8, PassportUtils.parseColorOrDefault(0, theme.surfaceLightAlt),
                PassportUtils.parseColorOrDefault(0, theme.textDarkSoft));
    }

    /**
     * Picks one of four gradient pairs from isLeft and isMockClient. Each mock check runs after
     * the default assignment and overrides it: for example, isLeft false with isMockClient true
     * ends with the two mock right-hand strings.
     */
    private void buildDialogBubble(boolean isLeft) {
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int dialogBubbleLeftStart = PassportUtils.parseColorOrDefault(0, "#FFFF7396");
        if (!isLeft) {
            dialogBubbleLeftStart = PassportUtils.parseColorOrDefault(0, "#FFF7E1C1");
        }
        if (PassportUtils.isMockClient()) {
            dialogBubbleLeftStart = PassportUtils.parseColorOrDefault(0, "#FFD64D6F");
            if (!isLeft) {
                dialogBubbleLeftStart = PassportUtils.parseColorOrDefault(0, "#FFF2CF9D");
            }
        }
        int dialogBubbleLeftEnd = PassportUtils.parseColorOrDefault(0, "#FFF5567D");
        if (!isLeft) {
            dialogBubbleLeftEnd = PassportUtils.parseColorOrDefault(0, "#FFE6B673");
        }
        if (PassportUtils.isMockClient()) {
            dialogBubbleLeftEnd = PassportUtils.parseColorOrDefault(0, "#FFE65076");
            if (!isLeft) {
                dialogBubbleLeftEnd = PassportUtils.parseColorOrDefault(0, "#FFD9A764");
            }
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{dialogBubbleLeftStart, dialogBubbleLeftEnd});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Radii come as x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // every corner is 4dp except bottom-left at 1dp.
        drawable.setCornerRadii(new float[]{
                PassportUtils.dpToPx(4f), PassportUtils.dpToPx(4f),
                PassportUtils.dpToPx(4f), PassportUtils.dpToPx(4f),
                PassportUtils.dpToPx(4f), PassportUtils.dpToPx(4f),
                PassportUtils.dpToPx(1f), PassportUtils.dpToPx(1f)});
        setBackground(drawable);
        int textColor = PassportUtils.parseColorOrDefault(0, theme.whiteHint);
        if (!isLeft) {
            textColor = PassportUtils.parseColorOrDefault(0, "#FF663C00");
        }
        setTextColor(textColor);
    }

    /**
     * The gradient fills the whole rounded shape, and a whiteHint shape inset 1.5dp on every side
     * is drawn over it, so only a 1.5dp ring of gradient shows as the border.
     */
    private void buildWhiteGradientBtn(int radiusDp) {
        int radius = PassportUtils.dpToPx(radiusDp);
        final LightColorScheme theme = ColorSchemeHolder.instance.colorScheme;
        int[] gradientColors = new int[]{
                PassportUtils.parseColorOrDefault(0, theme.greenLight),
                PassportUtils.parseColorOrDefault(0, theme.tealGreen)};
        GradientDrawable dr = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
        dr.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        dr.setCornerRadius(radius);

        final GradientDrawable shape = new GradientDrawable();
        shape.setColor(PassportUtils.parseColorOrDefault(0, theme.whiteHint));
        // This radius is 1 pixel, not converted from dp, while the outer gradient uses radiusDp.
        shape.setCornerRadius(1f);

        final LayerDrawable drawable = new LayerDrawable(new Drawable[]{dr, shape});
        int padding = PassportUtils.dpToPx(1.5f);
        // Index 1 is the inner white shape. Insetting it, rather than the gradient, keeps the
        // border width fixed whatever the view size.
        drawable.setLayerInset(1, padding, padding, padding, padding);
        setBackground(drawable);
        setTextColor(PassportUtils.parseColorOrDefault(0, theme.greenButton));
    }
}
