package app.login.lite;

import android.widget.EditText;

/**
 * The SMS-code pages' input events (VerifySmsFragment, EmailCodeVerifyFragment): a code block got
 * focus, all blocks are filled, the resend/verify button was tapped.
 */
public interface SmsLoginCallback2 {
    void onCodeBlockFocused(EditText blockView);

    void onCodeComplete();

    void onVerifyClick();
}
