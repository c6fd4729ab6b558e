/*
 * Queues outgoing IM messages and drives them one at a time through a state machine that tries the
 * keep-alive connection, falls back to HTTP, retries with waits and reports each outcome through
 * the service's message listener. Callers enqueue with sendMessage or its notice and receipt
 * wrappers, which validate and complete the message in processMessage and then post
 * handleMessageQueue to the shared SDK executor. handleMessageQueue steps States.handle until DONE
 * and stores each state in StateHolder. The queue head is removed only in one of the four SENT_
 * states, and its id sits in MSG_ID_SET from the ack check until then. An id passed to
 * updateCacheAckId lets the head be completed without being sent.
 */
package com.iqiyi.hcim.core.im

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callback2.ResultCallback
import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.entity.BaseCommand
import com.iqiyi.hcim.entity.BaseMessage
import com.iqiyi.hcim.entity.BaseNotice
import com.iqiyi.hcim.entity.ReceiptMessage
import com.iqiyi.hcim.entity.RevokeCommand
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.service.IMService
import com.iqiyi.hcim.utils.SendException
import com.iqiyi.hcim.utils.encode.SensitiveUserChecker
import com.iqiyi.hermes.domain.HermesHeartbeat
import com.iqiyi.hermes.feature.pingback.Pingback
import com.iqiyi.hermes.feature.pingback.JalreVik
import app.common.AccountUtils
import app.common.Clock
import app.common.ImLogger
import app.common.MessageIdGenerator
import com.velreren.baselib.utils.NumberUtils
import app.config.ConfigHolder
import app.config.PingbackHolder
import app.im.http2.HttpActions
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object HCSender {
    private const val TAG = "HCSender"

    /**
     * Fixed limit of 300000 ms. isQueueTimeout's return value compares a message's time in the
     * queue against it, and getQueueTimeout falls back to it when the configured value is 0.
     */
    private val QUEUE_TIMEOUT = TimeUnit.MINUTES.toMillis(5)

    /**
     * Pending messages in send order. Only the head is worked on, and it stays in place across
     * retries until a SENT_ state polls it.
     */
    private val QUEUE = ConcurrentLinkedQueue<BaseMessage>()

    /**
     * Holds the ids of messages that reached CHECK_ACK_CACHE and have not yet been polled.
     * sendMessages skips any message whose id is here, so a reloaded list does not enqueue the
     * in-flight head again.
     */
    private val MSG_ID_SET = CopyOnWriteArraySet<String>()

    private var executor: ExecutorService? = null

    /**
     * A handleMessageQueue call that finds this true only sets hasNewMessage and returns, leaving
     * the work to the loop already stepping.
     */
    private var isEngineRunning = false
    /**
     * Set by every handleMessageQueue call and cleared in START. AWAIT_LONG ends its wait early
     * when it sees it set.
     */
    private var hasNewMessage = false
    /**
     * Set by build. initMessageQueue and uiCallback do nothing while it is null.
     */
    private var listener: SenderListener? = null
    /**
     * CHECK_ACK_CACHE compares this with the queue head's id, and a match completes the head as
     * sent with no network call. Each SENT_ state clears it.
     */
    private var cacheAckId: String? = null

    /**
     * A new handleMessageQueue run starts from this state unless it is DONE, in which case it
     * starts at START.
     */
    object StateHolder {
        var currentState = States.START
    }

    /**
     * Returns the object itself for Java callers.
     */
    @JvmStatic
    fun getInstance(): HCSender = HCSender

    /**
     * Copies HCSDK.executor into the field on first use. The !! throws if no executor has been
     * cached.
     */
    private fun getExecutor(): ExecutorService {
        executor ?: let {
            executor = HCSDK.executor
        }
        return executor!!
    }

    /**
     * The next CHECK_ACK_CACHE treats a queue head carrying this id as already sent.
     */
    fun updateCacheAckId(cacheAckId: String?) {
        HCSender.cacheAckId = cacheAckId
    }

    private fun clearCacheAckId() {
        cacheAckId = null
    }

    private fun getCacheAckId(): String? {
        return cacheAckId
    }

    fun build(l: SenderListener?) {
        listener = l
    }

    /**
     * Runs on the executor and only while a listener is registered. A failure reading the service
     * binder is logged. An empty list runs handleMessageQueue directly on this executor thread;
     * otherwise sendMessages enqueues the list and posts a new queue run.
     */
    fun initMessageQueue() {
        getExecutor().execute {
            listener?.let {
                ImLogger.debug("IMService", "getSortedSendingMessages.")
                var sendingMessages: List<BaseMessage>? = null
                try {
                    if (IMService.binder.messageListener != null) {
                        sendingMessages = ArrayList()
                    }
                } catch (e: Exception) {
                    ImLogger.warn("IMService", "getSortedSendingMessages, exception.", e)
                }
                ImLogger.debug("IMService", "getSortedSendingMessages over.")
                if (sendingMessages == null) {
                    sendingMessages = ArrayList()
                }
                if (sendingMessages.isNullOrEmpty()) {
                    HcimLog.debugIfAllowed(TAG, "initMessageQueue, sendingMessages is null or empty.")
                    handleMessageQueue()
                } else {
                    HcimLog.debugIfAllowed(TAG, "initMessageQueue" + ", size: " + sendingMessages.size)
                    sendMessages(sendingMessages)
                }
            }
        }
    }

    /**
     * processMessage throws NullPointerException on bad input before anything is queued. Unlike
     * sendMessages, this path does not consult MSG_ID_SET, so offering the same message twice
     * queues it twice.
     */
    fun sendMessage(msg: BaseMessage?) {
        HCRestart.INSTANCE.resetRepeatCount()
        QUEUE.offer(processMessage(msg))
        getExecutor().execute { handleMessageQueue() }
    }

    fun sendNotice(notice: BaseNotice?) {
        sendMessage(notice)
    }

    fun sendReceipt(msg: ReceiptMessage?) {
        sendMessage(msg)
    }

    /**
     * Only forwards to HCCommander; revokes do not pass through this queue.
     */
    @Deprecated("")
    fun revokeMessage(msg: RevokeCommand?, callback: ResultCallback<String?>?) {
        HCCommander.INSTANCE.revokeMessage(msg, callback)
    }

    /**
     * processMessage is run on each message, which also resets its queueDate and so restarts its
     * timeout clock. The message is queued only if its id is not in flight, and one queue run is
     * posted after the whole list.
     */
    private fun sendMessages(msg: List<BaseMessage>) {
        for (message in msg) {
            processMessage(message)
            if (!MSG_ID_SET.contains(message.messageId)) {
                QUEUE.offer(message)
            }
        }

        getExecutor().execute { handleMessageQueue() }
    }

    /**
     * Checks run in this order: SDK context, the message, the body (when type is set and the
     * message is not a receipt, notice or command), then a recipient in either to or groupId. Each
     * failed check throws NullPointerException. A missing id, a zero date and an empty sender are
     * then filled in.
     */
    private fun processMessage(msg: BaseMessage?): BaseMessage {
        val context = HCSDK.sdkContext ?: throw NullPointerException("context 不能为空，请先初始化 SDK")
        msg ?: throw NullPointerException("消息不能为空")
        msg.type?.let {
            if (it == BaseMessage.Type.RECEIPT || msg is BaseNotice || msg is BaseCommand) {
                // 回执、通知、命令允许消息体为空
            } else if (TextUtils.isEmpty(msg.body)) {
                throw NullPointerException("消息体不能为空")
            }
            // Only reached when type is non-null, since it reads type.customType.
            checkItype(msg)
        }
        if (TextUtils.isEmpty(msg.to) && TextUtils.isEmpty(msg.groupId)) {
            throw NullPointerException("会话ID不能为空")
        }
        if (TextUtils.isEmpty(msg.messageId)) {
            // 由会话对象、当前时间、屏幕尺寸与消息内容生成消息ID
            val to = msg.to
            val text: String? = msg.toString()
            // The id is toPart + timePart + a single 0 or 1 screen digit + digestPart. For a
            // 32-character hex digest, substring(8, 24) keeps 16 characters. When the hex is
            // shorter than 24 characters, digestPart is empty and the id is shorter.
            val toValue = NumberUtils.toLong(to)
            val currentTimeMillis = System.currentTimeMillis()
            val toPart = SensitiveUserChecker.toPaddedHex(8, toValue)
            val timePart = SensitiveUserChecker.toPaddedHex(11, currentTimeMillis)
            val digest: ByteArray? = if (text == null) null else SensitiveUserChecker.computeMd5(text.toByteArray())
            val hex = if (digest == null) "" else MessageIdGenerator.toHex(digest)
            val digestPart = if (!TextUtils.isEmpty(hex) && hex.length >= 24) hex.substring(8, 24) else ""
            // The low four bits of screenLayout hold Android's screen size class. A value of 3 or
            // more gives 1, and anything smaller gives 0.
            val largeScreen = if ((context.resources.configuration.screenLayout and 0xf) >= 3) 1 else 0
            msg.messageId = toPart + timePart + largeScreen + digestPart
        }
        if (msg.date == 0L) {
            msg.date = Clock.now()
        }
        if (TextUtils.isEmpty(msg.from)) {
            msg.from = AccountUtils.getFromId(context)
        }
        HcimLog.debugIfAllowed(TAG, "processMessage，" + messageInfo(msg))
        // Set on every pass, so a message reprocessed by sendMessages gets a fresh timeout window.
        msg.queueDate = SystemClock.elapsedRealtime()
        return msg
    }

    /**
     * When the body parses as a JSON object without itype, the type's customType is added and body
     * is replaced by the re-serialised object. A body that is not JSON is left as it was, because
     * the JSONException is caught and ignored.
     */
    private fun checkItype(msg: BaseMessage) {
        var jsonBody: JSONObject?
        try {
            jsonBody = JSONObject(msg.body)
            if (!jsonBody.has("itype")) {
                jsonBody.put("itype", msg.type.customType)
            }
            msg.body = jsonBody.toString()
        } catch (e: JSONException) {
        }
    }

    /**
     * hasNewMessage is set before the running check so that an active loop waiting in AWAIT_LONG
     * stops early. Before each step the loop checks the queue and switches to DONE if it is empty.
     * Example: one message sent over keep-alive goes START, CHECK_ACK_CACHE, SEND_BY_KEEP_ALIVE,
     * SENT_SUCCESSFUL, and then DONE, because the queue is empty when CHECK_NEXT would run.
     */
    fun handleMessageQueue() {
        HcimLog.debugIfAllowed(TAG, "handleMessageQueue, isRunning: $isEngineRunning")
        hasNewMessage = true
        if (isEngineRunning) {
            return
        }
        isEngineRunning = true
        var state: States = if (States.DONE === StateHolder.currentState) {
            States.START
        } else {
            StateHolder.currentState
        }
        while (States.DONE !== state) {
            val first = QUEUE.peek()
            HcimLog.debugIfAllowed(
                TAG, String.format(
                    "handleMessageQueue(%s), [%s] -> %s",
                    QUEUE.size,
                    state,
                    messageInfo(first)
                )
            )
            state = if (!QUEUE.isEmpty()) {
                // handle is declared to return StateHandler. Every constant returns a States
                // value, and this cast relies on that.
                state.handle() as States
            } else {
                States.DONE
            }
            StateHolder.currentState = state
        }
        isEngineRunning = false
    }

    /**
     * Sends the id and status as extras on an in-process local broadcast. A null SDK context makes
     * the !! throw, which is caught and logged like any other failure.
     */
    fun modifySendStatus(id: String?, status: Int) {
        val data = Bundle()
        data.putString("id", id)
        data.putInt("status", status)
        try {
            val context = HCSDK.sdkContext!!
            val intent = Intent("com.iqiyi.hotchat.msg.send.status")
            intent.putExtras(data)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } catch (e: Exception) {
            ImLogger.warn("HCSender", "modifySendStatus", e)
        }
    }

    interface StateHandler

    @Deprecated("")
    enum class EncryptType(private val encryptValue: Int) {
        NO_ENCRYPT(0),
        AES256(1),
        @Deprecated("")
        AES128(2),
        QIM_ENCRYPT(3);

        fun getValue(): Int {
            return encryptValue
        }
    }

    /**
     * IM 消息发送状态机
     */
    enum class States : StateHandler {
        START {
            override fun handle(): States {
                // Only messages arriving after this point can end an AWAIT_LONG wait early.
                hasNewMessage = false
                return CHECK_ACK_CACHE
            }
        },

        CHECK_ACK_CACHE {
            override fun handle(): States {
                val message = QUEUE.peek()
                val cache = getCacheAckId()

                if (message != null) {
                    ImLogger.debug(
                        TAG, "checkAckCache, equals: "
                                + TextUtils.equals(cache, message.messageId)
                                + " cacheAck: " + cache
                                + " msgAck: " + message.messageId
                    )
                }

                // A null head, or a head whose id equals the cached ack id, goes straight to
                // SENT_SUCCESSFUL. Otherwise the id is recorded in flight and the route depends on
                // loginState: 6001 uses keep-alive, 6002 goes to HTTP marked as coming from this
                // state, and any other value waits via CHECK_ERROR_CODE_TIMEOUT.
                if (message != null && !TextUtils.equals(message.messageId, cache)) {
                    MSG_ID_SET.add(message.messageId)

                    //发送消息
                    val config = ConfigHolder.config
                    if (config.loginState == 6001) {
                        return SEND_BY_KEEP_ALIVE
                    } else if (config.loginState == 6002) {
                        return SEND_BY_HTTP.setFrom(this)
                    }
                    return CHECK_ERROR_CODE_TIMEOUT
                } else {
                    return SENT_SUCCESSFUL
                }
            }
        },

        SEND_BY_KEEP_ALIVE {
            // Holds the end time of the previous attempt on this constant, used only for the gap
            // value in the log.
            var lastEndTime: Long = 0

            // Any exception from Connector.sendBaseMessage falls back to HTTP with this state as
            // its origin. The finally block runs before either return.
            override fun handle(): States {
                val message = QUEUE.peek()
                ImLogger.debug(TAG, "sendByKeepAlive, after peek: " + message?.body)

                val start = SystemClock.elapsedRealtime()
                try {
                    Connector.INSTANCE.sendBaseMessage(message)

                    val elapsed = SystemClock.elapsedRealtime() - start
                    pingback(Pingback.Action.MESSAGE_SENT_KEEP_ALIVE, message, elapsed, null)
                    return SENT_SUCCESSFUL
                } catch (e: Exception) {
                    ImLogger.warn(TAG, "sendByKeepAlive", e)
                } finally {
                    val end = SystemClock.elapsedRealtime()
                    ImLogger.debug(TAG, "sendByKeepAlive, dur: " + (end - start) + " gap: " + (end - lastEndTime))
                    lastEndTime = end
                }
                return SEND_BY_HTTP.setFrom(this)
            }
        },

        SEND_BY_HTTP {
            // httpSend's code picks the next state. Success leads to SENT_HTTP_SUCCESSFUL. Bad
            // params or other exceptions retry after a wait through CHECK_ERROR_CODE_TIMEOUT. A
            // bad response code ends the message in SENT_EXCEPTION. Any other code sleeps 300 ms
            // and retries through CHECK_NETWORK_TIMEOUT.
            override fun handle(): States {
                ImLogger.debug(TAG, "sendByHttp, start from: $fromState")
                HCPing.INSTANCE.sendOnChildThread(HermesHeartbeat.Trigger.HTTP_MESSAGE)

                var code: SendCode
                var detailCode: SendCode? = null
                val message = QUEUE.peek()
                if (message != null) {
                    if (message is BaseNotice || message is BaseCommand) {
                        return SENT_SUCCESSFUL // 通知、命令消息无需走http发送，丢弃即可
                    }

                    ImLogger.debug(TAG, "sendByHttp, after peek: " + message.body)
                    code = httpSend(message)
                    ImLogger.debug(TAG, "sendByHttp, after send: " + message.body)
                    if (code.isHttpSuccessful) {
                        // The pingback detail is INVALID_STATE when this state was reached
                        // straight from the ack check and PERSISTENT_TIMEOUT after a keep-alive
                        // failure. fromState keeps its value until the next setFrom call.
                        if (CHECK_ACK_CACHE === fromState) {
                            detailCode = SendCode.INVALID_STATE
                        } else {
                            detailCode = SendCode.PERSISTENT_TIMEOUT
                        }
                        pingback(Pingback.Action.MESSAGE_SENT_HTTP, message, code.elapsed, detailCode)
                        return SENT_HTTP_SUCCESSFUL
                    } else if (code.isBadParams || code.isOtherException) {
                        pingback(Pingback.Action.MESSAGE_SEND_EXCEPTION_OTHER, message, code.elapsed, code)
                        return CHECK_ERROR_CODE_TIMEOUT
                    } else if (code.isBadResponseCode) {
                        pingback(Pingback.Action.MESSAGE_SEND_EXCEPTION, message, code.elapsed, code)
                        return SENT_EXCEPTION
                    } else {
                        MessageIdGenerator.sleep(300L, TimeUnit.MILLISECONDS)
                    }
                    return CHECK_NETWORK_TIMEOUT
                }
                return SENT_SUCCESSFUL
            }
        },

        CHECK_NETWORK_TIMEOUT {
            // A null head also counts as timed out. Otherwise the message retries from
            // CHECK_ACK_CACHE, with only SEND_BY_HTTP's 300 ms pause between attempts, until it
            // has been queued longer than five minutes.
            override fun handle(): States {
                if (isQueueTimeout(QUEUE.peek())) {
                    return SENT_FAILED
                } else {
                    return CHECK_ACK_CACHE
                }
            }
        },

        CHECK_ERROR_CODE_TIMEOUT {
            // Works like CHECK_NETWORK_TIMEOUT, except that it retries after AWAIT_SHORT's
            // 3-second pause and, on timeout, ends the message in SENT_EXCEPTION instead of
            // SENT_FAILED.
            override fun handle(): States {
                if (isQueueTimeout(QUEUE.peek())) {
                    return SENT_EXCEPTION
                } else {
                    return AWAIT_SHORT
                }
            }
        },

        SENT_FAILED {
            // Removes the head with status 103 and notifies the listener. The pingback action
            // depends on whether server time can be fetched over HTTP, and that check is a
            // blocking call on this thread.
            override fun handle(): States {
                clearCacheAckId()
                val message = QUEUE.poll()

                if (message != null) {
                    MSG_ID_SET.remove(message.messageId)
                    message.sendStatus = 103
                    uiCallback(message)
                    pingback(
                        if (pingNetwork()) Pingback.Action.MSG_FAILS else Pingback.Action.MSG_FAILS_NO_NETWORK,
                        message,
                        0L,
                        null
                    )
                }
                return AWAIT_LONG
            }
        },

        SENT_EXCEPTION {
            // Performs the same removal with status 104 and no pingback, followed by AWAIT_LONG.
            override fun handle(): States {
                clearCacheAckId()
                val message = QUEUE.poll()
                if (message != null) {
                    MSG_ID_SET.remove(message.messageId)
                    message.sendStatus = 104
                    uiCallback(message)
                }
                return AWAIT_LONG
            }
        },

        SENT_SUCCESSFUL {
            // Status 102 covers keep-alive success, a head matched by the cached ack id, and
            // notices or commands that SEND_BY_HTTP drops.
            override fun handle(): States {
                // remove this message
                clearCacheAckId()
                val message = QUEUE.poll()
                if (message != null) {
                    MSG_ID_SET.remove(message.messageId)
                    message.sendStatus = 102
                    uiCallback(message)
                }
                return CHECK_NEXT
            }
        },

        SENT_HTTP_SUCCESSFUL {
            // Status 105 marks HTTP success; uiCallback reports it as 102.
            override fun handle(): States {
                // remove this message
                clearCacheAckId()
                val message = QUEUE.poll()
                if (message != null) {
                    MSG_ID_SET.remove(message.messageId)
                    message.sendStatus = 105
                    uiCallback(message)
                }
                return CHECK_NEXT
            }
        },

        AWAIT_LONG {
            // An empty queue returns DONE so the loop does not sleep with nothing to send.
            // Otherwise it waits between 0 and 30 seconds and returns to START, which clears
            // hasNewMessage.
            override fun handle(): States {
                if (QUEUE.isEmpty()) {
                    return DONE
                }
                // 最多等待 30 秒，有新消息时提前结束
                for (i in 0..9) {
                    if (hasNewMessage) {
                        break
                    }
                    MessageIdGenerator.sleep(3, TimeUnit.SECONDS)
                }
                return START
            }
        },

        AWAIT_SHORT {
            // Adds a fixed 3-second pause between retries of a head that hit an error code. Unlike
            // AWAIT_LONG, a new message does not end this pause early.
            override fun handle(): States {
                if (QUEUE.isEmpty()) {
                    return DONE
                }
                // 继续发送
                MessageIdGenerator.sleep(3, TimeUnit.SECONDS)
                return START
            }
        },

        CHECK_NEXT {
            // Reached after a successful removal, and moves on to the next head without waiting.
            override fun handle(): States {
                if (QUEUE.isEmpty()) {
                    return DONE
                } else {
                    return START
                }
            }
        },

        DONE {
            // The loop stops as soon as it sees DONE, so this handler is not called from
            // handleMessageQueue.
            override fun handle(): States {
                return this
            }
        };

        /**
         * Enum constants are single instances, so this value is shared by every use of a constant,
         * and SEND_BY_HTTP is the only state that reads it.
         */
        var fromState: States? = null

        fun setFrom(fromState: States): States {
            this.fromState = fromState
            return this
        }

        /**
         * Returns the next state, which the loop casts to States.
         */
        abstract fun handle(): StateHandler
    }

    /**
     * Times one HTTP send with elapsedRealtime. A SendException supplies its own code, and any
     * other throwable becomes UNKNOWN with the throwable's text, so failures come back as codes
     * carrying the elapsed time.
     */
    private fun httpSend(msg: BaseMessage): SendCode {
        val start = SystemClock.elapsedRealtime()
        var code: SendCode
        try {
            msg.let {
                code = HttpActions.sendMessage(it)
            }
        } catch (e: SendException) {
            code = e.code
        } catch (t: Throwable) {
            ImLogger.warn(TAG, "sendByHttp", t)
            code = SendCode.UNKNOWN.setMessage(t.toString())
        }
        val end = SystemClock.elapsedRealtime()
        return code.setElapsed(end - start)
    }

    private fun uiCallback(msg: BaseMessage) {
        // Exceptions thrown by the service's message listener are logged and not passed on to the
        // state machine.
        listener?.let {
            if (msg.sendStatus == 105) {
                msg.sendStatus = 102 // 对外将 HTTP 发送成功当作发送成功
            }
            ImLogger.debug("IMService", "onMessageSent.")
            try {
                val callback = IMService.binder.messageListener
                callback?.onMessageSent(msg)
            } catch (e: Exception) {
                ImLogger.warn("IMService", "onMessageSent, exception.", e)
            }
            ImLogger.debug("IMService", "onMessageSent over.")
        }
    }

    /**
     * Once the head has been queued longer than getQueueTimeout, the listener is told once with
     * status 103, and that status stops the callback repeating. The return value compares against
     * the fixed QUEUE_TIMEOUT instead. Example: with 60000 ms configured, a message queued for 2
     * minutes triggers the 103 callback, but the method still returns false and the message keeps
     * retrying.
     */
    private fun isQueueTimeout(msg: BaseMessage?): Boolean {
        return if (msg == null) {
            true
        } else {
            if (msg.sendStatus != 103
                && SystemClock.elapsedRealtime() - msg.queueDate > getQueueTimeout()) {
                msg.sendStatus = 103
                uiCallback(msg)
            }
            SystemClock.elapsedRealtime() - msg.queueDate > QUEUE_TIMEOUT
        }
    }

    /**
     * Returns the configured sender queue timeout in milliseconds, or 300000 when it is 0.
     */
    private fun getQueueTimeout(): Long {
        val timeout = HCSDK.getInstance().config.senderQueueTimeout
        if (timeout == 0L) {
            return QUEUE_TIMEOUT
        }
        return timeout
    }

    private fun messageInfo(msg: BaseMessage?): String {
        return if (msg == null) {
            "null"
        } else msg.javaClass.simpleName + " " + msg.messageId
    }

    interface SenderListener

    /**
     * The code text uses detailCode unless that is -1, in which case it falls back to code. For
     * example, detailCode 5 gives "5", while detailCode -1 with code 400 gives "400". Any
     * throwable raised while gathering the fields is logged.
     */
    private fun pingback(action: Pingback.Action, msg: BaseMessage, time: Long, code: SendCode?) {
        try {
            val codeTxt: String? = code?.let {
                if (it.detailCode == -1L) it.code.toString() else it.detailCode.toString()
            }
            val codeMsg: String? = code?.message
            val type = msg.type?.customType
            val jalreVik: JalreVik = PingbackHolder.jalreVik
            val msgId = msg.messageId
            val fromGroup = msg.isFromGroup
        } catch (e: Throwable) {
            ImLogger.errorWithThrowable("HCSender", "pingback", e)
        }
    }

    @JvmStatic
    fun pingNetwork(): Boolean { // 可通过http获取服务器时间则表示网络可用
        return HttpActions.getStandardTime() != 0L
    }
}
