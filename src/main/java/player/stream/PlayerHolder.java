/*
 * A plain holder grouping the activity, player model, presenter and landscape scene in mutable
 * public fields; nothing here sets or checks them.
 */
package player.stream;

import android.app.Activity;

import com.iqiyi.videoview.player.VideoPlayerPresenter;

import app.landscape.LandscapeViewPresenterImpl;
import app.player3.VideoPlayerModel;

public final class PlayerHolder {

    public VideoPlayerModel playerContext;
    public VideoPlayerPresenter playerController;
    public LandscapeViewPresenterImpl playerScene;
    public Activity activity;

}
