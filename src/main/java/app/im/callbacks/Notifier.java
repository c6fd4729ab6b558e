/*
 * Delivers one event to a callback of type T.
 */
package app.im.callbacks;

public interface Notifier<T> {
    void dispatch(T entry);
}
