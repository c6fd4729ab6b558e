/*
 * Outside edit mode, a long click starts the presenter's long-click handling and is consumed. In
 * edit mode it returns false, leaving the long click unconsumed.
 */
package app.view;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SwitchAccountAdapter adapter;

    public ItemLongClickListener(SwitchAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        SwitchAccountAdapter adapter = this.adapter;
        if (adapter.isEditMode) {
            return false;
        }
        adapter.presenter.onAccountLongClick();
        return true;
    }
}
