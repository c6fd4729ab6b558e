/*
 * Click handler for a left-side audio message that hides the holder's unread dot and starts
 * playback in the holder's audio view.
 */
package app.chat.holder;

import android.view.View;

public final class HideTipClickListener implements View.OnClickListener {
    public final AudioLeftHolder holder;

    public HideTipClickListener(AudioLeftHolder holder) {
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        AudioLeftHolder holder = this.holder;
        holder.unreadDot.setVisibility(View.GONE);
        holder.audioView.startPlaying();
        this.holder.unreadDot.setVisibility(View.GONE);
    }
}
