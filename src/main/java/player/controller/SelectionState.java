/*
 * A single selected flag, false until set, exposed as a PlayerErrorRepository.
 */
package player.controller;

public final class SelectionState implements PlayerErrorRepository {

  public boolean selected;
}
