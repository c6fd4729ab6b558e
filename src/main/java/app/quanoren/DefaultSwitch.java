/*
 * Holds one mutable enabled flag, with a shared DEFAULT instance created already switched on.
 */
package app.quanoren;

public final class DefaultSwitch {
    public static final DefaultSwitch DEFAULT;
    public boolean enabled;

    static {
        DefaultSwitch defaultSwitch = new DefaultSwitch();
        defaultSwitch.enabled = true;
        DEFAULT = defaultSwitch;
    }
}
