/*
 * Callback pair telling listeners whether binding to the download service succeeded or failed.
 */
package app.download7;

public interface BindListener {
    void bindSuccess();

    void onBindFailed();
}
