/*
 * Extends PlayerController with zoom, refresh, reset and a status query.
 */
package player.callback3;

public interface ZoomablePlayerController extends PlayerController {

	void Zoom(int level, String speed);
	void refresh();
	void reset();
	int getStatus();
}
