/*
 * Error callback that passes the exception together with one extra value of type T.
 */
package player.callback;

public interface ErrorCallback<T> {
    void onError(Exception e, T extra);
}
