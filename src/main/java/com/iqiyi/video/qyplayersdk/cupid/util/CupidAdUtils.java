/*
 * Builds the ad-engine parameters for one playback and forwards player events to the Cupid ad SDK.
 * convert gathers identifiers, source, bitrate, resume time, download state and a JSON
 * common-parameter string into a ClickAction. generateCupidVvId turns that ClickAction into a
 * CupidEpisodeParam and registers it to obtain a vvid. The pause, resume and speed helpers then
 * report events against that vvid. The class also stores the "fv" query value with a timestamp in
 * shared preferences, pushes login and VIP state through setMemberStatus, and caches screen
 * dimensions in static fields.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import app.config2.ClientConfig;

import app.fingerprint.PlayerSwitches;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.cupid.data.CupidPlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.AdCardEvent;
import com.norvabex.cupid.constant.CupidClickThroughType;
import com.norvabex.cupid.constant.CupidPageType;
import com.norvabex.cupid.constant.CupidPlayAction;
import com.norvabex.cupid.constant.CupidPlaySource;
import com.norvabex.cupid.constant.CupidPlaybackScene;
import com.norvabex.cupid.constant.VVEvent;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidMemberParam;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import debug.LogRingBuffer;

import cupid.ClickAction;

import java.util.Iterator;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.playrecord.exbean.RC;

import passport3.PassportHelper;

import player.log.PlayerLog;

import player2.DownloadAdapterHolder;

public final class CupidAdUtils
{
    /**
     * These two keys name the shared-preference entries that setLocalAdFv writes; it passes the
     * same strings as literals, so a rename must change both places.
     */
    private static final String AD_CUPID_FV = "AD_CUPID_FV";
    private static final String AD_CUPID_TIMESTAMP = "AD_CUPID_TIMESTAMP";
    private static final String TAG = "CupidAdUtils";
    /**
     * Filled only by initScreenSize and zero until it runs; the landscape and portrait pairs hold
     * the same two numbers swapped.
     */
    private static int mLandHeight;
    private static int mLandWidth;
    private static int mPortHeight;
    private static int mPortWidth;

    private CupidAdUtils()
    {
    }

    /**
     * Maps a numeric click-through code to the SDK enum. Codes without a case, such as 8, 12 or
     * 13, return DEFAULT. Code 67 falls out of the switch and is the only value that reaches the
     * REGISTRATION return.
     */
    public static CupidClickThroughType MapUrlClickType(int paramInt)
    {
        switch (paramInt)
        {
        default:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_DEFAULT;
        case 0:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_DEFAULT;
        case 1:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_WEBVIEW;
        case 2:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_BROWSER;
        case 3:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_VIP;
        case 4:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_DOWNLOAD;
        case 5:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_VIDEO;
        case 6:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_PREDOWNLOAD;
        case 7:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_APP_CENTER;
        case 9:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_QIXIU;
        case 10:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_INNER_START;
        case 11:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD;
        case 14:
            return CupidClickThroughType.CLICK_THROUGH_TYPE_DEEPLINK;
        case 67:
        }
        return CupidClickThroughType.CLICK_THROUGH_TYPE_REGISTRATION;
    }

    /**
     * Reads every field of the ClickAction from playData, playerInfo and adapters, and does not
     * call the SDK. playData must be non-null because it is dereferenced at once, while
     * playerInfo, rcAdapter and adConfig may be null. The vvid argument is stored as lastVvId,
     * which generateCupidVvId forwards only when it is positive.
     */
    public static ClickAction convert(PlayData playData, PlayerInfo playerInfo, boolean preload, IPlayerRecordAdapter rcAdapter, int vvid, QYPlayerADConfig adConfig, boolean isJustGetDownloadInfo)
    {
        playData.getCtype();
        if ((playerInfo != null) && (playerInfo.getAlbumInfo() != null))
            playerInfo.getAlbumInfo().getCtype();
        long lastPlayTime = 0;
        String playIdentify;
        // The play mode picks the content_dir value passed into the common-parameter JSON: mode 2
        // gives "2" and every other mode gives "1".
        if (playData.getPlayMode() == 2)
          playIdentify = "2";
          else
        	  playIdentify = "1";
            
        String episodeId = getEpisodeId(playData);
        int fromSource = parseFromSource(playData, playerInfo);
        short startType = (short) PlayerGlobalStatus.isNew;
      
        // This is the starting bitrate; a matching download record replaces it below with the
        // definition of the downloaded resource.
        int bitRate = getDownloadVideoDefinition(playData.getBitRate());
        
        long executeTime = playData.getPlayTime();
        String commonParam = generateCupidCommonParam(playData, playIdentify, adConfig);
        PlayerStatistics statistics = PlayerInfoUtils.getPlayerStatistics(playerInfo);
        int vvFromType = 0;
        int vvFromSubType = 0;
        
        if (statistics != null)
        {
	        vvFromType = statistics.getFromType();
	        vvFromSubType = statistics.getFromSubType();
        }
        
         // A negative timestamp means playData carries no resume point, so the stored play record
         // is consulted. Its addtime is scaled by 1000, so addtime 5 gives 5000. With no adapter
         // or no record the value stays 0.
         if (playData.getLastVideoTimeStamp() < 0) {
	        if (rcAdapter != null) {
		        RC rc = rcAdapter.retrievePlayerRecord(playData);
		        if (rc != null)
		          lastPlayTime = 1000L * rc.addtime;
	        }
        } else 
        {
          lastPlayTime = playData.getLastVideoTimeStamp();
        }

          boolean isDownloadFile = false;
          boolean isDownloadPlay = false;
        
          // The download lookup runs when the SDK-optimize switch is off, or when the caller asks
          // for download info explicitly. Otherwise both download flags stay false and the
          // playData bitrate is kept.
          if (!PlayerSwitches.isPlayerSdkOptimize() || isJustGetDownloadInfo)
          {
            DownloadObject downloadObject = DownloadAdapterHolder.getDownloadData(playData.getAlbumId(), playData
                    .getTvId());
			if (downloadObject != null)
			{
				// Download-play needs an unfinished download and a non-empty play address; a
				// finished download sets isDownloadFile instead, so the two flags are never both
				// true.
				isDownloadPlay = (downloadObject.isDownloadPlay) && (downloadObject.getStatus() != DownloadStatus.FINISHED.ordinal()) && (!TextUtils.isEmpty(playData.getPlayAddr()));
				isDownloadFile = (downloadObject.getStatus() == DownloadStatus.FINISHED.ordinal());
				bitRate = getDownloadVideoDefinition(downloadObject.res_type);
			}
          }

          String hasRelativeFeature = null;
          String videoAroundInfo = null;
          CupidPlayData cupidPlayData = playData.getCupidPlayData();
          if (cupidPlayData != null)
          {
	          hasRelativeFeature = cupidPlayData.getHasRelativeFeature();
	          videoAroundInfo = cupidPlayData.getVideoAroundInfo();
	          PlayerLog.logRemote("PLAY_SDK_AD_MAIN", new Object[] { "CupidAdUtilsconvert():  hasRelativeFeature = " + cupidPlayData.getHasRelativeFeature(), " videoAroundInfo = ", cupidPlayData
	                  .getVideoAroundInfo() });
          }
          
		          	
        ClickAction clickAction = new ClickAction();
	        clickAction.preload = preload;
	        clickAction.executeTime = executeTime;
	        clickAction.startType = startType;
	        clickAction.isDownloadFile = isDownloadFile;
	        clickAction.isDownloadPlay = isDownloadPlay;
	        clickAction.episodeId = episodeId;
	        clickAction.bitRate = bitRate;
	        clickAction.fromSource = fromSource;
	        clickAction.lastPlayTime = lastPlayTime;
	        clickAction.lastVvId = vvid;
	        clickAction.vvFromType = vvFromType;
	        clickAction.vvFromSubType = vvFromSubType;
	        clickAction.commonParam = commonParam;
	        clickAction.hasRelativeFeature = hasRelativeFeature;
	        clickAction.videoAroundInfo = videoAroundInfo;
        return clickAction;
    }

    /**
     * Merges session, init and cupid data into one JSON string. Keys from adCommonParams are
     * copied after sessionId, init_type and the overlay keys, so they overwrite those. The keys
     * written later, such as player_type, refreshall, content_dir and verPreLoad, overwrite any
     * same-named common param.
     */
    private static String generateCupidCommonParam(PlayData playData, String contentDir, QYPlayerADConfig adConfig)
    {
    	
        String str = null;
        
        int i = 1;
        JSONObject localJSONObject = new JSONObject();
        String strVal = "verPreLoad";
        // A JSONException stops filling at the failing put and is reported; keys already added are
        // still serialised below.
        try
        {
	        if (playData != null)
	        {
		        str = playData.getSessionId();
		        if (!TextUtils.isEmpty(str))
		        {
		          localJSONObject.put("sessionId", str);
		        }
		        str = playData.getCupidInitSubType();
		        if (!TextUtils.isEmpty(str))
		       	  localJSONObject.put("init_sub_type", str);
		        
		        str = playData.getCupidInitType();
		        if (!TextUtils.isEmpty(str))
		       	  localJSONObject.put("init_type", str);
	          
	            CupidPlayData cupidPlayData = playData.getCupidPlayData();
	            if (cupidPlayData != null)
	            {
	              localJSONObject.put("short_with_large_overlay", cupidPlayData.getHasRelativeFeature());
	              localJSONObject.put("video_type_info", cupidPlayData.getVideoAroundInfo());
	              localJSONObject.put("rps", cupidPlayData.getRps());
	              PlayerLog.logRemote("PLAY_SDK_AD_MAIN", new Object[] { "CupidAdUtils; short_with_large_overlay = ", cupidPlayData
	                      .getHasRelativeFeature(), ", video_type_info = ", cupidPlayData
	                      .getVideoAroundInfo(), ", rps = ", cupidPlayData.getRps() });
	              JSONObject othersObject = cupidPlayData.getAdCommonParams();

		            if (null != othersObject) 
		            {
			                Iterator<String> it = othersObject.keys();
			                while (it.hasNext())
			                {
				                String key = it.next();
				                Object value = othersObject.get(key);
	
				                localJSONObject.put(key, value);
				                PlayerLog.logRemote("PLAY_SDK_AD_MAIN", new Object[] { "CupidAdUtils; adCommonParams = ", ", key = ", key, ", value = ", value });
			                }
		            }
	            }
	            
	            // Content type 3 is the only case that adds isLiveVideo.
	            if (playData.getCtype() == 3)
	            {
	              localJSONObject.put("isLiveVideo", "1");
	            }

	            // refreshall is 1 when the play data is not a full refresh
	            if (playData.isRefreshAll())
            		i = 0;
               
	            localJSONObject.put("player_type", playData.getCupidPlayerType());
	            localJSONObject.put("episode_scene", playData.getCupidEpisodeScene());
	            localJSONObject.put("refreshall", i);
	            localJSONObject.put("ad_content_cookie", playData.getAdContentCookie());
	        }


            
            // content_dir is written even when playData is null. Called from convert it is "1" or
            // "2", so the empty-string return below cannot happen on that path.
            localJSONObject.put("content_dir", contentDir);
            if (adConfig != null)
            {
              int preloadVersion = adConfig.getVerPreLoad();
              PlayerLog.logRemote("PLAY_SDK_AD_MAIN", new Object[] { "CupidAdUtils; verPreLoad = ", Integer.valueOf(preloadVersion) });
              localJSONObject.put(strVal, preloadVersion);
            }
        }catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
          // An object with no keys becomes "" rather than "{}", and generateCupidVvId skips
          // setCommonParam for an empty string.
          if (localJSONObject.length() == 0)
          {
            return "";
          }
            return localJSONObject.toString();
    }

    /**
     * Registers the episode with Cupid and returns the vvid the SDK assigns; later event calls
     * take that vvid.
     */
    public static int generateCupidVvId(@NonNull ClickAction clickAction, int paramInt)
    {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", new Object[] { "generateCupidVvId. CupidEpisodeInitParam is: ", clickAction, ", action: ", Integer.valueOf(paramInt), "" });
        int type = CupidPageType.PAGE_TYPE_PLAY.value();

        int playAction = 0;
        long executeTime = 0;
        // Preload wins over everything. A positive executeTime on a non-continued action selects
        // CONTINUED and is the only case that passes executeTime through. All other cases send
        // NORMAL with executeTime 0. For example, preload=false, executeTime=30000,
        // continued=false gives CONTINUED with 30000.
        if (clickAction.preload)
        {
          playAction = CupidPlaybackScene.PLAYBACK_SCENE_PRELOAD.value();
        } else if ((clickAction.executeTime > 0L) && (!clickAction.continued)) {
          executeTime = clickAction.executeTime;
          playAction = CupidPlaybackScene.PLAYBACK_SCENE_CONTINUED.value();
        } else {
          playAction = CupidPlaybackScene.PLAYBACK_SCENE_NORMAL.value();
        }
        short startType = clickAction.startType;
        
        boolean isDownloadFile = clickAction.isDownloadFile;
       
        boolean isDownloadPlay = clickAction.isDownloadPlay;
        
        String episodeId = clickAction.episodeId;
       
        int bitRate = clickAction.bitRate;
        
        int fromSource = clickAction.fromSource;
        
       // A continued action drops the previous play time and sends 0.
       long lastPlayTime = (!clickAction.continued) ? clickAction.lastPlayTime : 0L;
     
       
        CupidEpisodeParam cupidEpisodeParam = new CupidEpisodeParam(type, playAction, startType, isDownloadFile, isDownloadPlay, episodeId, executeTime, bitRate, fromSource, lastPlayTime);
 
        if (!StringUtils.isEmpty(clickAction.commonParam))
          cupidEpisodeParam.setCommonParam(clickAction.commonParam);
        
        int lastVideoVVid = clickAction.lastVvId;
        
        if (lastVideoVVid > 0)
        {
          PlayerLog.logRemoteText("PLAY_SDK_AD_MAIN", "lastvvid:" + lastVideoVVid);
          cupidEpisodeParam.setLastVideoVVId(lastVideoVVid);
        }
        cupidEpisodeParam.setVVFromType(clickAction.vvFromType);
        cupidEpisodeParam.setVVFromSubType(clickAction.vvFromSubType);
        // Action 1 replaces the play action with REBOOT_PLAYER after the scene was chosen; other
        // values leave it untouched.
        if (paramInt == 1)
          cupidEpisodeParam.setPlayAction(CupidPlayAction.PLAY_ACTION_REBOOT_PLAYER.value());
        int vvid = Cupid.initCupidEpisode(QyContext.getAppContext(), cupidEpisodeParam);
        return vvid;
    }

    /**
     * Reads the "fv" query parameter from a URL and stores it. Null or empty input does nothing.
     * URIs that cannot be queried, such as opaque ones, make Uri throw
     * UnsupportedOperationException, which is only printed.
     */
    public static void getAndSaveFV(String paramString)
    {
        if (!TextUtils.isEmpty(paramString))
        {
            try {
                setLocalAdFv(Uri.parse(paramString).getQueryParameter("fv"));
                    return;
            }catch (UnsupportedOperationException e){
                    e.printStackTrace();
            }
            catch (Exception localException) {
	            	localException.printStackTrace();
            }
        }
    }

    /**
     * Maps a download resource type to the definition code sent to the SDK: 128 gives 1, 4 gives
     * 2, 8 gives 3, 512 gives 5 and 2048 gives 7. Any other value, for example 16, gives 4.
     */
    public static int getDownloadVideoDefinition(int type)
    {
		if(128 == type){
			return 1;
		}
        if (4 == type)
        {
            return 2;
        }
        if (8 == type)
        {
            return 3;
        }
        if (512 == type)
        {
            return 5;
        }
        if (2048 == type)
        {
            return 7;
        }

        return 4;
    }

    /**
     * Prefers the tvId and falls back to the play address when the tvId is null or empty; the
     * result may still be empty.
     */
    private static String getEpisodeId(@NonNull PlayData videoObj)
    {
        String episodeId = videoObj.getTvId();
      
        if (TextUtils.isEmpty(episodeId))
          episodeId = videoObj.getPlayAddress();
        
        return episodeId;
    }

    /**
     * getRealMetrics needs API 17. The larger side becomes portrait height and landscape width,
     * and the smaller side becomes portrait width and landscape height. For example, 1080x2340
     * stores 2340 and 1080 whatever the current orientation. playerGlobalContext must be set
     * before this is called.
     */
    @TargetApi(17)
    public static void initScreenSize()
    {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        WindowManager localWindowManager = (WindowManager)PlayerGlobalStatus.playerGlobalContext.getSystemService("window");
        localWindowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
        mPortHeight = (mLandWidth = Math.max(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels));
        mPortWidth = (mLandHeight = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels));
    }

    /**
     * True only when albumExtInfo parses as JSON and its "ppvdtp" field is the string "1". Missing
     * info, a missing field or malformed JSON all give false.
     */
    private static boolean isFromPaoPaoToBase(PlayerStatistics playerStatistics)
    {
          boolean isFromPaoPaoBase = false;
       
          if ((playerStatistics != null) && (!TextUtils.isEmpty(playerStatistics.getAlbumExtInfo())))
          {
	          try
	          {
	        	  isFromPaoPaoBase = new JSONObject(playerStatistics.getAlbumExtInfo()).optString("ppvdtp").equals("1");
	          }
	          catch (JSONException e)
	          {
	        	  e.printStackTrace();
	          }
          }
        
          return isFromPaoPaoBase;
    }

    /**
     * On the main thread the resume event is posted as a job through JobManagerUtils instead of
     * calling Cupid inline. On any other thread it is sent directly. vvId is final so the Runnable
     * can capture it.
     */
    public static void onResumePlayer(final int vvId)
    {
      if (Looper.myLooper() == Looper.getMainLooper())
        JobManagerUtils.postRunnable(new Runnable()
        {
          @Override
          public final void run()
          {
            Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_RESUME.value());
          }
        }
        , 1, 0L, "", "CupidAdUtils");
      else
        Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_RESUME.value());
    }

    /**
     * Starts from playData's cupid source and applies overrides in order, so a later rule wins.
     * The statistics rules come first, then UGC live, then the client type. For example, fromType
     * 22 with a UGC_TYPE live type on a non-live ctype ends as UGC_LIVE. Under the movie-ticket
     * plugin client it ends as MOVIE_TICKET.
     */
    private static int parseFromSource(PlayData playData, PlayerInfo playerInfo)
    {

        int fromSource = playData.getCupidSource();
        
        if (playData.getPlayerStatistics() != null)
        {
          int fromType = playData.getPlayerStatistics().getFromType();
          // fromType 66 whose album info marks ppvdtp "1" keeps the original source; every other
          // statistics case may be remapped by the two checks below.
          if ((fromType != 66) || (!isFromPaoPaoToBase(playData.getPlayerStatistics())))
          {
            if (fromType == 22)
            {
              fromSource = CupidPlaySource.PLAY_SOURCE_HOT_CHANNEL.value();
            }
            else if ((fromType == 27) && (playData.getPlayerStatistics().getFromSubType() == 25))
            {
              fromSource = CupidPlaySource.PLAY_SOURCE_NATIVE_VIDEO.value();
            }
          }
        }
          String liveType = "";
         
	        if ((playerInfo != null) && (playerInfo.getVideoInfo() != null))
	        	liveType = playerInfo.getVideoInfo().getLiveType();
          
	          if ((playData.getCtype() != 3) && ("UGC_TYPE".equals(liveType)))
	          {
	        	  fromSource = CupidPlaySource.PLAY_SOURCE_UGC_LIVE.value();
	          }
        
          if (ClientConfig.getInstance().clientType == IQIYIClientType.CLIENT_QIXIU)
          {
            fromSource = CupidPlaySource.PLAY_SOURCE_QISHOW_INDIVIDUAL_APP.value();
          }
          else if (ClientConfig.getInstance().clientType == IQIYIClientType.PLUGIN_DIANYINGPIAO)
          {
            fromSource = CupidPlaySource.PLAY_SOURCE_MOVIE_TICKET.value();
        }
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        // The concatenated message is built only when debug logging is enabled.
        if (DebugLog.enabled)
          PlayerLog.logRemoteText("PLAY_SDK_AD_MAIN", new StringBuilder().append("CupidAdUtils; parse fromSource, fromSource = ").append(fromSource).toString());
        
          return fromSource;
    }

    /**
     * Uses the same main-thread rule as onResumePlayer, sending the pause event.
     */
    public static void requestPauseAd(final int vvId)
    {
      if (Looper.myLooper() == Looper.getMainLooper())
        JobManagerUtils.postRunnable(new Runnable()
        {
          @Override
          public final void run()
          {
            Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_PAUSE.value());
          }
        }
        , 1, 0L, "", "CupidAdUtils");
      else
        Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_PAUSE.value());
    }

    /**
     * Uses the same main-thread rule, reporting that the speed ad card was shown rather than a VV
     * event.
     */
    public static void requestSpeedAd(final int vvId)
    {
      if (Looper.myLooper() == Looper.getMainLooper())
        JobManagerUtils.postRunnable(new Runnable()
        {
          @Override
          public final void run()
          {
            Cupid.onAdCardEvent(vvId, AdCardEvent.AD_CARD_EVENT_X_SPEED_SHOW);
          }
        }
        , 1, 0L, "", "CupidAdUtils");
      else
        Cupid.onAdCardEvent(vvId, AdCardEvent.AD_CARD_EVENT_X_SPEED_SHOW);
    }

    /**
     * Empty values are ignored, so an earlier stored fv and its timestamp survive. A new value is
     * written together with the current wall-clock time.
     */
    private static void setLocalAdFv(String paramString)
    {
   
        if (!TextUtils.isEmpty(paramString))
        {
          long currentTimeMillis = System.currentTimeMillis();
          SharedPrefsHelper.putString(QyContext.getAppContext(), "AD_CUPID_FV", paramString, false);
          SharedPrefsHelper.putLong(QyContext.getAppContext(), "AD_CUPID_TIMESTAMP", currentTimeMillis, false);
        }
    }

    /**
     * Chooses a uid and cookie, then sends them with the VIP state to Cupid. A logged-in user uses
     * the passport id and cookie. A logged-out user uses the sub-user id and cookie only when the
     * adapter supports sub-user ad unlock and the sub cookie is non-empty. Every other path sends
     * null for both.
     */
    public static void setMemberStatus()
    {
      short vipStatus   = 0;
	  String vipTypes = null;
	  String uid;
	  String cookie;
        
      boolean bool = PassportHelper.isLogin();
      if(bool)
      {
    	  uid = PassportHelper.getUserId();
    	  cookie = PassportHelper.getAuthCookie();
      }
      else
      {
    	  if (PassportHelper.adapter == null) {
  			bool = false;
  		} else {
  			bool = PassportHelper.adapter.supportSupportSubUserAdUnlock();
  		}
    	  
    	  if (bool)
	      {
		      if (StringUtils.isNotEmpty(PassportHelper.adapter != null ? PassportHelper.adapter.getSubAuthCookie() : null))
		      {
			      uid = PassportHelper.adapter != null ? PassportHelper.adapter.getSubUid() : null;
			      cookie = PassportHelper.adapter != null ? PassportHelper.adapter.getSubAuthCookie() : null;
		      } else {
			      uid = null;
			      cookie = null;
		      }
	      } else {
		      uid = null;
		      cookie = null;
	      }
      }
     
      // A uid is never sent without a cookie.
      if (cookie == null){
    	  uid = null;
      }
      vipTypes = PassportHelper.getVipTypes();
      JSONObject userProperty = new JSONObject();
      try
      {
        // With org.json, putting a null vipTypes removes the key, so userProperty is then "{}".
        userProperty.put("vipTypes", vipTypes);
      }
      catch (JSONException localJSONException) {
        PlayerLog.logDebug("PLAY_SDK_AD_MAIN", new Object[] { "CupidAdUtils", "setUserProperty error" });
      }
      
      // Any non-empty VIP type string sets status 2; otherwise 0 is sent.
      if (!StringUtils.isEmpty(vipTypes))
      {
    	  vipStatus = 2;
      }

      // the auth cookie is masked in the log
      PlayerLog.logDebug("PLAY_SDK_AD_MAIN", new Object[] { "CupidAdUtils", "; setMemberStatus() ###  vip =", Short.valueOf(vipStatus), " passport id = ", uid, " passport cookie =", (cookie != null ? "***" : null), " userProperty =", userProperty.toString() });
      Cupid.setMemberStatus(new CupidMemberParam(vipStatus, uid, cookie, userProperty.toString()));
    }
}
