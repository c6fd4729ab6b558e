/*
 * Runs the push channel that shares the IM socket: it registers a socket callback, sends a connect
 * handshake, waits for the server's reply, then dispatches incoming push frames by envelope type.
 * startWork checks for a context, a stored device id and a positive appId, registers
 * socketCallback and calls connect. connect throttles attempts and runs connectImPush on the SDK
 * executor. That call sends the handshake and blocks on connectLock until onMsgArrived sees a
 * success response, sets connected and notifies. On failure a Timer runs ConnectTask at once and
 * then every five minutes until stopTryConnectTask cancels it.
 */
package im.push

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import app.zaldaza.AppLog
import app.common.AccountUtils
import app.push.prefs.ImPushPrefs
import app.push.prefs.PushPrefUtils
import proto.ConnectData
import proto.ConnectMessage
import proto.ConnectResponse
import proto.DeviceSignalMessage
import proto.DualConfirmMsg
import proto.DualConfirmResponse
import proto.OneMessage
import proto.QGatewayResponse
import app.push.usecase.HandleDeviceSignalUseCase
import app.push.usecase.HandleDualConfirmRespUseCase
import app.push.usecase.HandleDualPushMessageUseCase
import app.push.usecase.HandlePushMessageUseCase
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.iqiyi.ares.ResponseDecoder
import com.iqiyi.commom.KPush
import com.iqiyi.hcim.core.im.HCConfig
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.service.SocketBinder
import com.iqiyi.kepler.push.impush.dual.ImPushDualConfirm
import com.iqiyi.pushservice.PushType
import java.lang.ref.WeakReference
import java.util.Timer

/**
 * IM 推送服务管理类
 */
object ImPushServiceManager {
    private const val TAG = "ImPushServiceManager"

    // 上下文引用
    private var contextRef: WeakReference<Context?> = WeakReference(null)
    /**
     * Set true only in connect after connectImPush succeeds. While true, connect ignores calls
     * that are not self-started.
     */
    var started = false
    /**
     * Cleared by connectImPush before each wait and set true by onMsgArrived on a success
     * response. ImPushSender reads it for logging.
     */
    var connected = false
    private var dualPush: ImPushDualConfirm? = null
    private val sender = ImPushSender()
    /**
     * Monitor shared by connectImPush, which waits on it for the handshake reply, and
     * onMsgArrived, which calls notifyAll on it when that reply succeeds.
     */
    private val connectLock = Object()
    /**
     * Non-null while a retry schedule is active. It is created and cleared only while holding the
     * object's monitor, in connect and stopTryConnectTask.
     */
    private var tryConnectTimer: Timer? = null
    /**
     * Wall-clock milliseconds of the last attempt that passed connect's checks. Zero means no
     * attempt yet and disables the throttle.
     */
    private var latestConnectTime: Long = 0
    /**
     * Single instance, so repeated startWork calls pass the same object to addCallback.
     */
    val socketCallback: PushSocketCallback = PushSocketCallback(this)

    /**
     * Socket 回调事件
     */
    class PushSocketCallback(
        private val manager: ImPushServiceManager
    ) : SocketBinder.SocketCallback {
        // Returns 2, the same value ImPushSender.sendMessage passes as the first argument to
        // Connector.sendData.
        override fun getBiz(): Int = 2

        // Any exception from parsing or dispatch stops here and does not leave the callback. It is
        // printed only when AppLog is enabled.
        override fun onDataReceived(data: ByteArray?, nettyTextData: LongArray?) {
            try {
                onMsgArrived(manager, data, nettyTextData)
            } catch (e: Exception) {
                val errorMsg = "onDataReceived msg broadcast error = $e"
                if (AppLog.enabled) {
                    Log.e("IM_PS", errorMsg)
                }
            }
        }

        override fun onSocketConnectFailed() {
        }

        // Normal and error closes both notify ImPushDualConfirm the same way.
        override fun onSocketClosed() {
            ImPushDualConfirm.onSocketConnectClose()
        }

        override fun onSocketClosedOnError(throwable: Throwable?) {
            ImPushDualConfirm.onSocketConnectClose()
        }

        // A fresh socket connection refreshes the context from the SDK and restarts work with
        // isSelfStart true. That bypasses the started check in connect but still meets its
        // 10-second throttle.
        override fun onSocketConnected() {
            AppLog.logError(
                TAG, "onSocketConnected connect"
            )
            setContext(HCSDK.sdkContext)
            startWork(true)
        }

        override fun onStartSocketConnect() {

        }

    }

    /**
     * 停止连接任务
     */
    @Synchronized
    fun stopTryConnectTask(manager: ImPushServiceManager) {
        // Locks the same object monitor as the timer-creation block in connect, so cancelling and
        // clearing cannot interleave with a new timer being set. Shown callers always pass this
        // object.
        if (manager.tryConnectTimer == null) return
        try {
            AppLog.logInfo(TAG, "stopTryConnectTask")
            manager.tryConnectTimer!!.cancel()
        } catch (e: Exception) {
        }
        manager.tryConnectTimer = null
    }

    /**
     * 读取 appId，context 为空时返回 -1
     */
    private fun getAppId(context: Context?): Int {
        if (context == null) {
            AppLog.logInfo("QiyiPrefUtils", "getAppId error context = null")
            return -1
        }
        // A missing key gives -1, so a missing value and a null context both fail the appId > 0
        // checks in startWork and connect.
        return ImPushPrefs.getPrefs(context).getInt("appId", -1)
    }

    /**
     * 读取系统平台，context 为空时返回 -2
     */
    private fun getOsPlatform(context: Context?): Int {
        if (context == null) {
            AppLog.logInfo("QiyiPrefUtils", "get OsPlatform error context = null")
            return -2
        }
        // A missing stored value gives -1, which differs from the -2 returned for a null context.
        return ImPushPrefs.getPrefs(context).getInt("kepler_push_os_platform", -1)
    }

    /**
     * 当前网络类型：1 WiFi，5 以太网，2/3/6 移动网络，其余为 4
     */
    private fun getNetworkType(context: Context?): Int {
        // Stays 4 for a null context, no connectivity service, no active network, or a mobile
        // subtype outside the listed values. For example, a non-WiFi, non-ethernet network with
        // subtype 13 gives 3.
        var netType = 4
        if (context != null) {
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
            if (connectivityManager != null) {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo == null) {
                    AppLog.logInfo("NetUtils", "networkInfo == null return GPRS type")
                } else {
                    val type = networkInfo.type
                    if (type == 1) {
                        netType = 1
                    } else if (type == 9) {
                        netType = 5
                    } else {
                        when (networkInfo.subtype) {
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> netType = 2
                            13 -> netType = 3
                            20 -> netType = 6
                        }
                    }
                }
            }
        }
        return netType
    }

    /**
     * 连接 IM 推送
     */
    fun connectImPush(manager: ImPushServiceManager): Boolean {
        // The handshake is built only when a context, SDK config and HCConfig.deviceId are
        // present. Otherwise isSend stays false and the method returns false without waiting.
        val cxt: Context? = contextRef.get()
        var isSend = false
        if (cxt != null && HCSDK.config != null && HCConfig.deviceId != null) {
            val options = ConnectOptions()
            options.userId = AccountUtils.getUserId(contextRef.get())
            options.deviceId = HCConfig.deviceId
            options.deviceIdv1 = PushPrefUtils.getDeviceId(contextRef.get())
            options.appId = getAppId(contextRef.get())
            options.appVersion = PushPrefUtils.getValue(contextRef.get(), "appVer")
            options.sdkVersion = 21
            options.net = getNetworkType(contextRef.get())
            PushPrefUtils.getMsgId(contextRef.get())
            options.channel = PushPrefUtils.getValue(contextRef.get(), "kepler_push_channel")
            options.deviceOsVer = PushPrefUtils.getValue(contextRef.get(), "kepler_push_os_version")
            options.isp = PushPrefUtils.getValue(contextRef.get(), "kepler_push_region")
            options.ua = PushPrefUtils.getValue(contextRef.get(), "kepler_push_ua")
            options.osPlatForm = getOsPlatform(contextRef.get())
            options.deviceIdentifier = PushPrefUtils.getValue(contextRef.get(), "kepler_push_device_identifier")
            options.dyDeviceId = PushPrefUtils.getValue(contextRef.get(), "kepler_push_device_id_v1")
            val deviceId = options.deviceId
            val deviceIdv1 = options.deviceIdv1
            // Both ids are required because the handshake sends deviceIdv1 as its deviceId and
            // deviceId as its cookie.
            if (deviceId.isNullOrBlank() || deviceIdv1.isNullOrBlank()) {
                AppLog.logWarning(
                    "ImPushSender", "sendConnectMessage deviceId empty"
                )
                isSend = false
            } else {
                val connectMsg = ConnectMessage()
                connectMsg.deviceId = options.deviceIdv1
                connectMsg.cookie = options.deviceId
                // A null dyDeviceId, like a null userId below, is sent as an empty string.
                connectMsg.olDeviceId = options.dyDeviceId ?: ""
                connectMsg.deviceIdentifier = options.deviceIdentifier
                connectMsg.appId = options.appId
                connectMsg.appVersion = options.appVersion
                connectMsg.packageVer = options.sdkVersion
                connectMsg.net = options.net
                connectMsg.channel = options.channel
                connectMsg.qpid = options.userId ?: ""
                connectMsg.pushUrl = ""
                connectMsg.partition = true
                connectMsg.separateAck = true
                connectMsg.deviceOsVer = options.deviceOsVer
                connectMsg.isp = options.isp
                connectMsg.ua = options.ua
                connectMsg.osPlatForm = options.osPlatForm
                val message = OneMessage()
                message.version = 2
                message.type = 2
                message.payload = connectMsg
                AppLog.logInfo("ImPushSender", "sendConnectMessage oneMessage = $message")
                // True only when the connector reported success for the encoded handshake; that
                // alone does not mean the server accepted it.
                isSend =
                    ImPushSender.sendMessage("push_connect", MessageNano.toByteArray(message))
            }
        }
        AppLog.logInfo(
            TAG, "connectImPush result = $isSend"
        )
        // Cleared before waiting so a true left by an earlier attempt does not count as this
        // attempt's result.
        connected = false
        if (isSend) {
            try {
                // Blocks the executor thread for up to 10000 ms. A notifyAll from onMsgArrived
                // ends the wait early. On timeout, connected is returned as it stands, normally
                // false.
                synchronized(manager.connectLock) { manager.connectLock.wait(10_000) }
                AppLog.logInfo(
                    TAG, "connectImPush mConnect = " + connected
                )
                return connected
            } catch (e: Exception) {
                AppLog.logInfo(
                    TAG, "connectImPush Exception = $e"
                )
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 消息回调 (所有推送接收消息入口)
     */
    private fun onMsgArrived(manager: ImPushServiceManager, byData: ByteArray?, nettyTextData: LongArray?) {
        // A frame is dropped when it is empty or when the context, SDK config or HCConfig.deviceId
        // is missing.
        if (byData == null || byData.isEmpty() || contextRef.get() == null || HCSDK.config == null || HCConfig.deviceId == null) {
            HcimLog.debugIfAllowed(TAG, "onMsgArrived: msg empty")
            return
        }
        // The identifiers are read once per frame and handed to whichever use case handles it.
        val deviceIdv1: String = PushPrefUtils.getDeviceId(contextRef.get())
        val deviceId: String = KPush.INSTANCE.getDeviceId().orEmpty()
        val deviceIdv2: String = KPush.INSTANCE.getDeviceIdv1().orEmpty()
        val userId: String? =
            if (contextRef.get() != null) AccountUtils.getUserId(contextRef.get()) else null
        try {
            // parse to structure
            val oneMessage: OneMessage = MessageNano.mergeFrom(OneMessage(), byData)
            val value = "onMsgArrived oneMessage = $oneMessage"
            AppLog.logInfo(TAG, value)
            // The payload is cast to the class expected for each type. A type not listed falls
            // through without action, and a cast failure is caught by the generic handler below.
            when (oneMessage.type) {
                // CONNECT_RESPONSE
                3 -> {
                    val response = oneMessage.payload as ConnectResponse?
                    HcimLog.debugIfAllowed(TAG, "onMsgArrived: [push_connect_resp] $value")
                    var code = ""
                    if (response != null) {
                        code = response.code
                    }
                    // Only code A00000 counts as success. It sets connected, wakes the thread
                    // waiting in connectImPush, and then asks the dual-confirm component to check
                    // its pending requests.
                    if (TextUtils.equals("A00000", code)) {
                        connected = true
                        synchronized(manager.connectLock) { manager.connectLock.notifyAll() }
                        manager.getDualPush().checkPendingDualConfirmReqs()
                    } else
                        AppLog.logInfo(
                            TAG,
                            "code: ${code} message: ${response!!.message}"
                        )
                }
                // PUSH_MESSAGE
                4 -> HandlePushMessageUseCase(
                    contextRef.get(),
                    deviceId,
                    deviceIdv2,
                    userId,
                    deviceIdv1,
                    sender
                )(oneMessage.payload as ConnectData?)
                // DUAL_PUSH_CONFIRM_RESPONSE
                9 -> HandleDualConfirmRespUseCase(
                    manager.getDualPush()
                )(oneMessage.payload as DualConfirmResponse?)
                // DUAL_PUSH_CONFIRM
                10 -> HandleDualPushMessageUseCase(
                    contextRef.get(),
                    deviceId,
                    deviceIdv2,
                    userId,
                    deviceIdv1,
                    sender,
                    manager.getDualPush()
                )(oneMessage.payload as DualConfirmMsg?, byData)
                // GATEWAY_RESPONSE
                12 -> {
                    val gateWayResp = oneMessage.payload as QGatewayResponse?
                    HcimLog.debugIfAllowed(
                        TAG,
                        "onMsgArrived, QGatewayResponse: (" + byData.size + ") " + gateWayResp
                    )
                    // Gateway responses are decoded together with the nettyTextData array that
                    // came in with the socket callback.
                    if (gateWayResp != null) {
                        ResponseDecoder.decodeResponse(gateWayResp, nettyTextData)
                    }
                }
                // DEVICE_SIGNAL_MESSAGE
                13 -> HandleDeviceSignalUseCase(
                    deviceId,
                    deviceIdv2
                )(oneMessage.payload as DeviceSignalMessage?)
            }
        } catch (e: InvalidProtocolBufferNanoException) {
            // 解析一条消息错误
            HcimLog.debugIfAllowed(TAG, "onMsgArrived InvalidProtocolBufferNanoException, e: $e")
        } catch (e: Exception) {
            // 包体解析错误
            HcimLog.debugIfAllowed(TAG, "onMsgArrived, e: $e")
        }
    }

    /**
     * 设置上下文
     */
    @Synchronized
    fun setContext(context: Context?) {
        // A null context is ignored, so the previous reference is kept.
        if (context == null) {
            AppLog.logError(TAG, "context is null")
            return
        }
        contextRef = WeakReference(context)
    }

    /**
     * 开始推送服务消息
     */
    @Synchronized
    fun startWork(isSelfStart: Boolean) {
        AppLog.logInfo(
            TAG, "startWork"
        )
        if (contextRef == null || contextRef.get() == null) {
            AppLog.logInfo(
                TAG, "startWork error mContext = null"
            )
            return
        }

        // An empty stored device id stops work before the callback is registered.
        if (TextUtils.isEmpty(PushPrefUtils.getDeviceId(this.contextRef.get()))) {
            return
        }

        val appId = getAppId(contextRef.get())
        // A missing or non-positive appId also skips callback registration and connect.
        if (appId > 0) {
            AppLog.logInfo(
                TAG, "setPushCallback"
            )
            SocketBinder.INSTANCE.addCallback(this.socketCallback)
            connect(isSelfStart)
        }
    }

    /**
     * The IM socket is already up, so no onSocketConnected comes: the push side starts its work
     * as that callback would.
     */
    fun simulateFakeConnected(isSelfStart: Boolean) {
        AppLog.logInfo(TAG, "simulateFakeConnected isSelfStart = $isSelfStart")
        // Runs the same path as onSocketConnected, minus the context refresh, so a context must
        // already be set.
        startWork(isSelfStart)
    }

    fun connect(isSelfStart: Boolean) {
        // if service already started, don't make frequently
        if (started && !isSelfStart) {
            AppLog.logInfo(
                TAG, "connect mStart true"
            )
            return
        }

        // Without a live context, falls back to the SDK context. If that is also null, nothing
        // happens.
        if (contextRef.get() == null) {
            if (HCSDK.sdkContext == null) {
                return
            }
            contextRef = WeakReference(HCSDK.sdkContext)
        }

        val deviceId = PushPrefUtils.getDeviceId(contextRef.get())
        val appId = getAppId(contextRef.get())
        AppLog.logInfo(
            TAG,
            "connect  deviceId = $deviceId appId = $appId"
        )
        // An attempt happens only with a non-empty device id and a positive appId. Otherwise the
        // call just logs and returns.
        if (!TextUtils.isEmpty(deviceId) && appId > 0) {
            val currentTimeMilliSecond = System.currentTimeMillis()
            AppLog.logInfo(
                TAG, "connect mStart = " + started + " isSelfStart = " + isSelfStart + " latestConnectTime = " + latestConnectTime + " currentTimeMilliSecond = " + currentTimeMilliSecond
            )
            // Throttle for self-started reconnects once started is true. For example, last attempt
            // at 1000 ms and now 8000 ms gives 1000 + 10000 > 8000, so the call returns. At 12000
            // ms it proceeds.
            if (started && isSelfStart && latestConnectTime > 0 && latestConnectTime + 10000L > currentTimeMilliSecond) {
                AppLog.logInfo(
                    TAG, "connect frequently, ignore this"
                )
                return
            }
            // Recorded before the asynchronous attempt runs, so the throttle counts attempts,
            // whether or not they succeed.
            latestConnectTime = currentTimeMilliSecond
            // The handshake can block for up to 10 seconds, so it runs on the SDK executor rather
            // than on the caller's thread.
            HCSDK.executor.execute {
                // Cancels any retry schedule left from an earlier failure before this attempt.
                stopTryConnectTask(this)
                val isSuccess = connectImPush(this)
                AppLog.logInfo(
                    TAG, "connect connectImPush result = $isSuccess"
                )
                if (isSuccess) {
                    this.started = true
                    // Cancels again after success, covering a timer created while this handshake
                    // was waiting.
                    stopTryConnectTask(this)
                    AppLog.logInfo(
                        TAG,
                        "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name
                    )
                } else {
                    synchronized(this@ImPushServiceManager) {
                        // Checked under the object monitor so concurrent failures create at most
                        // one timer.
                        if (tryConnectTimer == null) {
                            AppLog.logInfo(
                                TAG,
                                "startTryConnectTask"
                            )
                            val timerTask =
                                ConnectTask(
                                    this@ImPushServiceManager,
                                    deviceId,
                                    appId
                                )
                            tryConnectTimer = Timer()
                            // The first run is immediate, then one every 300000 ms (five minutes),
                            // using the deviceId and appId captured for this call.
                            tryConnectTimer!!.schedule(
                                timerTask,
                                0,
                                300000L
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 二次确认
     */
    fun getDualPush(): ImPushDualConfirm {
        // Created once, on first use, with the KPush ids current at that moment; later id changes
        // do not reach the kept instance. The first call requires contextRef to hold a live
        // context, because of the !!.
        if (dualPush == null) {
            val deviceId: String = KPush.INSTANCE.getDeviceId().orEmpty()
            val deviceId2: String = KPush.INSTANCE.getDeviceIdv1().orEmpty()
            dualPush = ImPushDualConfirm(contextRef.get()!!, sender, deviceId, deviceId2)
        }
        return dualPush!!
    }
}
