/*
 * Landscape bottom control bar that fetches the pingback manager and view presenter from the
 * player's component registry when built. On every show call, whether showing or hiding, it sends
 * a block-show pingback for "bokonglan" on the current page.
 */
package player.pingback2;

import android.widget.RelativeLayout;

import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseBottomComponent;
import com.velreren.video.base.pingback.ActPingBack;

import app.player3.ComponentRegistry;
import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import player.callback2.PlayerInfoProvider;
import player.control.PlayerHost;
import player.control.PlayerState;

public final class BottomPingbackComponent extends LandscapeBaseBottomComponent {

    public final PlayerState playerContext;
    public final PlayerHost presenter;
    public final PlayerInfoProvider jalreVik;

    public BottomPingbackComponent(PlayerState context, RelativeLayout overlay) {
        super(context.activity, overlay);
        mIsCustomSeekBarStyle = true;
        this.playerContext = context;
        ComponentRegistry registry = context.playerModel;
        // Registry lookups by string key; the results are cast, so a service of another type fails
        // construction with a ClassCastException.
        this.jalreVik = (PlayerInfoProvider) registry.getService("MAIN_VIDEO_PINGBACK_MANAGER");
        this.presenter = (PlayerHost) registry.getService("video_view_presenter");
    }

    @Override
    public final void show(boolean showOrHide) {
        super.show(showOrHide);
        PlayerState playerContext = this.playerContext;
        // Skips the pingback when no controller is set; the controller must be a MainVideoFragment
        // to supply the page name.
        if (playerContext != null && playerContext.controller != null) {
            new ActPingBack().sendBlockShow(((MainVideoFragment) playerContext.controller).getRpage(), "bokonglan");
        }
    }
}
