/*
 * Sends chat messages to the server strictly one at a time. An image message is first published to
 * observers as a pending fake entity that points at the local file, then compressed and uploaded.
 * On success, a copy carrying the uploaded URL and the same id, timestamp and fake id is queued in
 * taskQueue. processNextTask takes one entity only while processing is false and posts it through
 * sendEntity, and RequestCompleteCallback later clears the flag and pulls the next one. Ids listed
 * in withdrawMsgFakeIds are dropped while still queued, or withdrawn right after a successful
 * send.
 */
package app.chat.request

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import app.chat.SendMessageRequest
import app.chat.SendMsgResponse
import app.common2.PassportUtils
import app.imagecompress.PicUploadHelper
import app.imagecompress.PicUploadHelper.PicUploadResult
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.Constant.MsgSendStatus
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import debug.DebugLog
import org.json.JSONObject
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 消息发送管理
 */
object ChatMsgSendManager {
    const val TAG = "ChatMsgSendManager"
    //发送消息串行执行，这是任务队列
    val taskQueue = ConcurrentLinkedQueue<ChatMsgEntity>()
    //发送消息是否正在处理
    var processing = false
    //处理发消息的任务
    val handler: Handler

    val uploadHelper = PicUploadHelper()
    //需要自动撤回消息的列表
    val withdrawMsgFakeIds = ArrayList<String?>()
    //已经自动撤回的消息
    val withdrawnMsgIds = ArrayList<String>()

    /**
     * Starts one background looper thread when the object is first used; RequestCompleteCallback
     * posts its delayed queue restart onto it.
     */
    init {
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    /**
     * 创建fake实体并上传图片，上传成功后加入队列发送
     * @param groupId 群组ID
     * @param imagePath 图片路径
     */
    fun addImageTask(groupId: String, imagePath: String) {
        // With inJustDecodeBounds set, decodeFile only reads the image size into outWidth and
        // outHeight; for an undecodable file both are -1, and -1 is what gets stored.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        // 创建fake实体
        val entity = createFakeEntity(groupId)
        val content = ChatMsgEntity.Content()
        content.contentType = ChatMsgEntity.ContentType.IMAGE.type
        val segment = ChatMsgEntity.Content.Segment()
        segment.type = ChatMsgEntity.SegmentType.IMAGE.type
        // Points at the local file for now so the pending bubble can show the image; the uploaded
        // copy swaps in the share URL.
        segment.content = imagePath
        val jsonObject = JSONObject()
        jsonObject.put("width", options.outWidth)
        jsonObject.put("height", options.outHeight)
        segment.other = jsonObject.toString()
        content.segments = mutableListOf(segment)
        entity.content = content
        //更新fake消息实体
        ChatEventManager.notifyObservers(ChatEventType.Local.FAKE_WRITE_MSG, Bundle().apply {
            putString("group_id", groupId)
            putSerializable("message_entity", entity)
        })
        // 图片压缩上传
        val lanbeLiaCallback = ImageUploadCallback(entity, groupId)
        DebugLog.debug(
            TAG, "addImageTask lanbeLiaEntity:" + entity.hashCode()
                    + ", callback:" + lanbeLiaCallback
        )
        // The callback keeps this fake entity so that the uploaded message inherits its id,
        // timestamp and fake id.
        uploadHelper.compressAndUpload(imagePath, ImageUploadCallback(entity, groupId))
    }

    /**
     * 创建fake实体
     *
     * @param groupId groupId。需要使用群组数据
     */
    fun createFakeEntity(groupId: String): ChatMsgEntity {
        // The entity's group id and the sender's nickname and owner flag come from the cached
        // group info, not from the argument.
        val currentGroup = GroupCache.getGroupInfo(groupId, null)
        val timestamp = System.currentTimeMillis()
        val timestampStr = "" + timestamp
        val entity = ChatMsgEntity()
        // id and timestamp are the same millisecond string, and the extension holds the fake id,
        // so at time 42 they are "42", "42" and {"fake_id":"fake_42"}.
        entity.id = timestampStr
        entity.groupId = currentGroup.groupId
        entity.type = ChatMsgEntity.MessageType.USER.type
        entity.subType = ChatMsgEntity.UserSubMsgType.CHAT.type
        entity.sendStatus = MsgSendStatus.PENDING
        entity.timestamp = timestampStr
        entity.isLanbeLia = true
        val sender = ChatMsgEntity.Sender()
        sender.uid = PassportUtils.getUserId2()
        sender.name = currentGroup.nickname
        sender.icon = ModuleManager.getModule("passport", IPassportApiV2::class.java).userIcon
        sender.isGroupOwner = currentGroup.isOwner
        entity.sender = sender
        val ext = JSONObject()
        ext.put("fake_id", "fake_$timestamp")
        entity.extension = ext.toString()
        return entity
    }

    /**
     * 下一个任务，串行执行，不会同时执行多个发送
     */
    fun processNextTask() {
        DebugLog.debug(TAG, "isProcessing=$processing, taskQueue.isEmpty()=" + taskQueue.isEmpty())
        if (!processing && !taskQueue.isEmpty()) {
            val nextEntity = taskQueue.poll()
            DebugLog.debug(TAG, "withdrawMsgFakeIds=" + withdrawMsgFakeIds + ", nextEntity=" + nextEntity)
            // An entity whose id was marked for withdrawal is discarded unsent, and this call
            // returns without polling another entry; the mark stays in the list.
            if (!withdrawMsgFakeIds.contains(nextEntity?.id)) {
                // Set before the request goes out, so upload callbacks that call in meanwhile only
                // add to the queue.
                processing = true
                if (nextEntity != null) {
                    // A sent message releases the queue the same way a failed one does.
                    sendEntity(nextEntity, { msg, _ -> RequestCompleteCallback()(true, "", msg.orEmpty()) }, RequestCompleteCallback())
                    return
                }
                // Reached only when poll returned null, so the flag is released again.
                processing = false
            }
        }
    }

    /**
     * 向服务端发送消息，只会在processNextTask方法中调用，为保证该方法的调用是串行的，采用taskQueue保证无并发
     *
     * @param entity               发送的实体
     * @param callback             发送成功回调
     * @param requestCompleteCallback 完成回调，用于执行processNextTask
     */
    fun sendEntity(
        entity: ChatMsgEntity, callback: ((String?, SendMsgResponse) -> Unit)?,
        requestCompleteCallback: RequestCompleteCallback?
    ) {
        val groupId = entity.groupId
        // Content must already be set; a null content throws here before any request is made.
        val txtContent = entity.content!!
        val ext = entity.extension
        //发送消息。需要onStatusChange，onResult
        SendMessageRequest(groupId, txtContent, ext)
            .post(SendRequestBlock(entity, callback, requestCompleteCallback))
    }

    /**
     * 图片上传结果回调
     */
    class ImageUploadCallback(
        val lanbeLiaEntity: ChatMsgEntity,
        val groupId: String
    ) : Callback<PicUploadResult>() {
        override fun onSuccess(result: PicUploadResult) {
            val hashCode = lanbeLiaEntity.hashCode()
            DebugLog.debug(
                TAG,
                "callback = " + this + ", PicUploadResult = " + result + ", lanbeLiaEntity:" + hashCode
            )
            // 创建fake实体

            val entity = createFakeEntity(groupId).apply {
                this.id = lanbeLiaEntity.id
                this.timestamp = lanbeLiaEntity.timestamp
                this.extension = lanbeLiaEntity.extension
            }

            val content = ChatMsgEntity.Content()
            content.contentType = ChatMsgEntity.ContentType.IMAGE.type
            val segment = ChatMsgEntity.Content.Segment()
            segment.type = ChatMsgEntity.SegmentType.IMAGE.type
            // The share URL and the server-reported size replace the local path and the decoded
            // bounds.
            segment.content = result.shareUrl
            val jsonObject = JSONObject()
            jsonObject.put("width", result.width)
            jsonObject.put("height", result.height)
            segment.other = jsonObject.toString()
            content.segments = mutableListOf(segment)
            entity.content = content

            DebugLog.debug(TAG, "picUploadHelper onSuccess entity:$entity")
            // Queuing and then calling processNextTask sends the entity at once if the manager is
            // idle; otherwise it waits for the running send to finish.
            taskQueue.add(entity)
            processNextTask()
        }

        override fun onFail(error: Any?) {
            // An upload failure is reported under the pending entity's id, and nothing is queued.
            ChatEventManager.notifyObservers(ChatEventType.Local.MSG_SEND_FAILED, Bundle().apply {
                putString("message_id", lanbeLiaEntity.id)
            })
            processNextTask()
        }
    }
}
