package chatholder;

import android.view.View;

import app.chat.holder.AudioRightHolder;

/**
 * A tap on a sent voice message plays it (the right-side twin of HideTipClickListener, with no
 * unread dot to hide).
 */
public final class AudioRightClickListener implements View.OnClickListener {
    public final AudioRightHolder holder;

    public AudioRightClickListener(AudioRightHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.audioView.startPlaying();
    }
}
