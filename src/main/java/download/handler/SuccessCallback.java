/*
 * Callback with two outcomes: success or failure, with no data passed.
 */
package download.handler;

public interface SuccessCallback {
    void onSuccess();

    void onFailure();
}
