/*
 * Converts ad-server JSON into player ad models. parseCupidAd parses a string into a CupidAdImpl
 * and reads the slot-level settings. It hands the adConfigInfo text to parseAdConfigInfo, which
 * writes into the same CupidAdImpl in place. It then passes the nested creativeObject to
 * parsePreAd and attaches the resulting PreAD. parsePreAd fills a PreAD and also decodes two
 * JSON-array strings, detailImageUrls and branchAds. JSON errors are printed and swallowed in each
 * method, so callers get a partly filled object rather than an exception.
 */
package app.cupid.parser;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;

import app.cupid.model.BranchAdInfo;
import app.cupid.model.CupidAdImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import player.log.PlayerLog;
import player.pingback.PlayerPingbackController;

public final class PreAdParser {
    /**
     * Returns null only for a null object. The opt accessors let absent keys take the defaults
     * written beside them instead of throwing.
     */
    public static PreAD parsePreAd(JSONObject jSONObject) {
        ArrayList<BranchAdInfo> arrayList;
        if (jSONObject == null) {
            return null;
        }
        PreAD preAD = new PreAD();
        preAD.setAppQipuId(jSONObject.optString("qipuid", ""));
        preAD.setPackageName(jSONObject.optString("apkName", ""));
        preAD.setTips(jSONObject.optString("tips", ""));
        preAD.setAppleId(jSONObject.optString("appleId", ""));
        preAD.setAppName(jSONObject.optString("appName", ""));
        preAD.setAppIcon(jSONObject.optString("appIcon", ""));
        // The title key is read twice: here as the app description, and again for setTitle further
        // down.
        preAD.setAppDescription(jSONObject.optString("title", ""));
        preAD.setVipTitle(jSONObject.optString("vipTitle", ""));
        preAD.setAdUrl(jSONObject.optString("url", ""));
        preAD.setVipShortTitle(jSONObject.optString("vipShortTitle", ""));
        preAD.setVipLogo(jSONObject.optString("vipLogo", ""));
        // Defaults differ between flags: needPushToMobile defaults to false, while enableSound and
        // needAdBadge default to true.
        preAD.setNeedPushToMobile(jSONObject.optBoolean("needPushToMobile", false));
        preAD.setPushTitle(jSONObject.optString("pushTitle", ""));
        preAD.setPushImageUrl(jSONObject.optString("pushImageUrl", ""));
        preAD.setPushTipPosition(jSONObject.optString("pushTipPosition", ""));
        preAD.setjUrl(jSONObject.optString("jUrl", ""));
        preAD.setjUrl(jSONObject.optString("gUrl", ""));
        preAD.setjUrl(jSONObject.optString("cUrl", ""));
        preAD.setjUrl(jSONObject.optString("bUrl", ""));
        preAD.setButtonTitle(jSONObject.optString("buttonTitle", ""));
        // interactiveStyle and needSubscribeButton default to 0 when absent.
        preAD.setInteractiveStyle(jSONObject.optInt("interactiveStyle", 0));
        preAD.setPlaySource(jSONObject.optString("playSource", ""));
        preAD.setEnableSound(jSONObject.optBoolean("enableSound", true));
        preAD.setDeeplink(jSONObject.optString("deeplink", ""));
        // deeplinkNewFlag defaults to 1, not 0, when the key is missing.
        preAD.setDeeplinkNewFlag(jSONObject.optInt("deeplinkNewFlag", 1));
        preAD.setDetailPage(jSONObject.optString("detailPage", ""));
        preAD.setBackground(jSONObject.optString("background", ""));
        preAD.setNeedAdBadge(jSONObject.optBoolean("needAdBadge", true));
        preAD.setPromotionId(jSONObject.optString("promotionId", ""));
        preAD.setPromotionChannelId(jSONObject.optString("promotionChannelId", ""));
        preAD.setPromotionSubtype(jSONObject.optString("promotionSubtype", ""));
        preAD.setNeedSubscribeButton(jSONObject.optInt("needSubscribeButton", 0));
        preAD.setDetailImageStyle(jSONObject.optString("detailImageStyle", ""));
        // optBoolean accepts both a JSON true and the string "true"; anything else, or a missing
        // key, gives false.
        preAD.setAutoOpenLandingPage(jSONObject.optBoolean("autoOpenLandingPage"));
        // The four scale ratios default to 0.0 here. CreativeUrlParser instead leaves them as NaN
        // when absent.
        preAD.setxScale(jSONObject.optDouble("xScale", 0.0d));
        preAD.setyScale(jSONObject.optDouble("yScale", 0.0d));
        preAD.setMaxWidthScale(jSONObject.optDouble("maxWidthScale", 0.0d));
        preAD.setMaxHeightScale(jSONObject.optDouble("maxHeightScale", 0.0d));
        preAD.setWidth(jSONObject.optInt("width", 0));
        preAD.setHeight(jSONObject.optInt("height", 0));
        // Keys read with the one-argument optString, such as the action, award and title fields,
        // become an empty string when absent.
        preAD.setActionImageUrl(jSONObject.optString("actionImageUrl"));
        preAD.setActionType(jSONObject.optInt("actionType", 0));
        preAD.setAwardTitle(jSONObject.optString("awardTitle"));
        preAD.setAwardCardTitle(jSONObject.optString("awardCardTitle"));
        preAD.setAwardDetailPage(jSONObject.optString("awardDetailPage"));
        preAD.setAwardIcon(jSONObject.optString("awardIcon"));
        preAD.setAwardCardIcon(jSONObject.optString("awardCardIcon"));
        preAD.setTitle(jSONObject.optString("title"));
        preAD.setOverlayImgUrl(jSONObject.optString("overlayImgUrl"));
        preAD.setWebviewTitle(jSONObject.optString("webviewTitle"));
        // interTouchTime defaults to -1, so an absent value differs from an explicit 0.
        // interTouchEndTime defaults to 0.
        preAD.setInterTouchTime(jSONObject.optInt("interTouchTime", -1));
        preAD.setInterTouchEndTime(jSONObject.optInt("interTouchEndTime", 0));
        preAD.setActTvId(jSONObject.optString("actTvId", ""));
        preAD.setLpShowType(jSONObject.optString("lpShowType", ""));
        preAD.setActUrl(jSONObject.optString("actUrl"));
        // actType defaults to 2 when absent.
        preAD.setActType(jSONObject.optInt("actType", 2));
        // wrigglePost is read as a string with default "1" and converted by Integer.parseInt, so a
        // missing key gives 1.
        preAD.setWrigglePost(Integer.parseInt(jSONObject.optString("wrigglePost", "1")));
        // actAngle defaults to 30; the portrait and landscape point counts below default to 5 and
        // 3.
        preAD.setActAngle(jSONObject.optInt("actAngle", 30));
        preAD.setActPointsPortrait(jSONObject.optInt("actPointsPortrait", 5));
        preAD.setActPointsLandScape(jSONObject.optInt("actPointsLandScape", 3));
        preAD.setCreativeTitle(jSONObject.optString("creativeTitle", ""));
        // Defaults when absent: actDuration 3000, titleStartTime 1, titleEndTime 15, minA 10,
        // lteMs 1000 and gteTimes 1.
        preAD.setActDuration(jSONObject.optInt("actDuration", 3000));
        preAD.setTitleStartTime(jSONObject.optInt("titleStartTime", 1));
        preAD.setTitleEndTime(jSONObject.optInt("titleEndTime", 15));
        preAD.setMinA(jSONObject.optInt("minA", 10));
        preAD.setLteMs(jSONObject.optInt("lteMs", 1000));
        preAD.setGteTimes(jSONObject.optInt("gteTimes", 1));
        preAD.setTipLottieId(jSONObject.optString("tipLottieId", ""));
        preAD.setBtnLottieId(jSONObject.optString("btnLottieId", ""));
        preAD.setFilePath(jSONObject.optString("filePath", ""));
        // detailImageUrls is read as text and reparsed as a JSON array. An actual array value also
        // works, because optString returns its JSON text. Each element is added as it stands, so
        // the list can hold numbers or nested objects as well as strings. For example,
        // "[\"a.jpg\",\"b.jpg\"]" gives two entries. A missing key gives an empty list. Text that
        // is not an array, such as "{}", throws inside the try, and the list stays empty.
        ArrayList arrayList2 = new ArrayList();
        try {
            String optString = jSONObject.optString("detailImageUrls");
            if (!StringUtils.isEmpty(optString)) {
                JSONArray jSONArray = new JSONArray(optString);
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arrayList2.add(jSONArray.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list set here is never null; at worst it is empty.
        preAD.setDetailImageUrls(arrayList2);
        // branchAds is handled the same way as detailImageUrls, but the empty cases differ. The
        // input is logged remotely before parsing.
        String optString2 = jSONObject.optString("branchAds");
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", " PreADParser ", " parseBranchAds branchAds: ", optString2);
        // A missing value, an empty value, or the literal "{}" leaves the branch list null. Any
        // other text gives a non-null list, which stays empty if the text is not a JSON array.
        if (StringUtils.isEmpty(optString2) || TextUtils.equals(optString2, "{}")) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>();
            try {
                JSONArray jSONArray2 = new JSONArray(optString2);
                if (jSONArray2.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        JSONObject optJSONObject = jSONArray2.optJSONObject(i2);
                        if (optJSONObject != null) {
                            BranchAdInfo branchAdInfo = new BranchAdInfo();
                            branchAdInfo.qipuId = optJSONObject.optString("qipuid");
                            // For example, [{"qipuid":"x","duration":15000,"default":1}, 5] yields
                            // one BranchAdInfo with qipuId "x", duration 15000 and defaultFlag 1;
                            // the 5 is dropped. A missing duration or default key gives 0.
                            branchAdInfo.duration = optJSONObject.optLong("duration", 0L);
                            branchAdInfo.defaultFlag = optJSONObject.optInt("default", 0);
                            // The remaining fields are read but not kept.
                            optJSONObject.optString("highUrl");
                            optJSONObject.optString("lowUrl");
                            optJSONObject.optString("jVid");
                            optJSONObject.optString("bVid");
                            optJSONObject.optString("gVid");
                            optJSONObject.optString("cVid");
                            optJSONObject.optString("m200Vid");
                            optJSONObject.optString("m400Vid");
                            optJSONObject.optString("m200Url");
                            optJSONObject.optString("m400Url");
                            optJSONObject.optString("jUrl");
                            optJSONObject.optString("bUrl");
                            optJSONObject.optString("gUrl");
                            optJSONObject.optString("cUrl");
                            optJSONObject.optString("cH264Ts");
                            arrayList.add(branchAdInfo);
                        }
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // The value passed here may be null, as described above.
        preAD.setBranchAds(arrayList);
        return preAD;
    }

    /**
     * A null string gives null. Text that parses as a JSON object gives a filled CupidAdImpl.
     * adConfigInfo is applied partway through the reads, and the creative object is parsed after
     * all the top-level keys except slotType.
     */
    public static CupidAdImpl parseCupidAd(String str) {
        if (str == null) {
            return null;
        }
        // Created before parsing, so the catch block below can still return it.
        CupidAdImpl cupidAdImpl2 = new CupidAdImpl();
        try {
            JSONObject jSONObject = new JSONObject(str);
            cupidAdImpl2.setAdId(jSONObject.optInt("adId"));
            // adZoneId is read as a long and stored as its decimal string; a missing key gives
            // "0".
            cupidAdImpl2.setAdZoneId(String.valueOf(jSONObject.optLong("adZoneId")));
            cupidAdImpl2.setTemplateType(jSONObject.optInt("templateType"));
            cupidAdImpl2.setDuration(jSONObject.optInt("duration"));
            // Keys given an explicit 0 default and keys read with the plain optInt both end up 0
            // when absent.
            cupidAdImpl2.setCacheCreative(jSONObject.optInt("cacheCreative", 0));
            cupidAdImpl2.setClickThroughType(jSONObject.optInt("clickThroughType"));
            // clickThroughType is stored twice: the raw number, and a click type mapped from it by
            // CupidAdUtils.MapUrlClickType.
            cupidAdImpl2.setAdClickType(CupidAdUtils.MapUrlClickType(jSONObject.optInt("clickThroughType")));
            cupidAdImpl2.setClickThroughUrl(jSONObject.optString("clickThroughUrl"));
            cupidAdImpl2.setSkippableTime(jSONObject.optInt("skippableTime"));
            cupidAdImpl2.setDspType(jSONObject.optInt("dspType"));
            cupidAdImpl2.setDspName(jSONObject.optString("dspName"));
            cupidAdImpl2.setVideoType(jSONObject.optInt("videoType", 0));
            cupidAdImpl2.setNeedHideOtherAds(jSONObject.optBoolean("needHideOtherAds"));
            cupidAdImpl2.setTunnel(jSONObject.optString("tunnel"));
            cupidAdImpl2.setDeliverType(jSONObject.optInt("deliverType"));
            cupidAdImpl2.setAcceleratable(jSONObject.optBoolean("acceleratable"));
            cupidAdImpl2.setIsShowCard(jSONObject.optInt("isShowCard", 0));
            cupidAdImpl2.setGuideShowDuration(jSONObject.optInt("guideShowDuration", 0));
            cupidAdImpl2.setOrderItemType(jSONObject.optInt("orderItemType", 0));
            // needDialog is true only when the value is exactly 1; 2, 0 or a missing key give
            // false.
            cupidAdImpl2.setNeedDialog(jSONObject.optInt("needDialog") == 1);
            cupidAdImpl2.setAdExtrasInfo(jSONObject.optString("adExtrasInfo"));
            cupidAdImpl2.setHasSkipRoll(jSONObject.optBoolean("hasSkipRoll"));
            cupidAdImpl2.setHasSkipRollCard(jSONObject.optInt("hasSkipRollCard", 0));
            cupidAdImpl2.setTotalSkippableTime(jSONObject.optInt("totalSkippableTime"));
            cupidAdImpl2.setTotalNumberOfAds(jSONObject.optInt("totalNumberOfAds"));
            cupidAdImpl2.setTotalSlotDuration(jSONObject.optInt("totalSlotDuration", 0));
            cupidAdImpl2.setOrderChargeType(jSONObject.optInt("orderChargeType", 0));
            cupidAdImpl2.setToast(jSONObject.optString("toast"));
            cupidAdImpl2.setAutoOpenType(jSONObject.optInt("autoOpenType"));
            cupidAdImpl2.setAutoOpenUrl(jSONObject.optString("autoOpenUrl"));
            cupidAdImpl2.setLimitAutoOpen(jSONObject.optInt("limitAutoOpen"));
            cupidAdImpl2.setAutoOpenIsInnerH5(jSONObject.optInt("autoOpenIsInnerH5"));
            cupidAdImpl2.setMaxviewDuration(jSONObject.optInt("maxviewDuration"));
            // maxviewProportion defaults to 0.0 here.
            cupidAdImpl2.setMaxviewProportion(jSONObject.optDouble("maxviewProportion", 0.0d));
            // parseAdConfigInfo writes straight into cupidAdImpl2 and catches its own
            // JSONException. A bad adConfigInfo string therefore does not stop the reads that
            // follow.
            parseAdConfigInfo(jSONObject.optString("adConfigInfo"), cupidAdImpl2);
            cupidAdImpl2.setPreLoadUrl(jSONObject.optString("preLoadUrl"));
            cupidAdImpl2.setH5UpdateFrequency(jSONObject.optInt("h5UpdateFrequency"));
            cupidAdImpl2.setCloudGaming(jSONObject.optInt("cloudGaming"));
            cupidAdImpl2.setCloudGameRegis(jSONObject.optString("cloudGameRegis"));
            cupidAdImpl2.setAttachCreative(jSONObject.optInt("attachCreative"));
            cupidAdImpl2.setAttachCreativeUrl(jSONObject.optString("attachCreativeUrl"));
            cupidAdImpl2.setAttachButtonTitle(jSONObject.optString("attachButtonTitle"));
            cupidAdImpl2.setAttachCreativeDelay(jSONObject.optInt("attachCreativeDelay"));
            cupidAdImpl2.setH5FeedbackInfo(jSONObject.optString("h5FeedbackInfo"));
            cupidAdImpl2.setCreativeOrientation(jSONObject.optInt("creativeOrientation"));
            cupidAdImpl2.setLiveRoomQipuId(jSONObject.optString("liveRoomQipuId"));
            cupidAdImpl2.setLiveProgramQipuId(jSONObject.optString("liveProgramQipuId"));
            cupidAdImpl2.setLiveAnchorId(jSONObject.optString("liveAnchorId"));
            cupidAdImpl2.setLiveFollowState(jSONObject.optInt("liveFollowState"));
            cupidAdImpl2.setNegativeFeedbackConfigs(jSONObject.optString("negativeFeedbackConfigs"));
            cupidAdImpl2.setShowBanner(jSONObject.optInt("isShowBanner", 0));
            cupidAdImpl2.setActionType(jSONObject.optInt("actionType", 0));
            cupidAdImpl2.setLive(jSONObject.optInt("live"));
            cupidAdImpl2.setAutoOpenFullScreenType(jSONObject.optInt("autoOpenFullScreenType", 0));
            // If creativeObject is missing or not an object, parsePreAd returns null, and the
            // creative object is left unset rather than set to null.
            JSONObject optJSONObject = jSONObject.optJSONObject("creativeObject");
            PreAD parsePreAd = parsePreAd(optJSONObject);
            if (parsePreAd != null) {
                cupidAdImpl2.setCreativeObject(parsePreAd);
            }
            jSONObject.optInt("grantGoldLevel");
            jSONObject.optString("impressionId");
            jSONObject.optInt("clickReward");
            if (optJSONObject != null) {
                TextUtils.isEmpty(optJSONObject.optString("rewardButtonTitle"));
                TextUtils.isEmpty(optJSONObject.optString("buttonActImg"));
                TextUtils.isEmpty(optJSONObject.optString("rewardMsg"));
                optJSONObject.optString("creativeId");
            }
            // The slot type comes from the key slotType and is the last field set.
            cupidAdImpl2.setType(jSONObject.optInt("slotType"));
            return cupidAdImpl2;
        } catch (JSONException e) {
            e.printStackTrace();
            return cupidAdImpl2;
        }
    }

    /**
     * Reads the clickEvent, landingPage and portraitBanner sections plus two top-level ints. It
     * changes flags on the given cupidAdImpl instead of returning a value. Null or empty text
     * returns straight away and changes nothing.
     */
    public static void parseAdConfigInfo(String str, CupidAdImpl cupidAdImpl) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", " PreADParser ", " parseAdConfigInfo adConfigInfoObject: ", str, "");
        if (StringUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONObject optJSONObject = jSONObject.optJSONObject("clickEvent");
            if (optJSONObject != null) {
                // The whole clickEvent object is passed to
                // PlayerPingbackController.parseGraphicActions together with the object returned
                // by getClickAreaEvent.
                PlayerPingbackController.parseGraphicActions(optJSONObject, cupidAdImpl.getClickAreaEvent());
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("button");
                if (optJSONObject2 != null) {
                    JSONArray optJSONArray = optJSONObject2.optJSONArray("action");
                    // With a non-empty button action array, the three download-ad flags are first
                    // reset to false, then set only for codes that appear. For example, [1,3]
                    // gives download true, webview false and full-screen quit true. An absent or
                    // empty array leaves the flags as they were.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        cupidAdImpl.setEnableDownloadForDownloadTypeAd(false);
                        cupidAdImpl.setEnableWebviewForDownloadTypeAd(false);
                        cupidAdImpl.setForceQuitFullScreenForDownloadAd(false);
                        // Action codes: 1 download, 2 webview, 3 leave full screen.
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            // Entries that cannot be read as a number give 0, which matches no
                            // code and is ignored.
                            int optInt = optJSONArray.optInt(i);
                            if (optInt == 1) {
                                cupidAdImpl.setEnableDownloadForDownloadTypeAd(true);
                            } else if (optInt == 2) {
                                cupidAdImpl.setEnableWebviewForDownloadTypeAd(true);
                            } else if (optInt == 3) {
                                cupidAdImpl.setForceQuitFullScreenForDownloadAd(true);
                            }
                        }
                    }
                }
            }
            // In landingPage, the cloud game button title is set whenever the section exists, even
            // if it has no showButton array.
            JSONObject optJSONObject3 = jSONObject.optJSONObject("landingPage");
            if (optJSONObject3 != null) {
                cupidAdImpl.setCloudGameBtnTitle(optJSONObject3.optString("cloudGameBtnTitle"));
                // In showButton, code 2 sets the cloud game button flag and code 1 sets the
                // download game button flag. These two flags are only ever set to true here, never
                // reset.
                JSONArray optJSONArray2 = optJSONObject3.optJSONArray("showButton");
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    int i2 = 0;
                    while (i2 < optJSONArray2.length()) {
                        // Each entry is turned into its string form by concatenation with ""
                        // before NumberUtils.parseInt reads it. Numeric and string entries
                        // therefore go through the same path.
                        int e = NumberUtils.parseInt(optJSONArray2.opt(i2) + "", 0);
                        if (e == 2) {
                            cupidAdImpl.setShowCloudGameBtn(true);
                        } else if (e == 1) {
                            cupidAdImpl.setShowDownloadGameButton(true);
                        }
                        i2++;
                    }
                }
            }
            JSONObject optJSONObject4 = jSONObject.optJSONObject("portraitBanner");
            if (optJSONObject4 != null) {
                optJSONObject4.optString("startColor");
                optJSONObject4.optString("endColor");
                optJSONObject4.optString("backColor");
                optJSONObject4.optLong("convertDuration");
                optJSONObject4.optLong("startTime");
                optJSONObject4.optLong("deltT");
            }
            // Set whenever the text parsed as an object, whether or not the sections above were
            // present. A missing detailPageType gives 1, and a missing cloudGamePlayerBack gives
            // 0.
            cupidAdImpl.setDetailPageType(jSONObject.optInt("detailPageType", 1));
            cupidAdImpl.setCloudGamePlayerBack(jSONObject.optInt("cloudGamePlayerBack"));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
