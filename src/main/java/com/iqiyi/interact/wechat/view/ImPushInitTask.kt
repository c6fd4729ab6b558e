package com.iqiyi.interact.wechat.view

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.util.PlayerHelper
import app.util.AppVersionUtils
import app.chat2.ChatHandler
import com.heytap.msp.push.HeytapPushManager
import com.iqiyi.commom.KPush
import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.constants.PayloadTable
import com.iqiyi.hcim.core.im.HCConfig
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.service.IMService
import com.iqiyi.hcim.service.SessionBinder
import com.iqiyi.hcim.service.conn.ConnState
import com.iqiyi.im.core.utils.AppInfoUtils
import com.iqiyi.im.core.utils.ImSessionUtils
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.pushservice.BasicPushParam
import com.velreren.baselib.utils.JsonUtils
import com.vivo.push.PushClient
import config.ConfigHelper
import java.util.concurrent.TimeUnit
import app.debug.EvvolioLog
import app.im.login.LoginUtils
import app.im.model.AggregatePageManager
import app.im.model.IMServiceInitHelper
import app.im.model.MessageBitmap
import app.im.model.MsgCenterHelper
import notification.channel.NotificationChannelHelper
import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.mode.ModeContext
import player.adapter.PlayerAdEmptyListener
import app.zaldaza.SharedPrefsHelper
import push2.MainHandlerHolder
import push2.PushClickReceiver
import app.pushtask.PushParams
import pushparams.PushSettings
import pushtask.PushChannelHolder
import pushtask.PushNegotiateTask
import pushtask.PushPrefs
import app.pushtask.PushTaskManager
import pushtask.PushVendorChecker
import logging.ErrorReporter
import lock.LockHolder
import sdk.SdkHandler
import app.flags.StateFlags
import sysprop.SystemPropUtils
import app.ui.util.NullStrings
import session.UserSession
import app.math.DataChecks

class ImPushInitTask(
    @JvmField val context: Context,
    @JvmField val type: Int
) : Runnable {
    
    override fun run() {
        when (type) {
            0 -> {
                ToastUtils.defaultToast(this.context, "")
            }
            else -> {
                val mainActivity = this.context as MainActivity
                val application = mainActivity.application
                
                SharedPrefsHelper.putBooleanAsString(
                    QyContext.getAppContext(),
                    "key_im_messageCenterEntranceEnabled",
                    "1" == ConfigHelper.getString("qy_evvolio_chat", "messageCenterEntranceEnabled", "0"),
                    false
                )
                SharedPrefsHelper.putBooleanAsString(
                    QyContext.getAppContext(),
                    "key_im_groupCreateEnabled",
                    "1" == ConfigHelper.getString("qy_evvolio_chat", "groupCreateEnabled", "0"),
                    false
                )
                
                EvvolioLog.info("", "init begin")
                
                if (!PlayerHelper.isLoggedIn()) {
                    EvvolioLog.warn("", "user not login, initGlobalData quit")
                } else {
                    val messageCenterHelper = MsgCenterHelper.getInstance()
                    if (DataChecks.isCollectionEmpty(messageCenterHelper.sessions)) {
                        messageCenterHelper.initDefaultSessions()
                    }
                }
                
                val serviceState2 = IMService.binder
                if (serviceState2 != null && !Connector.isNexusConnected()) {
                    serviceState2.initCallback = PlayerAdEmptyListener()
                } else if (Connector.isNexusConnected()) {
                    EvvolioLog.debugWithTag("", "initXmpp, IMService start onInitComplete")
                    LoginUtils.loginIM(-100)
                }
                
                if (!StateFlags.ready) {
                    val hcConfig = HCConfig()
                    hcConfig.debuggerEnable = true
                    hcConfig.directory = ""
                    hcConfig.resource = "phone"
                    hcConfig.serviceName = ""
                    hcConfig.clientVersion = AppInfoUtils.getClientVersion()
                    hcConfig.setDeviceId(com.facebook.react.uimanager.b_2.e(application))
                    hcConfig.qypid = ""
                    hcConfig.business = "paopao"
                    hcConfig.authType = Connector.SaslType.PASSPORT
                    hcConfig.senderQueueTimeout = TimeUnit.MINUTES.toMillis(5L)
                    hcConfig.alwaysKeepAlive = true
                    val bArr = ByteArray(32)
                    EvvolioLog.debugWithTag("IMCategory", "init")
                    // Merge the category bitmasks of payload tables 101 and 102
                    val lookup = PayloadTable.lookup("101")
                    if (lookup != null) {
                        var i = 0
                        while (i < lookup.size) {
                            bArr[i] = (lookup[i].toInt() or bArr[i].toInt()).toByte()
                            i++
                        }
                    }
                    val lookup2 = PayloadTable.lookup("102")
                    if (lookup2 != null) {
                        var i2 = 0
                        while (i2 < lookup2.size) {
                            bArr[i2] = (lookup2[i2].toInt() or bArr[i2].toInt()).toByte()
                            i2++
                        }
                    }
                    MessageBitmap.bits = bArr
                    hcConfig.category = bArr
                    hcConfig.processName = com.facebook.react.uimanager.b_2.e(application)
                    val hashMap = HashMap<String, String>()
                    hashMap.put("connector", "")
                    hashMap.put("api", "")
                    hashMap.put("history", "")
                    EvvolioLog.infoVarargs("", "setHostMap:", hashMap)
                    hcConfig.hostMap = hashMap
                    val sdkHandler = SdkHandler()
                    sdkHandler.name = "KeplerSdk"
                    hcConfig.handler = sdkHandler
                    HCSDK.init(application, hcConfig)
                    val iMServiceInitHelper = IMServiceInitHelper.getInstance()
                    val serviceState22 = IMService.binder
                    if (serviceState22 != null) {
                        serviceState22.pingListener = iMServiceInitHelper
                    }
                    StateFlags.ready = true
                }
                
                val iMServiceInitHelper2 = IMServiceInitHelper.getInstance()
                ErrorReporter.report("MYMAIN", "IMServiceInitHelper", "init")
                EvvolioLog.debugWithTag("IMServiceInitHelper", "init")
                if (!ModeContext.isTaiwanMode()) {
                    val readWriteLock = LockHolder.lock
                    ConnState.initConnState(QyContext.getAppContext())
                    val serviceState23 = IMService.binder
                    if (serviceState23 != null) {
                        SessionBinder.addCallback(iMServiceInitHelper2)
                        serviceState23.socketListener = iMServiceInitHelper2
                        serviceState23.messageListener = iMServiceInitHelper2
                    }
                    val thread3 = ChatHandler.msgReceiveThread
                    if (!thread3.isAlive) {
                        EvvolioLog.info("ChatHandler", "msgReceiveThread not statted yet, will start")
                        thread3.start()
                    }
                    val thread4 = ChatHandler.noticeReceiveThread
                    if (!thread4.isAlive) {
                        EvvolioLog.info("ChatHandler", "SaveLogThread not statted yet, will start")
                        thread4.start()
                    }
                    val aggregatePageManager = AggregatePageManager.getInstance()
                    if (!DataChecks.isCollectionEmpty(aggregatePageManager.sessions)) {
                        synchronized(AggregatePageManager.lock) {
                            aggregatePageManager.sessions.clear()
                        }
                    }
                    ImSessionUtils.setRedDotCleared(QyContext.getAppContext(), false)
                    val messageCenterHelper2 = MsgCenterHelper.getInstance()
                    val appContext = QyContext.getAppContext()
                    val string = if (appContext == null) {
                        ""
                    } else {
                        SharedPrefsHelper.getString(
                            appContext,
                            "IM_SERVICE_READED_MSG_IDS",
                            ""
                        )
                    }
                    if (!NullStrings.isEmptyOrNull(string)) {
                        try {
                            val jSONObject = JSONObject(string)
                            val keys = jSONObject.keys()
                            while (keys.hasNext()) {
                                val next = keys.next()
                                try {
                                    messageCenterHelper2.readedMsgIds.put(
                                        next.toLong(),
                                        JsonUtils.optString(jSONObject, next, "")
                                    )
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                
                if (MainHandlerHolder.instance == null) {
                    MainHandlerHolder.instance = MainHandlerHolder()
                }
                ErrorReporter.report("EVVOLIO_PUSH", "OutPushMsgNotification", "init Push channel !")
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelHelper.createChannel(
                        application,
                        "qiyi_nadouai_channel_normal_push_id",
                        "",
                        "qiyi_nadouai_channel_group_push_id",
                        ""
                    )
                    NotificationChannelHelper.createChannel(
                        application,
                        "qiyi_nadouai_channel_normal_download_id",
                        "",
                        "filedownload_channel_group_id",
                        "\u6587\u4ef6\u4e0b\u8f7d\u6d88\u606f"
                    )
                }
                
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.iqiyi.nadouai.push.PUSH_MSG_NOTIFICATION")
                ContextCompat.registerReceiver(
                    application,
                    PushClickReceiver(),
                    intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                
                val pushParams = PushParams()
                pushParams.key = QyContext.getAppChannelKey()
                pushParams.appVersion = AppVersionUtils.getVersionName(QyContext.getAppContext())
                pushParams.deviceId = "evvolio_" + QyContext.getQiyiId(QyContext.getAppContext())
                pushParams.platform = 3
                pushParams.osVersion = Build.VERSION.RELEASE
                pushParams.osLanguage = "0"
                pushParams.msgSwitch =
                    if (NotificationManagerCompat.from(QyContext.getAppContext()).areNotificationsEnabled()) 1 else 0
                pushParams.uid = UserSession.getUserId()
                pushParams.huaweiId = ""
                pushParams.xiaomiAppId = ""
                pushParams.xiaomiAppKey = ""
                pushParams.tokenSignKey = ""
                pushParams.business = "nadouai"
                val application2: Context = mainActivity.application
                
                val previousContext = PushTaskManager.appContext
                Log.i("PushTaskManager", "init false")
                PushTaskManager.appContext = application2.applicationContext
                PushTaskManager.pushParams = pushParams
                val pushSettingsEnabled = PushSettings.enabled
                PushTaskManager.pendingTasks.clear()
                val savedDeviceId = PushTaskManager.pushParams.deviceId
                PushPrefs.getPrefs(application2).edit().putString("key_device_id", savedDeviceId).commit()
                PushPrefs.getPrefs(application2).edit().putInt("key_app_id", 47).commit()
                val builder = BasicPushParam.Builder(application2)
                val param = builder.setAppId(47).setAppVer(PushTaskManager.pushParams.appVersion)
                    .setPackageName(PushTaskManager.appContext.packageName)
                    .setPlatform(PushTaskManager.pushParams.platform).setSignKey("").build()
                val push = KPush
                push.init(application2, param)
                push.setPermissionRequest(false, null)
                PushChannelHolder.getInstance()
                
                val pushContext = PushTaskManager.appContext
                if (pushContext != null) {
                    val msgOff = PushPrefs.getPrefs(pushContext).getString("KEY_SETTING_PUSH_MSG_OFF", "-1")
                    Log.i("PushTaskManager", "msg_off " + msgOff)
                    if ("-1" == msgOff) {
                        Log.i("PushTaskManager", "go to negotiatePushChannel")
                        val negotiateContext = PushTaskManager.appContext
                        val params = PushTaskManager.pushParams
                        if (params == null) {
                            Log.i("PushTaskManager", "QOnePushClient.getPushParams() == null")
                        } else {
                            val signKey = params.tokenSignKey
                            val pushDeviceId = params.deviceId
                            val appVersion = params.appVersion
                            val appId = 47.toString()
                            val vendorContext = PushTaskManager.appContext
                            // Pick the vendor push channel supported by this device
                            var originPushApp = "1"
                            if (PushVendorChecker.supportsPrimaryPush()) {
                                originPushApp = "9"
                            } else if (PushVendorChecker.supportsSecondaryPush()) {
                                originPushApp = "5"
                            } else if (HeytapPushManager.isSupportPush(vendorContext)) {
                                originPushApp = "6"
                            } else if (!TextUtils.isEmpty(SystemPropUtils.get(""))) {
                                originPushApp = "4"
                            } else if (PushClient.getInstance(vendorContext).isSupport) {
                                originPushApp = "8"
                            }
                            val callback = com.facebook.react.views.view.a_2()
                            Log.i(
                                "PushTaskManager",
                                "negotiatePushApp: appId: " + appId + " originPushApp: " + originPushApp
                            )
                            Thread(
                                PushNegotiateTask(
                                    negotiateContext, appId, pushDeviceId, appVersion, signKey, originPushApp, callback
                                )
                            ).start()
                        }
                    }
                }
            }
        }
    }
}
