/*
 * Two-step progress callback that resolves a playable address for a short video. load builds a
 * signed request from the sight entity, fetches it and keeps the reply's m3u field in mp4Url.
 * onComplete then either hands that address to SightPlayActivity.downloadResource or shows a
 * failure toast and closes the activity. mp4Url is the state the two methods share, and onComplete
 * reads it instead of its boolean argument.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.iqiyi.im.ui.activity.SightPlayActivity;

import java.util.Random;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;

import lock.LockHolder;
import app.debug.EvvolioLog;
import entity.ContentEntity;
import app.jsonresponse.ApiResult;
import app.net4.TextFetcher;
import app.ui.util.ProgressTask;
import app.ui.util.ServerClock;
import toast.ToastUtils2;

public final class Mp4UrlFetcher implements ProgressTask.ProgressCallback {
    public String mp4Url;
    public final SightPlayActivity activity;
    public final ContentEntity sightInfo;

    public Mp4UrlFetcher(SightPlayActivity activity, ContentEntity sightInfo) {
        this.activity = activity;
        this.sightInfo = sightInfo;
    }

    @Override
    public final Boolean load() {
        ContentEntity info = this.sightInfo;
        // The entity's title serves as tvId, and its time, as decimal text, serves as uid.
        // SightInfoListener starts this fetcher only when title is non-empty.
        String tvId = info.title;
        String uid = String.valueOf(info.time);
        // vid is a fresh random value from 0 to Integer.MAX_VALUE minus one on every call.
        int vid = new Random().nextInt(Integer.MAX_VALUE);
        ReentrantReadWriteLock lock = LockHolder.lock;
        String time = String.valueOf(ServerClock.getServerTime(QyContext.getAppContext()));
        // For example, tvId "123" and vid 45 give the path /tmts/123/45/.
        String path = "/tmts/{tvId}/{vid}/".replace("{tvId}", tvId).replace("{vid}", String.valueOf(vid));
        StringBuilder query = new StringBuilder(path);
        query.append("?uid=");
        query.append(uid);
        query.append("&t=");
        query.append(time);
        query.append("&src=YOUR_SRC_ID&type=mp4&rate=1");
        // vf is computed over the path and query built so far. Any parameter added before this
        // line changes its input, while anything appended after it does not.
        String vf = ProtectWrapper.getQdvf(QyContext.getAppContext(), query.toString(), "paopao");
        StringBuilder signedQuery = query.append("&vf=").append(vf);
        StringBuilder url = new StringBuilder("http://cache.m.video.example");
        url.append(signedQuery.toString());
        EvvolioLog.infoVarargs("SightHttpHelper", "fetchSightMp4Url, URL: ", url.toString());
        String response = TextFetcher.fetchText(url.toString());
        EvvolioLog.infoVarargs("SightHttpHelper", "fetchSightMp4Url, RES: ", response);
        ApiResult result = new ApiResult(response);
        String m3u = null;
        // m3u stays null when the result is not a success or data is not valid JSON. optString
        // gives empty text for an absent field, and in either case load returns false.
        if (result.isSuccess()) {
            String data = result.data;
            try {
                m3u = new JSONObject(data).optString("m3u");
            } catch (JSONException e) {
                EvvolioLog.errorWithException("MessageParser", "parseSightMP4URL error ", e);
            }
        }
        mp4Url = m3u;
        EvvolioLog.info("SightPlayActivity", "[PP][UI][Sight] onPostSightInfo mp4Url: " + mp4Url);
        return !TextUtils.isEmpty(mp4Url);
    }

    @Override
    public final void onComplete(Context ctx, boolean res) {
        String mp4Url = this.mp4Url;
        SightPlayActivity activity = this.activity;
        if (TextUtils.isEmpty(mp4Url)) {
            ToastUtils2.makeToast(activity, "加载失败", Toast.LENGTH_SHORT);
            activity.finish();

        } else {
            // 下载短视频
            activity.downloadResource(mp4Url);
        }
    }
}
