/*
 * Gson TypeToken subclass that fixes PlayerStatistics as its type argument, so the type can be
 * read at runtime.
 */
package player.bridge;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

class PlayerStatisticsType extends TypeToken<PlayerStatistics> {
    public PlayerStatisticsType() {}
}
