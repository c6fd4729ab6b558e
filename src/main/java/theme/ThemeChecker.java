/*
 * Night-theme check that always returns false, for any theme and resource id.
 */
package theme;

import org.velreren.context.theme.ITheme;

public final class ThemeChecker {

    public static boolean isNightTheme(ITheme theme, int resId) {
        return false;
    }

}
