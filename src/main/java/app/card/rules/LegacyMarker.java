/*
 * Empty final class marked deprecated, with no members or behaviour.
 */
package app.card.rules;

@Deprecated
public final class LegacyMarker {
}
