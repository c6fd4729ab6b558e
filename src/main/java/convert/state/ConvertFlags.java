/*
 * Mutable holder for two independent flags, both false when created.
 */
package convert.state;

public final class ConvertFlags {
    public boolean enabled;
    public boolean visible;
}
