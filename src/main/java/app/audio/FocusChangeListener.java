/*
 * Logs each audio focus change it is told about and changes no playback state. The five focus
 * constants it knows are logged by name; any other value is logged as its decimal number.
 */
package app.audio;

import android.media.AudioManager;

import debug.DebugLog;

public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {


    @Override
    public final void onAudioFocusChange(int focusChange) {
        {
            String str;
            switch(focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS: {
                    str = "AUDIOFOCUS_LOSS";
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN: {
                    str = "AUDIOFOCUS_GAIN";
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                    str = "AUDIOFOCUS_GAIN_TRANSIENT";
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    str = "AUDIOFOCUS_LOSS_TRANSIENT";
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:{
                    str = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                    break;
                }
                // Codes without a case land here, e.g. AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE (4)
                // logs as "4".
                default:
                    str = "" + focusChange;
                    break;
            }
            // It uses the same tag as AudioFocusManager, so both classes' log lines can be
            // filtered together.
            DebugLog.infoArgs("{AudioFocusManager}", "onAudioFocusChange; focusChange = ", str);
        }
    }
}
