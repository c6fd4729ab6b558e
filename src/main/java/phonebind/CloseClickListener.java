/*
 * Click listener for the forbidden layout's button; it finishes the activity hosting the phone
 * change page.
 */
package phonebind;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final PhoneNumberChangeUi host;

    public CloseClickListener(PhoneNumberChangeUi ui) {
        this.host = ui;
    }

    @Override
    public final void onClick(View view) {
        this.host.activity.finish();
    }

}
