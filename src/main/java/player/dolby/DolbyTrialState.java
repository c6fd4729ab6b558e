package player.dolby;

/**
 * The Dolby free-trial state the Dolby tip presenters share: whether the trial tip is in force, and
 * the trial length the tip shows (0 = not given; the tip then shows 30).
 */
public final class DolbyTrialState {
    public boolean enabled;
    public int mode;
}
