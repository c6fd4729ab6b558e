/*
 * Adapts the player's play-record interface to the "playrecord" module, which handles lookups and
 * saves, and the "client" module, which gets play-history sync. Each call fetches its modules from
 * ModuleManager by name, so the adapter holds no record state of its own. It also keeps a static
 * loading dialog and a debug-log switch that other code reaches through static members.
 */
package app.photo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.nadouai.module.client.INDClientApi;
import com.iqiyi.video.qyplayersdk.adapter.IPlayRecord;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import org.velreren.basecore.widget.tips.SmallLoadingDialog;
import org.velreren.video.module.api.playrecord.IPlayRecordApi;
import org.velreren.video.module.playrecord.exbean.RC;
import org.velreren.video.module.v2.ModuleManager;

public final class PlayRecordAdapter implements IPlayRecord {
    private static final String TAG = "PlayRecordAdapter";
    /**
     * Shared across all instances; dismissLoadingDialog closes it if showing and then drops the
     * reference.
     */
    public static SmallLoadingDialog sLoadingDialog;

    /**
     * Off by default, so debug() logs nothing until this is set to true.
     */
    public static boolean sDebug = false;

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * Synchronized so two callers cannot both dismiss and null the shared dialog at once.
     */
    public static synchronized void dismissLoadingDialog() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        sLoadingDialog = null;
    }

    @Override
    public RC getRc(int cType, String aid, String tid) {
        // An empty aid falls back to tid, so lookups for types other than 9 and 11 still have a
        // key.
        if (TextUtils.isEmpty(aid)) {
            aid = tid;
        }

        RC playRecordByKey = null;
        // Types 9 and 11 always look up by tid, even when aid is set. For example, cType 9 with
        // aid "a" and tid "t" uses "t", while cType 1 with an empty aid also ends up using "t"
        // through the fallback above.
        if (cType != 9 && cType != 11) {
            playRecordByKey = ModuleManager.getModule("playrecord", IPlayRecordApi.class).getPlayRecordByKey(aid);
        } else {
            playRecordByKey = ModuleManager.getModule("playrecord", IPlayRecordApi.class).getPlayRecordByKey(tid);
        }

        return playRecordByKey;

    }

    @Override
    public void saveRC(RC rc, Context context) {
        ModuleManager.getModule("playrecord", IPlayRecordApi.class).addPlayRecord(rc);
        // Pushes the record's tvId, play time and duration to the client module after the record
        // is stored.
        ModuleManager.getModule("client", INDClientApi.class).syncPlayHistory(rc.tvId, rc.videoPlayTime, rc.videoDuration);
    }

    @Override
    public void saveRCLocal(RC rc, Context context) {
        // Same as saveRC, but the record goes to local storage only; the client sync still
        // happens.
        ModuleManager.getModule("playrecord", IPlayRecordApi.class).addPlayRecordLocal(rc);
        ModuleManager.getModule("client", INDClientApi.class).syncPlayHistory(rc.tvId, rc.videoPlayTime, rc.videoDuration);
    }

    @Override
    public RC getRc(int cid, String aid, String tid, String sourceId) {
        DebugLog.debugFormat(TAG, ", getRc cid = ", cid, ", aid = ", aid, ", tid = ", tid, ", sourceId = ", sourceId);
        // A non-empty sourceId is tried first; a null result falls through to the aid/tid lookup.
        if (!StringUtils.isEmpty(sourceId)) {
            RC rc = ModuleManager.getModule("playrecord", IPlayRecordApi.class).getPlayRecordByKey(sourceId);
            if (rc != null) {
                return rc;
            }
        }
        return this.getRc(cid, aid, tid);
    }
}
