/*
 * Represents one chat message on top of the inherited common message, holding its numeric type,
 * sender details, display flags, media and helper payloads and advertising fields. The static
 * getItype and getItypeText convert between wire type names and the ITYPE_ constants.
 * convertFieldToJson uses the text form of the type, along with client, device and fingerprint
 * values, to build the JSON request body. equals and hashCode identify a message by its inherited
 * message id, while compareTo orders messages by the inherited date. The sender id, group id and
 * key are kept as strings in inherited fields.
 */
package com.iqiyi.im.core.entity;

import app.zaldaza.ExceptionUtils2;
import app.util.CommonUtils;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.mixui.utils.MixUIUtils;

import lock.LockHolder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.paopao.exbean.imsdk.CommonMessage;
import org.velreren.video.module.v2.ModuleManager;

/**
 * 聊天消息实体
 */
public class MessageEntity extends CommonMessage implements Serializable, Comparable<MessageEntity> {

    private static final long serialVersionUID = 4481705805485172679L;

    /**
     * Returned by getItype(String) for any name it does not recognise; getItypeText turns it back
     * into "txt".
     */
    public static final int ITYPE_ERROR = -1;

    /**
     * Numeric message types; 6, 12, 17, 20, 25, 27 to 29 and 34 have no constant here.
     */
    public static final int ITYPE_TEXT = 0;
    public static final int ITYPE_AUDIO = 1;
    public static final int ITYPE_IMAGE = 2;
    public static final int ITYPE_SIGHT = 3;
    public static final int ITYPE_WEBCAM = 4;
    public static final int ITYPE_NOTIFY = 5;

    public static final int ITYPE_NEWS_SINGLE = 7;
    public static final int ITYPE_NEWS_MULTI = 8;
    public static final int ITYPE_FILM_SINGLE = 9;
    public static final int ITYPE_FILM_MULTI = 10;

    public static final int ITYPE_SECRET_IMAGE = 11;
    public static final int ITYPE_GIF_IMAGE = 13;
    public static final int ITYPE_VCARD = 14;
    public static final int ITYPE_QUOTE = 15;
    public static final int ITYPE_FEED = 16;
    public static final int ITYPE_PAOPAO_HELPER = 18;
    public static final int ITYPE_USER_MERGE = 19;
    public static final int ITYPE_INNER_VIDEO = 22;
    public static final int ITYPE_STAR_WALL_NOTIFICATION = 23;
    public static final int ITYPE_BULLETIN = 24;
    public static final int ITYPE_CIRCLE_FEED = 26;
    public static final int ITYPE_ALERT = 21;
    public static final int ITYPE_TIPS = 30;
    public static final int ITYPE_EMOTICON = 31;
    public static final int ITYPE_MP = 32;
    public static final int ITYPE_RICH_TXT = 33;
    public static final int ITYPE_CIRCLE_ACTIVITY = 35;
    public static final int ITYPE_SHARE = 36;
    public static final int ITYPE_SHARE_CARD = 37;
    public static final int ITYPE_CUSTOM_STATE_TIPS = 38;
    public static final int ITYPE_HIDDEN_SEPARATOR = 39;

    /**
     * One more than the largest type constant, ITYPE_HIDDEN_SEPARATOR (39).
     */
    public static final int ITYPE_NUM = 40;

    /**
     * Values for showType; a new entity starts with SHOW_IN_CHAT_ROOM.
     */
    public static final int SHOW_IN_CHAT_ROOM = 1;
    public static final int SHOW_IN_TOAST = 2;

    /**
     * JSON key names; convertFieldToJson writes only v, p1, dfp, qyid, ua, msg, nickname, itype,
     * platform, info and sightInfo, and this class does not write the others.
     */
    public static final String BODY_KEY_SENDER_ICON = "senderIcon";
    public static final String BODY_KEY_TYPE = "itype";
    public static final String BODY_KEY_P1 = "p1";
    public static final String BODY_KEY_DEVICEID = "deviceId";
    public static final String BODY_KEY_DFP = "dfp";
    public static final String BODY_KEY_UA = "ua";
    public static final String BODY_KEY_MSG = "msg";
    public static final String BODY_KEY_NICKNAME = "nickname";
    public static final String BODY_KEY_VERSION = "v";
    public static final String BODY_KEY_APPID = "appId";
    public static final String BODY_KEY_INFO = "info";
    public static final String BODY_KEY_SIGHT_INFO = "sightInfo";
    public static final String BODY_KEY_QYID = "qyid";
    public static final String BODY_KEY_PLATFORM = "platform";
    public static final String BODY_KEY_SHOW_TYPE = "showType";
    
    public static final String BODY_KEY_STAR_ICON = "starIcon";
    public static final String BODY_KEY_PURPOSE = "purpose";
    public static final String BODY_KEY_MSG_EXPIRED_TIME = "expiredTime";

    public static final String BODY_KEY_IS_CHATROOM = "chatroom";
    public static final String BODY_KEY_IS_TOAST = "toast";
    public static final String BODY_KEY_IS_STAR = "isStar";

    public static final String BODY_KEY_CIRCLE_ICON = "icon";
    public static final String BODY_KEY_CIRCLE_NAME = "name";
    public static final String BODY_KEY_CIRCLE_TYPE = "type";
    public static final String BODY_KEY_CIRCLE_ID = "id";
    public static final String BODY_KEY_CIRCLE_SENDER = "sender";
    public static final String BODY_KEY_CIRCLE_INFO = "circleInfo";

    /**
     * Types that isMedia and getExtInfo treat as media; GIF and secret images are not listed, so
     * getExtInfo returns "" for them.
     */
    private static final List<Integer> MEDIA_TYPES =
            Arrays.asList(new Integer[]{ITYPE_IMAGE, ITYPE_AUDIO, ITYPE_SIGHT});

    /**
     * One of the ITYPE_ constants; it picks both the JSON type name and the type-specific fields
     * in convertFieldToJson.
     */
    private int itype;
    /**
     * Raw timestamp flag; isShowTimestamp treats only the value 1 as showing.
     */
    private int timestampType;
    private long sessionId;

    private boolean fromStar;
    private boolean fromMe;
    private boolean isRead;
    private boolean isGirl;

    private long senderAccountId;  // 用户id
    private long senderFatherAccountId;  // 家庭账号id
    private String senderNick;
    private String senderIcon;
    private String msgContent;

    private String adExtrasInfo;
    private String cupidTunnel;

    /**
     * Media payload, read by getExtInfo only when itype is a media type.
     */
    private MediaRes mMediaRes;
    private MsgPPHelper mMsgPPHelper;
    private MediaPlatformMessageEntity mediaplatformEntity;
    private List<RichTxtMsgJump> jumpArray;

    private boolean isToastShow;
    private boolean isChatroomShow;

    private int chatType;

    private int circleType;
    private int circleMsgSender;

    private int showType = MessageEntity.SHOW_IN_CHAT_ROOM;

    /**
     * Expiry instant in seconds; zero or less means the message never expires, as isMsgExpired
     * checks.
     */
    private long expiredTime;

    private String platfrom;
    private boolean isForbidden; // 私聊是否被封禁
    private int noticeType = 0;
    private String timeStr;
    /*
     * 分享卡片额外描述信息
     */
    private String shareCardDetail = "";

    //分享功能相关跳转信息
    public String mDeeplink;
    public String mDetailPage;
    public String mPackageName;

    //自定义状态标签
    private String customStateTag;

    private String publicTime = "";

    /**
     * Passes an empty key to the inherited constructor.
     */
    public MessageEntity() {
        super("");
    }

    /**
     * Maps a wire type name to its constant by exact, case-sensitive match; for example, "s-img"
     * gives 11 and "Txt" gives ITYPE_ERROR. "notification" and "notification2" both give
     * ITYPE_PAOPAO_HELPER. A null name throws NullPointerException, as any switch on a null String
     * does.
     */
    public static int getItype(String type) {
        switch (type) {
            case "txt":
                return ITYPE_TEXT;

            case "audio":
                return ITYPE_AUDIO;

            case "img":
                return ITYPE_IMAGE;

            case "sight":
                return ITYPE_SIGHT;

            case "feed":
                return ITYPE_FEED;

            case "gif":
                return ITYPE_GIF_IMAGE;

            case "s-img":
                return ITYPE_SECRET_IMAGE;

            case "vcard":
                return ITYPE_VCARD;

            case "quote":
                return ITYPE_QUOTE;

            case "noti":
                return ITYPE_NOTIFY;


            case "news-s":
                return ITYPE_NEWS_SINGLE;

            case "news-m":
                return ITYPE_NEWS_MULTI;

            case "film-s":
                return ITYPE_FILM_SINGLE;

            case "film-m":
                return ITYPE_FILM_MULTI;

            // 小视频
            case "video":
                return ITYPE_INNER_VIDEO;

            case "alert":
                return ITYPE_ALERT;

            case "circleFeed":
                return ITYPE_CIRCLE_FEED;

            case "updatenotice":
                return ITYPE_BULLETIN;

            // 泡泡服务号消息
            case "notification":
            case "notification2":
                return ITYPE_PAOPAO_HELPER;

            // 小表情
            case "emoticon":
                return ITYPE_EMOTICON;

            case "webcam":
                return ITYPE_WEBCAM;

            //星星墙提醒
            case "starwall":
                return ITYPE_STAR_WALL_NOTIFICATION;

            case "mp":
                return ITYPE_MP;

            case "richtxt":
                return ITYPE_RICH_TXT;

            case "usermerge":
                return ITYPE_USER_MERGE;

            case "share":
                return ITYPE_SHARE;

            case  "card":
                return ITYPE_SHARE_CARD;

            case "hiddenSeparator":
                return ITYPE_HIDDEN_SEPARATOR;

            case "circleActivity" :
                return ITYPE_CIRCLE_ACTIVITY;
        }

        return ITYPE_ERROR;
    }

    /**
     * Covers only part of the types; any other value, such as ITYPE_GIF_IMAGE (13) or ITYPE_ERROR,
     * falls through to "txt". ITYPE_PAOPAO_HELPER always comes back as "notification", so a type
     * read from "notification2" is written out as "notification".
     */
    public static String getItypeText(int itype) {
        switch (itype) {
            case ITYPE_TEXT:
                return "txt";
            case ITYPE_AUDIO:
                return "audio";
            case ITYPE_IMAGE:
                return "img";
            case ITYPE_SIGHT:
                return "sight";

            case ITYPE_ALERT:
                return "alert";

            case ITYPE_NOTIFY:
                return "noti";
            case ITYPE_FEED:
                return "feed";
            case ITYPE_WEBCAM:
                return "webcam";
            case ITYPE_CIRCLE_FEED:
                return "circleFeed";
            case ITYPE_PAOPAO_HELPER:
                return "notification";
            case ITYPE_STAR_WALL_NOTIFICATION:
                return "starwall";
            case ITYPE_MP:
                return "mp";
            case ITYPE_RICH_TXT:
                return "richtxt";
            case ITYPE_CIRCLE_ACTIVITY:
                return "circleActivity";
            case ITYPE_SHARE_CARD:
                return "card";
            case ITYPE_HIDDEN_SEPARATOR:
                return "hiddenSeparator";
        }

        return "txt";
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    /**
     * Hands the given key to the inherited message, where the no-argument constructor passes an
     * empty one.
     */
    public MessageEntity(String key) {
        super(key);
    }

    /**
     * Stores the raw flag as given; a value such as 2 reads as not showing in isShowTimestamp,
     * while getShowTimestamp returns 2 unchanged.
     */
    public void setShowTimestamp(int isShowTimestamp) {
        this.timestampType = isShowTimestamp;
    }

    public boolean isShowTimestamp() {
        return this.timestampType == 1;
    }

    public int getShowTimestamp() {
        return this.timestampType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean fromStar() {
        return fromStar;
    }

    public void setFromStar(boolean from) {
        this.fromStar = from;
    }

    /**
     * The sender id is kept in the inherited from field as a decimal string, so 123 becomes "123";
     * getSenderId parses it back into a long.
     */
    public void setSenderId(long senderUid) {
        super.setFrom(String.valueOf(senderUid));
    }

    public long getSenderId() {
        return CommonUtils.parseLongSafe(super.getFrom());
    }

    public long getSenderAccountId() {
        return senderAccountId;
    }

    public void setSenderAccountId(long senderAccountId) {
        this.senderAccountId = senderAccountId;
    }

    public long getSenderFatherAccountId() {
        return senderFatherAccountId;
    }

    public void setSenderFatherAccountId(long senderFatherAccountId) {
        this.senderFatherAccountId = senderFatherAccountId;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public String getMessage() {
        return msgContent;
    }

    public void setMessage(String content) {
        this.msgContent = content;
    }

    public void setGirl(boolean isGirl) {
        this.isGirl = isGirl;
    }

    public boolean isGirl() {
        return isGirl;
    }

    public void setMediaRes(MediaRes mr) {
        mMediaRes = mr;
    }

    public MediaRes getMediaRes() {
        return mMediaRes;
    }

    public void setMsgPPHelper(MsgPPHelper helper) {
        mMsgPPHelper = helper;
    }

    public MsgPPHelper getMsgPPHelper() {
        return mMsgPPHelper;
    }

    public void setMediaplatformEntity(MediaPlatformMessageEntity entity) {
        this.mediaplatformEntity = entity;
    }

    public MediaPlatformMessageEntity getMediaplatformEntity() {
        return mediaplatformEntity;
    }
    public void setJumpArray(List<RichTxtMsgJump> list) {
        this.jumpArray = list;
    }

    public List<RichTxtMsgJump> getJumpArray() {
        return jumpArray;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * 即该消息是否已读。
     */
    public boolean isRead() {
        return isRead;
    }

    public void setIsToastShow(boolean isToastShow) {
        this.isToastShow = isToastShow;
    }

    public boolean isToastShow() {
        return isToastShow;
    }

    public void setIsChatroomShow(boolean isChatroomShow) {
        this.isChatroomShow = isChatroomShow;
    }

    public boolean isChatroomShow() {
        return isChatroomShow;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public int getCircleMsgSender() {
        return circleMsgSender;
    }

    public void setCircleMsgSender(int circleMsgSender) {
        this.circleMsgSender = circleMsgSender;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    // expiredTime 以秒为单位，millis 以毫秒为单位
    public boolean isMsgExpired(long millis) {
        return expiredTime > 0 && millis >= expiredTime*1000;
    }

    /**
     * Gives the media info only for a media type that has a MediaRes set, and turns a null or
     * empty info into "", so the result is never null.
     */
    public String getExtInfo() {
        String info = "";
        if (isMedia() && getMediaRes() != null) {
            info = getMediaRes().getInfo();
        }
        return TextUtils.isEmpty(info) ? "" : info;
    }

    public boolean isMedia() {
        return MEDIA_TYPES.contains(getItype());
    }

    public String getPlatfrom() {
        return platfrom;
    }

    public void setPlatfrom(String platfrom) {
        this.platfrom = platfrom;
    }

    /**
     * 将服务端所需的所有字段转成JSON字符串
     */
    public String convertFieldToJson() {

        ReentrantReadWriteLock lock = LockHolder.LOCK;
        Context context = QyContext.getAppContext();
        String version = QyContext.getClientVersion(context);
        String p1;
        // Tablets and other devices send different fixed p1 values.
        if (MixUIUtils.isTabletDevice(context)) {
            p1 = "2_21_212";
        } else {
            p1 = "2_22_222";
        }

        // The cached device fingerprint comes from the module registered under the name
        // "fingerprint".
        String dfp = ModuleManager.getModule("fingerprint", IFingerPrintApi.class).getCachedDfp();

        String qyid = QyContext.getQiyiId(context);

        String ua = DeviceUtil.getUserAgent();

        // Android's JSONObject removes a key when put is given null, so a null message, nickname
        // or dfp leaves that key out of the body.
        JSONObject json = new JSONObject();
        try {
            json.put(MessageEntity.BODY_KEY_VERSION, version);
            json.put(MessageEntity.BODY_KEY_P1, p1);
            json.put(MessageEntity.BODY_KEY_DFP, dfp);
            json.put(MessageEntity.BODY_KEY_QYID, qyid);
            json.put(MessageEntity.BODY_KEY_UA, ua);
            json.put(MessageEntity.BODY_KEY_MSG, getMessage());
            json.put(MessageEntity.BODY_KEY_NICKNAME, getSenderNick());
            // The type name comes from getItypeText, so a type it does not list is sent as "txt".
            json.put(MessageEntity.BODY_KEY_TYPE, MessageEntity.getItypeText(itype));
            // Empty and null platforms are treated alike and add no key.
            if (!TextUtils.isEmpty(getPlatfrom()))
                json.put(MessageEntity.BODY_KEY_PLATFORM, getPlatfrom());

            // Type-specific fields come after the common ones, so a parse failure here still
            // leaves the common fields in the result.
            switch (itype) {
                case MessageEntity.ITYPE_TEXT:
                    break;
                case MessageEntity.ITYPE_AUDIO:
                case MessageEntity.ITYPE_IMAGE:
                    json.put(MessageEntity.BODY_KEY_INFO, getExtInfo());
                    break;
                case MessageEntity.ITYPE_SIGHT:
                    // The media info must be a JSON object text; if it is not, no sightInfo key is
                    // added and the exception is reported.
                    json.put(MessageEntity.BODY_KEY_SIGHT_INFO, new JSONObject(getExtInfo()));
                    break;
                case MessageEntity.ITYPE_WEBCAM:
                case ITYPE_PAOPAO_HELPER:
                    // Overwrites msg with the message text parsed as a JSON object; if the parse
                    // fails, the plain string written earlier stays in place.
                    json.put(MessageEntity.BODY_KEY_MSG, new JSONObject(getMessage()));
                    break;
                case ITYPE_SHARE_CARD:
                    json.put(MessageEntity.BODY_KEY_INFO, shareCardDetail);
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            // The exception is reported but not rethrown, and the object, however far it was
            // filled, is still returned as a string.
            ExceptionUtils2.reportException(e);
        }

        return json.toString();
    }

    /**
     * Works out to 31 plus the hash of the message id, which agrees with equals because equal
     * entities share an id. A null message id makes this throw NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result *= 31;
        result += getMessageId().hashCode();
        return result;
    }

    /**
     * Two entities are equal only when both message ids are non-empty and identical and the fromMe
     * flags match; an empty id never matches.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof MessageEntity) {
            MessageEntity another = (MessageEntity) object;
            if (!TextUtils.isEmpty(getMessageId()) && !TextUtils.isEmpty(another.getMessageId())
                    && TextUtils.equals(getMessageId(), another.getMessageId())) {
                if (fromMe == another.isFromMe()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Lists most fields, including message content and sender nickname; isGirl, the time strings,
     * share, deep-link, tag and advertising fields are left out.
     */
    @Override
    public String toString() {
        return "MessageEntity{" +
                "sessionId=" + sessionId +
                ", itype=" + itype +
                ", timestampType=" + timestampType +
                ", fromStar=" + fromStar +
                ", fromMe=" + fromMe +
                ", isRead=" + isRead +
                ", senderAccountId=" + senderAccountId +
                ", senderFatherAccountId=" + senderFatherAccountId +
                ", senderNick='" + senderNick + '\'' +
                ", senderIcon='" + senderIcon + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", mMediaRes=" + mMediaRes +
                ", mMsgPPHelper=" + mMsgPPHelper +
                ", mediaplatformEntity=" + mediaplatformEntity +
                ", jumpArray=" + jumpArray +
                ", isToastShow=" + isToastShow +
                ", isChatroomShow=" + isChatroomShow +
                ", chatType=" + chatType +
                ", circleType=" + circleType +
                ", circleMsgSender=" + circleMsgSender +
                ", showType=" + showType +
                ", expiredTime=" + expiredTime +
                ", platfrom='" + platfrom + '\'' +
                ", isForbidden=" + isForbidden +
                ", noticeType=" + noticeType +
                '}';
    }

    /**
     * Puts the smaller inherited date first. Equal dates give 0 even when equals is false, so a
     * sorted set keeps only one of two messages with the same date.
     */
    @Override
    public int compareTo(MessageEntity that) {
        if (this.date == that.getDate()) {
            return 0;
        }
        return this.date > that.getDate() ? 1 : -1;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public void setIsFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    public String getShareCardDetail() {
        return shareCardDetail ;
    }

    public void setShareCardDetail(String shareCardDetail) {
        this.shareCardDetail = shareCardDetail;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    private int adId;

    public String getmDeeplink() {
        return mDeeplink;
    }

    public void setmDeeplink(String mDeeplink) {
        this.mDeeplink = mDeeplink;
    }

    public String getmDetailPage() {
        return mDetailPage;
    }

    public void setmDetailPage(String mDetailPage) {
        this.mDetailPage = mDetailPage;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getCupidClickThroughUrl() {
        return cupidClickThroughUrl;
    }

    public void setCupidClickThroughUrl(String cupidClickThroughUrl) {
        this.cupidClickThroughUrl = cupidClickThroughUrl;
    }

    private String cupidClickThroughUrl;

    public int getCupidClickThroughType() {
        return cupidClickThroughType;
    }

    public void setCupidClickThroughType(int cupidClickThroughType) {
        this.cupidClickThroughType = cupidClickThroughType;
    }

    private int cupidClickThroughType = 0;

    public String getAdExtrasInfo() {
        return adExtrasInfo;
    }

    public void setAdExtrasInfo(String adExtrasInfo) {
        this.adExtrasInfo = adExtrasInfo;
    }

    public String getCupidTunnel() {
        return cupidTunnel;
    }

    public void setCupidTunnel(String cupidTunnel) {
        this.cupidTunnel = cupidTunnel;
    }

    public String getCustomStateTag() {
        return customStateTag;
    }

    public void setCustomStateTag(String customStateTag) {
        this.customStateTag = customStateTag;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    /**
     * Group ids below 1, such as 0 or -5, clear the inherited group id by passing null to the
     * String overload; any other id is stored as a decimal string. Returns this so calls can be
     * chained.
     */
    public MessageEntity setGroupId(long groupId) {
        if (groupId < 1) {
            setGroupId((String) null);
        } else {
            setGroupId(String.valueOf(groupId));
        }
        return this;
    }
}
