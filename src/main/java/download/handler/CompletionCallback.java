/*
 * Callback for the start, error, completion and cancel stages of an operation.
 */
package download.handler;

public interface CompletionCallback {
    void onStart();

    void onError();

    void onComplete();

    void onCancel();
}
