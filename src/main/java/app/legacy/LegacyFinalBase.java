/*
 * Deprecated final subclass of LegacyBase that adds no members of its own.
 */
package app.legacy;

@Deprecated
public final class LegacyFinalBase extends LegacyBase {
}
