/*
 * Serves the video publish queue to other modules through numbered actions on a ModuleBean.
 * sendDataToModule routes actions 1, 2, 4, 5, 6 and 7 through doAction to the PublishModuleApi
 * methods, and getDataFromModule answers action 3 with the queue. Both accept only module id
 * 285212672 and release the bean in finally, so a caller must not reuse it afterwards. The methods
 * work on shared state: VideoUploadManager's task map, pending list and lock, and
 * PublishStatusDispatcher's list of weak listener references.
 */
package evvolio.publish.module

import android.annotation.SuppressLint
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData
import com.iqiyi.evvolio.publish.api.event.PublishEvent.PublishStatusData.EventType
import com.iqiyi.evvolio.publish.manager.PublishStatusDispatcher
import com.iqiyi.evvolio.publish.upload.VideoUploadManager
import com.iqiyi.evvolio.publish.util.FileUtil
import debug.DebugLog
import logging.ErrorReporter
import flowbus.EventBus2
import flowbus.StatusEvent
import kotlin.jvm.internal.Ref
import org.velreren.annotation.module.Module
import org.velreren.context.QyContext
import org.velreren.video.module.icommunication.BaseCommunication
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleBean
import org.velreren.video.module.utils.LogUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import publish.upload.VideoUploadTask

/**
 * <pre>
 * action:6 {
 *     description: 移除状态监听
 *     parameters: {
 *          observer : PublishStatusListener 事件订阅者
 *     }
 * }
 *
 * action:5 {
 *      description: 添加状态监听
 *       parameters: {
 *           observer : PublishStatusListener 事件订阅者
 *      }
 *  }
 *
 * action:3 {
 *     description: getData, 获取发布队列
 *     returns :List<VideoUploadTask>
 * }
 *
 * action:1 {
 *     description: 取消发布 传递publishId
 *     parameters: {
 *          publishId : String 发布id
 *     }
 * }
 *
 * action:2 {
 *     description: 重新发布, 传递publishId
 *     parameters: {
 *          publishId : String 发布id
 *     }
 * }
 *
 * action:4 {
 *     description: 发送视频状态事件, 传递event
 *     parameters: {
 *         event : String 事件内容
 *     }
 * }
 *
 * action:7 {
 *     description: init
 *     parameters: { }
 * }
 *
 * </pre>
 */
@Module(value = "evvolioPublish", api = PublishModuleApi::class, v2 = true)
class PublishModule : BaseCommunication<ModuleBean>(), PublishModuleApi {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        @Volatile
        var instance: PublishModule? = null
    }

    override fun getModuleName(): String {
        return "evvolioPublish"
    }

    override fun <V> sendDataToModule(moduleBean: ModuleBean, callback: Callback<V>?) {
        // An exception from doAction is logged and swallowed, and rethrown only when
        // LogUtils.isDebug() is true; other module ids are ignored.
        try {
            // 发布模块的 module id
            if (moduleBean.module == 285212672) {
                doAction(moduleBean)
            }
        } catch (e: Exception) {
            LogUtils.e("evvolioPublishModule", "sendDataToModule# error=", e)
            if (LogUtils.isDebug()) {
                throw e
            }
        } finally {
            ModuleBean.release(moduleBean)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> getDataFromModule(moduleBean: ModuleBean): V? {
        try {
            if (moduleBean.module != 285212672) {
                return null
            }
            // The cast is unchecked, so V must fit List<VideoUploadTask> or the caller fails where
            // it uses the result; every action but 3 yields null.
            return getData(moduleBean) as V?
        } catch (e: Exception) {
            LogUtils.e("evvolioPublishModule", "getDataFromModule# error=", e)
            if (LogUtils.isDebug()) {
                throw e
            }
        } finally {
            ModuleBean.release(moduleBean)
        }
        return null
    }

    /**
     * Arguments are cast without checks, so a missing or wrongly typed publishId, event or
     * observer throws and is caught by sendDataToModule; action 3 and unknown values do nothing
     * here.
     */
    fun doAction(moduleBean: ModuleBean) {
        when (moduleBean.action) {
            1 -> {
                val publishId = moduleBean.getArg("publishId") as String
                LogUtils.d("evvolioPublishModule",
                        "doAction# action=", moduleBean.action, ", publishId=", publishId)
                setPublishId(publishId)
            }
            2 -> {
                val publishId = moduleBean.getArg("publishId") as String
                LogUtils.d("evvolioPublishModule",
                        "doAction# action=", moduleBean.action, ", publishId=", publishId)
                setPublishAlbum(publishId)
            }
            7 -> {
                LogUtils.d("evvolioPublishModule",
                        "doAction# action=", moduleBean.action)
                init()
            }
            4 -> {
                val event = moduleBean.getArg("event") as String
                LogUtils.d("evvolioPublishModule",
                        "doAction# action=", moduleBean.action, ", event=", event)
                setPublishTag(event)
            }
            6 -> {
                val observer = moduleBean.getArg("observer") as PublishStatusListener
                LogUtils.d("evvolioPublishModule",
                        "doAction# action=", moduleBean.action, ", observer=", observer)
                removeStatusListener(observer)
            }
            5 -> {
                val observer = moduleBean.getArg("observer") as PublishStatusListener
                LogUtils.d("evvolioPublishModule",
                        "doAction# action=", moduleBean.action, ", observer=", observer)
                addStatusListener(observer)
            }
        }
    }

    fun getData(moduleBean: ModuleBean): List<VideoUploadTask>? {
        if (moduleBean.action == 3) {
            LogUtils.d("evvolioPublishModule",
                    "getData# action=", moduleBean.action)
            return getPublishItems()
        }
        return null
    }

    /**
     * Action 1 passes the id to VideoUploadManager.cancelUpload unchecked, null included.
     */
    override fun setPublishId(publishId: String?) {
        VideoUploadManager.cancelUpload(publishId)
    }

    /**
     * Action 2 retries a known task: a null, empty or unknown id returns at once. Otherwise
     * listeners hear PREPARE first, then the task is recorded as PREPARE with progress 0, and the
     * same task object is started again.
     */
    override fun setPublishAlbum(publishId: String?) {
        if (publishId.isNullOrEmpty()) {
            return
        }
        val task = VideoUploadManager.uploadTasks[publishId] ?: return
        DebugLog.info("VideoUploadManager", "retry, publishId=$publishId")
        val type = EventType.PREPARE
        VideoUploadManager.notifyStatus(PublishStatusData(type, VideoUploadManager.buildStatusInfo(publishId, null)))
        VideoUploadManager.updateTaskStatus(publishId, type, 0)
        VideoUploadManager.startUpload(task)
    }

    /**
     * Waiting tasks are copied under VideoUploadManager.lock with progress 0 and state PREPARE and
     * come first. Tasks from the upload map follow only when their state is neither PREPARE nor
     * CANCEL.
     */
    override fun getPublishItems(): List<VideoUploadTask> {
        // 等待中的任务统一以 PREPARE 状态返回
        val waitingTasks = synchronized(VideoUploadManager.lock) {
            VideoUploadManager.pendingTasks.map { it.copyWithProgressAndState(0, EventType.PREPARE) }
        }
        val uploadingTasks = VideoUploadManager.uploadTasks.values.filter {
            val status = it.state
            status != EventType.PREPARE && status != EventType.CANCEL
        }
        return waitingTasks + uploadingTasks
    }

    override fun setPublishTag(event: String?) {
        // Action 4 wraps the string in a StatusEvent as its tag and emits it on the VIDEO_STATUS
        // flow with tryEmit, so the caller never suspends.
        EventBus2.getFlow("VIDEO_STATUS").tryEmit(StatusEvent().apply {
            tag = event
        })
    }

    /**
     * Deletes entries in externalCacheDir/nd_publish_cache older than one day. For example, at now
     * = T the threshold is T - 86,400,000 ms. A missing folder means nothing is done. Any
     * Throwable is reported, never thrown. The IntRef counters collect counts from
     * FileUtil.cleanCacheFile and are only logged.
     */
    override fun init() {
        try {
            val parent = File(QyContext.getAppContext().externalCacheDir?.absolutePath + File.separator + "nd_publish_cache")
            if (!parent.exists() || !parent.isDirectory) {
                return
            }
            // 清理一天前的缓存文件
            val duration = TimeUnit.DAYS.toMillis(1)
            val threshold = System.currentTimeMillis() - duration
            val deletedFiles = Ref.IntRef()
            val deletedDirs = Ref.IntRef()
            DebugLog.info("FileUtil", "cleanCacheFile start, dir=" + parent.absolutePath + ", threshold=" + threshold)
            // listFiles returns null on an I/O error, which is treated as an empty folder.
            val files = parent.listFiles() ?: arrayOf<File>()
            for (file in files) {
                // The directory counter comes first and the file counter third; swapping them
                // would swap the two logged totals.
                FileUtil.cleanCacheFile(deletedDirs, threshold, deletedFiles, file)
            }
            DebugLog.info("FileUtil", "cleanCacheFile end, deletedFiles=" + deletedFiles.element + ", deletedDirs=" + deletedDirs.element)
        } catch (e: Throwable) {
            ErrorReporter.error("DISCOVERY", "FileUtil", "cleanCacheFile error", e)
        }
    }

    /**
     * One pass removes the observer, matched by equals, together with any reference whose target
     * has been collected; the iterator's remove keeps the loop valid.
     */
    override fun removeStatusListener(observer: PublishStatusListener) {
        val iterator = PublishStatusDispatcher.listeners.iterator()
        while (iterator.hasNext()) {
            val wk = iterator.next()
            if (wk.get() == null || wk.get() == observer) {
                iterator.remove()
            }
        }
    }

    /**
     * An observer already present by equals is ignored. Otherwise it is wrapped in a
     * WeakReference, so the list does not keep it alive and the caller must hold its own
     * reference.
     */
    override fun addStatusListener(observer: PublishStatusListener) {
        val listeners = PublishStatusDispatcher.listeners
        if (!listeners.isNullOrEmpty()) {
            val filter = listeners.filter { it.get() == observer }
            if (filter.isNotEmpty()) {
                return
            }
        }
        listeners.add(WeakReference(observer))
    }

}
