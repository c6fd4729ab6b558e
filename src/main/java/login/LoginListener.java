package login;

/**
 * Told the code the user entered in the SMS code dialog (SmsCodeDialog.loginListener), to go on
 * with the review login.
 */
public interface LoginListener {
    void onSuccess(String code);
}
