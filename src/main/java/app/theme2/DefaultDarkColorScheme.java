/*
 * Adds nothing to DarkColorScheme; it exists as a final, separately named type with the same
 * palette.
 */
package app.theme2;

public final class DefaultDarkColorScheme extends DarkColorScheme {
}
