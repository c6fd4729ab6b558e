package com.iqiyi.hcim.connector

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import app.common.AccountUtils
import app.common.AppBroadcaster
import common.ErrorUtils
import app.common.ImLogger
import app.common.Logger2
import app.common.PrefsStore
import app.config.ConfigHolder
import app.config.PingbackHolder
import app.model6.KeyIndexPair
import app.state.ConnectionStateHandler
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.iqiyi.hcim.constants.Business
import com.iqiyi.hcim.core.im.HCLogin
import com.iqiyi.hcim.core.im.HCReceiver
import com.iqiyi.hcim.core.im.HCRestart
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.core.im.HCSender
import com.iqiyi.hcim.entity.BaseCommand
import com.iqiyi.hcim.entity.BaseError
import com.iqiyi.hcim.entity.BaseMessage
import com.iqiyi.hcim.entity.BaseNotice
import com.iqiyi.hcim.entity.ClientInfo
import com.iqiyi.hcim.entity.ConflictError
import com.iqiyi.hcim.entity.ImLoginInfo
import com.iqiyi.hcim.entity.KickoffCommand
import com.iqiyi.hcim.entity.NoGroupError
import com.iqiyi.hcim.entity.NotInGroupError
import com.iqiyi.hcim.entity.OfflineNotice
import com.iqiyi.hcim.entity.OnlineNotice
import com.iqiyi.hcim.entity.ReceiptMessage
import com.iqiyi.hcim.entity.RevokeCommand
import com.iqiyi.hcim.entity.ServerConfig
import com.iqiyi.hcim.entity.SpeakingNotice
import com.iqiyi.hcim.entity.TypingNotice
import com.iqiyi.hcim.manager.DomainManager
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.manager.HeartbeatState
import com.iqiyi.hcim.service.IMService
import com.iqiyi.hcim.service.SessionBinder
import com.iqiyi.hcim.service.SocketBinder
import com.iqiyi.hcim.service.conn.ImConnectionCallback
import com.iqiyi.hcim.utils.encode.SensitiveUserChecker
import com.iqiyi.nexus.NexusConfiguration
import com.iqiyi.nexus.NexusConnection
import com.iqiyi.nexus.NexusException
import im.nexus.ConnectionConstants
import im.nexus.ConnectionListener
import im.nexus.QueueEntry
import net.valroza.TaggedSocketFactory
import player.filter.CompositeFilter
import player.filter.EventFilter
import player.filter.IntTypeFilter
import player.filter.StringFieldFilter
import proto.AuthResponse
import proto.CommandRequest
import proto.DeliveryOptions
import proto.Envelope
import proto.ErrorResponse
import proto.ImMessage
import proto.LogoutRequest
import proto.MessageExtra
import proto.MessageResponse
import proto.MessageType
import proto.NegotiateRequest
import proto.NegotiateResponse
import proto.NoticeMessage
import proto.PingMessage
import proto.ReceiptInfo
import proto.SignalMessage
import proto.SignalResponse

import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

/**
 * INSTANCE is the single object that connectSocket registers as the connection's listener and
 * packet connector, so every socket callback and received packet lands on this one object and its
 * shared fields.
 */
enum class Connector : ConnectionListener, PacketListener {
    INSTANCE;

    private val TAG = "Connector"

    /**
     * Read once when the enum is created; connectionClosedOnError reads ConfigHolder.config again
     * instead of using this field.
     */
    private val connectionStateHandler: ConnectionStateHandler = ConfigHolder.config

    private var mDebuggerEnable = false
    /**
     * Cached by init; sendAndCollectOne, negotiate and testTls use this field directly with !!,
     * while the other paths go through mConnection.
     */
    private var connection: NexusConnection? = null
    /**
     * Kept only to tell init whether the domain changed; a change drops the cached connection.
     */
    private var domain: String? = null

    private var context: Context? = null
    /**
     * Set only by processLoginResult on success; cleared by setQimDisconnected on a logout reply,
     * a kickoff command, a conflict error or any socket close. authenticate uses it together with
     * state 6001 to skip a second login.
     */
    private var isQimLoginSuccess = false
    private var connectorCallback: ConnectorCallback? = null
    private var dataListener: DataListener? = null
    private var qimMessageListener: QimMessageListener? = null

    /**
     * Builds the filter that the connection uses to route a reply into the waiting queue: the
     * envelope type must equal type and its id field must equal id. Callers pass the reply type
     * they expect, e.g. 5 for login or 12 for logout, together with the request id.
     */
    private fun buildTypeIdFilter(type: Int, id: String?): EventFilter {
        val filters = arrayOf<EventFilter?>(
                IntTypeFilter(type),
                StringFieldFilter(id)
        )
        return buildCompositeFilter(filters)
    }

    /**
     * Every element must be non-null; a null element makes requireNotNull throw
     * IllegalArgumentException, so no partial filter is returned.
     */
    private fun buildCompositeFilter(filters: Array<EventFilter?>): EventFilter {
        return CompositeFilter().apply {
            this.filters = ArrayList<EventFilter>(
            ).apply {
                for (filter in filters) {
                    requireNotNull(filter) { "Parameter cannot be null." }
                    add(filter)
                }
            }
        }
    }

    /**
     * Frames body as one payload packet whose header sequence carries the biz value, and sends it
     * on mConnection. The returned code is the transport's result from sendPacket, or an error
     * code chosen here before or instead of sending.
     */
    private fun castArcane(biz: Int, body: ByteArray?): ConnectorExceptionCode {
        // A null or zero-length body is rejected with ERR_PACKET_EXCEPTION and nothing is sent.
        return if (body == null || body.isEmpty()) {
            ConnectorExceptionCode.ERR_PACKET_EXCEPTION
        } else {
            // 0x1000000 is 16,777,216 bytes; a body of that size or larger gets
            // ERR_PACKET_TOO_LARGE and is never sent.
            if (body.size >= 0x1000000) {
                ConnectorExceptionCode.ERR_PACKET_TOO_LARGE
            } else {
                try {
                    // The hash is taken over the exact body bytes that are sent.
                    val hash = SensitiveUserChecker.computeMd5(body)
                    PayloadPacket(PacketHeader().apply {
                        sequence = biz
                        type = 0
                        flags = 2
                        bodyLength = body.size
                        status = 0
                        if (hash != null) {
                            // copyOfRange(hash, 13, 16) takes the three bytes at indexes 13, 14
                            // and 15; when the hash is null the header keeps its default extra.
                            extra = Arrays.copyOfRange(hash, 13, 16)
                        }
                    }, body).let {
                        mConnection.sendPacket(PacketWrapper(it))
                    }
                } catch (e: Throwable) {
                    HcimLog.warn(TAG, "castArcane", e)
                    ConnectorExceptionCode.ERR_SOCKET_EXCEPTION
                }
            }
        }
    }

    /**
     * Kickoff commands and conflict errors end the IM session locally by clearing the login flag;
     * the message is still passed on to the listener afterwards.
     */
    private fun checkSpecialMessage(message: Any?) {
        if (message != null) {
            if (message is KickoffCommand) {
                setQimDisconnected()
            }
            if (message is ConflictError) {
                setQimDisconnected()
            }
        }
    }

    /**
     * Returns the cached connection only when its configuration has at least one server and the
     * first server key is non-empty. Otherwise it builds a new, unconnected NexusConnection on
     * every read without storing it; init is what writes the result into the connection field.
     */
    private val mConnection: NexusConnection
        get() {
            if (connection != null) {
                val configuration: NexusConfiguration? = connection!!.configuration
                if (configuration != null && configuration.servers != null && !configuration.servers.isEmpty() && !TextUtils.isEmpty((configuration.servers[0] as KeyIndexPair).key)) {
                    return connection!!
                }
            }
            val keyStore = System.getProperty("javax.net.ssl.keyStore")
            val domain = domain
            val connectionConfiguration = NexusConfiguration()

            ImLogger.debug("NexusConfiguration init, domain: $domain")
            val proxyInfo = arrayListOf<KeyIndexPair>().apply {
                // The connector host is resolved on every rebuild, so a change reported by
                // DomainManager is picked up the next time a connection is built.
                val host = DomainManager.resolveHosts().connector
                val serverConfig = KeyIndexPair()
                // When the resolved host is empty the server entry keeps an empty key, so the
                // cache check above fails and each later read of mConnection builds yet another
                // connection.
                if (TextUtils.isEmpty(host)) {
                    ImLogger.errorDeprecated("[HostAddress] FQDN is null", null)
                } else {
                    // A single trailing dot is removed, e.g. "host." becomes "host"; a name
                    // without it is used as is.
                    val idx = host.length - 1
                    if (host[idx] == '.')
                        serverConfig.key = host.substring(0, idx)
                    else
                        serverConfig.key = host
                    serverConfig.index = 5222
                }
                // The index ends up as 5333 on every path before the entry is added, and this
                // entry is the only server in the list.
                serverConfig.index = 5333
                add(serverConfig)
            }

            connectionConfiguration.servers = proxyInfo
            val store = System.getProperty("java.home")
            val separator = File.separator
            // Sockets come from TaggedSocketFactory instead of the platform default factory.
            connectionConfiguration.socketFactory = TaggedSocketFactory()
            val newConnection = NexusConnection(connectionConfiguration)
            // A newly built connection starts unconnected.
            newConnection.connected = false
            return newConnection
        }

    /**
     * Sends a logout request and waits for the type 12 reply with the same id, then wipes the
     * locally stored identity and reports logout to the state handler, broadcast and service. Only
     * a received reply clears the login flag; the wipe and the callback happen whether or not a
     * reply came.
     */
    private fun logoutQim(callback: HCLogin.LoginCallback?) {
        if (isQimLoginSuccess) {
            var response: Envelope? = null
            // Uses the session id that storeSessionInfo saved at login.
            val sessionId = PrefsStore.get(context, "session_id", null)
            val request = LogoutRequest()
            request.sessionId = sessionId
            request.id = MessageConverter.nextId()
            val envelope = MessageConverter.toEnvelope(request)
            val filter = buildTypeIdFilter(12, request.id)

            // Up to three attempts until a logout response arrives.
            var attempt = 0
            // At most three attempts of five seconds each, so a server that never answers holds
            // this synchronized call for about fifteen seconds.
            while (response == null) {
                if (attempt >= 3) {
                    break
                }
                attempt++
                response = sendAndCollectOne(
                    "logout_" + request.id, filter,
                    envelope,
                    5,
                    TimeUnit.SECONDS
                )
            }
            if (response != null) {
                setQimDisconnected()
            }

            // The callback reports success even when all three attempts timed out.
            callback?.onSuccess()

            val handler = connectionStateHandler
            HcimLog.info("ConnectionStateHandler", "onLogout")
            // State 6000 is also what disconnect sets.
            handler.updateState(6000)
            AccountUtils.registerKey("hermes_userId")
            // User id and auth token are overwritten with empty strings, so a later login must be
            // given fresh credentials.
            PrefsStore.put(handler.context, "hermes_userId", "")
            PrefsStore.put(handler.context, "im_auth_token", "")
            AppBroadcaster.sendBroadcast(handler.context, "com.iqiyi.hotchat.user.logout")
            if (handler.service != null) {
                try {
                    ImLogger.debug("IMService", "onLogout.")
                    SessionBinder.INSTANCE.notifySessionStopped()
                } catch (e: Exception) {
                    ImLogger.warn("IMService", "onLogout, notifySessionStopped failed.", e)
                }
                ImLogger.debug("IMService", "onLogout over.")
            }
        } else {
            // With no active session nothing is sent; the caller still gets onSuccess.
            ImLogger.error(TAG, "logoutQim, already disconnected.")
            callback?.onSuccess()
        }
    }

    @Synchronized
    private fun onConnectError() {}

    /**
     * Maps a connect failure to a result code: C00001 when the wrapped cause message contains
     * "Connection refused", C00003 for any other NexusException, C00004 for other throwables or
     * null. Example: connect() returns normally but the socket is still not connected, so
     * connectSocket passes null and gets C00004 "null throwable".
     */
    private fun processConnectException(e: Throwable?): ConnectResult {
        if (e == null) {
            return ConnectResult("C00004", "null throwable")
        }

        ImLogger.warn(TAG, "processConnectException", e)
        return if (e is NexusException) {
            val wrapped = e.wrappedThrowable
            // A NexusException without a wrapped cause, or with an empty message, yields an empty
            // message and therefore C00003.
            val wrappedMessage = if (wrapped != null) wrapped.message else ""
            val msg = if (TextUtils.isEmpty(wrappedMessage)) "" else wrappedMessage!!
            if (msg.contains("Connection refused")) {
                ConnectResult("C00001", msg)
            } else {
                ConnectResult("C00003", msg)
            }
        } else {
            ConnectResult("C00004", e.message)
        }
    }

    /**
     * Turns the server's auth reply into the value authenticate returns and applies its side
     * effects. Example: code "A00006" maps to BIND_ERROR, which is reported as SESSION_TIMEOUT
     * carrying code "A00006"; "A00005" maps to NOT_LAST_DEVICE and is reported with the server's
     * code and message after onLoginIncorrect.
     */
    private fun processLoginResult(
        info: ImLoginInfo,
        serverConfig: ServerConfig,
        response: AuthResponse
    ): LoginResult {
        val loginResult = toLoginResult(response.code)
        when (loginResult) {
            // A repeat login is treated exactly like a fresh one: everything below runs again.
            LoginResult.OK,
            LoginResult.REPEAT_LOGIN -> {
                val handler = connectionStateHandler
                HcimLog.info("ConnectionStateHandler", "onLoginSuccess")
                AccountUtils.registerKey("hermes_userId")
                // Credentials and server settings are persisted before the receiver, sender queue
                // and heartbeat start.
                PrefsStore.put(handler.context, "hermes_userId", info.account)
                PrefsStore.put(handler.context, "im_auth_token", info.token)
                PrefsStore.put(handler.context, "qim_extra", info.extra)
                AccountUtils.registerKey("res")
                PrefsStore.put(handler.context, "res", serverConfig.path)
                PrefsStore.put(handler.context, "device_name", serverConfig.secret)
                // Receiver, sender queue and heartbeat are started only after login, so nothing is
                // queued or kept alive before the session exists.
                HCReceiver.INSTANCE.initReceiver()
                HCSender.initMessageQueue()
                HeartbeatState.onLoginSuccess()
                handler.updateState(6001)
                AppBroadcaster.sendBroadcast(handler.context, "com.iqiyi.hotchat.user.login")
                if (handler.service != null) {
                    try {
                        ImLogger.debug("IMService", "onLoginSuccess.")
                        SessionBinder.INSTANCE.notifySessionStarted(info, serverConfig)
                    } catch (e: Exception) {
                        ImLogger.warn("IMService", "onLoginSuccess, notifySessionStarted failed.", e)
                    }
                    ImLogger.debug("IMService", "onLoginSuccess over.")
                }
                // The session id saved here is what logoutQim later sends.
                storeSessionInfo(
                    sessionId = response.sessionId,
                    token = response.hydraToken
                )
                // The flag is set last, after every persistence and notification step has run.
                setQimLoginSuccess()
                return loginResult
            }

            LoginResult.BIND_ERROR,
            LoginResult.SERVER_UNKNOWN -> {
                // These two server answers are treated as timeouts, not as wrong credentials, and
                // go through onLoginTimeout.
                connectionStateHandler.onLoginTimeout()

                // LoginResult values are enum constants, i.e. single shared objects, so setCode,
                // setMessage and setMid change the same SESSION_TIMEOUT seen by every other holder
                // until the next setter call.
                return LoginResult.SESSION_TIMEOUT
                    .setCode(loginResult.getCode())
                    .setMessage(loginResult.getMessage())
                    .setMid(loginResult.getMid())
            }

            else -> {
                connectionStateHandler.onLoginIncorrect()
                return loginResult
                    .setCode(response.code)
                    .setMessage(response.message)
            }
        }
    }

    @Throws(InvalidProtocolBufferNanoException::class)
    private fun processQimArcane(packet: PayloadPacket) {
        ImLogger.error(TAG, "processQimArcane")
        if (packet.header.sequence == 3) {
            packet.body?.let { data ->
                val resp: Envelope = MessageNano.mergeFrom(Envelope(), data)
                val type = resp.type
                ImLogger.error(TAG, "processQimArcane, parse one, case: $type")

                when (type) {
                    // IM message
                    2 -> {
                        // Messages arriving live on the socket are flagged as not coming from
                        // cloud storage.
                        val message = MessageConverter.toMessage(resp.payload as ImMessage?, null)
                        qimMessageListener!!.onMessageReceived(
                            message.setFromCloudStore(false)
                        )
                    }
                    // message response
                    3 -> {
                        val response = resp.payload as MessageResponse?
                        qimMessageListener!!.onMessageResponseReceived(response!!.messageId)
                    }
                    // command
                    8 -> {
                        // Commands are checked for kickoff before the listener sees them, so the
                        // flag is already cleared when onCommandReceived runs.
                        val command = MessageConverter.toCommand(resp.command)
                        checkSpecialMessage(command)
                        qimMessageListener!!.onCommandReceived(command)
                    }
                    // error
                    10 -> {
                        ImLogger.errorDeprecated("Connector, processQimArcane, parse error: " + resp.toString(), null)
                        val errorResponse = resp.payload as ErrorResponse?
                        val error: BaseError = when (errorResponse!!.errorType) {
                            2 -> {
                                NotInGroupError.parse(errorResponse.message)
                            }
                            3 -> {
                                NoGroupError.parse(errorResponse.message)
                            }
                            4 -> {
                                ConflictError.parse(errorResponse.message)
                            }
                            else -> {
                                BaseError().setErrorInfo(errorResponse.message)
                            }
                        }
                        checkSpecialMessage(error)
                        qimMessageListener!!.onErrorReceived(error)
                    }
                    // notice
                    13 -> {
                        val notice = resp.payload as NoticeMessage?
                        val body = notice!!.body
                        var baseNotice: BaseNotice? = null
                        try {
                            // Types 2 and 3 parse the body as JSON, 4 and 5 carry no body, and
                            // every other type becomes a plain notice with its custom type set.
                            val created: BaseNotice = when (notice.type) {
                                2 -> {
                                    OnlineNotice.fill(JSONObject(body))
                                }
                                3 -> {
                                    OfflineNotice.fill(JSONObject(body))
                                }
                                4 -> {
                                    TypingNotice()
                                }
                                5 -> {
                                    SpeakingNotice()
                                }
                                else -> {
                                    var text: String? = body
                                    if (!TextUtils.isEmpty(text)) {
                                        try {
                                            val json = JSONObject(text)
                                            // For the hotchat business the text is replaced by the
                                            // JSON "extra" field, undoing the wrapping
                                            // sendImNotice applies on send; e.g. a body
                                            // {"extra":"hi"} yields text "hi". A body that is not
                                            // JSON becomes an empty text.
                                            if (Business.hotchat.equals(Business.nameOf(HCSDK.config!!.business))
                                                && json.has("extra")) {
                                                text = json.optString("extra")
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            text = ""
                                        }
                                    } else {
                                        text = ""
                                    }
                                    val normalNotice = BaseNotice(text)
                                    normalNotice.setCustomType(notice.customType)
                                    normalNotice
                                }
                            }
                            baseNotice = created

                            created.setBusiness(notice.business)
                            created.setMessageId(notice.messageId)
                            created.setDate(notice.date)
                            created.setFrom(MessageConverter.toAddressString(notice.from))
                            created.setTo(MessageConverter.toAddressString(notice.to))
                            created.setGroupId(notice.groupId.toString())
                            created.setCategory(notice.category)
                            if (notice.groupId > 0) {
                                created.setGroupId(notice.groupId.toString())
                            }
                        } catch (e: Exception) {
                            ImLogger.errorDeprecated("Converter, convert QNotice, error: " + e.message, null)
                        }

                        qimMessageListener!!.onNoticeReceived(baseNotice)
                    }
                    // signal
                    17 -> {
                        // Copies the signal's session, token, device, time, status and optional
                        // extra and tags into a ClientInfo for the listener.
                        val signal = resp.payload as SignalMessage?
                        ClientInfo().apply {
                            this.sessionId = signal!!.sessionId
                            this.token = signal.token
                            this.deviceId = signal.deviceId
                            this.createTime = signal.createTime
                            this.userName = signal.userName
                            this.expireTime = signal.expireTime
                            signal.extraInfo?.let {
                                this.extra = it.value
                            }
                            signal.tags?.let {
                                this.tags = it
                            }
                            this.status = signal.status
                        }.let {
                            qimMessageListener!!.onSignalReceived(it)
                        }
                    }
                    else -> {
                    }
                }

                // 7 is the ping response
                if (type != 7) {
                    // Every decoded envelope other than type 7 counts as traffic for the
                    // heartbeat, including types that no branch above handles.
                    HeartbeatState.onMessageReceived()
                }
            }
        }
    }

    /**
     * Waits for one reply envelope matching filter. The queue entry is added to the connection
     * before sending so a fast reply cannot arrive unseen, and it is removed in finally on every
     * path. Returns null when registration fails, sending fails or throws, or nothing arrives
     * within the timeout.
     */
    private fun sendAndCollectOne(
        action: String,
        filter: EventFilter,
        envelope: Envelope,
        timeout: Long,
        unit: TimeUnit
    ): Envelope? {
        var entry: QueueEntry? = null
        var queue: ArrayBlockingQueue<Envelope>? = null
        try {
            // Uses the cached connection field, so init must have run; otherwise !! throws here
            // and the method returns null.
            val nexusConnection = this.connection!!
            // The queue holds at most ConnectionConstants.collectorQueueSize envelopes, but only
            // the first one is taken.
            val capacity = ConnectionConstants.collectorQueueSize
            entry = QueueEntry()
            entry.removed = false
            entry.connection = nexusConnection
            entry.owner = filter
            queue = ArrayBlockingQueue(capacity)
            entry.pending = queue
            nexusConnection.queue.add(entry)
        } catch (e: Throwable) {
            HcimLog.warn(TAG, "sendAndCollectOne", e)
            entry = null
        }

        return if (entry == null) {
            null
        } else {
            try {
                val code = sendOne(envelope)
                HcimLog.debug(TAG, "sendAndCollectOne, result: " + code.name + ", " + action)
                if (code != ConnectorExceptionCode.SUCCESS) {
                    HcimLog.debug(TAG, "sendAndCollectOne, failure")
                    null
                } else {
                    ImLogger.debug("Connector", "sendOne state: Success")
                    try {
                        // poll returns null when the timeout passes without a matching reply.
                        queue!!.poll(timeout, unit) as Envelope?
                    } catch (ex: InterruptedException) {
                        // The interrupt is rethrown as RuntimeException, which the outer catch
                        // turns into a null result.
                        throw RuntimeException(ex)
                    }
                }
            } catch (e: Throwable) {
                HcimLog.warn(TAG, "sendAndCollectOne", e)
                null
            } finally {
                entry.remove()
            }
        }
    }

    @Throws(TimeoutException::class)
    private fun sendImNotice(notice: BaseNotice): String {
        val hcsdk = HCSDK
        val config = hcsdk.config
        val n = NoticeMessage()
        n.id = MessageConverter.nextId()
        n.date = notice.getDate()
        // An empty business on the notice falls back to the configured business.
        n.business = if (TextUtils.isEmpty(notice.getBusiness())) config.business else notice.getBusiness()
        n.groupId = Logger2.parseGroupId(notice.getGroupId())
        n.from = MessageConverter.buildAddress(notice.getFrom(), false)
        n.to = MessageConverter.buildAddress(notice.getTo(), notice.isFromGroup())
        n.body = notice.getBody()
        n.messageId = notice.getMessageId()
        n.category = notice.getCategory()
        when (notice) {
            is TypingNotice -> {
                n.type = 4
            }
            is SpeakingNotice -> {
                n.type = 5
            }
            is OfflineNotice -> {
                // Online and offline notices are accepted on receipt only; sending one throws
                // IllegalArgumentException before anything is sent.
                throw java.lang.IllegalArgumentException("OfflineNotice can not convert to QNotice.")
            }
            is OnlineNotice -> {
                throw java.lang.IllegalArgumentException("OnlineNotice can not convert to QNotice.")
            }
            else -> {
                // Other notices are sent as type 1 with their custom type; for hotchat a non-empty
                // body is wrapped, e.g. "hi" becomes {"extra":"hi"}, and an empty body is sent as
                // "".
                n.type = 1
                n.customType = notice.getCustomType()
                var body = notice.getBody()
                if (TextUtils.isEmpty(body)){
                    body = ""
                }else{
                    val json = JSONObject()
                    try {
                        if (Business.hotchat.equals(Business.nameOf(hcsdk.config!!.business))){
                            json.put("extra",body)
                            body = json.toString()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                n.body = body
            }
        }
        val envelope = MessageConverter.toEnvelope(n)
        try {
            sendOne(envelope)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return notice.getMessageId()
    }

    @Throws(Exception::class)
    private fun sendOne(envelope: Envelope): ConnectorExceptionCode {
        val body = MessageNano.toByteArray(envelope)
        val ret = castArcane(3, body)
        // The proto is logged as sent before the result code is checked, including when sending
        // failed.
        ImLogger.printProto("Sent", envelope)
        if (ret != ConnectorExceptionCode.SUCCESS)
            throw ret.throwableException
        return ret
    }

    private fun setQimDisconnected() {
        ImLogger.error(TAG, "setQimDisconnected")
        isQimLoginSuccess = false
    }

    /**
     * Only processLoginResult calls this, after its login side effects have all run.
     */
    private fun setQimLoginSuccess() {
        ImLogger.error(TAG, "setQimConnected")
        isQimLoginSuccess = true
    }

    @Synchronized
    private fun storeSessionInfo(sessionId: String?, token: String?) {
        PrefsStore.put(context, "session_id", sessionId)
        PrefsStore.put(context, "hermes_hydra_token", token)
    }

    /**
     * Only these four codes are recognised; any other string, including null, is AUTH_FAILED.
     * SERVER_UNKNOWN is never produced here.
     */
    private fun toLoginResult(code: String?): LoginResult {
        return when (code) {
            "A00000" -> {
                LoginResult.OK
            }
            "A00006" -> {
                LoginResult.BIND_ERROR
            }
            "A00007" -> {
                LoginResult.REPEAT_LOGIN
            }
            "A00005" -> {
                LoginResult.NOT_LAST_DEVICE
            }
            else -> {
                LoginResult.AUTH_FAILED
            }
        }
    }

    @Synchronized
    fun authenticate(info: ImLoginInfo, serverConfig: ServerConfig): LoginResult {
        return try {
            if (isQimLoginSuccess && connectionStateHandler.getLoginState() == 6001) {
                ImLogger.error(TAG, "authenticate, already connected.")
                val handler = connectionStateHandler
                HcimLog.info("ConnectionStateHandler", "onAlreadyLoggedIn")
                // Even without a new login the state is set to 6001 again and the login broadcast
                // repeats, so listeners are told about the already active session.
                handler.updateState(6001)
                AppBroadcaster.sendBroadcast(handler.context, "com.iqiyi.hotchat.user.login")
                LoginResult.ALREADY_CONNECTED
            } else {
                if (!isNexusConnected) {
                    HcimLog.debug(TAG, "authenticate, isNexusConnected: false.")
                    val result = connectSocket()
                    if (!result.success) {
                        connectionStateHandler.onLoginTimeout()
                        return LoginResult.SOCKET_TIMEOUT
                                .setCode(result.code)
                                .setMessage(result.message)
                    }
                }
                val request = MessageConverter.buildLoginRequest(info, serverConfig)
                val envelope = MessageConverter.toEnvelope(request)
                val filter = buildTypeIdFilter(5, request.id)
                ImLogger.debug(TAG, "ConnState is ${connectionStateHandler.getLoginState()}")
                // The reply must be type 5 with the request's id; the elvis branch reports the id
                // as mid so the attempt can be traced.
                val res = sendAndCollectOne("auth_${request.id}", filter, envelope, 10, TimeUnit.SECONDS)
                    ?: return run {
                        connectionStateHandler.onLoginTimeout()
                        LoginResult.SESSION_TIMEOUT.setCode("C00002").setMessage("no response").setMid(request.id)
                    }
                ImLogger.error(TAG, "authenticate, recvOne type: ${res.type}")
                val text = "response: $res"
                val response = if (res.type == 5) res.payload as AuthResponse? else null
                if (response == null) {
                    connectionStateHandler.onLoginIncorrect()
                    LoginResult.AUTH_FAILED.setMessage(text).setMid(request.id)
                } else {
                    ImLogger.error(
                        TAG,
                        "authenticate, message: (" + response.code + ") " + response.message
                    )
                    processLoginResult(info, serverConfig, response).setMid(request.id)
                }
            }
        } catch (e: Throwable) {
            connectionStateHandler.onLoginTimeout()
            val num = e.javaClass.simpleName
            val message = ErrorUtils.errorPrefix(e) + e.message
            ImLogger.errorDeprecated("Connector authenticate, $num: $message", null)
            LoginResult.SESSION_TIMEOUT.setCode(num).setMessage(message)
        }
    }

    @Synchronized
    fun connectSocket(): ConnectResult {
        var error: Throwable?
        try {
            val connection = mConnection
            if (connection.connected) {
                HcimLog.debug(TAG, "connectSocket, isConnected! Return True.")
                return ConnectResult()
            }
            HcimLog.debug(TAG, "connectSocket, begin.")

            // The callback is cast to IMService, so a ConnectorCallback of any other class throws
            // ClassCastException here and again in the failure path.
            connectorCallback?.let { (it as IMService).onStartSocketConnect() }
            connection.connect()

            HcimLog.debug(TAG, "connectSocket, connection isConnected: " + connection.connected)
            if (connection.connected) {
                val listeners = connection.listeners
                // The contains check keeps repeated connects from registering this listener twice,
                // which would deliver each close event twice.
                if (!listeners.contains(this))
                    listeners.add(this)

                // Packets are delivered to onArcaneReceive only once this is set, so it must
                // happen before any request is sent.
                connection.connector = this

                val handler = connectionStateHandler
                HcimLog.info("ConnectionStateHandler", "onSocketConnected")
                // Marks the time of the last socket connect on the state handler using elapsed
                // realtime, which does not jump when the wall clock changes.
                handler.lastUpdate = SystemClock.elapsedRealtime()

                connectorCallback?.let { (it as IMService).onSocketConnected() }
                return ConnectResult()
            }
            connectorCallback?.let { (it as IMService).onSocketConnectFailed() }
            // Reaching here means connect() returned without error but the socket is not
            // connected, which processConnectException reports as C00004.
            error = null
        } catch (e: Throwable) {
            error = e
            connectorCallback?.let { (it as IMService).onSocketConnectFailed() }
        }
        val result = processConnectException(error)
        // Every result except C00003 also runs onConnectError.
        if ("C00003" != result.code) {
            onConnectError()
        }
        PingbackHolder.jalreVik.postConnectFailurePingback(context)
        return result
    }

    /**
     * Called by the connection on a normal close; the login flag is cleared in every case, but the
     * socket binder is notified only when a ConnectorCallback is set.
     */
    override fun connectionClosed() {
        ImLogger.error(TAG, "connectionClosed")
        setQimDisconnected()

        if (connectorCallback != null) {
            try {
                ImLogger.debug("IMService", "onSocketClosed.")
                SocketBinder.INSTANCE.notifySocketClosed()
            } catch (e: Exception) {
                ImLogger.warn(
                    "IMService",
                    "onSocketClosed, notifySocketClosed failed.",
                    e
                )
            }
            ImLogger.debug("IMService", "onSocketClosed over.")
        }
    }

    /**
     * Called by the connection on an error close. With a ConnectorCallback set it records the
     * error for the heartbeat, moves a logged-in state 6001 to 6002, starts an asynchronous
     * restart and notifies both binders; without one only the flag is cleared.
     */
    override fun connectionClosedOnError(e: Throwable?) {
        ImLogger.info(TAG, "connectionClosedOnError")
        setQimDisconnected()

        if (connectorCallback != null) {
            HcimLog.warn("IMService", "onSocketClosedOnError", e)
            HeartbeatState.onSocketClosedOnError()

            val handler = ConfigHolder.config
            HcimLog.info("ConnectionStateHandler", "onSocketClosedOnError")
            // Only state 6001 moves to 6002; any other state is left as it is.
            if (handler.getLoginState() == 6001) {
                handler.updateState(6002)
            }

            HCRestart.INSTANCE.asyncRestart()

            try {
                SocketBinder.INSTANCE.notifySocketClosedOnError(
                    e
                )
                SessionBinder.INSTANCE.notifySessionError(
                    ImConnectionCallback.Code
                        .OTHER
                        .setMessage(e?.message)
                )
            } catch (e2: Exception) {
                ImLogger.warn(
                    "IMService",
                    "onSocketClosedOnError, notifySocketClosedOnError failed.",
                    e2
                )
            }
            ImLogger.debug("IMService", "onSocketClosedOnError over.")
        }
    }

    /**
     * 关闭连接，释放资源
     */
    @Synchronized
    fun disconnect() {
        try {
            // mConnection may build a fresh unconnected connection here when the cached one fails
            // the server check.
            val connection = mConnection
            connection.disconnect()
            connectionStateHandler.updateState(6000)
        } catch (e: Exception) {
            ImLogger.errorDeprecated(TAG + " disconnect", e)
        }
    }

    /**
     * Only context decides this, so a call to init with a null context still counts as not
     * initialised.
     */
    fun hasInit(): Boolean {
        return context != null
    }

    /**
     * Stores the context and, when the domain changed, drops the cached connection so the read of
     * mConnection below builds a new one and stores it in the connection field.
     */
    fun init(context: Context?, domain: String?, mDebuggerEnable: Boolean) {
        this.context = context
        this.mDebuggerEnable = mDebuggerEnable
        if (!TextUtils.equals(this.domain, domain)) {
            this.domain = domain
            connection = null
        }
        connection = this.mConnection
    }

    /**
     * Any exception while reading the connection counts as not connected.
     */
    val isNexusConnected: Boolean
        get() {
            return try {
                mConnection.connected
            } catch (e: Exception) {
                ImLogger.errorDeprecated(TAG + " isNexusConnected, check connected", e)
                false
            }
        }

    fun isQimLoginSuccess(): Boolean {
        return isQimLoginSuccess
    }

    @Synchronized
    fun logout(callback: HCLogin.LoginCallback?) {
        try {
            logoutQim(callback)
        } catch (e: Exception) {
            ImLogger.errorDeprecated(
                TAG + " logout, " + e.javaClass.simpleName + ": " + e.message,
                null
            )
            callback?.onError(HCLogin.ResultCode.OTHER_ERROR.setMessage(e.message))
        }
    }

    /**
     * Asks the server whether TLS is needed and starts it on the cached connection when the type
     * 16 reply says so. A missing reply fails the !! and, like any exception, makes this return
     * false; a reply of another type means no TLS and still returns true.
     */
    fun negotiate(): Boolean {
        return try {
            val request = NegotiateRequest()
            request.supportTls = true
            request.id = MessageConverter.nextId()
            val envelope = MessageConverter.toEnvelope(request)
            val filter = buildTypeIdFilter(16, request.id)
            val response: Envelope = sendAndCollectOne(
                "negotiate_${request.id}",
                filter,
                envelope,
                5,
                TimeUnit.SECONDS
            )!!
            val negResponse = if (response.type == 16) response.payload as NegotiateResponse? else null
            val needTls: Boolean = negResponse != null && negResponse.needTls
            ImLogger.error(
                TAG,
                "negotiate, negResponse needTls: $needTls"
            )
            if (needTls) {
                connection!!.startTls()
                ImLogger.error(
                    TAG,
                    "negotiate, start Tls successful!"
                )
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            ImLogger.errorDeprecated(TAG + " negotiate, error: " + e.message, null)
            false
        }
    }

    @Throws(Exception::class)
    override fun onArcaneReceive(packet: PayloadPacket) {
        if (dataListener == null) {
            ImLogger.error(TAG, "onArcaneReceive: dataListener == null")
        } else {
            val biz = packet.header.sequence
            ImLogger.error(TAG, "onArcaneReceive, biz: $biz")
            if (biz != 1) {

                // Exceptions from processQimArcane, including decode failures, are not caught here
                // and propagate to the caller.
                if (biz == 3) {
                    processQimArcane(packet)
                } else {
                    try {
                        SocketBinder.INSTANCE.notifyDataReceived(
                            biz,
                            packet.body,
                            longArrayOf(packet.sendTime, packet.receiveTime)
                        )
                    } catch (e: Exception) {
                        HcimLog.warn("IMService", "onDataReceived, notifyDataReceived failed.", e)
                    }

                    ImLogger.debug("IMService", "onDataReceived over.")
                }
            }
        }
    }

    @Synchronized
    fun ping(): Boolean {
        return try {
            val ret = mConnection.sendPacket(PacketWrapper(HeartbeatPacket()))
            when (ret) {
                ConnectorExceptionCode.SUCCESS -> true
                else -> {
                    throw ret.throwableException
                }
            }
        } catch (e: Exception) {
            HcimLog.warn(TAG, "ping", e)
            false
        }
    }

    @Synchronized
    fun pingIm(): Boolean {
        val request = PingMessage()
        request.id = MessageConverter.nextId()
        val envelope = MessageConverter.toEnvelope(request)
        val filter = buildTypeIdFilter(7, request.id)
        ImLogger.debug("pingIm start")
        val response = sendAndCollectOne(
            "ping_" + request.id,
            filter,
            envelope,
            5,
            TimeUnit.SECONDS
        )
        ImLogger.debug("pingIm finish")
        return response != null
    }

    /**
     * Only logs; no reconnect is scheduled here.
     */
    fun reconnectingIn(second: Int) {
        ImLogger.error(TAG, "reconnectingIn ${second}s")
    }

    fun reconnectionFailed(e: Exception?) {
        ImLogger.errorDeprecated("$TAG, reconnectionFailed", null)
    }

    fun reconnectionSuccessful() {
        ImLogger.error(TAG, "reconnectionSuccessful")
    }

    @Throws(TimeoutException::class)
    fun sendBaseMessage(message: BaseMessage): String {
        return when (message) {
            is BaseCommand -> {
                sendImCommand(message)
            }
            is BaseNotice -> {
                sendImNotice(message)
            }
            else -> {
                sendImMessage(message)
            }
        }
    }

    /**
     * Sends raw bytes under any biz value and returns the code instead of throwing; biz 3 is the
     * value that sendOne uses for envelopes.
     */
    fun sendData(biz: Int, body: ByteArray?): ConnectorExceptionCode {
        return castArcane(biz, body)
    }

    @Throws(TimeoutException::class)
    fun sendImCommand(command: BaseCommand): String {
        val config = HCSDK.config

        val req = CommandRequest()
        req.id = MessageConverter.nextId()
        req.from = MessageConverter.buildAddress(command.getFrom(), false)
        req.to = MessageConverter.buildAddress(command.getTo(), command.isFromGroup())
        req.json = command.getBody()
        req.messageId = command.getMessageId()
        req.business = if (TextUtils.isEmpty(command.getBusiness())) config.business else command.getBusiness()
        req.category = command.getCategory()

        // Revoke commands are marked with type 2; other commands keep the request's default type.
        if (command is RevokeCommand) {
            req.type = 2
        }

        val envelope: Envelope = MessageConverter.toEnvelope(req)
        val filter = buildTypeIdFilter(9, req.id)
        sendAndCollectOne(
            "im_cmd_" + command.getMessageId(),
            filter,
            envelope,
            5,
            TimeUnit.SECONDS
        ) ?: throw TimeoutException("Command Timeout.")

        return command.getMessageId()
    }

    @Throws(TimeoutException::class)
    fun sendImMessage(message: BaseMessage): String {
        val config = HCSDK.config
        val im = ImMessage()
        im.id = MessageConverter.nextId()
        im.messageId = message.getMessageId()
        im.groupId = Logger2.parseGroupId(message.groupId)
        im.date = message.date
        im.storeId = message.getStoreId()
        val messageType = message.getType()
        im.messageType = messageType?.let {
            val qt = MessageType()
            qt.type = when (messageType) {
                BaseMessage.Type.CUSTOM -> 1
                BaseMessage.Type.TEXT -> 2
                BaseMessage.Type.VIDEO -> 3
                BaseMessage.Type.AUDIO -> 4
                BaseMessage.Type.IMAGE -> 5
                BaseMessage.Type.FILE -> 6
                BaseMessage.Type.VCARD -> 7
                BaseMessage.Type.MIX -> 8
                BaseMessage.Type.WEBCAM -> 9
                BaseMessage.Type.GIF -> 10
                BaseMessage.Type.RECEIPT -> 11
                BaseMessage.Type.ALERT -> 12
                BaseMessage.Type.SIGHT -> 13
                else -> 0
            }
            // A blank custom type falls back to the enum name in lower case using the default
            // locale, e.g. TEXT becomes "text".
            qt.customType = if (MessageConverter.isNotEmpty(messageType.customType))
                messageType.customType
            else messageType.name.lowercase(Locale.getDefault())

            // Only PRIVATE maps to 1; a null or any other privacy value is sent as 0.
            val privacy = message.getPrivacyType()
            if (privacy == null) {
                qt.privacy = 0
            } else {
                when (privacy) {
                    BaseMessage.PrivacyType.PRIVATE -> {
                        qt.privacy = 1
                    }
                    BaseMessage.PrivacyType.PUBLIC -> {
                        qt.privacy = 0
                    }
                    else -> {
                        qt.privacy = 0
                    }
                }
            }
            qt
        }
        im.from = MessageConverter.buildAddress(message.getFrom(), false)
        im.to = MessageConverter.buildAddress(message.getTo(), message.isFromGroup)
        im.encryptType = message.getEncryptType()
        im.fromGroup = if (message.isFromGroup()) 1 else 0

        val hint = message.getHint()
        val pushSwitch = message.getPushSwitch()
        val atList = message.getAtList()
        var extra: MessageExtra? = null
        val hasAtList = atList != null && atList.isNotEmpty()

        // The extra block is attached only when at least one of hint, push switch or at-list is
        // present; otherwise extra stays null.
        if (MessageConverter.isNotEmpty(hint) || MessageConverter.isNotEmpty(pushSwitch) || hasAtList) {
            extra = MessageExtra()
            if (MessageConverter.isNotEmpty(hint)) {
                extra.hint = hint
            }
            if (MessageConverter.isNotEmpty(pushSwitch)) {
                // Only the exact string "on" turns push on; any other non-empty value sends false.
                extra.pushSwitch = "on" == pushSwitch
            }
            if (hasAtList) {
                // Each entry is written after a comma and the leading comma is then dropped, e.g.
                // ["a","b"] gives ",a,b" and then "a,b".
                val buffer = StringBuffer()
                for (record in atList!!) {
                    buffer.append(",").append(record)
                }
                extra.atList = buffer.substring(1, buffer.length)
            }
        }

        im.extra = extra
        im.business = if (TextUtils.isEmpty(message.getBusiness())) config.business else message.getBusiness()

        im.category = message.getCategory()
        // A receipt carries no content of its own; the acknowledged message's id, store id and
        // group go in the receipt block with type 2.
        if (message is ReceiptMessage) {
            val receiptMessage = message as ReceiptMessage
            val receipt = ReceiptInfo()
            receipt.messageId = receiptMessage.getReceiptMessageId()
            receipt.storeId = receiptMessage.getReceiptStoreId()
            receipt.type = 2
            receipt.groupId = Logger2.parseGroupId(receiptMessage.getReceiptGroupId())
            im.receipt = receipt
            im.content = ""
        } else {
            im.content = message.getBody()
            // Any non-zero request type is sent as delivery request type 2.
            if (message.getRequestType() != 0L) {
                val options = DeliveryOptions()
                options.requestType = 2
                im.deliveryOptions = options
            }
        }

        val envelope: Envelope = MessageConverter.toEnvelope(im)
        val filter = buildTypeIdFilter(3, im.id)
        (sendAndCollectOne(
            "im_msg_" + message.getMessageId(),
            filter,
            envelope,
            5,
            TimeUnit.SECONDS
        )
            ?: throw TimeoutException("Message Timeout."))

        return message.getMessageId()
    }

    /**
     * Acknowledges a received message without waiting for a reply; every failure is printed and
     * swallowed. chat maps to 0, groupchat to 1, sync to 2 and other session types to 1, while a
     * null session type leaves the response's default type.
     */
    fun sendMessageResponse(
        messageId: String?,
        sessionType: BaseMessage.SessionType?
    ) {
        try {
            val response = MessageResponse()
            response.id = MessageConverter.nextId()
            response.messageId = messageId
            if (sessionType != null) {
                when (sessionType) {
                    BaseMessage.SessionType.chat -> {
                        response.type = 0
                    }

                    BaseMessage.SessionType.groupchat -> {
                        response.type = 1
                    }

                    BaseMessage.SessionType.sync -> {
                        response.type = 2
                    }
                    else -> {
                        response.type = 1
                    }
                }
            }

            val code = sendOne(MessageConverter.toEnvelope(response))
            HcimLog.debug(TAG, "sendMessageResponse, ack result:" + code.name + ", " + messageId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acknowledges a signal with time fixed at 0 and no wait for a reply; send failures are
     * printed and swallowed.
     */
    fun sendSignalResponse(messageId: String?, createTime: Long) {
        val response = SignalResponse()
        response.id = MessageConverter.nextId()
        response.messageId = messageId
        response.time = 0L
        try {
            sendOne(MessageConverter.toEnvelope(response))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setConnectorCallback(callback: ConnectorCallback?) {
        connectorCallback = callback
    }

    fun setDataListener(dataListener: DataListener?) {
        this.dataListener = dataListener
    }

    fun setQimMessageListener(listener: QimMessageListener?) {
        qimMessageListener = listener
    }

    /**
     * Starts TLS on the cached connection without negotiating first; any exception, including a
     * null connection, returns false.
     */
    fun testTls(): Boolean {
        return try {
            connection!!.startTls()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    interface DataListener

    /**
     * Receives decoded IM traffic from processQimArcane, one method per envelope type; all calls
     * come from the socket's packet delivery path.
     */
    interface QimMessageListener {
        fun onMessageReceived(message: BaseMessage)
        fun onNoticeReceived(notice: BaseNotice?)
        fun onMessageResponseReceived(messageId: String?)
        fun onSignalReceived(client: ClientInfo?)
        fun onCommandReceived(command: BaseCommand)
        fun onErrorReceived(error: BaseError)
    }

    /**
     * The no-argument constructor means success; the two-argument one always means failure with
     * the given code and message.
     */
    class ConnectResult {

        var code: String? = null
        var message: String? = null
        val success: Boolean//true for success.

        constructor() {

            success = true
        }

        constructor(code: String?, message: String?) {
            success = false
            this.code = code
            this.message = message
        }
    }

    /**
     * Login outcomes returned by authenticate; the constants that take a code carry the server's
     * result code, the others start with a null code until a setter fills it.
     */
    enum class LoginResult {

        OK("A00000"),
        SESSION_TIMEOUT,
        SOCKET_TIMEOUT,
        AUTH_FAILED,
        STATE_ERROR,
        ALREADY_CONNECTED,
        NOT_LAST_DEVICE("A00005"),
        BIND_ERROR("A00006"),
        REPEAT_LOGIN("A00007"),
        SERVER_UNKNOWN("A10000"),
        OTHER_ERROR;

        private var code: String? = null
        private var message: String? = null
        private var mid: String? = null

        constructor()

        constructor(code: String) {
            this.code = code
        }

        fun getCode(): String? {
            return code
        }

        fun getMessage(): String? {
            return message
        }

        fun getMid(): String? {
            return mid
        }

        fun setCode(code: String?): LoginResult {
            this.code = code
            return this
        }

        fun setMessage(message: String?): LoginResult {
            this.message = message
            return this
        }

        fun setMid(mid: String?): LoginResult {
            this.mid = mid
            return this
        }

        /**
         * Empty parts are omitted, e.g. SESSION_TIMEOUT with mid m1, code C00002 and message "no
         * response" prints "[SESSION_TIMEOUT] <m1>(C00002) no response".
         */
        override fun toString(): String {
            return "[" + name + "] " +
                    (if (mid == null) "" else "<$mid>") +
                    (if (code == null) "" else "($code)") +
                    (if (message == null) "" else " $message")
        }
    }

    /**
     * toString returns the wire value rather than the constant name, e.g. DEVICE prints
     * "anonymous".
     */
    enum class SaslType(private val value: String) {
        ATOKEN("atoken"),
        DEVICE("anonymous"),
        PASSPORT("passport_authcookie"),
        QTOKEN("qtoken"),
        OPEN_APP("open_app"),
        DEMO("demo");

        override fun toString(): String {
            return value
        }

    }

    /**
     * connectSocket calls these only through a cast to IMService, so an implementation must be
     * that class to work there.
     */
    interface ConnectorCallback {
        fun onStartSocketConnect()
        fun onSocketConnected()
        fun onSocketConnectFailed()
    }
}
