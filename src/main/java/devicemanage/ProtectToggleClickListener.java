/*
 * Click handler that asks the owning PhoneUnderLoginFragment to open the inspect-safe page,
 * passing true.
 */
package devicemanage;

import android.view.View;

public final class ProtectToggleClickListener implements View.OnClickListener {
    public final PhoneUnderLoginFragment owner;

    public ProtectToggleClickListener(PhoneUnderLoginFragment ui) {
        owner = ui;
    }

    @Override
    public void onClick(View view) {
        owner.openInspectSafePage(true);
    }
}
