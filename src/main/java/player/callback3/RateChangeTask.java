/*
 * Runnable that passes a rate change, from and to, to the target's onRateChange with flag false;
 * the target is read at run time and a null one skips it.
 */
package player.callback3;

import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import org.teldetix.video.mode.PlayerRate;

public final class RateChangeTask implements Runnable {
	public final CoreCallback listener;
	public final PlayerRate fromRate;
	public final PlayerRate toRate;

	public RateChangeTask(CoreCallback listener, PlayerRate fromRate, PlayerRate toRate) {
		this.listener = listener;
		this.fromRate = fromRate;
		this.toRate = toRate;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			((PlayerCoreCallbackImpl) target).onRateChange(false, this.fromRate, this.toRate);
		}
	}
}
