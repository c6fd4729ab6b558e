package videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

/**
 * Implements various controls that can be performed on the video player.
 */
public interface VideoControl extends MediaController.MediaPlayerControl {

	/**
	 * Provides the view used to display the video to the user.
	 *
	 * @return The video view.
	 */
	public View getVideoView();

	/**
	 * Assign the mute state of the video player.
	 *
	 * @param mute
	 */
	public void setMute(boolean mute);

	/**
	 * Assign the path for the video.
	 *
	 * @param path
	 */
	public void setVideoPath(String path);

	/**
	 * Assign the MediaPlayer.OnPreparedListener for the video player, in the same way as the
	 * completion and error listener setters below.
	 */
	public void setOutOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	/**
	 * Assign the listener to invoke when the media file has ended playback.
	 *
	 * @param listener
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	/**
	 * Assign the listener to invoke when an error was encountered with the media.
	 *
	 * @param listener
	 */
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener);
}
