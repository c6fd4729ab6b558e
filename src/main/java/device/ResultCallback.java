/*
 * Callback pair: onSuccess gets the result, onFailed any failure message.
 */
package device;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onFailed(Object message);
}
