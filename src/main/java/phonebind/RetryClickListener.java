package phonebind;

import android.view.View;

/**
 * Submit listener set by index(); forwards clicks to submitPaginated.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final PhoneNumberChangeUi host;

    public RetryClickListener(PhoneNumberChangeUi ui) {
        this.host = ui;
    }

    @Override
    public final void onClick(View view) {
        this.host.submitPaginated();
    }

}
