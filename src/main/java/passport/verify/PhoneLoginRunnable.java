/*
 * Defers a phone verification request that carries an account and a phone number until run() is
 * called.
 */
package passport.verify;

public final class PhoneLoginRunnable implements Runnable
{
    public final PhoneVerifyHelper loginHelper;

    public final ResultCallback callback;
    public final String phone;
    public final String account;


    public PhoneLoginRunnable(PhoneVerifyHelper helper, String account, String phone, ResultCallback callback)
    {
        this.loginHelper = helper;
        this.phone = phone;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The first argument stays empty here, unlike AccountLoginRunnable, which fills only that
        // one.
        loginHelper.requestPhoneVerify("", account, phone, callback);
    }
}
