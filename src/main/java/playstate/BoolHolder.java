/*
 * Wraps one boolean flag that is fixed at construction.
 */
package playstate;

public final class BoolHolder {
    public final boolean enabled;

    public BoolHolder(final boolean enabled) {
        this.enabled = enabled;
    }
}
