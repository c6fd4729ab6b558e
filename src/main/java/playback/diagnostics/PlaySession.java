/*
 * Shared state for one play attempt, which PlaybackEventHandler fills on begin and movie-start
 * events and clears afterwards.
 */
package playback.diagnostics;

import player.statistics.BeginPlayVideoEvent;
import player.statistics.OnMovieStartEvent;

public final class PlaySession {
    public BeginPlayVideoEvent playRequest;
    public boolean adPlaying;
    public OnMovieStartEvent playerInfo;
    public long adStartTime;
    public long lastPlayTime;
}
