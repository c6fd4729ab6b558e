/*
 * Turns an ad response string into a list of CupidAD objects. getCupidAds parses the root, walks
 * its "ads" array and hands each entry to getCupidAD. getCupidAD copies the scalar fields into a
 * CupidAdImpl, applies the nested adConfigInfo string, asks the subclass for the creative through
 * getCreativeObject, and turns the negative-feedback string into sorted categories. Subclasses
 * only decide how the "creativeObject" node becomes a creative of type T, and the class keeps no
 * instance state. Parse errors are printed rather than thrown.
 */
package app.cupid.parser;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.velreren.baselib.utils.StringUtils;

import app.cupid.model.CupidAdImpl;
import app.cupid.model.FeedbackResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.pingback.PlayerPingbackController;
import player.log.PlayerLog;

public abstract class CupidJsonParser<T> {
   private static final int CUPID_COMMON_OVERLAY_AD = 21;
   private static final String TAG = "[CupidJsonParser]";

   /**
    * Returns null for a null, empty or "{}" string, and for text that is not a JSON array.
    * Otherwise it returns one FeedbackResponseData per object entry, each with its "c" items, and
    * both items and categories are sorted by their own ordering. Example: [{"id":3,"n":"x","o":2}]
    * gives one category with id 3, order 2 and an empty item list.
    */
   private ArrayList getNegativeFeedbackData(String feedbackConfig) {
      PlayerLog.logDebug("PLAY_SDK_AD_MAIN", new Object[]{"get Negative Feedback Data = ", feedbackConfig});
      if (feedbackConfig != null && !feedbackConfig.equals("{}") && !feedbackConfig.equals("")) {
         try {
            JSONArray e = new JSONArray(feedbackConfig);
            ArrayList list = new ArrayList();

            for(int i = 0; i < e.length(); ++i) {
               FeedbackResponseData data = new FeedbackResponseData();
               JSONObject topJsonObject = e.optJSONObject(i);
               // Non-object entries are skipped rather than failing the whole list.
               if (topJsonObject != null) {
                  data.id = topJsonObject.optInt("id");
                  data.name = topJsonObject.optString("n");
                  data.order = topJsonObject.optInt("o");
                  data.items = new ArrayList();
                  JSONArray cArray = topJsonObject.optJSONArray("c");

                  for(int j = 0; cArray != null && j < cArray.length(); ++j) {
                     FeedbackResponseData.FeedbackItem item = new FeedbackResponseData.FeedbackItem();
                     JSONObject jo = cArray.optJSONObject(j);
                     item.id = jo.optInt("id");
                     item.name = jo.optString("n");
                     item.count = jo.optInt("c");
                     data.items.add(item);
                  }

                  Collections.sort(data.items);
                  list.add(data);
               }
            }

            Collections.sort(list);
            return list;
         } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Does nothing for an empty string or a null ad. A string that is not a JSON object is printed,
    * and the ad keeps what getCupidAD set, including its click-area events.
    */
   private void parseAdConfigInfo(String str, CupidAD<T> ad) {
      PlayerLog.logRemote("PLAY_SDK_AD_MAIN", new Object[]{"[CupidJsonParser]", " parseAdConfigInfo adConfigInfoObject: ", str, ""});
      if (!StringUtils.isEmpty(str) && ad != null) {
         try {
            JSONObject e = new JSONObject(str);
            JSONObject graphicActions = e.optJSONObject("clickEvent");
            if (graphicActions != null) {
               PlayerPingbackController.parseGraphicActions(graphicActions, ad.getClickAreaEvent());
            }

            JSONObject portraitBannerJson = e.optJSONObject("portraitBanner");
            if (portraitBannerJson != null) {
               if (ad instanceof CupidAdImpl) {
                  portraitBannerJson.optString("startColor");
                  portraitBannerJson.optString("endColor");
                  portraitBannerJson.optString("backColor");
                  portraitBannerJson.optLong("convertDuration");
                  portraitBannerJson.optLong("startTime");
                  portraitBannerJson.optLong("deltT");
               }
            }

            // detailPageType defaults to 1 when absent; cloudGamePlayerBack defaults to 0.
            ad.setDetailPageType(e.optInt("detailPageType", 1));
            ad.setCloudGamePlayerBack(e.optInt("cloudGamePlayerBack"));
         } catch (JSONException ex) {
            ex.printStackTrace();
         }

      }
   }

   /**
    * Returns null for a null node. Integer keys default to 0 unless a default is given, so
    * cacheCreative, videoType and similar keys read 0 when missing, while halfOverlaySwitch and
    * halfPauseShow read 1.
    */
   public CupidAD<T> getCupidAD(JSONObject json) {
      if (json == null) {
         return null;
      } else {
         CupidAdImpl cupidAdImpl = new CupidAdImpl();
         cupidAdImpl.setAdId(json.optInt("adId"));
         cupidAdImpl.setTemplateType(json.optInt("templateType"));
         cupidAdImpl.setDuration(json.optInt("duration"));
         cupidAdImpl.setCacheCreative(json.optInt("cacheCreative", 0));
         cupidAdImpl.setClickThroughType(json.optInt("clickThroughType"));
         // The click type is derived from clickThroughType through CupidAdUtils rather than read
         // from a key of its own.
         cupidAdImpl.setAdClickType(CupidAdUtils.MapUrlClickType(json.optInt("clickThroughType")));
         cupidAdImpl.setClickThroughUrl(json.optString("clickThroughUrl"));
         cupidAdImpl.setSkippableTime(json.optInt("skippableTime"));
         cupidAdImpl.setDspType(json.optInt("dspType"));
         cupidAdImpl.setDspName(json.optString("dspName"));
         cupidAdImpl.setVideoType(json.optInt("videoType", 0));
         cupidAdImpl.setNeedHideOtherAds(json.optBoolean("needHideOtherAds"));
         cupidAdImpl.setTunnel(json.optString("tunnel"));
         cupidAdImpl.setDeliverType(json.optInt("deliverType"));
         cupidAdImpl.setShowInterval(json.optInt("showInterval", 0));
         cupidAdImpl.setShowDuration(json.optInt("showDuration", 0));
         cupidAdImpl.setOrderItemType(json.optInt("orderItemType", 0));
         cupidAdImpl.setDisplayProportion(json.optDouble("displayProportion", 0.0));
         // needDialog and isTargetAd become true only for the exact value 1; an absent key or any
         // other number gives false.
         cupidAdImpl.setNeedDialog(json.optInt("needDialog") == 1);
         cupidAdImpl.setAdExtrasInfo(json.optString("adExtrasInfo"));
         cupidAdImpl.setOrderChargeType(json.optInt("orderChargeType", 0));
         cupidAdImpl.setHalfOverlaySwitch(json.optInt("halfOverlaySwitch", 1));
         cupidAdImpl.setHalfPauseShow(json.optInt("halfPauseShow", 1));
         cupidAdImpl.setTargetAd(json.optInt("isTargetAd") == 1);
         cupidAdImpl.setPreLoadUrl(json.optString("preLoadUrl"));
         cupidAdImpl.setH5UpdateFrequency(json.optInt("h5UpdateFrequency"));
         cupidAdImpl.setAttachCreative(json.optInt("attachCreative"));
         cupidAdImpl.setAttachCreativeUrl(json.optString("attachCreativeUrl"));
         cupidAdImpl.setAttachButtonTitle(json.optString("attachButtonTitle"));
         cupidAdImpl.setAttachCreativeDelay(json.optInt("attachCreativeDelay"));
         cupidAdImpl.setH5FeedbackInfo(json.optString("h5FeedbackInfo"));
         cupidAdImpl.setLiveRoomQipuId(json.optString("liveRoomQipuId"));
         cupidAdImpl.setLiveProgramQipuId(json.optString("liveProgramQipuId"));
         cupidAdImpl.setLiveAnchorId(json.optString("liveAnchorId"));
         cupidAdImpl.setLiveFollowState(json.optInt("liveFollowState"));
         cupidAdImpl.setActionType(json.optInt("actionType"));
         this.parseAdConfigInfo(json.optString("adConfigInfo"), cupidAdImpl);
         if (cupidAdImpl.getClickThroughUrl() != null) {
            cupidAdImpl.setAppQipuId(cupidAdImpl.getClickThroughUrl());
         }

         // An absent or non-object creativeObject key passes null. The parsers in this package
         // return null for that, so the ad keeps no creative.
         Object creativeObject = this.getCreativeObject(json.optJSONObject("creativeObject"));
         if (creativeObject != null) {
            cupidAdImpl.setCreativeObject(creativeObject);
         }

         String negativeFeedbackConfigs = json.optString("negativeFeedbackConfigs");
         cupidAdImpl.setNegativeFeedbackConfigs(negativeFeedbackConfigs);
         // Categories are set only when parsing yields a list; the raw string is stored either
         // way.
         ArrayList feedbackCategoryDatas = this.getNegativeFeedbackData(negativeFeedbackConfigs);
         if (feedbackCategoryDatas != null) {
            cupidAdImpl.setFeedbackCategoryDatas(feedbackCategoryDatas);
         }

         // The key is the wall-clock time in milliseconds, so ads parsed within the same
         // millisecond share a key.
         cupidAdImpl.setKey(System.currentTimeMillis());
         return cupidAdImpl;
      }
   }

   /**
    * An empty or null string returns an immutable empty list. A JSONException, such as a missing
    * "ads" array or a malformed entry, stops the loop and returns the ads parsed before it,
    * possibly none.
    */
   public List<CupidAD<T>> getCupidAds(String cupidAds) {
      if (TextUtils.isEmpty(cupidAds)) {
         return Collections.emptyList();
      } else {
         ArrayList cupidAdList = new ArrayList();

         try {
            JSONObject e = new JSONObject(cupidAds);
            JSONArray adsArray = e.getJSONArray("ads");

            for(int i = 0; i < adsArray.length(); ++i) {
               CupidAD cupidAD = this.getCupidAD(adsArray.getJSONObject(i));
               // startTime, templateType and slotType come from the root object, not the ad, so
               // every ad in one response gets the same start time and category rule. Example: a
               // root with startTime 5, templateType 21 and slotType 3 gives all its ads start
               // time 5 and category 3. Without templateType, the default -1 skips the category.
               int startTime = e.optInt("startTime");
               cupidAD.setStartTime(startTime);
               int templateType = e.optInt("templateType", -1);
               if (templateType == 21) {
                  cupidAD.setAdCategory(e.optInt("slotType", -1));
               }

               cupidAdList.add(cupidAD);
            }
         } catch (JSONException ex) {
            ex.printStackTrace();
         }

         return cupidAdList;
      }
   }

   public abstract T getCreativeObject(JSONObject json);
}
