/*
 * Callback that reports failure with an error string, or plain success.
 */
package callback;

public interface StringCallback {
	void onFailure(String err);
	void onSuccess();
}
