/*
 * Player ad listener that declares no members of its own.
 */
package player.adapter;

import player2.PlayerAdListener;

public final class PlayerAdEmptyListener implements PlayerAdListener {}
