package ui.style;

import app.common.task.LazyRegistry;
import app.component.BaseDao;

import com.velreren.qyui.style.unit.Sizing;

import kotlin.Lazy;

/**
 * Token getters for sizes, colors, shadows and gradients. UISize and UIColor tokens come from
 * Kotlin Lazy fields, so each is built on the first getValue() and the same object is returned
 * after that. Float sizes call Sizing.obtain again on every call.
 */
public class StyleTokens extends BaseDao {
    public UISize primaryText26FirstToken() {
        // Reading this static field forces LazyRegistry's class to initialize before the token is
        // fetched. The same line has this effect in the getters that return constants, too.
        Lazy instance = LazyRegistry.lazyProvider1;
        // The cast throws ClassCastException if the lazy field holds anything other than a UISize.
        return (UISize) LazyRegistry.primaryText26FirstToken.getValue();
    }

    public UISize tertiaryText22ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22ThirdToken.getValue();
    }

    /**
     * ARGB black with alpha byte 0x59: 0x59000000 = 1493172224, and 89/255 ≈ 35%. The blackAlphaN
     * values keep RGB at zero and change only the top byte.
     */
    public int blackAlpha35() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1493172224;
    }

    public UISize primaryText26FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26FirstAltToken.getValue();
    }

    public UISize tertiaryText22ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22ThirdAltToken.getValue();
    }

    /**
     * 0x73000000 = 1929379840, so alpha is 115/255 ≈ 45%.
     */
    public int blackAlpha45() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1929379840;
    }

    public float eleventhDimension() {
        throw null;
    }

    /**
     * This reads ThemeTokens2.shadowColor rather than LazyRegistry's, so only ThemeTokens2 is
     * initialized before 72px is passed to Sizing.
     */
    public float twelfthDimension() {
        Lazy instance = ThemeTokens2.shadowColor;
        return Sizing.obtain("72px").getSize();
    }

    public float thirteenthDimension() {
        throw null;
    }

    public float fourteenthDimension() {
        throw null;
    }

    public float fifteenthDimension() {
        throw null;
    }

    public float sixteenthDimension() {
        throw null;
    }

    public float seventeenthDimension() {
        throw null;
    }

    public UISize primaryText26SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26SecondToken.getValue();
    }

    /**
     * Each "Large" size is its base size plus 4px. Here that is 24px against 28px in
     * tertiaryText24LargeSize, and every pair in this class follows the same rule, so change both
     * together.
     */
    public float tertiaryText24Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("24px").getSize();
    }

    /**
     * 0x0D000000 = 218103808, so alpha is 13/255 ≈ 5%.
     */
    public int blackAlpha5() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 218103808;
    }

    public UISize primaryText26SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26SecondAltToken.getValue();
    }

    public float tertiaryText24LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("28px").getSize();
    }

    /**
     * An alpha byte of 0x80 or more sets the sign bit, which makes the int negative: 0x8C000000 =
     * -1946157056, alpha 140/255 ≈ 55%.
     */
    public int blackAlpha55() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1946157056;
    }

    public UISize primaryText26ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26ThirdToken.getValue();
    }

    public UISize tertiaryText24FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24FirstToken.getValue();
    }

    /**
     * 0xA6000000 = -1509949440, so alpha is 166/255 ≈ 65%.
     */
    public int blackAlpha65() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1509949440;
    }

    public UISize primaryText26ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26ThirdAltToken.getValue();
    }

    public UISize tertiaryText24FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24FirstAltToken.getValue();
    }

    /**
     * 0xBF000000 = -1090519040, so alpha is 191/255 ≈ 75%.
     */
    public int blackAlpha75() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1090519040;
    }

    public float primaryText30Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("30px").getSize();
    }

    public UISize tertiaryText24SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24SecondToken.getValue();
    }

    /**
     * 0xD9000000 = -654311424, so alpha is 217/255 ≈ 85%.
     */
    public int blackAlpha85() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -654311424;
    }

    public float primaryText30LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public UISize tertiaryText24SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24SecondAltToken.getValue();
    }

    /**
     * 0xF2000000 = -234881024, so alpha is 242/255 ≈ 95%.
     */
    public int blackAlpha95() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -234881024;
    }

    public UISize primaryText30FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30FirstToken.getValue();
    }

    public UISize tertiaryText24ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24ThirdToken.getValue();
    }

    /**
     * Opaque ARGB colors are negative ints because alpha 0xFF sets the sign bit: 0xFFF5F8FC =
     * -657156. The hex in each colorXXXXXX name is the RGB part of its value.
     */
    public int colorF5F8FC() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -657156;
    }

    public UISize primaryText30FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30FirstAltToken.getValue();
    }

    public UISize tertiaryText24ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24ThirdAltToken.getValue();
    }

    /**
     * 0xFF2E2424 = -13753308. Check any new literal against its method name in the same way.
     */
    public int color2E2424() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -13753308;
    }

    public UISize primaryText30SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30SecondToken.getValue();
    }

    /**
     * This is the same 30px as primaryText30Size and secondaryText30Size. They are separate
     * literals, so editing one leaves the others unchanged.
     */
    public float tertiaryText30Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("30px").getSize();
    }

    /**
     * Red 0xFF makes the RGB part large, so the value sits close to zero: 0xFFFF8959 = -30375.
     */
    public int colorFF8959() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -30375;
    }

    public UISize primaryText30SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30SecondAltToken.getValue();
    }

    public float tertiaryText30LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public int color151517() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -15395561;
    }

    public UISize primaryText30ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30ThirdToken.getValue();
    }

    public UISize tertiaryText30FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30FirstToken.getValue();
    }

    public int color1C1D1F() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -14934753;
    }

    public UISize primaryText30ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30ThirdAltToken.getValue();
    }

    public UISize tertiaryText30FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30FirstAltToken.getValue();
    }

    public int color172E25() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -15258075;
    }

    public float primaryText34Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public UISize tertiaryText30SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30SecondToken.getValue();
    }

    public int colorEBFFF0() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1310736;
    }

    public float primaryText34LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public UISize tertiaryText30SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30SecondAltToken.getValue();
    }

    public int color04691D() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16488163;
    }

    public UISize primaryText34FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34FirstToken.getValue();
    }

    public UISize tertiaryText30ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30ThirdToken.getValue();
    }

    public int color0B862A() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16021974;
    }

    public UISize primaryText34FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34FirstAltToken.getValue();
    }

    public UISize tertiaryText30ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30ThirdAltToken.getValue();
    }

    public int color00B84D() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16730035;
    }

    public UISize primaryText34SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34SecondToken.getValue();
    }

    public float tertiaryText34Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public int color00C452() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16726958;
    }

    public UISize primaryText34SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34SecondAltToken.getValue();
    }

    public float tertiaryText34LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public int color00D157() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16723625;
    }

    public UISize primaryText34ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34ThirdToken.getValue();
    }

    public UISize tertiaryText34FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34FirstToken.getValue();
    }

    public int color52D974() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -11347596;
    }

    public UISize primaryText34ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34ThirdAltToken.getValue();
    }

    public UISize tertiaryText34FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34FirstAltToken.getValue();
    }

    public int color80E599() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -8329831;
    }

    public float secondaryText26Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("26px").getSize();
    }

    public UISize tertiaryText34SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34SecondToken.getValue();
    }

    public int colorB3F2BB() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -4984133;
    }

    public float secondaryText26LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("30px").getSize();
    }

    public UISize tertiaryText34SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34SecondAltToken.getValue();
    }

    public int color26D0FF() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -14233345;
    }

    public UISize secondaryText26FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26FirstToken.getValue();
    }

    public UISize tertiaryText34ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34ThirdToken.getValue();
    }

    public int color301B10() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -13624560;
    }

    public UISize secondaryText26FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26FirstAltToken.getValue();
    }

    public UISize tertiaryText34ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34ThirdAltToken.getValue();
    }

    public int colorFF9A26() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -26074;
    }

    public UISize secondaryText26SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26SecondToken.getValue();
    }

    public float tertiaryText38Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public int color4D001D() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -11730915;
    }

    /**
     * Takes the colors from baseGradient() and pairs them with evenly spaced stops 0, 0.5 and 1.0
     * and the value 90. baseGradient() in this class throws NullPointerException via throw null,
     * so this returns only on a subclass that overrides it. Being final, the stops cannot be
     * changed by subclasses.
     */
    public final UIGradient threeStopGradient() {
        return new UIGradient(baseGradient().colors, new float[]{0.0f, 0.5f, 1.0f}, 90);
    }

    public UISize secondaryText26SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26SecondAltToken.getValue();
    }

    public float tertiaryText38LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("42px").getSize();
    }

    public int colorF65175() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -634507;
    }

    public UISize secondaryText26ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26ThirdToken.getValue();
    }

    public UISize tertiaryText38FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38FirstToken.getValue();
    }

    public int color4D2F00() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -11718912;
    }

    /**
     * Built once in LazyRegistry, so every call returns the same UIColor object.
     */
    public UIColor secondToneColor() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UIColor) LazyRegistry.secondToneColor.getValue();
    }

    public UISize secondaryText26ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26ThirdAltToken.getValue();
    }

    public UISize tertiaryText38FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38FirstAltToken.getValue();
    }

    public int colorFFD026() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -12250;
    }

    public float secondaryText30Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("30px").getSize();
    }

    public UISize tertiaryText38SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38SecondToken.getValue();
    }

    /**
     * The white variants use RGB 0xFFFFFF and the same alpha bytes as the black ones: 0x26FFFFFF =
     * 654311423, alpha 38/255 ≈ 15%.
     */
    public int whiteAlpha15() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 654311423;
    }

    public float secondaryText30LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public UISize tertiaryText38SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38SecondAltToken.getValue();
    }

    /**
     * 0x59FFFFFF = 1509949439, so alpha is 89/255 ≈ 35%.
     */
    public int whiteAlpha35() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1509949439;
    }

    public UIColor fifthToneColor() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UIColor) LazyRegistry.fifthToneColor.getValue();
    }

    public UISize secondaryText30FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30FirstToken.getValue();
    }

    public UISize tertiaryText38ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38ThirdToken.getValue();
    }

    /**
     * 0x73FFFFFF = 1946157055, so alpha is 115/255 ≈ 45%.
     */
    public int whiteAlpha45() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1946157055;
    }

    public UISize secondaryText30FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30FirstAltToken.getValue();
    }

    public UISize tertiaryText38ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38ThirdAltToken.getValue();
    }

    /**
     * 0x0DFFFFFF = 234881023, so alpha is 13/255 ≈ 5%.
     */
    public int whiteAlpha5() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 234881023;
    }

    public UISize secondaryText30SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30SecondToken.getValue();
    }

    public float tertiaryText42Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("42px").getSize();
    }

    /**
     * Negative from here on because the alpha byte reaches 0x80: 0x8CFFFFFF = -1929379841.
     */
    public int whiteAlpha55() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1929379841;
    }

    public UISize secondaryText30SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30SecondAltToken.getValue();
    }

    public float tertiaryText42LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("46px").getSize();
    }

    /**
     * 0xA6FFFFFF = -1493172225, so alpha is 166/255 ≈ 65%.
     */
    public int whiteAlpha65() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1493172225;
    }

    public UISize secondaryText30ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30ThirdToken.getValue();
    }

    public UISize tertiaryText42FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FirstToken.getValue();
    }

    /**
     * 0xBFFFFFFF = -1073741825, so alpha is 191/255 ≈ 75%.
     */
    public int whiteAlpha75() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1073741825;
    }

    public UISize secondaryText30ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30ThirdAltToken.getValue();
    }

    public UISize tertiaryText42FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FirstAltToken.getValue();
    }

    /**
     * 0xD9FFFFFF = -637534209, so alpha is 217/255 ≈ 85%.
     */
    public int whiteAlpha85() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -637534209;
    }

    public float secondaryText34Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public UISize tertiaryText42SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SecondToken.getValue();
    }

    /**
     * 0xF2FFFFFF = -218103809, so alpha is 242/255 ≈ 95%.
     */
    public int whiteAlpha95() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -218103809;
    }

    public float secondaryText34LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public UISize tertiaryText42SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SecondAltToken.getValue();
    }

    /**
     * Shadows come from ThemeTokens2's lazy fields rather than LazyRegistry, so this initializes
     * ThemeTokens2. The cast fails with ClassCastException if the field holds another type.
     */
    public UiShadow smallShadow() {
        Lazy instance = ThemeTokens2.shadowColor;
        return (UiShadow) ThemeTokens2.shadowSmall.getValue();
    }

    public UISize secondaryText34FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34FirstToken.getValue();
    }

    public UISize tertiaryText42ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42ThirdToken.getValue();
    }

    public UiShadow mediumShadow() {
        Lazy instance = ThemeTokens2.shadowColor;
        return (UiShadow) ThemeTokens2.shadowMedium.getValue();
    }

    public UISize secondaryText34FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34FirstAltToken.getValue();
    }

    public UISize tertiaryText42ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42ThirdAltToken.getValue();
    }

    public UiShadow largeShadow() {
        Lazy instance = ThemeTokens2.shadowColor;
        return (UiShadow) ThemeTokens2.shadowLarge.getValue();
    }

    public UISize secondaryText34SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34SecondToken.getValue();
    }

    public UISize tertiaryText42FourthToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FourthToken.getValue();
    }

    public float firstDimension() {
        throw null;
    }

    public UISize secondaryText34SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34SecondAltToken.getValue();
    }

    public UISize tertiaryText42FourthAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FourthAltToken.getValue();
    }

    public float secondDimension() {
        throw null;
    }

    public UISize secondaryText34ThirdToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34ThirdToken.getValue();
    }

    public UISize tertiaryText42FifthToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FifthToken.getValue();
    }

    public float thirdDimension() {
        throw null;
    }

    public UISize secondaryText34ThirdAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34ThirdAltToken.getValue();
    }

    public UISize tertiaryText42FifthAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FifthAltToken.getValue();
    }

    public float fourthDimension() {
        throw null;
    }

    public float tertiaryText22Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("22px").getSize();
    }

    public UISize tertiaryText42SixthToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SixthToken.getValue();
    }

    public float fifthDimension() {
        throw null;
    }

    public float tertiaryText22LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("26px").getSize();
    }

    public UISize tertiaryText42SixthAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SixthAltToken.getValue();
    }

    public float sixthDimension() {
        throw null;
    }

    public UISize tertiaryText22FirstToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22FirstToken.getValue();
    }

    public float firstSpacing() {
        throw null;
    }

    public float seventhDimension() {
        throw null;
    }

    /**
     * The lazy value is cast to Number and cut to an int with intValue(), so any fraction is
     * dropped before the int overload of Sizing.obtain. A value that is not a Number throws
     * ClassCastException.
     */
    public float sixthBaseSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number) LazyRegistry.baseSizeValue.getValue()).intValue()).getSize();
    }

    public UISize tertiaryText22FirstAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22FirstAltToken.getValue();
    }

    public float secondSpacing() {
        throw null;
    }

    public float eighthDimension() {
        throw null;
    }

    public float primaryText26Size() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("26px").getSize();
    }

    public UISize tertiaryText22SecondToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22SecondToken.getValue();
    }

    /**
     * Like twelfthDimension, this initializes ThemeTokens2 rather than LazyRegistry.
     */
    public float thirdSpacing() {
        Lazy instance = ThemeTokens2.shadowColor;
        return Sizing.obtain("8px").getSize();
    }

    public float ninthDimension() {
        throw null;
    }

    public float primaryText26LargeSize() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("30px").getSize();
    }

    public UISize tertiaryText22SecondAltToken() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22SecondAltToken.getValue();
    }

    /**
     * 0x26000000 = 637534208, so alpha is 38/255 ≈ 15%, the same alpha byte as whiteAlpha15.
     */
    public int blackAlpha15() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 637534208;
    }

    public float tenthDimension() {
        throw null;
    }

    public UIColor thirdToneColor() {
        throw null;
    }

    public UIColor fourthToneColor() {
        throw null;
    }

    public UIColor sixthToneColor() {
        throw null;
    }

    public UIColor seventhToneColor() {
        throw null;
    }

    public UIColor eighthToneColor() {
        throw null;
    }

    public UIColor ninthToneColor() {
        throw null;
    }

    public UIColor tenthToneColor() {
        throw null;
    }

    public UIColor eleventhToneColor() {
        throw null;
    }

    public UIColor twelfthToneColor() {
        throw null;
    }

    public UIColor thirteenthToneColor() {
        throw null;
    }

    public UIColor fourteenthToneColor() {
        throw null;
    }

    public UIColor fifteenthToneColor() {
        throw null;
    }

    public UIColor sixteenthToneColor() {
        throw null;
    }

    public float firstBaseSize() {
        throw null;
    }

    public float secondBaseSize() {
        throw null;
    }

    public float thirdBaseSize() {
        throw null;
    }

    public float fourthBaseSize() {
        throw null;
    }

    public float fifthBaseSize() {
        throw null;
    }

    public UIColor firstToneColor() {
        throw null;
    }

    public UIColor seventhPaletteColor() {
        throw null;
    }

    public UIColor eighthPaletteColor() {
        throw null;
    }

    public UIGradient baseGradient() {
        throw null;
    }

    public UIColor fifthPaletteColor() {
        throw null;
    }

    public UIColor sixthPaletteColor() {
        throw null;
    }

    public UIColor ninthPaletteColor() {
        throw null;
    }

    public UIColor tenthPaletteColor() {
        throw null;
    }

    public UIColor firstPaletteColor() {
        throw null;
    }

    public UIColor secondPaletteColor() {
        throw null;
    }

    public UIColor themeColor() {
        throw null;
    }

    public UIColor fourthPaletteColor() {
        throw null;
    }

    public UIColor eleventhPaletteColor() {
        throw null;
    }

    public StyleTokens() {
        super(0);
    }
}
