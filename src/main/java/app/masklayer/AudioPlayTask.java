/*
 * Runnable posted by AudioDrameLioLayer.show. It builds a MediaPlayer for the tip clip, stores it
 * on the host so hide can release it, starts playback and then sends the audio pingback.
 */
package app.masklayer;

import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioPlayTask implements Runnable {

    public final AudioDrameLioLayer host;
    public final String url;
    public final boolean isShortVideo;

    public AudioPlayTask(AudioDrameLioLayer host, String url, boolean isShortVideo) {
        this.host = host;
        this.url = url;
        this.isShortVideo = isShortVideo;
    }

    @Override
    public void run() {
        try {
            // prepare blocks until the stream is ready, which is why this runs on a job thread. An
            // I/O or state failure stops before the pingback, so no pingback is sent for a clip
            // that never started.
            host.audioPlayer = new MediaPlayer();
            host.audioPlayer.setDataSource(this.url);
            host.audioPlayer.prepare();
            host.audioPlayer.start();
            AudioDrameLioLayer.sendAudioPingback(host, isShortVideo);
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
