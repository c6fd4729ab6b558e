/*
 * Adds activity start and stop callbacks to the pause and resume pair.
 */
package player.lifecycle;

public interface ActivityStartStopListener extends ActivityPauseResumeListener {
    void onActivityStart();
    void onActivityStop();
}
