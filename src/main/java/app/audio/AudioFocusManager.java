/*
 * Asks the system for lasting audio focus for media playback and logs whether it was granted. It
 * uses the AudioFocusRequest API on API 26 and above, and the older stream-based call below that.
 * context and focusListener must be set before requestFocus, and the listener gets every later
 * focus change. On API 26 and above the request is built once, cached in focusRequest and reused,
 * so a listener swapped in afterwards does not reach it. Any exception, including one from a null
 * context, is caught and logged instead of thrown.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import debug.DebugLog;

public final class AudioFocusManager {

    public Context context;
    public FocusChangeListener focusListener;

    public AudioFocusRequest focusRequest;


    public final void requestFocus() {
        AudioManager audioManager;
        FocusChangeListener mFocusChangeListener = this.focusListener;
        boolean success = false;
        try {
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build();
                    if (this.focusRequest == null) {
                        this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(audioAttributes)
                                .setOnAudioFocusChangeListener(mFocusChangeListener)
                                .build();
                    }

                    int result = audioManager.requestAudioFocus(this.focusRequest);
                    // Only AUDIOFOCUS_REQUEST_GRANTED counts as success; FAILED logs success =
                    // false.
                    success = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
                } else {
                    int result = audioManager.requestAudioFocus(mFocusChangeListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    success = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
                }

                // The outcome is only logged, because requestFocus returns nothing, so callers
                // cannot see it.
                DebugLog.debugFormat("{AudioFocusManager}", "request audio focus result: success = ", success);

            }
        } catch (Exception e) {
            DebugLog.errorException("{AudioFocusManager}", e);
        }
    }

}
