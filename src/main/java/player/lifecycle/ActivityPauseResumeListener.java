/*
 * Callback pair for an activity pausing and resuming.
 */
package player.lifecycle;

public interface ActivityPauseResumeListener {
    void onActivityPause();
    void onActivityResume();
}
