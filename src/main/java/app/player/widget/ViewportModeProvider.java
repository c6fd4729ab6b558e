/*
 * Supplies the current viewport mode; the seek popup treats mode 4 specially.
 */
package app.player.widget;

public interface ViewportModeProvider {

    int getPlayViewportMode();
}
