/*
 * Loads a short video's info for SightPlayActivity and routes to the next step. load picks a
 * bizType from fromGroup and fetches by the media file id into the sightInfo field. onComplete
 * reads that field and then either closes the activity, starts an Mp4UrlFetcher, or downloads the
 * subtitle address directly.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.im.ui.activity.SightPlayActivity;
import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;
import entity.ContentEntity;
import app.net.NetworkUtils2;
import app.ui.util.ProgressTask;
import toast.ToastUtils2;

/**
 * 短视频信息加载回调
 */
public final class SightInfoListener implements ProgressTask.ProgressCallback {
    public ContentEntity sightInfo;
    public final SightPlayActivity activity;

    public SightInfoListener(SightPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Boolean load() {
        SightPlayActivity activity = this.activity;
        EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] fetchSightInfo, fileId: " + activity.mediaRes.getFileId());
        String fileId = activity.mediaRes.getFileId();
        // Group chats use bizType 1 and all others use 3. load returns true only when a non-null
        // entity came back.
        int bizType = activity.fromGroup ? 1 : 3;
        sightInfo = NetworkUtils2.fetchSightInfo(bizType, fileId);
        return sightInfo != null;
    }

    @Override
    public final void onComplete(Context ctx, boolean res) {
        ContentEntity sightInfo = this.sightInfo;
        EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] onPostSightInfo");
        SightPlayActivity activity = this.activity;
        // Branch order matters. A finishing activity is only logged, and progressDialog is left as
        // is. The status check also comes before the publish check, so status 2 ends with 小视频已不存在
        // even when kind is 1.
        if (activity.isFinishing()) {
            // Activity 正在结束
            EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] onPostSightInfo isFinishing");

        } else if (sightInfo == null) {
            // 拉取短视频数据失败
            EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] onPostSightInfo sightInfo == null");
            activity.progressDialog.dismiss();
            ToastUtils2.makeToast(activity, "加载失败", Toast.LENGTH_SHORT);
            activity.finish();

        } else if (sightInfo.status > 0 && sightInfo.status != 1) {
            // 小视频审核失败，不展示
            EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] onPostSightInfo audit failed");
            activity.mediaRes.setStatus(sightInfo.status);
            activity.progressDialog.dismiss();
            ToastUtils2.makeToast(activity, "小视频已不存在", Toast.LENGTH_SHORT);
            activity.finish();

        } else if (sightInfo.kind == 1 && sightInfo.status == 1 && !TextUtils.isEmpty(sightInfo.title)) {
            // 已发表且通过了审核，此时 title 是 tvId，用它拉取 mp4 地址
            EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] onPostSightInfo isPublished and isAudited");
            // Only kind 1 with status exactly 1 and a non-empty title takes the mp4 path. For
            // example, status 0 with a non-empty subtitle downloads subtitle instead.
            Mp4UrlFetcher fetcher = new Mp4UrlFetcher(activity, sightInfo);
            ProgressTask.execute(activity, fetcher);

        } else if (!TextUtils.isEmpty(sightInfo.subtitle)) {
            // 下载短视频
            activity.downloadResource(sightInfo.subtitle);

        } else {
            // Reached when nothing above matched and subtitle is empty, for example status 0 with
            // kind 1 and no subtitle.
            ToastUtils2.makeToast(activity, activity.getString(R.string.im_sight_not_available), Toast.LENGTH_SHORT);
            activity.finish();
        }
    }
}
