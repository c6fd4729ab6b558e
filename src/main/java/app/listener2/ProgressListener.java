/*
 * Callback pair reporting either completion or a failure with code and message.
 */
package app.listener2;

public interface ProgressListener {

    void onDone();

    void onFailure(int code, String message);
}
