/*
 * A box provider built with BoxType 4 that carries player info, a paused flag, a session state and
 * audio-track info. The constructor marks it visible and leaves the other fields at Java defaults.
 */
package player.state;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;

import player.api.DolbyVipTipPresenter;

import player.base.BaseBoxProvider;
import player.base.BoxType;

public final class PlayerState extends BaseBoxProvider<DolbyVipTipPresenter, BaseBoxProvider.BoxDimensionCalculator> {
    public PlayerInfo playerInfo;
    public boolean paused;
    public int sessionState;
    public AudioTrackInfo audioTrackInfo;

    public PlayerState() {
        super(new BoxType(4));
        // Set after the super call, so visibility is true whatever the base constructor left.
        this.visible = true;
    }
}
