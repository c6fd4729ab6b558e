/*
 * Back-button handler for the video player. When the current item carries a short video, it sends
 * a click pingback with the fragment's rpage, then always passes the press to the activity's
 * onBackPressed.
 */
package app.player.controls;

import app.util.PlayerHelper;

import android.view.View;

import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo;

public final class BackButtonClickListener implements View.OnClickListener {

    public final VideoPlayerFragmentPresenter owner;

    public BackButtonClickListener(VideoPlayerFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerFragmentPresenter presenter = owner;
        Item item = presenter.getCurrentItem();
        if (item != null) {
            ShortVideo shortVideo = item.itemData.shortVideo;
            if (shortVideo != null) {
                // The data provider's fragment must be a MainVideoFragment; any other type throws
                // ClassCastException before the back press is handled.
                String rpage = ((MainVideoFragment) presenter.playerDataProvider.fragment).getRpage();
                PlayerHelper.sendClickPingback(shortVideo, rpage, "bofangqi", "back");
            }
        }
        presenter.activity.onBackPressed();
    }
}
