/*
 * A bottom-tips presenter built with TipsType 4 that also carries public fields describing
 * playback and audio-track state: player info, position in milliseconds, readiness, audio tracks,
 * and play, enable, mute and volume values. The constructor leaves these fields at Java defaults
 * (null, 0, false), so they mean nothing until assigned.
 */
package player.state;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;

import player.api.DolbyTipPresenter;

import player.base.sync.BottomTipsPresenter;
import player.base.sync.TipsType;

public final class PlayerSnapshot extends BottomTipsPresenter<DolbyTipPresenter, BottomTipsPresenter.VerticalSpaceCalculator> {
    public PlayerInfo playerInfo;
    /**
     * Milliseconds, as the name says; it starts at 0.
     */
    public long positionMs;
    public boolean ready;
    public AudioTrack currentAudioTrack;
    public AudioTrack selectedAudioTrack;
    public AudioTrackInfo audioTrackInfo;
    public boolean playing;
    public boolean enabled;
    public boolean muted;
    public int volume;

    public PlayerSnapshot() {
        super(new TipsType(4));
    }
}
