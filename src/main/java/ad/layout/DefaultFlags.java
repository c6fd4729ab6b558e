/*
 * Holds one read-only flag that the constructor always sets to false.
 */
package ad.layout;

public final class DefaultFlags {
  public final boolean enabled;

  public DefaultFlags() {
    this.enabled = false;
  }
}
