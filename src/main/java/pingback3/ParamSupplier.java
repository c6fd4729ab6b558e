/*
 * Supplies a string value on demand; PingbackParams calls it every time it adds lazy parameters to
 * a pingback.
 */
package pingback3;

public interface ParamSupplier {
    String get();
}
