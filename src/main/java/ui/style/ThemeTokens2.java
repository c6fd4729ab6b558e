package ui.style;

import androidx.compose.foundation.ProviderAction0;
import androidx.compose.foundation.text.selection.DefaultConfigSupplier;
import androidx.compose.foundation.text.selection.DefaultValueSupplier;

import com.iqiyi.nadouai.home.card.FollowClearLambda;
import com.velreren.qyui.style.unit.Sizing;
import com.velreren.qyui.utils.ColorUtils2;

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
    public static final Lazy opaqueFillMiddle;
    @NotNull
    public static final Lazy opaqueFillStrong;
    @NotNull
    public static final Lazy opaqueFillUltrastrong;
    @NotNull
    public static final Lazy secondaryColorPair;
    @NotNull
    public static final Lazy uiColor;
    @NotNull
    public static final Lazy colorPair;
    @NotNull
    public static final Lazy domainValue;
    @NotNull
    public static final Lazy colorTriad;
    @NotNull
    public static final Lazy themeValue;
    @NotNull
    public static final Lazy greenGradient;
    @NotNull
    public static final Lazy shareOrStyleValue;
    @NotNull
    public static final Lazy darkGrayColor;
    @NotNull
    public static final Lazy orangeColor;
    @NotNull
    public static final Lazy cardDefaultValue;
    @NotNull
    public static final Lazy overlayColor;
    @NotNull
    public static final Lazy selectionFirstToken;
    @NotNull
    public static final Lazy neutralColor;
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
    public static final Lazy mediumSize;
    @NotNull
    public static final Lazy largeSize;
    @NotNull
    public static final Lazy foundationFirstToken;
    @NotNull
    public static final Lazy textSize;
    @NotNull
    public static final Lazy textSizeCount;
    @NotNull
    public static final Lazy secondTextSizeCount;
    @NotNull
    public static final Lazy textColor;
    @NotNull
    public static final Lazy shadowSmall;
    @NotNull
    public static final Lazy shadowMedium;
    @NotNull
    public static final Lazy shadowLarge;
    @NotNull
    public static final Lazy secondTextColor;
    @NotNull
    public static final Lazy thirdTextSizeCount;
    @NotNull
    public static final Lazy compmarginVerticalL;
    @NotNull
    public static final Lazy eightPixels;
    @NotNull
    public static final Lazy thirdTextColor;
    @NotNull
    public static final Lazy secondTextSize;
    @NotNull
    public static final Lazy compmarginVerticalT;
    @NotNull
    public static final Lazy thirdTextSize;
    @NotNull
    public static final Lazy sixtyPixels;
    @NotNull
    public static final Lazy fourthTextColor;
    @NotNull
    public static final Lazy grmarginHorizontalI;
    @NotNull
    public static final Lazy grmarginHorizontalJ;
    @NotNull
    public static final Lazy grmarginHorizontalL;
    @NotNull
    public static final Lazy grmarginHorizontalQ;
    @NotNull
    public static final Lazy compmarginHorizontalZy;
    @NotNull
    public static final Lazy compmarginVerticalZy;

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
        // The opaque fills middle, strong and ultrastrong, inferred from the entry order (alpha fill
        // middle and weak above, opaque fill white below, as AuthTypeUtils reads them). Their
        // initializers (w8_2, fu_2, gi_2) exist nowhere: placeholder by role: the token's value is
        // not in the tree. Glo gray-blue steps, stronger than opaque fill weak (#E4E8F0/#292C33).
        opaqueFillMiddle = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFCAD0DB, 0xFF45484D));
        opaqueFillStrong = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFFB3BAC7, 0xFF686B70));
        opaqueFillUltrastrong = LazyKt.lazy(lazyThreadSafetyMode, () -> new UIColor(0xFF9BA2B0, 0xFF85888F));
        secondaryColorPair = LazyKt.lazy(lazyThreadSafetyMode, new ColorPairProvider2(0));
        // The bubble colour BubbleLinearLayout reads: white 85% / #01050D at 60%, the same
        // translucent dark as the bubble's own static default (0x9901050D).
        uiColor = LazyKt.lazy(lazyThreadSafetyMode, new androidx.window.area.b_2(1));
        // The constructor argument picks the branch of the provider's switch. ColorPairProvider(0)
        // yields the UIColor, while other values would yield a different colour or
        // ShadowTokens.INSTANCE.
        colorPair = LazyKt.lazy(lazyThreadSafetyMode, new ColorPairProvider(0));
        domainValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.muses.corefile.domain.DomainValueSupplier(2));
        colorTriad = LazyKt.lazy(lazyThreadSafetyMode, new ColorTriadProvider(0));
        themeValue = LazyKt.lazy(lazyThreadSafetyMode, new ThemeSupplier(0));
        // HomeCacheDirProvider(0) returns the three-stop gradient. Only other variants create the
        // cache directory, so reading this field touches no files.
        greenGradient = LazyKt.lazy(lazyThreadSafetyMode, new HomeCacheDirProvider(0));
        shareOrStyleValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.home.test.ShareOrStyleAction(1));
        // MiscValueProvider(0) yields a UIColor. Variant 2 would only log and return Unit, so the
        // argument must stay 0.
        darkGrayColor = LazyKt.lazy(lazyThreadSafetyMode, new MiscValueProvider(0));
        // ComponentSizeProvider(0) yields a UIColor. Any other argument would yield a UISize
        // instead.
        orangeColor = LazyKt.lazy(lazyThreadSafetyMode, new ComponentSizeProvider(0));
        cardDefaultValue = LazyKt.lazy(lazyThreadSafetyMode, new com.iqiyi.nadouai.base.card.DefaultValueFactory(1));
        // OverlayColorProvider(0) is the UIColor branch, not the UISize one.
        overlayColor = LazyKt.lazy(lazyThreadSafetyMode, new OverlayColorProvider(0));
        selectionFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new DefaultValueSupplier(2));
        // NeutralColorProvider(0) yields a UIColor whose three colours are one value.
        neutralColor = LazyKt.lazy(lazyThreadSafetyMode, new NeutralColorProvider(0));
        selectionSecondToken = LazyKt.lazy(lazyThreadSafetyMode, new DefaultConfigSupplier(4));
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
        mediumSize = LazyKt.lazy(lazyThreadSafetyMode, new MediumSizeProvider(0));
        largeSize = LazyKt.lazy(lazyThreadSafetyMode, new LargeSizeProvider(0));
        foundationFirstToken = LazyKt.lazy(lazyThreadSafetyMode, new ProviderAction0(1));
        textSize = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeProvider(0));
        textSizeCount = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeCountProvider(0));
        // Each field owns its own Lazy, so TextSizeCountProvider(0) runs once for textSizeCount
        // and again here. The two results are computed separately.
        secondTextSizeCount = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeCountProvider(0));
        textColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        // The three shadows StyleTokens reads as glo shadow 1 to 3, in a row: 2px, then 20px last.
        shadowSmall = LazyKt.lazy(lazyThreadSafetyMode, new BorderSupplier(0));
        // placeholder by role: the token's value is not in the tree. Black, as both neighbours; size
        // and alpha the mean of theirs (2px at 0.3, 20px at 0.2).
        shadowMedium = LazyKt.lazy(lazyThreadSafetyMode, () -> new UiShadow(Sizing.Companion.obtain("11px").getSize(), ColorUtils2.withAlpha(0.25f, -16777216)));
        shadowLarge = LazyKt.lazy(lazyThreadSafetyMode, new app.statistics2.ResourceFactory(1));
        secondTextColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        thirdTextSizeCount = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeCountProvider(0));
        // MixedThemeProvider(0) returns "4px". Any other argument would return a gradient or a
        // font level. The two 4px entries are read as compmargin vertical L and T (inferred: the
        // only unread String entries in that series' 0.5px to 11.5px range).
        compmarginVerticalL = LazyKt.lazy(lazyThreadSafetyMode, new MixedThemeProvider(0));
        // EightPixelProvider(0) returns "8px".
        eightPixels = LazyKt.lazy(lazyThreadSafetyMode, new EightPixelProvider(0));
        thirdTextColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        secondTextSize = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeProvider(0));
        // A second Lazy over the same provider. It also yields "4px", computed independently of
        // compmarginVerticalL.
        compmarginVerticalT = LazyKt.lazy(lazyThreadSafetyMode, new MixedThemeProvider(0));
        thirdTextSize = LazyKt.lazy(lazyThreadSafetyMode, new TextSizeProvider(0));
        // SixtyPixelProvider(0) returns "60px". Every other argument returns a UIColor.
        sixtyPixels = LazyKt.lazy(lazyThreadSafetyMode, new SixtyPixelProvider(0));
        fourthTextColor = LazyKt.lazy(lazyThreadSafetyMode, new TextColorProvider(0));
        // Grmargin horizontal I, J, L and Q, inferred from the series: LazyRegistry's grmargin
        // horizontal A to E run 2px, 4px, ... 10px, two px per letter.
        grmarginHorizontalI = LazyKt.lazy(lazyThreadSafetyMode, () -> "18px");
        grmarginHorizontalJ = LazyKt.lazy(lazyThreadSafetyMode, () -> "20px");
        grmarginHorizontalL = LazyKt.lazy(lazyThreadSafetyMode, () -> "24px");
        grmarginHorizontalQ = LazyKt.lazy(lazyThreadSafetyMode, () -> "34px");
        // The "zy" margins have no letter index: placeholder by role: the token's value is not in
        // the tree. Each takes its series' largest existing value (compmargin horizontal J 20px,
        // compmargin vertical Y 11.5px).
        compmarginHorizontalZy = LazyKt.lazy(lazyThreadSafetyMode, () -> "20px");
        compmarginVerticalZy = LazyKt.lazy(lazyThreadSafetyMode, () -> "11.5px");
    }
}
