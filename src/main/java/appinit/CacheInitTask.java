/*
 * Init task that lowers its thread's priority and then sends two play-record requests, built from
 * the application, to the play-record module in a fixed order.
 */
package appinit;

import android.app.Application;
import android.os.Process;

import debug.DebugLog;
import inittask.BaseInitTask;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.playrecord.exbean.PlayRecordExBean;

public final class CacheInitTask extends BaseInitTask {

  public CacheInitTask(Application application, String thisName, int priority) {
    super(application, thisName, priority);
  }

  @Override
  public void doTask() {
    DebugLog.debug("CacheInitTask", "doTask");
    // 19 is the lowest Android thread priority, so this cache work yields to busier threads; it
    // applies to whichever thread runs doTask.
    Process.setThreadPriority(19);
    ModuleManager.getInstance()
        .getPlayRecordModule()
        .sendDataToModule(PlayRecordExBean.obtain(210, application));
    ModuleManager.getInstance()
        .getPlayRecordModule()
        .sendDataToModule(PlayRecordExBean.obtain(205, application));
  }
}
