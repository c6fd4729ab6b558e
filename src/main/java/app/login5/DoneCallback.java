/*
 * Single-method completion hook; UserInfoUpdateTask hands it to sendLoginSuccessCallback on the
 * main thread.
 */
package app.login5;

public interface DoneCallback {
    void onDone();
}
