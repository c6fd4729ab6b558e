/*
 * Mutable pair of enabled and visible flags, both false until set.
 */
package player.controller;

public final class DisplayFlags {
  public boolean enabled;
  public boolean visible;
}
