/*
 * Holder for one on/off flag, with no logic of its own.
 */
package player.audio;

public final class BooleanConfig {
    public boolean enabled;
}
