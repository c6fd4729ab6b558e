/*
 * Runnable that passes a successful rate change, from and to, to the target's onRateChange with
 * flag true; a null target at run time skips it.
 */
package player.callback3;

import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import org.teldetix.video.mode.PlayerRate;

public final class RateChangeSuccessTask implements Runnable {
	public final CoreCallback listener;
	public final PlayerRate fromRate;
	public final PlayerRate toRate;

	public RateChangeSuccessTask(CoreCallback listener, PlayerRate fromRate, PlayerRate toRate) {
		this.listener = listener;
		this.fromRate = fromRate;
		this.toRate = toRate;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			((PlayerCoreCallbackImpl) target).onRateChange(true, this.fromRate, this.toRate);
		}
	}
}
