/*
 * Runnable that sets the visibility of two views in an adapter row. It applies the same two-step
 * rule to each view: first the isLeftOf test against tagLayout, then an emptiness check that
 * decides between hidden and shown.
 */
package app.welvilio;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.interact.wechat.entity.FansGroupsEntity;

/**
 * Sets visibility of the holder's approvalJoin and label views. Each one is GONE (8) when
 * WelviLioAdapter.isLeftOf holds against tagLayout, whatever its text.
 */
public final class WelviLioLabelUpdater implements Runnable {
    public final WelviLioAdapter.GroupViewHolder viewHolder;
    /**
     * Supplies the label text that decides whether the label view is shown.
     */
    public final FansGroupsEntity.Group group;

    public WelviLioLabelUpdater(WelviLioAdapter adapter, WelviLioAdapter.GroupViewHolder viewHolder, FansGroupsEntity.Group group) {
        this.viewHolder = viewHolder;
        this.group = group;
    }

    @Override
    public final void run() {
        TextView approvalJoin = viewHolder.approvalJoin;
        View temp = viewHolder.label;
        final View cheerText = viewHolder.tagLayout;
        boolean leftOf = WelviLioAdapter.isLeftOf(approvalJoin, cheerText);
        if (leftOf) {
            approvalJoin.setVisibility(8);
        } else {
            // Emptiness is read from the TextView's own current text here, so approvalJoin is
            // shown (0, VISIBLE) only when text has already been set on it.
            CharSequence text = approvalJoin.getText();
            boolean isEmpty = text == null || text.length() == 0;
            approvalJoin.setVisibility(isEmpty ? 8 : 0);
        }

        View label = temp;
        leftOf = WelviLioAdapter.isLeftOf(label, cheerText);
        if (leftOf) {
            label.setVisibility(8);
        } else {
            // The label view is judged by the group's label string rather than by any text on the
            // view, so a null or "" label hides it.
            String text = group.getLabel();
            boolean isEmpty = text == null || text.length() == 0;
            label.setVisibility(isEmpty ? 8 : 0);
        }
    }
}
