/*
 * Single-method contract for objects whose state can be reset.
 */
package card.model;

public interface Resettable {
    void reset();
}
