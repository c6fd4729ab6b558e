package player.controller;

/**
 * What VideoViewStatus keeps as its player error repository (setPlayerErrorRepository); it reads
 * the held SelectionState's flag. Type only: no member is called through this interface.
 */
public interface PlayerErrorRepository {
}
