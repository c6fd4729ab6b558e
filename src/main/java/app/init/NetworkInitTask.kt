/*
 * Sets up the app's network stack once, in doTask. It registers fixed hosts and request paths in
 * the request tracer's indexes. It then tunes the connection-quality monitor from remote config
 * and registers the quality receiver. Next it fills a RequestConfig.ConfigItem with pool sizes, a
 * cache directory, a converter, certificate levels, interceptors and an auth callback. That item,
 * wrapped with the tracer, becomes NetworkLib's config before init is called. Timeouts from
 * switches are applied last, to StackTimeouts and to any client the tracer's stack already holds.
 */
package app.init

import android.content.IntentFilter
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.zaldaza.ExceptionUtils2
import app.device.EvvolioSwitches
import app.im2.ImFeatureFlags
import app.photo.card.PlayRecordAdapter
import app.index.ResourceIndex
import app.net.https.HostMatchInterceptor
import app.net.https.HttpsRedirectInterceptor
import app.net.https.NetworkConfigLoader
import app.net.https.SecurityHeaderInterceptor
import app.network2.NetworkClient
import app.network4.RequestConfig
import app.network4.RequestConverter
import app.player2.AuthCookieCallback
import app.util.RawResourceIds
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.VideoApplication
import debug.DebugLog
import net.alsanix.GsonConverterFactory
import netlib.NetworkLib
import netstack.StackTimeouts
import network.quality.NetworkQualityMonitor
import network4.NetworkQualityReceiver
import org.velreren.basecore.storage.StorageCheckor
import org.velreren.context.QyContext
import org.velreren.net.HttpManager
import org.velreren.net.NetLog
import task.BaseInitTask
import java.util.HashSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Initializes the network library: host tables, connection quality monitoring,
 * client configuration and global timeouts.
 */
class NetworkInitTask(
    context: VideoApplication,
    private val mProcessName: String
) : BaseInitTask(context, "NetworklibInitTask", R.id.task_base_app_init_network) {

    override fun doTask() {
        DebugLog.debug(TAG, "doTask: name=$name")

        // A process name equal to the package name marks the main process. The result is stored in
        // the field so the pool sizing further down can read it; any other process gets the
        // smaller fixed limits.
        mainProcess = TextUtils.equals(mProcessName, application.packageName)

        val application = this.application

        val cfg = RequestConfig.ConfigItem()

        // Worked example: 8 cores clamp to 4, so the main process gets 32 max / 4 min connections
        // and 8 max / 4 min threads. A single core clamps to 2, giving 16/2 connections and 4/2
        // threads. Other processes ignore this value.
        var minNum: Int = Runtime.getRuntime().availableProcessors()

        // clamp the processor count to [2, 4]
        minNum = if (minNum < 2) 2 else minNum
        minNum = if (minNum > 4) 4 else minNum

        NetworkConfigLoader.getInstance()
        val localLevel = EvvolioSwitches.getEvvolioInt(1, "local_cert_level")
        // A null from RawResourceIds becomes an empty array. That later leaves cfg.certLevels
        // unset, because only a non-empty copy is assigned.
        val certRawIds: IntArray = RawResourceIds.getCertRawIds(localLevel) ?: IntArray(0)

        // hosts and request paths registered with the network library's host tables
        val gacMixDomain = "iface2.video.example"
        val gacMixHosts = arrayOf(
            "/fusion/3.0/fusion_switch",
            "/views/3.0/home_top_menu",
            "/control/3.0/init_login"
        )
        val lspMixDomain = "lite.video.example"
        val lspMixHosts = arrayOf(
            "/v1/er/video/home_page.action",
            "/v1/er/common_switch.action"
        )
        val dslMixDomains = arrayOf(
            "msg.stats.example",
            "msg.log.example",
            "msg.video.media.example",
            "mbdlog.video.example",
            "irs01.com",
            "ifacelog.video.example"
        )

        val tracer = HttpManager.InstanceHolder.RequestTracer
        run {
            // Each Record gets a domain name and its path tags, and a tag already in the list is
            // skipped, so a duplicate in the arrays is added once. The gac and lsp records are
            // then merged into the index held in tracer.c.
            var index8: ResourceIndex = tracer.c
            var mixRec: ResourceIndex.Record

            mixRec = ResourceIndex.Record()
            mixRec.name = gacMixDomain
            for (i in gacMixHosts.indices) {
                val gacTag = gacMixHosts[i]
                if (!mixRec.tags.contains(gacTag)) {
                    mixRec.tags.add(gacTag)
                }
            }
            index8.merge(mixRec)

            mixRec = ResourceIndex.Record()
            mixRec.name = lspMixDomain
            for (i in lspMixHosts.indices) {
                val lspTag = lspMixHosts[i]
                if (!mixRec.tags.contains(lspTag)) {
                    mixRec.tags.add(lspTag)
                }
            }
            index8.merge(mixRec)

            // The variable is repointed here, so every merge below targets tracer.b, not tracer.c.
            // A fresh Record per domain keeps the names separate, and these records carry no tags.
            index8 = tracer.b
            for (dslMixDomain in dslMixDomains) {
                mixRec = ResourceIndex.Record()
                mixRec.name = dslMixDomain
                index8.merge(mixRec)
            }
        }

        val qualityReceiver = NetworkQualityReceiver.Holder.INSTANCE
        // The flag is set before the enabled check, so setup is tried at most once per receiver
        // instance. If the config is disabled now, later runs of this block skip it rather than
        // retry.
        if (!qualityReceiver.available) {
            qualityReceiver.available = true
            val qualityConfig = qualityReceiver.config
            if (!qualityConfig.enabled) {
                DebugLog.debug("NetworkClass", "network connection class is disabled.")
            } else {
                // The config's fields keep their JSON keys' order: decay, veryPoor..good,
                // poorFR, alignTcp, samples, veryPoorHR..goodHR, whiteList.
                val decayConstant = qualityConfig.ratio
                // The locals are named differently from the monitor fields they feed; for example,
                // poorBandwidth comes from minItems and is written to minRttFast. Go by the config
                // field and the monitor field on each side when editing.
                val poorBandwidth = qualityConfig.minItems
                val moderateBandwidth = qualityConfig.maxItems
                val goodBandwidth = qualityConfig.minDelayMs
                val excellentBandwidth = qualityConfig.maxDelayMs
                val hysteresis = qualityConfig.threshold
                val rttEnabled = qualityConfig.useCache
                val samplesToQualityChange = qualityConfig.maxPages
                val hosts = qualityConfig.keys
                val debugEnabled = DebugLog.enabled
                val poorRtt = qualityConfig.timeoutMs
                val moderateRtt = qualityConfig.retryDelayMs
                val goodRtt = qualityConfig.pageSize
                val excellentRtt = qualityConfig.maxRetries

                // only positive values override the monitor's defaults
                val monitor = NetworkQualityMonitor.Holder.INSTANCE
                PlayRecordAdapter.sDebug = debugEnabled
                if (poorBandwidth > 0) {
                    monitor.minRttFast = poorBandwidth
                }
                if (moderateBandwidth > 0) {
                    monitor.minRttSlow = moderateBandwidth
                }
                if (goodBandwidth > 0) {
                    monitor.minBandSlow = goodBandwidth
                }
                if (excellentBandwidth > 0) {
                    monitor.minBandFast = excellentBandwidth
                }
                if (decayConstant > 0.0) {
                    monitor.downSpeedRatio = decayConstant
                }
                if (samplesToQualityChange > 0) {
                    monitor.minCount = samplesToQualityChange
                }
                // A null host set is replaced by an empty one, and "all" is added in both cases.
                // The monitor's set therefore ends up non-null and holding that entry.
                monitor.hashset = hosts
                if (hosts == null) {
                    monitor.hashset = HashSet()
                }
                monitor.hashset.add("all")
                // One config threshold feeds both error-rate fields, so a zero or negative value
                // leaves both at their defaults.
                if (hysteresis > 0.0) {
                    monitor.minRetryErrorRate = hysteresis
                }
                if (hysteresis > 0.0) {
                    monitor.minErrorRate = hysteresis
                }
                // Both minimum counts are fixed at 5 here and are not read from the config.
                monitor.minTotalCount = 5
                // Unlike the guarded fields, round is always overwritten with the config's
                // useCache value, even when that value is false.
                monitor.round = rttEnabled
                if (poorRtt > 0) {
                    monitor.minRttGreatThan5000 = poorRtt
                }
                if (moderateRtt > 0) {
                    monitor.minRttGreatThan2000 = moderateRtt
                }
                if (goodRtt > 0) {
                    monitor.minRttGreatThan500 = goodRtt
                }
                if (excellentRtt > 0) {
                    monitor.minRttGreatThan50 = excellentRtt
                }
                monitor.minCountRtt = 5
                monitor.enabled = true
                // The receiver joins the monitor's list before it is registered, not exported, for
                // connectivity changes. An IllegalArgumentException from registration is reported
                // and swallowed, so network init continues without the broadcast.
                monitor.m_NetWorkQuality.add(qualityReceiver)

                val appContext = QyContext.getAppContext()
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                try {
                    ContextCompat.registerReceiver(
                        appContext,
                        qualityReceiver,
                        filter,
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                } catch (e1: IllegalArgumentException) {
                    ExceptionUtils2.report(e1)
                }
            }
        }

        val maxIdle = EvvolioSwitches.getEvvolioInt(5, "network_max_idle_connect")

        cfg.cacheDir = StorageCheckor.getInternalDataCacheDir(application, "http_cache")
        cfg.debugEnabled = DebugLog.enabled

        // the main process gets more connections and threads
        cfg.maxConnections = if (mainProcess) (minNum * 8) else 4
        cfg.minConnections = if (mainProcess) minNum else 2
        cfg.maxThreads = if (mainProcess) (minNum * 2) else 4
        cfg.minThreads = if (mainProcess) minNum else 2

        val builder: GsonBuilder = GsonBuilder()
        val gson: Gson = builder.create()

        // A Gson with default settings is handed to the converter factory, which is appended to
        // the item's converter list.
        val converterFactory = GsonConverterFactory()
        converterFactory.gson = gson
        cfg.converters.add(converterFactory)

        val duplicated = certRawIds.copyOf()
        if (duplicated != null && duplicated.size > 0) {
            cfg.certLevels = duplicated
        }

        cfg.maxIdleConnections = maxIdle

        cfg.enableRetry = true

        cfg.interceptors.add(HttpsRedirectInterceptor())

        cfg.interceptors.add(HostMatchInterceptor())

        val interceptor = SecurityHeaderInterceptor()
        interceptor.app = application
        cfg.interceptors.add(interceptor)

        cfg.qualityReceiver = NetworkQualityReceiver.Holder.INSTANCE

        // Double-checked locking makes sure one NetworkClient exists before its clientManager is
        // read on the next line; without it that read could hit a null instance.
        if (NetworkClient.instance == null) {
            synchronized(NetworkClient::class.java) {
                if (NetworkClient.instance == null) {
                    NetworkClient.instance = NetworkClient()
                }
            }
        }
        val clientManager = NetworkClient.instance.clientManager

        // The auth callback wraps this NetworkClient's client manager and becomes the item's auth
        // hook.
        val authCallback = AuthCookieCallback()
        authCallback.callback = clientManager
        cfg.authCallback = authCallback

        // Every cfg field set above must be in place by now. The item and the tracer are wrapped
        // into a RequestConfig, set on NetworkLib, and then init runs with the application.
        val holder = NetworkLib.getInstance()
        holder.converter = RequestConverter()
        val compat = RequestConfig()
        compat.item = cfg
        val xClient = HttpManager.InstanceHolder.RequestTracer
        compat.netConfig = xClient
        holder.config = compat
        holder.init(application)

        val connectTimeout = EvvolioSwitches.getEvvolioInt(10000, "network_connect_timeout")
        val readTimeout = EvvolioSwitches.getEvvolioInt(10000, "network_read_timeout")
        val writeTimeout = EvvolioSwitches.getEvvolioInt(10000, "network_write_timeout")

        // global timeouts, also applied to the already built OkHttp client
        if (NetLog.enabled) {
            NetLog.log("setGlobalTimeOut:%4d", connectTimeout, readTimeout, writeTimeout)
        }
        // A switch value of zero or below is skipped, keeping the current value. For example,
        // connect 15000, read 0 and write 10000 update only connect and write, both here and on
        // the rebuilt client.
        if (connectTimeout > 0) {
            StackTimeouts.connectTimeout = connectTimeout
        }
        if (readTimeout > 0) {
            StackTimeouts.readTimeout = readTimeout
        }
        if (writeTimeout > 0) {
            StackTimeouts.writeTimeout = writeTimeout
        }
        // The client is rebuilt only when the stack in tracer.h and its transport are both
        // non-null. newBuilder starts from the existing client's settings, and the newly built
        // client replaces it on the holder.
        val httpStack = xClient.h
        if (httpStack != null) {
            val clientHolder = httpStack.transport
            if (clientHolder != null) {
                val clientBuilder = clientHolder.client.newBuilder()
                if (connectTimeout > 0) {
                    clientBuilder.connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
                }
                if (readTimeout > 0) {
                    clientBuilder.readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
                }
                if (writeTimeout > 0) {
                    clientBuilder.writeTimeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
                }
                clientHolder.client = clientBuilder.build()
            }
        }

        // Set to false at the end of every run, whatever the debug flag is.
        ImFeatureFlags.debugMode = false
    }

    companion object {
        private val TAG: String = "NetworklibInitTask"

        @JvmField
        val enabled = AtomicBoolean(true)
    }

    /**
     * Defaults to false and is written at the start of doTask, so it only holds the process check
     * after that line.
     */
    private var mainProcess: Boolean = false
}
