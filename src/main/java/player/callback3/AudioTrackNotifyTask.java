/*
 * Runnable that forwards an audio track change with flag false to the callback's target; the
 * target is read at run time, and a null one skips the call.
 */
package player.callback3;

import app.player.CoreEventSink;
import app.player.PlayerCoreCallbackImpl;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

public final class AudioTrackNotifyTask implements Runnable {
	public final CoreCallback listener;
	/**
	 * Both tracks reach onAudioTrackChange unchanged, in constructor order.
	 */
	public final MctoPlayerAudioTrackLanguage track1;
	public final MctoPlayerAudioTrackLanguage track2;

	public AudioTrackNotifyTask(CoreCallback listener, MctoPlayerAudioTrackLanguage track1, MctoPlayerAudioTrackLanguage track2) {
		this.listener = listener;
		this.track1 = track1;
		this.track2 = track2;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			((PlayerCoreCallbackImpl) target).onAudioTrackChange(false, this.track1, this.track2);
		}
	}
}
