package app.player;

import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerRate;

/**
 * What a player core (the big core or the system MediaPlayer) reports back to the player that
 * drives it: start, prepared, buffering, seek, size, errors, rate and audio-track switches, and
 * the core's own messages.
 */
public interface CoreEventSink {

    void onMovieStart();

    void onPrepared();

    void onBufferingUpdate(boolean isBuffering);

    void onError(PlayerError playerError);

    void onErrorV2(PlayerErrorV2 playerError);

    void onSeekComplete(long position);

    void onVideoSizeChanged(int videoType, int videoWidth, int videoHeight);

    void onEpisodeMessage(int msgType, String data);

    void onQYPlayerCallback(int msgType, String data);

    void onRateChange(boolean isChanged, PlayerRate oriRate, PlayerRate destRate);

    void onAudioTrackChange(boolean success, MctoPlayerAudioTrackLanguage lOriLang, MctoPlayerAudioTrackLanguage lDestLang);

    void onSurfaceChanged(int width, int height);
}
