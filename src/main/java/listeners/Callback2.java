/*
 * Callback interface with one method, onEvent, which takes no arguments and returns nothing.
 */
package listeners;

public interface Callback2<T> {
    void onEvent();
}
