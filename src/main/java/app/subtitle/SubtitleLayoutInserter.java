/*
 * Runnable that inflates the subtitle layout and adds it to the player container right after the
 * video view, so subtitles draw over the picture.
 */
package app.subtitle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.R;

public final class SubtitleLayoutInserter implements Runnable {
    public final SubtitleOverlay overlay;

    public SubtitleLayoutInserter(SubtitleOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        SubtitleOverlay overlay = this.overlay;
        // The layout is assigned before the video view lookup, so if neither video view exists it
        // stays non-null but is never added to the container.
        overlay.subtitleLayout = (RelativeLayout) LayoutInflater.from(overlay.context)
                .inflate(R.layout.qiyi_sdk_player_subtitle_layout_stroke_parent, overlay.container, false);
        View videoView = overlay.container.findViewById(R.id.qiyi_sdk_core_surfaceview);
        if (videoView == null) {
            videoView = overlay.container.findViewById(R.id.qiyi_sdk_core_textureview);
        }
        if (videoView == null) {
            return;
        }
        // Stays 0 if no direct child carries the video view's id, as when that view is nested
        // deeper, so the layer then goes in at index 1.
        int videoViewIndex = 0;

        ViewGroup container = overlay.container;
        int index = 0;
        for (int childCount = container.getChildCount(); index < childCount; ++index) {
            View child = container.getChildAt(index);
            if (child != null && child.getId() == videoView.getId()) {
                videoViewIndex = index;
                break;
            }
        }
        // Both -1 values make the layer fill the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        // Place the subtitle layer directly above the video view
        overlay.container.addView(overlay.subtitleLayout, videoViewIndex + 1, params);
    }
}
