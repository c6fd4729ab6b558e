/*
 * A marker subtype of ActivityStartStopListener with no members of its own.
 */
package app.player3;

import player.lifecycle.ActivityStartStopListener;

public interface PlayerExtension extends ActivityStartStopListener {
}
