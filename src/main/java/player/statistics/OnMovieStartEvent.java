/*
 * Mutable carrier of what is known when a movie starts: player info, audio track, subtitle, bit
 * rate, video info, config, load cost and start time, tagged with event type 800.
 */
package player.statistics;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;

import player.stats2.StatisticsListener;

public final class OnMovieStartEvent implements StatisticsEvent {
    public PlayerInfo playerInfo;
    public StatisticsListener videoParams;
    public AudioTrackInfo audioTrackInfo;
    public Subtitle subtitle;
    public MovieJsonEntity movieJsonEntity;
    public BitRateInfo bitRateInfo;
    public QYVideoInfo videoInfo;
    public QYPlayerStatisticsConfig statisticsConfig;
    public long loadCost;
    public long startTime;
    public int videoType;
    public int systemCoreReason;

    @Override
    public final int getEventType() {
        return 800;
    }

    /**
     * None of the fields appear here; the output is only the class label with empty braces.
     */
    @Override
    public final String toString() {
        return "OnMovieStartStatisticsEvent{"
                + '}';
    }
}
