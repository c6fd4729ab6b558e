/*
 * Sets a PiP params builder to enter automatically only while the player is playing; this builder
 * call needs API 31.
 */
package pip;

import android.app.PictureInPictureParams;

public final class PipAutoEnterUtils {
    public static void setAutoEnter(PictureInPictureParams.Builder builder, boolean isPlayerPlaying) {
        builder.setAutoEnterEnabled(isPlayerPlaying);
    }
}
