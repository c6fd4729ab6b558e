/*
 * Builds a new DownloadObject for one video from the caller's metadata. Each field the caller does
 * not supply gets a neutral starting value: empty URLs and error code, id 0, size 0, progress 0.
 * This lets the object be stored or queued before any request URL, file size or progress is known.
 */
package app.download3;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class DownloadObjectFactory {
    public static DownloadObject createDownloadObject(String downloadFileDir, DownloadStatus status, String tvId, String albumId, String imgUrl, String text, String subtitle, int episode, String totalTime, int cid, String clm, int resType, DownloadObject.DisplayType type, String a_t, String year, String vid) {
        DownloadObject dObj = new DownloadObject(albumId, tvId, vid);
        dObj.downloadRequestUrl = "";
        dObj.downloadFileDir = downloadFileDir;
        dObj._id = 0;
        dObj.text = text;
        dObj.subTitle = subtitle;
        dObj.fDownloadRequestUrl = "";
        // The file name is the display text plus .mp4, so a null text yields the literal name
        // null.mp4.
        dObj.fileName = text + ".mp4";
        dObj.fileSize = 0L;
        dObj.status = status;
        dObj.progress = 0.0f;
        dObj.imgUrl = imgUrl;
        dObj.episode = episode;
        // The duration comes from NumberUtils.toLong, with 0L passed as the fallback alongside the
        // totalTime string.
        dObj.videoDuration = NumberUtils.toLong(0L, totalTime);
        dObj.cid = cid;
        dObj.clm = clm;
        dObj.res_type = resType;
        dObj.displayType = type;
        // Null or empty a_t and year are stored as empty strings, so later readers of these two
        // fields need no null check.
        if (StringUtils.isEmpty(a_t)) {
            a_t = "";
        }
        dObj._a_t = a_t;
        if (StringUtils.isEmpty(year)) {
            year = "";
        }
        dObj.year = year;
        dObj.errorCode = "";
        dObj.f4vJsonUrl = "";
        return dObj;
    }
}
