/*
 * Carries one decoded buffer from the core callback to the player. When run, it copies its
 * arguments into a FrameBuffer and posts it as message 30 to the player's handler. It skips the
 * post if the target is gone, the callback is released or there is no core.
 */
package player.callback3;

import app.player.CoreEventSink;
import app.player.QYMediaPlayer;
import app.player.PlayerCoreCallbackImpl;
import player.audio.FrameBuffer;

public final class RawFrameTask implements Runnable {
	public final CoreCallback listener;
	public final int requestId;
	/**
	 * The array is stored and handed on by reference, not copied.
	 */
	public final byte[] data;
	public final int width;
	public final int height;
	public final int stride;
	public final int format;
	public final double startTime;
	public final double endTime;

	public RawFrameTask(
		CoreCallback listener, int requestId, byte[] data, int width, int height, int stride, int format,
		double startTime, double endTime) {
		this.listener = listener;
		this.requestId = requestId;
		this.data = data;
		this.width = width;
		this.height = height;
		this.stride = stride;
		this.format = format;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			PlayerCoreCallbackImpl callback = (PlayerCoreCallbackImpl) target;
			if (!callback.released) {
				QYMediaPlayer player = callback.core;
				if (player != null) {
					// FrameBuffer's fields follow onGetAudioData's arguments in order: audio type, data,
					// size, sample rate, channel count, bits per sample, decode pts, clock pts.
					FrameBuffer frame = new FrameBuffer();
					// Each constructor argument goes into the next FrameBuffer field in order, so
					// reordering either list changes which value each field carries.
					frame.width = this.requestId;
					frame.data = this.data;
					frame.height = this.width;
					frame.channels = this.height;
					frame.format = this.stride;
					frame.rotation = this.format;
					frame.offsetX = this.startTime;
					frame.offsetY = this.endTime;
					// obtainMessage with sendToTarget delivers the frame to messageHandler itself.
					player.messageHandler.obtainMessage(30, frame).sendToTarget();
				}
			}
		}

	}
}
