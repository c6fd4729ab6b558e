/*
 * Declares the success and result notifications for the youth flow.
 */
package app.youth.result;

public interface ResultCallback {
    void onSuccess();

    void onResult(ResultInfo resultInfo);
}
