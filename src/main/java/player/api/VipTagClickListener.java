/*
 * Opens the gold VIP purchase from the Dolby box text, but only when DolbyVipTipPresenter's
 * state-5 bind has tagged that text "to_vip". The tag is cleared before paying, so a second click
 * does nothing until the next state-5 bind.
 */
package player.api;

import android.view.View;

import app.piece.PlayerStateAccessor;
import player2.PlayerPayHelper;

public final class VipTagClickListener implements View.OnClickListener {
    public final DolbyVipTipPresenter presenter;

    public VipTagClickListener(DolbyVipTipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        DolbyVipTipPresenter tipPresenter = presenter;
        Object tag = tipPresenter.dolbyText.getTag();
        if (tag != null && (tag instanceof String) && "to_vip".equals((String) tag)) {
            tipPresenter.dolbyText.setTag(null);
            PlayerStateAccessor playerStateAccessor = tipPresenter.presenter.context;
            playerStateAccessor.getClass();
            PlayerPayHelper.payGoldVip(playerStateAccessor.getAlbumId(), "", "9598a412ec1e16f9");
        }
    }
}
