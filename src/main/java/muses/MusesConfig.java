/*
 * Holds one global switch, on by default, and one shared instance.
 */
package muses;

import org.jetbrains.annotations.NotNull;

public final class MusesConfig {

  public static boolean enabled = true;
  @NotNull public static final MusesConfig instance = new MusesConfig();
}
