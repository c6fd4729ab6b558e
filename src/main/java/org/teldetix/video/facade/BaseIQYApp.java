/*
 * Shared base for the player facades. The constructor copies an IQPlayerInitConfig into the
 * ClientConfig and DLController singletons. initAppForQiyi then binds contexts and sets ABI flags.
 * On the first call per process, guarded by the static initialized flag, it starts pingback,
 * records the player's package name and resources, and calls configureLocalSo, which subclasses
 * extend to start library loading. Most setters write straight into static PlayerGlobalStatus
 * fields, so every instance shares that state. Subclasses choose how contexts are attached and
 * whether the library load runs on its own thread.
 */
package org.teldetix.video.facade;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;

import app.config2.ClientConfig;
import debug.DebugLog;
import player.log.PlayerLog;
import org.teldetix.video.facede.IQYApp;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.statistics.NoOpPingbackAdapter;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.android.coreplayer.bigcore.update.LibGroupConfig;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.JalreVikFactory;
import org.velreren.context.QyContext;
import player.params.PlayerParams;
import player.pingback.PlayerPingbackController;
import app.platform.utils.ResourceLookup;


public abstract class BaseIQYApp implements IQYApp {
    
    /**
     * Starts as a DefaultLazyLoader; setLazyLoader keeps it non-null by replacing a null argument
     * with a fresh default.
     */
    public LazyLoader lazyLoader = new DefaultLazyLoader();
    
    public final IQPlayerInitConfig initConfig;
    
    public Context appContext;
    
    public LayoutInflater layoutInflater = null;
    
    /**
     * Static, so it guards the one-time part of initAppForQiyi across all instances: later calls
     * still update ClientConfig and contexts but skip pingback, resource binding and library
     * loading.
     */
    public static boolean initialized = false;
    
    /**
     * A zero cupid client or type, a start mode of -1 and a null or empty agent type count as
     * unset and leave the existing ClientConfig or core status value in place; for example
     * startMode(-1) changes nothing, while startMode(0) stores 0.
     */
    public BaseIQYApp(final IQPlayerInitConfig initConfig) {
        this.initConfig = initConfig;
        ClientConfig.getInstance().forWho = initConfig.forWho();
        DLController.getInstance().getPlayCoreStatus().setAbleReadMacAddress(initConfig.isAbleReadMacAddress());
        DLController.getInstance().getPlayCoreStatus().setExcludeChinaDrm(initConfig.isExcludeChinaDrm());
        DLController.getInstance().getPlayCoreStatus().setExcludeIQAE(initConfig.isExcludeIQAE());
        boolean isInitDebugModule = initConfig.isDownloadCoreInModileNet();
        ClientConfig.getInstance().downloadCoreInMobileNet = isInitDebugModule;
        int width = initConfig.getCupidClient();
        if (width != 0) {
            ClientConfig.getInstance().cupidClient = width;
        }
        int height = initConfig.getCupidClientType();
        if (height != 0) {
            ClientConfig.getInstance().cupidClientType = height;
        }
        int mode = initConfig.getStartMode();
        if (mode != -1) {
            ClientConfig.getInstance().startMode = mode;
        }
        String agentType = initConfig.getAgenttype();
        if (!TextUtils.isEmpty(agentType)) {
            DLController.getInstance().getPlayCoreStatus().mAgentType = agentType;
        }
    }
    
    public static void setHostMode(final boolean hostMode) {
        ClientConfig.getInstance().pluginMode = !hostMode;
    }
    
    public void attachContext(Context hostContext, Context pluginContext) {
        // Keeps the host's application context; the global context set next is replaced again by
        // initAppForQiyi right after this call returns.
        this.appContext = hostContext.getApplicationContext();
        PlayerGlobalStatus.playerGlobalContext = PlayerParams.getOriginalContext(hostContext);
    }
    
    public void configureLocalSo() {
        if (initConfig.isUseLocalFullSo()) {
            // Applied only when the local full library set is requested; the key and value are
            // passed to LibGroupConfig as they stand.
            LibGroupConfig.kernelGroups.put("5", "6,5,7");
        }
    }
    
    /**
     * False when no config is present; PluginApp overrides this with the opposite default.
     */
    public boolean isPingbackEnabled() {
        return initConfig != null && initConfig.isInitJalreVik();
    }
    
    @Override
    public final LazyLoader getLazyLoder() {
        return lazyLoader;
    }
    
    /**
     * @return string of all player log
     */
    @Override
    public final String getLog() {
        return DLController.getInstance().getLog();
    }
    
    /**
     * These overloads are empty and final, so no subclass can give them behaviour; initialization
     * only happens through the (Context, Context, int) overload.
     */
    @Override
    public final void initAppForQiyi(Application context, Context app, IQPlayerInitConfig config) {
    }
        
    @Override
    public final void initAppForQiyi(Application context, int initFlags) {
    }
    
    @Override
    public final void loadLiveNet(String path) {
    }
    
    /**
     * Final and constant, so every facade reports false for live playback and for big core load
     * success.
     */
    @Override
    public final boolean abilityToPlayLive() {
        return false;
    }
    
    @Override
    public final boolean isBigCoreLoadSuccess() {
        return false;
    }
    
    @Override
    public final void setAdCtrl(int adCtrl) {
        PlayerGlobalStatus.adCtrl = adCtrl;
    }
    
    @Override
    public final void setIsNewUser(int newUser) {
        PlayerGlobalStatus.isNew = newUser;
    }
    
    @Override
    public final void setIsDebug(boolean debug, Context context) {
        DebugLog.setEnabled(debug);
        PumaPlayerInitializer.setPlayerStates(context);
    }
    
    @Override
    public final void setP2pValue(int p2pValue) {
        PlayerGlobalStatus.close_p2p = p2pValue;
    }
    
    @Override
    public final void setLazyLoader(LazyLoader loader) {
        if (loader == null) {
            this.lazyLoader = new DefaultLazyLoader();
        } else {
            this.lazyLoader = loader;
        }
    }
    
    @Override
    public final void setOriginalGlobalContext(Context context) {
        PlayerGlobalStatus.playerGlobalContext = context;
    }
    
    @Override
    public void initAppForQiyi(@NonNull Context hostContext, Context pluginContext, int forWho) {
        PlayerLog.logRemote("PLAY_SDK", " initAppForQiyi", "forWho = " + forWho);
        // The ABI and local-library flags are copied on every call, before the initialized check,
        // so they reflect the config of the latest call.
        ClientConfig.getInstance().allow64BitAbi = initConfig.isUse64bitLib();
        ClientConfig.getInstance().useArmV7 = initConfig.isUseArmV7();
        ClientConfig.getInstance().useLocalFullSo = initConfig.isUseLocalFullSo();
        // attachContext is overridable, but the next line resets the global context from the host
        // application context, so a subclass's choice of global context does not last past this
        // point.
        attachContext(hostContext, pluginContext);
        PlayerGlobalStatus.playerGlobalContext = PlayerParams.getOriginalContext(hostContext.getApplicationContext());
        // Binds QyContext only when nothing is bound yet, so a context bound earlier, as in
        // PluginCooperativeApp.attachContext, is kept.
        if (QyContext.getAppContext() == null) {
            QyContext.bindContext(PlayerGlobalStatus.playerGlobalContext);
        }
        ClientConfig.getInstance().playerIdForCupid = initConfig.getPlayerIdForCupid();
        ClientConfig.getInstance().clientType = IQIYIClientType.getClientType(forWho);
        if (!initialized) {
            if (isPingbackEnabled()) {
                // Any exception while starting the pingback service is logged and replaced by a
                // NoOpPingbackAdapter, so initialization goes on with pingbacks switched off.
                try {
                    // When the common parameter is null, only the factory start runs.
                    ICommonParameter commonParameter = PlayerParams.params;
                    if (commonParameter != null) {
                        commonParameter.initJalreVik();
                    }
                    JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey()).start();
                } catch (Exception err) {
                    PlayerLog.logDebugText("qiyippsplay", err.getMessage());
                    PlayerPingbackController.pingbackAdapter = new NoOpPingbackAdapter();
                    PlayerLog.logDebug("PlayerPingbackController", "set pingbackImpl = ", PlayerPingbackController.pingbackAdapter.hashCode());
                }
            }
            Context selfContext = PlayerGlobalStatus.playerGlobalContext;
            // bind the player's package name and resources only once
            synchronized (ResourceLookup.lock) {
                // Both values must still be unset; holding the shared lock keeps two initializing
                // threads from each writing half of the pair.
                if (ResourceLookup.resources == null && TextUtils.isEmpty(ResourceLookup.packageName)) {
                    ResourceLookup.packageName = selfContext.getPackageName();
                    ResourceLookup.resources = selfContext.getResources();
                }
            }
            // Subclasses start the native library load from here, so it runs after contexts and
            // resources are set, and only on the first initialization.
            configureLocalSo();
            // Set last, so an uncaught exception above leaves the flag false and a later call runs
            // the whole one-time block again.
            initialized = true;
        }
    }
}
