/*
 * Mutable record of a chosen rate, its index and three flags; rate is null and the flags are false
 * until set.
 */
package player.controller;

import org.teldetix.video.mode.PlayerRate;

public final class RateSelection {
  public PlayerRate rate;
  public int index;
  public boolean showing;
  public boolean autoRate;
  public boolean hdrSupported;
}
