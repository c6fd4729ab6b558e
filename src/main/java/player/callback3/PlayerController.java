/*
 * Declares the playback control contract: preparing, starting, stopping, pausing, resuming,
 * seeking, speed, view size, position queries, sleep and movie parameters.
 */
package player.callback3;

import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import player.audio.PlayerConfig;
import player.audio.PlayerParams;

public interface PlayerController {

	void prepare(PlayerConfig config, MctoPlayerUserInfo userInfo);
	void start();
	void stop();
	void pause();
	void resume();
	void seekTo(long timeMs);
	void release();
	void setSpeed(int speed);
	/**
	 * Takes height before width.
	 */
	void setViewSize(int height, int width);

	long getDuration();
	long getCurrentPosition();
	int getBufferLength();

	void sleep();
	void setMovieParams(PlayerParams params);
}
