/*
 * Mask-layer data repository that supplies no business data: it ignores events and returns an
 * empty Bundle, keeping only the provider and the main video data manager pulled from the player's
 * services.
 */
package app.player.info;

import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.view.masklayer.MaskLayerDataRepository;

import player.callback2.PlayerCallback;
import player.callback2.PlayerInfoProvider;
import player.control.PlayerState;

public final class EmptyMaskDataRepository extends MaskLayerDataRepository {
    public final PlayerInfoProvider dataSource;
    public final PlayerCallback mainVideoDataManager;

    public EmptyMaskDataRepository(PlayerState state,
                                   PlayerInfoProvider dataSource) {
        this.dataSource = dataSource;

        // Looks the manager up by key in the player model's services. If the stored object is not
        // a PlayerCallback, the cast below throws ClassCastException.
        final Object manager = state.playerModel.services.get("MAIN_VIDEO_DATA_MANAGER");

        this.mainVideoDataManager = (PlayerCallback) manager;
    }

    @Override
    public final void onEvent(int event, Bundle bundle) {
    }

    @Override
    public final Bundle getBusinessData() {
        // Each call returns a new empty Bundle, so callers never receive shared state.
        return new Bundle();
    }

}
