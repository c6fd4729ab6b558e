/*
 * Calls that reach a tip layer from outside: refresh its content and switch audio mode.
 */
package masklayer.netlayer;

public interface NetworkTipView {
    void refresh();
    void updateAudioMode(boolean isInAudioMode);
}
