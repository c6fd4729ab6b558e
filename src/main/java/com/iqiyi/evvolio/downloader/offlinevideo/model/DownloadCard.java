/*
 * Groups one or more DownloadObjectExt entries into a single card of the offline download list and
 * derives card-level values from them. Id, name, duration and pay-mark getters read only the first
 * entry. Status, progress, counts and size walk every entry, and most of them skip entries whose
 * downloadObj is null. Cards sort newest first by createTime, while equality stays identity-based.
 * The no-arg constructor leaves downloadExtList and mRunningVideos null.
 */
package com.iqiyi.evvolio.downloader.offlinevideo.model;

import android.text.TextUtils;

import com.velreren.baselib.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

/**
 * 离线缓存收起卡片
 *
 */
public class DownloadCard implements Serializable, Comparable<DownloadCard>{
    private static final long serialVersionUID = 1l;

    private String name;
    public ArrayList<DownloadObjectExt> downloadExtList;

    // 是否多集
    private boolean isEpisode;
    // 创建时间
    private int createTime;
    // 卡片的key
    private String key;
    // 是否需要展示new图标
    private boolean shouldShowNewMark=false;

    private boolean isUnderDelete;
    public static final String DOWNLOADING_CARD_KEY = "正在缓存";

    public DownloadObjectExt mRunningVideo;
    private List<DownloadObjectExt> mRunningVideos;



    public DownloadCard() {
        isEpisode = true;
    }

    /**
     * Seeds the card with a single entry and names it after that entry's file name. isEpisode
     * starts true in both constructors.
     */
    public DownloadCard(DownloadObjectExt downloadObjectExt, String key) {
        isEpisode = true;
        mRunningVideos = new ArrayList<>();
        downloadExtList = new ArrayList<>();
        downloadExtList.add(downloadObjectExt);
        name = downloadObjectExt.getDownloadObj().fileName;
        this.key = key;
    }

    /**
     * True only when the list is non-empty and every entry has a non-null downloadObj in FINISHED
     * state. Unlike getDownloadStatus, a null downloadObj makes the result false here.
     */
    public boolean isTotalDownloadCompleted() {
        if (CollectionUtils.isEmpty(downloadExtList)) return false;
        for (DownloadObjectExt downloadObjectExt: downloadExtList) {
            if (downloadObjectExt.downloadObj == null) return false;
            if (downloadObjectExt.downloadObj.status != DownloadStatus.FINISHED) return false;
        }
        return true;
    }

    /**
     * Collapses the entry statuses into one card status by counting each status bucket.
     */
    public DownloadStatus getDownloadStatus() {
        if (CollectionUtils.isEmpty(downloadExtList)) {
            return DownloadStatus.DEFAULT;
        }

        int totalSize = 0;
        int downloadingSize = 0;
        int startingSize = 0;
        int waitingSize = 0;
        int finishSize = 0;
        int failSize = 0;
        int defaultSize = 0;
        for (DownloadObjectExt objectExt : downloadExtList) {
            DownloadObject object = objectExt.downloadObj;
            // A null object is skipped and left out of totalSize. A status outside the listed ones
            // still counts toward totalSize without landing in any bucket.
            if (object == null) continue;
            if (object.status == DownloadStatus.DOWNLOADING) {
                downloadingSize++;
            } else if (object.status == DownloadStatus.FINISHED) {
                finishSize++;
            } else if (object.status == DownloadStatus.PAUSING || object.status == DownloadStatus.WAITING) {
                waitingSize++;
            } else if (object.status == DownloadStatus.FAILED) {
                failSize++;
            } else if (object.status == DownloadStatus.STARTING) {
                startingSize++;
            } else if (object.status == DownloadStatus.DEFAULT) {
                // A DEFAULT entry that carries an error code counts as a failure.
                if (TextUtils.isEmpty(object.errorCode)) {
                    defaultSize++;
                } else {
                    failSize++;
                }
            }

            totalSize++;
        }

        // The checks run in priority order: any downloading entry, then all finished, then all
        // finished-or-failed, then any starting, then waiting only when no error-free DEFAULT
        // entry exists. For example, FINISHED, FAILED, FINISHED gives finish 2, fail 1 and total
        // 3, so the result is FAILED. WAITING plus an error-free DEFAULT gives DEFAULT. If every
        // downloadObj is null, totalSize and finishSize are both 0, so the result is FINISHED.
        if (downloadingSize > 0) {
            return DownloadStatus.DOWNLOADING;
        } else if (finishSize == totalSize) {
            return DownloadStatus.FINISHED;
        } else if (failSize + finishSize == totalSize) {
            return DownloadStatus.FAILED;
        } else if (startingSize > 0) {
            return DownloadStatus.STARTING;
        } else if (waitingSize > 0 && defaultSize <= 0) {
            return DownloadStatus.WAITING;
        } else {
            return DownloadStatus.DEFAULT;
        }

    }


    /**
     * 根据卡片下载状态返回 PINGBACK s3 的值
     */
    public String pingbackS3() {
        // DOWNLOADING and STARTING map to "start", WAITING maps to "pause" and FAILED maps to
        // "error"; FINISHED and DEFAULT keep "wait".
        String stat_S3 = "wait";
        switch (getDownloadStatus()) {
            case DOWNLOADING:
            case STARTING:
                stat_S3 = "start";
                break;
            case WAITING:
                stat_S3 = "pause";
                break;
            case FAILED:
                stat_S3 = "error";
                break;
            default:
                break;
        }

        return stat_S3;
    }

    /**
     * Returns the first entry's tvId only when that entry is shown as a single episode. Any other
     * display type, an empty list or a null object gives "".
     */
    public String getVideoId() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return "";
        } else {
            DownloadObjectExt objectExt = downloadExtList.get(0);
            DownloadObject object = objectExt.downloadObj;
            if (object == null || object.displayType != DownloadObject.DisplayType.SINGLE_EPISODE) {
                return "";
            } else {
                return objectExt.downloadObj.tvId;
            }
        }
    }

    /**
     * Same as getVideoId, but returns tvId for every display type.
     */
    public String getTvId() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return "";
        } else {
            DownloadObjectExt objectExt = downloadExtList.get(0);
            DownloadObject object = objectExt.downloadObj;
            if (object == null) {
                return "";
            } else {
                return objectExt.downloadObj.tvId;
            }
        }
    }

    /**
     * Counts every entry, including those whose downloadObj is null.
     */
    public int getVideoCount() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return 0;
        } else {
            return downloadExtList.size();
        }
    }

    /**
     * Chooses the pingback id from the first entry by display type. A single episode gives tvId,
     * variety gives sourceId (or plistId when sourceId is empty), and every other type gives
     * albumId.
     */
    public String getPingBackAId() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return "";
        } else {
            DownloadObjectExt objectExt = downloadExtList.get(0);
            DownloadObject object = objectExt.downloadObj;
            if (object == null) {
                return "";
            } else {
                switch (object.displayType) {
                    case SINGLE_EPISODE: {
                        return objectExt.downloadObj.tvId;
                    }
                    case VARIETY_TYPE: {
                        String id = objectExt.downloadObj.sourceId;
                        if (TextUtils.isEmpty(id)) {
                            id = objectExt.downloadObj.plistId;
                        }
                        return id;
                    }

                    default: {
                        return objectExt.downloadObj.albumId;
                    }
                }
            }
        }
    }

    /**
     * Prefers the first entry's sourceId and falls back to albumId when sourceId is empty,
     * whatever the display type.
     */
    public String getAlbumId() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return "";
        } else {
            DownloadObjectExt objectExt = downloadExtList.get(0);
            DownloadObject object = objectExt.downloadObj;
            if (object == null) {
                return "";
            } else {
                if (!TextUtils.isEmpty(objectExt.downloadObj.sourceId)) {
                    return objectExt.downloadObj.sourceId;
                } else {
                    return objectExt.downloadObj.albumId;
                }
            }
        }
    }

    /**
     * Unlike getAlbumId, sourceId is never consulted here.
     */
    public String getCollectKey() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return "";
        } else {
            DownloadObjectExt objectExt = downloadExtList.get(0);
            DownloadObject object = objectExt.downloadObj;
            if (object == null) {
                return "";
            } else {
                // 单集用tvId，其他用albumId
                switch (object.displayType) {
                    case SINGLE_EPISODE: {
                        return objectExt.downloadObj.tvId;
                    }
                    default: {
                        return objectExt.downloadObj.albumId;
                    }

                }

            }
        }
    }

    public int getChannelId() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return 0;
        } else {
            DownloadObjectExt objectExt = downloadExtList.get(0);
            DownloadObject object = objectExt.downloadObj;
            if (object == null) {
                return 0;
            } else {
                return object.cid;
            }
        }
    }

    /**
     * 获得下载进度
     */
    public int getTotalDownloadProgress() {
        // Averages progress over the entries that have a downloadObj, counting each entry as 100
        // points. For example, progress 50 and 100 gives percent 150 and totalSize 200, so 150 /
        // 200 * 100 = 75; the int cast truncates any fraction.
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return 0;
        }
        int totalSize = 0;
        float percent = 0.0f;
        for (DownloadObjectExt objectExt : downloadExtList) {
            DownloadObject object = objectExt.downloadObj;
            if (object == null) continue;
            totalSize += 100;
            percent += object.progress;
        }
        // No entry with a downloadObj leaves totalSize at 0, so the method returns 0 rather than
        // dividing.
        if (totalSize == 0) {
            return 0;
        }
        return (int) (percent / totalSize * 100);
    }

    public String getSingVideoPayMark() {
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return "";
        } else {
            DownloadObject downloadObject = this.downloadExtList.get(0).getDownloadObj();
            if (downloadObject != null) {
                return downloadObject.payMark;
            } else {
                return "";
            }
        }
    }


    /**
     * 获取单视频时长
     */
    public long getSingVideoDuration() {
        // Reads only the first entry, so for a multi-entry card this is the first video's
        // duration, not a total.
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return 0;
        } else {
            DownloadObject object = downloadExtList.get(0).getDownloadObj();
            if (object != null) {
                return object.videoDuration;
            }
            return 0;
        }
    }


    /**
     * Returns the card's own list, not a copy, so changes made through it alter the card.
     */
    public ArrayList<DownloadObjectExt> getDownloadExtList() {
        return downloadExtList;
    }

    public void setDownloadExtList(ArrayList<DownloadObjectExt> downloadExtList) {
        this.downloadExtList = downloadExtList;
    }


    /**
     * Unlike getVideoCount, this checks only for null, so an empty list gives its size of 0
     * directly.
     */
    public int getVideoNum() {
        if (this.downloadExtList != null) {
            return this.downloadExtList.size();
        }
        return 0;
    }

    /**
     * 获取已下载完成视频个数
     */
    public int getCompletedVideoCount() {
        // Counts only non-null entries in FINISHED state; null entries count toward neither this
        // nor getDownloadingVideoCount.
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return 0;
        } else {
            int completedVideoCount = 0;
            for (DownloadObjectExt objectExt : downloadExtList) {
                DownloadObject object = objectExt.downloadObj;
                if (object == null) continue;
                if (object.status == DownloadStatus.FINISHED) {
                    completedVideoCount++;
                }
            }
            return completedVideoCount;
        }
    }

    /**
     * 获取正在下载的视频个数
     */
    public int getDownloadingVideoCount() {
        // Counts every non-null entry that is not FINISHED, so failed, waiting and paused entries
        // are included.
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return 0;
        } else {
            int downloadingVideoCount = 0;
            for (DownloadObjectExt objectExt : downloadExtList) {
                DownloadObject object = objectExt.downloadObj;
                if (object == null) continue;
                if (object.status != DownloadStatus.FINISHED) {
                    downloadingVideoCount++;
                }
            }
            return downloadingVideoCount;
        }
    }

    /**
     * 获取视频总大小
     */
    public long getAllVideoSize() {
        // Sums fileSize over every entry in the list.
        long allVideoSize = 0;
        for (DownloadObjectExt objectExt : downloadExtList) {
            DownloadObject object = objectExt.downloadObj;
            allVideoSize += object.fileSize;
        }
        return allVideoSize;
    }


    public List<DownloadObject> getAllDownloadObject() {
        // Builds a new list on each call and leaves out entries whose downloadObj is null.
        List<DownloadObject> downloadObjectList = new ArrayList<>();
        if (CollectionUtils.isEmpty(this.downloadExtList)) {
            return downloadObjectList;
        }
        for (DownloadObjectExt objectExt : this.downloadExtList) {
            if (objectExt.getDownloadObj() == null) continue;
            downloadObjectList.add(objectExt.downloadObj);
        }
        return downloadObjectList;
    }


    /**
     * 获得最大的_id
     */
    public int getMaxId() {
        // Returns -1 when the list is empty or no entry has a downloadObj; otherwise it returns
        // the largest _id.
        if (CollectionUtils.isEmpty(downloadExtList)) {
            return -1;
        }
        int maxId = -1;
        for (DownloadObjectExt objectExt : downloadExtList) {
            DownloadObject object = objectExt.downloadObj;
            if (object == null) continue;
            if (object._id > maxId) {
                maxId = object._id;
            }
        }
        return maxId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmRunningVideo(DownloadObjectExt mRunningVideo) {
        this.mRunningVideo = mRunningVideo;
    }

    public DownloadObjectExt getmRunningVideo() {
        return mRunningVideo;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public boolean isEpisode() {
        return isEpisode;
    }

    public void setEpisode(boolean episode) {
        isEpisode = episode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public List<DownloadObjectExt> getRunningVideos() {
        return mRunningVideos;
    }

    public void setRunningVideos(List<DownloadObjectExt> list) {
        mRunningVideos = list;
    }

    /**
     * True when every entry with a downloadObj is FINISHED and none of them has a playRc of 0 or
     * more. Any entry with playRc >= 0 makes the result false. If every downloadObj is null, both
     * counts are 0 and the result is true.
     */
    public boolean shouldShowNewMark() {
        if(CollectionUtils.isEmpty(downloadExtList)){
            return  false;
        }
        int allObjSize=downloadExtList.size();
        int validObjSize=0;
        int finishedObjSize=0;
        boolean isHasNoPlayedInfo=false;
        for (int i = 0; i <allObjSize; i++) {
            DownloadObject object=downloadExtList.get(i).getDownloadObj();
            if(object==null){
                continue;
            }

            if(object.playRc>=0){
                isHasNoPlayedInfo=true;
            }
            if(object.status==DownloadStatus.FINISHED){
                finishedObjSize++;
            }
            validObjSize++;
        }

        return validObjSize==finishedObjSize&&!isHasNoPlayedInfo;



    }

    /**
     * Returns the stored flag set through setShouldShowNewMark. It is independent of
     * shouldShowNewMark(), which recomputes its answer from the entries.
     */
    public boolean isShouldShowNewMark() {
        return shouldShowNewMark;
    }

    public void setShouldShowNewMark(boolean shouldShowNewMark) {
        this.shouldShowNewMark = shouldShowNewMark;
    }

    public boolean isUnderDelete() {
        return isUnderDelete;
    }

    public void setUnderDelete(boolean underDelete) {
        isUnderDelete = underDelete;
    }


    /**
     * Sorts newer cards first. For example, with this.createTime 5 and the other card's 9, 9 - 5 =
     * 4 > 0, so this card sorts after the other.
     */
    @Override
    public int compareTo(DownloadCard downloadCard) {

        return downloadCard.createTime - this.createTime;
    }

    /**
     * hashCode and equals come from Object, so two cards are equal only when they are the same
     * instance, even though compareTo returns 0 for any two cards with the same createTime.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
