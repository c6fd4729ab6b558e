/*
 * Exposes one shared, statically created holder whose colorScheme starts as LightColorScheme and
 * can be swapped out.
 */
package app.theme2;

public final class ColorSchemeHolder {

    public static final ColorSchemeHolder instance;

    static {
        instance = new ColorSchemeHolder();
        // The colorScheme field is public and not final, so callers may replace the light scheme,
        // for example with a dark one.
        instance.colorScheme = new LightColorScheme();
    }

    public LightColorScheme colorScheme;

}
