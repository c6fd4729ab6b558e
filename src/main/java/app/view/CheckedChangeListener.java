/*
 * Keeps an adapter's selection in step with one account's check box. Checking adds the account to
 * selectedSet, unchecking removes it, and either way the adapter's selection count is refreshed.
 * When built with disabled set, changes are ignored and the set is left untouched.
 */
package app.view;

import app.check.AccountInfo;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean disabled;
    public final SwitchAccountAdapter adapter;
    public final AccountInfo item;

    public CheckedChangeListener(boolean disabled, SwitchAccountAdapter adapter, AccountInfo item) {
        this.disabled = disabled;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!this.disabled) {
            SwitchAccountAdapter adapter = this.adapter;
            AccountInfo info = this.item;
            if (isChecked) {
                adapter.selectedSet.add(info);
                adapter.updateSelectionCount();
                return;
            }
            adapter.selectedSet.remove(info);
            adapter.updateSelectionCount();
        }
    }
}
