/*
 * Runs an optional task, then hands its outcome to an optional ResultTask through the player's
 * handler, so the callback runs on that handler's looper thread.
 */
package videoplayer;

import android.os.Handler;

import app.zaldaza.ExceptionUtils2;

public final class PlayerCallbackTask implements Runnable {
	public final VideoPlayer player;
	public final Runnable task;
	public final VideoPlayer.ResultTask callback;
	public PlayerCallbackTask(VideoPlayer player, Runnable task, VideoPlayer.ResultTask callback) {
		this.player = player;
		this.task = task;
		this.callback = callback;
	}
	@Override
	public final void run() {
		final VideoPlayer.ResultTask task = this.callback;
		final VideoPlayer player = this.player;
		Throwable taskError = null;
		final Handler handler = player.handler;

		if(this.task != null)
			try {
				this.task.run();
			}
			catch(Throwable throwable) {
				// The throwable is caught rather than rethrown, so a failing task still reaches
				// the callback below, with the throwable set as its error.
				taskError = throwable;
				ExceptionUtils2.reportThrowable(taskError);
			}

		if(this.callback != null) {
			// Passes the task's error on and posts the callback in place of any pending ones.
			task.error = taskError;
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(task, 50);
		}
	}
}
