/*
 * Row click handler set by BubblePopup.addItem. It hides the row's dot view, then forwards the
 * click to the caller's listener if one was given, without dismissing the popup.
 */
package bubble;

import android.view.View;

public final class HideOnClickListener implements View.OnClickListener {
    public final BubblePopup owner;
    public final View view;
    public final View.OnClickListener listener;

    public HideOnClickListener(BubblePopup owner, View view, View.OnClickListener listener) {
        this.owner = owner;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.view.setVisibility(View.GONE);
        View.OnClickListener listener = this.listener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
