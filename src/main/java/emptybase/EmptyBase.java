/*
 * Abstract base class with no members or behavior.
 */
package emptybase;

public abstract class EmptyBase {
}
