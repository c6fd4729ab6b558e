/*
 * Shows two options and reports a click on the first as 0 and the second as 1 to the listener,
 * then dismisses. With a listener set, both option views must already be assigned; a click on any
 * other view, or with no listener, only dismisses.
 */
package app.danmaku.sendpanel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ChoiceDialog extends Dialog implements View.OnClickListener {
    public TextView firstOption;
    public TextView secondOption;
    public ItemMenuListener listener;

    public ChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            if (v.getId() == secondOption.getId()) {
                listener.onMenuSelected(1);
            } else if (v.getId() == firstOption.getId()) {
                listener.onMenuSelected(0);
            }
        }
        dismiss();
    }
}
