/*
 * An empty final class with no members and no behavior.
 */
package androidx.compose.foundation.gestures;

public final class GesturesStub {}
