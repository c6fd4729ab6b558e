/*
 * Configures the native media player (PumaPlayer), its live controller and its two P2P modules
 * once the native core is loaded, then keeps their runtime state in step with the app. Most
 * runtime settings are packed into small JSON objects and pushed through
 * PumaPlayer.SetMctoPlayerState, one call per group of keys. initPlayerModules drives startup in
 * this order: live controller, HCDN P2P, live P2P, player states, then P2P params.
 * refreshBigCoreModules reruns part or all of that sequence after a core download. Several entry
 * points first check DLController's play-core status or load state and return at once, so calls
 * made before the core is ready are dropped rather than queued.
 */
package org.velreren.android.coreplayer.bigcore;

import app.math.DataChecks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.core.BigCoreCodecStatus;
import app.config2.ClientConfig;
import app.fingerprint.PlayerSwitches;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.adapter.FeatureSwitches;
import player.log.PlayerLog;
import player.params.PlayerParams;
import player2.GradingState;
import player2.PlayerTrafficHelper;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerParams;
import com.norvabex.player.mctoplayer.MctoPlayerP2PParams;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.net.NetworkStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.update.LibGroupConfig;
import org.velreren.android.coreplayer.update.CodecRuntimeStatus;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * Every member is static and the class holds no fields; all state it reads or changes lives in
 * DLController's play-core status, shared preferences and other singletons.
 */
public final class PumaPlayerInitializer {
  /**
   * Runs the startup steps in a fixed order, so both P2P modules exist before setPlayerStates and
   * setP2pParams push key/value pairs to them.
   */
  public static void initPlayerModules(MctoLiveControllerParams liveControllerParams, Context context) {
    PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " initPumaSuccess mctoPlayerVersion = ", PumaPlayer.GetMctoPlayerVersion() });
    LiveController.InitializeLiveController(liveControllerParams);
    initHcdnP2pModule(context);
    initLiveP2pModule(context);
    setPlayerStates(context);
    setP2pParams(context);
  }
  
  /**
   * Hands the params to the native initializer and treats only a return code of 0 as success; any
   * other code, for example -1, yields false and is only logged.
   */
  public static boolean initMctoPlayer(MctoPlayerParams paramMctoPlayerParams, Context paramContext) {
    int i = PumaPlayer.InitializeMctoPlayer(paramMctoPlayerParams, paramContext);
    PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " InitializeMctoPlayer = " + i });
    return (i == 0);
  }
  
  /**
   * Creates the live-stream P2P module (type 3) with max_cache_size 0 and a platform id of 7 on a
   * pad platform and 6 otherwise. If the native entry point is missing, the UnsatisfiedLinkError
   * is printed, bool stays false and only a failure line is logged; the caller is not told.
   */
  public static void initLiveP2pModule(Context paramContext) {
    boolean bool = false;
    MctoPlayerP2PParams mctoPlayerP2PParams = new MctoPlayerP2PParams();
    mctoPlayerP2PParams.max_cache_size = 0;
    mctoPlayerP2PParams.type = 3;
    mctoPlayerP2PParams.platform = PlatformUtil.isGpadPlatform() ? 7 : 6;
    mctoPlayerP2PParams.platform_code = PlatformUtil.getPlatformCode(paramContext);
    mctoPlayerP2PParams.mctoid = QyContext.getQiyiId(paramContext);
    try {
      bool = PumaPlayer.InitializeMctoP2PModule(mctoPlayerP2PParams, paramContext);
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      unsatisfiedLinkError.printStackTrace();
    } 
    if (bool) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " living InitilizeP2PModule success!" });
    } else {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " living InitilizeP2PModule Failed!" });
    } 
  }
  
  /**
   * Same base setup as initLiveP2pModule but for the HCDN module (type 0), plus an extend_info
   * JSON of key/value settings. Native link errors go to ExceptionUtils2.handleError here instead
   * of being printed.
   */
  public static void initHcdnP2pModule(Context paramContext) {
    boolean bool = false;
    MctoPlayerP2PParams mctoPlayerP2PParams = new MctoPlayerP2PParams();
    mctoPlayerP2PParams.max_cache_size = 0;
    mctoPlayerP2PParams.type = 0;
    mctoPlayerP2PParams.platform = PlatformUtil.isGpadPlatform() ? 7 : 6;
    mctoPlayerP2PParams.platform_code = PlatformUtil.getPlatformCode(paramContext);
    mctoPlayerP2PParams.mctoid = QyContext.getQiyiId(paramContext);
    try {
      int diskUseSpace;
      // The disk budget depends only on whether PlayerSwitches.switchConfig is set: non-null gives
      // 101, null gives 200, and it is sent as a string.
      if (PlayerSwitches.switchConfig != null) {
        Log.e("DeviceGrading", "GradingCenter#config GC has not been initialized!");
        if (DebugLog.enabled)
          DebugLog.debugFormat("PlayerSwitchAdapter", "HcdnDiskUseSpace= 101"); 
        diskUseSpace = 101;
      } else {
        diskUseSpace = 200;
      } 
      // With a null switch config and a client config that is not type one this builds
      // {"hcdn_key_value_params":[{"max_disk_use_space":"200"},{"simplify_startup":"0"}]}; each
      // pair is its own array element.
      JSONObject jSONObject = new JSONObject();
      JSONArray jSONArray = new JSONArray();
      JSONObject jSONObject1 = new JSONObject();
      jSONObject1.put("max_disk_use_space", String.valueOf(diskUseSpace));
      jSONArray.put(jSONObject1);
      jSONObject1 = new JSONObject();
      // simplify_startup is "1" only when ClientConfig reports type one.
      jSONObject1.put("simplify_startup", ClientConfig.getInstance().isTypeOne() ? "1" : "0");
      jSONArray.put(jSONObject1);
      jSONObject.put("hcdn_key_value_params", jSONArray);
      mctoPlayerP2PParams.extend_info = jSONObject.toString();
      PlayerLog.logDebug("PLAY_SDK_GLOBAL_SETTING", new Object[] { "MctoPlayerP2PParams.extend_info:", jSONObject.toString() });
    } catch (JSONException jSONException) {
      LogRingBuffer logBuffer = PlayerLog.sdkLog;
      if (DebugLog.enabled)
        jSONException.printStackTrace(); 
    } 
    try {
      bool = PumaPlayer.InitializeMctoP2PModule(mctoPlayerP2PParams, paramContext);
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      ExceptionUtils2.handleError(unsatisfiedLinkError);
    } 
    if (bool) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " hcdn InitilizeP2PModule success!" });
    } else {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " hcdn InitilizeP2PModule Failed!" });
    } 
  }
  
  /**
   * Pushes the main startup state groups to the native player, each in its own SetMctoPlayerState
   * call: request and log settings, traffic and region flags, an ad-path group, fixed feature
   * flags, global pingback info, then supported stream types. It ends by loading codec capability.
   * Nothing is sent until the play-core status marks the player as initialized.
   */
  public static void setPlayerStates(Context paramContext) {
    if (!(DLController.getInstance().getPlayCoreStatus()).isInitializeIQiyiPlayer)
      return; 
    try {
      JSONObject jSONObject = new JSONObject();
      String str1 = PlayerParams.getDfp();
      // The same dfp value goes into both request strings; only the version differs, 9.0 plus
      // b_ft1=31 for the request param and 11.0 for the live param.
      jSONObject.put("set_boss_request_param", "version=9.0&dfp=" + str1 + "&b_ft1=31");
      jSONObject.put("set_boss_live_param", "version=11.0&dfp=" + str1);
      LogRingBuffer logBuffer = PlayerLog.sdkLog;
      // Native log output and console logging both follow the debug-log switch and are sent as "1"
      // or "0" strings.
      jSONObject.put("open_puma_log_out", DebugLog.enabled ? "1" : "0");
      jSONObject.put("open_puma_log_to_console", DebugLog.enabled ? "1" : "0");
      jSONObject.put("set_support_qsv_auth", 1);
      String str2 = jSONObject.toString();
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setBossAndPumaState-->", str2 });
      PumaPlayer.SetMctoPlayerState(str2);
    } catch (JSONException jSONException) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setBossAndPumaState failed" });
      if (DebugLog.enabled)
        throw new RuntimeException(jSONException); 
      ExceptionUtils2.reportException(jSONException);
    } 
    try {
      JSONObject jSONObject = new JSONObject();
      // A missing traffic adapter counts as no flow available.
      IPlayerTraffic iPlayerTraffic = PlayerTrafficHelper.adapter;
      boolean bool;
      if (iPlayerTraffic == null) {
        bool = false;
      } else {
        bool = iPlayerTraffic.isFlowAvailable();
      } 
      // Picks which saved rate to check: on a mobile network without available flow it reads
      // USER_CURRENT_RATE_TYPE, otherwise USER_WIFI_CURRENT_RATE_TYPE. The flag is "1" only when
      // that key holds a value other than the -1 default; for example, on Wi-Fi with
      // USER_WIFI_CURRENT_RATE_TYPE never stored the flag is "0".
      jSONObject.put("set_user_select_bitstream_flag", (SharedPrefsHelper.getInt(paramContext, (NetworkUtils.isMobileNetWork(paramContext) && !bool) ? "USER_CURRENT_RATE_TYPE" : "USER_WIFI_CURRENT_RATE_TYPE", -1) != -1) ? "1" : "0");
      // open_for_oversea_limit is the inverse of mPassCopyright: a value of 1 sends "0", and any
      // other value sends "1".
      if (UrlAppendCommonParamTool.mPassCopyright == 1) {
        jSONObject.put("open_for_oversea_limit", "0");
      } else {
        jSONObject.put("open_for_oversea_limit", "1");
      } 
      String str1 = jSONObject.toString();
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setTrafficState-->", str1 });
      PumaPlayer.SetMctoPlayerState(str1);
    } catch (JSONException jSONException) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setTrafficState failed" });
      if (DebugLog.enabled)
        throw new RuntimeException(jSONException); 
      ExceptionUtils2.reportException(jSONException);
    } 
    // The ad-path group is sent as an empty object {} whatever the switch config holds; the check
    // below only writes a log line.
    JSONObject adPathState = new JSONObject();
    if (PlayerSwitches.switchConfig != null)
      Log.e("DeviceGrading", "GradingCenter#config GC has not been initialized!"); 
    String adPathStr = adPathState.toString();
    PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setAdPathState-->", adPathStr });
    PumaPlayer.SetMctoPlayerState(adPathStr);
    try {
      // A fixed set of feature flags, each set to 1, is sent as one group; none of them depend on
      // device or user state.
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("set_dolby_end_time", 1);
      jSONObject.put("set_support_dolby", 1);
      jSONObject.put("set_support_tennis_vip", 1);
      jSONObject.put("set_support_sports_vip", 1);
      jSONObject.put("set_support_user_unlock", 1);
      jSONObject.put("hevc_flag_live", 1);
      jSONObject.put("support_mild_concurrency", 1);
      jSONObject.put("set_support_hard_watermark", 1);
      jSONObject.put("set_support_live_filler", 1);
      jSONObject.put("set_open_audio_pattern_trial_listen", 1);
      String str2 = jSONObject.toString();
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setPumaPlayerFeature-->", str2 });
      PumaPlayer.SetMctoPlayerState(str2);
    } catch (JSONException jSONException) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setPumaPlayerFeature failed" });
      if (DebugLog.enabled)
        throw new RuntimeException(jSONException); 
      ExceptionUtils2.reportException(jSONException);
    } 
    // Global pingback params come from the common-parameter adapter. With no adapter, or with no
    // map from it, this group is skipped.
    ICommonParameter commonParameter = PlayerParams.params;
    Map<String, String> map;
    if (commonParameter != null) {
      map = commonParameter.getCommonGlobalParamsInternal();
    } else {
      map = null;
    } 
    if (map != null) {
      JSONObject jSONObject = new JSONObject();
      // The map's entries become a nested object under set_global_pingback_info; if that put
      // fails, the state is still sent as {}.
      JSONObject jSONObject2 = new JSONObject(map);
      try {
        jSONObject.put("set_global_pingback_info", jSONObject2);
      } catch (JSONException jSONException2) {
        ExceptionUtils2.reportException(jSONException2);
      } 
      PumaPlayer.SetMctoPlayerState(jSONObject.toString());
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setGlobalPingbackInfo-->", jSONObject.toString() });
    } 
    // Stream-type support is pushed after every earlier group, and codec capability is loaded
    // last.
    setSupportStreamTypeState();
    BigCoreCodecStatus.loadCodecCapability();
  }
  
  /**
   * Tells the native player where to find the separately shipped modules of kernel lib group
   * "200". Paths for the listed core libraries and libCube.so are dropped. Each remaining path is
   * mapped from its file name to its full path in module_path_json, together with an optional
   * zoom-image engine and, when China DRM is excluded, one monalisa library. Returns early if the
   * player is not initialized or no paths remain.
   */
  public static void partialLoadBigCore(Context paramContext) {
    PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " BigCoreModuleManager", " partialoadBigCore start " });
    if (!(DLController.getInstance().getPlayCoreStatus()).isInitializeIQiyiPlayer) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " BigCoreModuleManager", " partialoadBigCore !isInitializeIQiyiPlayer " });
      return;
    } 
    ArrayList arrayList = DLController.getInstance().getLibVerManager().getPartialLibPath(paramContext, LibGroupConfig.getKernelLibIds("200"));
    if (arrayList != null && !arrayList.isEmpty()) {
      // Any path containing one of these six names, or containing libCube.so, is removed; for
      // example /x/libcupid.so and /x/libCube.so are dropped while /x/libfoo.so is kept.
      String[] arrayOfString = "libmcto_media_player.so,libcupid.so,libmctocurl.so,libmonalisa.so,libqtpclient.so,libIQAE.so".split(",");
      Iterator iterator1 = arrayList.iterator();
      // The labeled continue goes to the next path right after a removal, so iterator1.remove runs
      // at most once per element.
      label75: while (iterator1.hasNext()) {
        String str = (String) iterator1.next();
        int i;
        int b;
        for (i = arrayOfString.length, b = 0; b < i; ) {
          String str1 = arrayOfString[b];
          if (!str.contains(str1) && !str.contains("libCube.so")) {
            b++;
            continue;
          } 
          iterator1.remove();
          continue label75;
        } 
      } 
    } 
    // Covers both a null result and a list that the filter above emptied.
    if (arrayList == null || arrayList.size() == 0) {
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " BigCoreModuleManager", " partialoadBigCore pathArray is empty " });
      return;
    } 
    try {
      JSONObject jSONObject1 = new JSONObject();
      JSONObject jSONObject4 = new JSONObject();
      // Keys are the text after the last slash, so /data/lib/libfoo.so maps libfoo.so to the full
      // path, and a later path with the same file name overwrites the earlier one. Empty entries
      // are skipped. module_path_json is re-put on each pass, but it is the same object, so the
      // final JSON holds every entry.
      for (int b = 0; b < arrayList.size(); b++) {
        String str = (String) arrayList.get(b);
        if (!TextUtils.isEmpty(str))
          jSONObject4.put(str.substring(str.lastIndexOf("/") + 1), str); 
        jSONObject1.put("module_path_json", jSONObject4);
      } 
      ICommonParameter commonParameter = PlayerParams.params;
      String str2;
      if (commonParameter != null) {
        str2 = commonParameter.getZoomImageEnginePath();
      } else {
        str2 = "";
      } 
      if (!TextUtils.isEmpty(str2)) {
        jSONObject4.put("libzoom_image_engine.so", str2);
        jSONObject1.put("module_path_json", jSONObject4);
      } 
      // When China DRM is excluded, the unfiltered list is fetched again and the first
      // libmonalisa.so or libmonalisa-v5.so path is added to the map; any libmonalisa.so path was
      // removed by the filter above.
      boolean bool = DLController.getInstance().isExcludeChinaDrm();
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " BigCoreModuleManager", " excludeChinaDrm = ", Boolean.valueOf(bool) });
      if (bool) {
        ArrayList arrayList1 = DLController.getInstance().getLibVerManager().getPartialLibPath(paramContext, LibGroupConfig.getKernelLibIds("200"));
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " simpleCorePathArray = ", arrayList1 });
        if (!DataChecks.isCollectionEmpty(arrayList1))
          for (int b1 = 0; b1 < arrayList1.size(); b1++) {
            String str1 = (String) arrayList1.get(b1);
            if (!TextUtils.isEmpty(str1)) {
              String str = str1.substring(str1.lastIndexOf("/") + 1);
              // The loop stops at the first match of either name, so at most one monalisa entry is
              // added.
              if (TextUtils.equals(str, "libmonalisa.so")) {
                jSONObject4.put("libmonalisa.so", str1);
                jSONObject1.put("module_path_json", jSONObject4);
                break;
              } 
              if (TextUtils.equals(str, "libmonalisa-v5.so")) {
                jSONObject4.put("libmonalisa-v5.so", str1);
                jSONObject1.put("module_path_json", jSONObject4);
                break;
              } 
            } 
          }  
      } 
      String str = jSONObject1.toString();
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " BigCoreModuleManager", " partialoadBigCore:", str });
      // Reached only if building the JSON succeeded; on a JSONException the error is reported and
      // nothing is sent to the native player.
      PumaPlayer.SetMctoPlayerState(str);
    } catch (JSONException jSONException) {
      ExceptionUtils2.reportException(jSONException);
    } 
  }
  
  /**
   * Handles a core change in one of two ways. If libraries were never loaded and the system core
   * is in use, it initializes and loads them, then stops. Otherwise, once a download has finished
   * for a simplified big core, it either tears everything down and reloads when no playback is
   * running, or adds the new modules to the running player. A null context does nothing.
   */
  public static void refreshBigCoreModules(Context paramContext) {
    if (paramContext != null) {
      if (!DLController.getInstance().hasloadLibExecuted() && DLController.getInstance().checkIsSystemCore()) {
        DLController.getInstance().init(paramContext, ClientConfig.getInstance().initialized, false);
        DLController.getInstance().loadLib(null);
        return;
      } 
      if (DLController.getInstance().hasDownloadFinish() && DLController.getInstance().checkIsSimplifiedBigCore()) {
        // With no playback running, the P2P modules, the player and the live controller are shut
        // down in that order and the initialized flag is cleared, so the reload below starts from
        // an uninitialized core.
        if (!DLController.getInstance().isPlayerRunning()) {
          PumaPlayer.UninitializeMctoP2PModule(-1);
          PumaPlayer.UnInitializeMctoPlayer();
          LiveController.UninitializeLiveController();
          (DLController.getInstance().getPlayCoreStatus()).isInitializeIQiyiPlayer = false;
          DLController.getInstance().initKernelConfig(paramContext, true);
          DLController.getInstance().loadLib(null);
          DLController.getInstance().applyPlayCore();
          return;
        } 
        // While a player is running, the native player stays alive and only the module paths, both
        // P2P modules and the P2P params are refreshed.
        DLController.getInstance().initKernelConfig(paramContext, true);
        partialLoadBigCore(paramContext);
        initHcdnP2pModule(paramContext);
        initLiveP2pModule(paramContext);
        setP2pParams(paramContext);
      } 
    } 
  }
  
  /**
   * Sends each P2P key/value pair in its own set_p2p_params call: qyid first, then bussiness_user
   * when BigCoreLibLoader.businessUser is non-empty, then appdev_type. For a big core it also
   * reads hcdn_version from the player's version JSON and saves it through DLController.
   */
  public static void setP2pParams(Context paramContext) {
    JSONObject jSONObject1 = new JSONObject();
    JSONObject jSONObject2 = new JSONObject();
    try {
      jSONObject2.put("key", "qyid");
      jSONObject2.put("value", QyContext.getQiyiId(paramContext));
      jSONObject1.put("set_p2p_params", jSONObject2);
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " setHcdnParams", jSONObject1.toString() });
    } catch (JSONException jSONException) {
      ExceptionUtils2.reportException(jSONException);
    } 
    // Sent even if building the JSON failed, in which case the state may be {}.
    PumaPlayer.SetMctoPlayerState(jSONObject1.toString());
    if (!TextUtils.isEmpty(BigCoreLibLoader.businessUser)) {
      jSONObject1 = new JSONObject();
      JSONObject jSONObject = new JSONObject();
      try {
        jSONObject.put("key", "bussiness_user");
        jSONObject.put("value", BigCoreLibLoader.businessUser);
        jSONObject1.put("set_p2p_params", jSONObject);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " setHcdnParams", jSONObject1.toString() });
      } catch (JSONException jSONException) {
        ExceptionUtils2.reportException(jSONException);
      } 
      PumaPlayer.SetMctoPlayerState(jSONObject1.toString());
    } 
    if (DLController.getInstance().checkIsBigCore()) {
      String str1 = PumaPlayer.GetMctoPlayerVersion();
      // An empty version string, version text that is not valid JSON, or a missing hcdn_version
      // each skip the save; only the parse error is reported.
      if (!TextUtils.isEmpty(str1)) {
        JSONObject jSONObject3;
        try {
          jSONObject3 = new JSONObject(str1);
        } catch (JSONException jSONException) {
          ExceptionUtils2.reportException(jSONException);
          jSONObject3 = null;
        } 
        if (jSONObject3 != null) {
          str1 = jSONObject3.optString("hcdn_version");
          if (!TextUtils.isEmpty(str1)) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " saveHcdnVersion = ", str1 });
            DLController.getInstance().saveHcdnVersion(paramContext, str1);
          } 
        } 
      } 
    } 
    JSONObject appDevParams = new JSONObject();
    JSONObject appDevValue = new JSONObject();
    try {
      appDevValue.put("key", "appdev_type");
      String str = "unknown";
      // gphone is checked before gpad, and a device that matches neither is sent as unknown.
      if (PlatformUtil.isGphonePlatform()) {
        str = "gphone";
      } else if (PlatformUtil.isGpadPlatform()) {
        str = "gpad";
      } 
      appDevValue.put("value", str);
      appDevParams.put("set_p2p_params", appDevValue);
      PumaPlayer.SetMctoPlayerState(appDevParams.toString());
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  /**
   * Maps the connectivity status to two native keys: set_network_type (-1 off, 1 Wi-Fi or unknown,
   * 2 mobile) and set_mcto_network_type. The call is ignored until libraries have been loaded. A
   * missing native method is caught and printed, not passed to the caller.
   */
  public static void setNetworkType(NetworkStatus networkStatus) {
    if (!DLController.getInstance().hasloadLibExecuted())
      return; 
    JSONObject jSONObject = new JSONObject();
    try {
      String str1 = "";
      String str2 = "";
      // The order of the case labels does not change matching: the MOBILE_* labels after default
      // are still taken for those values, so default handles only the remaining statuses.
      switch (networkStatus) {
        case OFF:
          jSONObject.put("set_mcto_network_type", "NT_NONE");
          jSONObject.put("set_network_type", "-1");
          break;
        case WIFI:
          jSONObject.put("set_network_type", "1");
          jSONObject.put("set_mcto_network_type", "NT_WIFI2_4G");
          break;
        default:
          // A remaining status is resolved by asking the system: on a mobile network it is sent as
          // 2 with NT_4G, otherwise as NT_UNKNOWN with type 1.
          if (NetworkUtils.isMobileNetWork(PlayerGlobalStatus.playerGlobalContext)) {
            jSONObject.put("set_network_type", "2");
            jSONObject.put("set_mcto_network_type", "NT_4G");
            break;
          } 
          jSONObject.put("set_mcto_network_type", "NT_UNKNOWN");
          jSONObject.put("set_network_type", "1");
          break;
        case MOBILE_5G:
        case MOBILE_4G:
        case MOBILE_3G:
        case MOBILE_2G:
          // Each generation maps to its own label; for example MOBILE_3G sends NT_3G with
          // set_network_type 2.
          if (networkStatus == NetworkStatus.MOBILE_4G) {
            str1 = "NT_4G";
          } else if (networkStatus == NetworkStatus.MOBILE_3G) {
            str1 = "NT_3G";
          } else if (networkStatus == NetworkStatus.MOBILE_5G) {
            str1 = "NT_5G";
          } else if (networkStatus == NetworkStatus.MOBILE_2G) {
            str1 = "NT_2G";
          } else {
            str1 = str2;
          } 
          jSONObject.put("set_mcto_network_type", str1);
          jSONObject.put("set_network_type", "2");
          break;
      } 
      String str = jSONObject.toString();
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " set_network_type = ", str });
      PumaPlayer.SetMctoPlayerState(str);
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      unsatisfiedLinkError.printStackTrace();
    } 
  }
  
  /**
   * Sends the decode and stream capabilities. If DLController has no codec runtime status, an
   * empty {} is still sent. Values come from the codec status, shared preferences and
   * PlayerSwitches, and most are 0 or 1 integers.
   */
  public static void setSupportStreamTypeState() {
    JSONObject jSONObject = new JSONObject();
    CodecRuntimeStatus codecRuntimeStatus = DLController.getInstance().getCodecRuntimeStatus();
    if (codecRuntimeStatus != null) {
      try {
        int widevine;
        // Only an exact 1 enables set_support_widevine_drm. Any other value sends 0, which also
        // forces the two set_support_widevine_drm_* keys further down to 0.
        if (codecRuntimeStatus.widevine == 1) {
          widevine = 1;
        } else {
          widevine = 0;
        } 
        jSONObject.put("set_support_widevine_drm", widevine);
        // The preference defaults differ: AV1 counts as supported (1) when the key is unset, while
        // earphone audio defaults to 0.
        jSONObject.put("set_support_av1", SharedPrefsHelper.getInt(QyContext.getAppContext(), "support_av1", 1));
        jSONObject.put("set_support_earphone_audio", SharedPrefsHelper.getInt(QyContext.getAppContext(), "set_support_earphone_audio", 0));
        // One EDR decision drives both set_support_edr and set_support_live_edr.
        int edr = PlayerSwitches.isSupportEdr().booleanValue() ? 1 : 0;
        jSONObject.put("set_support_edr", edr);
        jSONObject.put("set_support_live_edr", edr);
        // TA version 2 is opened only when the switch config is set and the qy_media_player_sp
        // store holds ta_version 2.
        jSONObject.put("set_open_ta_version_2", (PlayerSwitches.switchConfig != null && SharedPrefsHelper.getIntFrom(QyContext.getAppContext(), "ta_version", 0, "qy_media_player_sp") == 2) ? 1 : 0);
        jSONObject.put("set_skip_title_tail_scheme", (PlayerSwitches.switchConfig != null) ? 1 : 0);
        int multiSpeakers = SharedPrefsHelper.getInt(QyContext.getAppContext(), "set_support_multi_speakers", 0);
        // Multi-speaker support is 1 when either the spatial-audio or the multi-speaker preference
        // equals 1; for example, spatial 0 and multi 1 sends 1.
        if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "support_spatial_audio", 0) != 1 && multiSpeakers != 1) {
          jSONObject.put("set_support_multi_speakers", 0);
        } else {
          jSONObject.put("set_support_multi_speakers", 1);
        } 
        if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "set_support_yueyin_5_1", 0) == 1) {
          jSONObject.put("set_support_yueyin_5_1", 1);
        } else {
          jSONObject.put("set_support_yueyin_5_1", 0);
        } 
        jSONObject.put("set_support_widevine_drm_hdr10", (widevine == 1) ? codecRuntimeStatus.widevineHdr10 : 0);
        jSONObject.put("set_support_widevine_drm_dolby_vision", (widevine == 1) ? codecRuntimeStatus.widevineDolbyVision : 0);
        // The same multi-rate value is sent unchanged under both bitrate keys.
        int multiRate = PlayerSwitches.getSupportMultiRate();
        jSONObject.put("set_support_inter_and_high_bitrate", multiRate);
        jSONObject.put("set_support_multi_bitrate", multiRate);
        jSONObject.put("set_support_zhenqi_abs", 1);
        jSONObject.put("set_support_high_fr", 1);
        if (PlayerSwitches.isSupport4k60fps()) {
          jSONObject.put("set_support_4k_edr_60fps", 1);
          jSONObject.put("set_support_4k_hdr_60fps", 1);
        } 
        if (PlayerSwitches.isSupportOpenLocalZqyh())
          jSONObject.put("set_open_local_zqyh", 1); 
        // AV1 stream support comes from the feature switch when a switch config exists; without
        // one, the four AV1-related bitstream entries below are 0.
        GradingState gradingState = PlayerSwitches.switchConfig;
        int av1Support;
        if (gradingState != null) {
          av1Support = ((Boolean) ((FeatureSwitches) gradingState).av1StreamSupport.getValue()).booleanValue() ? 1 : 0;
        } else {
          av1Support = 0;
        } 
        JSONObject jSONObject1 = new JSONObject();
        jSONObject1.put("hdr10", 1);
        jSONObject1.put("cuva_hdr", 1);
        jSONObject1.put("cuva_sdr", 1);
        jSONObject1.put("dolbyvision", 0);
        jSONObject1.put("av1_cuva_sdr", av1Support);
        jSONObject1.put("1080p_av1_60fps", av1Support);
        jSONObject1.put("4k_av1_60fps", av1Support);
        jSONObject1.put("portrait_1080p_60fps", av1Support);
        // set_app_need_bitstream is stored as a JSON string, not a nested object, so the native
        // side receives it encoded twice.
        jSONObject.put("set_app_need_bitstream", jSONObject1.toString());
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setSupportStreamTypeState success" });
      } catch (JSONException jSONException) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " intPlayerState:setSupportStreamTypeState success" });
        jSONException.printStackTrace();
      } 
    } 
    String str = jSONObject.toString();
    PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " set bigcore support stream type state = ", str });
    PumaPlayer.SetMctoPlayerState(str);
  }
  
  /**
   * Pushes the current traffic (flow) state to both the P2P and live-net modules and records
   * whether telecom params were set. A paramBoolean of true skips the traffic lookup, so
   * telecom_param stays -1 and the statistic reports -10. Nothing is sent until the player is
   * initialized.
   */
  public static void setFlowState(boolean paramBoolean) {
    if (!(DLController.getInstance().getPlayCoreStatus()).isInitializeIQiyiPlayer)
      return; 
    JSONObject jSONObject1 = new JSONObject();
    String flowState = paramBoolean ? "-10" : "-1";
    JSONObject jSONObject2 = new JSONObject();
    try {
      IPlayerTraffic iPlayerTraffic = PlayerTrafficHelper.adapter;
      String str1;
      if (iPlayerTraffic == null) {
        str1 = "-1";
      } else {
        str1 = iPlayerTraffic.getTfStatus();
      } 
      // A null adapter and an empty status both end up as -1.
      if (TextUtils.isEmpty(str1)) {
        PlayerLog.logError("PLAY_SDK_LOADLIB", new Object[] { "PlayerTrafficHelper.getTfStatus is empty" });
        str1 = "-1";
      } 
      jSONObject2.put("key", "tf-status");
      jSONObject2.put("value", str1);
      // The same tf-status pair object is put under both keys, so both modules get identical
      // values.
      jSONObject1.put("set_p2p_params", jSONObject2);
      jSONObject1.put("set_livenet_params", jSONObject2);
      String trafficParams = "-1";
      // Telecom traffic params are only fetched on mobile or offline networks
      if (!paramBoolean && (NetworkUtils.isMobileNetWork(PlayerGlobalStatus.playerGlobalContext) || NetworkUtils.isOffNetWork(PlayerGlobalStatus.playerGlobalContext))) {
        String str3;
        // The adapter is asked for player traffic params with true in the plugin process and false
        // in any other process; with no adapter the result is -4.
        if (QyContext.isPluginProcess(QyContext.getCurrentProcessName(PlayerGlobalStatus.playerGlobalContext), PlayerGlobalStatus.playerGlobalContext.getPackageName())) {
          IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
          if (adapter != null) {
            str3 = adapter.getTrafficParamsForPlayer(true);
          } else {
            str3 = "-4";
          } 
        } else {
          IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
          if (adapter != null) {
            str3 = adapter.getTrafficParamsForPlayer(false);
          } else {
            str3 = "-4";
          } 
        } 
        // flowState keeps whatever came back, sentinels included, for the statistics call, while
        // telecom_param takes only a real value: an empty result, -1, -2, -3 or -4 leaves it at
        // -1. For example, a result of -2 sends telecom_param -1 and reports set_flow_state:-2.
        flowState = str3;
        if (!TextUtils.isEmpty(str3)
            && !TextUtils.equals(str3, "-1")
            && !TextUtils.equals(str3, "-2")
            && !TextUtils.equals(str3, "-3")
            && !TextUtils.equals(str3, "-4"))
          trafficParams = str3; 
      } 
      jSONObject1.put("telecom_param", trafficParams);
      String state = jSONObject1.toString();
      PlayerTrafficeTool.deliverJniActionTrafficeStatistics("", "set_flow_state:" + flowState);
      PlayerLog.logDebug("PLAY_SDK_LOADLIB", new Object[] { " telecom_param", state });
      PumaPlayer.SetMctoPlayerState(state);
      (DLController.getInstance().getPlayCoreStatus()).isSetWoFlowParams = !"-1".equals(trafficParams);
      return;
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
      return;
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      unsatisfiedLinkError.printStackTrace();
      return;
    } 
  }
}
