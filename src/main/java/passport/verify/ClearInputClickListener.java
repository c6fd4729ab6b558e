/*
 * Click listener that clears the set-password input of its SetPwdFragment, which also fires the
 * fragment's text watcher.
 */
package passport.verify;

import android.view.View;

public final class ClearInputClickListener implements View.OnClickListener {
    public final SetPwdFragment page;

    public ClearInputClickListener(SetPwdFragment set) {
        this.page = set;
    }

    @Override
    public void onClick(View v) {
        page.passwordInput.setText(null);
    }
}
