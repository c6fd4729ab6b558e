package app.check;

import app.theme2.ColorSchemeHolder;
import app.theme2.DarkColorScheme;

/**
 * The marketing head of the logout dialog (LogoutPopManager.marketingInfo, filled from the scene-1
 * keys of the logout config): title, reason text, buttons and bubble, title icon/picture and
 * marketing pictures per theme, the right button's click actions and the scene it came from.
 */
public final class LogoutTopInfo {
    public String marketingBtn1;
    public String marketingBtn2;
    public String marketingBackgroundLight;
    public String marketingBackgroundDark;
    public String marketingIconLight;
    public String marketingIconDark;
    public String outloginReason;
    public String buttonRightBubble;
    public String outloginTitle;
    public String buttonLeft;
    public String buttonRight;
    public String titleIconLight;
    public String titleIconDark;
    public String titlePicLight;
    public String titlePicDark;
    public String buttonClickRight;
    public String buttonClickZcz;
    public String scene;

    /** The title picture of the current theme (dark or light), shown at the dialog's top. */
    public String getImageUrl() {
        return ColorSchemeHolder.instance.colorScheme instanceof DarkColorScheme ? titlePicDark : titlePicLight;
    }

    /** The title icon of the current theme, shown at the top of the detain (style 3) dialog. */
    public String getDetainImageUrl() {
        return ColorSchemeHolder.instance.colorScheme instanceof DarkColorScheme ? titleIconDark : titleIconLight;
    }
}
