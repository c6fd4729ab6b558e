/*
 * One shared slot holding the callback for a pending login result.
 */
package login.thirdparty;

public final class LoginCallbackHolder {

    /**
     * 单例
     */
    public static final LoginCallbackHolder instance = new LoginCallbackHolder();

    public BundleCallback callback;
}
