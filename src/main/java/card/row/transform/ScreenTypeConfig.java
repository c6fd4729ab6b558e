/*
 * Carries one mutable ScreenType value, read and written directly as a public field.
 */
package card.row.transform;

import com.velreren.mixui.screeninfo.ScreenType;

public final class ScreenTypeConfig
{
    public ScreenType screenType;
}
