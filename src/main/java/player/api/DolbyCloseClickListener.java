/*
 * Handles a click on the close text of the state-1 Dolby box. It flips the player between its two
 * Dolby tracks and hides all boxes. It then reuses the bound state to show the state-3 box and
 * sends a close pingback. The Atmos flag and the state are fixed when DolbyVipTipPresenter builds
 * this listener for a state-1 bind.
 */
package player.api;

import android.view.View;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;

import app.bottombox.PiecemealBoxManager;
import app.piece.PlayerStateAccessor;
import app.player3.VideoPlayerModel;
import player.state.PlayerState;

public final class DolbyCloseClickListener implements View.OnClickListener {
    /**
     * The PlayerState bound when this listener was made; onClick only dereferences it.
     */
    public final PlayerState closeListener;
    public final DolbyVipTipPresenter presenter;
    public final boolean supportAtmos;

    public DolbyCloseClickListener(DolbyVipTipPresenter presenter, boolean supportAtmos, PlayerState closeListener) {
        this.presenter = presenter;
        this.supportAtmos = supportAtmos;
        this.closeListener = closeListener;
    }

    @Override
    public final void onClick(View v) {
        DolbyVipTipPresenter tipPresenter = presenter;
        PlayerStateAccessor playerStateAccessor = tipPresenter.presenter.context;
        AudioTrackInfo audioTrackInfo = ((VideoPlayerModel) playerStateAccessor.playerHost).getAudioTrackInfo();
        if (audioTrackInfo != null) {
            // Picks the other track: a current track of type 1 asks for getAudioTrack(false), any
            // other type for getAudioTrack(true). With no track info no switch happens, but the
            // boxes below still change.
            AudioTrack dolbyAudioTrack = audioTrackInfo.getCurrentAudioTrack().getType() == 1 ? ((VideoPlayerModel) playerStateAccessor.playerHost).getAudioTrack(false) : ((VideoPlayerModel) playerStateAccessor.playerHost).getAudioTrack(true);
            ((VideoPlayerModel) playerStateAccessor.playerHost).changeDolbyTrack(dolbyAudioTrack);
        }
        // All boxes are hidden first, then the state-3 box is requested below.
        tipPresenter.presenter.hideAllBoxes(true, false);
        PlayerState playerState = tipPresenter.currentInfo;
        // The shown state object is reused as state 3. Its paused flag carries the Atmos choice,
        // which canBind reads to pick the Dolby name.
        playerState.sessionState = 3;
        playerState.paused = this.supportAtmos;
        PiecemealBoxManager piecemealBoxManager = tipPresenter.presenter;
        // Once the box manager is destroyed no box is shown, but the close pingback is still sent.
        if (!piecemealBoxManager.destroyed) {
            piecemealBoxManager.context.getClass();
            piecemealBoxManager.showCommonBox(playerState);
        }
        // getClass on a null reference throws, so a null closeListener stops here before the
        // pingback is sent.
        this.closeListener.getClass();
        DolbyVipTipPresenter.sendSimpleBlockPingback("b_close_db", "close_db");
    }
}
