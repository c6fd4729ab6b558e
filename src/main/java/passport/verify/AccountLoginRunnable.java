/*
 * Wraps a phone verification request in a Runnable so the request is made only when run() is
 * called.
 */
package passport.verify;

public final class AccountLoginRunnable implements Runnable
{
    public final PhoneVerifyHelper loginHelper;

    public final ResultCallback callback;
    public final String phone;


    public AccountLoginRunnable(PhoneVerifyHelper helper, String phone, ResultCallback callback)
    {
        this.loginHelper = helper;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The phone goes in the first argument, and the account and second phone stay empty, the
        // reverse of PhoneLoginRunnable.
        loginHelper.requestPhoneVerify(phone, "", "", callback);
    }
}
