/*
 * Describes one video download and acts as its task bean for the download machinery through
 * XTaskBean, mapping fields onto the task id, group, paths, sizes and status numbers. The key
 * built from the album and tv ids is its identity: equals, hashCode and getId use only
 * DOWNLOAD_KEY. update copies one instance's values into another. The object parcels itself whole
 * through Java serialization, so each field's type must be serializable for writeToParcel to
 * succeed. It also derives local paths for star avatars, star slices and preview sheets from
 * downloadFileDir.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One downloaded or downloading video. The public fields are the columns of the download record
 * table and of the .qiyicfg file; speed, accelerate_speed and continuous_size only live while the
 * task runs. The key of a video is "albumId_tvId".
 */
public class DownloadObject implements XTaskBean, Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /** How the item is grouped in the download list. The ordinal is what the record table stores. */
    public enum DisplayType {
        /**
         * New display types must go at the end of this list, or stored ordinals would map to the
         * wrong constants.
         */
        SINGLE_EPISODE,
        TV_TYPE,
        VARIETY_TYPE,
        SPECIAL_TYPE
    }

    /** Where a download was started from. */
    public enum DownloadSource {
        DOWNLOAD_DEFAULT
    }

    /**
     * Built by setDownloadKey. equals, hashCode and getId depend on it, so changing it while the
     * object sits in a HashSet or HashMap makes the object unreachable there.
     */
    public String DOWNLOAD_KEY;
    public int _id;
    public String albumId;
    public String tvId;
    public String vid;
    public String imgUrl;
    public String fileName;
    public long fileSize;
    public String text;
    public String subTitle;
    /**
     * Starts as DEFAULT, which getStatus reports as 0.
     */
    public DownloadStatus status = DownloadStatus.DEFAULT;
    /** Percent done, 0 to 100. */
    public float progress;
    public String downloadRequestUrl;
    public String downloadFileDir;
    public int video_type;
    public String fDownloadRequestUrl;
    public int episode;
    public long videoDuration;
    public String clm;
    public int cid;
    public int res_type;
    public boolean is3DSource;
    public DisplayType displayType = DisplayType.SINGLE_EPISODE;
    public String _a_t;
    public String year;
    public int clicked;
    public boolean isDownloadPlay;
    public String errorCode;
    public String errorInfo;
    public String f4vJsonUrl;
    public int downloadWay;
    public long downloadTime;
    /**
     * Saved as a byte array through f4vSectionsObj2Bytes and read back with bytes2F4vSectionsObj.
     */
    public ArrayList<String> f4vSections;
    public int _pc;
    public int mNeedDel;
    public int auto;
    public long playRc;
    public int ctype;
    public String sourceId;
    public int vipVideo;
    public int t_pano;
    public int t_3d;
    public boolean isDubi;
    public boolean showDubi;
    public String preImgUrl;
    public String preImgRule;
    public int preImgInterval;
    public String plistId;
    public boolean supportStar;
    public String starInfo;
    public String vipType;
    public String payMark;
    public String dl_cache_day;
    public long dl_complete_time;
    public boolean danmakuStateOnAdd;
    public int logo_position;
    public String logo_hidden;
    public int cpt_r;
    public int logo;
    public int videoBizType;
    public String rates;
    public int unlock;
    public int play_mode;
    public int imgUrlState;
    public String lid;
    public String cf;
    public String ct;
    public String exJson;
    public String audioVid;
    public boolean isDolbyVision;
    public long video_tail_start_point;
    public int bullet_num;
    public int drmType;
    public int drmVersion;
    public boolean isDrmqV31;
    public boolean isHDR;
    public int dr;
    /**
     * Free-form extras. The stored form is the JSON text from getKVMapString, which
     * setKVMapByString reads back.
     */
    public HashMap<String, Object> kvMap;
    public DownloadSource downloadSource = DownloadSource.DOWNLOAD_DEFAULT;

    /** Bytes per second while downloading, and the part of it the acceleration adds. */
    public long speed;
    public long accelerate_speed;
    /** Bytes playable from the start of the file (download-and-play). */
    public long continuous_size;

    public int pauseReason;
    /**
     * Never null after construction. update copies the other object's reference, though, so two
     * objects can then share one ScheduleBean.
     */
    public ScheduleBean scheduleBean = new ScheduleBean();
    /** -1 until a size is reported in this session; then getCompleteSize derives it from progress. */
    private long completeSize = -1;

    /**
     * Builds the key at once. A null id becomes the text "null" inside it: albumId null and tvId
     * "5" give "null_5".
     */
    public DownloadObject(String albumId, String tvId, String vid) {
        this.albumId = albumId;
        this.tvId = tvId;
        this.vid = vid;
        setDownloadKey(albumId, tvId);
    }

    public void setDownloadKey(String albumId, String tvId) {
        this.DOWNLOAD_KEY = albumId + "_" + tvId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTVId() {
        return tvId;
    }

    public String getName() {
        return text;
    }

    /** Title and subtitle, as shown in logs, e.g. "Show~Ep 3". */
    public String getFullName() {
        // Falls back to the title alone when the subtitle is empty or equal to it; for example,
        // text "Show" with subTitle "Show" gives just "Show".
        if (TextUtils.isEmpty(subTitle) || TextUtils.equals(subTitle, text)) {
            return text;
        }
        return text + "~" + subTitle;
    }

    public boolean isVip() {
        // Only the value 1 counts as VIP; 0, 2 or any other number does not.
        return vipVideo == 1;
    }

    /** The local file the player opens. */
    public File getPlayFile() {
        // A null downloadFileDir makes File treat fileName as a path on its own.
        return new File(downloadFileDir, fileName);
    }

    /**
     * Folder of the star avatars of this album: files/starImg/albumId in the storage that holds
     * the video (the folder deleteByStoragePath clears).
     */
    public String getStarImgDir() {
        // With no download folder there is no storage to place the avatars in, so the path is
        // empty.
        if (TextUtils.isEmpty(downloadFileDir)) {
            return "";
        }
        String root;
        // Finds the first "/files/" segment, whose length is the 7 added below, so root keeps its
        // trailing separator. For example, "/data/app/files/Download/" gives root
        // "/data/app/files/" and the result "/data/app/files/starImg/" followed by the album id.
        int files = downloadFileDir.indexOf(File.separator + "files" + File.separator);
        if (files >= 0) {
            root = downloadFileDir.substring(0, files + 7);
        } else {
            // Without a files segment, the parent of the download folder is used. For example,
            // "/sd/video/" gives parent "/sd", and the result is "/sd/starImg/" followed by the
            // album id. A folder with no parent leaves only the separator as root.
            File parent = new File(downloadFileDir).getParentFile();
            root = (parent == null ? "" : parent.getAbsolutePath()) + File.separator;
        }
        return root + "starImg" + File.separator + albumId;
    }

    /** The star time slices (a JSON array) the downloader stores next to the video. */
    public String getStarSliceFilePath() {
        // The file is named after tvId, so tvId "42" gives 42.starslice inside the download
        // folder.
        return new File(downloadFileDir, tvId + ".starslice").getAbsolutePath();
    }

    /**
     * Avatar files of the stars in getStarImgDir, named "starId##urlEncodedName.png": the path of
     * each file mapped to its (still URL-encoded) name.
     */
    public Map<String, String> getStarNameAndImg() {
        HashMap<String, String> result = new HashMap<>();
        // listFiles returns null when the folder is missing, is not a directory or cannot be read,
        // which yields an empty map.
        File[] files = new File(getStarImgDir()).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            String name = file.getName();
            // Subfolders and files without "##" are skipped. For example, "7##A%20B.png" maps its
            // absolute path to "A%20B", because only the text after the last dot is cut.
            int sep = name.indexOf("##");
            if (sep < 0 || !file.isFile()) {
                continue;
            }
            String starName = name.substring(sep + 2);
            int dot = starName.lastIndexOf('.');
            if (dot >= 0) {
                starName = starName.substring(0, dot);
            }
            result.put(file.getAbsolutePath(), starName);
        }
        return result;
    }

    /**
     * Local sheet of preview images for the given second. Sheets are saved in the download folder
     * as 1.jpg, 2.jpg, ... with preImgRule "rows-cols" cols images each, one per preImgInterval
     * seconds. Empty when the video has no previews.
     */
    public String getPreImgPath(int second) {
        // Returns an empty path when any preview setting is missing or the interval is not
        // positive; the interval check also keeps the division below from hitting zero.
        if (TextUtils.isEmpty(preImgUrl) || preImgInterval <= 0 || TextUtils.isEmpty(preImgRule)) {
            return "";
        }
        // The rule must split into exactly two parts on the dash; only the second part, the column
        // count, is used.
        String[] rule = preImgRule.split("-");
        if (rule.length != 2) {
            return "";
        }
        int cols;
        try {
            cols = Integer.parseInt(rule[1]);
        } catch (NumberFormatException e) {
            // An unparsable column count falls back to 30 images per sheet.
            cols = 30;
        }
        // A zero or negative column count would break the division, so it also yields an empty
        // path.
        if (cols <= 0) {
            return "";
        }
        int dot = preImgUrl.lastIndexOf('.');
        // The sheet keeps the extension of preImgUrl, such as ".jpg"; a url without a dot gives a
        // bare number as the file name.
        String suffix = dot == -1 ? "" : preImgUrl.substring(dot);
        // Worked example: interval 10, cols 10, second 250 gives 250/10 = 25 images in, then 25/10
        // = 2 in integer division, plus 1 for sheet 3. Negative seconds count as 0.
        int sheet = Math.max(0, second) / preImgInterval / cols + 1;
        // Relies on getSaveDir ending with a separator; "/sd/v/" and sheet 3 give "/sd/v/3.jpg".
        return getSaveDir() + sheet + suffix;
    }

    /** Takes over every stored and runtime value of other (same video). */
    public void update(DownloadObject other) {
        // Copies field by field, so a new field has to be added here too or update drops it. Only
        // kvMap gets a fresh map; f4vSections, scheduleBean and the other references are shared
        // with other.
        DOWNLOAD_KEY = other.DOWNLOAD_KEY;
        _id = other._id;
        albumId = other.albumId;
        tvId = other.tvId;
        vid = other.vid;
        imgUrl = other.imgUrl;
        fileName = other.fileName;
        fileSize = other.fileSize;
        text = other.text;
        subTitle = other.subTitle;
        status = other.status;
        progress = other.progress;
        downloadRequestUrl = other.downloadRequestUrl;
        downloadFileDir = other.downloadFileDir;
        video_type = other.video_type;
        fDownloadRequestUrl = other.fDownloadRequestUrl;
        episode = other.episode;
        videoDuration = other.videoDuration;
        clm = other.clm;
        cid = other.cid;
        res_type = other.res_type;
        is3DSource = other.is3DSource;
        displayType = other.displayType;
        _a_t = other._a_t;
        year = other.year;
        clicked = other.clicked;
        isDownloadPlay = other.isDownloadPlay;
        errorCode = other.errorCode;
        errorInfo = other.errorInfo;
        f4vJsonUrl = other.f4vJsonUrl;
        downloadWay = other.downloadWay;
        downloadTime = other.downloadTime;
        f4vSections = other.f4vSections;
        _pc = other._pc;
        mNeedDel = other.mNeedDel;
        auto = other.auto;
        playRc = other.playRc;
        ctype = other.ctype;
        sourceId = other.sourceId;
        vipVideo = other.vipVideo;
        t_pano = other.t_pano;
        t_3d = other.t_3d;
        isDubi = other.isDubi;
        showDubi = other.showDubi;
        preImgUrl = other.preImgUrl;
        preImgRule = other.preImgRule;
        preImgInterval = other.preImgInterval;
        plistId = other.plistId;
        supportStar = other.supportStar;
        starInfo = other.starInfo;
        vipType = other.vipType;
        payMark = other.payMark;
        dl_cache_day = other.dl_cache_day;
        dl_complete_time = other.dl_complete_time;
        danmakuStateOnAdd = other.danmakuStateOnAdd;
        logo_position = other.logo_position;
        logo_hidden = other.logo_hidden;
        cpt_r = other.cpt_r;
        logo = other.logo;
        videoBizType = other.videoBizType;
        rates = other.rates;
        unlock = other.unlock;
        play_mode = other.play_mode;
        imgUrlState = other.imgUrlState;
        lid = other.lid;
        cf = other.cf;
        ct = other.ct;
        exJson = other.exJson;
        audioVid = other.audioVid;
        isDolbyVision = other.isDolbyVision;
        video_tail_start_point = other.video_tail_start_point;
        bullet_num = other.bullet_num;
        drmType = other.drmType;
        drmVersion = other.drmVersion;
        isDrmqV31 = other.isDrmqV31;
        isHDR = other.isHDR;
        dr = other.dr;
        kvMap = other.kvMap == null ? null : new HashMap<>(other.kvMap);
        downloadSource = other.downloadSource;
        speed = other.speed;
        accelerate_speed = other.accelerate_speed;
        continuous_size = other.continuous_size;
        pauseReason = other.pauseReason;
        scheduleBean = other.scheduleBean;
        // Copied as is, so a -1 from other keeps getCompleteSize estimating from progress.
        completeSize = other.completeSize;
    }

    /** kvMap as a JSON object string ("" when there is none), as the record table stores it. */
    public String getKVMapString() {
        if (kvMap == null) {
            return "";
        }
        // Builds the text from the map through org.json's JSONObject.
        return new JSONObject(kvMap).toString();
    }

    public void setKVMapByString(String json) {
        // An empty string leaves the current kvMap untouched, while malformed JSON clears it to
        // null.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps nested objects and arrays as JSONObject and JSONArray values rather
                // than as maps or lists.
                map.put(key, object.opt(key));
            }
            kvMap = map;
        } catch (JSONException e) {
            kvMap = null;
        }
    }

    /**
     * Java-serializes the list; a null list or a write error gives null.
     */
    public byte[] f4vSectionsObj2Bytes() {
        if (f4vSections == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(f4vSections);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> bytes2F4vSectionsObj(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            Object value = in.readObject();
            return value instanceof ArrayList ? (ArrayList<String>) value : null;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    // ---- XTaskBean ----

    @Override
    public int getType() {
        // The same type number for every video download.
        return 0;
    }

    @Override
    public int getDownWay() {
        return downloadWay;
    }

    @Override
    public String getId() {
        // The task id is the album_tv key, so two objects for one episode count as the same task.
        return DOWNLOAD_KEY;
    }

    @Override
    public String getGroupId() {
        // Tasks are grouped by album.
        return albumId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public Map getKvMap() {
        return kvMap;
    }

    @Override
    public String getDownloadUrl() {
        return downloadRequestUrl;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.downloadRequestUrl = url;
    }

    /** The download folder; it ends with a separator, so file names are appended directly. */
    @Override
    public String getSaveDir() {
        return downloadFileDir;
    }

    @Override
    public String getDownloadPath() {
        return getPlayFile().getAbsolutePath();
    }

    @Override
    public String getDownloadingPath() {
        // The same file serves while downloading and when finished; no temporary name is used.
        return getDownloadPath();
    }

    @Override
    public long getFileSzie() {
        return fileSize;
    }

    @Override
    public void setFileSize(long size) {
        this.fileSize = size;
    }

    @Override
    public long getCompleteSize() {
        // Once setCompleteSize has run, the stored number wins. Before that, the size is estimated
        // from progress: fileSize 2,000,000 at 25.5 percent gives 510,000.
        if (completeSize >= 0) {
            return completeSize;
        }
        return (long) (fileSize * (double) progress / 100.0);
    }

    /** Also moves progress to the matching percentage when the size is known. */
    @Override
    public void setCompleteSize(long size) {
        this.completeSize = size;
        // With fileSize 0 or unknown, progress is left alone to avoid dividing by zero. Otherwise
        // 510,000 of 2,000,000 gives 25.5, and a size past the file size is capped at 100.
        if (fileSize > 0) {
            progress = Math.min(100f, (float) (size * 100.0 / fileSize));
        }
    }

    @Override
    public long getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public long getDownloadTime() {
        return downloadTime;
    }

    @Override
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /** The task status number of the download machinery for status (-1 waiting ... 5 pausing). */
    @Override
    public int getStatus() {
        // A null status reads as 0, the same as DEFAULT and any status not listed below.
        if (status == null) {
            return 0;
        }
        switch (status) {
            case WAITING:
                return -1;
            case DOWNLOADING:
                return 1;
            case FINISHED:
                return 2;
            case FAILED:
                return 3;
            case STARTING:
                return 4;
            case PAUSING:
                return 5;
            default:
                return 0;
        }
    }

    /** Sets status from a task status number; numbers outside -1..5 leave it unchanged. */
    @Override
    public void setStatus(int value) {
        // Reverses getStatus for -1..5, so those statuses survive a round trip; a status that
        // getStatus maps to 0 comes back as DEFAULT.
        switch (value) {
            case -1:
                status = DownloadStatus.WAITING;
                break;
            case 0:
                status = DownloadStatus.DEFAULT;
                break;
            case 1:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 2:
                status = DownloadStatus.FINISHED;
                break;
            case 3:
                status = DownloadStatus.FAILED;
                break;
            case 4:
                status = DownloadStatus.STARTING;
                break;
            case 5:
                status = DownloadStatus.PAUSING;
                break;
            default:
                break;
        }
    }

    @Override
    public int getPauseReason() {
        return pauseReason;
    }

    @Override
    public void setPauseReason(int reason) {
        this.pauseReason = reason;
    }

    @Override
    public int getNeeddel() {
        return mNeedDel;
    }

    @Override
    public boolean isAllowInMobile() {
        // Downloading over mobile data needs both a schedule and its allowDownloadInMobile flag.
        return scheduleBean != null && scheduleBean.allowDownloadInMobile;
    }

    /**
     * This and the next two answers are fixed for every video download.
     */
    @Override
    public boolean isNeedForeground() {
        return true;
    }

    @Override
    public boolean recoverToDoStatus() {
        return true;
    }

    @Override
    public boolean autoNextTaskWhenError() {
        return true;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        return scheduleBean;
    }

    // ---- Parcelable: the object travels between the download and the main process whole. ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this one serialized object. The receiver gets a copy, so later
        // changes on one side do not reach the other.
        dest.writeSerializable(this);
    }

    public static final Creator<DownloadObject> CREATOR = new Creator<DownloadObject>() {
        @Override
        public DownloadObject createFromParcel(Parcel in) {
            // Casts the serialized object back; a parcel not written by writeToParcel would fail
            // here.
            return (DownloadObject) in.readSerializable();
        }

        @Override
        public DownloadObject[] newArray(int size) {
            return new DownloadObject[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadObject)) {
            return false;
        }
        // The same key means equal even when every other value differs; two objects with null keys
        // are equal.
        return TextUtils.equals(DOWNLOAD_KEY, ((DownloadObject) o).DOWNLOAD_KEY);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: it hashes only the key, or gives 0 when the key is null.
        return DOWNLOAD_KEY == null ? 0 : DOWNLOAD_KEY.hashCode();
    }

    @Override
    public String toString() {
        // A short summary for logs; the name part comes from getFullName.
        return "DownloadObject{key=" + DOWNLOAD_KEY + ", name=" + getFullName() + ", status=" + status
                + ", progress=" + progress + ", fileSize=" + fileSize + ", downloadWay=" + downloadWay
                + ", dir=" + downloadFileDir + ", fileName=" + fileName + "}";
    }
}
