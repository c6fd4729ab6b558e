/*
 * Plain holder that groups the activity, player model, video view and video player presenter, with
 * no behaviour.
 */
package app.playercontext;

import android.app.Activity;

import app.player3.VideoPlayerModel;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

public final class PlayerComponents {
    public Activity activity;
    public VideoPlayerModel playerController;
    public QYVideoView videoViewHost;
    public VideoPlayerPresenter videoPlayer;
}
