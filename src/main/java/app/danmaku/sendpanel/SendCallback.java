/*
 * Handles the result of a publish request for the send panel. On success it passes the returned
 * event's content id, as a string, to the panel's listener; a null event or null listener skips
 * that call. On error or failure it only logs the code and message and leaves the panel untouched.
 */
package app.danmaku.sendpanel;

import com.iqiyi.danmaku.contract.network.PublishRequestCallback;
import com.iqiyi.danmaku.danmaku.model.DanmakuEvent;

import player.screen.DanmakuLogger;

public final class SendCallback extends PublishRequestCallback {
  public final DanmakuSendPanel panel;

  public SendCallback(DanmakuSendPanel panel){
    this.panel = panel;
  }

  @Override
  public void onSuccess(String s, Object o) {
    DanmakuEvent danmakuEvent = (DanmakuEvent) o;
    if (danmakuEvent != null) {
      DanmakuSendPanel.SendListener listener = panel.listener;
      if (null != listener) {
        listener.onSent(String.valueOf(danmakuEvent.getContentId()));
      }
    }
  }

  @Override
  public void onError(String s, String s1, Object o) {
    DanmakuEvent danmakuEvent = (DanmakuEvent) o;
    DanmakuLogger.logFormat("[danmaku][sending]", "onError -> code=%s;errMsg=%s", s, s1);
  }

  @Override
  public void onFail(int i, Object o) {
    DanmakuLogger.logFormat("[danmaku][sending]", "onFail -> code=%d;obj=%s", i, o);
  }

}
