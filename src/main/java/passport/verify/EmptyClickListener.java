/*
 * Click listener whose onClick does nothing. SetPwdFragment attaches it to the show-password
 * checkbox.
 */
package passport.verify;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {}
    @Override
    public void onClick(View v) {
    }
}
