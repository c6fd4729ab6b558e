/*
 * Carries the parameters of a player request as public fields on top of ModuleBean, with the
 * action code kept in the inherited mAction. Beans come from the static obtain overloads, which
 * reuse one from a shared pool of up to ten or build and default a new one, then set the action; a
 * caller finished with a bean hands it back with release, which resets the fields and returns it
 * to the pool. As a Parcelable, writeToParcel writes the base data and then each field in a fixed
 * order, and CREATOR builds a new, unpooled bean by reading them back in that same order. A new
 * field therefore has to be handled in obtain, release, writeToParcel and createFromParcel
 * together.
 */
package org.velreren.video.module.player.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import app.zaldaza.ExceptionUtils2;

import hessian.Qimo;

import java.util.HashMap;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.ModuleBean;

public class PlayerExBean extends ModuleBean implements Parcelable
{
    /**
     * Not written to the parcel, so a bean rebuilt by CREATOR has a null context; release nulls it
     * so that a bean sitting in the pool does not keep the Context reachable.
     */
    public Context context;
    /**
     * Set by the Context overloads of obtain, either to the given value, which may be null, or to
     * the empty string when none is given.
     */
    public String mStatisticsStr;
    public String fc;
    public DownloadObject dObj;
    public Qimo q;
    /**
     * Shared by all threads; obtain takes from it before allocating, and release puts beans back.
     */
    public static final Pools.SynchronizedPool<PlayerExBean> pool;
    public static final Parcelable.Creator<PlayerExBean> CREATOR;
    public String pingBackId;
    public String ext_info;
    public boolean fromPush;
    public boolean outFromApp;
    public String load_img;
    public boolean isCheckRC;
    public int plt_episode;
    public String aid;
    public String plist_id;
    public String ctype;
    public int _pc;
    public String tvid;
    public String preTvId;
    public int _od;
    public int _cid;
    public int wallID;
    public int propid;
    public boolean isLocatePaoPao;
    public boolean isLocatePaoPaoTab;
    public String atoken;
    public int paopaoLevel;
    public String starNickname;
    public String userLevel;
    public int playSource;
    public String cupidInitType;
    public String cupidInitSubType;
    public long playTime;
    public int video_ctype;
    public String source_id;
    public boolean isFromPluginActivity;
    public String siteId;
    public String docid;
    public String album;
    public String episodePath;
    public long playTimeForSaveRC;
    public boolean isSaveRC;
    public boolean isUploadVVLog;
    public int rcCheckPolicy;
    public String k_from;
    public String playAddr;
    public boolean isLandscapMode;
    /**
     * A separate int field that happens to share the name of Object.hashCode(); calling hashCode()
     * is not affected by it. It is parceled and reset to 0 by release.
     */
    public int hashCode;
    public Bundle bundle;
    public static final int UNKNOWN = -1;
    public int playAddrType;
    public int adid;
    public static final int TV_CHECK_RC = 0;
    public static final int ALBUM_CHECK_RC = 1;
    public static final int IGNORE_ALL_RC = 2;
    public int bitRate;
    public boolean showWaterMark;
    public boolean zOrderMediaOverlay;
    public String portraitBgImg;
    public String firstFrame;
    public int hdrType;
    public int audioType;
    public int screenMode;
    public int playMode;
    public int pageType;
    public String to;
    public String tvIdList;
    public int checkRcFirst;
    public String trafficLayer;
    public int audioLang;
    public String sessionId;
    public int cupidPlayerType;
    public int dlCheckPolicy;
    public int cloudCinema;
    public String cloudCinemaPoster;
    public String cloudCinemaId;
    public String cloudCinemaPreviewId;
    public String cloudCinemaAnim;
    public String danmuActionParams;
    /**
     * Parceled with writeMap and read back with readHashMap; obtain does not create a map and
     * release sets it to null, so code using it has to allow for null.
     */
    public HashMap<Integer, String> cmdBeforePrepareMovie;

    /**
     * Returns a bean for action code n. A bean taken from the pool is returned as release left it;
     * only a newly built bean gets the defaults below, so what a caller sees first depends on
     * release as well.
     */
    public static PlayerExBean obtain(final int n) {
        PlayerExBean acquire;
        if ((acquire = PlayerExBean.pool.acquire()) == null) {
            acquire = new PlayerExBean();
            // Defaults for a newly built bean; fields not listed keep the Java defaults of null, 0
            // or false.
            acquire.playAddrType = -1;
            acquire.isCheckRC = true;
            acquire.plt_episode = 0;
            acquire.plist_id = "";
            acquire.ctype = "";
            acquire._pc = -1;
            acquire._od = -1;
            acquire._cid = -1;
            acquire.wallID = -1;
            acquire.propid = -1;
            acquire.isLocatePaoPao = false;
            acquire.isLocatePaoPaoTab = false;
            acquire.paopaoLevel = 0;
            acquire.starNickname = "";
            acquire.userLevel = "0";
            acquire.playTime = 0L;
            acquire.checkRcFirst = 0;
            acquire.video_ctype = -1;
            acquire.source_id = "";
            acquire.siteId = "";
            acquire.bitRate = -1;
            acquire.showWaterMark = true;
            acquire.zOrderMediaOverlay = false;
            acquire.portraitBgImg = "";
            acquire.firstFrame = "";
            acquire.hdrType = -1;
            acquire.audioType = 0;
            acquire.docid = "";
            acquire.album = "";
            acquire.episodePath = "";
            acquire.playTimeForSaveRC = -1L;
            acquire.isSaveRC = true;
            acquire.isUploadVVLog = true;
            acquire.rcCheckPolicy = 0;
            acquire.k_from = "";
            acquire.hashCode = 0;
            acquire.screenMode = 1;
            acquire.playMode = 1;
            acquire.pageType = 0;
            acquire.to = "";
            acquire.dlCheckPolicy = 0;
        }
        // Actions without any of the high bits set get the default flags added
        if ((n & 0xFFC00000) > 0) {
            // Example: n = 0x00400001 has bit 22 set, which is inside the 0xFFC00000 mask, so it
            // is stored unchanged.
            acquire.mAction = n;
        }
        else {
            // Example: n = 5 masks to 0 and is stored as 5 | 0x1400000 = 0x1400005. The added bits
            // lie inside the mask, so passing that result to obtain again leaves it unchanged.
            acquire.mAction = (n | 0x1400000);
        }
        return acquire;
    }
    
    /**
     * Same as obtain(n), then sets isFromPluginActivity; release puts the flag back to false.
     */
    public static PlayerExBean obtain(final int n, final boolean isFromPluginActivity) {
        final PlayerExBean obtain = obtain(n);
        obtain.isFromPluginActivity = isFromPluginActivity;
        return obtain;
    }
    
    /**
     * Like obtain(n) but also stores the Context and statistics string; mStatisticsStr may end up
     * null here, unlike the two-argument Context overload.
     */
    public static PlayerExBean obtain(final int n, @NonNull final Context context, @Nullable final String mStatisticsStr) {
        final PlayerExBean obtain = obtain(n);
        obtain.context = context;
        obtain.mStatisticsStr = mStatisticsStr;
        return obtain;
    }
    
    /**
     * Stores an empty statistics string, so mStatisticsStr is never null after this overload.
     */
    public static PlayerExBean obtain(final int n, @NonNull final Context context) {
        final PlayerExBean obtain = obtain(n);
        obtain.context = context;
        obtain.mStatisticsStr = "";
        return obtain;
    }
    
    /**
     * Leaves every field at its Java default; obtain applies the player defaults after
     * construction.
     */
    public PlayerExBean() {
    }
    
    /**
     * Hands the parcel to ModuleBean first, so the base data is consumed before CREATOR reads the
     * fields of this class.
     */
    public PlayerExBean(final Parcel parcel) {
        super(parcel);
    }
    
    /**
     * Resets the bean and offers it back to the pool. The caller must not keep using the bean
     * afterwards, because a later obtain can hand the same instance to other code. References are
     * nulled so a pooled bean holds no Context, download object, Qimo or map.
     */
    public static void release(final PlayerExBean playerExBean) {
        playerExBean.context = null;
        playerExBean.mStatisticsStr = null;
        playerExBean.fc = null;
        playerExBean.dObj = null;
        playerExBean.q = null;
        playerExBean.pingBackId = null;
        playerExBean.ext_info = null;
        playerExBean.fromPush = false;
        playerExBean.outFromApp = false;
        playerExBean.load_img = null;
        playerExBean.isCheckRC = true;
        playerExBean.plt_episode = 0;
        playerExBean.aid = null;
        playerExBean.plist_id = "";
        playerExBean.ctype = "";
        playerExBean._pc = -1;
        playerExBean.tvid = null;
        playerExBean._od = -1;
        playerExBean._cid = -1;
        playerExBean.wallID = -1;
        playerExBean.propid = -1;
        playerExBean.isLocatePaoPao = false;
        playerExBean.isLocatePaoPaoTab = false;
        playerExBean.atoken = null;
        playerExBean.paopaoLevel = 0;
        playerExBean.starNickname = "";
        playerExBean.userLevel = "0";
        playerExBean.playSource = 0;
        playerExBean.cupidInitType = null;
        playerExBean.cupidInitSubType = null;
        playerExBean.playTime = 0L;
        playerExBean.checkRcFirst = 0;
        playerExBean.video_ctype = -1;
        playerExBean.source_id = "";
        playerExBean.isFromPluginActivity = false;
        playerExBean.siteId = "";
        playerExBean.docid = "";
        playerExBean.album = "";
        playerExBean.episodePath = "";
        playerExBean.playTimeForSaveRC = -1L;
        playerExBean.isSaveRC = true;
        playerExBean.isUploadVVLog = true;
        // A bean reused from the pool starts with this -1, while one newly built by obtain starts
        // with 0.
        playerExBean.rcCheckPolicy = -1;
        playerExBean.k_from = "";
        playerExBean.playAddr = "";
        playerExBean.playAddrType = -1;
        playerExBean.isLandscapMode = false;
        playerExBean.hashCode = 0;
        playerExBean.adid = 0;
        playerExBean.hdrType = -1;
        playerExBean.screenMode = 1;
        playerExBean.playMode = 1;
        playerExBean.pageType = 0;
        playerExBean.to = "";
        playerExBean.tvIdList = null;
        playerExBean.trafficLayer = "";
        playerExBean.audioLang = 0;
        playerExBean.sessionId = "";
        playerExBean.cupidPlayerType = 0;
        playerExBean.dlCheckPolicy = 0;
        playerExBean.cloudCinema = 0;
        playerExBean.cloudCinemaPoster = "";
        playerExBean.cloudCinemaId = "";
        playerExBean.cloudCinemaPreviewId = "";
        playerExBean.cloudCinemaAnim = "";
        playerExBean.cmdBeforePrepareMovie = null;
        // Pools.release throws IllegalStateException when the instance is already in the pool, as
        // after releasing the same bean twice; the exception is reported rather than thrown to the
        // caller. When the pool is full the bean is simply not kept.
        try {
            PlayerExBean.pool.release(playerExBean);
        }
        catch (IllegalStateException ex) {
            ExceptionUtils2.reportException(ex);
        }
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Base-class data goes first. A parcel carries no field names, so the writes below must
        // keep exactly the order and types that createFromParcel reads.
        super.writeToParcel(parcel, n);
        parcel.writeString(this.mStatisticsStr);
        parcel.writeString(this.fc);
        // A null value is allowed; writeParcelable records a null marker that readParcelable turns
        // back into null.
        parcel.writeParcelable(this.dObj, n);
        // Written with Java serialization, which writeSerializable requires; CREATOR casts the
        // result of readSerializable back to Qimo.
        parcel.writeSerializable(this.q);
        parcel.writeString(this.pingBackId);
        parcel.writeString(this.ext_info);
        // Booleans take one byte each, 1 for true and 0 for false.
        parcel.writeByte((byte)(byte)(this.fromPush ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.outFromApp ? 1 : 0));
        parcel.writeString(this.load_img);
        parcel.writeByte((byte)(byte)(this.isCheckRC ? 1 : 0));
        parcel.writeInt(this.plt_episode);
        parcel.writeString(this.aid);
        parcel.writeString(this.plist_id);
        parcel.writeString(this.ctype);
        parcel.writeInt(this._pc);
        parcel.writeString(this.tvid);
        parcel.writeString(this.preTvId);
        parcel.writeInt(this._od);
        parcel.writeInt(this._cid);
        parcel.writeInt(this.wallID);
        parcel.writeInt(this.propid);
        parcel.writeByte((byte)(byte)(this.isLocatePaoPao ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.isLocatePaoPaoTab ? 1 : 0));
        parcel.writeString(this.atoken);
        parcel.writeInt(this.paopaoLevel);
        parcel.writeString(this.starNickname);
        parcel.writeString(this.userLevel);
        parcel.writeInt(this.playSource);
        parcel.writeString(this.cupidInitType);
        parcel.writeString(this.cupidInitSubType);
        parcel.writeLong(this.playTime);
        parcel.writeInt(this.video_ctype);
        parcel.writeString(this.source_id);
        parcel.writeByte((byte)(byte)(this.isFromPluginActivity ? 1 : 0));
        parcel.writeString(this.siteId);
        parcel.writeString(this.docid);
        parcel.writeString(this.album);
        parcel.writeString(this.episodePath);
        parcel.writeLong(this.playTimeForSaveRC);
        parcel.writeByte((byte)(byte)(this.isSaveRC ? 1 : 0));
        parcel.writeByte((byte)(byte)(this.isUploadVVLog ? 1 : 0));
        parcel.writeInt(this.rcCheckPolicy);
        parcel.writeString(this.k_from);
        parcel.writeString(this.playAddr);
        parcel.writeByte((byte)(byte)(this.isLandscapMode ? 1 : 0));
        parcel.writeInt(this.hashCode);
        // Read back with this class's class loader, not DownloadObject's.
        parcel.writeParcelable(this.bundle, n);
        parcel.writeInt(this.playAddrType);
        parcel.writeInt(this.adid);
        parcel.writeInt(this.hdrType);
        parcel.writeInt(this.screenMode);
        parcel.writeInt(this.playMode);
        parcel.writeInt(this.pageType);
        parcel.writeString(this.to);
        parcel.writeString(this.tvIdList);
        parcel.writeString(this.trafficLayer);
        parcel.writeInt(this.audioLang);
        parcel.writeString(this.sessionId);
        parcel.writeInt(this.cupidPlayerType);
        parcel.writeInt(this.dlCheckPolicy);
        parcel.writeInt(this.checkRcFirst);
        parcel.writeInt(this.cloudCinema);
        parcel.writeString(this.cloudCinemaPoster);
        parcel.writeString(this.cloudCinemaId);
        parcel.writeString(this.cloudCinemaPreviewId);
        parcel.writeString(this.cloudCinemaAnim);
        // A null map is written as a null marker and comes back as null.
        parcel.writeMap(this.cmdBeforePrepareMovie);
    }
    
    static {
        // Holds at most 10 beans; releases beyond that are not kept, and obtain allocates when the
        // pool is empty.
        pool = new Pools.SynchronizedPool(10);
        CREATOR = (Parcelable.Creator)new Parcelable.Creator<PlayerExBean>() {
            @Override
            public PlayerExBean createFromParcel(final Parcel parcel) {
                // Always a new instance; a parceled bean enters the pool only if the receiving
                // code calls release on it.
                final PlayerExBean playerExBean = new PlayerExBean(parcel);
                // Defaults for fields that are not read back from the parcel
                playerExBean.playAddrType = -1;
                playerExBean.isCheckRC = true;
                playerExBean.plt_episode = 0;
                playerExBean.plist_id = "";
                playerExBean.ctype = "";
                playerExBean._pc = -1;
                playerExBean._od = -1;
                playerExBean._cid = -1;
                playerExBean.wallID = -1;
                playerExBean.propid = -1;
                playerExBean.isLocatePaoPao = false;
                playerExBean.isLocatePaoPaoTab = false;
                playerExBean.paopaoLevel = 0;
                playerExBean.starNickname = "";
                playerExBean.userLevel = "0";
                playerExBean.playTime = 0L;
                playerExBean.checkRcFirst = 0;
                playerExBean.video_ctype = -1;
                playerExBean.source_id = "";
                playerExBean.siteId = "";
                // bitRate, showWaterMark, zOrderMediaOverlay, portraitBgImg, firstFrame and
                // audioType are not in the parcel, so these defaults are the values a rebuilt bean
                // ends up with; the other defaults here are overwritten by the reads below.
                playerExBean.bitRate = -1;
                playerExBean.showWaterMark = true;
                playerExBean.zOrderMediaOverlay = false;
                playerExBean.portraitBgImg = "";
                playerExBean.firstFrame = "";
                playerExBean.hdrType = -1;
                playerExBean.audioType = 0;
                playerExBean.docid = "";
                playerExBean.album = "";
                playerExBean.episodePath = "";
                playerExBean.playTimeForSaveRC = -1L;
                playerExBean.isSaveRC = true;
                playerExBean.isUploadVVLog = true;
                playerExBean.rcCheckPolicy = 0;
                playerExBean.k_from = "";
                playerExBean.hashCode = 0;
                playerExBean.screenMode = 1;
                playerExBean.playMode = 1;
                playerExBean.pageType = 0;
                playerExBean.to = "";
                playerExBean.dlCheckPolicy = 0;
                // Reads follow writeToParcel one for one; if a read changes type or position,
                // every value after it is read from the wrong bytes.
                playerExBean.mStatisticsStr = parcel.readString();
                playerExBean.fc = parcel.readString();
                // DownloadObject's class loader is passed so the parcel can find that class while
                // reading it.
                playerExBean.dObj = parcel.<DownloadObject>readParcelable(DownloadObject.class.getClassLoader());
                playerExBean.q = (Qimo)parcel.readSerializable();
                playerExBean.pingBackId = parcel.readString();
                playerExBean.ext_info = parcel.readString();
                playerExBean.fromPush = parcel.readByte() != 0;
                playerExBean.outFromApp = parcel.readByte() != 0;
                playerExBean.load_img = parcel.readString();
                playerExBean.isCheckRC = parcel.readByte() != 0;
                playerExBean.plt_episode = parcel.readInt();
                playerExBean.aid = parcel.readString();
                playerExBean.plist_id = parcel.readString();
                playerExBean.ctype = parcel.readString();
                playerExBean._pc = parcel.readInt();
                playerExBean.tvid = parcel.readString();
                playerExBean.preTvId = parcel.readString();
                playerExBean._od = parcel.readInt();
                playerExBean._cid = parcel.readInt();
                playerExBean.wallID = parcel.readInt();
                playerExBean.propid = parcel.readInt();
                playerExBean.isLocatePaoPao = (parcel.readByte() != 0);
                // Compares with 1 instead of testing for non-zero; for the 0 or 1 bytes that
                // writeToParcel writes, the result is the same.
                playerExBean.isLocatePaoPaoTab = (parcel.readByte() == 1);
                playerExBean.atoken = parcel.readString();
                playerExBean.paopaoLevel = parcel.readInt();
                playerExBean.starNickname = parcel.readString();
                playerExBean.userLevel = parcel.readString();
                playerExBean.playSource = parcel.readInt();
                playerExBean.cupidInitType = parcel.readString();
                playerExBean.cupidInitSubType = parcel.readString();
                playerExBean.playTime = parcel.readLong();
                playerExBean.video_ctype = parcel.readInt();
                playerExBean.source_id = parcel.readString();
                playerExBean.isFromPluginActivity = (parcel.readByte() != 0);
                playerExBean.siteId = parcel.readString();
                playerExBean.docid = parcel.readString();
                playerExBean.album = parcel.readString();
                playerExBean.episodePath = parcel.readString();
                playerExBean.playTimeForSaveRC = parcel.readLong();
                playerExBean.isSaveRC = parcel.readByte() != 0;
                playerExBean.isUploadVVLog = (parcel.readByte() != 0);
                playerExBean.rcCheckPolicy = parcel.readInt();
                playerExBean.k_from = parcel.readString();
                playerExBean.playAddr = parcel.readString();
                playerExBean.isLandscapMode = parcel.readByte() != 0;
                playerExBean.hashCode = parcel.readInt();
                playerExBean.bundle = parcel.<Bundle>readParcelable(PlayerExBean.class.getClassLoader());
                playerExBean.playAddrType = parcel.readInt();
                playerExBean.adid = parcel.readInt();
                playerExBean.hdrType = parcel.readInt();
                playerExBean.screenMode = parcel.readInt();
                playerExBean.playMode = parcel.readInt();
                playerExBean.pageType = parcel.readInt();
                playerExBean.to = parcel.readString();
                playerExBean.tvIdList = parcel.readString();
                playerExBean.trafficLayer = parcel.readString();
                playerExBean.audioLang = parcel.readInt();
                playerExBean.sessionId = parcel.readString();
                playerExBean.cupidPlayerType = parcel.readInt();
                playerExBean.dlCheckPolicy = parcel.readInt();
                playerExBean.checkRcFirst = parcel.readInt();
                playerExBean.cloudCinema = parcel.readInt();
                playerExBean.cloudCinemaPoster = parcel.readString();
                playerExBean.cloudCinemaId = parcel.readString();
                playerExBean.cloudCinemaPreviewId = parcel.readString();
                playerExBean.cloudCinemaAnim = parcel.readString();
                // With a null loader Parcel uses its default class loader. The raw map returned is
                // stored without checking that keys are Integer and values String.
                playerExBean.cmdBeforePrepareMovie = parcel.readHashMap(null);
                return playerExBean;
            }
            
            @Override
            public PlayerExBean[] newArray(final int n) {
                // Required by Parcelable.Creator; every slot starts null.
                return new PlayerExBean[n];
            }
        };
    }
}
