/*
 * Callback interface whose only method, isAudioMode, takes no arguments and returns nothing.
 */
package app.player;

public interface AudioModeListener {

    void isAudioMode();
}
