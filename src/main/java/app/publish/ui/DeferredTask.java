/*
 * Runnable that, when run, shows a LimitDialog on the host activity with the config's limit count.
 * When the dialog calls back, it runs the optional callback.
 */
package app.publish.ui;

import app.effects.LimitDialog;

import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredTask implements Runnable {
    public final BasePublishActivity host;
    public final PublishLimitConfigUtil.PublishLimitConfig source;
    public final Function0 callback;

    public DeferredTask(BasePublishActivity host, PublishLimitConfigUtil.PublishLimitConfig source, Function0 callback) {
        this.host = host;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The count is read when the task runs, not when it is built.
        int limitTimes = source.getLimitTimes();
        // Dismissing the dialog runs callback (as LimitDialogRunnable's dialog does).
        Function0<Unit> dialogCallback = () -> {
            // A null callback is allowed; the dialog still gets a lambda that only returns Unit.
            if (callback != null) {
                callback.invoke();
            }
            return Unit.INSTANCE;
        };
        new LimitDialog(host, limitTimes, dialogCallback).show();
    }
}
