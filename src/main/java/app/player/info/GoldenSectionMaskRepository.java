/*
 * Mask-layer data repository whose business data always carries one fixed golden-section ratio. It
 * records the state's layer type as its data-center id and takes the main video data manager from
 * the player's services. Events are ignored.
 */
package app.player.info;

import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.view.masklayer.MaskLayerDataRepository;

import player.callback2.PlayerCallback;
import player.callback2.PlayerInfoProvider;
import player.control.PlayerState;
import player.stats.PlayerCounter;

public final class GoldenSectionMaskRepository extends MaskLayerDataRepository {
    public final int dataCenterId;
    public final PlayerInfoProvider mainDataSource;
    public final PlayerCallback mainVideoDataManager;

    public GoldenSectionMaskRepository(PlayerState state,
                                       PlayerInfoProvider dataSource) {
        // The state's layerType serves as the id for the PlayerCounter lookup in getBusinessData.
        this.dataCenterId = state.layerType;
        this.mainDataSource = dataSource;

        final Object manager = state.playerModel.services
                .get("MAIN_VIDEO_DATA_MANAGER");
        // A service missing under this key leaves the field null, and a non-PlayerCallback object
        // makes this cast throw.
        this.mainVideoDataManager = (PlayerCallback) manager;
    }

    @Override
    public final void onEvent(int event, Bundle bundle) {
        // NO-OP
    }

    @Override
    public final Bundle getBusinessData() {
        float goldenSection;

        final PlayerCounter dataCenter = PlayerCounter.getOrCreate(this.dataCenterId);
        // The ratio is constant and does not depend on the counter obtained above.
        goldenSection = 0.638F;

        final Bundle businessData = new Bundle();
        // Callers read the ratio under the key "goldenSection". With the constant above, they
        // always get 0.638.
        businessData.putFloat("goldenSection", goldenSection);
        return businessData;
    }
}
