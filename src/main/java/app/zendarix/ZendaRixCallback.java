/*
 * OkHttp callback that shows a long toast when the transfer fails. On any response it runs a
 * BackgroundTask that dismisses the panel held by the owning ZendaRixPanelFactory.
 */
package app.zendarix;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velreren.lens.core.misc.zendarix.IPanel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.velreren.basecore.widget.ToastUtils;

import debug.DebugLog;

import task.BackgroundTask;

public final class ZendaRixCallback implements Callback {

  /**
   * Shared with the factory: the failure toast takes its context from host.verifyCodeInput, and
   * the success task reads host.panel.
   */
  public final ZendaRixPanelFactory host;

  public ZendaRixCallback(ZendaRixPanelFactory host) {
    this.host = host;
  }

  @Override
  public void onFailure(@NonNull Call call, @NonNull IOException e) {
    ToastUtils.makeText(host.verifyCodeInput.getContext(), "UI验收传输数据失败",
      Toast.LENGTH_LONG);
    DebugLog.debug("LLKSKSKS", "on faile");
  }

  @Override
  public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
    DebugLog.debug("LLKSKSKS", "on success");
    final BackgroundTask bgTask = new BackgroundTask() {
      @Override
      public void doTask() {
        // The panel is read when the task runs, not when the response arrives; a null panel skips
        // the dismiss.
        IPanel panel = host.panel;
        if (panel != null) {
          panel.dismiss();
        }
      }
    };
    // Dismiss the panel on the UI thread
    bgTask.execute();
  }
}
