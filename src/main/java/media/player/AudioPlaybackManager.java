package media.player;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;

import com.iqiyi.im.ui.view.message.AudioMessageViewNew;

/**
 * Plays one chat voice message at a time: the message view that started it, the file playing,
 * its MediaPlayer and the wake lock held while it plays.
 */
public final class AudioPlaybackManager implements MediaPlayer.OnCompletionListener {

    public static final class Holder {
        public static final AudioPlaybackManager INSTANCE = new AudioPlaybackManager();

        private Holder() {
        }
    }

    /** The message view playing, or null. */
    public View playingView;
    /** The file playing; null when nothing is. */
    public String currentPath;
    public MediaPlayer mediaPlayer;
    /** Held while a message plays; may be null. */
    public PowerManager.WakeLock wakeLock;

    private AudioPlaybackManager() {
    }

    /**
     * Stops and releases the player, lets the wake lock go and puts the playing view's icon back
     * to its resting state. The playing view and path stay for the caller to reset.
     */
    public void stopPlaying() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not started yet (still preparing): releasing is enough.
            }
            player.release();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (playingView instanceof AudioMessageViewNew) {
            ((AudioMessageViewNew) playingView).updateIcon();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlaying();
        currentPath = null;
        playingView = null;
    }
}
