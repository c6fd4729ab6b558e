/*
 * Gives a short 20 ms vibration through the app context, skipped when the ringer is silent.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import org.velreren.context.QyContext;

public final class VibrationUtils {
    public static void vibrate() {
        AudioManager manager = (AudioManager) QyContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate ringer mode still vibrates; only silent mode or a missing audio service stops
        // it.
        if (manager == null || manager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        Vibrator vibrator = (Vibrator) QyContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(20L);
        }
    }
}
