/*
 * Click listener that tells the presenter's current VideoViewHolder its visibility changed to
 * shown; it does nothing when no holder is available.
 */
package app.player.controls;

import android.view.View;

import video.holder.VideoViewHolder;

public final class ShowControlsClickListener implements View.OnClickListener {

    public final VideoPlayerFragmentPresenter owner;

    public ShowControlsClickListener(VideoPlayerFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoViewHolder holder = owner.getPlayerDelegate();
        if (holder != null) {
            holder.onVisibilityChanged(true);
        }
    }
}
