/*
 * Handles picks from a people list tied to a PlayerControlPanel. When the panel has a presenter2,
 * it sends a click pingback with the current tv id and sets the chosen item's star id as the title
 * text.
 */
package app.multiview2;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import app.multiview.PlayerControls;
import app.multiview.StarInfoProvider;
import player.star.PeopleAdapter;
import app.player.pingback.PingbackSender;

public final class ZPlayItemSelectListener implements PeopleAdapter.PeopleSelectListener<StarInfoProvider> {
    public final PlayerControlPanel panel;

    public ZPlayItemSelectListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCancel() {

    }
    @Override
    public final boolean onSelect(int position, StarInfoProvider item) {
        StarInfoProvider starInfo = (StarInfoProvider) item;
        PlayerControls presenter = panel.presenter2;
        // With no presenter2 the pick changes nothing, yet onSelect still returns true.
        if (presenter != null) {
            PingbackSender.sendClickPingback("ktzpf_play", "",
                    "ktxr_zplay",
                    PlayerInfoUtils.getTvId(presenter.getPlayerInfo()),
                    null);
            panel.presenter2.setTitleText(starInfo.starInfo.getId());
        }
        return true;
    }
}
