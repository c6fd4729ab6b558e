/*
 * Single-method callback through which a parsed AccountResult is handed to its consumer.
 */
package account;

public interface AccountCallback {
    void onResult(AccountResult accountResult);
}
