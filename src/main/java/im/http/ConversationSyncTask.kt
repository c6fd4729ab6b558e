/*
 * Runs one offline-message sync in two requests: a GET of per-chat conversation states, then a
 * fetch of the missing store-id ranges through GroupApi. Each server conversation is compared with
 * its local session to build those ranges. The returned records are filtered, counted into session
 * unread and max-store-id fields under the pending DAO lock, and the surviving messages go to
 * ChatHandler in one batch under LockHolder's read lock.
 * OfflineMessageNotifier.notifyBaseLineNewMsg receives true once records have been processed and
 * false on the early exits, and run() blocks on synchronous OkHttp execute calls.
 */
package im.http

import android.content.Context
import android.net.TrafficStats
import android.os.Bundle
import android.text.TextUtils
import app.chat2.ChatHandler
import app.contacts.DaoRegistry
import app.contacts.SessionDao
import app.debug.EvvolioLog
import app.im.http2.BaseApi
import app.im.http2.GroupApi
import app.im.model.MessageBitmap
import app.ui.util.AppUtils
import app.ui.util.NullStrings
import app.util.PlayerHelper
import codec.Base64Encoder
import com.iqiyi.hcim.constants.PayloadTable
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.entity.BaseMessage
import com.iqiyi.hcim.entity.ConversationList
import com.iqiyi.hcim.entity.ConversationState
import com.iqiyi.hcim.entity.HistoryRange
import com.iqiyi.hcim.entity.HttpResult
import com.iqiyi.hcim.entity.SyncRecord
import com.iqiyi.im.core.entity.MessageEntity
import com.iqiyi.im.core.utils.MessageParser
import entity.SessionEntity
import http.Ipv6HttpUtils
import app.common.ImLogger
import okhttp3.MediaType
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import app.zaldaza.ShareReporter
import lock.LockHolder
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Random

/**
 * 会话同步任务
 */
class ConversationSyncTask(@JvmField val context: Context) : Runnable {

    override fun run() {
        EvvolioLog.debugWithTag("IMHttpHelper", "begin to fetchOfflineMessages")
        val authToken = PlayerHelper.getAuthToken()
        val httpResult: HttpResult<*>
        // Without an auth token no request is sent; the else branch builds a result holding only a
        // message, which then goes through the same isSuccess check.
        if (!TextUtils.isEmpty(authToken)) {
            val queryParams = Bundle()
            queryParams.putString(BaseApi.authTokenKey(), authToken)
            if (!TextUtils.isEmpty("sns")) {
                queryParams.putString("business", "sns")
            }
            queryParams.putBoolean("increment", true)
            queryParams.putBoolean("lastMessage", false)
            val category = MessageBitmap.bits
            // Category is the MessageBitmap bits encoded as Base64, or an empty string when there
            // are no bit bytes; the second request sends the same bits.
            if (category.isEmpty()) {
                queryParams.putString("category", "")
            } else {
                val supportedCategories: HashMap<*, *> = PayloadTable.table
                queryParams.putString("category", Base64Encoder.encodeToString(category, category.size, 0))
            }
            if (!TextUtils.isEmpty("qim")) {
                queryParams.putString("protocol", "qim")
            }
            queryParams.putString("version", HCSDK.getInstance().config.clientVersion)
            queryParams.putString("version", HCSDK.getInstance().config.clientVersion)
            var url = BaseApi.getHistoryUrl() + "conversation/sync"
            val mediaType: MediaType = Ipv6HttpUtils.JSON_MEDIA_TYPE
            var responseJson: JSONObject?
            if (!TextUtils.isEmpty(url)) {
                // The query string goes after a single '?': a base ending in conversation/sync
                // gets '?' and then whatever buildQueryString returns, and a base already ending
                // in '?' gets no second one.
                if (!queryParams.isEmpty && !url.endsWith("?")) {
                    url += "?"
                }
                // If encoding fails, the error is logged and the request goes out with only the
                // '?' appended.
                try {
                    url += Ipv6HttpUtils.buildQueryString(queryParams)
                } catch (e: UnsupportedEncodingException) {
                    ImLogger.errorWithThrowable("ImHttpIpv6Utils", "appendParams", e)
                }
                // 查询参数中带有 authToken，日志只记录不含参数的地址
                ImLogger.info("ipv6HttpUtils performGetRequest, Url: " + url.substringBefore('?'))
                val request = Request.Builder().url(url).build()
                // Tags this thread's socket traffic for TrafficStats; the Random is seeded with a
                // constant, so the tag is the same on every run.
                TrafficStats.setThreadStatsTag(Random(100L).nextInt() + 999999)
                responseJson = null
                // 最多请求 3 次，直到拿到可解析的结果
                var retries = 3
                // The loop stops at the first parsed body; a non-success status, an IOException or
                // unparsable JSON each leave responseJson null and use up one of the three
                // attempts.
                while (retries > 0 && responseJson == null) {
                    try {
                        val response = Ipv6HttpUtils.httpClient.newCall(request).execute()
                        // The body is read before the status check so failure bodies are logged
                        // too.
                        val body = response.body!!.string()
                        if (response.isSuccessful) {
                            ImLogger.info("ipv6HttpUtils performGetRequest, Res: $body")
                            responseJson = JSONObject(body)
                        } else {
                            ImLogger.info("ipv6HttpUtils response failed, Res: $body")
                        }
                        response.body!!.close()
                    } catch (e: IOException) {
                        ImLogger.error("ImHttpIpv6Utils", "okhttp exception: $e")
                        e.printStackTrace()
                    } catch (e: JSONException) {
                        ImLogger.error("ImHttpIpv6Utils", "response to json failed : $e")
                        e.printStackTrace()
                    }
                    retries--
                }
                // After three failed attempts an empty object is parsed instead, so
                // HttpResult.parse gets a non-null JSONObject.
                if (responseJson == null) {
                    responseJson = JSONObject()
                }
            } else {
                responseJson = JSONObject()
            }
            httpResult = HttpResult.parse(responseJson, ShareReporter())
        } else {
            val emptyTokenResult = HttpResult<ConversationList>()
            emptyTokenResult.msg = "authToken为空！"
            httpResult = emptyTokenResult
        }
        // An unsuccessful first result ends the sync here with a false notification.
        if (!httpResult.isSuccess) {
            OfflineMessageNotifier.notifyBaseLineNewMsg(false)
            EvvolioLog.errorWithTag("IMHttpHelper", "get conversationSync failed. httpResult is not success")
            return
        }
        val conversationList = httpResult.parsedData as ConversationList?
        if (conversationList != null) {
            val conversations: List<ConversationState>? = conversationList.conversations
            if (conversations != null) {
                // One HistoryRange per conversation whose local copy lags the server; these ranges
                // are the input of the second request.
                val historyParams = HashSet<HistoryRange>()
                if (AppUtils.isEmpty(conversations)) {
                    OfflineMessageNotifier.notifyBaseLineNewMsg(false)
                    EvvolioLog.debugWithTag("IMHttpHelper", "conversations.size() is 0 , return")
                } else {
                    EvvolioLog.debugWithTag("IMHttpHelper", "coversations size is: " + conversations.size)
                    for (conversationState in conversations) {
                        val sessionId = conversationState.chatId
                        val sessionEntity: SessionEntity?
                        // 圈子会话在本地以去掉 1000000000000 偏移后的 id、类型 2 保存
                        if (ChatHandler.isCircleSessionId(sessionId)) {
                            sessionEntity = SessionDao.getSession(2, sessionId - 1000000000000L)
                        } else {
                            sessionEntity = SessionDao.getSession(0, sessionId)
                        }
                        if (sessionEntity != null) {
                            val sessionMaxMessageId: String? = sessionEntity.maxMessageId
                            // Store ids are compared as strings, and a session with a null
                            // maxMessageId takes the else branch and requests nothing. For
                            // example, local "120" and server 135 give a range with start 120 and
                            // num 15.
                            if (sessionMaxMessageId != null && sessionMaxMessageId != conversationState.maxStoreId.toString()) {
                                EvvolioLog.debugWithTag(
                                    "IMHttpHelper",
                                    "local session msgMaxStoreId not equals to server msgMaxStoreId, so visit server, local max store id is: "
                                            + sessionEntity.maxMessageId + ", server max store id is: " + conversationState.maxStoreId
                                )
                                val historyRange: HistoryRange = HistoryRange()
                                historyRange.uid = conversationState.chatId
                                historyRange.start = sessionMaxMessageId.toInt().toLong()
                                historyRange.num = conversationState.maxStoreId - java.lang.Long.parseLong(sessionMaxMessageId)
                                historyParams.add(historyRange)
                            } else {
                                EvvolioLog.debugWithTag(
                                    "IMHttpHelper",
                                    "local session msgMaxStoreId equals to server msgMaxStoreId, so continue check next session, sessionId is: " + sessionEntity.sessionId
                                )
                            }
                        } else {
                            // A chat unknown locally is fetched from the server's viewedId:
                            // viewedId 40 and maxStoreId 55 give start 40 and num 15.
                            EvvolioLog.debugWithTag("IMHttpHelper", "local session not exist, so visit server, sessionId is: " + conversationState.chatId)
                            val historyRange2: HistoryRange = HistoryRange()
                            historyRange2.uid = conversationState.chatId
                            val viewedId2 = conversationState.viewedId
                            historyRange2.start = viewedId2
                            historyRange2.num = conversationState.maxStoreId - viewedId2
                            historyParams.add(historyRange2)
                        }
                    }
                }
                // Also reached when every session already matches the server, so there is nothing
                // to request.
                if (historyParams.isEmpty()) {
                    OfflineMessageNotifier.notifyBaseLineNewMsg(false)
                    EvvolioLog.debugWithTag("IMHttpHelper", "historyParams.size() == 0, return")
                    return
                }
                // The token is read again here rather than reused from the first request, and the
                // same category bits are sent.
                val fetchPrivateMessages = GroupApi.InstanceHolder.instance.fetchPrivateMessages(
                    PlayerHelper.getAuthToken(), historyParams, MessageBitmap.bits
                )
                if (!fetchPrivateMessages.isSuccess) {
                    OfflineMessageNotifier.notifyBaseLineNewMsg(false)
                    EvvolioLog.errorWithTag("IMHttpHelper", "fetchPrivateChatHistoryInfo failed.")
                    return
                }
                // A null or empty record list counts as failure even though the request itself
                // succeeded.
                val sessionList = fetchPrivateMessages.parsedData as List<SyncRecord>?
                if (AppUtils.isEmpty(sessionList)) {
                    OfflineMessageNotifier.notifyBaseLineNewMsg(false)
                    EvvolioLog.errorWithTag("IMHttpHelper", "fetchPrivateChatHistoryInfo sessionList or sessionList.size() is null, return.")
                    return
                }
                val contextReference: Context? = context
                // Read once, before any record is processed; the isDiscardedMessage check further
                // down uses this value.
                val userId = PlayerHelper.getUserId()
                // Keyed by local session id, after the circle offset is removed, holding the
                // messages that survived filtering for that session.
                val map: HashMap<Long?, MutableList<MessageEntity>?> = HashMap<Long?, MutableList<MessageEntity>?>()
                for (o in sessionList!!) {
                    var id = o.uid
                    val list = o.message
                    // Server-side unread span for this record; maxStoreId 50 with viewedId 50
                    // gives 0, and the record is skipped below.
                    val offlineMessageCount = o.maxStoreId - o.viewedId
                    // Becomes the userDeleteId of the conversation with the same chatId, or stays
                    // -1 when none matches, and is later written to the session's lastSeq. The
                    // match uses the raw uid, before any circle offset is removed.
                    var num2: Long = -1
                    val iterator2 = conversations.iterator()
                    while (true) {
                        if (iterator2.hasNext()) {
                            val conversationState = iterator2.next()
                            if (conversationState.chatId == id) {
                                num2 = conversationState.userDeleteId
                                break
                            }
                            continue
                        }
                        break
                    }
                    var num3: Long = 0
                    if (offlineMessageCount > 0 && !AppUtils.isEmpty(list)) {
                        var chatType: Int
                        EvvolioLog.debugVarargs("IMHttpHelper", "processPPPrivateOfflineMessages sessionId:", id, ", list size: ", list.size)
                        EvvolioLog.debugVarargs("IMHttpHelper", "processPPPrivateOfflineMessages unreadCount: ", offlineMessageCount)
                        // From here on, id is the local id: circle ids lose the offset and use
                        // chat type 2, and other ids keep their value with type 0, the same
                        // mapping used when the ranges were built.
                        if (ChatHandler.isCircleSessionId(id)) {
                            id -= 1000000000000L
                            chatType = 2
                        } else {
                            chatType = 0
                        }
                        val arrayList = ArrayList<MessageEntity>()
                        // num counts messages kept for delivery, and num3 tracks the highest
                        // storeId among messages the filter dropped. Null messages, and messages
                        // whose category bit is not set in MessageBitmap, count toward neither.
                        var num = 0
                        for (offlineMessage in list) {
                            val message: BaseMessage? = offlineMessage.message
                            if (message != null && MessageBitmap.isBitSet(message.category)) {
                                // Yields null for an empty body or for toast-type content in the
                                // session with the fixed id checked below; otherwise it yields
                                // whatever ChatHandler.filterMessage returns.
                                val filterOfflineMessage: MessageEntity? = run {
                                    if (TextUtils.isEmpty(message.body)) {
                                        EvvolioLog.debugWithTag("ChatHandler", "filterOfflineMessage msg empty")
                                        return@run null
                                    }
                                    // 此会话中的 toast 类消息不入库
                                    if (id == 1066000000L) {
                                        // showType defaults to 1, including when the body is not
                                        // JSON. A message is dropped when bit 2 is set or bit 1 is
                                        // clear, so 3 and 0 are dropped and 1 is kept.
                                        val showType: Int = try {
                                            JSONObject(message.body).optInt("showType", 1)
                                        } catch (e: JSONException) {
                                            EvvolioLog.errorWithException("MessageParser", "parseMessageShowType error ", e)
                                            1
                                        }
                                        if ((showType and 2) > 0 || (showType and 1) == 0) {
                                            EvvolioLog.debugWithTag("ChatHandler", "filterOfflineMessage is toast message")
                                            return@run null
                                        }
                                        // A body without a purpose field gives null here, and the
                                        // message then passes this check.
                                        val purpose: String? = try {
                                            JSONObject(message.body).getString("purpose")
                                        } catch (e: JSONException) {
                                            EvvolioLog.errorWithException("MessageParser", "parseMessagePurpose error ", e)
                                            null
                                        }
                                        if (purpose != null && MessageParser.parseMessageIsToast(purpose)) {
                                            EvvolioLog.debugWithTag("ChatHandler", "filterOfflineMessage is toast message")
                                            return@run null
                                        }
                                    }
                                    ChatHandler.filterMessage(message)
                                }
                                if (filterOfflineMessage == null) {
                                    // Dropped messages still raise num3, so the session's stored
                                    // max id can move past them; for example, dropped storeIds 90
                                    // and 95 leave num3 at 95.
                                    num3 = Math.max(message.storeId, num3)
                                } else {
                                    num += 1
                                    arrayList.add(filterOfflineMessage)
                                }
                            }
                        }
                        // Sessions where every message was dropped stay out of the delivery map.
                        if (!arrayList.isEmpty()) {
                            map.put(id, arrayList)
                        }
                        // The session row is touched only when a message was kept or dropped. The
                        // read-modify-write runs under the pending DAO lock, so other code holding
                        // that lock cannot interleave its own update.
                        if (num > 0 || num3 > 0) {
                            synchronized(DaoRegistry.pendingDao.lock) {
                                val sessionEntity7: SessionEntity? = SessionDao.getSession(chatType, id)
                                if (sessionEntity7 != null) {
                                    // Kept messages add to the existing unread count: 4 already
                                    // unread plus 3 kept gives 7.
                                    sessionEntity7.unreadCount = num + sessionEntity7.unreadCount
                                    val maxMessageId: String? = sessionEntity7.maxMessageId
                                    // A missing or non-numeric stored max id counts as 0.
                                    val value: Long =
                                        (if (NullStrings.isEmptyOrNull(maxMessageId)) 0L else try {
                                            maxMessageId!!.toLong()
                                        } catch (e: NumberFormatException) {
                                            EvvolioLog.errorVarargs("IMHttpHelper", e)
                                            0L
                                        })
                                    // The max id only moves forward: a stored 80 with num3 95
                                    // becomes "95", while num3 60 keeps 80. A num3 of 0, when
                                    // nothing was dropped, never replaces it.
                                    if (num3 > value) {
                                        sessionEntity7.updateMaxMessageId(num3.toString())
                                        EvvolioLog.debugWithTag("IMHttpHelper", "privateOfflineInsertSession: updated msgMaxStoreID from " + value + " to " + num3)
                                    } else {
                                        EvvolioLog.debugWithTag(
                                            "IMHttpHelper", "privateOfflineInsertSession: keep current msgMaxStoreID " + value
                                                    + ", filtered value " + num3 + " is not greater"
                                        )
                                    }
                                    sessionEntity7.lastSeq = num2
                                    SessionDao.updateSession(sessionEntity7)
                                } else {
                                    // A new row starts with the kept count as unread, num3 as max
                                    // id ("0" if nothing was dropped) and the matched userDeleteId
                                    // as lastSeq. It is written with refreshFlags rather than
                                    // updateSession.
                                    val sessionEntity = SessionEntity()
                                    sessionEntity.sessionId = id
                                    sessionEntity.senderId = id
                                    sessionEntity.unreadCount = num
                                    sessionEntity.chatType = chatType
                                    sessionEntity.content = ""
                                    sessionEntity.date = 0L
                                    sessionEntity.fromMe = false
                                    sessionEntity.itype = 0
                                    sessionEntity.messageId = ""
                                    sessionEntity.isRead = true
                                    sessionEntity.sendStatus = 102
                                    sessionEntity.isTop = false
                                    sessionEntity.isIgnore = false
                                    sessionEntity.sessionStatus = 1
                                    sessionEntity.hidden = false
                                    sessionEntity.hiddenTime = 0L
                                    sessionEntity.hiddenMaxStoreId = 0L
                                    sessionEntity.updateMaxMessageId(num3.toString())
                                    sessionEntity.lastSeq = num2
                                    SessionDao.refreshFlags(sessionEntity)
                                }
                            }
                        }
                    }
                }
                // Delivery happens once, after every record has been processed, while LockHolder's
                // read lock is held; the finally block releases the lock even when delivery
                // throws.
                if (!map.isEmpty()) {
                    val pendingMessages = ChatHandler.pendingMessages
                    if (!map.isEmpty()) {
                        val readWriteLock = LockHolder.lock
                        readWriteLock.readLock().lock()
                        try {
                            // When this check on the captured user id returns true, the whole
                            // batch is logged and not delivered.
                            if (ChatHandler.isDiscardedMessage(userId)) {
                                EvvolioLog.debugWithTag("ChatHandler", "handlePPOfflineMessages: user not match")
                            } else if (map.size != 0) {
                                ChatHandler.addBatchHistoryMessages(contextReference, map, null, "offline")
                            }
                        } finally {
                            LockHolder.lock.readLock().unlock()
                        }
                    } else {
                        EvvolioLog.debugWithTag("ChatHandler", "handlePPOfflineMessages: msgMap empty")
                    }
                }
                // True is reported whenever the second request returned records, even if every
                // message was filtered out and nothing was delivered.
                OfflineMessageNotifier.notifyBaseLineNewMsg(true)
                return
            }
        }
        // Reached when the parsed conversation list or its conversations are null.
        OfflineMessageNotifier.notifyBaseLineNewMsg(false)
        EvvolioLog.debugWithTag("IMHttpHelper", "conversationSync or conversationSync.getConversations() is null , return")
    }
}
