/*
 * Holds a single mutable ScreenType in a public field that starts as null.
 */
package card.row.transform;

import com.velreren.mixui.screeninfo.ScreenType;

public final class ScreenTypeHolder
{
    public ScreenType screenType;
}
