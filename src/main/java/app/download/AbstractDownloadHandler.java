/*
 * Provides the shared flow for download handlers. handle gets launch data from the subclass's
 * prepareLaunch, records the attempt in DownloadDao, reports a download-start event, then calls
 * the subclass's launch. The record is looked up by apkName, so repeated calls for the same app
 * update one stored row instead of inserting another.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.tracking.AdEventTracker;
import app.log.util.AppState;
import app.log.util.SspLog;

import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.EventKey;

import java.util.HashMap;

public abstract class AbstractDownloadHandler implements DownloadHandler {
    /**
     * Captures whatever AppState.appContext holds when the handler is constructed; later changes
     * to it are not seen by this handler.
     */
    public final Context context = AppState.appContext;
    public final int type;

    public AbstractDownloadHandler(int i) {
        this.type = i;
    }

    @NonNull
    public abstract R prepareLaunch(ApkDownloadConfig apkDownloadConfig);

    public abstract boolean launch(R r);

    @Override
    public boolean handle(@NonNull ApkDownloadConfig apkDownloadConfig) {
        R prepareLaunch = prepareLaunch(apkDownloadConfig);
        // An invalid result returns false before any database write or event, so a failed
        // precondition leaves nothing recorded.
        if (!prepareLaunch.valid) {
            return false;
        }
        int i = this.type;
        apkDownloadConfig.realDownloadType = i;
        String str = apkDownloadConfig.extraInfo;
        DownloadDao instance = DownloadDao.getInstance();
        String str2 = apkDownloadConfig.apkName;
        ApkDownloadConfig query = instance.query(str2);
        HashMap hashMap = new HashMap();
        hashMap.put(EventKey.KEY_DOWNLOAD_TYPE, i);
        // With no stored record, this config is inserted as is and a start event is reported.
        if (query == null) {
            DownloadDao.getInstance().insert(apkDownloadConfig);
            AdEventTracker.getInstance().onAdEvent(apkDownloadConfig.getDownloadKey(), str, AdEventType.AD_EVENT_DOWNLOAD_START, hashMap);
        } else {
            int i2 = query.dbEventType;
            // A stored record in event state 0 or 5 moves to 9 and counts as a fresh start. Any
            // other state only has its realDownloadType synced, with no new event. Example: a
            // stored 5 becomes 9 and fires an event, while a stored 9 stays 9 silently.
            if (i2 == 0 || i2 == 5) {
                query.dbEventType = 9;
                DownloadDao.getInstance().update(query);
                AdEventTracker.getInstance().onAdEvent(apkDownloadConfig.getDownloadKey(), str, AdEventType.AD_EVENT_DOWNLOAD_START, hashMap);
            } else {
                int i3 = query.realDownloadType;
                int i4 = apkDownloadConfig.realDownloadType;
                if (i3 != i4) {
                    query.realDownloadType = i4;
                    DownloadDao.getInstance().update(query);
                }
            }
        }
        // Launch runs after whichever record branch was taken, and its result is both logged and
        // returned to the caller.
        boolean launch = launch(prepareLaunch);
        SspLog.debugObjects("ssp_download", "adapter method effective:" + launch, ",config:" + apkDownloadConfig.describe());
        return launch;
    }
}
