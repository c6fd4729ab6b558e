package app.common.task;

import androidx.compose.foundation.gestures.p0;
import androidx.compose.foundation.gestures.s0_2;
import androidx.compose.foundation.gestures.t0_2;
import androidx.compose.foundation.gestures.u0_2;
import androidx.compose.foundation.text.selection.z1_2;
import androidx.window.embedding.b1_2;
import androidx.window.embedding.c1_2;
import androidx.window.embedding.d0_2;
import androidx.window.embedding.i0_2;
import androidx.window.embedding.j0;
import androidx.window.embedding.k0;
import androidx.window.embedding.m0;
import androidx.window.embedding.n0_2;
import androidx.window.embedding.o0_2;
import androidx.window.embedding.q0_2;
import androidx.window.embedding.r0_2;
import androidx.window.embedding.v0_2;
import androidx.window.embedding.w0_2;
import androidx.window.embedding.x0_2;
import androidx.window.embedding.y0_2;

import app.component.BaseDao;

import com.iqiyi.nadouai.profile.view.ConstantProvider;

import ui.style.MixedThemeProvider;
import ui.style.EightPixelProvider;
import ui.style.ColorPairProvider;
import ui.style.SixtyPixelProvider;
import ui.style.UIColor;
import ui.style.UIGradient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Holds 239 public static final kotlin.Lazy handles, each paired with exactly one initializer in
 * the static block below. A field's name is its only identity here, so moving an initializer to
 * another field changes what that name returns. The handles use the raw Lazy type,
 * so getValue() returns Object and each caller casts. A wrong cast fails at the caller, not here.
 */
public final class LazyRegistry extends BaseDao {
    /**
     * The field is final, so the handle never changes after class initialization. Once a first
     * access succeeds, the cached value stays for the life of the class. Lazy.isInitialized()
     * reports false until then.
     */
    public static final Lazy lazyProvider1;
    public static final Lazy lazyProvider3;
    public static final Lazy bgPrimary;
    public static final Lazy bgSecondary;
    public static final Lazy bgSecondaryElevated;
    public static final Lazy bgTertiary;
    public static final Lazy blue1;
    public static final Lazy blue2;
    public static final Lazy borderPrimary;
    public static final Lazy styleR;
    public static final Lazy dividingPrimary;
    public static final Lazy styleT;
    public static final Lazy styleU;
    public static final Lazy feedbackLoading;
    public static final Lazy styleV;
    public static final Lazy feedbackSelected;
    public static final Lazy styleX;
    public static final Lazy golden4;
    public static final Lazy styleZ;
    public static final Lazy gradientWhite;
    public static final Lazy groupBgPrimary;
    public static final Lazy stylef0;
    public static final Lazy fifthToneColor;
    public static final Lazy styleo0;
    public static final Lazy lazyProvider55;
    public static final Lazy styler0;
    public static final Lazy styleP;
    public static final Lazy styleQ;
    public static final Lazy styleS;
    public static final Lazy styleW;
    public static final Lazy styleY;
    public static final Lazy stylea0;
    public static final Lazy stylec0;
    public static final Lazy stylee0;
    public static final Lazy secondToneColor;
    public static final Lazy styleh0;
    public static final Lazy stylei0;
    public static final Lazy stylej0;
    public static final Lazy stylek0;
    public static final Lazy stylel0;
    public static final Lazy stylem0;
    public static final Lazy stylen0;
    public static final Lazy stylep0;
    public static final Lazy styleq0;
    public static final Lazy alphaBlackFillUltraweak;
    public static final Lazy alphaWhiteFillStrong;
    public static final Lazy bgPrimaryElevated;
    public static final Lazy blue3;
    public static final Lazy borderSecondary;
    public static final Lazy groupBgPrimaryElevated;
    public static final Lazy groupBgSecondary;
    public static final Lazy groupBgSecondaryElevated;
    public static final Lazy opaqueFillMinweak;
    public static final Lazy orange1;
    public static final Lazy gradientWhiteElevated;
    public static final Lazy mask1;
    public static final Lazy lazyProvider59;
    public static final Lazy lazyProvider61;
    public static final Lazy lazyProvider62;
    public static final Lazy lazyProvider63;
    public static final Lazy lazyProvider64;
    public static final Lazy lazyProvider65;
    public static final Lazy lazyProvider67;
    public static final Lazy lazyProvider69;
    public static final Lazy lazyProvider70;
    public static final Lazy lazyProvider73;
    public static final Lazy lazyProvider74;
    public static final Lazy lazyProvider76;
    public static final Lazy lazyProvider77;
    public static final Lazy lazyProvider78;
    public static final Lazy lazyProvider79;
    public static final Lazy lazyProvider80;
    public static final Lazy lazyProvider89;
    public static final Lazy lazyProvider90;
    public static final Lazy lazyProvider91;
    public static final Lazy lazyProvider97;
    public static final Lazy lazyProvider98;
    public static final Lazy lazyProvider99;
    public static final Lazy lazyProvider100;
    public static final Lazy lazyProvider105;
    public static final Lazy lazyProvider106;
    public static final Lazy lazyProvider107;
    public static final Lazy lazyProvider111;
    public static final Lazy lazyProvider113;
    public static final Lazy lazyProvider114;
    public static final Lazy lazyProvider116;
    public static final Lazy lazyProvider118;
    public static final Lazy lazyProvider129;
    public static final Lazy lazyProvider130;
    public static final Lazy lazyProvider140;
    public static final Lazy lazyProvider143;
    public static final Lazy lazyProvider144;
    public static final Lazy lazyProvider145;
    public static final Lazy lazyProvider152;
    public static final Lazy lazyProvider155;
    public static final Lazy lazyProvider156;
    public static final Lazy lazyProvider157;
    public static final Lazy lazyProvider158;
    public static final Lazy lazyProvider159;
    public static final Lazy lazyProvider160;
    public static final Lazy compmarginHorizontalA;
    public static final Lazy compmarginHorizontalB;
    public static final Lazy dimenH3;
    public static final Lazy compmarginHorizontalD;
    public static final Lazy compmarginHorizontalE;
    public static final Lazy compmarginHorizontalF;
    public static final Lazy compmarginHorizontalG;
    public static final Lazy compmarginHorizontalH;
    public static final Lazy compmarginHorizontalI;
    public static final Lazy compmarginHorizontalJ;
    public static final Lazy compmarginVerticalA;
    public static final Lazy compmarginVerticalB;
    public static final Lazy compmarginVerticalC;
    public static final Lazy compmarginVerticalD;
    public static final Lazy grmarginHorizontalA;
    public static final Lazy grmarginHorizontalB;
    public static final Lazy grmarginHorizontalC;
    public static final Lazy grmarginHorizontalD;
    public static final Lazy grmarginHorizontalE;
    public static final Lazy grmarginVerticalA;
    public static final Lazy grmarginVerticalB;
    public static final Lazy dimenI3;
    public static final Lazy grmarginVerticalD;
    public static final Lazy grmarginVerticalE;
    public static final Lazy grmarginVerticalF;
    public static final Lazy grmarginVerticalG;
    public static final Lazy grmarginVerticalH;
    public static final Lazy grmarginVerticalI;
    public static final Lazy dimenu0;
    public static final Lazy dimens0;
    public static final Lazy dimenv0;
    public static final Lazy dimenJ3;
    public static final Lazy dimenw0;
    public static final Lazy diment0;
    public static final Lazy footnoteScale01;
    public static final Lazy footnoteScale02;
    public static final Lazy footnoteScale03;
    public static final Lazy footnoteScale01Number;
    public static final Lazy footnoteScale02Number;
    public static final Lazy footnoteScale03Number;
    public static final Lazy fontSizeCn1;
    public static final Lazy fontSizeCn2;
    public static final Lazy fontSizeCn2_1;
    public static final Lazy fontSizeCn3;
    public static final Lazy fontSizeCn3_1;
    public static final Lazy fontSizeCn3_2;
    public static final Lazy fontSizeCn4;
    public static final Lazy fontSizeCn4_1;
    public static final Lazy fontSizeCn4_2;
    public static final Lazy fontSizeCn5;
    public static final Lazy fontSizeCn5_1;
    public static final Lazy fontSizeCn5_2;
    public static final Lazy fontSizeCn6;
    public static final Lazy fontSizeCn6_1;
    public static final Lazy fontSizeCn6_2;
    public static final Lazy fontSizeCn7_2;
    public static final Lazy fontSizeCn8;
    public static final Lazy fontSizeNumber1;
    public static final Lazy fontSizeBtn1;
    public static final Lazy fontSizeBtn2;
    public static final Lazy primaryText26FirstToken;
    public static final Lazy primaryText26SecondToken;
    public static final Lazy primaryText26ThirdToken;
    public static final Lazy primaryText26FirstAltToken;
    public static final Lazy primaryText26SecondAltToken;
    public static final Lazy primaryText26ThirdAltToken;
    public static final Lazy primaryText30FirstToken;
    public static final Lazy primaryText30SecondToken;
    public static final Lazy primaryText30ThirdToken;
    public static final Lazy primaryText30FirstAltToken;
    public static final Lazy primaryText30SecondAltToken;
    public static final Lazy primaryText30ThirdAltToken;
    public static final Lazy primaryText34FirstToken;
    public static final Lazy primaryText34SecondToken;
    public static final Lazy primaryText34ThirdToken;
    public static final Lazy primaryText34FirstAltToken;
    public static final Lazy primaryText34SecondAltToken;
    public static final Lazy primaryText34ThirdAltToken;
    public static final Lazy secondaryText26FirstToken;
    public static final Lazy secondaryText26SecondToken;
    public static final Lazy secondaryText26ThirdToken;
    public static final Lazy secondaryText26FirstAltToken;
    public static final Lazy secondaryText26SecondAltToken;
    public static final Lazy secondaryText26ThirdAltToken;
    public static final Lazy secondaryText30FirstToken;
    public static final Lazy secondaryText30SecondToken;
    public static final Lazy secondaryText30ThirdToken;
    public static final Lazy secondaryText30FirstAltToken;
    public static final Lazy secondaryText30SecondAltToken;
    public static final Lazy secondaryText30ThirdAltToken;
    public static final Lazy secondaryText34FirstToken;
    public static final Lazy secondaryText34SecondToken;
    public static final Lazy secondaryText34ThirdToken;
    public static final Lazy secondaryText34FirstAltToken;
    public static final Lazy secondaryText34SecondAltToken;
    public static final Lazy secondaryText34ThirdAltToken;
    public static final Lazy tertiaryText22FirstToken;
    public static final Lazy tertiaryText22SecondToken;
    public static final Lazy tertiaryText22ThirdToken;
    public static final Lazy tertiaryText22FirstAltToken;
    public static final Lazy tertiaryText22SecondAltToken;
    public static final Lazy tertiaryText22ThirdAltToken;
    public static final Lazy tertiaryText24FirstToken;
    public static final Lazy tertiaryText24SecondToken;
    public static final Lazy tertiaryText24ThirdToken;
    public static final Lazy tertiaryText24FirstAltToken;
    public static final Lazy tertiaryText24SecondAltToken;
    public static final Lazy tertiaryText24ThirdAltToken;
    public static final Lazy tertiaryText30FirstToken;
    public static final Lazy tertiaryText30SecondToken;
    public static final Lazy tertiaryText30ThirdToken;
    public static final Lazy tertiaryText30FirstAltToken;
    public static final Lazy tertiaryText30SecondAltToken;
    public static final Lazy tertiaryText30ThirdAltToken;
    public static final Lazy tertiaryText34FirstToken;
    public static final Lazy tertiaryText34SecondToken;
    public static final Lazy tertiaryText34ThirdToken;
    public static final Lazy tertiaryText34FirstAltToken;
    public static final Lazy tertiaryText34SecondAltToken;
    public static final Lazy tertiaryText34ThirdAltToken;
    public static final Lazy tertiaryText38FirstToken;
    public static final Lazy tertiaryText38SecondToken;
    public static final Lazy tertiaryText38ThirdToken;
    public static final Lazy tertiaryText38FirstAltToken;
    public static final Lazy tertiaryText38SecondAltToken;
    public static final Lazy tertiaryText38ThirdAltToken;
    public static final Lazy tertiaryText42FirstToken;
    public static final Lazy tertiaryText42SecondToken;
    public static final Lazy tertiaryText42ThirdToken;
    public static final Lazy tertiaryText42FourthToken;
    public static final Lazy tertiaryText42FifthToken;
    public static final Lazy tertiaryText42SixthToken;
    public static final Lazy tertiaryText42FirstAltToken;
    public static final Lazy tertiaryText42SecondAltToken;
    public static final Lazy tertiaryText42ThirdAltToken;
    public static final Lazy tertiaryText42FourthAltToken;
    public static final Lazy tertiaryText42FifthAltToken;
    public static final Lazy tertiaryText42SixthAltToken;
    /**
     * The last of the handles. A new one needs both a declaration here and an assignment in the
     * static block, because a static final field left unassigned does not compile.
     */
    public static final Lazy baseSizeValue;

    static {
        // Every entry is created on first access, without synchronization.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        // All 239 calls share the one mode chosen above, so changing it changes every entry at
        // once. With NONE there is no lock. If two threads read the same entry before it is set,
        // the initializer can run more than once, and the threads may see different instances. Any
        // entry read off the thread that first touches it needs outside ordering.
        // Entry 1 (black 4%, white 10%) is alpha_black_fill_minweak, inferred from the entry order;
        // it keeps its number name, under which the theme getters read it as the init anchor.
        lazyProvider1 = LazyKt.lazy(lazyThreadSafetyMode, new z1_2(3));
        lazyProvider3 = LazyKt.lazy(lazyThreadSafetyMode, new ColorPairProvider(1));
        // The colour tokens stand in the order of their names (qy_ali_color_alpha_..., bg_primary,
        // bg_primary_elevated, bg_secondary, ... as AuthTypeUtils lists them): bg_primary is white
        // on black, blue_1 and blue_2 blue, golden_2 and golden_4 gold, gradient_brand the green of
        // brand_3, gradient_white white to clear. Each is named as its reader reads it (CardTheme:
        // styleR brand 3, styleT error 2, styleU/styleV feedback disabled/press, styleX golden 2,
        // styleZ the brand gradient). dividing_primary's initializer, first named j1_2, stands in
        // the tree as ProviderAction0 (tag 1 a size, as ThemeTokens2 uses it, tag 2 this colour).
        bgPrimary = LazyKt.lazy(lazyThreadSafetyMode, new wechat.debug.DefaultValueFactory(1));
        bgSecondary = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.profile.viewmodel.PendingFollowCleaner(1));
        bgSecondaryElevated = LazyKt.lazy(lazyThreadSafetyMode, new r0_2(2));
        bgTertiary = LazyKt.lazy(lazyThreadSafetyMode, new x0_2(1));
        blue1 = LazyKt.lazy(lazyThreadSafetyMode, new b1_2(2));
        blue2 = LazyKt.lazy(lazyThreadSafetyMode, new d0_2(1));
        borderPrimary = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorAlphaProvider(1));
        styleR = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorPairProvider2(1));
        dividingPrimary = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.ProviderAction0(2));
        styleT = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TextColorProvider(1));
        styleU = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ValueSupplier(1));
        feedbackLoading = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorSetSupplier(1));
        styleV = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.BorderSupplier(1));
        feedbackSelected = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.area.b_2(2));
        styleX = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.ResourceFactory(2));
        golden4 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ThemeSupplier(1));
        styleZ = LazyKt.lazy(lazyThreadSafetyMode, new MixedThemeProvider(1));
        gradientWhite = LazyKt.lazy(lazyThreadSafetyMode, new EightPixelProvider(1));
        groupBgPrimary = LazyKt.lazy(lazyThreadSafetyMode, new SixtyPixelProvider(1));
        // Inferred from the entry order, as the names above: 41 (black/white at 35%) is icon
        // tertiary, 42 (black 10%, white 15%) line primary, 53 (white 80%) text white 01 and 56
        // (#EB9400/#FFD026) yellow 2.
        stylef0 = LazyKt.lazy(lazyThreadSafetyMode, new app.topbar.ResultLambda(1));
        fifthToneColor = LazyKt.lazy(lazyThreadSafetyMode, new ConstantProvider(1));
        styleo0 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.c0(2));
        lazyProvider55 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.PageConfig2(0));
        styler0 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.f0_2(1));
        // Brand, error and gold (CardTheme brand 1/2, error 1, golden 1/3): placeholder by role: the
        // token's value is not in the tree. Green, red and gold steps of CardTheme's glo palette
        // next to brand 3, error 2 and golden 2/4, dark enough to read on bg_primary.
        styleP = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFF00AB47, 0xFF00C452));
        styleQ = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFF008A39, 0xFF52D974));
        styleS = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFCA1B4D, 0xFFF4406D));
        styleW = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFA67128, 0xFFFFE2A8));
        styleY = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFE6B673, 0xFFFAB257));
        // Orange, warning (CardTheme orange 2, warning 1/2; AuthTypeUtils orange 1): placeholder by
        // role: the token's value is not in the tree. Glo light/dark orange and yellow steps;
        // orange 2 and warning 2, text colours in FontSizeUtil, dark enough to read on white.
        stylei0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFD26200, 0xFFFF9A26));
        orange1 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFF57A00, 0xFFFF8F1F));
        stylep0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFFFBF00, 0xFFFFC71F));
        styleq0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFA67100, 0xFFFFE057));
        // Text and icons (CardTheme text primary/secondary/tertiary/quaternary, icon primary/
        // secondary, StyleTokens icon quaternary; anti = on the brand fill): placeholder by role:
        // the token's value is not in the tree. Glo black (light) and white (dark) at falling alpha,
        // as icon tertiary's 35% above; anti is white in both modes.
        stylek0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xE6000000, 0xF2FFFFFF));
        stylem0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xB3000000, 0xBFFFFFFF));
        stylen0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0x80000000, 0x80FFFFFF));
        stylel0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0x4D000000, 0x4DFFFFFF));
        stylec0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xE6000000, 0xF2FFFFFF));
        stylee0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0x99000000, 0x99FFFFFF));
        secondToneColor = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0x33000000, 0x33FFFFFF));
        stylej0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFFFFFFF, 0xFFFFFFFF));
        stylea0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFFFFFFF, 0xFFFFFFFF));
        // Backgrounds, fills, borders, blue 3, mask (AuthTypeUtils, CardTheme opaque fill weak):
        // placeholder by role: the token's value is not in the tree. Glo gray-blue steps as the bg
        // entries above use them (elevated = one step lighter in dark mode), blue 3 the step after
        // blue 2, the alpha fills and border from the black/white alpha entries above, mask black 50%.
        bgPrimaryElevated = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFFFFFFF, 0xFF0F0F0F));
        groupBgPrimaryElevated = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFF2F5FA, 0xFF0F0F0F));
        groupBgSecondary = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFFFFFFF, 0xFF151517));
        groupBgSecondaryElevated = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFFFFFFF, 0xFF1C1D1F));
        opaqueFillMinweak = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFF2F5FA, 0xFF1C1D1F));
        styleh0 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFE4E8F0, 0xFF292C33));
        alphaBlackFillUltraweak = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0x0D000000, 0x0DFFFFFF));
        alphaWhiteFillStrong = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xBFFFFFFF, 0xBFFFFFFF));
        borderSecondary = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0x0D000000, 0x1AFFFFFF));
        blue3 = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFF1F46D2, 0xFF7FA7FF));
        gradientWhiteElevated = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIGradient(new UIColor[]{new UIColor(0xFFFFFFFF, 0xFF1C1D1F), new UIColor(0x00FFFFFF, 0x001C1D1F)}, new float[]{0.0f, 1.0f}, 180));
        mask1 = LazyKt.lazy(lazyThreadSafetyMode, () -> 0x80000000);
        lazyProvider59 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.g0(1));
        lazyProvider61 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.h0(1));
        lazyProvider62 = LazyKt.lazy(lazyThreadSafetyMode, new i0_2(3));
        lazyProvider63 = LazyKt.lazy(lazyThreadSafetyMode, new k0(2));
        lazyProvider64 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.l0_2(1));
        lazyProvider65 = LazyKt.lazy(lazyThreadSafetyMode, new m0(1));
        lazyProvider67 = LazyKt.lazy(lazyThreadSafetyMode, new n0_2(2));
        lazyProvider69 = LazyKt.lazy(lazyThreadSafetyMode, new o0_2(1));
        lazyProvider70 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.FactoryProvider(1));
        lazyProvider73 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.o0_2(3));
        lazyProvider74 = LazyKt.lazy(lazyThreadSafetyMode, new p0(2));
        lazyProvider76 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.r0_2(3));
        lazyProvider77 = LazyKt.lazy(lazyThreadSafetyMode, new s0_2(2));
        lazyProvider78 = LazyKt.lazy(lazyThreadSafetyMode, new t0_2(2));
        lazyProvider79 = LazyKt.lazy(lazyThreadSafetyMode, new u0_2(3));
        lazyProvider80 = LazyKt.lazy(lazyThreadSafetyMode, new q0_2(2));
        lazyProvider89 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.u0_2(1));
        lazyProvider90 = LazyKt.lazy(lazyThreadSafetyMode, new v0_2(1));
        lazyProvider91 = LazyKt.lazy(lazyThreadSafetyMode, new y0_2(1));
        lazyProvider97 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.qyui.component.TabConfigSupplier(2));
        lazyProvider98 = LazyKt.lazy(lazyThreadSafetyMode, new player.adapter.SwitchOrConfigSupplier(1));
        lazyProvider99 = LazyKt.lazy(lazyThreadSafetyMode, new app.settings.LazySupplier(2));
        lazyProvider100 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.embedding.a1_2(2));
        lazyProvider105 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.config.ConfigSupplier(3));
        lazyProvider106 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.data.entity.MusesDefaultsSupplier(3));
        lazyProvider107 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TextSizeProvider(1));
        lazyProvider111 = LazyKt.lazy(lazyThreadSafetyMode, new j0(1));
        lazyProvider113 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.gestures.x0_2(5));
        lazyProvider114 = LazyKt.lazy(lazyThreadSafetyMode, new w0_2(1));
        lazyProvider116 = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.animation.core.t0_2(2));
        lazyProvider118 = LazyKt.lazy(lazyThreadSafetyMode, new c1_2(1));
        lazyProvider129 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ShadowColorProvider(1));
        lazyProvider130 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.test.ShareOrStyleAction(2));
        lazyProvider140 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MiscValueProvider(1));
        lazyProvider143 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ComponentSizeProvider(1));
        lazyProvider144 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.base.card.DefaultValueFactory(2));
        lazyProvider145 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.OverlayColorProvider(1));
        lazyProvider152 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.NeutralColorProvider(1));
        lazyProvider155 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DownloaderSupplier(2));
        lazyProvider156 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DomainValueSupplier(3));
        lazyProvider157 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.IconSizeProvider(1));
        lazyProvider158 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.license.ExitOrSizeAction(2));
        lazyProvider159 = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.card.FollowClearLambda(2));
        lazyProvider160 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.ThemeTokenSupplier(3));
        // The margin series, read by name in AuthTypeUtils and CardTheme (compmargin horizontal C
        // is dimenH3, grmargin vertical C is dimenI3). Each runs A = 2, B = 4, ... in steps of 2:
        // the Integers of FontLevelSupplier(2), SizeTokenSupplier(2), SpacingTokenSupplier(2),
        // CompactSizeProvider(1), MediumSizeProvider(1) and LargeSizeProvider(1). The four runs of
        // 10, 4, 5 and 9 entries are the lengths of the compmargin horizontal (A-J), compmargin
        // vertical (A-D), grmargin horizontal (A-E) and grmargin vertical (A-I) series. The 10, 12,
        // 16 and 18 steps, whose initializer classes exist nowhere, are TokenSizeProvider's.
        compmarginHorizontalA = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        compmarginHorizontalB = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        dimenH3 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        compmarginHorizontalD = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        compmarginHorizontalE = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 10));
        compmarginHorizontalF = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 12));
        compmarginHorizontalG = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MediumSizeProvider(1));
        compmarginHorizontalH = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 16));
        compmarginHorizontalI = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 18));
        compmarginHorizontalJ = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.LargeSizeProvider(1));
        // From here down, constructors already used above appear again with the same arguments,
        // for example FontLevelSupplier(2) at compmarginHorizontalA and here. Each call makes a new
        // initializer object, and each Lazy caches its own result. Reading compmarginHorizontalA
        // does not fill this entry, and this one runs its own initializer on its own first access.
        // Whether the two results end up as the same object depends on the initializer, not on
        // this registry.
        compmarginVerticalA = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        compmarginVerticalB = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        compmarginVerticalC = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        compmarginVerticalD = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        // Same four constructors, with the same arguments, as compmarginVerticalA to
        // compmarginVerticalD.
        // They sit in separate handles, so each entry is still computed and cached on its own.
        grmarginHorizontalA = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        grmarginHorizontalB = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        grmarginHorizontalC = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        grmarginHorizontalD = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        grmarginHorizontalE = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 10));
        // The FontLevelSupplier, SizeTokenSupplier, SpacingTokenSupplier and CompactSizeProvider
        // group appears once more. Callers choose among the copies only by field name.
        grmarginVerticalA = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(2));
        grmarginVerticalB = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(2));
        dimenI3 = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(2));
        grmarginVerticalD = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.CompactSizeProvider(1));
        grmarginVerticalE = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 10));
        grmarginVerticalF = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 12));
        grmarginVerticalG = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MediumSizeProvider(1));
        grmarginVerticalH = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 16));
        grmarginVerticalI = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 18));
        // Inferred from the entry order: the last run (10, 12, 14, 18, 20, 22, then 26 as the very
        // last entry) is padding default, then the icon widths Xs, S, M, L, Xl, Xxl, smallest
        // first. 10, 12 and 18 are TokenSizeProvider's, as in the margin runs.
        dimenJ3 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 10));
        dimenw0 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 12));
        dimenu0 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.MediumSizeProvider(1));
        diment0 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(1, 18));
        dimens0 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.LargeSizeProvider(1));
        dimenv0 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TextSizeCountProvider(1));
        // Footnote: the tree gives no px; Compose FontScheme's footnote is 11sp and the registry's
        // sizes are 2px per sp (body1 26px here, 13sp in TextSizes), so 22px at every level, the
        // number twin + 4px as the Alt tokens below.
        footnoteScale01 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        footnoteScale02 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        footnoteScale03 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        footnoteScale01Number = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        footnoteScale02Number = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        footnoteScale03Number = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        // Glo button sizes: btn 1 and 2 are StyleTokens' button1 (26px) and button2 (30px).
        fontSizeBtn1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        fontSizeBtn2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        // Glo cn sizes and number 1: placeholder by role: the token's value is not in the tree.
        // cn 1 to 8 take StyleTokens' types smallest first (caption1 22, caption2 24, body1 26,
        // body2 30, body3 34, h3 38, h4 42, h5 42), cn N_1/N_2 the size of cn N; number 1 is
        // body1Number (30px).
        fontSizeCn1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        fontSizeCn2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 24));
        fontSizeCn2_1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 24));
        fontSizeCn3 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        fontSizeCn3_1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        fontSizeCn3_2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        fontSizeCn4 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        fontSizeCn4_1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        fontSizeCn4_2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        fontSizeCn5 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        fontSizeCn5_1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        fontSizeCn5_2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        fontSizeCn6 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        fontSizeCn6_1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        fontSizeCn6_2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        fontSizeCn7_2 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        fontSizeCn8 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        fontSizeNumber1 = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        // StyleTokens' font tokens (getCustomFontSize<Type>Scale0N): the px in each name is its
        // type's size, the same at every scale (StyleTokens: body1 26px, caption1 22px ...), in the
        // one-size UISize form. H5 shares H4's 42 in its names (Fourth to Sixth).
        primaryText26FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        primaryText26SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        primaryText26ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        primaryText30FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        primaryText30SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        primaryText30ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        primaryText34FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        primaryText34SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        primaryText34ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        secondaryText26FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        secondaryText26SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        secondaryText26ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        secondaryText30FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        secondaryText30SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        secondaryText30ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        secondaryText34FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        secondaryText34SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        secondaryText34ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText22FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        tertiaryText22SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        tertiaryText22ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 22));
        tertiaryText24FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 24));
        tertiaryText24SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 24));
        tertiaryText24ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 24));
        tertiaryText30FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        tertiaryText30SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        tertiaryText30ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        tertiaryText34FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText34SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText34ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText38FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText38SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText38ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText42FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText42SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText42ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText42FourthToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText42FifthToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText42SixthToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        // The Alt tokens are the number-font twins (getCustomFontSize<Type>Scale0NNumber).
        // StyleTokens' number sizes are the plain ones plus 4px (body1 26px, body1Number 30px ...),
        // and so are these.
        primaryText26FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        primaryText26SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        primaryText26ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        primaryText30FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        primaryText30SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        primaryText30ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        primaryText34FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        primaryText34SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        primaryText34ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        secondaryText26FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        secondaryText26SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        secondaryText26ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 30));
        secondaryText30FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        secondaryText30SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        secondaryText30ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        secondaryText34FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        secondaryText34SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        secondaryText34ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText22FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        tertiaryText22SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        tertiaryText22ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 26));
        tertiaryText24FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 28));
        tertiaryText24SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 28));
        tertiaryText24ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 28));
        tertiaryText30FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText30SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText30ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 34));
        tertiaryText34FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText34SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText34ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 38));
        tertiaryText38FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText38SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText38ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 42));
        tertiaryText42FirstAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 46));
        tertiaryText42SecondAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 46));
        tertiaryText42ThirdAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 46));
        tertiaryText42FourthAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 46));
        tertiaryText42FifthAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 46));
        tertiaryText42SixthAltToken = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.TokenSizeProvider(0, 46));
        // The last assignment. The JVM runs this whole block once under its class-initialization
        // lock, so every field is assigned before any other thread can see the class. That lock
        // covers only the assignments, not the later first reads of each entry.
        baseSizeValue = LazyKt.lazy(lazyThreadSafetyMode, new ui.style.ColorTriadProvider(1));
    }
}
