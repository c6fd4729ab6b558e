/*
 * Installs the player SDK's pluggable adapters into the static holder fields the rest of the
 * player reads them from. Each init method stores the given adapter or, when passed null, a
 * default one. initAll's body runs at most once, guarded by the initialized flag, and installs a
 * fixed adapter for every area in turn, starting with exception reporting, common parameters and
 * networking. For kernel library downloads it picks one of two downloaders from a stored
 * preference and records the choice. On the next start, in the main process, that record lets it
 * post a task that cancels work left by the other downloader.
 */
package org.teldetix.video.adapter.sdk;

import android.content.Context;
import android.text.TextUtils;

import ui.speedad.SpeedAdListener;

import bizcore.AudioPanelBase;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.common.AppBroadcaster;

import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IDeviceInfoAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayRecord;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerBizException;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IWidget;
import com.velreren.baselib.utils.NumberUtils;

import player.params.PlayerParams;

import module.providers.DeviceInfoAdapterImpl;

import app.registry2.RegistryListener;
import app.registry2.Registry;

import java.util.concurrent.atomic.AtomicBoolean;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.BaseRequestAdapter;
import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.IDLDownloader;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.net.HttpManager;
import org.velreren.net.NetLog;

import passport3.PassportHelper;

import player.adapter.BigcoreLibDownloader;
import player.adapter.CancelBigcoreDownloadTask;
import player.adapter.CancelKernelDownloadTask;
import player.adapter.CubeLibDownloader;
import player.adapter.FeatureSwitches;
import player.adapter.PlayerAdEmptyListener;
import player.adapter.PlayerAdStoreLauncher;
import player.adapter.PlayerDownloadAdapter;
import player.adapter.PlayerPassportAdapter;
import player.adapter.PlayerRouterAdapter;
import player.adapter.PlayerTrafficAdapter;
import player.adapter.PlayerWidgetAdapter;
import player.adapter.PluginCenterAdapter;

import player2.PlayerAdListener;
import player2.DownloadAdapterHolder;
import player2.GradingState;
import player2.Parser;
import player2.AppStoreHandler;
import player2.PlayerPayHelper;
import player2.PlayerTrafficHelper;
import player2.PlayerWidgetHolder;
import player2.SessionCacheManager;

import app.util.PlayerHelper;
import app.util.ToastHelper;
import app.util.TrafficPlayHelper;

import app.fingerprint.FingerPrintDebugLog;
import app.fingerprint.FingerPrintPoster;
import app.fingerprint.PlayerSwitches;

import debug.DebugLog;

import player.okhttp.OkHttpRequestAdapter;
import player.okhttp.RequestInterceptor;

import app.player4.ArgChecker;

import app.photo.card.PlayRecordAdapter;

import app.executor.SdkUtils;

public class SdkAdapterInitor {

    /**
     * True means initAll has not yet run. compareAndSet flips it to false in one atomic step, so
     * when several threads call initAll at once only the first gets past the guard and the rest
     * return without doing anything. Nothing in this class sets it back to true.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(true);

    /**
     * Stores the callback in PlayerHelper.downloadCallback. With null it falls back to a new
     * PlayerAdStoreLauncher, the same type initAll passes in.
     */
    public static void initAd(AppStoreHandler adapter) {
        if (adapter != null) {
            PlayerHelper.downloadCallback = adapter;
        } else {
            PlayerHelper.downloadCallback = new PlayerAdStoreLauncher();
        }
    }

    public static void initAll() {
        // A second call returns here even after the first has finished. To swap a single adapter
        // afterwards, call its init method directly.
        if (!initialized.compareAndSet(true, false)) {
            return;
        }
        initBizExceptionPart(new ExceptionUtils2());
        initCommonParameterPart(new ArgChecker());
        // Passing false skips the HttpManager setup branch, so here only the OkHttp request
        // adapter is bound and HttpManager is left as it is.
        initNetworkPart(new OkHttpRequestAdapter(), false);
        // The previous choice must be read before either branch below overwrites it. Read
        // afterwards, it would always equal the current choice and the cancel tasks would never be
        // posted.
        final String preloadBcDownloadImpl = SharedPrefsHelper.getString(QyContext.getAppContext(), "pre_play_bigcore_download_impl", "");
        // Only the stored value 1 selects the cube downloader. A missing key reads as 0, and any
        // other value, such as 2, takes the bigcore branch.
        final boolean isBigcoreDLEnabled = SharedPrefsHelper.getInt(QyContext.getAppContext(), "play_bigcore_download", 0) == 1;
        // Example: with the flag at 1 on a first start (stored impl ""), this installs
        // CubeLibDownloader, stores "CubeDownloadAdapter" and, in the main process, posts
        // CancelBigcoreDownloadTask. A later start with the flag at 0 then sees
        // "CubeDownloadAdapter", switches back and posts CancelKernelDownloadTask. A start with
        // the same flag as last time posts nothing.
        if (!isBigcoreDLEnabled) {
            initDownloadPart(new BigcoreLibDownloader());
            SharedPrefsHelper.putString(QyContext.getAppContext(), "pre_play_bigcore_download_impl", "UniversalDownloadAdapter", false);
            // The cancel task is posted only from the main process, and only when the stored impl
            // shows the other downloader was used last time. An empty stored value counts as a
            // switch only in the cube branch.
            if (QyContext.isMainProcess(QyContext.getAppContext())
                && (TextUtils.equals("CubeDownloadAdapter", preloadBcDownloadImpl))) {
                JobManagerUtils.postRunnable(new CancelKernelDownloadTask(), 501, 0, "", "remove_bigcore_dl");
            }
        } else {
            initDownloadPart(new CubeLibDownloader());
            SharedPrefsHelper.putString(QyContext.getAppContext(), "pre_play_bigcore_download_impl", "CubeDownloadAdapter", false);
            if (QyContext.isMainProcess(QyContext.getAppContext())
                    && (TextUtils.isEmpty(preloadBcDownloadImpl) || TextUtils.equals("UniversalDownloadAdapter", preloadBcDownloadImpl))) {
                JobManagerUtils.postRunnable(new CancelBigcoreDownloadTask(), 501, 0, "", "remove_bigcore_dl");
            }
        }
        initTrafficPart(new PlayerTrafficAdapter());
        initPassportPart(new PlayerPassportAdapter());
        initLocationPart(new AudioPanelBase());
        initPlayerRecordPart(new PlayRecordAdapter());
        initPlayerWidget(new PlayerWidgetAdapter());
        initPlayerRouterPart(new PlayerRouterAdapter());
        initPlayerPayPart(new PlayerPayAdapter());
        initPlayerDownloadPart(new PlayerDownloadAdapter());
        initImagePart(new SpeedAdListener());
        initDlna(new PlayerAdEmptyListener());
        initPlugin(new PluginCenterAdapter());
        initAd(new PlayerAdStoreLauncher());
        initDeviceInfo(new DeviceInfoAdapterImpl());
        initSwitchPart(new FeatureSwitches());
        DebugLog.debugFormat("PlayerInitTask", " SdkAdapterInitor initAll");
    }

    /**
     * Like every init method below except initImagePart, a null argument installs the same default
     * type that initAll passes, so a null call and the initAll call leave equivalent adapters in
     * place.
     */
    public static void initBizExceptionPart(IPlayerBizException adapter) {
        if (adapter != null) {
            AppBroadcaster.bizExceptionAdapter = adapter;
        } else {
            AppBroadcaster.bizExceptionAdapter = new ExceptionUtils2();
        }
    }

    public static void initCommonParameterPart(ICommonParameter adapter) {
        if (adapter != null) {
            PlayerParams.params = adapter;
        } else {
            PlayerParams.params = new ArgChecker();
        }
    }

    public static void initDeviceInfo(IDeviceInfoAdapter adapter) {
        if (adapter != null) {
            SdkUtils.deviceInfoAdapter = adapter;
        } else {
            SdkUtils.deviceInfoAdapter = new DeviceInfoAdapterImpl();
        }
    }

    public static void initDlna(PlayerAdListener adapter) {
        if (adapter != null) {
            TrafficPlayHelper.dlanCallback = adapter;
        } else {
            TrafficPlayHelper.dlanCallback = new PlayerAdEmptyListener();
        }
    }

    /**
     * A null downloader falls back to BigcoreLibDownloader, the type initAll picks when the cube
     * preference is off.
     */
    public static void initDownloadPart(IDLDownloader adapter) {
        if (adapter != null) {
            DLDownloadManager.getInstance().setDownloadWrapper(adapter);
        } else {
            DLDownloadManager.getInstance().setDownloadWrapper(new BigcoreLibDownloader());
        }
    }

    /**
     * Unlike the other init methods there is no default here: a null listener is written into the
     * Registry singleton as is.
     */
    public static void initImagePart(RegistryListener imageListener) {
        Registry.InstanceHolder.instance.listener = imageListener;
    }

    public static void initLocationPart(Parser adapter) {
        if (adapter != null) {
            NumberUtils.locationProvider = adapter;
        } else {
            NumberUtils.locationProvider = new AudioPanelBase();
        }
    }

    /**
     * isInitHttpManager decides whether the shared HttpManager is also configured. The request
     * adapter is bound in both cases.
     */
    public static void initNetworkPart(BaseRequestAdapter adapter, boolean isInitHttpManager) {
        if (adapter != null) {
            PlayerRequestManager.bindRequestAdapter(adapter);
        } else {
            PlayerRequestManager.bindRequestAdapter(new OkHttpRequestAdapter());
        }
        if (isInitHttpManager) {
            Context context = QyContext.getAppContext();
            String packageName = context.getPackageName();
            // The process name both prefixes the cache directory and separates the main process
            // from the others. The main process is taken to be the one whose name equals the
            // package name.
            String processName = QyContext.getCurrentProcessName(context);
            if (NetLog.enabled && !TextUtils.isEmpty(packageName)) {
                NetLog.log("initHttpManager processName:%s", packageName);
            }
            HttpManager.Builder chainIndex = new HttpManager.Builder();
            // Each process gets its own directory: process "pkg:remote" uses
            // "pkg:remoteqiyi_http_cache". getDir with mode 0 creates it as a private app
            // directory if it does not exist yet.
            chainIndex.cacheDir = context.getDir(processName + "qiyi_http_cache", 0);
            chainIndex.debugEnabled = DebugLog.enabled;
            chainIndex.toastHelper = new ToastHelper();
            // The main process gets a larger connection pool and longer timeouts.
            if (TextUtils.equals(processName, packageName)) {
                chainIndex.maxConnections = 9;
                chainIndex.maxRetryCount = 2;
                chainIndex.connectTimeout = 4;
                chainIndex.readTimeout = 2;
            } else {
                chainIndex.maxConnections = 5;
                chainIndex.maxRetryCount = 2;
                chainIndex.connectTimeout = 3;
                chainIndex.readTimeout = 2;
            }
            // init runs before the interceptor is added. If init leaves the initialized flag
            // false, the method throws IllegalStateException and the interceptor never reaches
            // config.interceptors.
            HttpManager instance = HttpManager.InstanceHolder.RequestTracer;
            instance.init(context, chainIndex);
            RequestInterceptor interceptor = new RequestInterceptor(context);
            if (!instance.initialized.get()) {
                throw new IllegalStateException("HttpManager has not init!");
            }
            instance.config.interceptors.add(interceptor);
        }
    }

    public static void initPassportPart(IPassportAdapter adapter) {
        if (adapter != null) {
            PassportHelper.adapter = adapter;
        } else {
            PassportHelper.adapter = new PlayerPassportAdapter();
        }
    }

    public static void initPlayerDownloadPart(IDownloadAdapter adapter) {
        if (adapter != null) {
            DownloadAdapterHolder.adapter = adapter;
        } else {
            DownloadAdapterHolder.adapter = new PlayerDownloadAdapter();
        }
    }

    public static void initPlayerPayPart(IPlayerPayAdapter adapter) {
        if (adapter != null) {
            PlayerPayHelper.adapter = adapter;
        } else {
            PlayerPayHelper.adapter = new PlayerPayAdapter();
        }
    }

    public static void initPlayerRecordPart(IPlayRecord adapter) {
        if (adapter != null) {
            FingerPrintPoster.playRecord = adapter;
        } else {
            FingerPrintPoster.playRecord = new PlayRecordAdapter();
        }
    }

    public static void initPlayerRouterPart(IRouterAdapter adapter) {
        if (adapter != null) {
            FingerPrintDebugLog.routerAdapter = adapter;
        } else {
            FingerPrintDebugLog.routerAdapter = new PlayerRouterAdapter();
        }
    }

    public static void initPlayerWidget(IWidget adapter) {
        if (adapter != null) {
            PlayerWidgetHolder.widget = adapter;
        } else {
            PlayerWidgetHolder.widget = new PlayerWidgetAdapter();
        }
    }

    public static void initPlugin(SessionCacheManager adapter) {
        if (adapter != null) {
            ImSessionUtils.sessionCache = adapter;
        } else {
            ImSessionUtils.sessionCache = new PluginCenterAdapter();
        }
    }

    public static void initSwitchPart(GradingState adapter) {
        if (adapter != null) {
            PlayerSwitches.switchConfig = adapter;
        } else {
            PlayerSwitches.switchConfig = new FeatureSwitches();
        }
    }

    public static void initTrafficPart(IPlayerTraffic adapter) {
        if (adapter != null) {
            PlayerTrafficHelper.adapter = adapter;
        } else {
            PlayerTrafficHelper.adapter = new PlayerTrafficAdapter();
        }
    }
}
