/*
 * Listens for movie start and, when the only-you feature is enabled, rebuilds the view-point and
 * star data in playerData.sessionState. It then asks the player presenter to refresh the only-you
 * progress and layout. View points come from the video view's online JSON unless the video is
 * downloaded; in that case stars and view points are rebuilt from the cached download's star info
 * and slice file. The star id returned by a player command is then checked against the view-point
 * map. An empty id just clears the selection, while an id absent from the map clears it and shows
 * a bottom notice.
 */
package player.onlyyou2;

import app.math.DataChecks;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import app.player3.VideoPlayerModel;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import player.base.CommonBox;
import player.base.TextBox;

import org.teldetix.video.mode.StarInfo;
import org.teldetix.video.mode.ViewPoint;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.video.module.download.exbean.DownloadObject;

import player2.DownloadAdapterHolder;

import player.controller.StarInfoCollection;

import debug.DebugLog;

/**
 * 只看他模块控制器，影片开始时解析看点数据并刷新只看他界面
 */
public final class OnlyYouController implements IOnMovieStartListener {
    private static final String TAG = "OnlyYouController";

    /**
     * activity, playerPresenter and playerData are public and set from outside. onMovieStart exits
     * early while activity or playerData is null or enabled is false.
     */
    public Activity activity;
    public VideoPlayerPresenter playerPresenter;
    public VideoPlayerModel playerData;
    // "只看他" 功能是否打开
    public boolean enabled;
    public ViewPoint currentViewPoint;

    public OnlyYouController() {

    }

    /**
     * Maps each array entry's "sl" string to the list of view points built from its "vl" array,
     * keeping input order. Entries that are not objects or lack either key are skipped. A repeated
     * "sl" replaces the earlier list but keeps its first position. A JSONException, from a "vl"
     * that is not an array or a child that is not an object, stops parsing and returns only the
     * entries finished before it.
     */
    public static LinkedHashMap<String, List<ViewPoint>> parseViewPoints(JSONArray in) {
        LinkedHashMap<String, List<ViewPoint>> viewPointsMap = new LinkedHashMap<String, List<ViewPoint>>();
        JSONArray children;
        try {
            for (int index = 0; index < in.length(); index++) {
                JSONObject item = in.optJSONObject(index);
                if ((item != null) && item.has("sl") && item.has("vl")) {
                    children = item.getJSONArray("vl");
                    List<ViewPoint> viewPoints = new ArrayList<ViewPoint>();
                    for (int jndex = 0; jndex < children.length(); ++jndex) {
                        ViewPoint viewPoint = new ViewPoint();
                        JSONObject jOnlyYouItem = children.getJSONObject(jndex);
                        long sp = NumberUtils.toLong(jOnlyYouItem.optString("sp"));
                        // sp and ep are multiplied by 1000, so "12" and "15" give 12000 and 15000.
                        viewPoint.setSp(sp * 1000);
                        long ep = NumberUtils.toLong(jOnlyYouItem.optString("ep"));
                        viewPoint.setEp(ep * 1000);
                        viewPoints.add(viewPoint);
                    }
                    viewPointsMap.put(item.optString("sl"), viewPoints);
                }
            }
        } catch (JSONException exception) {
            DebugLog.errorFormat(TAG, "Parse exception, view point data=", in);
        }
        return viewPointsMap;
    }

    @Override
    public void onMovieStart() {
        // Make preconditions check.
        VideoPlayerPresenter playerPresenter = this.playerPresenter;
        Activity activity = this.activity;
        if (null == activity) {
            return;
        }

        // Request player data and video view.
        VideoPlayerModel playerData = this.playerData;
        if (null == playerData) {
            return;
        } else if (!this.enabled) {
            return;
        }

        QYVideoView videoView = playerData.qyVideoView;
        if (null != videoView) {
            // Prepare the player information.
            StarInfoCollection dataOfStarShow = playerData.sessionState;
            PlayerInfo playerInfo = playerData.getPlayerInfo();
            // 线上数据优先级更高
            JSONArray starMoments;
            // Downloaded videos skip the online JSON, so their data comes from the download cache
            // branch.
            if (PlayerInfoUtils.isDownLoadVideo(playerInfo)) {
                starMoments = null;
            } else {
                starMoments = videoView.getOnlyYouJson();
            }
            LinkedHashMap<String, List<ViewPoint>> viewPointsMap = null;
            if (null != starMoments) {
                viewPointsMap = parseViewPoints(starMoments);
            } else {
                // A null star map is replaced by a new HashMap so that stars found in the download
                // can be added to it.
                Map<String, StarInfo> collectionOfStar = StarInfoUtil.getStarInfoMap2(playerInfo);
                Map<String, StarInfo> starInfoCollection;
                if (null != collectionOfStar) {
                    starInfoCollection = collectionOfStar;
                } else {
                    starInfoCollection = new HashMap<String, StarInfo>();
                }

                String albumId = PlayerInfoUtils.getAlbumId(playerInfo);
                String tvId = PlayerInfoUtils.getTvId(playerInfo);
                DownloadObject downloadObject;
                IDownloadAdapter downloadAdapter = DownloadAdapterHolder.adapter;
                if (null == downloadAdapter) {
                    downloadObject = null;
                } else {
                    downloadObject = downloadAdapter.getFinishedDownloadObjectFromCache(albumId, tvId);
                }

                // Only a cached download object with supportStar set supplies stars and view
                // points; otherwise viewPointsMap stays null.
                if ((null != downloadObject) && (downloadObject.supportStar)) {
                    String identificationText = downloadObject.starInfo;
                    Map<String, String> collectionOfStarIdentifications = downloadObject.getStarNameAndImg();
                    if (!StringUtils.isEmpty(identificationText)) {
                        if (!DataChecks.isMapEmpty(collectionOfStarIdentifications)) {
                            // starInfo holds ids separated by "##". Each id is matched by
                            // substring against every key of the name-and-image map. Each matching
                            // key adds a StarInfo with that id, the key as its avatar and the
                            // URL-decoded value as its name. A later match for the same id
                            // replaces the earlier one in starInfoCollection.
                            String[] splitStarIds = identificationText.split("##");
                            String starId;
                            int identificationCount = splitStarIds.length;
                            for (int index = 0; index < identificationCount; ++index) {
                                starId = splitStarIds[index];
                                for (Map.Entry<String, String> item : collectionOfStarIdentifications.entrySet()) {
                                    String avatarUrl = item.getKey();
                                    if (null == avatarUrl) {
                                        avatarUrl = "";
                                    }
                                    boolean isFoundFlag = avatarUrl.contains(starId);
                                    if (isFoundFlag) {
                                        StarInfo starInfo = new StarInfo();
                                        starInfo.setId(starId);
                                        // Only a non-empty absolute local path without a scheme is
                                        // rewritten; keys that already contain "://" are used as
                                        // they are.
                                        if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.contains("://") && avatarUrl.startsWith("/")) {
                                            avatarUrl = Uri.fromFile(new File(avatarUrl)).toString();
                                            avatarUrl = "file://" + avatarUrl;
                                        }
                                        starInfo.setAvatarUrl(avatarUrl);
                                        starInfo.setName(URLDecoder.decode(item.getValue()));
                                        starInfoCollection.put(starInfo.getId(), starInfo);
                                    }
                                }
                            }
                        }
                    }

                    File sliceFile = new File(downloadObject.getStarSliceFilePath());
                    String starSlice = FileUtils.file2String(sliceFile, null);
                    try {
                        // A slice file that is not a JSON array leaves viewPointsMap null.
                        viewPointsMap = parseViewPoints(new JSONArray(starSlice));
                    } catch (JSONException exception) {
                        DebugLog.error(TAG, "Parse view point data from download fail");
                        viewPointsMap = null;
                    }
                }

                // starInfos is replaced only on the download path; when the online JSON was used,
                // the previous star infos stay.
                dataOfStarShow.starInfos = starInfoCollection;
            }
            // Overwritten whenever the video view exists, even with null when neither source
            // produced view points.
            dataOfStarShow.starsByKey = viewPointsMap;

            // An empty result clears the selection without a notice. An id absent from the
            // view-point map clears it and shows a bottom box with the not-available string.
            // Otherwise the id is kept and reported.
            String starId = playerData.invokeCommand(13, "{}");
            if (TextUtils.isEmpty(starId)) {
                dataOfStarShow.starId = "";
            } else if ((DataChecks.isMapEmpty(viewPointsMap)) || (!viewPointsMap.containsKey(starId))) {
                dataOfStarShow.starId = "";
                CommonBox commonBox = new CommonBox();
                commonBox.title2 = activity.getString(R.string.player_non_only_you);
                playerPresenter.showBottomBox(commonBox);
            } else {
                dataOfStarShow.starId = starId;
                int typeOfOnlyYou = 1;
                // The selection is reported twice: through updateStatistics and as the pingback
                // JSON {"isot":"1"}.
                playerData.qyVideoView.updateStatistics(78, String.valueOf(typeOfOnlyYou));
                JSONObject jOnlyYouVersion = new JSONObject();
                try {
                    jOnlyYouVersion.put("isot", String.valueOf(typeOfOnlyYou));
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                videoView = playerData.qyVideoView;
                videoView.updateBigCorePingbackInfo(jOnlyYouVersion.toString());
            }
        }
        // These refreshes run even when the video view is null, as long as the earlier checks
        // passed.
        playerPresenter.updateOnlyYouProgress();
        playerPresenter.updateOnlyYouLayout();
    }
}
