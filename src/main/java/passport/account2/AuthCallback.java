/*
 * Reports success, a coded failure with its message, or a second failure path.
 */
package passport.account2;

public interface AuthCallback {
    void onSuccess();

    void onFailure(String code, String msg);

    void onFailed2();

}
