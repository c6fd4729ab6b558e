/*
 * Turns on seamless resizing for a PiP params builder; this builder call needs API 31.
 */
package pip;

import android.app.PictureInPictureParams;

public final class PipSeamlessUtils {
    public static void setSeamlessResize(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(true);
    }
}
