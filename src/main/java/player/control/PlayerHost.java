package player.control;

import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.QiyiVideoView;

import app.player3.PlayerExtension;
import app.player3.PluginService;
import player.lifecycle.ActivityPauseResumeListener;

/**
 * Player host contract that also receives activity pause and resume, prepared events and plugin
 * service calls through the interfaces it extends.
 */
public interface PlayerHost extends ActivityPauseResumeListener, IOnPreparedListener, PluginService {
  QYVideoView getVideoView() ;
  boolean isPlaying() ;
  void enableOrDisableGravityDetector(boolean enable) ;
  int getCurrentMaskLayerType() ;
  PlayerExtension getPlayerModel() ;
  int getSurfaceHeight() ;
  void setVideoView(QiyiVideoView videoView) ;
  boolean isAdShowing() ;
  boolean isMaskLayerShow() ;
  void bindPlayerHandlerListener() ;
  QiyiVideoView getQiyiVideoView() ;
  void showOrHideControl(boolean show) ;
}
