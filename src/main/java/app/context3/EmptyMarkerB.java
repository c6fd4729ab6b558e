/*
 * Declares an empty final class, with no members at all.
 */
package app.context3;

public final class EmptyMarkerB {
}
