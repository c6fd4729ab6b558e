package player.audio;

import com.norvabex.player.mctoplayer.MctoPlayerSettings;

/**
 * Adds only video width and height to the inherited settings.
 */
public final class PlayerSettingsExt extends MctoPlayerSettings {
    public int videoWidth;
    public int videoHeight;
}
