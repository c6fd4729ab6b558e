/*
 * Hands out design tokens to UI code through instance getters of four sorts: fixed int colors,
 * font sizes that Sizing parses from px strings on every call, values cached in the lazies of
 * LazyRegistry or ThemeTokens2, and getters that throw NullPointerException in this class. Each
 * getter that returns normally, apart from threeStopGradient, first reads a static field of
 * LazyRegistry or ThemeTokens2, so that holder class is initialized before anything else happens.
 * The class keeps no fields, so results depend only on those static holders and on Sizing. The
 * throwing getters, and threeStopGradient, which calls one of them, yield values only through a
 * subclass override.
 */
package ui.style;

import app.common.task.LazyRegistry;

import com.velreren.qyui.style.unit.Sizing;

import kotlin.Lazy;

/**
 * Non-final, with a public constructor and no state, so a subclass can override any non-final
 * getter; that is the only way the getters that throw here can give a value.
 */
public class StyleTokens {
    public UISize getCustomFontSizeBody1Scale01() {
        // Reading lazyProvider1, a static field that is not a compile-time constant, makes the JVM
        // run LazyRegistry's static initialization first if it has not run yet; every
        // LazyRegistry-backed getter in this class opens with the same read.
        Lazy instance = LazyRegistry.lazyProvider1;
        // Body1's plain size is 26px, and its scaled sizes come from the primaryText26 lazies:
        // Scale01, Scale02 and Scale03 map to First, Second and Third. A kotlin Lazy keeps the
        // object it built on first access, so every call returns that same UISize; the cast fails
        // with ClassCastException if the lazy holds another type.
        return (UISize) LazyRegistry.primaryText26FirstToken.getValue();
    }

    public UISize getCustomFontSizeCaption1Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Caption1 is 22px, so its scales read the tertiaryText22 lazies; Scale03 takes the Third
        // one.
        return (UISize) LazyRegistry.tertiaryText22ThirdToken.getValue();
    }

    public int getGloColorBlack35() {
        // For constant color getters this read is the only contact with LazyRegistry, so removing
        // it would stop a call from triggering that class's initialization, while the returned int
        // never depends on the registry.
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1493172224;
    }

    public UISize getCustomFontSizeBody1Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Each Number variant reads the AltToken lazy beside the one used by its plain ScaleNN
        // getter, here primaryText26FirstAltToken rather than primaryText26FirstToken, so the two
        // results are separate cached objects.
        return (UISize) LazyRegistry.primaryText26FirstAltToken.getValue();
    }

    public UISize getCustomFontSizeCaption1Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22ThirdAltToken.getValue();
    }

    public int getGloColorBlack45() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1929379840;
    }

    public float getGloWidth13x() {
        // In this class the body throws NullPointerException, because throw null throws a null
        // reference; callers get a width only from a subclass that overrides this getter.
        throw null;
    }

    /**
     * This reads ThemeTokens2.shadowColor rather than LazyRegistry's, so only ThemeTokens2 is
     * initialized before 72px is passed to Sizing.
     */
    public float getGloWidth18x() {
        Lazy instance = ThemeTokens2.shadowColor;
        // Sizing is called afresh on each invocation; nothing here caches the returned float.
        return Sizing.obtain("72px").getSize();
    }

    public float getGloWidth1x() {
        throw null;
    }

    public float getGloWidth2x() {
        throw null;
    }

    /**
     * Among the width getters, 1x, 2x, 6x, 7x, 9x, 10x, 11x and 13x all throw here; 18x is the
     * only width that returns a value in this class.
     */
    public float getGloWidth6x() {
        throw null;
    }

    public float getGloWidth7x() {
        throw null;
    }

    public float getGloWidth9x() {
        throw null;
    }

    public UISize getCustomFontSizeBody1Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Scale02 of Body1 reads primaryText26SecondToken, the middle one of the three
        // primaryText26 lazies.
        return (UISize) LazyRegistry.primaryText26SecondToken.getValue();
    }

    public float getCustomFontSizeCaption2() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Each plain font size parses a px string through Sizing, and its Number twin asks for
        // exactly 4px more: Caption2 takes 24px here and getCustomFontSizeCaption2Number takes
        // 28px. The same +4 holds for every plain and Number pair in the class.
        return Sizing.obtain("24px").getSize();
    }

    public int getGloColorBlack5() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Part of the GloColorBlack series from 5 to 95. Each step is its own literal with no link
        // to the others, so every step must be edited separately.
        return 218103808;
    }

    public UISize getCustomFontSizeBody1Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26SecondAltToken.getValue();
    }

    public float getCustomFontSizeCaption2Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // 28px is Caption2's 24px plus the 4px that separates every Number size from its plain
        // one.
        return Sizing.obtain("28px").getSize();
    }

    public int getGloColorBlack55() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1946157056;
    }

    public UISize getCustomFontSizeBody1Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26ThirdToken.getValue();
    }

    public UISize getCustomFontSizeCaption2Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Caption2 is 24px, and its scales come from the tertiaryText24 lazies, following the same
        // numbering rule that pairs Body1 with primaryText26.
        return (UISize) LazyRegistry.tertiaryText24FirstToken.getValue();
    }

    public int getGloColorBlack65() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1509949440;
    }

    public UISize getCustomFontSizeBody1Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText26ThirdAltToken.getValue();
    }

    public UISize getCustomFontSizeCaption2Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24FirstAltToken.getValue();
    }

    public int getGloColorBlack75() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1090519040;
    }

    public float getCustomFontSizeBody2() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Body2 asks for 30px, the same literal used by getCustomFontSizeH1,
        // getCustomFontSizeButton2, getCustomFontSizeBody1Number and
        // getCustomFontSizeButton1Number; each is its own string, so editing one leaves the others
        // at 30px.
        return Sizing.obtain("30px").getSize();
    }

    public UISize getCustomFontSizeCaption2Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24SecondToken.getValue();
    }

    public int getGloColorBlack85() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -654311424;
    }

    public float getCustomFontSizeBody2Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public UISize getCustomFontSizeCaption2Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24SecondAltToken.getValue();
    }

    public int getGloColorBlack95() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -234881024;
    }

    public UISize getCustomFontSizeBody2Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Body2's scales read the primaryText30 lazies, matching its 30px plain size; the matching
        // Alt lazies back its Number forms.
        return (UISize) LazyRegistry.primaryText30FirstToken.getValue();
    }

    public UISize getCustomFontSizeCaption2Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24ThirdToken.getValue();
    }

    public int getGloColorLightGrayBlue5() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Returns a primitive int, so no object is created or cached for it, and each call yields
        // the same value.
        return -657156;
    }

    public UISize getCustomFontSizeBody2Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30FirstAltToken.getValue();
    }

    public UISize getCustomFontSizeCaption2Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText24ThirdAltToken.getValue();
    }

    public int getGloColorStaticDeepOrange10() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -13753308;
    }

    public UISize getCustomFontSizeBody2Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30SecondToken.getValue();
    }

    public float getCustomFontSizeH1() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H1 shares 30px with Body2, and getCustomFontSizeH1Number shares 34px with Body2Number.
        // H1's scaled sizes, however, come from tertiaryText30 lazies rather than Body2's
        // primaryText30 ones, so equal plain sizes do not imply equal scaled sizes.
        return Sizing.obtain("30px").getSize();
    }

    public int getGloColorStaticDeepOrange60() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -30375;
    }

    public UISize getCustomFontSizeBody2Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30SecondAltToken.getValue();
    }

    public float getCustomFontSizeH1Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public int getGloColorStaticGrayBlue30() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -15395561;
    }

    public UISize getCustomFontSizeBody2Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30ThirdToken.getValue();
    }

    public UISize getCustomFontSizeH1Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H1's scales read the tertiaryText30 lazies, part of the tertiary group that also serves
        // the Caption sizes and H2 to H5.
        return (UISize) LazyRegistry.tertiaryText30FirstToken.getValue();
    }

    public int getGloColorStaticGrayBlue40() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -14934753;
    }

    public UISize getCustomFontSizeBody2Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText30ThirdAltToken.getValue();
    }

    public UISize getCustomFontSizeH1Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30FirstAltToken.getValue();
    }

    public int getGloColorStaticGreen10() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // The Static color getters return literals just like the Black and White ones; none of
        // them consults a lazy for its result.
        return -15258075;
    }

    public float getCustomFontSizeBody3() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Body3 is 34px, as are H2, Button3 and three Number sizes; Body3's scales read the
        // primaryText34 lazies.
        return Sizing.obtain("34px").getSize();
    }

    public UISize getCustomFontSizeH1Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30SecondToken.getValue();
    }

    public int getGloColorStaticGreen100() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1310736;
    }

    public float getCustomFontSizeBody3Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public UISize getCustomFontSizeH1Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30SecondAltToken.getValue();
    }

    public int getGloColorStaticGreen20() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16488163;
    }

    public UISize getCustomFontSizeBody3Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34FirstToken.getValue();
    }

    public UISize getCustomFontSizeH1Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30ThirdToken.getValue();
    }

    public int getGloColorStaticGreen30() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16021974;
    }

    public UISize getCustomFontSizeBody3Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34FirstAltToken.getValue();
    }

    public UISize getCustomFontSizeH1Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText30ThirdAltToken.getValue();
    }

    public int getGloColorStaticGreen40() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16730035;
    }

    public UISize getCustomFontSizeBody3Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34SecondToken.getValue();
    }

    public float getCustomFontSizeH2() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H2 asks for the same 34px as Body3, but it scales through the tertiaryText34 lazies
        // instead.
        return Sizing.obtain("34px").getSize();
    }

    public int getGloColorStaticGreen50() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16726958;
    }

    public UISize getCustomFontSizeBody3Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34SecondAltToken.getValue();
    }

    public float getCustomFontSizeH2Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public int getGloColorStaticGreen60() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -16723625;
    }

    public UISize getCustomFontSizeBody3Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34ThirdToken.getValue();
    }

    public UISize getCustomFontSizeH2Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34FirstToken.getValue();
    }

    public int getGloColorStaticGreen70() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -11347596;
    }

    public UISize getCustomFontSizeBody3Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.primaryText34ThirdAltToken.getValue();
    }

    public UISize getCustomFontSizeH2Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34FirstAltToken.getValue();
    }

    public int getGloColorStaticGreen80() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -8329831;
    }

    public float getCustomFontSizeButton1() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Button1 is 26px, matching Body1's plain size, and its scales read the secondaryText26
        // lazies; Button2 and Button3 continue with secondaryText30 and secondaryText34.
        return Sizing.obtain("26px").getSize();
    }

    public UISize getCustomFontSizeH2Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34SecondToken.getValue();
    }

    public int getGloColorStaticGreen90() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -4984133;
    }

    public float getCustomFontSizeButton1Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("30px").getSize();
    }

    public UISize getCustomFontSizeH2Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34SecondAltToken.getValue();
    }

    public int getGloColorStaticLightBlue60() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -14233345;
    }

    public UISize getCustomFontSizeButton1Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26FirstToken.getValue();
    }

    public UISize getCustomFontSizeH2Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34ThirdToken.getValue();
    }

    public int getGloColorStaticOrange10() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -13624560;
    }

    public UISize getCustomFontSizeButton1Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26FirstAltToken.getValue();
    }

    public UISize getCustomFontSizeH2Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText34ThirdAltToken.getValue();
    }

    public int getGloColorStaticOrange60() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -26074;
    }

    public UISize getCustomFontSizeButton1Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26SecondToken.getValue();
    }

    public float getCustomFontSizeH3() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H3 is 38px, and its Number form is 42px, which is also H4's plain size.
        return Sizing.obtain("38px").getSize();
    }

    public int getGloColorStaticRed10() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -11730915;
    }

    /**
     * Takes the colors from getAliColorGradientBrand() and pairs them with evenly spaced stops 0, 0.5 and 1.0
     * and the value 90. getAliColorGradientBrand() in this class throws NullPointerException via throw null,
     * so this returns only on a subclass that overrides it. Being final, the stops cannot be
     * changed by subclasses.
     */
    public final UIGradient threeStopGradient() {
        // A new stops array and a new UIGradient are created on every call.
        return new UIGradient(getAliColorGradientBrand().getColors(), new float[]{0.0f, 0.5f, 1.0f}, 90);
    }

    public UISize getCustomFontSizeButton1Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26SecondAltToken.getValue();
    }

    public float getCustomFontSizeH3Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("42px").getSize();
    }

    public int getGloColorStaticRed60() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -634507;
    }

    public UISize getCustomFontSizeButton1Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26ThirdToken.getValue();
    }

    public UISize getCustomFontSizeH3Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38FirstToken.getValue();
    }

    public int getGloColorStaticYellow10() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -11718912;
    }

    public UIColor getAliColorIconQuaternary() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Returns the UIColor held by secondToneColor; that lazy gives back the object it built
        // first, so every caller of this getter receives one shared instance.
        return (UIColor) LazyRegistry.secondToneColor.getValue();
    }

    public UISize getCustomFontSizeButton1Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText26ThirdAltToken.getValue();
    }

    public UISize getCustomFontSizeH3Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38FirstAltToken.getValue();
    }

    public int getGloColorStaticYellow60() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -12250;
    }

    public float getCustomFontSizeButton2() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Button2 is 30px, with a Number form of 34px, the same pair as Body2 and H1.
        return Sizing.obtain("30px").getSize();
    }

    public UISize getCustomFontSizeH3Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38SecondToken.getValue();
    }

    public int getGloColorWhite15() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 654311423;
    }

    public float getCustomFontSizeButton2Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("34px").getSize();
    }

    public UISize getCustomFontSizeH3Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38SecondAltToken.getValue();
    }

    public int getGloColorWhite35() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1509949439;
    }

    public UIColor getAliColorLinePrimary() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // One of only two Ali color getters that return a value in this class, the other being
        // getAliColorIconQuaternary; this one reads fifthToneColor.
        return (UIColor) LazyRegistry.fifthToneColor.getValue();
    }

    public UISize getCustomFontSizeButton2Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30FirstToken.getValue();
    }

    public UISize getCustomFontSizeH3Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38ThirdToken.getValue();
    }

    public int getGloColorWhite45() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 1946157055;
    }

    public UISize getCustomFontSizeButton2Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30FirstAltToken.getValue();
    }

    public UISize getCustomFontSizeH3Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText38ThirdAltToken.getValue();
    }

    public int getGloColorWhite5() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return 234881023;
    }

    public UISize getCustomFontSizeButton2Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30SecondToken.getValue();
    }

    public float getCustomFontSizeH4() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H4 is 42px, and its Number form is 46px, the largest font size literal in the class.
        return Sizing.obtain("42px").getSize();
    }

    public int getGloColorWhite55() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1929379841;
    }

    public UISize getCustomFontSizeButton2Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30SecondAltToken.getValue();
    }

    public float getCustomFontSizeH4Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("46px").getSize();
    }

    public int getGloColorWhite65() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1493172225;
    }

    public UISize getCustomFontSizeButton2Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30ThirdToken.getValue();
    }

    public UISize getCustomFontSizeH4Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H4's scales read tertiaryText42 First, Second and Third; H5 reuses the same 42 group
        // from Fourth onward.
        return (UISize) LazyRegistry.tertiaryText42FirstToken.getValue();
    }

    public int getGloColorWhite75() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -1073741825;
    }

    public UISize getCustomFontSizeButton2Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText30ThirdAltToken.getValue();
    }

    public UISize getCustomFontSizeH4Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FirstAltToken.getValue();
    }

    public int getGloColorWhite85() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -637534209;
    }

    public float getCustomFontSizeButton3() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Button3 is 34px, with a Number form of 38px, the same pair as Body3 and H2.
        return Sizing.obtain("34px").getSize();
    }

    public UISize getCustomFontSizeH4Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SecondToken.getValue();
    }

    public int getGloColorWhite95() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return -218103809;
    }

    public float getCustomFontSizeButton3Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("38px").getSize();
    }

    public UISize getCustomFontSizeH4Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SecondAltToken.getValue();
    }

    public UiShadow getGloShadow1() {
        // Reads ThemeTokens2.shadowColor so that ThemeTokens2 is initialized, then returns its
        // cached shadowSmall; getGloShadow2 and getGloShadow3 follow the same path with
        // shadowMedium and shadowLarge.
        Lazy instance = ThemeTokens2.shadowColor;
        return (UiShadow) ThemeTokens2.shadowSmall.getValue();
    }

    public UISize getCustomFontSizeButton3Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34FirstToken.getValue();
    }

    public UISize getCustomFontSizeH4Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42ThirdToken.getValue();
    }

    public UiShadow getGloShadow2() {
        Lazy instance = ThemeTokens2.shadowColor;
        return (UiShadow) ThemeTokens2.shadowMedium.getValue();
    }

    public UISize getCustomFontSizeButton3Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34FirstAltToken.getValue();
    }

    public UISize getCustomFontSizeH4Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42ThirdAltToken.getValue();
    }

    public UiShadow getGloShadow3() {
        Lazy instance = ThemeTokens2.shadowColor;
        return (UiShadow) ThemeTokens2.shadowLarge.getValue();
    }

    public UISize getCustomFontSizeButton3Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34SecondToken.getValue();
    }

    public UISize getCustomFontSizeH5Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // H5 has no plain or Number px getter; its three scales take tertiaryText42 Fourth, Fifth
        // and Sixth, after the First to Third that H4 uses.
        return (UISize) LazyRegistry.tertiaryText42FourthToken.getValue();
    }

    public float getGloSpace10x() {
        // None of the GloSpace getters returns a value here: 1x, 2x, 3x, 5x, 6x, 7x, 8x and 10x
        // all throw NullPointerException.
        throw null;
    }

    public UISize getCustomFontSizeButton3Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34SecondAltToken.getValue();
    }

    public UISize getCustomFontSizeH5Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FourthAltToken.getValue();
    }

    public float getGloSpace1x() {
        throw null;
    }

    public UISize getCustomFontSizeButton3Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34ThirdToken.getValue();
    }

    public UISize getCustomFontSizeH5Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FifthToken.getValue();
    }

    public float getAliWidthIconL() {
        // Of the icon widths L, M, S, Xl, Xs and Xxl, only Xxl returns a value in this class; the
        // rest throw.
        throw null;
    }

    public UISize getCustomFontSizeButton3Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.secondaryText34ThirdAltToken.getValue();
    }

    public UISize getCustomFontSizeH5Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42FifthAltToken.getValue();
    }

    public float getGloSpace2x() {
        throw null;
    }

    public float getCustomFontSizeCaption1() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Caption1 is the smallest font size here at 22px, and its Number form asks for 26px,
        // which is Body1's plain size.
        return Sizing.obtain("22px").getSize();
    }

    public UISize getCustomFontSizeH5Scale03() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SixthToken.getValue();
    }

    public float getAliWidthIconM() {
        throw null;
    }

    public float getCustomFontSizeCaption1Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return Sizing.obtain("26px").getSize();
    }

    public UISize getCustomFontSizeH5Scale03Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText42SixthAltToken.getValue();
    }

    public float getGloSpace3x() {
        throw null;
    }

    public UISize getCustomFontSizeCaption1Scale01() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22FirstToken.getValue();
    }

    public float getAliWidthIconS() {
        throw null;
    }

    public float getGloSpace5x() {
        throw null;
    }

    public float getAliWidthIconXxl() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // This is the only getter that passes Sizing an int instead of a px string.
        // baseSizeValue's value is cast to Number and truncated by intValue, so a stored 48.9
        // would reach Sizing as 48; a non-numeric value fails the cast.
        return Sizing.obtain(((Number) LazyRegistry.baseSizeValue.getValue()).intValue()).getSize();
    }

    public UISize getCustomFontSizeCaption1Scale01Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22FirstAltToken.getValue();
    }

    public float getAliWidthIconXl() {
        throw null;
    }

    public float getGloSpace6x() {
        throw null;
    }

    public float getCustomFontSizeBody1() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Body1 asks for 26px, the size whose scaled variants are the primaryText26 lazies near
        // the top of the class.
        return Sizing.obtain("26px").getSize();
    }

    public UISize getCustomFontSizeCaption1Scale02() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22SecondToken.getValue();
    }

    public float getGloBorderRadiusXs() {
        Lazy instance = ThemeTokens2.shadowColor;
        // Border radius Xs reads ThemeTokens2 rather than LazyRegistry before Sizing turns 8px
        // into a size; radii M and S throw here.
        return Sizing.obtain("8px").getSize();
    }

    public float getAliWidthIconXs() {
        throw null;
    }

    public float getCustomFontSizeBody1Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // Body1Number is 30px, the +4 partner of Body1's 26px.
        return Sizing.obtain("30px").getSize();
    }

    public UISize getCustomFontSizeCaption1Scale02Number() {
        Lazy instance = LazyRegistry.lazyProvider1;
        return (UISize) LazyRegistry.tertiaryText22SecondAltToken.getValue();
    }

    public int getGloColorBlack15() {
        Lazy instance = LazyRegistry.lazyProvider1;
        // A constant like the other GloColor getters; calling it still initializes LazyRegistry
        // through the read above.
        return 637534208;
    }

    public float getGloBorderRadiusM() {
        throw null;
    }

    public UIColor getAliColorWarning1() {
        // The UIColor getters from here down throw NullPointerException in this class, as does
        // getAliColorGradientBrand; a subclass has to override whichever of them its callers use.
        throw null;
    }

    public UIColor getAliColorBrand2() {
        throw null;
    }

    public UIColor getAliColorBrand3() {
        throw null;
    }

    public UIColor getAliColorError1() {
        throw null;
    }

    public UIColor getAliColorError2() {
        throw null;
    }

    public UIColor getAliColorFeedbackDisabled() {
        throw null;
    }

    public UIColor getAliColorFeedbackPress() {
        throw null;
    }

    public UIColor getAliColorGolden1() {
        throw null;
    }

    public UIColor getAliColorGolden2() {
        throw null;
    }

    public UIColor getAliColorGolden3() {
        throw null;
    }

    public UIColor getAliColorIconAnti() {
        throw null;
    }

    public UIColor getAliColorIconPrimary() {
        throw null;
    }

    public UIColor getAliColorIconSecondary() {
        throw null;
    }

    public float getGloSpace7x() {
        throw null;
    }

    public float getGloBorderRadiusS() {
        throw null;
    }

    public float getGloSpace8x() {
        throw null;
    }

    public float getGloWidth10x() {
        throw null;
    }

    public float getGloWidth11x() {
        throw null;
    }

    public UIColor getAliColorIconTertiary() {
        throw null;
    }

    public UIColor getAliColorOpaqueFillWeak() {
        throw null;
    }

    public UIColor getAliColorOrange2() {
        throw null;
    }

    public UIGradient getAliColorGradientBrand() {
        throw null;
    }

    public UIColor getAliColorTextAnti() {
        throw null;
    }

    public UIColor getAliColorTextPrimary() {
        throw null;
    }

    public UIColor getAliColorTextQuaternary() {
        throw null;
    }

    public UIColor getAliColorTextSecondary() {
        throw null;
    }

    public UIColor getAliColorTextTertiary() {
        throw null;
    }

    public UIColor getAliColorTextWhite01() {
        throw null;
    }

    public UIColor getAliColorBrand1() {
        // Throws here like its neighbours; ThemeTokens also declares a getAliColorBrand1, and that
        // one builds a UIColor from fixed ints.
        throw null;
    }

    public UIColor getAliColorWarning2() {
        throw null;
    }

    public UIColor getAliColorYellow2() {
        throw null;
    }

    /**
     * Sets nothing, since the class has no fields; subclasses chain to it implicitly.
     */
    public StyleTokens() {
    }
}
