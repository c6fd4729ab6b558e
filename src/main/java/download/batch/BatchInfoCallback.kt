/*
 * Applies a batch response of per-video info to pending download objects. onResponse walks the
 * "data" object to refresh the pay and vip fields and the free-label kvMap entries. It then walks
 * "downloadAuth" to fill in missing auth strings, collecting each touched object once. The
 * collected list is pushed to the downloader and written to config files, and then the owner is
 * told the batch finished. A null body or an HTTP error is only logged, and the owner is not
 * notified in those cases.
 */
package download.batch

import com.iqiyi.video.download.monitor.DownloadInfoMonitor
import downloadutil.KvMapUtils
import com.iqiyi.video.download.DownloadContextHolder
import org.velreren.context.QyContext
import org.json.JSONException
import org.json.JSONObject
import org.velreren.net.Request
import org.velreren.net.exception.HttpException
import org.velreren.video.module.download.exbean.DownloadObject
import download.cfg.CfgFileSearcher
import com.velreren.baselib.utils.JsonUtils
import com.velreren.baselib.utils.StringUtils
import app.zaldaza.ExceptionUtils2
import debug.DebugLog
import network.ResponseListener

class BatchInfoCallback(
    private val pendingIds: ArrayList<String>,
    private val downloadObjects: HashMap<String, DownloadObject>,
    private val owner: BatchInfoListener,
    private val request: Request<JSONObject>
) : ResponseListener<JSONObject>

{
    /**
     * Called at the end of onResponse for any non-null body, even when no object changed.
     */
    interface BatchInfoListener {
        fun onSuccessed()
    }

    override fun onErrorResponse(e: HttpException) {
        DownloadInfoMonitor.logMessage("[mark_info.error@" + request.getUrl() + "@" + e.message + "]\n")
    }

    override fun onResponse(json: JSONObject?) {
        if (json == null) {
            DebugLog.debug("IfaceUpdateVideoBatch", "onGetResult(null)")
            return
        }
        val writeObjs = ArrayList<DownloadObject>()
        val pendingObjs = downloadObjects
        val ids = pendingIds
        try {
            json.optJSONObject("data")?.let { data ->
                for (id in data.keys()) {
                    // Only keys listed in pendingIds that also map to a DownloadObject are
                    // applied. Other ids in the response are ignored.
                    if (id in ids) {
                        val d = pendingObjs[id] ?: continue
                        // A missing id object, download object or ru_mark skips this id without
                        // touching it.
                        val info = JsonUtils.readJsonObject(id, data) ?: continue
                        val downloadInfo =
                            JsonUtils.readJsonObject("download", info) ?: continue
                        val marks = JsonUtils.readJsonObject("marks", info)
                        val mark = JsonUtils.readJsonObject("ru_mark", marks) ?: continue
                        val payMark = JsonUtils.readString(mark, "n", "")
                        val vipType = JsonUtils.readInt(downloadInfo, "boss_type", 0)
                        val vipName = JsonUtils.readString(downloadInfo, "vip_type", "")
                        val freeControl = JsonUtils.readString(downloadInfo, "free_label_control", "")
                        val freeClickFc = JsonUtils.readString(downloadInfo, "free_label_fc", "")
                        // An object is queued only if some value differs from the response. For
                        // example, boss_type 1 against a stored vipVideo of 0 rewrites payMark,
                        // vipVideo and vipType together.
                        if (payMark != d.payMark
                            || vipType != d.vipVideo
                            || vipName != d.vipType
                            || !KvMapUtils.isSameValue(d, "free_label_control", freeControl)
                            || !KvMapUtils.isSameValue(d, "free_label_fc", freeClickFc)
                        ) {
                            d.payMark = payMark
                            d.vipVideo = vipType
                            d.vipType = vipName
                            // Without a kvMap the free-label values are not stored, but the object
                            // is still queued.
                            if (null != d.kvMap) {
                                d.kvMap["free_label_control"] = freeControl
                                d.kvMap["free_label_fc"] = freeClickFc
                            }
                            writeObjs.add(d)
                        }
                    }
                }
            }
            json.optJSONObject("downloadAuth")?.let { auth ->
                for (id in auth.keys()) {
                    if (id in ids) {
                        val d = pendingObjs[id] ?: continue
                        val cached = d.kvMap
                        if (null != cached) {
                            val cache = cached["downloadAuth"]
                            // An existing non-empty downloadAuth is kept; only an absent or empty
                            // one is replaced.
                            if (null == cache || StringUtils.isEmpty(
                                    cache.toString()
                                )
                            ) {
                                d.kvMap["downloadAuth"] =
                                    auth.optString(id)
                            }
                            // Any pending object with a kvMap is queued here, even if its auth was
                            // already set. The contains check keeps it from appearing twice when
                            // the data loop already added it.
                            if (!writeObjs.contains(d)) {
                                writeObjs.add(d)
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Objects queued before the exception are still sent and written below, and the owner
            // is still notified.
            ExceptionUtils2.reportException(e)
        }
        // Nothing is sent or written when no object was queued; otherwise the same list goes to
        // the video downloader (update 39, the vip fields) and to the async config write.
        if (writeObjs.size > 0) {
            DownloadContextHolder.getInstance(QyContext.getAppContext()).videoController?.downloader?.updateTaskList(
                39,
                writeObjs
            )
            CfgFileSearcher.SingletonHolder.instance.writeCfgFilesAsync(writeObjs)
        }
        owner.onSuccessed()
    }
}
