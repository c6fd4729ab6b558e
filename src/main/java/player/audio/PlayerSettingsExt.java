package player.audio;

import com.norvabex.player.mctoplayer.MctoPlayerSettings;

/**
 * The big core's settings for one player: the inherited skip settings, the video size, the play
 * type (-1 marks a reusable pooled player), the extend info and the colour-blindness type (sent to
 * the core as command 2023 "color_blindness_type").
 */
public final class PlayerSettingsExt extends MctoPlayerSettings {
    public int videoWidth;
    public int videoHeight;
    public int playType;
    public String extend_info;
    public int colorBlindnessType;
}
