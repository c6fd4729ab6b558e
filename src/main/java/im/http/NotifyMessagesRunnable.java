/*
 * Hands a message-list outcome to a ListCallback. On success, data is cast to List and passed with
 * type to onMessagesLoaded; otherwise onLoadFinished is called. When success is true, data must be
 * a List or the cast throws.
 */
package im.http;

import app.debug.EvvolioLog;

import java.util.List;

public final class NotifyMessagesRunnable implements Runnable {
  public final IMHttpHelper.ListCallback callback;
  public final boolean success;
  public final Object data;
  public final int type;

  public NotifyMessagesRunnable(IMHttpHelper.ListCallback callback, boolean success, Object data, int type) {
    this.callback = callback;
    this.success = success;
    this.data = data;
    this.type = type;
  }

  @Override
  public void run() {
    if (this.success) {
      List data = (List) this.data;
      this.callback.onMessagesLoaded(this.type, data);
    } else {
      this.callback.onLoadFinished();
    }
    EvvolioLog.info("IMHttpHelper", "fetchFeigeMessageList error ");
  }
}
