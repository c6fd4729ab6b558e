/*
 * Defines the default light palette as public colour strings, mostly in the #AARRGGBB form.
 * DarkColorScheme extends it and reassigns fields in its constructor. Since fields are public and
 * mutable, any holder of an instance can change a colour.
 */
package app.theme2;

public class LightColorScheme {
    /**
     * The field initialisers run before this empty body, and so also before a subclass constructor
     * overrides them.
     */
    public LightColorScheme() {
    }

    public String pureWhite = "#FFFFFFFF";
    public String backgroundWhite = "#FFFFFFFF";
    public String pageBackground = "#FFF2F5FA";
    public String accentGreen = "#FF00BF30";
    public String blueGreen = "#FF2BD957";
    public String blueAccent = "#FF33CCFF";
    /**
     * tealGreen and greenLight use the six-digit form without an alpha part, unlike most fields.
     */
    public String tealGreen = "#16e09d";
    public String greenLight = "#16e05a";

    /**
     * The text colours are black at alpha F2, 99 and 66, which gives three levels of emphasis.
     */
    public String textPrimary = "#F2000000";
    public String textSecondary = "#99000000";
    public String textTertiary = "#66000000";
    public String whiteText = "#FFFFFFFF";
    public String textOnLight = "#F2000000";
    public String textDarkAlt = "#F2000000";
    public String textDarkBorder = "#F2000000";

    public String greenPrimary = "#FF00BF30";
    public String greenBright = "#FF00B32D";
    public String greenSuccess = "#FF00D157";
    public String greenVivid = "#FF00E138";
    public String greenAccent = "#FF00BF30";
    public String greenStrong = "#FF00BF30";
    public String greenButton = "#FF00BF30";
    public String greenIndicator = "#FF00BF30";
    public String greenHighlight = "#FF00BF30";

    public String greenTint = "#4D00CC44";
    public String greenTintAlt = "#4D00CC44";
    public String greenTintBorder = "#4D00CC44";
    public String greenTintFocus = "#4D00CC44";
    /**
     * Unlike the other greenTint fields, this one is fully opaque.
     */
    public String greenTintHover = "#FF00BF30";
    public String greenTintPressed = "#4D00CC44";
    public String greenSelected = "#FF00BF30";
    public String greenOverlay = "#6600B32D";
    public String greenDeep = "#FF00B32D";
    public String greenSurface = "#FF00B32D";
    public String greenVividTint = "#6600E138";

    public String redAccent = "#FFF42C5E";
    public String redAccentAlt = "#FFF42C5E";
    public String blueBright = "#FF32CCFF";
    public String blueTint = "#6632CCFF";
    public String blueHighlight = "#FF00BBFF";

    public String whiteSurface = "#FFFFFFFF";
    public String whiteHint = "#FFFFFFFF";
    public String whiteIcon = "#FFFFFFFF";
    public String whiteTab = "#FFFFFFFF";
    public String whiteTabAlt = "#FFFFFFFF";
    public String whiteBorder = "#FFFFFFFF";
    public String whiteOverlay = "#FFFFFFFF";
    public String whiteTitle = "#FFFFFFFF";
    /** Text of a disabled white-text button: white at 0x80, as PB.java writes for its other buttons. */
    public String whiteDisabled = "#80FFFFFF";

    /**
     * All five shadow fields share a faint black, "#1A000000".
     */
    public String shadowLight = "#1A000000";
    public String shadowLightAlt = "#1A000000";
    public String shadowLightTwo = "#1A000000";
    public String shadowLightThree = "#1A000000";
    public String shadowLightFour = "#1A000000";

    public String iconSecondary = "#99000000";
    public String textDarkStrong = "#F2000000";
    public String textDarkSoft = "#F2000000";
    public String textDarkOverlay = "#F2000000";
    public String textMuted = "#99000000";
    public String blackOverlay = "#4D000000";
    /**
     * dividerGray and grayDark are also written without alpha.
     */
    public String dividerGray = "#e6e6e6";
    public String surfaceLight = "#FFF2F5FA";
    public String whiteFaint = "#FFF5F8FC";
    public String grayDark = "#F7F7F7";
    /**
     * overlayDark is the same near-opaque black as textPrimary.
     */
    public String overlayDark = "#F2000000";

    public String accentGreenAlt = "#FF00B32D";
    public String surfaceLightAlt = "#FFF2F5FA";
    /**
     * surfaceLight, surfaceLightAlt and surfaceLightTwo equal pageBackground in this palette.
     */
    public String surfaceLightTwo = "#FFF2F5FA";
}
