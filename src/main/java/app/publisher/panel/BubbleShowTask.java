/*
 * Shows the holder's bubble above its anchor, then saves a preference flag for the multi-photo
 * guide; anchor and tips must both be set.
 */
package app.publisher.panel;

import android.view.Gravity;

import app.zaldaza.SharedPrefsHelper;

public final class BubbleShowTask implements Runnable {

    public final BubbleHolder holder;

    public BubbleShowTask(BubbleHolder counter) {
        holder = counter;
    }

    @Override
    public final void run() {
        // Centres the bubble when the anchor's x exceeds twice its width (x 300, width 100);
        // otherwise it aligns to start.
        if (holder.anchor.getX() > 2 * holder.anchor.getWidth()) {
            holder.tips.show(holder.anchor, Gravity.TOP, Gravity.CENTER, 12.0F);
        } else {
            holder.tips.show(holder.anchor, Gravity.TOP, Gravity.START, 12.0F);
        }
        SharedPrefsHelper.putBooleanAsString(holder.anchor.getContext(), "sns_publisher_multi_photos_guide", true, false);
    }
}
