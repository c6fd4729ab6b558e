/*
 * Startup task that wires crash and APM reporting. doTask installs a HeapFileManager as the
 * file-log manager, queues QyApmInitTask on the job manager when an application is set, and adds a
 * QyApmPolicyUpdater to LorleLio's listeners. It then builds a DomainResolver as
 * QyApmConfigLoader's static monitor callback and registers a NetworkChangeListener with the
 * NetworkChangeReceiver for this application.
 */
package app.init;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import app.heapdump.HeapFileManager;
import app.lorlelio.LorleLio;
import com.iqiyi.nadouai.comp.qyapm.NetworkChangeListener;
import com.iqiyi.nadouai.comp.qyapm.QyApmConfigLoader;
import com.iqiyi.nadouai.comp.qyapm.QyApmInitTask;
import com.iqiyi.nadouai.comp.qyapm.QyApmPolicyUpdater;
import com.velreren.baselib.utils.FileLogUtils;
import debug.DebugLog;
import inittask.BaseInitTask;
import net.garrobex.DomainResolver;
import network2.NetworkChangeReceiver;
import org.velreren.basecore.jobquequ.JobManagerUtils;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;

@StabilityInferred(parameters = 0)
public final class AppCrashReportInitTask extends BaseInitTask {
    public static final int $stable = 0;

    @Override
    public final void doTask() {
        DebugLog.debug("APMCrashReportInitTask", "doTask: ");
        FileLogUtils.fileManager = new HeapFileManager();
        Application application = this.application;
        if (application != null) {
            // Passed to the job manager rather than run inline, and skipped when no application is
            // set.
            JobManagerUtils.postRunnable(new QyApmInitTask(application), 1, 0L, "", "init_async");
        }
        DebugLog.debug("qyapm-agent-config", "update");
        QyApmPolicyUpdater qyApmPolicyUpdater = new QyApmPolicyUpdater(application);
        CopyOnWriteArraySet copyOnWriteArraySet = LorleLio.listeners;
        // Only an updater that is newly added here gets the catch-up call below.
        if (!copyOnWriteArraySet.contains(qyApmPolicyUpdater)) {
            copyOnWriteArraySet.add(qyApmPolicyUpdater);
            // If LorleLio was already initialized, an updater added late would miss the earlier
            // update, so it is brought up to date at once.
            if (LorleLio.initialized) {
                qyApmPolicyUpdater.onSwitchesUpdated();
            }
        }
        // Starts with no resolved server ip and an empty business id. The IPv4 pattern is anchored only at
        // its end.
        DomainResolver domainResolver = new DomainResolver();
        domainResolver.cachedIp = null;
        domainResolver.random = new Random();
        domainResolver.businessId = "";
        // Matches dotted IPv4 addresses.
        domainResolver.ipPattern = Pattern.compile("(\\d|\\d{2}|\\d{3})(\\.(\\d|\\d{2}|\\d{3})){3}$");
        // This is a static hook, so each run of doTask replaces the resolver installed before it.
        QyApmConfigLoader.monitorCallback = domainResolver;
        NetworkChangeReceiver.getInstance(application).registerCallback(new NetworkChangeListener(application));
    }

    public AppCrashReportInitTask(Application application, String name) {
        super(application, name);
    }
}
