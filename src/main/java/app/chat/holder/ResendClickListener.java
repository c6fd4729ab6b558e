/*
 * When clicked, this starts playback on the audio view of the AudioRightHolder given at
 * construction. It reads audioView at click time, so the holder must already have run bindViews.
 */
package app.chat.holder;

import android.view.View;

/**
 * 右侧语音消息视图的点击监听。
 */
public final class ResendClickListener implements View.OnClickListener {
    public final AudioRightHolder holder;

    public ResendClickListener(AudioRightHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.audioView.startPlaying();
    }
}
