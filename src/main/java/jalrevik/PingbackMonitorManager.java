/*
 * Fans pingback lifecycle events (sent, batch sent, retry, failed, batch failed, batch dropped,
 * saved) plus start and reset out to a fixed list of listeners, while acting as one
 * PingbackListener itself. Each listener is called in list order inside its own try block, so an
 * exception from one is reported through reportMonitorError and the rest still run. The list is
 * built once when the class loads and cannot change afterwards. getInstance creates the shared
 * instance lazily. A started flag lets start reach the listeners once until reset clears it.
 */
package jalrevik;

import androidx.annotation.Nullable;

import app.pingback.qos.QosMonitor;
import app.pingback6.PingbackListener;

import download.directflow.DirectFlowHelper;

import pingback.log.PingbackLog;
import pingback2.BizExceptionReporterHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.exception.PingbackRuntimeException;

public final class PingbackMonitorManager implements PingbackListener {

  /**
   * Volatile so the double-checked locking in getInstance hands other threads a fully built
   * object.
   */
  public static volatile PingbackMonitorManager instance;
  /**
   * Built at class load: the anonymous ArrayList subclass adds its entries in an instance
   * initializer, and the unmodifiable wrapper then rejects any add or remove. Capacity 3 is only
   * an initial size; one entry, the QosMonitor singleton, is added, so monitorCount is 1.
   */
  public static final List<PingbackListener> monitors =
      Collections.unmodifiableList(
          new ArrayList<PingbackListener>(3) {
            {
              this.add(QosMonitor.getInstance());
            }
          });
  /**
   * The size is read once, and the loops index up to it; this is sound only because the list
   * cannot change.
   */
  public static final int monitorCount = monitors.size();
  /**
   * Guards start against running the listeners twice; reset sets it back to false.
   */
  public boolean started = false;

  /**
   * Double-checked locking: the outer null check skips the lock once the instance exists, and the
   * inner check stops two threads that both passed the outer check from each constructing one.
   */
  public static PingbackMonitorManager getInstance() {
    if (instance == null) {
      synchronized (PingbackMonitorManager.class) {
        if (instance == null) {
          instance = new PingbackMonitorManager();
        }
      }
    }
    return instance;
  }

  /**
   * Reports a listener failure in up to three places: DirectFlowHelper gets it wrapped in
   * PingbackRuntimeException, PingbackLog gets the raw exception, and a business reporter, if one
   * is registered, gets a metric named after the listener, e.g. a listener whose getName returns
   * "Qos" yields "JalreVik.PM_Monitor_exception_Qos".
   */
  public static void reportMonitorError(PingbackListener monitor, Exception e) {
    DirectFlowHelper.logError(
        "JalreVik.PingbackMonitor", new PingbackRuntimeException(e));
    PingbackLog.errorThrowable("JalreVik.PingbackMonitor", e);

    String metricName = "JalreVik.PM_Monitor_exception_".concat(monitor.getName());
    // With no registered reporter only the metric is skipped; both log calls above have already
    // run.
    if (BizExceptionReporterHolder.reporter == null) return;
    BizExceptionReporterHolder.report(metricName, "", e, true, 10);
  }

  @Override
  public final void onSent(Pingback pingback, int errorBuilderFlag) {
    // Each listener has its own try, so a failing listener is reported and the loop moves on to
    // the next.
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.onSent(pingback, errorBuilderFlag);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void onBatchSent(List<Pingback> pingbacks) {
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.onBatchSent(pingbacks);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void onRetry(@Nullable Pingback pingback, int type) {
    // The pingback may be null and is passed through unchanged, so every listener has to accept
    // null here; onSaved follows the same rule.
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.onRetry(pingback, type);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void onFailed(Pingback pingback, int failCode) {
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.onFailed(pingback, failCode);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void onBatchFailed(List<Pingback> failed) {
    for (int i = 0; i < monitorCount; ++i) {
      PingbackListener monitor = monitors.get(i);
      try {
        monitor.onBatchFailed(failed);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void onBatchDropped(List<Pingback> dropped) {
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.onBatchDropped(dropped);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void onSaved(@Nullable Pingback pingback) {
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.onSaved(pingback);
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  /**
   * Fixed name under which this dispatcher identifies itself as a listener.
   */
  @Override
  public final String getName() {
    return "MainPingbackMonitor";
  }

  @Override
  public final void reset() {
    // The flag is cleared before the listeners reset, so the next start reaches them again even if
    // a reset throws.
    started = false;
    for (int index = 0; index < monitorCount; ++index) {
      PingbackListener monitor = monitors.get(index);
      try {
        monitor.reset();
      } catch (Exception e) {
        reportMonitorError(monitor, e);
      }
    }
  }

  @Override
  public final void start() {
    // Only the first call after construction or reset reaches the listeners; the flag is set
    // before they run, so a listener whose start throws is not called again on a later start.
    if (!started) {
      started = true;
      for (int index = 0; index < monitorCount; ++index) {
        PingbackListener monitor = monitors.get(index);
        try {
          monitor.start();
        } catch (Exception e) {
          reportMonitorError(monitor, e);
        }
      }
    }
  }
}
