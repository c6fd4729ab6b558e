/*
 * Forwards each click on its view to onLoginClicked of the SmsLoginFragment2 passed in.
 */
package app.login.lite;

import android.view.View;

public final class LoginButtonClickListener implements View.OnClickListener
{
    public final SmsLoginFragment2 target;

    public LoginButtonClickListener(SmsLoginFragment2 fragment)
    {
        target = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        target.onLoginClicked();
    }
}
