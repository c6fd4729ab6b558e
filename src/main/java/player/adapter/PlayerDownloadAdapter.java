/*
 * Implements the player SDK's download adapter by handing nearly every call to modules looked up
 * by name each time. The "download" module handles cache and finished-video queries. The
 * "download_service" module handles the DRM certificate, red-dot and switch updates. Two
 * deprecated calls go through the older message-based module instead. No state is kept between
 * calls. Preview-image downloads are queued through DownloadTaskManager, with a
 * DownloadCompleteListener carrying completion back to the caller. hasDownloadFinished and the
 * retrieveDownloadData overloads build lookups from album and episode ids, and treat an empty or
 * "0" tvId as an album-level lookup.
 */
package player.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.velreren.baselib.utils.StringUtils;

import download.DownloadCallback;
import debug.DebugLog;
import download3.DownloadTaskManager;
import app.zaldaza.ExceptionUtils2;
import app.download3.DownloadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.teldetix.video.mode.PreviewImage;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PlayerDownloadAdapter implements IDownloadAdapter {
    @Override
    public final void addFileDownloadTask(Context context, DownloadCallback callback, PreviewImage previewImage, int position) {
        // Returns quietly when there is no preview image. Otherwise it builds one file download
        // from the image URL, save name and save path at the given position.
        if (previewImage == null) {
            return;
        }
        FileDownloadObject fileDownloadObject = new FileDownloadObject(previewImage.getImageUrl(position), previewImage.getSaveImgName(position), previewImage.getSaveImgPath(position));
        // Every position of the same preview set gets the same group name, which is derived from
        // pre_img_url.
        fileDownloadObject.setGroupName("play_preimg_" + previewImage.pre_img_url);
        // Priority and type are set to fixed values and mobile-network download is allowed. Only
        // the completion callback stays enabled, which matches DownloadCompleteListener acting
        // solely in onComplete.
        fileDownloadObject.getDownloadConfig().priority = 10;
        fileDownloadObject.getDownloadConfig().allowedInMobile = true;
        fileDownloadObject.getDownloadConfig().setNeedDownloadingCallback(false);
        fileDownloadObject.getDownloadConfig().setNeedStartCallback(false);
        fileDownloadObject.getDownloadConfig().setNeedErrorCallback(false);
        fileDownloadObject.getDownloadConfig().setNeedAbortCallback(false);
        fileDownloadObject.getDownloadConfig().type = 11;
        DownloadCompleteListener downloadCompleteListener = new DownloadCompleteListener(callback);
        // The task is registered with the application context, not with the context passed in.
        DownloadTaskManager.addFileDownloadTask(QyContext.getAppContext(), fileDownloadObject, downloadCompleteListener);
    }

    @Override
    public final boolean checkHasDownloadedByAlbumid(String albumId) {
        DebugLog.info("enableDownloadMMV2:checkDownloadedByAid", "PlayerDownloadAdapter");
        // The "download" module is resolved on every call rather than cached, and the same pattern
        // repeats in the query methods below.
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.checkDownloadedByAid(albumId);
    }

    @Override
    public final boolean checkHasDownloadedByAlbumidAndTvId(String albumId, String tvId) {
        DebugLog.info("enableDownloadMMV2:checkDownloadedByAidTvid", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.checkDownloadedByAidTvid(albumId, tvId);
    }

    @Override
    public final boolean checkTVHasDownloadFinish(String albumId, String tvId) {
        DebugLog.info("enableDownloadMMV2:checkTVHasDownloadFinish", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.checkTVHasDownloadFinish(albumId, tvId);
    }

    @Override
    public final boolean checkTVHasDownloadedByClm(String clm) {
        DebugLog.info("enableDownloadMMV2:checkDownloadedByClm", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.checkDownloadedByClm(clm);
    }

    @Override
    @Deprecated
    public final void clearDownloadCache() {
        // Deprecated path: sends a bare command bean with code 805 to the message-based download
        // module, and nothing comes back.
        ModuleManager.getInstance().getDownloadModule().sendDataToModule(new DownloadExBean(805));
    }

    @Override
    public final void deliverDownloadQosForErrorCode(String errorCode) {
        IDownloadApi downloadApi = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        downloadApi.deliverDownloadQosForErrorCode(errorCode);
    }

    @Override
    public final List<String> filterUnDownloadTvidList(List<String> tvidList) {
        DebugLog.info("filterUnDownloadList", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.filterUnDownloadTvidList(tvidList);
    }

    /**
     * 优先通过下载服务获取，为空时读取本地 cube_config.ini 中的 key
     */
    @Override
    public final String getDrmV5Cert() {
        String cert = org.velreren.video.module.v2.ModuleManager.getModule("download_service", IDownloadServiceApi.class).getDrmV5Cert();

        // A non-empty certificate from the download service wins. Otherwise the method falls back
        // to a file in the monalisa_cert data directory.
        if (!StringUtils.isEmpty(cert)) {
            return cert;
        }

        String path = DownloadUtils.getDataDownloadDir(QyContext.getAppContext(), "monalisa_cert");
        File file = new File(path, "cube_config.ini");
        // A missing file yields an empty string rather than null.
        if (!file.exists()) {
            return "";
        }
        String key = "";

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            // Takes the text after the first line that starts with exactly "key="; for example,
            // the line "key=abc" yields "abc" (substring from index 4). Later key lines are
            // ignored, and if no line matches the result stays empty.
            while ((tempString = reader.readLine()) != null) {
                if (tempString.startsWith("key=")) {
                    key = tempString.substring(4);
                    break;
                }

            }
        } catch (IOException e) {
            // A read error is reported, not rethrown. No match can have happened before the
            // failing read, so the method then returns "".
            ExceptionUtils2.reportException(e);
        } finally {
            // The reader is closed on every path. A close failure is only reported, so it never
            // replaces the key already found.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        return key;
    }

    @Override
    public final List<DownloadObject> getFinishedDownloadListByAlbumId(String albumId) {
        DebugLog.info("enableDownloadMMV2:getFinishedVideosByAid", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.getFinishedVideosByAid(albumId);
    }

    @Override
    public final List<DownloadObject> getFinishedDownloadListByPlistId(String plistId) {
        DebugLog.info("enableDownloadMMV2:getFinishedVideosByPlistId", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.getFinishedVideosByPlistId(plistId);
    }

    @Override
    public final DownloadObject getFinishedDownloadObjectFromCache(String albumId, String tvId) {
        DebugLog.info("enableDownloadMMV2:getFinishedVideoByAidTvid", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.getFinishedVideoByAidTvid(albumId, tvId);
    }

    @Override
    @Nullable
    public final Object getObjectFromCache(String type, String key) {
        // Non-live lookup through the three-argument overload.
        return getObjectFromCache(type, key, false);
    }

    @Override
    public final boolean hasDownloadFinished(String albumId, String tvId) {
        // An empty or "0" tvId means no specific episode. The finished-object lookup then runs
        // with an empty tvId, and any non-null result counts as finished. Any other tvId goes to
        // the episode-level check: ("a", "0") takes the first path, ("a", "5") the second.
        if (TextUtils.isEmpty(tvId) || tvId.equals("0")) {
            DownloadObject downloadObject = getFinishedDownloadObjectFromCache(albumId, "");
            return null != downloadObject;
        }

        return checkTVHasDownloadFinish(albumId, tvId);
    }

    @Override
    @Deprecated
    public final void putDownloadListToCache(LinkedHashMap<String, Object> linkedHashMap) {
        ICommunication downloadModule = ModuleManager.getInstance().getDownloadModule();

        // Deprecated path: the map travels in the bean's mVideoCache field under command code 804.
        DownloadExBean bean = new DownloadExBean(804);
        bean.mVideoCache = linkedHashMap;
        downloadModule.sendDataToModule(bean);
    }

    @Override
    public final void removeCache(String type, String key) {
        DebugLog.info("enableDownloadMMV2:removeDownloadCache", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        downloadCache.removeDownloadCache(type, key);
    }

    @Override
    public final DownloadObject retrieveDownloadData(String albumId, String tvId) {
        // Non-live lookup. Key construction and the fallback retry are in the three-argument
        // overload.
        return retrieveDownloadData(albumId, tvId, false);
    }

    @Override
    public final void updateCache(String type, String key, Object obj) {
        DebugLog.info("enableDownloadMMV2:updateDownloadCache", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        downloadCache.updateDownloadCache(type, key, obj);
    }

    @Override
    public final void updateDownloadObject(@NonNull String albumId) {
        DebugLog.info("enableDownloadMMV2:updateDownloadObject", "PlayerDownloadAdapter");
        IDownloadServiceApi api = org.velreren.video.module.v2.ModuleManager.getModule("download_service", IDownloadServiceApi.class);
        // Only the album's red-dot status is updated, through the download service.
        api.updateRedDotStatus(albumId);
    }

    @Override
    public final void updateDubiSwitch(String albumId, String tvId, boolean switchOpen) {
        // Both ids are required, and if either is null or empty nothing is sent. The service
        // receives them joined as "albumId_tvId", e.g. "100_200".
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(tvId)) {
            return;
        }

        String tvNamesCompose = albumId + "_" + tvId;
        DebugLog.info("enableDownloadMMV2:updateDubiSwitch", "PlayerDownloadAdapter");
        IDownloadServiceApi api = org.velreren.video.module.v2.ModuleManager.getModule("download_service", IDownloadServiceApi.class);
        api.updateDubiSwitch(tvNamesCompose, switchOpen);
    }

    @Override
    @Nullable
    public final Object getObjectFromCache(String type, String key, boolean isLive) {
        DebugLog.info("enableDownloadMMV2:getObjectFromCache", "PlayerDownloadAdapter");
        IDownloadApi downloadCache = org.velreren.video.module.v2.ModuleManager.getModule("download", IDownloadApi.class);
        return downloadCache.getObjectFromCache(type, key, isLive);
    }

    @Override
    @Nullable
    public final DownloadObject retrieveDownloadData(String albumId, String tvId, boolean isLive) {
        String key;
        // Keys have the form "albumId~tvId". With an empty or "0" tvId the album id fills both
        // halves, e.g. ("100", "0") gives "100~100" and ("100", "7") gives "100~7".
        if (TextUtils.isEmpty(tvId) || tvId.equals("0")) {
            key = albumId + "~" + albumId;
        } else {
            key = albumId + "~" + tvId;
        }
        Object obj = getObjectFromCache("DOWNLOAD", key, isLive);

        // A second lookup runs only when the first misses, albumId ends in "01" and tvId ends in
        // "00". It then uses tvId for both halves, e.g. ("1201", "3400") retries with "3400~3400".
        // The key logged below is the one from the last lookup.
        if (obj == null && albumId != null && albumId.endsWith("01") && tvId != null && tvId.endsWith("00")) {
            key = tvId + "~" + tvId;
            obj = getObjectFromCache("DOWNLOAD", key, isLive);
            DebugLog.infoFormat("PlayerDownloadAdapter", "fallback query retrieve download data, albumId = ", albumId + ", tvId = ", tvId + ", result = ", obj);
        }
        DownloadObject result;
        // Any cached value that is not a DownloadObject, including null, becomes null, so callers
        // never receive an entry of another type.
        if (obj instanceof DownloadObject) {
            result = (DownloadObject) obj;
        } else {
            result = null;
        }
        DebugLog.infoFormat("PlayerDownloadAdapter", "; retrieve download data, albumId = ", albumId + ", tvId = ", tvId + ", result = ", result, " key=", key);
        return result;
    }
}
