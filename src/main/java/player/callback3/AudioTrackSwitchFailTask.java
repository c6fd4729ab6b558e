/*
 * Reports a failed audio track switch to the player. When run, it converts the two native track
 * languages into AudioTrack objects and posts them with the change flag to the player's message
 * handler. It does so only if the target callback exists, isn't released and still has a core.
 */
package player.callback3;

import android.os.Message;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import app.player.CoreEventSink;
import app.player.QYMediaPlayer;
import app.player.PlayerCoreCallbackImpl;
import app.player.PlayerMessageHandler;

public final class AudioTrackSwitchFailTask implements Runnable {
	public final CoreCallback listener;
	public final int changeFlag;
	public final MctoPlayerAudioTrackLanguage fromTrack;
	public final MctoPlayerAudioTrackLanguage toTrack;

	public AudioTrackSwitchFailTask(
		CoreCallback listener, int changeFlag, MctoPlayerAudioTrackLanguage fromTrack,
		MctoPlayerAudioTrackLanguage toTrack) {
		this.listener = listener;
		this.changeFlag = changeFlag;
		this.fromTrack = fromTrack;
		this.toTrack = toTrack;
	}

	@Override
	public final void run() {
		CoreEventSink target = this.listener.target;
		if (target != null) {
			PlayerCoreCallbackImpl callback = (PlayerCoreCallbackImpl) target;
			// A released callback, or one without a core, drops the event silently.
			if (!callback.released && callback.core != null) {
				AudioTrack from = new AudioTrack(
					this.fromTrack.lang, this.fromTrack.type, this.fromTrack.channel_type, this.fromTrack.extend_info
				);
				AudioTrack to = new AudioTrack(
					this.toTrack.lang, this.toTrack.type, this.toTrack.channel_type, this.toTrack.extend_info
				);
				QYMediaPlayer player = callback.core;
				// Hand the failed audio track switch over to the player's handler
				Message message = Message.obtain();
				message.what = 55;
				message.arg1 = this.changeFlag;
				message.obj = new PlayerMessageHandler.PairMessage<>(false, from, to);
				player.messageHandler.sendMessage(message);
			}
		}
	}
}
