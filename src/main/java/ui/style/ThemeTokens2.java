package ui.style;

import androidx.compose.foundation.j1_2;
import androidx.compose.foundation.text.selection.m0;
import androidx.compose.foundation.text.y3_2;
import androidx.compose.foundation.text.z3_2;
import androidx.compose.foundation.w1_2;
import androidx.compose.material.h3_2;
import androidx.compose.material.i3_2;
import androidx.compose.material.ja_2;
import androidx.compose.material.n9_2;
import androidx.compose.material.w8_2;
import androidx.compose.material.y8_2;
import androidx.compose.material3.eu_2;
import androidx.compose.material3.fu_2;
import androidx.compose.material3.gi_2;
import androidx.compose.material3.i6_2;
import androidx.compose.material3.jn_2;
import androidx.compose.material3.jt_2;
import androidx.compose.material3.kc_2;
import androidx.compose.material3.kt_2;
import androidx.compose.material3.lt_2;
import androidx.compose.material3.md_2;
import androidx.compose.material3.mt_2;
import androidx.compose.material3.n1_2;
import androidx.compose.material3.rt_2;
import androidx.compose.material3.s0_2;
import androidx.compose.material3.t0_2;
import androidx.compose.material3.vd_2;
import androidx.compose.material3.xn_2;
import androidx.compose.material3.yb_2;

import com.iqiyi.nadouai.home.card.FollowClearLambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

/**
 * Holds shared theme values as static Lazy fields. Loading the class runs only the static block,
 * which wraps each provider without calling it. A provider's invoke runs on the first getValue of
 * its field, and the result is cached from then on. Fields are raw Lazy, so callers cast to the
 * type the provider returns.
 */
public final class ThemeTokens2 {
    @NotNull
    public static final Lazy shadowColor;
    @NotNull
    public static final Lazy alphaColor;
    @NotNull
    public static final Lazy materialFirstToken;
    @NotNull
    public static final Lazy material3FirstToken;
    @NotNull
    public static final Lazy material3SecondToken;
    @NotNull
    public static final Lazy secondaryColorPair;
    @NotNull
    public static final Lazy windowAreaToken;
    @NotNull
    public static final Lazy colorPair;
    @NotNull
    public static final Lazy coilFirstToken;
    @NotNull
    public static final Lazy coilSecondToken;
    @NotNull
    public static final Lazy material3ThirdToken;
    @NotNull
    public static final Lazy material3FourthToken;
    @NotNull
    public static final Lazy domainValue;
    @NotNull
    public static final Lazy materialSecondToken;
    @NotNull
    public static final Lazy colorTriad;
    @NotNull
    public static final Lazy themeValue;
    @NotNull
    public static final Lazy material3InternalToken;
    @NotNull
    public static final Lazy material3FifthToken;
    @NotNull
    public static final Lazy greenGradient;
    @NotNull
    public static final Lazy shareOrStyleValue;
    @NotNull
    public static final Lazy rippleToken;
    @NotNull
    public static final Lazy material3SixthToken;
    @NotNull
    public static final Lazy material3SeventhToken;
    @NotNull
    public static final Lazy material3EighthToken;
    @NotNull
    public static final Lazy material3NinthToken;
    @NotNull
    public static final Lazy lifecycleToken;
    @NotNull
    public static final Lazy material3TenthToken;
    @NotNull
    public static final Lazy material3EleventhToken;
    @NotNull
    public static final Lazy uiValue;
    @NotNull
    public static final Lazy darkGrayColor;
    @NotNull
    public static final Lazy materialThirdToken;
    @NotNull
    public static final Lazy material3TwelfthToken;
    @NotNull
    public static final Lazy orangeColor;
    @NotNull
    public static final Lazy cardDefaultValue;
    @NotNull
    public static final Lazy overlayColor;
    @NotNull
    public static final Lazy selectionFirstToken;
    @NotNull
    public static final Lazy material3ThirteenthToken;
    @NotNull
    public static final Lazy material3FourteenthToken;
    @NotNull
    public static final Lazy lazyLayoutToken;
    @NotNull
    public static final Lazy material3FifteenthToken;
    @NotNull
    public static final Lazy materialFourthToken;
    @NotNull
    public static final Lazy neutralColor;
    @NotNull
    public static final Lazy material3SixteenthToken;
    @NotNull
    public static final Lazy selectionSecondToken;
    @NotNull
    public static final Lazy configValue;
    @NotNull
    public static final Lazy downloaderValue;
    @NotNull
    public static final Lazy iconSize;
    @NotNull
    public static final Lazy exitOrSizeValue;
    @NotNull
    public static final Lazy followClearValue;
    @NotNull
    public static final Lazy themeTokenValue;
    @NotNull
    public static final Lazy fontLevelValue;
    @NotNull
    public static final Lazy sizeTokenValue;
    @NotNull
    public static final Lazy spacingTokenValue;
    @NotNull
    public static final Lazy musesDefaultsValue;
    @NotNull
    public static final Lazy compactSize;
    @NotNull
    public static final Lazy materialFifthToken;
    @NotNull
    public static final Lazy mediumSize;
    @NotNull
    public static final Lazy material3SeventeenthToken;
    @NotNull
    public static final Lazy material3EighteenthToken;
    @NotNull
    public static final Lazy largeSize;
    @NotNull
    public static final Lazy foundationFirstToken;
    @NotNull
    public static final Lazy materialSixthToken;
    @NotNull
    public static final Lazy textSize;
    @NotNull
    public static final Lazy textSizeCount;
    @NotNull
    public static final Lazy secondTextSizeCount;
    @NotNull
    public static final Lazy textColor;
    @NotNull
    public static final Lazy statisticsDefaults;
    @NotNull
    public static final Lazy dimension;
    @NotNull
    public static final Lazy palette;
    @NotNull
    public static final Lazy border;
    @NotNull
    public static final Lazy foundationSecondToken;
    @NotNull
    public static final Lazy resource;
    @NotNull
    public static final Lazy statisticsToken;
    @NotNull
    public static final Lazy secondTextColor;
    @NotNull
    public static final Lazy material3SharedToken;
    @NotNull
    public static final Lazy thirdTextSizeCount;
    @NotNull
    public static final Lazy secondMaterial3SharedToken;
    @NotNull
    public static final Lazy fourPixels;
    @NotNull
    public static final Lazy eightPixels;
    @NotNull
    public static final Lazy secondStatisticsToken;
    @NotNull
    public static final Lazy thirdTextColor;
    @NotNull
    public static final Lazy thirdMaterial3SharedToken;
    @NotNull
    public static final Lazy secondTextSize;
    @NotNull
    public static final Lazy material3NineteenthToken;
    @NotNull
    public static final Lazy secondFourPixels;
    @NotNull
    public static final Lazy thirdTextSize;
    @NotNull
    public static final Lazy sixtyPixels;
    @NotNull
    public static final Lazy textFirstToken;
    @NotNull
    public static final Lazy secondDimension;
    @NotNull
    public static final Lazy textSecondToken;
    @NotNull
    public static final Lazy coilSharedToken;
    @NotNull
    public static final Lazy secondCoilSharedToken;
    @NotNull
    public static final Lazy fourthMaterial3SharedToken;
    @NotNull
    public static final Lazy fourthTextColor;
    @NotNull
    public static final Lazy thirdStatisticsToken;

    static {
        // NONE skips all locking. Behaviour is undefined if two threads make the first getValue on
        // the same field at once, so each field must first be read from a single thread.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        // MixedThemeProvider, EightPixelProvider and SixtyPixelProvider read this field in variant
        // 0 only to force class loading. The static block has finished by the time any getValue
        // runs, so their read never sees a null field and the order of assignments here does not
        // matter to them.
        shadowColor = LazyKt.lazy(lazyThreadSafetyMode, new ShadowColorProvider(0));
        // Variant 0 applies alpha 0.04 to the same two colours that shadowColor uses with 0.08.
        alphaColor = LazyKt.lazy(lazyThreadSafetyMode, new ColorAlphaProvider(0));
        materialFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new w8_2(1));
        material3FirstToken = LazyKt.lazy(lazyThreadSafetyMode, new fu_2(2));
        material3SecondToken = LazyKt.lazy(lazyThreadSafetyMode, new gi_2(3));
        secondaryColorPair = LazyKt.lazy(lazyThreadSafetyMode, new ColorPairProvider2(0));
        windowAreaToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.area.b_2(1));
        // The constructor argument picks the branch of the provider's switch. ColorPairProvider(0)
        // yields the UIColor, while other values would yield a different colour or
        // ShadowTokens.Instance.
        colorPair = LazyKt.lazy(lazyThreadSafetyMode, new ColorPairProvider(0));
        coilFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new coil3.k_2(1));
        coilSecondToken = LazyKt.lazy(lazyThreadSafetyMode, new coil3.q_2(1));
        material3ThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new rt_2(1));
        material3FourthToken = LazyKt.lazy(lazyThreadSafetyMode, new xn_2(2));
        domainValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DomainValueSupplier(2));
        materialSecondToken = LazyKt.lazy(lazyThreadSafetyMode, new h3_2(1));
        colorTriad = LazyKt.lazy(lazyThreadSafetyMode, new ColorTriadProvider(0));
        themeValue = LazyKt.lazy(lazyThreadSafetyMode, new ThemeSupplier(0));
        material3InternalToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.internal.b_2(1));
        material3FifthToken = LazyKt.lazy(lazyThreadSafetyMode, new vd_2(1));
        // HomeCacheDirProvider(0) returns the three-stop gradient. Only other variants create the
        // cache directory, so reading this field touches no files.
        greenGradient = LazyKt.lazy(lazyThreadSafetyMode, new HomeCacheDirProvider(0));
        shareOrStyleValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.test.ShareOrStyleAction(1));
        rippleToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material.ripple.d_2(1));
        material3SixthToken = LazyKt.lazy(lazyThreadSafetyMode, new jt_2(1));
        material3SeventhToken = LazyKt.lazy(lazyThreadSafetyMode, new kt_2(1));
        material3EighthToken = LazyKt.lazy(lazyThreadSafetyMode, new lt_2(2));
        material3NinthToken = LazyKt.lazy(lazyThreadSafetyMode, new mt_2(1));
        lifecycleToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.lifecycle.compose.u(1));
        material3TenthToken = LazyKt.lazy(lazyThreadSafetyMode, new jn_2(3));
        material3EleventhToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.f_2(1));
        uiValue = LazyKt.lazy(lazyThreadSafetyMode, new UiValueFactory(0));
        // MiscValueProvider(0) yields a UIColor. Variant 2 would only log and return Unit, so the
        // argument must stay 0.
        darkGrayColor = LazyKt.lazy(lazyThreadSafetyMode, new MiscValueProvider(0));
        materialThirdToken = LazyKt.lazy(lazyThreadSafetyMode, new y8_2(2));
        material3TwelfthToken = LazyKt.lazy(lazyThreadSafetyMode, new yb_2(1));
        // ComponentSizeProvider(0) yields a UIColor. Any other argument would yield a UISize
        // instead.
        orangeColor = LazyKt.lazy(lazyThreadSafetyMode, new ComponentSizeProvider(0));
        cardDefaultValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.base.card.DefaultValueFactory(1));
        // OverlayColorProvider(0) is the UIColor branch, not the UISize one.
        overlayColor = LazyKt.lazy(lazyThreadSafetyMode, new OverlayColorProvider(0));
        selectionFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.text.selection.c0(2));
        material3ThirteenthToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.material3.y(1));
        material3FourteenthToken = LazyKt.lazy(lazyThreadSafetyMode, new i6_2(1));
        lazyLayoutToken = LazyKt.lazy(lazyThreadSafetyMode, new androidx.compose.foundation.lazy.layout.j_2(1));
        material3FifteenthToken = LazyKt.lazy(lazyThreadSafetyMode, new eu_2(2));
        materialFourthToken = LazyKt.lazy(lazyThreadSafetyMode, new n9_2(3));
        // NeutralColorProvider(0) yields a UIColor whose three colours are one value.
        neutralColor = LazyKt.lazy(lazyThreadSafetyMode, new NeutralColorProvider(0));
        material3SixteenthToken = LazyKt.lazy(lazyThreadSafetyMode, new kc_2(2));
        selectionSecondToken = LazyKt.lazy(lazyThreadSafetyMode, new m0(4));
        configValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.config.ConfigSupplier(2));
        downloaderValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DownloaderSupplier(1));
        // IconSizeProvider(0) yields the 26px UISize. Other arguments give the larger five-value
        // size.
        iconSize = LazyKt.lazy(lazyThreadSafetyMode, new IconSizeProvider(0));
        exitOrSizeValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.license.ExitOrSizeAction(1));
        followClearValue = LazyKt.lazy(lazyThreadSafetyMode, new FollowClearLambda(1));
        themeTokenValue = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.ThemeTokenSupplier(2));
        fontLevelValue = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.FontLevelSupplier(1));
        sizeTokenValue = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SizeTokenSupplier(1));
        spacingTokenValue = LazyKt.lazy(lazyThreadSafetyMode, new com.velreren.video.qyui.SpacingTokenSupplier(1));
        musesDefaultsValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.data.entity.MusesDefaultsSupplier(2));
        compactSize = LazyKt.lazy(lazyThreadSafetyMode, new CompactSizeProvider(0));
        materialFifthToken = LazyKt.lazy(lazyThreadSafetyMode, new i3_2(1));
        mediumSize = LazyKt.lazy(lazyThreadSafetyMode, new MediumSizeProvider(0));
        material3SeventeenthToken = LazyKt.lazy(lazyThreadSafetyMode, new s0_2(1));
        material3EighteenthToken = LazyKt.lazy(lazyThreadSafetyMode, new t0_2(3));
        largeSize = LazyKt.lazy(lazyThreadSafetyMode, new LargeSizeProvider(0));
        foundationFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new j1_2(1));
        materialSixthToken = LazyKt.lazy(lazyThreadSafetyMode, new ja_2(1));
        textSize = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeProvider(0));
        textSizeCount = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeCountProvider(0));
        // Each field owns its own Lazy, so TextSizeCountProvider(0) runs once for textSizeCount
        // and again here. The two results are computed separately.
        secondTextSizeCount = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeCountProvider(0));
        textColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        statisticsDefaults = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.DefaultsSupplier(1));
        dimension = LazyKt.lazy(lazyThreadSafetyMode, new DimensionProvider(0));
        palette = LazyKt.lazy(lazyThreadSafetyMode, new PaletteProvider(0));
        border = LazyKt.lazy(lazyThreadSafetyMode, new BorderSupplier(0));
        foundationSecondToken = LazyKt.lazy(lazyThreadSafetyMode, new w1_2(2));
        resource = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.ResourceFactory(1));
        statisticsToken = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.TokenSupplier(1));
        secondTextColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        material3SharedToken = LazyKt.lazy(lazyThreadSafetyMode, new md_2(1));
        thirdTextSizeCount = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeCountProvider(0));
        secondMaterial3SharedToken = LazyKt.lazy(lazyThreadSafetyMode, new md_2(1));
        // MixedThemeProvider(0) returns "4px". Any other argument would return a gradient or a
        // font level.
        fourPixels = LazyKt.lazy(lazyThreadSafetyMode, new MixedThemeProvider(0));
        // EightPixelProvider(0) returns "8px".
        eightPixels = LazyKt.lazy(lazyThreadSafetyMode, new EightPixelProvider(0));
        secondStatisticsToken = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.TokenSupplier(1));
        thirdTextColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        thirdMaterial3SharedToken = LazyKt.lazy(lazyThreadSafetyMode, new md_2(1));
        secondTextSize = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeProvider(0));
        material3NineteenthToken = LazyKt.lazy(lazyThreadSafetyMode, new n1_2(1));
        // A second Lazy over the same provider. It also yields "4px", computed independently of
        // fourPixels.
        secondFourPixels = LazyKt.lazy(lazyThreadSafetyMode, new MixedThemeProvider(0));
        thirdTextSize = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeProvider(0));
        // SixtyPixelProvider(0) returns "60px". Every other argument returns a UIColor.
        sixtyPixels = LazyKt.lazy(lazyThreadSafetyMode, new SixtyPixelProvider(0));
        textFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new y3_2(1));
        secondDimension = LazyKt.lazy(lazyThreadSafetyMode, new DimensionProvider(0));
        textSecondToken = LazyKt.lazy(lazyThreadSafetyMode, new z3_2(1));
        coilSharedToken = LazyKt.lazy(lazyThreadSafetyMode, new coil3.p_2(1));
        secondCoilSharedToken = LazyKt.lazy(lazyThreadSafetyMode, new coil3.p_2(1));
        fourthMaterial3SharedToken = LazyKt.lazy(lazyThreadSafetyMode, new md_2(1));
        fourthTextColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        thirdStatisticsToken = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.TokenSupplier(1));
    }
}
