/*
 * Works out the danmaku pack URLs for a downloaded video and the local paths the packs are saved
 * under. buildDanmakuUrls splits the video length into 300-second packs or salted 60-second packs.
 * getDanmakuFilePaths picks one set by checking whether the first 300-second pack exists, then
 * maps each URL through getDanmakuFileName to a path.
 */
package app.download3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;

import app.zaldaza.SharedPrefsHelper;
import com.velreren.baselib.utils.NumberUtils;
import crypto.Md5Utils;
import debug.DebugLog;

public final class DanmakuDownloadUtils {

    /**
     * Maps a pack file name to whether it existed when first checked. It is keyed by name only,
     * not by save directory, and a cached false keeps later calls on the 60-second packs without
     * touching the disk.
     */
    public static final HashMap<String, Boolean> fileExistsCache = new HashMap<>();

    /**
     * Uses the 300-second packs if the first one is already saved, otherwise the 60-second packs.
     */
    public static ArrayList getDanmakuFilePaths(DownloadObject downloadObject) {
        ArrayList ret = new ArrayList();
        boolean shouldUseTailPacks;
        ArrayList urls = buildDanmakuUrls(downloadObject, false);
        String firstFileName = null;
        if (urls.size() > 0) {
            String firstFileUrl = (String) urls.get(0);
            firstFileName = getDanmakuFileName(firstFileUrl);
        }
        if (firstFileName != null) {
            shouldUseTailPacks = true;
            HashMap<String, Boolean> cache =
                    fileExistsCache;
            if (cache.containsKey(firstFileName)) {
                shouldUseTailPacks = Boolean.TRUE.equals(cache.get(firstFileName));
            } else {
                // getSaveDir is joined directly to the name, so it must end with a path separator
                // for the file to be found.
                boolean exist = (new File(downloadObject.getSaveDir() + firstFileName)).exists();
                cache.put(firstFileName, exist);
                if (!exist) {
                    shouldUseTailPacks = false;
                }
            }
            if (!shouldUseTailPacks) {
                urls = buildDanmakuUrls(downloadObject, true);
            }
        } else {
            urls = buildDanmakuUrls(downloadObject, true);
        }

        Iterator iterator = urls.iterator();

        while (iterator.hasNext()) {
            String fileName = getDanmakuFileName((String) iterator.next());
            if (!TextUtils.isEmpty(fileName)) {
                ret.add(downloadObject.getSaveDir() + fileName);
            }
        }
        return ret;
    }

    @Nullable
    public static String getDanmakuFileName(String url) {
        String ret = "";
        // Takes the text after the last slash and prefixes dm, so a URL ending in /12_300_1.z
        // gives dm12_300_1.z; no slash, or nothing after it, gives null.
        int pos = url.lastIndexOf("/");
        if (pos != -1) {
            try {
                ret = url.substring(pos + 1);
            } catch (IndexOutOfBoundsException e) {
                DebugLog.debugFormat("DownloadDanmakuUtils", "danmakuUrl:", url);
            }
        }

        if (TextUtils.isEmpty(ret)) {
            return null;
        } else {
            return "dm" + ret;
        }
    }

    public static ArrayList buildDanmakuUrls(DownloadObject object, boolean isTail) {
        ArrayList downloadUrlList = new ArrayList();
        if (object != null) {
            long duration = object.videoDuration;
            long tailStartPoint = object.video_tail_start_point;
            // With a positive tail start and the dl_dm_tail preference at 0, packs stop at the
            // tail: a tail start of 600000 gives a duration of 600.
            if (tailStartPoint > 0L) {
                int flag = SharedPrefsHelper.getInt(QyContext.getAppContext(), "dl_dm_tail", 0);
                if (flag == 0) {
                    DebugLog.debug("DownloadDanmakuUtils", "not dl tail dm");
                    duration = tailStartPoint / 1000L;
                }
            }

            DebugLog.debugFormat("DownloadDanmakuUtils", "albumId:", object.albumId, ",tvId:", object.tvId, ",duration:", duration);
            String tmpTvId = object.tvId;
            if (tmpTvId == null) {
                tmpTvId = "0000";
            }

            // The id is left-padded with zeros to four characters and cut to its last four, which
            // give two directory levels: 123 becomes 0123, so 01/23, and 1234567 gives 45/67.
            while (tmpTvId.length() < 4) {
                tmpTvId = "0" + tmpTvId;
            }

            tmpTvId = tmpTvId.substring(tmpTvId.length() - 4);
            String preSubFile = tmpTvId.substring(0, 2);
            String cacheSubDir = tmpTvId.substring(2, 4);
            String coreUrl = object.tvId;
            String period = isTail ? "60" : "300";
            // One pack per full period plus one: a duration of 650 with period 300 gives 650/300 +
            // 1 = 3 packs, numbered 1 to 3.
            int fileCount = (int) (duration / NumberUtils.toInt(0, period) + 1L);

            for (int i = 1; i <= fileCount; ++i) {

                if (isTail) {
                    String fileName = coreUrl + "_" + period + "_" + i;
                    // The 60-second URLs end in the last eight characters of an MD5 digest of the
                    // name plus a fixed salt, and use .br instead of .z.
                    String salt = Md5Utils.md5(fileName + "YOUR_DANMAKU_SALT", true);
                    if (salt.length() > 8) {
                        salt = salt.substring(salt.length() - 8);
                    }

                    downloadUrlList.add("http://comments.example/bullet/" + preSubFile + "/" + cacheSubDir + "/" + fileName + "_" + salt + ".br");
                } else {
                    downloadUrlList.add("http://comments.example/bullet/" + preSubFile + "/" + cacheSubDir + "/" + coreUrl + "_" + period + "_" + i + ".z");
                }
            }
        }

        return downloadUrlList;
    }

}
