/*
 * Holds one comment or reply as Gson fills it from JSON keys named by @SerializedName, together
 * with client-side display state kept on the same object. The nested UserInfo, TvInfo and
 * AlbumInfo types carry the author, video and album parts. Most string getters turn null, and
 * often empty, into "", so callers can compare or show values without null checks. Replies link to
 * each other through the parent and root fields and the sub-comment list. getDanmakuBtnInfo lazily
 * builds and caches a button holder from the btnExtJson string, and two static-style checks
 * compare the author against the current user and a fixed user type.
 */
package com.iqiyi.danmaku.comment.viewmodel;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velreren.danmaku.danmaku.model.Danmaku;
import com.velreren.danmaku.danmaku.model.BulletModelHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.PassportUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable  {

    /**
     * Author data read from the "userInfo" and "parentUserInfo" keys; the string getters use
     * TextUtils.isEmpty, so both null and "" come back as "".
     */
    public static class UserInfo implements Serializable{

        @SerializedName("udid")
        private String mUdid;

        @SerializedName("uid")
        private String mUid="";

        @SerializedName("name")
        private String mUserName="";

        @SerializedName("picL")
        private String mUserIcon="";

        @SerializedName("userType")
        private int mUserType;

        @SerializedName("desc")
        private String mDescription;

        @SerializedName("nameColor")
        private String mNameColor;

        /**
         * Reads the field directly, so a null userInfo throws NullPointerException; isOfficail
         * checks for null before calling it.
         */
        public static int getUserTypeOf(UserInfo userInfo) {
            return userInfo.mUserType;
        }

        public String getDescription() {
            return TextUtils.isEmpty(mDescription) ? "" : mDescription;
        }

        /**
         * Unlike the other string getters, this can return null when the key was absent.
         */
        public String getNameColor() {
            return mNameColor;
        }

        public String getUdid() {
            return TextUtils.isEmpty(mUdid) ? "" : mUdid;
        }

        public String getUid() {
            return TextUtils.isEmpty(mUid) ? "" : mUid;
        }

        public String getUserIcon() {
            return TextUtils.isEmpty(mUserIcon) ? "" : mUserIcon;
        }

        public String getUserName() {
            return TextUtils.isEmpty(mUserName) ? "" : mUserName;
        }

        public int getUserType() {
            return mUserType;
        }

        public void setUdid(String udid) {
            mUdid = udid;
        }

        public void setUid(String uid) {
            mUid = uid;
        }

        public void setUserIcon(String userIcon) {
            mUserIcon = userIcon;
        }

        public void setUserName(String userName) {
            mUserName = userName;
        }
    }

    /**
     * Video data from the "tvInfo" key; getTvName returns "" for a missing or empty name.
     */
    public static class TvInfo implements Serializable {

        @SerializedName("tvId")
        private long mTvId;

        @SerializedName("tvName")
        private String mTvName="";

        public long getTvId() {
            return mTvId;
        }

        public String getTvName() {
            return TextUtils.isEmpty(mTvName) ? "" : mTvName;
        }

        /**
         * Takes an int that is widened to the long field, so ids beyond the int range can only
         * arrive through deserialization.
         */
        public void setTvId(int tvId) {
            mTvId = tvId;
        }

        public void setTvName(String tvName) {
            mTvName = tvName;
        }
    }

    /**
     * Has no setters, so its values come only from the "albumInfo" key when the JSON is read.
     */
    public static class AlbumInfo implements Serializable {
        @SerializedName("albumId")
        private String albumId;

        @SerializedName("albumName")
        private String albumName = "";

        @SerializedName("mainColor")
        private String mMainColor;

        public String getAlbumId() {
            return TextUtils.isEmpty(albumId) ? "" : albumId;
        }

        public String getAlbumName() {
            return TextUtils.isEmpty(albumName) ? "" : albumName;
        }

        /**
         * Only null is replaced; an empty string is returned unchanged, which gives the same ""
         * result.
         */
        public String getMainColor() {
            return mMainColor == null ? "" : mMainColor;
        }
    }

    /**
     * Shared default root for every comment; during static initialization this field is still null
     * while its own instance is built, so this empty comment's own root is null.
     */
    private static Comment sEmptyComment = new Comment();

    @SerializedName("addTime")
    private long mCreateTime;

    @SerializedName("content")
    private String mContent;

    @SerializedName("likeTotal")
    private int mLikeCount;

    @SerializedName("dissTotal")
    private int mDissCount;

    /**
     * Starts as an empty UserInfo so a comment built without this key still answers getUid with
     * ""; setUserInfo(null) removes that guarantee, which isOfCurUser and isOfficail guard
     * against.
     */
    @SerializedName("userInfo")
    private UserInfo mUserInfo = new UserInfo();

    @SerializedName("parentUserInfo")
    private UserInfo mParentUserInfo = new UserInfo();

    @SerializedName("likeStatus")
    private boolean mLikeStatus;

    @SerializedName("dissStatus")
    private boolean mDissStatus;

    @SerializedName("musicInfo")
    private CommentData.MusicInfo mMusicInfo;

    @SerializedName("legendaryInfo")
    private CommentData.LegendaryInfo mLegendaryInfo;

    @SerializedName("rankInfo")
    private CommentData.RankInfo rankInfo;

    @SerializedName("contentId")
    private String mCommentID;

    /**
     * Filled from the "contentType" key and returned by getContentType; isStar tests it.
     */
    @SerializedName("contentType")
    private int mContentType;

    /**
     * Filled from the "type" key; isFilledComment tests it and setContentType writes it.
     */
    @SerializedName("type")
    private int mContentsType;

    @SerializedName("src")
    private int mSrc;

    @SerializedName("parentContentId")
    private String mParentCommentID;

    /**
     * May be null when the key is absent; getSubComments returns it without creating a list.
     */
    @SerializedName("nextComment")
    private List<Comment> mSubComments;

    @SerializedName("deletedShowText")
    private String mDeletedText;

    @SerializedName("parentUsername")
    private String mReplyName;

    @SerializedName("tvInfo")
    private TvInfo mTvInfo;

    @SerializedName("playTime")
    private long mPlayTime;

    @SerializedName("status")
    private int mStatus;

    private boolean mIsOnline;

    @SerializedName("topBullet")
    private boolean isTopBullet;

    private long mVideoDuration;
    private boolean mIsSendPingback;

    @SerializedName("ext")
    private String mExt;

    @SerializedName("btnType")
    private int mBtnType;

    @SerializedName("btnExtJson")
    private String mBtnExtJson;

    @SerializedName("isSecond")
    private int isSecond;

    @SerializedName("aiAskTip")
    private String mAiDesc;

    @SerializedName("contentTotal")
    private int mTotalCommentsCount;

    private Comment mParentComment;
    /**
     * Every comment without an explicit root points at the same shared instance, so anything
     * written to the root of one such comment is seen by all of them.
     */
    private Comment mRootComment = sEmptyComment;

    private long mDanmakuShowTime;
    /**
     * Also consulted by isRhyme, where level 16 counts as rhyme even if the flag is false.
     */
    @SerializedName("bulletLevel")
    private int bulletLevel;
    private boolean isBillboard;
    private List<String> mBillboardLikeIcons;
    private boolean isHasLikeTagShow = false;
    private boolean isVoteLeftStatus = false;
    private boolean isVoteRightStatus = false;
    private boolean isClickedComment = false;

    private boolean mIsChildScreenMode = false;

    @SerializedName("albumInfo")
    private AlbumInfo albumInfo;

    private String mExtAlbumId;

    /**
     * Danmaku object, button holder and styled text are view state held beside the parsed data;
     * none has a JSON key.
     */
    private Danmaku mDanmaku;
    private BulletModelHolder mDanmakuBtnInfo;
    private boolean mIsFakeComment;
    private SpannableStringBuilder mSpannableContent;

    @SerializedName("srcDescription")
    private String mSrcDesc;

    private List<CommentData.LikeTagInfo> mLikeTagInfoList;
    private String mSelfRhyme;
    private boolean isRhyme;
    private String mPropInfo;
    private boolean mIsFake;
    private boolean needOpenBillboard;
    private boolean isRhymeAnimation;
    private int mAvatarVipLevel;
    private boolean mLoadFinished;
    private String mRatingIcon;
    private String mRatingName;
    private boolean mIsFavorite;
    private String mActorName;

    public int getBulletLevel() {
        return bulletLevel;
    }

    public void setBillboardLikeIcons(List<String> list) {
        mBillboardLikeIcons = list;
    }

    /**
     * Creates and stores an empty list on first access, so the result is never null and additions
     * made by callers stay on this comment.
     */
    public List<String> getBillboardLikeIcons() {
        if (this.mBillboardLikeIcons == null) {
            this.mBillboardLikeIcons = new ArrayList<String>();
        }
        return mBillboardLikeIcons;
    }

    public boolean isBillboard() {
        return isBillboard;
    }

    public void setBillboard(boolean billboard) {
        isBillboard = billboard;
    }

    public void setHasLikeTagShow(boolean isHasLikeTagShow) {
        this.isHasLikeTagShow = isHasLikeTagShow;
    }

    public boolean isHasLikeTagShow() {
        return isHasLikeTagShow;
    }

    public void setVoteLeftStatus(boolean isVoteLeftStatus) {
        this.isVoteLeftStatus = isVoteLeftStatus;
    }

    public boolean isVoteLeftStatus() {
        return isVoteLeftStatus;
    }

    public void setVoteRightStatus(boolean isVoteRightStatus) {
        this.isVoteRightStatus = isVoteRightStatus;
    }

    public boolean isVoteRightStatus() {
        return isVoteRightStatus;
    }

    public void setClickedComment(boolean isClickedComment) {
        this.isClickedComment = isClickedComment;
    }

    public boolean isClickedComment() {
        return isClickedComment;
    }

    /**
     * Any non-zero value counts, for example 1 or -1 both give true.
     */
    public boolean isSecondReply(){
        return  isSecond!=0;
    }

    public void setSecondReply(int isSecond) {
        this.isSecond = isSecond;
    }

    public Comment getParentComment() {
        return mParentComment;
    }

    public void setParentComment(Comment parentComment) {
        mParentComment = parentComment;
    }

    public long getDanmakuShowTime() {
        return mDanmakuShowTime;
    }

    public void setDanmakuShowTime(long danmakuShowTime) {
        mDanmakuShowTime = danmakuShowTime;
    }

    public void setUserInfo(UserInfo info) {
        this.mUserInfo = info;
    }

    public void setCommentID(String commentID) {
        this.mCommentID = commentID;
    }

    public String getCommentID() {
        return TextUtils.isEmpty(mCommentID)?"":mCommentID;
    }

    public void setParentCommentID(String parentCommentID) {
        mParentCommentID = parentCommentID;
    }

    public String getParentCommentID() {
        return TextUtils.isEmpty(mParentCommentID)?"":mParentCommentID;
    }

    public int getSrc() {
        return mSrc;
    }

    public void setSrc(int src) {
        this.mSrc = src;
    }

    /**
     * Writes the "type" field that isFilledComment reads, not the "contentType" field that
     * getContentType returns.
     */
    public void setContentType(int contentType) {
        this.mContentsType = contentType;
    }

    public List<Comment> getSubComments() {
        return mSubComments;
    }

    public void setSubComments(List<Comment> subComments) {
        mSubComments = subComments;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getContent() {
        return TextUtils.isEmpty(mContent)?"":mContent;
    }


    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setLikeCount(int likeCount) {
        this.mLikeCount = likeCount;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public void setDissCount(int dissCount) {
        this.mDissCount = dissCount;
    }

    public int getDissCount() {
        return mDissCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.mLikeStatus = likeStatus;
    }

    public boolean isLikeStatus() {
        return mLikeStatus;
    }

    public void setDissStatus(boolean dissStatus) {
        this.mDissStatus = dissStatus;
    }

    public boolean isDissStatus() {
        return mDissStatus;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setParentUserInfo(UserInfo parentUserInfo) {
        this.mParentUserInfo = parentUserInfo;
    }

    public UserInfo getParentUserInfo() {
        return this.mParentUserInfo;
    }

    /**
     * True only when the "type" value is exactly 1.
     */
    public boolean isFilledComment() {
        return mContentsType == 1;
    }

    public void setDanmaku(Danmaku danmaku){
        mDanmaku=danmaku;
    }

    public Danmaku getDanmaku(){
        return mDanmaku;
    }

    public void setDanmakuBtnInfo(BulletModelHolder holder) {
        mDanmakuBtnInfo = holder;
    }

    /**
     * Builds the button holder at most once: parsing runs only for button type 3 or 4, a non-empty
     * btnExtJson and no cached holder. A holder set through setDanmakuBtnInfo skips parsing
     * entirely. Results of null are not cached, so a call that returns null parses again on the
     * next call.
     */
    public BulletModelHolder getDanmakuBtnInfo() {
        if ((mBtnType == 4 || mBtnType == 3) && !TextUtils.isEmpty(mBtnExtJson) && mDanmakuBtnInfo == null) {
            try {
                JSONObject rootObj = new JSONObject(mBtnExtJson);
                // optString and optInt supply defaults for missing keys instead of throwing.
                String voteId = rootObj.optString("voteId","");
                String vcId = rootObj.optString("vcId","");
                JSONArray options = rootObj.optJSONArray("options");
                // A JSON object without an "options" array yields null, for example
                // {"voteId":"1"}.
                if (options == null) {
                    return null;
                }
                ArrayList<BulletModelHolder.EmptyHolder> list = new ArrayList<>();
                // One EmptyHolder is added per entry, so two options give a list of size 2 and a
                // holder is built.
                for (int i = 0; i < options.length(); i++) {
                    JSONObject optionObj = options.optJSONObject(i);
                    String text = optionObj.optString("btnName", "");
                    String content = optionObj.optString("bulletContent", "");
                    String optionOid = optionObj.optString("optionOid", "");
                    int optionNum = optionObj.optInt("optionNum", 0);
                    boolean userHasJoined = optionObj.optBoolean("userHasJoined", false);
                    list.add(new BulletModelHolder.EmptyHolder());
                }
                // An empty array such as "options": [] also yields null.
                if (list.size() == 0) {
                    return null;
                }
                // Cached here, so later calls return this same holder without parsing.
                mDanmakuBtnInfo = new BulletModelHolder();
            } catch (JSONException e) {
                // On malformed JSON the stack trace is printed and the cached value, still null at
                // this point, is returned below.
                e.printStackTrace();
            }
        }
        return mDanmakuBtnInfo;
    }

    public SpannableStringBuilder getSpannableContent(){
        return mSpannableContent;
    }
    public void setSpannableContent(SpannableStringBuilder ssb){
        mSpannableContent=ssb;
    }

    public boolean isFakeComment() {
        return mIsFakeComment;
    }

    public void setFakeCommentStatus(boolean isFakeComment) {
        mIsFakeComment = isFakeComment;
    }

    public long getPlayTime() {
        return mPlayTime;
    }

    public TvInfo getTvInfo() {
        return mTvInfo;
    }

    /**
     * Concatenates the numeric id into a string, so tvId 123 gives "123", a TvInfo without an id
     * gives "0", and a missing TvInfo gives "".
     */
    public String getTvId() {
        return mTvInfo != null ? "" + mTvInfo.getTvId() : "";
    }

    public String getTvName() {
        return mTvInfo != null ? mTvInfo.getTvName() : "";
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getTotalCommentsCount() {
        return mTotalCommentsCount;
    }

    public void setTotalCommentsCount(int totalCommentsCount) {
        this.mTotalCommentsCount = totalCommentsCount;
    }

    public long getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.mVideoDuration = videoDuration;
    }

    public String getExtInfo() {
        return mExt;
    }

    public void setExtInfo(String extInfo) {
        this.mExt = extInfo;
    }

    public int getBtnType() {
        return mBtnType;
    }

    /**
     * Any positive status counts as deleted, so 0 and negative values give false.
     */
    public boolean isDeleted() {
        return mStatus > 0;
    }

    /**
     * Sets status 5, which is positive, so isDeleted returns true afterwards.
     */
    public void change2DeleteStatus() {
        mStatus = 5;
    }

    /**
     * Reads the "contentType" key, a different field from the one setContentType changes.
     */
    public int getContentType() {
        return mContentType;
    }

    public String getSrcDesc() {
        return mSrcDesc == null ? "" : mSrcDesc;
    }

    public String getSelfRhyme() {
        return mSelfRhyme;
    }

    public void setSelfRhyme(String selfRhyme) {
        mSelfRhyme = selfRhyme;
    }

    public boolean hasMusicInfo() {
        return mMusicInfo != null;
    }

    public CommentData.MusicInfo getMusicInfo() {
        return mMusicInfo;
    }

    public CommentData.LegendaryInfo getLegendaryInfo() {
        return mLegendaryInfo;
    }

    public CommentData.RankInfo getRankInfo() {
        return rankInfo;
    }

    public void setMusicInfo(CommentData.MusicInfo musicInfo) {
        mMusicInfo = musicInfo;
    }

    public void setLegendaryInfo(CommentData.LegendaryInfo legendaryInfo) {
        mLegendaryInfo = legendaryInfo;
    }

    public void setRankInfo(CommentData.RankInfo info) {
        rankInfo = info;
    }
    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public boolean isRhyme() {
        // Either condition suffices, so setRhyme(false) cannot make this false while bulletLevel
        // is 16.
        return isRhyme || this.bulletLevel == 16;
    }

    public void setRhyme(boolean rhyme) {
        isRhyme = rhyme;
    }

    public boolean isStar() {
        // content type 2 marks a star comment
        return mContentType == 2;
    }


    public String getPropInfo() {
        return mPropInfo;
    }

    public void setPropInfo(String info) {
        mPropInfo = info;
    }

    public void setOnline(boolean online) {
        mIsOnline = online;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public boolean isTopBullet() {
        return isTopBullet;
    }

    public boolean isFake() {
        return mIsFake;
    }

    public void setFake(boolean isFake) {
        mIsFake = isFake;
    }

    public String getAiDesc() {
        return mAiDesc == null ? "" : mAiDesc;
    }

    public boolean isNeedOpenBillboard() {
        return needOpenBillboard;
    }

    public void setNeedOpenBillboard(boolean needOpenBillboard) {
        this.needOpenBillboard = needOpenBillboard;
    }
    /**
     * Replaces the shared default root; passing null makes getRootComment return null.
     */
    public void setRootComment(Comment root) {
        mRootComment = root;
    }

    public Comment getRootComment() {
        return mRootComment;
    }

    public void setShowRhymeAnimation(boolean showAnimation) {
        isRhymeAnimation = showAnimation;
    }

    public boolean isShowRhymeAnimation() {
        return isRhymeAnimation;
    }

    public void setmAvatarVipLevel(int mAvatarVipLevel) {
        this.mAvatarVipLevel = mAvatarVipLevel;
    }

    public int getmAvatarVipLevel() {
        return mAvatarVipLevel;
    }

    public String getDeletedText(){
        return mDeletedText == null ? "" : mDeletedText;
    }

    public boolean isLoadFinished() {
        return mLoadFinished;
    }

    public void setLoadFinished(boolean loadFinished) {
        mLoadFinished = loadFinished;
    }

    public void setReplyName(String userName) {
        mReplyName=userName;
    }
    /**
     * Returns "" for null but passes an empty string through unchanged.
     */
    public String getReplyName() {
        return mReplyName == null ? "" : mReplyName;
    }

    public String getRatingIcon() {
        return mRatingIcon == null ? "" : mRatingIcon;
    }

    public void setRatingIcon(String ratingIcon) {
        this.mRatingIcon = ratingIcon;
    }

    public String getRatingName() {
        return mRatingName == null ? "" : mRatingName;
    }

    public void setRatingName(String ratingName) {
        this.mRatingName = ratingName;
    }

    public boolean isSendPingback() {
        return mIsSendPingback;
    }

    public void setSendPingback(boolean isSendPingback) {
        this.mIsSendPingback = isSendPingback;
    }

    public boolean isVideoFavorite() {
        return mIsFavorite;
    }

    public void setVideoFavoriteStatus(boolean isVideoFavorite) {
        this.mIsFavorite = isVideoFavorite;
    }

    public void setChildScreenMode(boolean childScreenMode) {
        mIsChildScreenMode = childScreenMode;
    }

    public boolean isChildScreenMode() {
        return mIsChildScreenMode;
    }

    /**
     * Stored separately from albumInfo; getRecommendExtAlbumId reads it back with null and ""
     * normalized to "".
     */
    public void setRecommendAlbum(String albumId) {
        this.mExtAlbumId = albumId;
    }

    public String getRecommendExtAlbumId() {
        return TextUtils.isEmpty(this.mExtAlbumId) ? "" : this.mExtAlbumId;
    }


    public void setLikeTagInfoList(List<CommentData.LikeTagInfo> likeTagInfoList) {
        mLikeTagInfoList = likeTagInfoList;
    }

    public List<CommentData.LikeTagInfo> getLikeTagInfoList() {
        return mLikeTagInfoList;
    }

    public String getActorName() {
        // Null and empty names both return "".
        if (TextUtils.isEmpty(this.mActorName)) {
            return "";
        }
        return mActorName;
    }

    public void setActorName(String actorName) {
        this.mActorName = actorName;
    }

    /**
     * Dereferences comment directly, so a null argument throws; a null UserInfo gives false.
     * getUid never returns null, so the comparison is false when PassportUtils.getUserId3()
     * returns null, and an author with no uid matches only a current-user id of "".
     */
    public static boolean isOfCurUser(Comment comment) {
        boolean result = false;
        Comment.UserInfo userInfo = comment.getUserInfo();
        if (null != userInfo) {
            result = userInfo.getUid().equals(PassportUtils.getUserId3());
        }
        return result;
    }

    /**
     * True only when UserInfo is present and its user type is exactly 20; the null check comes
     * first because getUserTypeOf would throw on null.
     */
    public boolean isOfficail() {
        return this.mUserInfo != null && Comment.UserInfo.getUserTypeOf(this.mUserInfo) == 20;
    }
}
