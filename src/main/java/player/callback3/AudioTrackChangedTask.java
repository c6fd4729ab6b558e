/*
 * Runnable that reports an audio track change with flag true to the callback's target, reading
 * listener.target when it runs; if the target is null by then, nothing happens.
 */
package player.callback3;

import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

public final class AudioTrackChangedTask implements Runnable {
	public final CoreCallback listener;
	/**
	 * track1 and track2 are passed on unchanged, in that order.
	 */
	public final MctoPlayerAudioTrackLanguage track1;
	public final MctoPlayerAudioTrackLanguage track2;

	public AudioTrackChangedTask(CoreCallback listener, MctoPlayerAudioTrackLanguage track1, MctoPlayerAudioTrackLanguage track2) {
		this.listener = listener;
		this.track1 = track1;
		this.track2 = track2;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			((PlayerCoreCallbackImpl) target).onAudioTrackChange(true, this.track1, this.track2);
		}
	}
}
