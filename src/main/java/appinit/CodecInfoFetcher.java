/*
 * Network-change callback that fetches codec info when the network is up, a player core has loaded
 * and no codec string is stored yet. It loads local codec info, then sends a codec-info request
 * whose reply goes to a PlayerCodecInfoCtl on a worker thread, and saves the request URL.
 */
package appinit;

import android.text.TextUtils;

import player.core.PlayerHelper;
import component.ComponentContract;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;
import codec.CodecInfoRequest;

import com.iqiyi.video.qyplayersdk.view.masklayer.PlayerCodecInfoCtl;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;

public final class CodecInfoFetcher implements ComponentContract.ComponentListener {

  /** Set by PlayerInitTask.PlayerCoreReceiver once a player core has loaded. */
  public static volatile boolean coreLoaded;

  @Override
  public void fetch() {
    // When offline, the method returns with no effect.
    if (NetworkUtils.isNetAvailable(QyContext.getAppContext())) {
      String codecInfoSpFileKey = "codec_info_sp_key";
      String codecInfo = SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext)
          .getKeySync(codecInfoSpFileKey, "");
      // Both conditions are needed: a stored codec string, or a core not yet reported loaded,
      // skips the whole request.
      if (TextUtils.isEmpty(codecInfo) && coreLoaded) {
        DebugLog.debug("PlayerInitTask", "getVideoCodecInfo");
        PlayerHelper.loadCodecInfo();
        PlayerCodecInfoCtl infoCtl = new PlayerCodecInfoCtl();
        CodecInfoRequest request = new CodecInfoRequest();
        // The URL is built once, so the same string is both sent and saved under keyName after the
        // request is dispatched.
        String url = request.buildRequestUrl(PlayerGlobalStatus.playerGlobalContext);
        request.setRequestUrl(url);
        String keyName = "v_ctrl_codec";
        PlayerRequestManager.sendRequestCallbackInWorkThread(PlayerGlobalStatus.playerGlobalContext, request, infoCtl);
        SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext).addKeyAsync(keyName, url);
        LogRingBuffer sdkLog = PlayerLog.sdkLog;
      }
    }
  }
}
