/*
 * Handles a click on the buy-VIP text of the Dolby bottom box. It reads the album and video ids
 * from the box manager's context and picks a payment route from the first vut value in the bound
 * state's audio track info. It then sends a click pingback. The state is
 * DolbyVipTipPresenter.currentInfo, so it is whichever item was last bound there.
 */
package player.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;

import app.dolby.DolbyStatusRepo;
import app.piece.PlayerStateAccessor;
import player.state.PlayerState;
import player2.PlayerPayHelper;

public final class BuyVipClickListener implements View.OnClickListener {
    public final DolbyVipTipPresenter presenter;

    public BuyVipClickListener(DolbyVipTipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        DolbyVipTipPresenter tipPresenter = presenter;
        PlayerStateAccessor playerStateAccessor = tipPresenter.presenter.context;
        String albumId = playerStateAccessor.getAlbumId();
        String tvId = tipPresenter.presenter.context.getVideoId();
        PlayerState playerState = tipPresenter.currentInfo;
        // A null state, null track info or empty vut array all leave vutType at 0, which falls to
        // the gold VIP branch.
        int[] vut = null;
        if (playerState != null) {
            AudioTrackInfo audioTrackInfo = playerState.audioTrackInfo;
            if (audioTrackInfo != null) {
                vut = audioTrackInfo.getVut();
            }
        }
        int vutType = 0;
        if (vut != null && vut.length > 0) {
            vutType = vut[0];
        }
        // Only the first vut entry decides the route; for example, vut {13, 7} goes to toFunVip.
        if (vutType == 7) {
            Object[] params = new Object[0];
            IPlayerPayAdapter iPlayerPayAdapter = PlayerPayHelper.adapter;
            // With no pay adapter set, this branch opens nothing, but the pingback below is still
            // sent.
            if (iPlayerPayAdapter != null) {
                iPlayerPayAdapter.toTennisVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "", "9b878799cab86963", params);
            }
        } else if (vutType == 13) {
            Bundle bundle = new Bundle();
            bundle.putString("s2", "full_ply");
            IPlayerPayAdapter iPlayerPayAdapter2 = PlayerPayHelper.adapter;
            if (iPlayerPayAdapter2 != null) {
                iPlayerPayAdapter2.toFunVip("860acac1faffbf20", "lyfeh7jy54ogokdz", albumId, "", "b692a6a1f3f28093", bundle);
            }
        } else if (vutType == 14) {
            Activity activity = tipPresenter.activity;
            PlayerPayHelper.paySportsVip(activity, 2, tvId);
        } else {
            PlayerPayHelper.payGoldVip(albumId, "P-VIP-0004", "b5ed5bc3ccb0e264");
        }
        // The pingback block depends on whether the Dolby status repo reports enabled; a null repo
        // counts as not enabled and sends b_otry_db.
        DolbyStatusRepo dolbyStatusRepo = tipPresenter.presenter.context.eventDispatcher;
        if (dolbyStatusRepo != null && dolbyStatusRepo.isEnabled()) {
            DolbyVipTipPresenter.sendBlockPingback("b_stry_db", "stry_db", "8cff6944bb7f63dc");
        } else {
            DolbyVipTipPresenter.sendBlockPingback("b_otry_db", "otry_db", "b6d6fba729392579");
        }
    }
}
