/*
 * Callback contract for login outcomes: coded failure, cancellation, message or success.
 */
package callbacks;

public interface LoginResultListener {

    void onFailedWithCode(String code, String errTips);

    void onCancel();

    void onMessage(String msg);

    void onSuccess();
}
