/*
 * Supplies a dark palette by overwriting the light defaults in its constructor. Fields it does not
 * touch keep their light values. For example, whiteDisabled stays "#80FFFFFF". Many fields are
 * copied from one another, so those groups share a single colour.
 */
package app.theme2;

public class DarkColorScheme extends LightColorScheme {
    public DarkColorScheme() {

        //区域背景
        pureWhite = "#FF151517";
        // Copies happen at construction, so setting pureWhite later does not change
        // backgroundWhite.
        backgroundWhite = pureWhite;
        dividerGray = "#0FFFFFFF";
        whiteSurface = "#F2FFFFFF";
        shadowLight = "#26FFFFFF";
        // All five shadow fields share the light-on-dark "#26FFFFFF".
        shadowLightAlt = shadowLight;
        shadowLightTwo = shadowLight;
        shadowLightThree = shadowLight;
        shadowLightFour = shadowLight;

        pageBackground = "#FF000000";
        surfaceLight = "#FF1E2126";
        surfaceLightAlt = "#FF1E2126";
        surfaceLightTwo = "#FF1C1D1F";
        blackOverlay = "#4DFFFFFF";
        whiteFaint = "#14FFFFFF";

        greenTint = "#4D0CCC4C";
        greenTintBorder = greenTint;
        greenTintAlt = greenTint;
        greenTintHover = greenTint;
        greenTintPressed = greenTint;
        greenTintFocus = greenTint;

        overlayDark = "#A8FFFFFF";
        greenHighlight = "#FF1BC245";
        grayDark = "#3F4654";

        //文字
        textPrimary = "#F2FFFFFF";
        textSecondary = "#99FFFFFF";
        textTertiary = "#66FFFFFF";
        // Six dark-text fields all become textPrimary, while textMuted and iconSecondary take
        // textSecondary.
        textOnLight = textPrimary;
        textDarkAlt = textPrimary;
        textDarkBorder = textPrimary;
        textDarkOverlay = textPrimary;
        textDarkStrong = textPrimary;
        textDarkSoft = textPrimary;
        textMuted = textSecondary;
        iconSecondary = textSecondary;

        whiteTab = "#FA3B485C";
        whiteIcon = "#F2FFFFFF";
        whiteHint = "#F2FFFFFF";
        // whiteText and whiteTabAlt both follow whiteTab ("#FA3B485C"), not white.
        whiteText = whiteTab;
        whiteBorder = "#F2FFFFFF";
        whiteTabAlt = whiteText;
        // whiteOverlay and whiteTitle match the pureWhite background "#FF151517".
        whiteOverlay = "#FF151517";

        greenSelected = "#FF1BC245";
        whiteTitle = "#FF151517";

        blueAccent = "#FF10A9DC";
        blueGreen = "#FF19A63E";
        accentGreen = "#FF1BC245";
        greenPrimary = "#FF1BC245";
        greenButton = "#FF1BC245";
        greenIndicator = "#FF1BC245";
        greenBright = "#FF19A63E";
        greenVivid = "#FF13BF3E";
        greenAccent = "#FF1BC245";
        greenDeep = "#FF19A63E";
        greenStrong = "#FF1BC245";
        accentGreenAlt = "#FF19A63E";
        tealGreen = "#08CC7E";

        blueBright = "#FF149ECC";
        blueTint = "#66149ECC";
        greenSurface = "#FF19A63E";
        greenVividTint = "#6613BF3E";
        greenLight = "#FF1BC245";
        greenOverlay = "#6619A63E";
        redAccent = "#FFE64970";
        redAccentAlt = "#FFE64970";
        blueHighlight = "#FF00A8E6";
        greenSuccess = "#FF00B84D";
    }
}
