/*
 * Lets a mask layer ask its presenter for the current player info.
 */
package player.masklayer2;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface MaskLayerInfoProvider {
    PlayerInfo getPlayerInfo();
}
