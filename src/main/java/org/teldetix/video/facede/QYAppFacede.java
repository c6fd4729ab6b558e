/*
 * Exposes the player SDK through one process-wide IQYApp singleton that picks and drives a
 * client-specific implementation. Each initAppForQiyi overload builds or takes an
 * IQPlayerInitConfig and calls init, which on the first call maps forWho to a client type, creates
 * HostApp, PluginApp, CommonClientPlayerInit or PluginCooperativeApp, pushes related settings into
 * DLController's play-core status and static fields, and then forwards initialisation to that
 * delegate. getContext, getLayoutInflater and isPlugin read from the delegate, while the setters
 * write PlayerGlobalStatus and other static state directly. reLoadPlayerSo reloads the native
 * player core in secondary processes.
 */
package org.teldetix.video.facede;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import org.teldetix.video.facade.DefaultLazyLoader;
import com.iqiyi.video.qyplayersdk.assist.CooperationType;
import com.iqiyi.video.qyplayersdk.assist.StrategyConfiguration;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.HashMap;

import app.taldator.BigCoreInitEvent;
import commonparams.PlatformInfoProvider;
import debug.DebugLog;
import debug.LogRingBuffer;
import org.teldetix.video.facade.CommonClientPlayerInit;
import org.teldetix.video.facade.HostApp;
import org.teldetix.video.facade.IQPlayerInitConfig;
import org.teldetix.video.facade.LazyLoader;
import org.teldetix.video.facade.PluginApp;
import org.teldetix.video.facade.PluginCooperativeApp;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.coreplayer.bigcore.BigCoreLibLoader;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

import playback.params.PlayParamsBuilder;
import codec.CodecInfoRequest;
import player.log.PlayerLog;

public class QYAppFacede implements IQYApp {
    private static final String TAG = "QYAppFacede";
    private IQYApp mQYAppInit;
    /**
     * SingleHolder creates the instance when that class is initialised; this null check recreates
     * it only if the package-visible field has been cleared.
     */
    public static IQYApp getInstance() {
        if (SingleHolder.instance == null) {
            SingleHolder.instance = new QYAppFacede();
        }

        return SingleHolder.instance;
    }

    /**
     * Used until setLazyLoader replaces it, and never null because setLazyLoader falls back to a
     * new DefaultLazyLoader.
     */
    private LazyLoader mLazyLoader = new DefaultLazyLoader();

    @Override
    public boolean abilityToPlayLive() {
        // Live playback counts as possible only when the loaded core is not the system core.
        return !DLController.getInstance().checkIsSystemCore();
    }

    private void init(Context hostContext, Context pingbackContext, IQPlayerInitConfig initConfig) {


        int forWho = initConfig.forWho();
        // The delegate is chosen only once: later calls skip the switch and keep the first
        // delegate and its settings, but still forward initialisation with the new contexts and
        // forWho.
        if (mQYAppInit == null) {
            IQIYIClientType clientType = IQIYIClientType.getClientType(forWho);
            switch (clientType) {
                case BASELINE:
                    // A BigCoreInitEvent is sent only for the BASELINE client type.
                    HostApp hostApp = new HostApp(initConfig);
                    new BigCoreInitEvent().send();
                    mQYAppInit = hostApp;
                    break;
                case PLUGIN_DIANYINGPIAO:
                case PLUGIN_DONGMAN:
                case PLUGIN_QIXIU:
                case PLUGIN_PAOPAO:
                case PLUGIN_GAMELIVE:
                case PLUGIN_MOVIE_PARTY:
                case PLUGIN_GAME_CENTER:
                case PLUGIN_SHANGCHENG:
                case PLUGIN_QYKNOWLEDGE:
                case PLUGIN_WATCH_ROOM:
                case PLUGIN_SPORTS:
                    PluginApp pluginApp = new PluginApp(initConfig);


                    // Plugin types copy only the live-library exclusion and the custom simple-core
                    // path into the shared play-core status.
                    DLController.getInstance().getPlayCoreStatus()
                            .setExcludeLiveLib(initConfig.isExcludeLiveLib());
                    DLController.getInstance().getPlayCoreStatus()
                            .setCustomSimpleCorePath(initConfig.getCustomSimpleCorePath());
                    mQYAppInit = pluginApp;

                    break;
                case CLIENT_GPLAY:
                case CLIENT_PPS:
                case CLIENT_QIXIU:
                case CLIENT_GAMELIVE:
                case CLIENT_QYKNOWLEDGE:
                case PAOPAO:
                case MOVIE_TICKET_APP:
                case CLIENT_DONGHUAWU:
                case CLIENT_CHARACTER:
                case CLIENT_MALL:
                case CLIENT_COMICS:
                case GAMELIVE:
                case ANIME:
                case CLIENT_NERVI:
                case CLIENT_EDUCATION:
                case CLIENT_TOUTIAO:
                case CLIENT_A71_TVGUO:
                    CommonClientPlayerInit commonClientPlayerInit = new CommonClientPlayerInit(initConfig);

                    // 设置SDK包含的平台和产线信息
                    String platformCode = initConfig.getPlatformCode();
                    if (!TextUtils.isEmpty(platformCode)) {
                        PlatformInfoProvider platformInfoProvider = new PlatformInfoProvider();
                        platformInfoProvider.platformName = platformCode;
                        PlatformUtil.setPlatformInfoProvider(platformInfoProvider);
                        PlayerLog.logDebug("SdkPlayerInit", "set platformCode = ", platformCode);
                    }

                    // Standalone clients copy four settings into the play-core status, adding the
                    // codec-info and MctoPlayer initialisation states to what plugins copy.
                    DLController.getInstance().getPlayCoreStatus()
                            .setExcludeLiveLib(initConfig.isExcludeLiveLib());
                    DLController.getInstance().getPlayCoreStatus()
                            .setCustomSimpleCorePath(initConfig.getCustomSimpleCorePath());
                    DLController.getInstance().getPlayCoreStatus()
                            .setCanObtainMediaCodecInfo(initConfig.isCanObtainMediaCodecInfo());
                    DLController.getInstance().getPlayCoreStatus().
                            setInitMctoPlayerState(initConfig.getInitMctoPlayerState());

                    String business_user = initConfig.getBusinessUser();
                    // Empty business-user values leave BigCoreLibLoader.businessUser and
                    // PlayParamsBuilder.businessUser4Hcdn unchanged.
                    if (!TextUtils.isEmpty(business_user)) {
                        BigCoreLibLoader.businessUser = business_user;
                        PlayerLog.logDebug("SdkPlayerInit", "set business_user = ", business_user);
                    }

                    String businessUser4Hcdn = initConfig.getBusinessUser4Hcdn();
                    if (!TextUtils.isEmpty(businessUser4Hcdn)) {
                        PlayParamsBuilder.businessUser4Hcdn = businessUser4Hcdn;
                        PlayerLog.logDebug("SdkPlayerInit", "set business_user_hcdn = ", businessUser4Hcdn);
                    }

                    mQYAppInit = commonClientPlayerInit;
                    break;
                case CLIENT_CAR:

                    PluginCooperativeApp pluginCooperativeApp = new PluginCooperativeApp(initConfig);
                    // The car client does not take the custom path from its config; it sets a
                    // fixed map holding libdolby_n.so with an empty value.
                    HashMap<String, String> so = new HashMap<>();
                    so.put("libdolby_n.so", "");
                    DLController.getInstance().getPlayCoreStatus()
                            .setCustomSimpleCorePath(so);

                    mQYAppInit = pluginCooperativeApp;
                    break;
                // An unlisted client type leaves mQYAppInit null, so the check below skips
                // initialisation and getContext and getLayoutInflater keep returning null.
                default:
                    break;
            }
        }
        if (mQYAppInit != null) {
            mQYAppInit.initAppForQiyi(hostContext, pingbackContext, forWho);
        }
    }

    public static void setVCodecReqBaseUrl(String url) {
        // Null or empty URLs are ignored, keeping the current CodecInfoRequest.baseUrl.
        if (!TextUtils.isEmpty(url)) {
            CodecInfoRequest.baseUrl = url;
        }
    }

    @Override
    public Context getContext() {
        // Returns null until init has created a delegate.
        if (mQYAppInit != null) {
            return mQYAppInit.getContext();
        }
        return null;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (mQYAppInit != null) {
            return mQYAppInit.getLayoutInflater();
        }
        return null;
    }

    @Override
    public LazyLoader getLazyLoder() {
        return mLazyLoader;
    }

    @Override
    public String getLog() {
        return DLController.getInstance().getLog();
    }

    @Override
    public void initAppForQiyi(Application application, int forWho) {

        // This overload turns on the HTTP manager and JalreVik initialisation, whose flag
        // CommonClientPlayerInit.isPingbackEnabled reads; the Context overload below sets only
        // forWho.
        IQPlayerInitConfig.Builder builder = new IQPlayerInitConfig.Builder();
        builder.forWho(forWho).
                initHttpManager(true)
                .initJalreVik(true);
        IQPlayerInitConfig initConfig = builder.build();
        // No pingback context is passed on from this overload.
        init(application, null, initConfig);
    }

    @Override
    public void initAppForQiyi(Application application, Context pingbackContext, IQPlayerInitConfig initConfig) {
        init(application, pingbackContext, initConfig);
    }

    @Override
    public void initAppForQiyi(Context mainContext, Context pingbackContext, int forWho) {
        IQPlayerInitConfig.Builder builder = new IQPlayerInitConfig.Builder();
        builder.forWho(forWho);
        init(mainContext, pingbackContext, builder.build());
    }

    @Override
    public boolean isBigCoreLoadSuccess() {
        boolean isBigCorLoadSuccess = DLController.getInstance().checkIsBigCore();
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        // Logging runs only when DebugLog is enabled; the result comes solely from
        // DLController.checkIsBigCore.
        if (DebugLog.enabled) {
            PlayerLog.logDebugText(" DLController", "isBigCoreLoadSuccess currentKernelType = "
                    + DLController.getInstance().getPlayCoreStatus().mCurrentKernelType + " isBigCore = "
                    + isBigCorLoadSuccess);
        }
        return isBigCorLoadSuccess;
    }

    @Override
    public boolean isPlugin() {
        // Once a delegate exists its own answer is used; before init the answer is true only when
        // StrategyConfiguration.mCooperationType is PLUGIN_LOGIC, PLUGIN_LOGIC_UI or PLUGIN_SDK.
        if (mQYAppInit != null) {
            return mQYAppInit.isPlugin();
        } else {
            final CooperationType cooperationType = CooperationType.PLUGIN_LOGIC;
            final CooperationType cooperationType2 = CooperationType.PLUGIN_LOGIC_UI;
            final CooperationType cooperationType3 = CooperationType.PLUGIN_SDK;
            if (cooperationType == StrategyConfiguration.mCooperationType
                    || cooperationType2 == StrategyConfiguration.mCooperationType
                    || cooperationType3 == StrategyConfiguration.mCooperationType) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Does nothing, and the soFolder argument is ignored.
     */
    @Override
    public void loadLiveNet(String soFolder) {
    }

    @Override
    public void reLoadPlayerSo(int reason) {
        // Only reason 1 is handled, and only outside the main process; any other reason returns
        // without action.
        if (reason == 1) {
            Context context = PlayerGlobalStatus.playerGlobalContext;
            boolean isMainProcess = QyContext.isMainProcess(context);
            Thread curThread = Thread.currentThread();
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " reLoadSoForPlugin mainProcess = ", isMainProcess,
                    " thread id = ", curThread.getId(), " thread name = ", curThread.getName());
            if (!isMainProcess) {
                DLController.getInstance().setDownloadFinish(true);
                // After the download is marked finished, the reload goes on only when DLController
                // reports a simplified big core.
                if (DLController.getInstance().checkIsSimplifiedBigCore()) {
                    boolean isPlayerRunning = DLController.getInstance().isPlayerRunning();
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " playerRunning = ", isPlayerRunning);
                    // With no player running, the P2P module, player and live controller are torn
                    // down, the initialised flag is cleared to match, and the core is
                    // reinitialised, loaded and applied from scratch.
                    if (!isPlayerRunning) {
                        PumaPlayer.UninitializeMctoP2PModule(-1);
                        PumaPlayer.UnInitializeMctoPlayer();
                        LiveController.UninitializeLiveController();
                        DLController.getInstance().getPlayCoreStatus().isInitializeIQiyiPlayer = false;
                        DLController.getInstance().init(context, true, false);
                        DLController.getInstance().loadLib(null);
                        DLController.getInstance().applyPlayCore();
                    } else {
                        // A running player is not torn down; instead the big core is loaded
                        // partially and the HCDN and live P2P modules and the P2P parameters are
                        // set up on top of it.
                        DLController.getInstance().init(context, true, false);
                        PumaPlayerInitializer.partialLoadBigCore(context);
                        PumaPlayerInitializer.initHcdnP2pModule(context);
                        PumaPlayerInitializer.initLiveP2pModule(context);
                        PumaPlayerInitializer.setP2pParams(context);
                    }
                }
            }
        }
    }

    @Override
    public void setAdCtrl(int adCtrl) {
        PlayerGlobalStatus.adCtrl = adCtrl;
    }

    @Override
    public void setIsDebug(boolean isDebug, Context context) {
        DebugLog.setEnabled(isDebug);
        // Player states are pushed again with the given context after debug logging is switched.
        PumaPlayerInitializer.setPlayerStates(context);
    }

    @Override
    public void setIsNewUser(int isNew) {
        PlayerGlobalStatus.isNew = isNew;
    }

    @Override
    public void setLazyLoader(LazyLoader lazyLoader) {
        // A null loader restores the default rather than being stored.
        if (lazyLoader == null) {
            mLazyLoader = new DefaultLazyLoader();
            return;
        }
        mLazyLoader = lazyLoader;
    }

    @Override
    public void setOriginalGlobalContext(Context context) {
        // reLoadPlayerSo and CommonClientPlayerInit.configureLocalSo read this context, so it has
        // to be set before either runs for them to get a context.
        PlayerGlobalStatus.playerGlobalContext = context;
    }

    @Override
    public void setP2pValue(int close_p2p) {
        PlayerGlobalStatus.close_p2p = close_p2p;
    }

    /**
     * Private, so instances come only from SingleHolder or getInstance.
     */
    private QYAppFacede() {
    }

    /**
     * Holds the singleton in a package-visible static field that getInstance reads and refills
     * when it is null.
     */
    public static class SingleHolder {
        static IQYApp instance = new QYAppFacede();

        private SingleHolder() {
        }
    }
}
