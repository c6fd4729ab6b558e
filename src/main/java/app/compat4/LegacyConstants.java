/*
 * Holds one deprecated integer constant whose value is zero.
 */
package app.compat4;

@Deprecated
public final class LegacyConstants {

    public static final int FLAG_NONE = 0;
}
