/*
 * Handles picks from the people list of a MultiViewLandChildView. The chosen item's star id
 * becomes the title text on the view's PlayerControls, and then a click pingback is sent with the
 * current tv id.
 */
package app.multiview2;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import app.multiview.PlayerControls;
import app.multiview.StarInfoProvider;
import player.star.PeopleAdapter;
import app.player.pingback.PingbackSender;

public final class MultiViewItemSelectListener implements PeopleAdapter.PeopleSelectListener<StarInfoProvider> {

    public final MultiViewLandChildView childView;

    public MultiViewItemSelectListener(MultiViewLandChildView childView) {
        this.childView = childView;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final boolean onSelect(int position, StarInfoProvider selected) {
        StarInfoProvider item = (StarInfoProvider) selected;
        childView.data.setTitleText(item.starInfo.getId());
        PlayerControls presenter = childView.data;
        // The tv id in the pingback falls back to an empty string when the view holds no
        // PlayerControls.
        PingbackSender.sendClickPingback("ktzmp_play", "",
                "ktxr_zmplay",
                presenter != null ?
                        PlayerInfoUtils.getTvId(presenter.getPlayerInfo()) : "",
                null);
        return true;
    }
}
