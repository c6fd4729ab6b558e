package player.stats2;

/**
 * The statistics listener the host sets on the video view (QYVideoView.setStatisticsListener); the
 * player hands it on with each play's VV statistics.
 */
public interface StatisticsListener {
}
