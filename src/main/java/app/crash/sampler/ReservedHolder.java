/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package app.crash.sampler;

public final class ReservedHolder {
}
