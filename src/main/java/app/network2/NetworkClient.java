/*
 * Builds the request-listener chain for the network stack. The constructor copies the quality
 * receiver's enabled flag into this client. It then builds a CompositeRequestListener holding a
 * NetStatusReporter and a NetworkReportInterceptor, in that order, plus an ApmNetworkReporter.
 * That reporter gets extra request info from a NetworkInfoCollector that points back at this
 * client.
 */
package app.network2;

import app.apm.ApmConfig;
import app.pribeno.PribeNoCollector;
import app.net.apm.ApmNetworkReporter;
import app.net.apm.CompositeRequestListener;
import app.netlog.NetStatusReporter;
import network4.NetworkQualityReceiver;

import java.util.ArrayList;

public final class NetworkClient {
    public static volatile NetworkClient instance;
    public boolean enabled = false;
    public final CompositeRequestListener clientManager;

    public NetworkClient() {
        NetStatusReporter netStatusReporter = new NetStatusReporter();
        // Copied once at construction, and NetworkInfoCollector reads this copy, so later changes
        // to the receiver's config are not seen here.
        this.enabled = NetworkQualityReceiver.Holder.INSTANCE.config.enabled;
        // Built with this before clientManager is set; this is fine because the collector reads
        // only enabled, which is already assigned.
        NetworkInfoCollector networkInfoCollector = new NetworkInfoCollector(this);
        ArrayList arrayList = new ArrayList();
        arrayList.add(netStatusReporter);
        arrayList.add(new NetworkReportInterceptor());
        CompositeRequestListener compositeRequestListener = new CompositeRequestListener();
        ApmNetworkReporter apmNetworkReporter = new ApmNetworkReporter();
        apmNetworkReporter.extraProvider = null;
        apmNetworkReporter.reportEnabled = false;
        // Every condition must hold. For example, with a job manager present but flowEnabled
        // false, reporting stays off.
        apmNetworkReporter.reportEnabled = PribeNoCollector.getInstance().jobManager != null && ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.memEnabled && ApmConfig.flowEnabled && ApmConfig.feedbackEnabled;
        compositeRequestListener.reporter = apmNetworkReporter;
        compositeRequestListener.listeners = arrayList;
        // The extra-info provider is attached last and stays null until this line.
        apmNetworkReporter.extraProvider = networkInfoCollector;
        this.clientManager = compositeRequestListener;
    }
}
