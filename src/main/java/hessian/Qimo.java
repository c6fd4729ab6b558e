/*
 * Holds the settings for playing one video as a Serializable bean: identifiers, playback position,
 * resolution, audio, subtitle, danmaku and tracking strings. Fields are set one by one through
 * plain setters, with only setCtype changing its input. The private constructor fills most fields
 * with -1, 0 or "" defaults, while identifier strings stay null. toString writes most fields as
 * comma-separated key=value pairs for logs.
 */
package hessian;

import java.io.Serializable;

public class Qimo implements Serializable {
   /**
    * A fixed UID keeps already serialized instances readable after fields change, so adding or
    * removing fields will not by itself break deserialization.
    */
   private static final long serialVersionUID = -2832384876149784107L;
   /**
    * FORM_DEFAULT has the same value, -1, that the constructor gives from_where.
    */
   public static final int FORM_DEFAULT = -1;
   public static final int FROM_ICON_PLAY = 1;
   public static final int FROM_PUSH_ASISTANT = 2;
   public static final int VIP_TYPE_DIAMOND = 4;
   public static final int VIP_TYPE_PLATINUM = 58;
   private String videoName;
   private String tv_id;
   /**
    * Unlike the rest, album_id and playTime are public, so callers can change them without the
    * setters.
    */
   public String album_id;
   public long playTime;
   private String ctype;
   private String boss;
   private String channel_id;
   private String program_id;
   private int resolution;
   private int from_where;
   private int cid;
   private String pListId;
   private int mAudioTrack;
   private int mViewId;
   private int mViewPlayModel;
   private long begTimeStamp;
   private String m3u8Url;
   private String localPath;
   private String prv;
   private String prviewType;
   private String rpage;
   private String block;
   private String rseat;
   private String ce;
   private String ve;
   private int mResLevel;
   private int mAudioLevel;
   private int nFromSource;
   private int bid;
   private String dynamicRange;
   private String danmakuState;
   private int audioType;
   private String mSubtitle;
   private boolean mIsSupportResLevel;
   private boolean mShouldSaveResLevel;
   private int mPagePanelType;
   private int mContentCastVipType;
   private int mSport;
   private String mVideoAutoUp;
   private String mResTrialAutoOn;
   private String mPushGuideQiyiguoType;
   private int enableDanmakuSetting;
   private String danmakuSetting;

   /**
    * Nothing is read from params. videoName, tv_id, album_id, ctype, channel_id, program_id,
    * pListId and mSubtitle stay null. resolution, cid, nFromSource and playTime stay 0. Note that
    * boss defaults to the string "-1" and several ints to -1, so code that checks for an unset
    * value must test for -1 or "", not 0 or null.
    */
   private Qimo(Qimo.Params params) {
      this.boss = "-1";
      this.from_where = -1;
      this.mAudioTrack = -1;
      this.mViewId = -1;
      this.mViewPlayModel = -1;
      this.begTimeStamp = 0L;
      this.m3u8Url = "";
      this.localPath = "";
      this.prv = "";
      this.prviewType = "";
      this.rpage = "";
      this.block = "";
      this.rseat = "";
      this.ce = "";
      this.ve = "";
      this.mResLevel = -1;
      this.mAudioLevel = -1;
      this.bid = -1;
      this.dynamicRange = "";
      this.danmakuState = "";
      this.audioType = 0;
      this.mIsSupportResLevel = false;
      this.mShouldSaveResLevel = false;
      this.mPagePanelType = 0;
      this.mContentCastVipType = -1;
      this.mSport = 0;
      this.mVideoAutoUp = "";
      this.mResTrialAutoOn = "";
      this.mPushGuideQiyiguoType = "";
      this.enableDanmakuSetting = 0;
      this.danmakuSetting = "";
   }

   public String getAlbum_id() {
      return this.album_id;
   }

   /**
    * Starts at -1 until setAudioLevel is called.
    */
   public int getAudioLevel() {
      return this.mAudioLevel;
   }

   public int getAudioTrack() {
      return this.mAudioTrack;
   }

   public int getAudioType() {
      return this.audioType;
   }

   public long getBegTimeStamp() {
      return this.begTimeStamp;
   }

   public int getBid() {
      return this.bid;
   }

   public String getBlock() {
      return this.block;
   }

   public String getBoss() {
      return this.boss;
   }

   public String getCe() {
      return this.ce;
   }

   public String getChannel_id() {
      return this.channel_id;
   }

   public int getCid() {
      return this.cid;
   }

   public int getContentCastVipType() {
      return this.mContentCastVipType;
   }

   public String getCtype() {
      return this.ctype;
   }

   public String getDanmakuSetting() {
      return this.danmakuSetting;
   }

   public String getDanmakuState() {
      return this.danmakuState;
   }

   public String getDynamicRange() {
      return this.dynamicRange;
   }

   public int getEnableDanmakuSetting() {
      return this.enableDanmakuSetting;
   }

   /**
    * nFromSource defaults to 0, while the separate from_where field defaults to -1.
    */
   public int getFromSource() {
      return this.nFromSource;
   }

   public int getFrom_where() {
      return this.from_where;
   }

   public boolean getIsSupportResLevel() {
      return this.mIsSupportResLevel;
   }

   public String getLocalPath() {
      return this.localPath;
   }

   public String getM3u8Url() {
      return this.m3u8Url;
   }

   public int getPagePanelType() {
      return this.mPagePanelType;
   }

   public String getProgram_id() {
      return this.program_id;
   }

   public String getPrv() {
      return this.prv;
   }

   public String getPrviewType() {
      return this.prviewType;
   }

   public String getPushGuideQiyiguoType() {
      return this.mPushGuideQiyiguoType;
   }

   /**
    * Starts at -1, meaning no level has been set through setResLevel.
    */
   public int getResLevel() {
      return this.mResLevel;
   }

   public String getResTrialAutoOn() {
      return this.mResTrialAutoOn;
   }

   public int getResolution() {
      return this.resolution;
   }

   public String getRpage() {
      return this.rpage;
   }

   public String getRseat() {
      return this.rseat;
   }

   /**
    * Reads playTime; the seek time and playTime are one field under two names.
    */
   public long getSeekTime() {
      return this.playTime;
   }

   public int getSport() {
      return this.mSport;
   }

   /**
    * Returns null until setSubtitle is called, since the constructor does not set it.
    */
   public String getSubtitle() {
      return this.mSubtitle;
   }

   public String getTv_id() {
      return this.tv_id;
   }

   public String getVe() {
      return this.ve;
   }

   public String getVideoAutoUp() {
      return this.mVideoAutoUp;
   }

   public String getVideoName() {
      return this.videoName;
   }

   public int getViewId() {
      return this.mViewId;
   }

   public int getViewPlayModel() {
      return this.mViewPlayModel;
   }

   public String getpListId() {
      return this.pListId;
   }

   public boolean isShouldSaveResLevel() {
      return this.mShouldSaveResLevel;
   }

   public void setAlbum_id(String album_id) {
      this.album_id = album_id;
   }

   public void setAudioLevel(int mAudioLevel) {
      this.mAudioLevel = mAudioLevel;
   }

   public void setAudioTrack(int mAudioTrack) {
      this.mAudioTrack = mAudioTrack;
   }

   public void setAudioType(int audioType) {
      this.audioType = audioType;
   }

   public void setBegTimeStamp(long begTimeStamp) {
      this.begTimeStamp = begTimeStamp;
   }

   public void setBid(int bid) {
      this.bid = bid;
   }

   public void setBlock(String block) {
      this.block = block;
   }

   /**
    * Stored exactly as given; unlike setCtype, a value of "-1" is kept, and "-1" is also boss's
    * default.
    */
   public void setBoss(String boss) {
      this.boss = boss;
   }

   public void setCe(String ce) {
      this.ce = ce;
   }

   public void setChannel_id(String channel_id) {
      this.channel_id = channel_id;
   }

   public void setCid(int cid) {
      this.cid = cid;
   }

   public void setContentCastVipType(int mContentCastVipType) {
      this.mContentCastVipType = mContentCastVipType;
   }

   public void setCtype(String ctype) {
      // "-1" stands for no content type
      if (ctype != null && ctype.equals("-1")) {
         // Example: setCtype("-1") stores "", setCtype("3") stores "3", and setCtype(null) stores
         // null, because the null check runs before equals.
         ctype = "";
      }

      this.ctype = ctype;
   }

   public void setDanmakuSetting(String danmakuSetting) {
      this.danmakuSetting = danmakuSetting;
   }

   public void setDanmakuState(String danmakuState) {
      this.danmakuState = danmakuState;
   }

   public void setDynamicRange(String dynamicRange) {
      this.dynamicRange = dynamicRange;
   }

   public void setEnableDanmakuSetting(int enableDanmakuSetting) {
      this.enableDanmakuSetting = enableDanmakuSetting;
   }

   public void setFromSource(int nFromSource) {
      this.nFromSource = nFromSource;
   }

   public void setFrom_where(int from_where) {
      this.from_where = from_where;
   }

   public void setIsSupportResLevel(boolean mIsSupportResLevel) {
      this.mIsSupportResLevel = mIsSupportResLevel;
   }

   public void setLocalPath(String localPath) {
      this.localPath = localPath;
   }

   public void setM3u8Url(String m3u8Url) {
      this.m3u8Url = m3u8Url;
   }

   public void setPagePanelType(int mPagePanelType) {
      this.mPagePanelType = mPagePanelType;
   }

   public void setProgram_id(String program_id) {
      this.program_id = program_id;
   }

   public void setPrv(String prv) {
      this.prv = prv;
   }

   public void setPrviewType(String prviewType) {
      this.prviewType = prviewType;
   }

   public void setPushGuideQiyiguoType(String mPushGuideQiyiguoType) {
      this.mPushGuideQiyiguoType = mPushGuideQiyiguoType;
   }

   public void setResLevel(int mResLevel) {
      this.mResLevel = mResLevel;
   }

   public void setResTrialAutoOn(String mResTrialAutoOn) {
      this.mResTrialAutoOn = mResTrialAutoOn;
   }

   public void setResolution(int resolution) {
      this.resolution = resolution;
   }

   public void setRpage(String rpage) {
      this.rpage = rpage;
   }

   public void setRseat(String rseat) {
      this.rseat = rseat;
   }

   /**
    * Writes the public playTime field, so getSeekTime and direct reads of playTime always agree.
    */
   public void setSeekTime(long playTime) {
      this.playTime = playTime;
   }

   /**
    * This flag is not included in toString, so it will not show up in logged dumps.
    */
   public void setShouldSaveResLevel(boolean mShouldSaveResLevel) {
      this.mShouldSaveResLevel = mShouldSaveResLevel;
   }

   public void setSport(int mSport) {
      this.mSport = mSport;
   }

   public void setSubtitle(String mSubtitle) {
      this.mSubtitle = mSubtitle;
   }

   public void setTv_id(String tv_id) {
      this.tv_id = tv_id;
   }

   public void setVe(String ve) {
      this.ve = ve;
   }

   public void setVideoAutoUp(String mVideoAutoUp) {
      this.mVideoAutoUp = mVideoAutoUp;
   }

   public void setVideoName(String videoName) {
      this.videoName = videoName;
   }

   public void setViewId(int mViewId) {
      this.mViewId = mViewId;
   }

   public void setViewPlayModel(int mViewPlayModel) {
      this.mViewPlayModel = mViewPlayModel;
   }

   public void setpListId(String pListId) {
      this.pListId = pListId;
   }

   /**
    * A fresh instance starts "aid=null,tvid=null,videoName=null,playTime=0,ctype=null,..." because
    * StringBuilder prints null strings as "null". The output ends with a trailing comma.
    * mAudioLevel, nFromSource, danmakuState, mSubtitle and mShouldSaveResLevel are never written,
    * so these values cannot be seen in logs.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("aid=");
      builder.append(this.album_id);
      builder.append(",tvid=");
      builder.append(this.tv_id);
      builder.append(",videoName=");
      builder.append(this.videoName);
      builder.append(",playTime=");
      builder.append(this.playTime);
      builder.append(",ctype=");
      builder.append(this.ctype);
      builder.append(",channel_id=");
      builder.append(this.channel_id);
      builder.append(",program_id=");
      builder.append(this.program_id);
      builder.append(",boss=");
      builder.append(this.boss);
      builder.append(",from_where=");
      builder.append(this.from_where);
      builder.append(",pListId=");
      builder.append(this.pListId);
      builder.append(",cid=");
      builder.append(this.cid);
      builder.append(",resolution=");
      builder.append(this.resolution);
      builder.append(",mAudioTrack=");
      builder.append(this.mAudioTrack);
      builder.append(",mViewId=");
      builder.append(this.mViewId);
      builder.append(",mViewPlayModel=");
      builder.append(this.mViewPlayModel);
      builder.append(",begTimeStamp=");
      builder.append(this.begTimeStamp);
      builder.append(",m3u8Url=");
      builder.append(this.m3u8Url);
      builder.append(",localPath=");
      builder.append(this.localPath);
      builder.append(",prv=");
      builder.append(this.prv);
      builder.append(",prviewType=");
      builder.append(this.prviewType);
      builder.append(",rpage=");
      builder.append(this.rpage);
      builder.append(",block=");
      builder.append(this.block);
      builder.append(",rseat=");
      builder.append(this.rseat);
      builder.append(",ce=");
      builder.append(this.ce);
      builder.append(",ve=");
      builder.append(this.ve);
      builder.append(",mResLevel=");
      builder.append(this.mResLevel);
      builder.append(",bid=");
      builder.append(this.bid);
      builder.append(",dynamicRange=");
      builder.append(this.dynamicRange);
      builder.append(",audioType=");
      builder.append(this.audioType);
      builder.append(",mIsSupportResLevel=");
      builder.append(this.mIsSupportResLevel);
      builder.append(",mPagePanelType=");
      builder.append(this.mPagePanelType);
      builder.append(",mContentCastVipType=");
      builder.append(this.mContentCastVipType);
      builder.append(",mSport=");
      builder.append(this.mSport);
      builder.append(",mVideoAutoUp=");
      builder.append(this.mVideoAutoUp);
      builder.append(",mResTrialAutoOn=");
      builder.append(this.mResTrialAutoOn);
      builder.append(",mPushGuideQiyiguoType=");
      builder.append(this.mPushGuideQiyiguoType);
      builder.append(",enableDanmakuSetting=");
      builder.append(this.enableDanmakuSetting);
      builder.append(",danmakuSetting=");
      builder.append(this.danmakuSetting);
      builder.append(",");
      return builder.toString();
   }

   /**
    * The nested Params class declares no members, so every instance built through the constructor
    * starts from the same defaults.
    */
   public static final class Params {
   }
}
