/*
 * Reports a failed bit stream change: when run, it logs the flag and both rates, then posts them
 * to the player's message handler as message 54, only if the target callback exists, isn't
 * released and has a core.
 */
package player.callback3;

import android.os.Message;

import app.player.CoreEventSink;
import app.player.QYMediaPlayer;
import app.player.PlayerCoreCallbackImpl;
import app.player.PlayerMessageHandler;
import org.teldetix.video.mode.PlayerRate;
import player.log.PlayerLog;

public final class BitStreamChangeFailTask implements Runnable {
	public final CoreCallback listener;
	public final int changeFlag;
	public final PlayerRate fromRate;
	public final PlayerRate toRate;

	public BitStreamChangeFailTask(CoreCallback listener, int changeFlag, PlayerRate fromRate, PlayerRate toRate) {
		this.listener = listener;
		this.changeFlag = changeFlag;
		this.fromRate = fromRate;
		this.toRate = toRate;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			PlayerCoreCallbackImpl callback = (PlayerCoreCallbackImpl) target;
			// Checked at run time, since the callback may have been released after the task was
			// created.
			if (!callback.released && callback.core != null) {
				PlayerLog.logDebug(
					"PLAY_SDK", callback.logPrefix, ", onBitStreamChangeFail; isChanged=", this.changeFlag, ", from = ",
					this.fromRate, ", to = ", this.toRate
				);
				QYMediaPlayer player = callback.core;
				// Hand the failed bit stream change over to the player's handler
				Message message = Message.obtain();
				message.what = 54;
				message.arg1 = this.changeFlag;
				// The rates travel unconverted inside a PairMessage with false first.
				message.obj = new PlayerMessageHandler.PairMessage<>(false, this.fromRate, this.toRate);
				player.messageHandler.sendMessage(message);
			}
		}
	}
}
