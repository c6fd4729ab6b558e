/*
 * Holds every setting for one share request: content such as url, title, description, image paths
 * and raw byte payloads; per-platform titles, texts, images and share types; panel layout and
 * toast flags; and statistics strings and bundles. It extends ModuleBean and implements
 * Parcelable, so the whole bean can be flattened and rebuilt elsewhere. The constructors fix the
 * inherited action code first. Most state sits in public fields with getter and setter pairs, and
 * writeToParcel and the Parcel constructor move a fixed sequence of them that must stay in step,
 * while the Context, Handler, listeners and callbacks stay with the local object. Only a few
 * methods transform their input: setPt divides by 1000, the negative-feedback methods pack and
 * unpack a map, and the list setters append.
 */
package org.velreren.android.corejar.deliver.share;

import app.math.DataChecks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

import app.platform.utils.ResourceLookup;

public class ShareBean extends ModuleBean implements Parcelable {
    /**
     * Fixed click-position strings, one per panel entry. setRseat stores any string and no method
     * of this class compares rseat with these values, so any matching happens outside this class
     * and relies on the exact spelling kept here.
     */
    public static final String RSEAT_WX = "share_wechat_friend";
    public static final String RSEAT_WX_CIRCLE = "share_wechat_circle";
    public static final String RSEAT_ZFB = "share_zhifubao_friend";
    public static final String RSEAT_FB = "share_facebook";
    public static final String RSEAT_LINE = "share_line";
    public static final String RSEAT_QZONE = "share_qq_zone";
    public static final String RSEAT_QQ = "share_qq_friend";
    public static final String RSEAT_WB = "share_weibo";
    public static final String RSEAT_SHORTCUT = "share_desktop";
    public static final String RSEAT_REPORT = "share_report";
    public static final String RSEAT_POSTER = "generate_poster";
    public static final String RSEAT_PAOPAO = "share_paopao";
    public static final String RSEAT_CHAT_ROOM = "yiqikan_click";
    public static final String RSEAT_LINK = "share_link";

    /**
     * Short platform and entry codes, plus the SHARE_FROM_ origin tags. platform, from and
     * shareFrom are plain strings in this class. No method here checks them against these values,
     * so any string, including null, is accepted, stored and parcelled.
     */
    public static final String WXPYQ = "wechatpyq";
    public static final String WX = "wechat";
    public static final String ZFB = "zfb";
    public static final String FB = "fb";
    public static final String LINE = "line";
    public static final String QZONE = "qqsp";
    public static final String QQ = "qq";
    public static final String WB = "xlwb";
    public static final String PLATFORM_NONE = "none";
    public static final String SHARE_FROM_HALF_PLAYER = "from_half_player";
    public static final String SHARE_FROM_FULL_PLAYER = "from_full_player";
    public static final String SHARE_FROM_HOT_SENCOND = "from_hot_second";
    public static final String SHARE_FROM_HOT_FEED = "from_hot_feed";
    public static final String SHARE_FROM_SHORT_VIDEO = "from_short_video";
    public static final String SHORTCUT = "shortcut";
    public static final String COPYLIKE = "link";
    public static final String PAOPAO = "paopao";
    public static final String POSTER = "poster";
    public static final String CHATROOM = "chatroom";
    public static final String GRANT = "grant";
    public static final String EXTRA_COLLECT = "share_collect";
    public static final String KEY_HAS_COLLECT = "share_has_collect";
    public static final String EXTRA_REPORT = "report";

    /**
     * String keys that this class itself never reads. The bundles held below are stored and
     * parcelled whole without looking at any key, so the code that fills a bundle decides which of
     * these keys appear in it.
     */
    public static final String KEY_BUSINESS = "business";
    public static final String KEY_APPTYPE = "appType";
    public static final String KEY_ACT_ID = "actId";
    public static final String KEY_EXPIRE_TIME = "expireTime";
    public static final String KEY_EXPIRE_STARTTIME = "expireStartTime";

    public static final String KEY_COMMAND_CONTNET = "command_content";
    public static final String KEY_COMMAND_URL = "command_url";
    public static final String KEY_HD_URL = "hd_url";
    public static final String KEY_REWARD_URL = "reward_url";

    public static final String KEY_POSTER_TITLE = "post_title";
    public static final String KEY_POSTER_QIPUID = "post_qipuid";
    public static final String KEY_POSTER_SUBTITLE = "post_sub_title";
    public static final String KEY_POSTER_SUBTITLE2 = "post_sub_title2";
    public static final String KEY_POSTER_IMG = "post_img";
    public static final String KEY_POSTER_SUBIMG = "post_hot_icon";
    public static final String KEY_REPORT_URL = "key_report_url";
    /**
     * Result codes that are not contiguous: 1, 2, 3 and 5 are defined, and 4 is not.
     * IonShareResultListener.onShareResult takes its status as a bare int, so nothing in this
     * class rejects a value outside this set.
     */
    public static final int FAILED = 2;
    public static final int SUCCESS = 1;
    public static final int MINI_APP = 5;
    public static final int CANCEL = 3;

    /**
     * Key names with no reader in this class. miniAppBundle is parcelled as a whole without
     * inspecting its keys, so these names matter only to the code that fills that bundle and the
     * code that reads it.
     */
    public static final String MINIAPP_KEY_USERNAME = "miniUserName";
    public static final String MINIAPP_KEY_PATH = "miniPath";
    public static final String MINIAPP_QQ_KEY_PATH = "miniQQPath";
    public static final String MINIAPP_IMAGE_URL = "mini_app_image";
    public static final String MINIAPP_QQ_IMAGE_URL = "mini_app_qq_image";
    public static final String MINIAPP_SHARE_TYPE = "miniType";


    //关于分享操作消失的回调
    public static final int DIALOG_DISMISS_BY_ITEM_CLICK = 0;
    /**
     * Reason codes run from 0 to 7 in steps of one. WrapperDismissListener.onDismiss receives a
     * bare int, so each reason needs its own distinct value for a listener to tell them apart.
     */
    public static final int DIALOG_DISMISS_BY_OUTERSIDE = 1;
    public static final int DIALOG_DISMISS_BY_CANCEL = 2;
    public static final int DIALOG_DISMISS_BY_SLIDE = 3;
    public static final int DIALOG_DISMISS_BY_KEY_CANCEL = 4;
    public static final int DIALOG_DISMISS_BY_ERROR = 5;
    public static final int DIALOG_DISMISS_BY_REMOVE = 6;
    public static final int DIALOG_DISMISS_BY_DARK = 7;

    /**
     * Panel layouts. mode starts at MODE_GRIDE (0) and is sent through the parcel as a plain int,
     * so a value outside 0 to 3 passes through unchanged.
     */
    public static final int MODE_GRIDE = 0;
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_CUSTOMIZED_HORIZONTAL = 2;
    public static final int MODE_HIGH_ENERGY_HORIZONTAL = 3;

    /**
     * Not written to the parcel. A bean rebuilt from a Parcel therefore has a null context even
     * when the sender had one.
     */
    public Context context;

    /**
     * Content-kind numbers 0 to 4 and then 6, with 5 left out. shareType defaults to 0, the same
     * value as VIDEO, so a bean whose type was never set cannot be told apart by value from one
     * explicitly set to VIDEO.
     */
    public static final int VIDEO = 0;
    public static final int WEBPAGE = 1;
    public static final int TEXT = 2;
    public static final int IMAGE = 3;
    public static final int GIF = 4;
    public static final int FILE = 6;

    /**
     * These start as empty strings, not null. The setters and the Parcel constructor store
     * whatever they receive, though, so a null written by the sender comes back as null on the
     * receiving side.
     */
    public String url = "";
    public String title = "";
    public String des = "";

    // 网页图片的url或者图片本地路径
    public String bitmapUrl = "";
    public String gifImgPath;

    public int shareType;
    public String paopaoFeedShareData = "";
    public String paopaoJson = "";
    public int videoShareWithFeed = 0;

    public boolean requestShareData;
    public String platform;
    public String from;
    /**
     * Resolved by drawable name through ResourceLookup each time an instance is built. The Parcel
     * constructor still runs this initializer and then overwrites the result with the int that was
     * sent, so a rebuilt bean ends up with the sender's id.
     */
    public int dfPicId = ResourceLookup.getResourceId(TextUtils.isEmpty("share_df_logo") ? "default_empty_drawable_transparent" : "share_df_logo", "drawable");
    public int is_zb;

    public int pc;

    public String c1Text = "";

    public String s1 = "";
    public String s2 = "";
    public String s3 = "";

    public String r = "";
    /**
     * Written first after the ModuleBean state, ahead of title, even though its accessors sit with
     * the other channel fields further down. The read side must keep it in that same first
     * position.
     */
    public int channelType;

    public String getBstp() {
        return bstp;
    }

    public Bundle getDialogBundle() {
        return dialogBundle;
    }

    public void setDialogBundle(Bundle dialogBundle) {
        this.dialogBundle = dialogBundle;
    }

    public int get_pc() {
        return pc;
    }

    public void set_pc(int pc) {
        this.pc = pc;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getTvfcs() {
        return tvfcs;
    }

    public void setTvfcs(String tvfcs) {
        this.tvfcs = tvfcs;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    /**
     * These four strings default to empty. tValue is reached only through get_t and set_t, whose
     * names differ from the field, and it is parcelled directly after ctype.
     */
    public String ctype = "";
    public String tValue = "";
    public String tvfcs = "";
    public String tvid = "";

    public String get_t() {
        return tValue;
    }

    public void set_t(String mValue) {
        this.tValue = mValue;
    }

    public String r1;

    public byte[] getThumbDatas() {
        return thumbDatas;
    }

    public void setThumbDatas(byte[] thumbDatas) {
        this.thumbDatas = thumbDatas;
    }

    public byte[] getImageDatas() {
        return imageDatas;
    }

    public void setImageDatas(byte[] imageDatas) {
        this.imageDatas = imageDatas;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNewsWithPosition() {
        return newsWithPosition;
    }

    public void setNewsWithPosition(int newsWithPosition) {
        this.newsWithPosition = newsWithPosition;
    }

    /**
     * thumbDatas, imageDatas and fileDatas hold raw bytes by reference, because their setters
     * store the caller's array itself. Later edits to that array therefore show up here and in
     * what writeToParcel sends. Each array is written whole, so large payloads grow the parcel
     * directly.
     */
    public byte[] thumbDatas;

    public byte[] imageDatas;

    public byte[] fileDatas;

    public byte[] getFileDatas() {
        return fileDatas;
    }

    public void setFileDatas(byte[] fileDatas) {
        this.fileDatas = fileDatas;
    }
    public int position;

    public int newsWithPosition = 0;

    public boolean landscape = false;

    /**
     * Plain strings that stay null until set. Each is parcelled with writeString, so a null
     * survives the round trip as null.
     */
    public String loacation;
    public String weiboText;
    public String vv;
    public String dn;
    public String rseat;
    public String pu;
    public String shareC1;
    public String shareLocation;
    public String rpage;
    public String shrtgt;
    public String shrtp;

    /**
     * Per-platform title and text pairs, null until set. No method in this class falls back from
     * them to title or des when they are missing.
     */
    public String wxTitle;
    public String wxText;

    public String wxFriendTitle;
    public String wxFriendText;

    public String wbTitle;
    public String wbText;

    public String qqTitle;
    public String qqText;

    public String zoneTitle;
    public String zoneText;

    public String aliTitle;
    public String aliText;

    //是否是从分享面板的Activity进来的
    public boolean fromSharePanelActivity = false;

    public String exJson;
    public boolean showPaopao = false;
    public boolean showPoster = false;

    /**
     * Starts true, unlike the other flags in this group, and is parcelled as 1 or 0, so the
     * receiver keeps the sender's choice.
     */
    public boolean isChargeUrlAnchor = true;
    public boolean isVipGive = false;
    public String riskLevel = "";
    public boolean isLargeImage = false;
    //是否显示不公开此内容选项
    public boolean isShowAnonymousSwitch = false;

    public boolean newMovieShare = false;

    public String groupTaskCode = "";

    //分享成功与否是否展示toast
    public boolean showSuccessResultToast = true;
    public boolean showCancelResultToast = true;
    public boolean showFailResultToast = true;
    //分享结果回调
    public IonShareResultListener shareResultListener;

    /**
     * Both lists are final and only grow. setCustomizedSharedItems and
     * setExtraCustomizedShareItems append, and the getters hand out the live list, so clearing or
     * reordering has to be done on the returned list. They are declared with a raw ArrayList type.
     */
    public final ArrayList customizedSharedItems = new ArrayList<String>();
    public final ArrayList extraCustomizedShareItems = new ArrayList<String>();

    public String dialogTitle;
    public String dialogSubTitile = "";
    public String dialogInnerImgUrl;

    /**
     * Bundles are stored by reference and parcelled with writeBundle. The receiver reads them with
     * this class's loader so that Parcelable values inside them can be rebuilt.
     */
    public Bundle dialogBundle;
    public String bstp;

    public Bundle statisticsBundle;

    public Bundle shareBundle;

    public Bundle shortcutBundle;

    //分享位置标识
    public String block;

    //关于分享操作消失的回调
    @Deprecated
    public interface DismissListener {

    }

    /**
     * Stored in wrapperDismissListener by its setter. Like every listener and callback field here,
     * it is not parcelled, so a bean rebuilt from a Parcel has none.
     */
    public interface WrapperDismissListener {
        public void onDismiss(int resultCode);
    }

    public interface SingleWebviewDismissListener {

    }

    public WrapperDismissListener wrapperDismissListener;

    /**
     * Accepts the listener and keeps nothing. getDismissListener returns null whatever was passed
     * here.
     */
    @Deprecated
    public void setOnDismissListener(DismissListener dismissListener) {

    }

    public DismissListener getDismissListener() {
        return null;
    }

    public void setWrapperDismissListener(WrapperDismissListener wrapperDismissListener) {
        this.wrapperDismissListener = wrapperDismissListener;
    }

    public WrapperDismissListener getWrapperDismissListener() {
        return wrapperDismissListener;
    }

    /**
     * Same pattern: the argument is ignored, and getSingleWebviewDismissListener always returns
     * null.
     */
    public void setSingleWebviewDismissListener(SingleWebviewDismissListener listener) {

    }

    public SingleWebviewDismissListener getSingleWebviewDismissListener() {
        return null;
    }

    public boolean isHitSkin() {
        return hitSkin;
    }

    public void setHitSkin(boolean hitSkin) {
        this.hitSkin = hitSkin;
    }

    public boolean hitSkin;

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean night;

    public String shareFrom;

    /**
     * Neither callback is parcelled. After a Parcel round trip, both are null on the rebuilt bean.
     */
    public Callback<String> customizedShareItemClickCallback;

    public Callback<Object> negativeFeedbackCallback;

    public boolean isRequestShareData() {
        return requestShareData;
    }

    /**
     * Marked deprecated but still effective: the flag is stored, returned by isRequestShareData
     * and carried through the parcel.
     */
    @Deprecated
    public void setRequestShareData(boolean requestShareData) {
        this.requestShareData = requestShareData;
    }

    public boolean isShowSuccessResultToast() {
        return showSuccessResultToast;
    }

    public void setShowSuccessResultToast(boolean showSuccessResultToast) {
        this.showSuccessResultToast = showSuccessResultToast;
    }

    public boolean isShowCancelResultToast() {
        return showCancelResultToast;
    }

    public void setShowCancelResultToast(boolean showCancelResultToast) {
        this.showCancelResultToast = showCancelResultToast;
    }

    public boolean isShowFailResultToast() {
        return showFailResultToast;
    }

    public void setShowFailResultToast(boolean showFailResultToast) {
        this.showFailResultToast = showFailResultToast;
    }

    public int getVideoShareWithFeed() {
        return videoShareWithFeed;
    }

    public void setVideoShareWithFeed(int videoShareWithFeed) {
        this.videoShareWithFeed = videoShareWithFeed;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isFromPlayerVideo() {
        return fromPlayerVideo;
    }

    public void setFromPlayerVideo(boolean fromPlayerVideo) {
        this.fromPlayerVideo = fromPlayerVideo;
    }

    public boolean fromPlayerVideo = false;

    /**
     * Delegates with action 100. 100 has no bits at position 22 or above, so the other constructor
     * stores 100 | 0x1800000, which is 25165924.
     */
    public ShareBean() {
        this(100);
    }

    /**
     * ~0x3fffff keeps only bits 22 and up. If that masked value is positive, the caller's action
     * is stored as is; otherwise 0x1800000 is ORed in. For example, 0x2000005 masks to 0x2000000,
     * which is positive, so it is kept unchanged. A negative action has bit 31 set, so its masked
     * value is negative and it takes the OR branch too; -1 stays -1 because every bit is already
     * set.
     */
    public ShareBean(int mAction) {
        // 高位未带模块标识时补上默认标识
        if ((~0x3fffff & mAction) > 0) {
            super.mAction = mAction;
        } else {
            super.mAction = mAction | 0x1800000;
        }
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public String getGifImgPath() {
        return gifImgPath;
    }

    public void setGifImgPath(String url) {
        gifImgPath = url;
    }

    public String getPaopaoFeedShareData() {
        return paopaoFeedShareData;
    }

    public void setPaopaoFeedShareData(String paopaoFeedShareData) {
        this.paopaoFeedShareData = paopaoFeedShareData;
    }

    public String getPaopaoJson() {
        return paopaoJson;
    }

    public void setPaopaoJson(String paopaoJson) {
        this.paopaoJson = paopaoJson;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getDfPicId() {
        return dfPicId;
    }

    public void setDfPicId(int dfPicId) {
        this.dfPicId = dfPicId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * getC1 and setC1 work on c1Text, a field separate from shareC1 further down; both are
     * parcelled.
     */
    public String getC1() {
        return c1Text;
    }

    public void setC1(String c1Text) {
        this.c1Text = c1Text;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS1() {
        return s1;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS2() {
        return s2;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS3() {
        return s3;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getR() {
        return r;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR1() {
        return r1;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landScape) {
        landscape = landScape;
    }

    public int getIs_zb() {
        return is_zb;
    }

    public void setIs_zb(int is_zb) {
        this.is_zb = is_zb;
    }

    public String getLoacation() {
        return loacation;
    }

    public void setLoacation(String loacation) {
        this.loacation = loacation;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public void setWeiboText(String weiboText) {
        this.weiboText = weiboText;
    }

    public String getVv() {
        return vv;
    }

    public void setVv(String vv) {
        this.vv = vv;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getRseat() {
        return rseat;
    }

    public void setRseat(String rseatStr) {
        this.rseat = rseatStr;
    }

    public String getPu() {
        return pu;
    }

    public void setPu(String pageUrl) {
        this.pu = pageUrl;
    }



    public String getShareC1() {
        return shareC1;
    }

    public void setShareC1(String shareC1) {
        this.shareC1 = shareC1;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    public void setShareLocation(String shareLoc) {
        this.shareLocation = shareLoc;
    }

    public String getRpage() {
        return rpage;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public String getShrtgt() {
        return shrtgt;
    }

    public void setShrtgt(String shortgt) {
        this.shrtgt = shortgt;
    }

    public String getShrtp() {
        return shrtp;
    }

    public void setShrtp(String shortp) {
        this.shrtp = shortp;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public String getWxText() {
        return wxText;
    }

    public void setWxText(String wxText) {
        this.wxText = wxText;
    }

    public String getWxFriendTitle() {
        return wxFriendTitle;
    }

    public void setWxFriendTitle(String wxFriendTitle) {
        this.wxFriendTitle = wxFriendTitle;
    }

    public String getWxFriendText() {
        return wxFriendText;
    }

    public void setWxFriendText(String wxFriendText) {
        this.wxFriendText = wxFriendText;
    }

    public String getWbTitle() {
        return wbTitle;
    }

    public void setWbTitle(String wbTitle) {
        this.wbTitle = wbTitle;
    }

    public String getWbText() {
        return wbText;
    }

    public void setWbText(String wbText) {
        this.wbText = wbText;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public String getQqText() {
        return qqText;
    }

    public void setQqText(String qqText) {
        this.qqText = qqText;
    }

    public String getZoneTitle() {
        return zoneTitle;
    }

    public void setZoneTitle(String zoneTitle) {
        this.zoneTitle = zoneTitle;
    }

    public String getZoneText() {
        return zoneText;
    }

    public void setZoneText(String zoneText) {
        this.zoneText = zoneText;
    }

    public String getAliTitle() {
        return aliTitle;
    }

    public void setAliTitle(String aliTitle) {
        this.aliTitle = aliTitle;
    }

    public String getAliText() {
        return aliText;
    }

    public void setAliText(String aliText) {
        this.aliText = aliText;
    }

    public boolean isFromSharePanelActivity() {
        return fromSharePanelActivity;
    }

    public void setFromSharePanelActivity(boolean fromSharePanelActivity) {
        this.fromSharePanelActivity = fromSharePanelActivity;
    }

    public String getExJson() {
        return exJson;
    }

    public void setExJson(String exJson) {
        this.exJson = exJson;
    }

    public boolean isShowPaopao() {
        return showPaopao;
    }

    public void setShowPaopao(boolean showPaopao) {
        this.showPaopao = showPaopao;
    }

    public boolean isShowPoster() {
        return showPoster;
    }

    public void setShowPoster(boolean showPoster) {
        this.showPoster = showPoster;
    }

    public boolean isChargeUrlAnchor() {
        return isChargeUrlAnchor;
    }

    public void setChargeUrlAnchor(boolean isChargeUrlAnchor) {
        this.isChargeUrlAnchor = isChargeUrlAnchor;
    }

    public void setShareResultListener(IonShareResultListener resultListener) {
        shareResultListener = resultListener;
    }

    public IonShareResultListener getShareResultListener() {
        return shareResultListener;
    }

    public static interface IonShareResultListener {
        /**
         * 分享面板点击按钮回调
         * @param resultStatus  分享结果
         * @param toast  错误时返回的错误信息
         * @param shareOperation 分享的平台
         */
        public void onShareResult(int resultStatus, String toast, String shareOperation);
    }

    /**
     * These three setter and getter pairs, for CompleteShareBeanListener, ShareItemClickListener
     * and NotInstallListener, store nothing. Each setter ignores its argument, and each getter
     * returns null.
     */
    public void setCompleteShareBeanListener(CompleteShareBeanListener completeShareBeanListener) {

    }

    public CompleteShareBeanListener getCompleteShareBeanListener() {
        return null;
    }

    public static interface CompleteShareBeanListener {

    }

    public void setShareItemClickListener(ShareItemClickListener listener) {
    }

    public ShareItemClickListener getShareItemClickListener() {
        return null;
    }

    public static interface ShareItemClickListener {

    }

    public void setNotInstallListener(NotInstallListener completeShareBeanListener) {

    }

    public NotInstallListener getNotInstallListener() {
        return null;
    }

    public static interface NotInstallListener {

    }

    /**
     * Rebuilds beans through the Parcel constructor, which reads the values back in the order
     * writeToParcel wrote them. newArray only allocates an array, and its slots start out null.
     */
    public static final Creator<ShareBean> CREATOR = new Creator() {
        public ShareBean createFromParcel(Parcel parcel) {
            return new ShareBean(parcel);
        }

        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    /**
     * Returns 0, declaring no file descriptors in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ModuleBean's part first, then each carried field in a fixed sequence. The Parcel
     * constructor reads that sequence back by position, with no tags or version number. Inserting,
     * removing or reordering a write without the matching read shifts every later value, so ints
     * get read where strings were written. New fields go at the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(channelType);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(bitmapUrl);
        dest.writeString(gifImgPath);
        dest.writeString(des);
        dest.writeInt(shareType);
        dest.writeString(paopaoFeedShareData);
        dest.writeString(paopaoJson);
        dest.writeInt(videoShareWithFeed);
        dest.writeString(platform);
        dest.writeString(from);
        dest.writeInt(dfPicId);
        dest.writeString(c1Text);
        dest.writeString(s1);
        dest.writeString(s2);
        dest.writeString(s3);
        dest.writeString(r);
        dest.writeInt(is_zb);
        dest.writeInt(pc);
        dest.writeString(ctype);
        dest.writeString(tValue);
        dest.writeString(tvfcs);
        dest.writeString(tvid);
        // Booleans go out as 1 or 0 and are read back with == 1, so any other int arriving in that
        // slot reads as false.
        dest.writeInt(landscape ? 1 : 0);
        dest.writeString(loacation);
        dest.writeString(weiboText);
        dest.writeString(vv);
        dest.writeString(dn);
        dest.writeString(rseat);
        dest.writeString(pu);

        dest.writeString(shareC1);
        dest.writeString(shareLocation);
        dest.writeString(rpage);
        dest.writeString(shrtgt);
        dest.writeString(shrtp);
        dest.writeString(wxTitle);
        dest.writeString(wxText);
        dest.writeString(wxFriendTitle);
        dest.writeString(wxFriendText);
        dest.writeString(wbTitle);
        dest.writeString(wbText);
        dest.writeString(qqTitle);
        dest.writeString(qqText);
        dest.writeString(zoneTitle);
        dest.writeString(zoneText);
        dest.writeString(aliTitle);
        dest.writeString(aliText);
        dest.writeString(r1);
        dest.writeInt(fromSharePanelActivity ? 1 : 0);
        dest.writeString(exJson);
        dest.writeInt(showPaopao ? 1 : 0);
        dest.writeInt(showPoster ? 1 : 0);
        // These final lists are never null, so the receiver always gets a list, possibly an empty
        // one.
        dest.writeStringList(customizedSharedItems);
        dest.writeStringList(extraCustomizedShareItems);
        dest.writeInt(fromPlayerVideo ? 1 : 0);
        dest.writeInt(position);
        dest.writeInt(newsWithPosition);
        // A null array is written as null and read back as null by createByteArray, so the
        // receiver must handle a missing payload.
        dest.writeByteArray(thumbDatas);
        dest.writeByteArray(imageDatas);
        dest.writeByteArray(fileDatas);
        dest.writeString(dialogTitle);
        dest.writeString(dialogSubTitile);
        dest.writeString(dialogInnerImgUrl);
        dest.writeInt(showSuccessResultToast ? 1 : 0);
        dest.writeInt(showCancelResultToast ? 1 : 0);
        dest.writeInt(showFailResultToast ? 1 : 0);
        dest.writeString(bstp);
        // A null bundle is recorded as such, and readBundle returns null for it on the other side.
        dest.writeBundle(dialogBundle);
        dest.writeBundle(statisticsBundle);
        dest.writeBundle(shareBundle);
        dest.writeBundle(shortcutBundle);
        dest.writeString(block);
        dest.writeInt(disableAutoAddUrlParams ? 1 : 0);
        dest.writeInt(addWeiboCommonTitle ? 1 : 0);
        dest.writeInt(checkWechat ? 1 : 0);
        dest.writeInt(showShortcut ? 1 : 0);
        dest.writeString(channel);
        dest.writeString(channelUrl);
        dest.writeString(channelTitle);
        dest.writeString(channelDes);
        dest.writeString(channelImgUrlOrPath);
        dest.writeString(channelGifPath);
        dest.writeInt(channelShareType);
        dest.writeBundle(miniAppBundle);
        dest.writeString(resultExJson);
        dest.writeInt(mode);
        dest.writeInt(wxShareType);
        dest.writeInt(wxCircleShareType);
        dest.writeInt(qqShareType);
        dest.writeInt(qqZoneShareType);
        dest.writeInt(wbShareType);
        dest.writeInt(showShareApkLog ? 1 : 0);
        dest.writeString(shareFrom);
        dest.writeString(wxImgUrlOrPath);
        dest.writeString(wxGifPath);
        dest.writeString(wxCircleImgUrlOrPath);
        dest.writeString(qqImgUrlOrPath);
        dest.writeString(qqGifPath);
        dest.writeString(qqZoneImgUrl);
        dest.writeString(wbImgUrlOrPath);
        dest.writeString(wbGifPath);
        dest.writeInt(addUrlForWbImageShare ? 1 : 0);
        dest.writeStringList(commandShareItems);   //口令分享
        dest.writeString(commandJsonParams);
        dest.writeString(negativeFeedbackNfc);
        dest.writeString(negativeFeedbackTunnel);
        dest.writeString(h5FeedbackInfo);

        dest.writeInt(blockShare ? 1 : 0);
        dest.writeString(blockShareTipMsg);
        dest.writeInt(showChatRoom ? 1 : 0);
        dest.writeString(wbUrlSuffix);

        dest.writeInt(ignoreMiniAppSwitch ? 1 : 0);
        dest.writeString(linkText);
        dest.writeString(pt);
        dest.writeInt(requestShareData ? 1 : 0);
        dest.writeInt(hitSkin ? 1 : 0);
        dest.writeInt(night ? 1 : 0);
        // The second-row list is written here and the first-row list near the end, and the reader
        // follows the same split. Each element is flattened by CustomizedSharedItem's own
        // writeToParcel and rebuilt through its CREATOR.
        dest.writeTypedList(secondRowCustomizedShareItems);
        dest.writeString(shareDataRequestId);
        dest.writeInt(feedbackType);
        dest.writeInt(isChargeUrlAnchor ? 1 : 0);
        dest.writeInt(isVipGive ? 1 : 0);
        dest.writeString(riskLevel);
        dest.writeInt(isLargeImage?1:0);
        dest.writeInt(isShowAnonymousSwitch?1:0);
        dest.writeInt(newMovieShare?1:0);
        dest.writeTypedList(firstRowCustomizedShareItems);
        dest.writeInt(ignoreNetError ? 1 : 0);
        dest.writeString(groupTaskCode);
    }

    /**
     * Field initializers run after super(parcel) returns and before the first read below. Every
     * default, including the dfPicId lookup and the empty lists, is therefore set first and then
     * overwritten with the parcelled value. Fields absent from the parcel, such as fromShareSdk,
     * context, playerHandler and the listeners, keep their initializer values.
     */
    public ShareBean(Parcel parcel) {
        // Must consume exactly what super.writeToParcel wrote, or every read below starts at the
        // wrong position.
        super(parcel);
        channelType = parcel.readInt();
        title = parcel.readString();
        url = parcel.readString();
        bitmapUrl = parcel.readString();
        gifImgPath = parcel.readString();
        des = parcel.readString();
        shareType = parcel.readInt();
        paopaoFeedShareData = parcel.readString();
        paopaoJson = parcel.readString();
        videoShareWithFeed = parcel.readInt();
        platform = parcel.readString();
        from = parcel.readString();
        dfPicId = parcel.readInt();
        c1Text = parcel.readString();
        s1 = parcel.readString();
        s2 = parcel.readString();
        s3 = parcel.readString();
        r = parcel.readString();
        is_zb = parcel.readInt();
        pc = parcel.readInt();
        ctype = parcel.readString();
        tValue = parcel.readString();
        tvfcs = parcel.readString();
        tvid = parcel.readString();
        landscape = parcel.readInt() == 1;
        loacation = parcel.readString();
        weiboText = parcel.readString();
        vv = parcel.readString();
        dn = parcel.readString();
        rseat = parcel.readString();
        pu = parcel.readString();

        shareC1 = parcel.readString();
        shareLocation = parcel.readString();
        rpage = parcel.readString();

        shrtgt = parcel.readString();
        shrtp = parcel.readString();
        wxTitle = parcel.readString();
        wxText = parcel.readString();
        wxFriendTitle = parcel.readString();
        wxFriendText = parcel.readString();
        wbTitle = parcel.readString();
        wbText = parcel.readString();
        qqTitle = parcel.readString();
        qqText = parcel.readString();
        zoneTitle = parcel.readString();
        zoneText = parcel.readString();
        aliTitle = parcel.readString();
        aliText = parcel.readString();
        r1 = parcel.readString();
        fromSharePanelActivity = parcel.readInt() == 1;
        exJson = parcel.readString();
        showPaopao = parcel.readInt() == 1;
        showPoster = parcel.readInt() == 1;
        // readStringList fills the existing final list in place, which is why these fields are
        // read this way instead of being assigned.
        parcel.readStringList(customizedSharedItems);
        parcel.readStringList(extraCustomizedShareItems);
        fromPlayerVideo = parcel.readInt() == 1;
        position = parcel.readInt();
        newsWithPosition = parcel.readInt();
        thumbDatas = parcel.createByteArray();
        imageDatas = parcel.createByteArray();
        fileDatas = parcel.createByteArray();
        dialogTitle = parcel.readString();
        dialogSubTitile = parcel.readString();
        dialogInnerImgUrl = parcel.readString();
        showSuccessResultToast = parcel.readInt() == 1;
        showCancelResultToast = parcel.readInt() == 1;
        showFailResultToast = parcel.readInt() == 1;
        bstp = parcel.readString();
        // Uses this class's loader so that Parcelable values stored inside the bundle can be
        // instantiated on the receiving side.
        dialogBundle = parcel.readBundle(getClass().getClassLoader());
        statisticsBundle = parcel.readBundle(getClass().getClassLoader());
        shareBundle = parcel.readBundle(getClass().getClassLoader());
        shortcutBundle = parcel.readBundle(getClass().getClassLoader());
        block = parcel.readString();
        disableAutoAddUrlParams = (parcel.readInt() == 1);
        addWeiboCommonTitle = (parcel.readInt() == 1);
        checkWechat = (parcel.readInt() == 1);
        showShortcut = (parcel.readInt() == 1);

        channel = parcel.readString();
        channelUrl = parcel.readString();
        channelTitle = parcel.readString();
        channelDes = parcel.readString();
        channelImgUrlOrPath = parcel.readString();
        channelGifPath = parcel.readString();
        channelShareType = parcel.readInt();
        miniAppBundle = parcel.readBundle(getClass().getClassLoader());
        resultExJson = parcel.readString();
        mode = parcel.readInt();
        wxShareType = parcel.readInt();
        wxCircleShareType = parcel.readInt();
        qqShareType = parcel.readInt();
        qqZoneShareType = parcel.readInt();
        wbShareType = parcel.readInt();
        showShareApkLog = parcel.readInt() == 1;
        shareFrom = parcel.readString();
        wxImgUrlOrPath = parcel.readString();
        wxGifPath = parcel.readString();
        wxCircleImgUrlOrPath = parcel.readString();
        qqImgUrlOrPath = parcel.readString();
        qqGifPath = parcel.readString();
        qqZoneImgUrl = parcel.readString();
        wbImgUrlOrPath = parcel.readString();
        wbGifPath = parcel.readString();
        addUrlForWbImageShare = parcel.readInt() == 1;
        parcel.readStringList(commandShareItems);
        commandJsonParams = parcel.readString();
        negativeFeedbackNfc = parcel.readString();
        negativeFeedbackTunnel = parcel.readString();
        h5FeedbackInfo = parcel.readString();

        blockShare = parcel.readInt() == 1;
        blockShareTipMsg = parcel.readString();
        showChatRoom = parcel.readInt() == 1;

        wbUrlSuffix = parcel.readString();
        ignoreMiniAppSwitch = parcel.readInt() == 1;
        linkText = parcel.readString();
        pt = parcel.readString();
        requestShareData = parcel.readInt() == 1;
        hitSkin = parcel.readInt() == 1;
        night = parcel.readInt() == 1;
        // createTypedArrayList returns null when the sender's list was null. This field can
        // therefore be null after reading, even though it starts as an empty list.
        secondRowCustomizedShareItems = parcel.createTypedArrayList(CustomizedSharedItem.CREATOR);
        shareDataRequestId = parcel.readString();
        feedbackType = parcel.readInt();
        isChargeUrlAnchor = parcel.readInt() == 1;
        isVipGive = parcel.readInt() == 1;
        riskLevel = parcel.readString();
        isLargeImage=parcel.readInt() == 1;
        isShowAnonymousSwitch = parcel.readInt() == 1;
        newMovieShare = parcel.readInt() == 1;
        firstRowCustomizedShareItems = parcel.createTypedArrayList(CustomizedSharedItem.CREATOR);
        ignoreNetError = parcel.readInt() == 1;
        groupTaskCode = parcel.readString();
    }

    @Override
    public String toString() {
        // Lists only url, title, des and bitmapUrl. The other fields, including the byte arrays
        // and bundles, are left out of the text.
        return "ShareBean{" + "url='" + url + '\'' + ", title='" + title + '\'' + ", des='" + des + '\'' + ", bitmapUrl='" + bitmapUrl + '\'' + '}';
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogSubTitile() {
        return dialogSubTitile;
    }

    public void setDialogSubTitile(String dialogSubTitile) {
        this.dialogSubTitile = dialogSubTitile;
    }

    public String getDialogInnerImgUrl() {
        return dialogInnerImgUrl;
    }

    public void setDialogInnerImgUrl(String dialogInnerImgUrl) {
        this.dialogInnerImgUrl = dialogInnerImgUrl;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setBstp(String bstp) {
        this.bstp = bstp;
    }

    public void setStatisticsBundle(Bundle statisticsBundle) {
        this.statisticsBundle = statisticsBundle;
    }

    public Bundle getStatisticsBundle() {
        return statisticsBundle;
    }

    public void setShareBundle(Bundle shareBundle) {
        this.shareBundle = shareBundle;
    }

    public Bundle getShareBundle() {
        return shareBundle;
    }

    public Bundle getShortcutBundle() {
        return shortcutBundle;
    }

    public void setShortcutBundle(Bundle shortcutBundle) {
        this.shortcutBundle = shortcutBundle;
    }

    public boolean getDisableAutoAddUrlParams() {
        return disableAutoAddUrlParams;
    }

    public void setDisableAutoAddUrlParams(boolean disableAutoAddUrlParams) {
        this.disableAutoAddUrlParams = disableAutoAddUrlParams;
    }

    public boolean isAddWeiboCommonTitle() {
        return addWeiboCommonTitle;
    }

    public void setAddWeiboCommonTitle(boolean addWeiboCommonTitle) {
        this.addWeiboCommonTitle = addWeiboCommonTitle;
    }

    public boolean isCheckWechat() {
        return checkWechat;
    }

    public void setCheckWechat(boolean checkWechat) {
        this.checkWechat = checkWechat;
    }

    public boolean isShowShortcut() {
        return showShortcut;
    }

    public void setShowShortcut(boolean showShortcut) {
        this.showShortcut = showShortcut;
    }

    public boolean isFromShareSdk() {
        return fromShareSdk;
    }

    public void setFromShareSdk(boolean fromShareSdk) {
        this.fromShareSdk = fromShareSdk;
    }

    public boolean isAddUrlForWbImageShare() {
        return addUrlForWbImageShare;
    }

    public void setAddUrlForWbImageShare(boolean addUrlFroWbImageShare) {
        this.addUrlForWbImageShare = addUrlFroWbImageShare;
    }

    public boolean disableAutoAddUrlParams;
    /**
     * addWeiboCommonTitle is the only flag in this group that defaults to true. fromShareSdk is
     * not part of the parcel layout, so it reads false on any bean rebuilt from a Parcel.
     */
    public boolean addWeiboCommonTitle = true;
    public boolean checkWechat = false;
    public boolean showShortcut = false;
    public boolean fromShareSdk = false;
    public boolean addUrlForWbImageShare = false;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelImgUrlOrPath() {
        return channelImgUrlOrPath;
    }

    public void setChannelImgUrlOrPath(String channelImgUrlOrPath) {
        this.channelImgUrlOrPath = channelImgUrlOrPath;
    }

    public String getChannelGifPath() {
        return channelGifPath;
    }

    public void setChannelGifPath(String channelGifPath) {
        this.channelGifPath = channelGifPath;
    }

    public int getChannelShareType() {
        return channelShareType;
    }

    public void setChannelShareType(int channelShareType) {
        this.channelShareType = channelShareType;
    }

    public Bundle getMiniAppBundle() {
        return miniAppBundle;
    }

    public void setMiniAppBundle(Bundle miniAppBundle) {
        this.miniAppBundle = miniAppBundle;
    }

    public String getResultExJson() {
        return resultExJson;
    }

    public void setResultExJson(String resultExJson) {
        this.resultExJson = resultExJson;
    }

    public boolean isIgnoreMiniAppSwitch() {
        return ignoreMiniAppSwitch;
    }

    public void setIgnoreMiniAppSwitch(boolean ignoreMiniAppSwitch) {
        this.ignoreMiniAppSwitch = ignoreMiniAppSwitch;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWxShareType() {
        return wxShareType;
    }

    public void setWxShareType(int wxShareType) {
        this.wxShareType = wxShareType;
    }

    public int getWxCircleShareType() {
        return wxCircleShareType;
    }

    public void setWxCircleShareType(int wxCircleShareType) {
        this.wxCircleShareType = wxCircleShareType;
    }

    public int getQqShareType() {
        return qqShareType;
    }

    public void setQqShareType(int qqShareType) {
        this.qqShareType = qqShareType;
    }

    public int getQqZoneShareType() {
        return qqZoneShareType;
    }

    public void setQqZoneShareType(int qqZoneShareType) {
        this.qqZoneShareType = qqZoneShareType;
    }

    public int getWbShareType() {
        return wbShareType;
    }

    public void setWbShareType(int wbShareType) {
        this.wbShareType = wbShareType;
    }

    public boolean isShowShareApkLog() {
        return showShareApkLog;
    }

    public void setShowShareApkLog(boolean showShareApkLog) {
        this.showShareApkLog = showShareApkLog;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public String getWxImgUrlOrPath() {
        return wxImgUrlOrPath;
    }

    public void setWxImgUrlOrPath(String url) {
        wxImgUrlOrPath = url;
    }

    public String getWxGifPath() {
        return wxGifPath;
    }

    public void setWxGifPath(String wxGifPath) {
        this.wxGifPath = wxGifPath;
    }

    public String getWxCircleImgUrlOrPath() {
        return wxCircleImgUrlOrPath;
    }

    public void setWxCircleImgUrlOrPath(String url) {
        wxCircleImgUrlOrPath = url;
    }

    public String getQqImgUrlOrPath() {
        return qqImgUrlOrPath;
    }

    public void setQqImgUrlOrPath(String url) {
        qqImgUrlOrPath = url;
    }

    public String getQqGifPath() {
        return qqGifPath;
    }

    public void setQqGifPath(String qqGifPath) {
        this.qqGifPath = qqGifPath;
    }

    public String getQqZoneImgUrl() {
        return qqZoneImgUrl;
    }

    public void setQqZoneImgUrl(String qqZoneImgUrl) {
        this.qqZoneImgUrl = qqZoneImgUrl;
    }

    public String getWbImgUrlOrPath() {
        return wbImgUrlOrPath;
    }

    public void setWbImgUrlOrPath(String url) {
        wbImgUrlOrPath = url;
    }

    public String getWbGifPath() {
        return wbGifPath;
    }

    public void setWbGifPath(String wbGifPath) {
        this.wbGifPath = wbGifPath;
    }

    public IOnCustomizedShareItemClickListener getCustomizedShareItemClickListener() {
        return customizedShareItemClickListener;
    }

    public void setCustomizedShareItemClickListener(IOnCustomizedShareItemClickListener listener) {
        customizedShareItemClickListener = listener;
    }

    public void setCustomizedShareItemClickCallback(Callback<String> callback) {
        customizedShareItemClickCallback = callback;
    }

    public Callback<String> getCustomizedShareItemClickCallback() {
        return customizedShareItemClickCallback;
    }

    public void setNegativeFeedbackCallback(Callback<Object> callback) {
        negativeFeedbackCallback = callback;
    }

    public Callback<Object> getNegativeFeedbackCallback() {
        return negativeFeedbackCallback;
    }

    /**
     * Appends to the existing list rather than replacing it, so two calls accumulate and
     * duplicates are kept. Calling it with no arguments adds nothing.
     */
    public void setCustomizedSharedItems(String... items) {
        customizedSharedItems.addAll(Arrays.asList(items));
    }

    /**
     * Same append behaviour as setCustomizedSharedItems, applied to the extra list.
     */
    public void setExtraCustomizedShareItems(String... items) {
        extraCustomizedShareItems.addAll(Arrays.asList(items));
    }

    /**
     * An implementation is kept in customizedShareItemClickListener and is not parcelled.
     */
    public static interface IOnCustomizedShareItemClickListener {
        /**
         * 分享面板点击按钮回调
         * @param paramPosition  element at paramPosition
         */
        public void onCustomizedShareItemClick(int paramPosition);
    }

    /**
     * Returns the live list, so changes made through it alter what writeToParcel later sends.
     */
    public List<String> getCustomizedSharedItems() {
        return customizedSharedItems;
    }

    public List<String> getExtraCustomizedShareItems() {
        return extraCustomizedShareItems;
    }

    public List<CustomizedSharedItem> getFirstRowCustomizedShareItems() {
        return firstRowCustomizedShareItems;
    }

    /**
     * Stores the given list by reference. Null is accepted, goes through the parcel as null and
     * comes back as null.
     */
    public void setFirstRowCustomizedShareItems(List<CustomizedSharedItem> items) {
        firstRowCustomizedShareItems = items;
    }

    public List<CustomizedSharedItem> getSecondRowCustomizedShareItems() {
        return secondRowCustomizedShareItems;
    }

    public void setSecondRowCustomizedShareItems(List<CustomizedSharedItem> items) {
        secondRowCustomizedShareItems = items;
    }

    public String channel;
    public String channelUrl;
    public String channelTitle;
    public String channelDes;
    public String channelImgUrlOrPath;
    public String channelGifPath;
    public int channelShareType;

    // 小程序分享
    public Bundle miniAppBundle;
    /**
     * Not parcelled, so a bean rebuilt from a Parcel has no handler.
     */
    public Handler playerHandler;

    public String resultExJson;
    // 是否忽视小程序开关
    public boolean ignoreMiniAppSwitch = false;

    public int mode = MODE_GRIDE;
    /**
     * The per-platform share types default to -1, a value outside the content-kind numbers 0 to 6
     * above, and are parcelled as given.
     */
    public int wxShareType = -1;
    public int wxCircleShareType = -1;
    public int qqShareType = -1;
    public int qqZoneShareType = -1;
    public int wbShareType = -1;
    public boolean showShareApkLog;

    public String wxImgUrlOrPath;
    public String wxGifPath;

    public String wxCircleImgUrlOrPath;

    public String qqImgUrlOrPath;

    public String qqGifPath;

    public String qqZoneImgUrl;

    public String wbImgUrlOrPath;
    public String wbGifPath;

    public IOnCustomizedShareItemClickListener customizedShareItemClickListener;

    /**
     * These start as empty lists but become null if a null list is set or read back from the
     * parcel, so code that reads these fields may see either.
     */
    public List<CustomizedSharedItem> secondRowCustomizedShareItems = new ArrayList<>();
    public List<CustomizedSharedItem> firstRowCustomizedShareItems = new ArrayList<>();

    //口令分享
    public final ArrayList commandShareItems = new ArrayList<String>();
    public String commandJsonParams;

    public String negativeFeedbackNfc;
    public String negativeFeedbackTunnel;
    public String h5FeedbackInfo;
    /**
     * Starts at -1. setNegativeFeedbackParams(Map) also stores -1 when the feedbackType value is
     * null, empty or fails to parse.
     */
    public int feedbackType = -1;

    public boolean blockShare;
    public String blockShareTipMsg;
    public boolean showChatRoom = false;
    public String wbUrlSuffix;
    public String linkText;
    public String pt;
    public String shareDataRequestId;
    public boolean ignoreNetError;

    public boolean isVipGive() {
        return isVipGive;
    }

    public void setVipGive(boolean vipGive) {
        isVipGive = vipGive;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public boolean isLargeImage() {
        return isLargeImage;
    }

    public void setLargeImage(boolean largeImage) {
        isLargeImage = largeImage;
    }

    public boolean isShowAnonymousSwitch() {
        return isShowAnonymousSwitch;
    }

    public void setShowAnonymousSwitch(boolean showAnonymousSwitch) {
        isShowAnonymousSwitch = showAnonymousSwitch;
    }

    public boolean isShowChatRoom() {
        return showChatRoom;
    }

    public void setShowChatRoom(boolean showChatRoom) {
        this.showChatRoom = showChatRoom;
    }

    public boolean isIgnoreNetError() {
        return ignoreNetError;
    }

    public void setIgnoreNetError(boolean ignoreNetError) {
        this.ignoreNetError = ignoreNetError;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getPt() {
        return pt;
    }

    /**
     * Integer division truncates toward zero, so "90500" becomes "90" and "-1500" becomes "-1".
     * The parcel reads pt directly without this setter, so a rebuilt bean keeps the
     * already-divided value. Feeding getPt's result back into setPt divides again, turning "90"
     * into "0".
     */
    public void setPt(String pt) {
        // 毫秒转为秒
        this.pt = String.valueOf(NumberUtils.parseLong(0L, pt) / 1000L);
    }

    public void setWbUrlSuffix(String wbUrlSuffix) {
        this.wbUrlSuffix = wbUrlSuffix;
    }

    public String getWbUrlSuffix() {
        return wbUrlSuffix;
    }

    public String getBlockShareTipMsg() {
        return blockShareTipMsg;
    }

    public void setBlockShareTipMsg(String blockShareTipMsg) {
        this.blockShareTipMsg = blockShareTipMsg;
    }

    public boolean isBlockShare() {
        return blockShare;
    }

    public void setBlockShare(boolean blockShare) {
        this.blockShare = blockShare;
    }

    /**
     * Appends every argument, and the items already present stay.
     */
    public void setCommandShareItems(String... items) {
        commandShareItems.addAll(Arrays.asList(items));
    }

    /**
     * Appends the list unless DataChecks.isCollectionEmpty reports it empty, in which case the
     * current items are left untouched.
     */
    public void setCommandShareItems(List<String> list) {
        if (DataChecks.isCollectionEmpty(list)) {
            return;
        }
        commandShareItems.addAll(list);
    }

    public List<String> getCommandShareItems() {
        return commandShareItems;
    }

    public String getCommandJsonParams() {
        return commandJsonParams;
    }

    public void setCommandJsonParams(String commandJsonParams) {
        this.commandJsonParams = commandJsonParams;
    }

    /**
     * Sets all three strings as given, including null, and leaves feedbackType unchanged.
     */
    public void setNegativeFeedbackParams(String negativeFeedbackNfc,String negativeFeedbackTunnel,String h5FeedbackInfo) {
        this.negativeFeedbackNfc = negativeFeedbackNfc;
        this.negativeFeedbackTunnel = negativeFeedbackTunnel;
        this.h5FeedbackInfo = h5FeedbackInfo;
    }

    /**
     * A null map changes nothing. Each string value is cast directly, so a non-String value under
     * nfc, tunnel or h5FeedbackInfo throws ClassCastException, and a missing key sets that field
     * to null.
     */
    public void setNegativeFeedbackParams(Map<String, Object> negativeMap) {
        if(negativeMap !=null) {
            this.negativeFeedbackNfc = (String) negativeMap.get("nfc");
            this.negativeFeedbackTunnel = (String) negativeMap.get("tunnel");
            this.h5FeedbackInfo = (String) negativeMap.get("h5FeedbackInfo");
            // feedbackType changes only when the key is present. Without the key, the previous
            // value stays.
            if(negativeMap.containsKey("feedbackType")) {
                Object feedbackCode = negativeMap.get("feedbackType");
                int resultType = -1;
                if(feedbackCode != null) {
                    try {
                        String feedbackCodeStr = String.valueOf(feedbackCode);
                        // The value goes through its string form, Double.parseDouble and then
                        // floor. So 3 gives 3, "3.7" gives 3, "-0.5" gives -1, and "abc" throws
                        // NumberFormatException, which is caught and leaves -1. "NaN" parses, and
                        // casting its floor to int yields 0.
                        double feedbackCodeDouble = StringUtils.isEmpty(feedbackCodeStr) ? -1 : Double.parseDouble(feedbackCodeStr);
                        resultType = (int)Math.floor(feedbackCodeDouble);
                    } catch (NumberFormatException e) {

                    }
                }
                this.feedbackType = resultType;
            }
        }
    }

    /**
     * feedbackType 为-1时按2统计
     */
    @Nullable
    public Map<String, Object> getNegativeFeedbackParams() {
        // Returns null whenever nfc is empty, even if tunnel, h5FeedbackInfo or feedbackType are
        // set.
        if (StringUtils.isEmpty(negativeFeedbackNfc)) {
            return null;
        }
        // A new HashMap is built on every call, so a caller can change it without touching this
        // bean. tunnel and h5FeedbackInfo may be present with null values.
        Map<String, Object> bean = new HashMap<>();
        bean.put("nfc",negativeFeedbackNfc);
        bean.put("tunnel",negativeFeedbackTunnel);
        bean.put("h5FeedbackInfo",h5FeedbackInfo);
        // Any value other than -1 is passed on as is, including other negatives such as -3 from a
        // parsed -2.5.
        if(feedbackType != -1){
            bean.put("feedbackType",feedbackType);
        }else{
            bean.put("feedbackType",2);
        }
        return bean;
    }

    public void setShareDataRequestId(String id) {
        this.shareDataRequestId = id;
    }

    public String getShareDataRequestId() {
        return shareDataRequestId;
    }

    public String getGroupTaskCode() {
        return groupTaskCode;
    }

    /**
     * groupTaskCode starts empty and is the last value in the parcel sequence, so it is read back
     * last.
     */
    public void setGroupTaskCode(String groupTaskCode) {
        this.groupTaskCode = groupTaskCode;
    }

    /**
     * Stored as a flag and parcelled as 1 or 0. Within this class, only isNewMovieShare reads it.
     */
    public void setNewMovieShare(boolean newMovieShare) {
        this.newMovieShare = newMovieShare;
    }

    public boolean isNewMovieShare() {
        return newMovieShare;
    }
}
