/*
 * Sets up the player SDK at startup. While the core is not ready, doTask registers a receiver for
 * player-core broadcasts. It then installs pay, ad and play-record adapters, builds the init
 * config from a stored mptcp flag, a licence check and the CPU ABI, initialises the player module,
 * writes default player preferences, and hooks a codec-info fetch to network changes. The nested
 * receiver, on the main thread, dispatches a load-finished event and marks the core loaded for
 * CodecInfoFetcher; on core type "1" it also unregisters itself and sets coreReady. coreReceiver
 * and coreReady are shared between doTask and the receiver under the class lock.
 */
package appinit;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import player.core.PlayerHelper;
import component.ComponentContract;
import debug.DebugLog;
import eventbus.EventHub;
import app.fingerprint.FingerPrintPoster;
import app.license.LicenseChecker;
import network2.NetworkChangeReceiver;
import player.adapter.PlayerAdStoreLauncher;
import player.log.PlayerLog;
import app.photo.card.PlayRecordAdapter;
import app.zaldaza.SharedPrefsHelper;
import inittask.BaseInitTask;

import com.iqiyi.nadouai.R;
import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.norvabex.cupid.constant.Client;
import com.velreren.baselib.utils.device.CpuAbiHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.teldetix.video.adapter.sdk.SdkAdapterInitor;
import org.teldetix.video.facade.IQPlayerInitConfig;
import org.teldetix.video.facede.QYAppFacede;
import org.teldetix.video.mode.PlayerCodecInfo;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import commonparams.CommonParamProvider;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;

public final class PlayerInitTask extends BaseInitTask {

  /**
   * Registered receiver; null before the first doTask and again after the receiver unregisters
   * itself on core type "1".
   */
  public PlayerCoreReceiver coreReceiver;
  /**
   * Set to true only by the receiver; doTask reads it to choose between registering and
   * unregistering.
   */
  public boolean coreReady;
  public static final AtomicBoolean firstRun = new AtomicBoolean(true);

  public PlayerInitTask(Application application, String thisName, int priority) {
    super(application, thisName, priority);
  }

  @Override
  public void doTask() {
    DebugLog.debug("PlayerInitTask", "doTask start");
    // This is the same lock the receiver takes, so registration here and the receiver's
    // unregister-and-clear cannot interleave.
    synchronized (PlayerInitTask.class) {
      if (!coreReady) {
        // The null check keeps repeated doTask calls from registering a second receiver while one
        // is still held.
        if (coreReceiver == null) {
          coreReceiver = new PlayerCoreReceiver();
          DebugLog.debug("PlayerInitTask", "register new receiver");
          IntentFilter filter = new IntentFilter("qy.player.core.type");
          // Registered as not exported, so broadcasts sent by other apps are not delivered to it.
          ContextCompat.registerReceiver(QyContext.getAppContext(), coreReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
      } else {
        if (coreReceiver != null) {
          DebugLog.debug("PlayerInitTask", "unregister receiver");
          QyContext.getAppContext().unregisterReceiver(coreReceiver);
        }
      }
    }
    SdkAdapterInitor.initPlayerPayPart(new PlayerPayAdapter());
    SdkAdapterInitor.initAd(new PlayerAdStoreLauncher());
    FingerPrintPoster.playRecord = new PlayRecordAdapter();
    // Any non-zero stored value turns mptcp on; with nothing stored, the default 0 leaves it off.
    boolean mptcpValue = SharedPrefsHelper.getInt(QyContext.getAppContext(), "player_mptcp", 0) != 0;
    boolean readMacAddress = LicenseChecker.isLicensed();
    boolean useArm64 = CpuAbiHelper.isArm64();
    UrlAppendCommonParamTool.setCommonParamGetter(new CommonParamProvider());
    QYAppFacede.getInstance()
        .initAppForQiyi(
            application,
            null,
            new IQPlayerInitConfig.Builder()
                .playerIdForCupid("qc_105312_101329")
                .excludeLiveLib(false)
                .cupidClient(Client.CLIENT_A71_GENERAL.value())
                .forWho(IQIYIClientType.CLIENT_NERVI.getValue())
                .mptcp(mptcpValue)
                .isAbleReadMacAddress(readMacAddress)
                .use64bitLib(useArm64)
                .useArmV7(true)
                .bigcoreDynamicUpdate(true)
                .mKey(QyContext.getAppChannelKey())
                .businessUser("nadouai_android_player")
                .excludeChinaDrm(true)
                .excludeIQAE(true)
                .downloadCoreInModileNet(true)
                .startMode(0)
                .build());
    ModuleManager.getModule("player", IPlayerApi.class).initPlayerModule();
    SharedPrefsHelper.putInt(QyContext.getAppContext(), "enable_player_hdr_type", 0, false);
    SharedPrefsHelper.putInt(QyContext.getAppContext(), "AI_skip", 3, false);
    SharedPrefsHelper.putIntTo(QyContext.getAppContext(), "default_definition_wifi", 16, "qy_media_player_sp", false);
    SharedPrefsHelper.putIntTo(QyContext.getAppContext(), "default_definition_data", 4, "qy_media_player_sp", false);
    Integer zero = 0;
    PlayerLog.logDebug("PLAY_SDK", "{PlayDurationRecord}: ", "sRestTime = ", zero, ". sPlayTime = ", zero);
    ComponentContract codecInfoContract = new ComponentContract(new CodecInfoFetcher());
    // fetch then runs through the network-change receiver under the key "PlayerInitTask"; until
    // the core receiver sets coreLoaded, each call does nothing.
    NetworkChangeReceiver.getInstance(QyContext.getAppContext()).registerCallbackWithKey("PlayerInitTask", codecInfoContract, true);
    DebugLog.debug("PlayerInitTask", "doTask start end");
  }

  /**
   * Handles the player-core-type broadcast and acts only on core types "1" and "5"; any other
   * action or type is ignored.
   */
  public final class PlayerCoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Off the main thread, the same intent is reposted to the main looper, so the handling below
      // always runs on the main thread.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        String action = intent.getAction();
        if ("qy.player.core.type".equals(action)) {
          String playerCoreType = intent.getStringExtra("mCurrentPlayCore");
          if ("1".equals(playerCoreType) || "5".equals(playerCoreType)) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PlayerInitTask", " playerCoreType =  ", playerCoreType);
            EventHub.instance.dispatch(R.id.event_receive_player_load_finish);
            CodecInfoFetcher.coreLoaded = true;
            if (!PlayerCodecInfo.parseCodeInfo) {
              PlayerHelper.loadCodecInfo();
              DebugLog.debug("PlayerInitTask", "PlayerCoreLoadReceiver initLastCodecInfo");
            }
            // Only type "1" ends listening; after type "5" the receiver stays registered and
            // coreReady stays false.
            if ("1".equals(playerCoreType)) {
              synchronized (PlayerInitTask.class) {
                if (coreReceiver != null) {
                  QyContext.getAppContext().unregisterReceiver(coreReceiver);
                  coreReceiver = null;
                }
                coreReady = true;
              }
            }
          }
        }
      } else {
        // re-dispatch on the main thread
        new Handler(Looper.getMainLooper()).post(() -> onReceive(context, intent));
      }
    }
  }
}
