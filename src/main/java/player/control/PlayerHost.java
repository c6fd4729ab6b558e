package player.control;

import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.QiyiVideoView;

import app.player3.PlayerExtension;
import app.player3.PluginService;
import player.lifecycle.ActivityStartStopListener;

/**
 * Player host contract that also receives activity start and stop, prepared events and plugin
 * service calls through the interfaces it extends.
 */
public interface PlayerHost extends ActivityStartStopListener, IOnPreparedListener, PluginService {
  QYVideoView getVideoView() ;
  boolean isPlaying3() ;
  void release() ;
  void enableOrDisableGravityDetector(boolean enable) ;
  int getCurrentMaskLayerType() ;
  PlayerExtension getPlayerModel() ;
  int getSurfaceHeight() ;
  void setVideoView(QiyiVideoView videoView) ;
  boolean isAdShowing() ;
  QiyiVideoView getQiyiVideoView() ;
  void showOrHideControl(boolean show) ;
}
