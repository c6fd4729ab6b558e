/*
 * Declares a final ModelContext implementation with no members of its own.
 */
package defaults;

public final class DefaultImpl implements ModelContext {
}
