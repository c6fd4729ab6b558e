/*
 * Supplies a fixed table of style tokens through parameterless getters, with no fields of its own.
 * The tokens come in three kinds. Palette shades return int literals directly. Widths, spaces,
 * radii and icon sizes feed a number into Sizing.obtain and return getSize() of the result.
 * Semantic colors and the brand gradient are pulled from lazily computed LazyRegistry entries and
 * cast to UIColor or UIGradient. Getters share no state here and can be called in any order; any
 * caching lives in the Kotlin Lazy holders, not in this class.
 */
package ui.style;

import com.velreren.qyui.style.unit.Sizing;

import app.common.task.LazyRegistry;

import kotlin.Lazy;

// Every getter first reads LazyRegistry.lazyProvider1, which makes sure the registry is initialized.
public class CardTheme extends StyleTokens {


    /**
     * Width tokens use a doubling rule: the Nx width passes 2 times N to Sizing.obtain, so 13x
     * becomes 26.0f. The float handed back is whatever getSize() reports on the object Sizing
     * returns.
     */
    @Override
    public float getGloWidth13x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // Sizing.obtain runs again on every call and nothing is kept in this class, so repeated
        // calls pay the lookup each time.
        return Sizing.obtain(26.0f).getSize();
    }

    /**
     * Palette getters return a literal int and touch no registry entry beyond the initial read, so
     * the same value comes back on every call.
     */
    public int getGloColorDarkGolden100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1302;
    }

    public int getGloColorDarkPink30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6349689;
    }

    public int getGloColorLightCyan50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14032467;
    }

    public int getGloColorLightLightBlue70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16738350;
    }

    public int getGloColorLightYellow90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8827136;
    }

    /**
     * This literal is identical to the one in getGloColorLightGolden100. The two are separate
     * literals, so editing one does not move the other.
     */
    public int getGloColorDarkGolden20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10078208;
    }

    public int getGloColorDarkPink40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3656024;
    }

    public int getGloColorLightCyan60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16721501;
    }

    public int getGloColorLightLightBlue80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16748122;
    }

    /**
     * White10 through White40 are positive literals and White50 onward are negative. Java ints are
     * signed, so numeric order of these values does not follow the shade suffix. Compare them as
     * bit patterns, not with less-than.
     */
    public int getGloColorWhite10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 452984831;
    }

    /**
     * 1x doubles to 2.0f, the same argument getGloSpace1x passes, so the width and space scales
     * start from the same input.
     */
    @Override
    public float getGloWidth1x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(2.0f).getSize();
    }

    public int getGloColorDarkGolden30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6990576;
    }

    public int getGloColorDarkPink50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -960821;
    }

    public int getGloColorLightCyan70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16730482;
    }

    public int getGloColorLightLightBlue90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16756871;
    }

    /**
     * White100 returns -1, the int with all 32 bits set. It ends the White series, whose values
     * turn negative from White50 on.
     */
    public int getGloColorWhite100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1;
    }

    /**
     * 2x doubles to 4.0f, the same argument used by getGloSpace2x and getGloBorderRadiusS.
     */
    @Override
    public float getGloWidth2x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(4.0f).getSize();
    }

    public int getGloColorDarkGolden40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4623327;
    }

    public int getGloColorDarkPink60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -758322;
    }

    public int getGloColorLightCyan80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16739464;
    }

    /**
     * Shares -2072 with getGloColorDarkOrange100. The two tokens are written independently, so
     * changing one shade leaves the other as is.
     */
    public int getGloColorLightOrange10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2072;
    }

    public int getGloColorWhite20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 872415231;
    }

    /**
     * 6 times 2 gives 12.0f, matching getGloSpace6x.
     */
    @Override
    public float getGloWidth6x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(12.0f).getSize();
    }

    public int getGloColorDarkGolden50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2254793;
    }

    public int getGloColorDarkPink70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -553771;
    }

    public int getGloColorLightCyan90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16748449;
    }

    public int getGloColorLightOrange100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11723776;
    }

    public int getGloColorWhite25(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1090519039;
    }

    /**
     * 7 times 2 gives 14.0f, the same input as getGloSpace7x.
     */
    @Override
    public float getGloWidth7x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(14.0f).getSize();
    }

    public int getGloColorDarkGolden60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -347561;
    }

    public int getGloColorDarkPink80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -414498;
    }

    public int getGloColorLightDeepOrange10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4118;
    }

    public int getGloColorLightOrange20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6470;
    }

    public int getGloColorWhite30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1308622847;
    }

    /**
     * 9 times 2 gives 18.0f. No space token in this class uses 18.
     */
    @Override
    public float getGloWidth9x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(18.0f).getSize();
    }

    public int getGloColorDarkGolden70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1919368;
    }

    public int getGloColorDarkPink90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -209686;
    }

    public int getGloColorLightDeepOrange100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11728640;
    }

    public int getGloColorLightOrange30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11893;
    }

    public int getGloColorWhite40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1728053247;
    }

    /**
     * Unlike the fixed sizes, this margin comes from a registry Lazy. getValue() computes the
     * entry on first access and returns the cached value afterward. The result is cast to Number
     * and truncated by intValue before reaching Sizing. For example, a stored 12.9 becomes 12.
     */
    public float getAliSpaceCompmarginHorizontalC(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // A non-Number value fails the cast with ClassCastException. A null passes the cast but
        // then throws NullPointerException at intValue().
        return Sizing.obtain(((Number)LazyRegistry.dimenH3.getValue()).intValue()).getSize();
    }

    public int getGloColorDarkGolden80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9844;
    }

    /**
     * Same literal as getGloColorLightPurple100, so DarkPurple10 and LightPurple100 yield equal
     * ints.
     */
    public int getGloColorDarkPurple10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16187315;
    }

    /**
     * Equal to getGloColorDarkDeepOrange90's literal, -9276.
     */
    public int getGloColorLightDeepOrange20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9276;
    }

    public int getGloColorLightOrange40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -18083;
    }

    /**
     * White50 is the first White shade with a negative literal, a consequence of signed int
     * storage.
     */
    public int getGloColorWhite50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2130706433;
    }

    /**
     * Follows the same path as the horizontal margin: a lazy registry value, converted with
     * intValue (dropping any fraction), then sized through Sizing.obtain.
     */
    public float getAliSpaceGrmarginVerticalC(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.dimenI3.getValue()).intValue()).getSize();
    }

    public int getGloColorDarkGolden90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7512;
    }

    public int getGloColorDarkPurple100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -528129;
    }

    public int getGloColorLightDeepOrange30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15968;
    }

    public int getGloColorLightOrange50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -25042;
    }

    public int getGloColorWhite60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1711276033;
    }

    /**
     * Default padding is not a fixed literal. It tracks dimenJ3, so changing that registry entry
     * changes this token without editing this class.
     */
    public float getAliSpacePaddingDefault(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.dimenJ3.getValue()).intValue()).getSize();
    }

    /**
     * Returns the same int as getGloColorLightGrayBlue100, -16710387.
     */
    public int getGloColorDarkGrayBlue10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16710387;
    }

    public int getGloColorDarkPurple20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15202183;
    }

    public int getGloColorLightDeepOrange40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -23173;
    }

    public int getGloColorLightOrange60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -689664;
    }

    public int getGloColorWhite70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1073741825;
    }

    /**
     * Black10 through Black40 are positive literals and Black50 onward are negative, matching the
     * sign pattern of the White series.
     */
    public int getGloColorBlack10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 436207616;
    }

    public int getGloColorDarkGrayBlue100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2104341;
    }

    /**
     * Identical to getGloColorLightPurple80, -13230682.
     */
    public int getGloColorDarkPurple30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13230682;
    }

    public int getGloColorLightDeepOrange50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -30889;
    }

    public int getGloColorLightOrange70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2989568;
    }

    public int getGloColorWhite80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -855638017;
    }

    /**
     * Black100 closes the Black series, which runs from Black10 to Black100 with an extra Black25
     * step.
     */
    public int getGloColorBlack100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16777216;
    }

    public int getGloColorDarkGrayBlue20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15790321;
    }

    public int getGloColorDarkPurple40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10732590;
    }

    public int getGloColorLightDeepOrange60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -572408;
    }

    public int getGloColorLightOrange80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5879808;
    }

    public int getGloColorWhite90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -218103809;
    }

    public int getGloColorBlack20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 855638016;
    }

    public int getGloColorDarkGrayBlue30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15395561;
    }

    public int getGloColorDarkPurple50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7641857;
    }

    public int getGloColorLightDeepOrange70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2996704;
    }

    public int getGloColorLightOrange90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8835072;
    }

    /**
     * Black25, like White25, is the one quarter step between the 20 and 30 shades.
     */
    public int getGloColorBlack25(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1073741824;
    }

    public int getGloColorDarkGrayBlue40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14934753;
    }

    public int getGloColorDarkPurple60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5996289;
    }

    public int getGloColorLightDeepOrange80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5886959;
    }

    public int getGloColorLightPink10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5899;
    }

    public int getGloColorBlack30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1291845632;
    }

    public int getGloColorDarkGrayBlue50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14078925;
    }

    public int getGloColorDarkPurple70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4481793;
    }

    public int getGloColorLightDeepOrange90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8841466;
    }

    /**
     * Same literal as getGloColorDarkPink10, -11730876.
     */
    public int getGloColorLightPink100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730876;
    }

    /**
     * Brand colors come from a registry Lazy rather than a literal. Once initialized, a Kotlin
     * Lazy keeps returning the same value, so every caller receives one shared UIColor instance.
     * Mutating it would affect all users of this token.
     */
    @Override
    public UIColor getAliColorBrand1(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        // The unchecked cast throws ClassCastException if styleP holds anything other than a
        // UIColor.
        return (UIColor)LazyRegistry.styleP.getValue();
    }

    public int getGloColorBlack40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return 1711276032;
    }

    public int getGloColorDarkGrayBlue60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12236723;
    }

    public int getGloColorDarkPurple80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3032833;
    }

    public int getGloColorLightGolden10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -198931;
    }

    public int getGloColorLightPink20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -210968;
    }

    /**
     * Second brand color, read from styleQ in the same way as Brand1, so it is also a shared
     * cached instance.
     */
    @Override
    public UIColor getAliColorBrand2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleQ.getValue();
    }

    /**
     * Written as Integer.MIN_VALUE, the only int whose sole set bit is the sign bit. It sits
     * between the Black40 and Black60 literals and is returned like any other shade. Nothing in
     * this class treats it as a marker.
     */
    public int getGloColorBlack50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Integer.MIN_VALUE;
    }

    public int getGloColorDarkGrayBlue70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9933968;
    }

    public int getGloColorDarkPurple90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1780481;
    }

    /**
     * Same int as getGloColorDarkGolden20, -10078208.
     */
    public int getGloColorLightGolden100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10078208;
    }

    public int getGloColorLightPink30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -416036;
    }

    /**
     * Third brand color, from styleR. It is cast to UIColor, so a non-UIColor value throws on each
     * call.
     */
    @Override
    public UIColor getAliColorBrand3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleR.getValue();
    }

    public int getGloColorBlack60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1728053248;
    }

    public int getGloColorDarkGrayBlue80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8025969;
    }

    /**
     * Identical to getGloColorLightRed100's literal.
     */
    public int getGloColorDarkRed10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730915;
    }

    public int getGloColorLightGolden20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -332324;
    }

    public int getGloColorLightPink40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -555309;
    }

    /**
     * Error1 reads styleS. Which registry entry backs a token lives only in these casts, so
     * swapping entries here changes the token for all callers.
     */
    @Override
    public UIColor getAliColorError1(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleS.getValue();
    }

    public int getGloColorBlack70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1291845632;
    }

    public int getGloColorDarkGrayBlue90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5854541;
    }

    public int getGloColorDarkRed100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4625;
    }

    public int getGloColorLightGolden30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -532031;
    }

    public int getGloColorLightPink50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -759860;
    }

    /**
     * Error2 reads styleT and shares its UIColor across calls through the Lazy cache.
     */
    @Override
    public UIColor getAliColorError2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleT.getValue();
    }

    public int getGloColorBlack80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -872415232;
    }

    public int getGloColorDarkGreen10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15258075;
    }

    public int getGloColorDarkRed20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9042386;
    }

    public int getGloColorLightGolden40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -865647;
    }

    public int getGloColorLightPink60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -964409;
    }

    /**
     * The disabled-feedback color comes from styleU. Like the other registry colors, it is
     * computed on its first access.
     */
    @Override
    public UIColor getAliColorFeedbackDisabled(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleU.getValue();
    }

    public int getGloColorBlack90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -436207616;
    }

    public int getGloColorDarkGreen100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1310736;
    }

    public int getGloColorDarkRed30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6286527;
    }

    public int getGloColorLightGolden50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1657229;
    }

    public int getGloColorLightPink70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3658330;
    }

    /**
     * Press feedback comes from styleV with the same cast-and-cache path.
     */
    @Override
    public UIColor getAliColorFeedbackPress(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleV.getValue();
    }

    /**
     * Equal to getGloColorLightBlue100, -16774835.
     */
    public int getGloColorDarkBlue10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16774835;
    }

    public int getGloColorDarkGreen20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16488163;
    }

    public int getGloColorDarkRed40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3529131;
    }

    public int getGloColorLightGolden60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5013191;
    }

    public int getGloColorLightPink80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6350714;
    }

    /**
     * Golden1 reads styleW. The Golden registry colors are separate from the GloColor Golden
     * literals in this class.
     */
    @Override
    public UIColor getAliColorGolden1(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleW.getValue();
    }

    public int getGloColorDarkBlue100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -919553;
    }

    public int getGloColorDarkGreen30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16021974;
    }

    public int getGloColorDarkRed50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -769939;
    }

    public int getGloColorLightGolden70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5869272;
    }

    public int getGloColorLightPink90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9041563;
    }

    @Override
    public UIColor getAliColorGolden2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleX.getValue();
    }

    public int getGloColorDarkBlue20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16246407;
    }

    /**
     * Same literal as getGloColorLightGreen70, -16730035.
     */
    public int getGloColorDarkGreen40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16730035;
    }

    public int getGloColorDarkRed60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -634507;
    }

    public int getGloColorLightGolden80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7580148;
    }

    public int getGloColorLightPurple10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -857857;
    }

    @Override
    public UIColor getAliColorGolden3(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleY.getValue();
    }

    public int getGloColorDarkBlue30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15257178;
    }

    public int getGloColorDarkGreen50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16726958;
    }

    public int getGloColorDarkRed70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -493681;
    }

    public int getGloColorLightGolden90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8369664;
    }

    public int getGloColorLightPurple100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16187315;
    }

    /**
     * The only getter that returns a gradient. The value is cast to UIGradient, so styleZ must
     * hold a UIGradient or the call throws ClassCastException.
     */
    @Override
    public UIGradient getAliColorGradientBrand(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIGradient)LazyRegistry.styleZ.getValue();
    }

    public int getGloColorDarkBlue40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13938478;
    }

    /**
     * Shares -16723625 with getGloColorLightGreen60.
     */
    public int getGloColorDarkGreen60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16723625;
    }

    public int getGloColorDarkRed80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -287060;
    }

    public int getGloColorLightGrayBlue10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -854534;
    }

    public int getGloColorLightPurple20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2110209;
    }

    /**
     * Anti icon color from stylea0, the first of the icon tokens that resolve through the
     * registry.
     */
    @Override
    public UIColor getAliColorIconAnti(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylea0.getValue();
    }

    public int getGloColorDarkBlue50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10257754;
    }

    public int getGloColorDarkGreen70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11347596;
    }

    public int getGloColorDarkRed90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -145972;
    }

    /**
     * Same int as getGloColorDarkGrayBlue10.
     */
    public int getGloColorLightGrayBlue100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16710387;
    }

    public int getGloColorLightPurple30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3428353;
    }

    public int getGloColorDarkBlue60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10974977;
    }

    public int getGloColorDarkGreen80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8329831;
    }

    /**
     * Returns the same literal as getGloColorLightYellow100, -11718912.
     */
    public int getGloColorDarkYellow10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11718912;
    }

    public int getGloColorLightGrayBlue20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1775376;
    }

    public int getGloColorLightPurple40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4877313;
    }

    /**
     * Primary icon color from stylec0, cached after first access like the other registry colors.
     */
    @Override
    public UIColor getAliColorIconPrimary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylec0.getValue();
    }

    public int getGloColorDarkBlue70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8411137;
    }

    public int getGloColorDarkGreen90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4984133;
    }

    /**
     * Equal to getGloColorLightYellow10, -536.
     */
    public int getGloColorDarkYellow100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -536;
    }

    public int getGloColorLightGrayBlue30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3485477;
    }

    public int getGloColorLightPurple50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6457601;
    }

    public int getGloColorDarkBlue80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5913089;
    }

    /**
     * Identical to getGloColorLightLightBlue100, -16765107.
     */
    public int getGloColorDarkLightBlue10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16765107;
    }

    public int getGloColorDarkYellow20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8826876;
    }

    public int getGloColorLightGrayBlue40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4998457;
    }

    public int getGloColorLightPurple60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8168705;
    }

    /**
     * Secondary icon color from stylee0. The Lazy is resolved on the first call and reused after
     * that.
     */
    @Override
    public UIColor getAliColorIconSecondary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylee0.getValue();
    }

    public int getGloColorDarkBlue90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3416321;
    }

    /**
     * Same literal as getGloColorLightLightBlue10, -1507841.
     */
    public int getGloColorDarkLightBlue100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1507841;
    }

    public int getGloColorDarkYellow30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5868534;
    }

    public int getGloColorLightGrayBlue50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6577488;
    }

    public int getGloColorLightPurple70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10929966;
    }

    /**
     * Tertiary icon color from stylef0, cast to UIColor.
     */
    @Override
    public UIColor getAliColorIconTertiary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylef0.getValue();
    }

    /**
     * Matches getGloColorLightCyan100, -16757436.
     */
    public int getGloColorDarkCyan10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16757436;
    }

    public int getGloColorDarkLightBlue20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16494471;
    }

    public int getGloColorDarkYellow40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2974701;
    }

    public int getGloColorLightGrayBlue60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8419692;
    }

    /**
     * Same value as getGloColorDarkPurple30.
     */
    public int getGloColorLightPurple80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13230682;
    }

    public int getGloColorDarkCyan100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1310730;
    }

    public int getGloColorDarkLightBlue30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16091994;
    }

    public int getGloColorDarkYellow50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14561;
    }

    public int getGloColorLightGrayBlue70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11117205;
    }

    public int getGloColorLightPurple90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15004807;
    }

    /**
     * Weak opaque fill from styleh0. A failed cast or initialization surfaces here on the first
     * access.
     */
    @Override
    public UIColor getAliColorOpaqueFillWeak(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleh0.getValue();
    }

    public int getGloColorDarkCyan20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16486304;
    }

    public int getGloColorDarkLightBlue40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16733978;
    }

    public int getGloColorDarkYellow60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12250;
    }

    public int getGloColorLightGrayBlue80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13222579;
    }

    public int getGloColorLightRed10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5910;
    }

    /**
     * Orange2 reads stylei0. No Orange1 or Orange3 getter appears in this class.
     */
    @Override
    public UIColor getAliColorOrange2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylei0.getValue();
    }

    public int getGloColorDarkCyan30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15953030;
    }

    public int getGloColorDarkLightBlue50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14694401;
    }

    public int getGloColorDarkYellow70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8105;
    }

    public int getGloColorLightGrayBlue90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15130839;
    }

    /**
     * Equal to getGloColorDarkRed10, -11730915.
     */
    public int getGloColorLightRed100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730915;
    }

    /**
     * Anti text color from stylej0, the first in a run of text color tokens backed by registry
     * entries.
     */
    @Override
    public UIColor getAliColorTextAnti(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylej0.getValue();
    }

    public int getGloColorDarkCyan40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15288685;
    }

    public int getGloColorDarkLightBlue60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14233345;
    }

    /**
     * Same literal as getGloColorLightYellow30, -72564.
     */
    public int getGloColorDarkYellow80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -72564;
    }

    public int getGloColorLightGreen10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1770775;
    }

    public int getGloColorLightRed20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -147000;
    }

    /**
     * Primary text color from stylek0, shared across callers once computed.
     */
    @Override
    public UIColor getAliColorTextPrimary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylek0.getValue();
    }

    public int getGloColorDarkCyan50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14427732;
    }

    public int getGloColorDarkLightBlue70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11017985;
    }

    public int getGloColorDarkYellow90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2120;
    }

    public int getGloColorLightGreen100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16757472;
    }

    public int getGloColorLightRed30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -287831;
    }

    /**
     * Quaternary text color from stylel0. The four text levels come from the separate entries k0,
     * m0, n0 and l0.
     */
    @Override
    public UIColor getAliColorTextQuaternary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylel0.getValue();
    }

    public int getGloColorDarkCyan60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13770322;
    }

    public int getGloColorDarkLightBlue80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7868929;
    }

    public int getGloColorLightBlue10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1510657;
    }

    public int getGloColorLightGreen20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4983346;
    }

    public int getGloColorLightRed40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -494195;
    }

    @Override
    public UIColor getAliColorTextSecondary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylem0.getValue();
    }

    public int getGloColorDarkCyan70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10950470;
    }

    public int getGloColorDarkLightBlue90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4655105;
    }

    /**
     * Identical to getGloColorDarkBlue10.
     */
    public int getGloColorLightBlue100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16774835;
    }

    public int getGloColorLightGreen30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8130384;
    }

    public int getGloColorLightRed50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -634764;
    }

    /**
     * Tertiary text color from stylen0, cast to UIColor on every call.
     */
    @Override
    public UIColor getAliColorTextTertiary(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylen0.getValue();
    }

    public int getGloColorDarkCyan80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7933749;
    }

    public int getGloColorDarkOrange10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13624560;
    }

    public int getGloColorLightBlue20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3876097;
    }

    public int getGloColorLightGreen40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11278704;
    }

    public int getGloColorLightRed60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -775074;
    }

    /**
     * White text color from styleo0, a registry object rather than one of the White int literals
     * in this class.
     */
    @Override
    public UIColor getAliColorTextWhite01(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleo0.getValue();
    }

    public int getGloColorDarkCyan90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4720673;
    }

    /**
     * Shares -2072 with getGloColorLightOrange10.
     */
    public int getGloColorDarkOrange100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2072;
    }

    public int getGloColorLightBlue30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6307329;
    }

    public int getGloColorLightGreen50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13903500;
    }

    public int getGloColorLightRed70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3531955;
    }

    /**
     * Warning1 reads stylep0, and Warning2 below reads styleq0, each through its own Lazy.
     */
    @Override
    public UIColor getAliColorWarning1(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.stylep0.getValue();
    }

    public int getGloColorDarkDeepOrange10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13753308;
    }

    public int getGloColorDarkOrange20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8834556;
    }

    public int getGloColorLightBlue40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8673793;
    }

    /**
     * Same as getGloColorDarkGreen60.
     */
    public int getGloColorLightGreen60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16723625;
    }

    public int getGloColorLightRed80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6287811;
    }

    @Override
    public UIColor getAliColorWarning2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styleq0.getValue();
    }

    /**
     * Space tokens double like widths: 10x passes 20.0f, the same argument as getGloWidth10x.
     */
    @Override
    public float getGloSpace10x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(20.0f).getSize();
    }

    public int getGloColorDarkDeepOrange100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -3352;
    }

    public int getGloColorDarkOrange30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5878262;
    }

    public int getGloColorLightBlue50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10189111;
    }

    /**
     * Equal to getGloColorDarkGreen40.
     */
    public int getGloColorLightGreen70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16730035;
    }

    public int getGloColorLightRed90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9042643;
    }

    /**
     * Yellow2 comes from styler0, the last registry color in this class.
     */
    @Override
    public UIColor getAliColorYellow2(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return (UIColor)LazyRegistry.styler0.getValue();
    }

    /**
     * 1 times 2 gives 2.0f, the same input as getGloWidth1x.
     */
    @Override
    public float getGloSpace1x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(2.0f).getSize();
    }

    public int getGloColorDarkDeepOrange20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8840952;
    }

    public int getGloColorDarkOrange40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2986989;
    }

    public int getGloColorLightBlue60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13474049;
    }

    public int getGloColorLightGreen80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16733369;
    }

    /**
     * Same literal as getGloColorDarkYellow100, -536.
     */
    public int getGloColorLightYellow10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -536;
    }

    /**
     * Icon sizes take their base from registry entries, so each one is fixed only after its Lazy
     * is first read. The value is truncated to int before Sizing.obtain sees it.
     */
    @Override
    public float getAliWidthIconL(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.dimens0.getValue()).intValue()).getSize();
    }

    /**
     * 2x doubles to 4.0f, shared with getGloWidth2x and getGloBorderRadiusS.
     */
    @Override
    public float getGloSpace2x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(4.0f).getSize();
    }

    public int getGloColorDarkDeepOrange30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5885673;
    }

    public int getGloColorDarkOrange50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -28897;
    }

    public int getGloColorLightBlue70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -14727470;
    }

    public int getGloColorLightGreen90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16741831;
    }

    /**
     * Equal to getGloColorDarkYellow10, -11718912.
     */
    public int getGloColorLightYellow100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11718912;
    }

    /**
     * Medium icon size from diment0, converted through intValue, so any fraction is dropped.
     */
    @Override
    public float getAliWidthIconM(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.diment0.getValue()).intValue()).getSize();
    }

    /**
     * 3 times 2 gives 6.0f, the same value getGloBorderRadiusM passes.
     */
    @Override
    public float getGloSpace3x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(6.0f).getSize();
    }

    public int getGloColorDarkDeepOrange40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2994132;
    }

    public int getGloColorDarkOrange60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -26074;
    }

    public int getGloColorLightBlue80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15717210;
    }

    /**
     * Same literal as getGloColorDarkLightBlue100.
     */
    public int getGloColorLightLightBlue10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1507841;
    }

    public int getGloColorLightYellow20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -2118;
    }

    /**
     * Small icon size from dimenu0. A null or non-Number entry throws here, not at registry setup.
     */
    @Override
    public float getAliWidthIconS(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.dimenu0.getValue()).intValue()).getSize();
    }

    /**
     * 5 times 2 gives 10.0f. No width token in this class uses 5x.
     */
    @Override
    public float getGloSpace5x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(10.0f).getSize();
    }

    public int getGloColorDarkDeepOrange50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -35513;
    }

    public int getGloColorDarkOrange70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -18857;
    }

    public int getGloColorLightBlue90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16377991;
    }

    /**
     * Equal to getGloColorDarkLightBlue10, -16765107.
     */
    public int getGloColorLightLightBlue100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16765107;
    }

    /**
     * Same value as getGloColorDarkYellow80.
     */
    public int getGloColorLightYellow30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -72564;
    }

    /**
     * Extra-large icon size from dimenv0, resolved and truncated the same way as the other icon
     * tokens.
     */
    @Override
    public float getAliWidthIconXl(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.dimenv0.getValue()).intValue()).getSize();
    }

    /**
     * 6 times 2 gives 12.0f, matching getGloWidth6x.
     */
    @Override
    public float getGloSpace6x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(12.0f).getSize();
    }

    public int getGloColorDarkDeepOrange60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -30375;
    }

    public int getGloColorDarkOrange80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12409;
    }

    public int getGloColorLightCyan10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1507339;
    }

    public int getGloColorLightLightBlue20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4524033;
    }

    public int getGloColorLightYellow40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7843;
    }

    /**
     * Extra-small icon size from dimenw0. The five icon sizes each read a different registry
     * entry.
     */
    @Override
    public float getAliWidthIconXs(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(((Number)LazyRegistry.dimenw0.getValue()).intValue()).getSize();
    }

    /**
     * Radii are not doubled from a step count. M passes 6.0f and S passes 4.0f, sharing inputs
     * with getGloSpace3x and getGloSpace2x.
     */
    @Override
    public float getGloBorderRadiusM(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(6.0f).getSize();
    }

    @Override
    public float getGloSpace7x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(14.0f).getSize();
    }

    public int getGloColorDarkDeepOrange70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -22915;
    }

    public int getGloColorDarkOrange90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -6728;
    }

    /**
     * Same literal as getGloColorDarkCyan10.
     */
    public int getGloColorLightCyan100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16757436;
    }

    public int getGloColorLightLightBlue30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -7606529;
    }

    public int getGloColorLightYellow50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730;
    }

    /**
     * Radius S passes 4.0f, the smaller of the two radius tokens here.
     */
    @Override
    public float getGloBorderRadiusS(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(4.0f).getSize();
    }

    /**
     * 8 times 2 gives 16.0f. No width token here uses 8x.
     */
    @Override
    public float getGloSpace8x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(16.0f).getSize();
    }

    public int getGloColorDarkDeepOrange80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -15967;
    }

    /**
     * Shares -11730876 with getGloColorLightPink100.
     */
    public int getGloColorDarkPink10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11730876;
    }

    public int getGloColorLightCyan20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4917282;
    }

    public int getGloColorLightLightBlue40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -10624513;
    }

    public int getGloColorLightYellow60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16640;
    }

    /**
     * 10 times 2 gives 20.0f, the same input as getGloSpace10x.
     */
    @Override
    public float getGloWidth10x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(20.0f).getSize();
    }

    /**
     * Equal to getGloColorLightDeepOrange20, -9276.
     */
    public int getGloColorDarkDeepOrange90(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9276;
    }

    public int getGloColorDarkPink100(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -4617;
    }

    public int getGloColorLightCyan30(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -8130358;
    }

    public int getGloColorLightLightBlue50(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -13708545;
    }

    public int getGloColorLightYellow70(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -1338112;
    }

    /**
     * 11 times 2 gives 22.0f. The width scale here covers 1, 2, 6, 7, 9, 10, 11 and 13.
     */
    @Override
    public float getGloWidth11x(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return Sizing.obtain(22.0f).getSize();
    }

    /**
     * Its value differs from getGloColorLightGolden100. In the Golden family, that literal is
     * shared by DarkGolden20 instead.
     */
    public int getGloColorDarkGolden10(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -12573952;
    }

    public int getGloColorDarkPink20(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -9041307;
    }

    public int getGloColorLightCyan40(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -11147079;
    }

    public int getGloColorLightLightBlue60(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -16729089;
    }

    /**
     * The last palette literal. Like the other int shades, it returns a constant without
     * consulting any registry entry.
     */
    public int getGloColorLightYellow80(){
        Lazy anchor = LazyRegistry.lazyProvider1;
        return -5869312;
    }

}
