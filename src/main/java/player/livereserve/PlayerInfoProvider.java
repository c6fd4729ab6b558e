package player.livereserve;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

/**
 * LiveTipMaskLayer uses this only when its presenter's player presenter implements it.
 */
public interface PlayerInfoProvider
{

    public abstract PlayerInfo getPlayerInfo();
}
