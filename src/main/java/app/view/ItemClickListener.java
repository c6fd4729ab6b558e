/*
 * Handles a tap on an account row. Disabled rows ignore it, and outside edit mode the presenter
 * receives the row's user id through onAccountClick.
 */
package app.view;

import app.check.AccountInfo;

import android.view.View;
import android.widget.CompoundButton;

public final class ItemClickListener implements View.OnClickListener {
    public final boolean disabled;
    public final SwitchAccountAdapter adapter;
    public final SwitchAccountAdapter.AccountViewHolder holder;
    public final int position;
    public final AccountInfo item;

    public ItemClickListener(boolean disabled, SwitchAccountAdapter adapter, SwitchAccountAdapter.AccountViewHolder holder, int position, AccountInfo item) {
        this.disabled = disabled;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CompoundButton checkBox = this.holder.checkBox;
        if (!this.disabled) {
            SwitchAccountAdapter adapter = this.adapter;
            if (adapter.isEditMode) {
                // In edit mode a click toggles the item's selection
                boolean z = !checkBox.isChecked();
                // setChecked notifies any OnCheckedChangeListener attached to the box, so a
                // listener there also sees this toggle. The stored position was captured when this
                // listener was made and must still index the same row in dataList.
                checkBox.setChecked(z);
                ((AccountInfo) adapter.dataList.get(this.position)).isChecked = z;
                return;
            }
            adapter.presenter.onAccountClick(this.item.userId);
        }
    }
}
