/*
 * KPush is the single entry point of the push SDK: it keeps the app Context weakly, records
 * configuration in ImPushPrefs, and starts or stops each push channel named by a PushType. init
 * comes first: it stores the context, then on HCSDK.executor copies the BasicPushParam fields and
 * the HCConfig device id into preferences and registers ImPushServiceManager's socket callback
 * with SocketBinder. setPushType saves the channel list and hands each vendor its credentials,
 * startWork starts every channel on the executor, and stopWork tears them down. dispatchMessage
 * routes an incoming message either to PushBroadcaster or to an in-app broadcast. Several methods
 * dereference the context field with !!, so they throw NullPointerException until init or
 * startWork has run.
 */
package com.iqiyi.commom

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import app.common.ImLogger
import app.common.MessageIdGenerator
import app.zaldaza.AppLog
import app.push.prefs.ImPushPrefs
import app.push.prefs.PushPrefUtils
import app.push2.ChannelRegistry
import app.push2.PushWorkerTask
import app.push3.HonorPushManager
import im.push.ImPushServiceManager
import mipush.MiPushServiceManager
import push.OppoPushManager
import push.huawei.HuaweiPushManager
import push.message3.PushBroadcaster
import push.message3.PushMessage
import daldaro.log.LogDirectory
import vivopush.VivoPushServiceManager
import pec.PecCallback

import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.core.im.HCConfig
import com.iqiyi.hcim.core.im.HCSDK
import com.iqiyi.hcim.service.SocketBinder
import com.iqiyi.kepler.KeplerConstants
import com.iqiyi.kepler.KeplerHelper
import com.iqiyi.kepler.KeplerListener
import com.iqiyi.mipush.receiver.MiPushMessageReceiver
import com.iqiyi.pushservice.BasicPushParam
import com.iqiyi.pushservice.PushType
import com.velreren.baselib.utils.device.TurnOffPushListener
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray

/**
 * Implements KeplerListener, so callers reach every method through KPush.INSTANCE.
 */
enum class KPush : KeplerListener
{
  INSTANCE;

  // Volatile because init reads it on the calling thread while the executor task sets and clears
  // it; init returns early while it is true.
  @Volatile
  private var isInitRunning: Boolean = false

  private val keplerCore: KeplerHelper = KeplerHelper()
  // Set by stopWork and cleared by startWork; the startWork background task checks it, so a stop
  // that arrives before that task runs cancels the start and clears pushTypes.
  private var isStopByUser: Boolean = false

  // Held weakly so the singleton does not keep a Context alive; every reader has to handle get()
  // returning null.
  private var context: WeakReference<Context>? = null
  private var deviceId: String? = null
  // Null until setPushType or startWork fills it; getPushType falls back to the saved preference
  // list while it is null or empty.
  private var pushTypes: CopyOnWriteArrayList<PushType>? = null

  // lateinit: reading it before an init call with a non-null param throws
  // UninitializedPropertyAccessException.
  lateinit var basicPushParam: BasicPushParam

  override fun setPECListener(pecCallback: Any?)
  {
  }

  // Stores the flag under "kepler_custom_permission" while holding the PushPrefUtils class lock,
  // the same lock the other preference writers in this class take.
  override fun setPermissionRequest(enabled: Boolean, callback: Any?)
  {
    val currentContext = context!!.get()
    synchronized(PushPrefUtils::class.java) {
      if (currentContext == null)
      {
        AppLog.logInfo("QiyiPrefUtils", "setCustomDefinePermission error context = null")
      }
      else
      {
        ImPushPrefs.getPrefs(currentContext).edit().putBoolean("kepler_custom_permission", enabled).apply()
      }
    }

    if (callback is PecCallback)
    {
      val miPushType = MiPushMessageReceiver.miPushType
    }
  }

  /**
   * 设置push类型
   */
  override fun setPushType(pushTypes: List<PushType>?)
  {
    // The CopyOnWriteArrayList constructor throws NullPointerException on a null collection, so
    // callers must pass a list.
    this.pushTypes = CopyOnWriteArrayList(pushTypes)

    val currentContext = context!!.get()
    val localPushTypes = this.pushTypes

    if (currentContext == null)
    {
      AppLog.logInfo("QiyiPrefUtils", "setPushType error context = null")
    }
    else
    {
      // Saves each type's toString() as a JSON array under "push_type", which getPushType reads
      // back when the in-memory list is empty; an empty list leaves the earlier saved value
      // untouched.
      if (localPushTypes != null && localPushTypes.isNotEmpty())
      {
        val jsonArray = JSONArray()
        for (i in localPushTypes.indices)
        {
          try
          {
            if (localPushTypes[i] != null)
            {
              val pushType: String = localPushTypes[i].toString()
              jsonArray.put(pushType)
            }
          }
          catch (e: Exception)
          {
          }

        }
        ImPushPrefs.putString(currentContext, "push_type", jsonArray.toString())
      }
    }

    val sb = StringBuilder()
    // Second pass configures credentials per channel; for [MI_PUSH, OP_PUSH] it logs "Push type
    // list size is 2: MI_PUSH OP_PUSH".
    for (pushType in this.pushTypes!!)
    {
      if (pushType != null)
      {
        sb.append(" ").append(pushType.name)
        initSpecifiedPush(pushType)
      }
    }
    AppLog.logInfo(TAG, "Push type list size is " + this.pushTypes!!.size + ":" + sb)
  }

  // Only hands vendor credentials to the channel managers; registration happens later in
  // startWork. Honor is the exception and initializes its client here. Types without credentials
  // fall into the empty else branch.
  fun initSpecifiedPush(pushType: PushType)
  {
    val currentContext = getContext()
    when (pushType)
    {
      PushType.MI_PUSH ->
      {
        val id = pushType.getId()
        val key = pushType.getKey()
        // The ids go into the MiPushServiceManager singleton, where MiPushServiceManager.start
        // finds them during startWork; the log reports only whether they are empty, never their
        // values.
        val miPushManager = MiPushServiceManager.instance
        miPushManager.appId = id
        miPushManager.appKey = key
        AppLog.logInfo("MiPushServiceManager",
            "appId isEmpty: " + TextUtils.isEmpty(id) + ", appKey isEmpty: " + TextUtils.isEmpty(key))
      }
      PushType.OP_PUSH ->
      {
        val key = pushType.getKey()
        val secret = pushType.getSecret()
        // OppoPushManager hands appId and appKey to HeytapPushManager.register as its appKey and appSecret.
        OppoPushManager.appId = key
        OppoPushManager.appKey = secret
        AppLog.logInfo("OppoPushManager", "init, k: " + !key.isNullOrBlank() + ", s: " + !secret.isNullOrBlank())
      }
      PushType.HW_PUSH ->
      {
        val id = pushType.getId()
        // HuaweiPushManager.startWork asks HMS for the token with this field as the app id.
        HuaweiPushManager.token = id
        AppLog.logInfo(HuaweiPushManager.TAG, "appId is not null or blank: " + !id.isNullOrBlank())
      }
      PushType.HONOR_PUSH ->
      {
        val id = pushType.getId()
        val isSupport = HonorPushClient.getInstance().checkSupportHonorPush(currentContext)
        AppLog.logInfo(HonorPushManager.logTag, "init, isSupport: " + isSupport + ", appId valid: " + !id.isNullOrBlank())
        // HonorPushClient is initialized only when the device supports it and an app id is
        // present; otherwise only the log line records the reason.
        if (isSupport && !id.isNullOrBlank())
        {
          HonorPushClient.getInstance().init(currentContext, true)
        }
      }
      else ->
      {
      }
    }
  }

  // Switches AppLog output globally, not just for KPush.
  @Deprecated("")
  override fun db(debugEnabled: Boolean)
  {
    AppLog.logInfo(TAG, "enableDebugMode debugEnabled = " + debugEnabled)
    AppLog.enabled = debugEnabled
  }

  // Called with each incoming message. It tracks the largest global message id, then either hands
  // a parsable PushMessage to PushBroadcaster or, for the Tigase channel, rebroadcasts the raw
  // text inside the app.
  override fun dispatchMessage(msgId: Long, appId: Int, msg: String, createTimeMillis: Long, isInStance: Boolean,
                               highPriority: Boolean)
  {

    // Reads "notification_enable" (default true), which enableNotification writes; with no context
    // it defaults to true, though nothing below runs in that case.
    val isEnabled = if (context!!.get() == null)
    {
      AppLog.logInfo("QiyiPrefUtils", "getPlatform error context = null")
      true
    }
    else
    {
      ImPushPrefs.getPrefs(context?.get()!!).getBoolean("notification_enable", true)
    }

    if (context?.get() != null)
    {
      // Bits 4 to 7 of msgId give the type: msgId 0x65 (101) shr 4 is 6, and 6 and 0x0f is 6, so
      // it counts as a global message.
      val msgType = msgId shr 4 and 0x0f
      if (msgType == 6L)
      {
        // 更新全局消息的msgID到SP
        AppLog.logFormat(TAG, "dispatchMsg, msgId(%s) is a global message", msgId)
        val globalMsgId: Long = PushPrefUtils.getMsgId(context?.get())
        // Written only when larger, so "msgid" always holds the highest global id seen; a
        // duplicate or older id leaves it unchanged.
        if (msgId > globalMsgId)
        {
          AppLog.logInfo(TAG, "update the global msgID in SP")
          val msgIdContext = context?.get()
          synchronized(PushPrefUtils::class.java) {
            if (msgIdContext == null)
            {
              AppLog.logInfo("QiyiPrefUtils", "setMsgId error context = null")
            }
            else
            {
              ImPushPrefs.getPrefs(msgIdContext).edit().putLong("msgid", msgId).apply()
            }
          }
        }
      }

      // 解析消息，能解析的交给扩展消息处理
      val currentContext : Context? = context?.get()
      var isProcessed = false
      try
      {
        // A null result or a parse exception leaves isProcessed false, so the raw message can
        // still go down the Tigase path below.
        val message : PushMessage? = PushMessage.parse(msg)
        if (message != null)
        {
          AppLog.logInfo("PushExtManager", "processMessage, ext:$message")
          PushBroadcaster.send(currentContext, message)
          isProcessed = true
        }
      }
      catch (e: Exception)
      {
        e.printStackTrace()
      }

      // May come from preferences if the in-memory list is empty; a null list ends handling here.
      val typeList : List<PushType>? = getPushType()
      if (typeList != null)
      {
        var isFindPEC = false
        var isFindTigase = false
        for (pushType in typeList)
        {
          // Types are matched by value() rather than by identity.
          if (pushType.value() == PushType.PEC.value())
          {
            isFindPEC = true
          }
          else if (pushType.value() == PushType.TIGASE_PUSH.value())
          {
            isFindTigase = true
          }
        }

        // With PEC configured and the message parsed, nothing more is sent. Otherwise a broadcast
        // goes out only for an unparsed message with Tigase configured and notifications enabled:
        // for types [TIGASE_PUSH], a null parse and notifications on,
        // "com.iqiyi.pushsdk.IM_PUSH_MSG" is sent. A parsed message without PEC is not
        // rebroadcast.
        if (isFindPEC && isProcessed)
        {
          // 消息已由扩展消息处理
        }
        else
        {
          if (isEnabled && isFindTigase && !isProcessed)
          {
            val sendContext = context?.get()
            // A negative appId blocks the broadcast.
            if (sendContext != null && appId >= 0)
            {
              val intent = Intent()
              intent.action = "com.iqiyi.pushsdk.IM_PUSH_MSG"
              intent.putExtra("msg", msg)
              intent.putExtra("type", PushType.TIGASE_PUSH.value().toString())
              intent.putExtra("im_push_appid", appId)
              intent.putExtra("im_push_msgid", msgId)
              intent.putExtra("create_time", createTimeMillis)
              intent.putExtra("is_instance", isInStance)
              intent.putExtra("high_priority", highPriority)
              // setPackage limits delivery to receivers inside the app's own package.
              intent.setPackage(sendContext.packageName)
              sendContext.sendBroadcast(intent)
            }
            else
            {
              AppLog.logInfo("PushMessageUtils", "sendMessage error, appId: " + appId)
            }
          }
        }
      }
    }
  }

  /**
   * 控制通知栏是否显示
   *
   * @param isEnabled
   */
  override fun enableNotification(isEnabled: Boolean)
  {
    AppLog.logInfo(TAG, "enableNotification isEnabled = " + isEnabled)
    if (context?.get() != null)
    {
      val currentContext = context?.get()
      if (currentContext == null)
      {
        AppLog.logInfo("QiyiPrefUtils", "setNotificationEnable error context = null")
        return
      }
      ImPushPrefs.getPrefs(currentContext).edit().putBoolean("notification_enable", isEnabled).apply()
    }
  }

  // Throws NullPointerException if neither init nor startWork has set the reference.
  override fun getContext(): Context?
  {
    return context!!.get()
  }

  // Copied from HCConfig.deviceId by the init background task, so it is null until that task
  // passes its config check.
  override fun getDeviceId(): String?
  {
    return deviceId
  }

  // Returns the same in-memory value as getDeviceId, not the "kepler_push_device_id_v1"
  // preference.
  override fun getDeviceIdv1(): String?
  {
    return deviceId
  }

  // Read from preferences through the given context, independent of init state.
  override fun getIqiyiToken(context: Context): String?
  {
    return PushPrefUtils.getDeviceId(context)
  }

  // The in-memory list wins when it has entries; otherwise the saved list is loaded, and null
  // comes back when the context is gone.
  override fun getPushType(): List<PushType>?
  {
    if (pushTypes == null || pushTypes!!.isEmpty())
    {
      val currentContext = context?.get()
      return if (currentContext != null)
      {
        // The saved list holds PushType values (PushPrefUtils parses each entry with PushType.valueOfJson).
        PushPrefUtils.getPushTypes(currentContext) as List<PushType>?
      }
      else null
    }

    return pushTypes
  }

  /**
   * @param context
   * @param basicPushParam 推送参数
   */
  @Synchronized
  override fun init(context: Context, basicPushParam: BasicPushParam?)
  {
    Log.d("IM_PS", "[KPush] push init versionName: v3.0.39 buildDate: 240924-1538")

    // A null param keeps any earlier basicPushParam, but the whole preference block below is
    // skipped because it tests this call's argument.
    if (basicPushParam != null)
    {
      this.basicPushParam = basicPushParam
    }
    // The context is replaced before the guards, so even an ignored call updates it.
    this.context = WeakReference(context)

    if (this.context?.get() == null)
    {
      return
    }

    if (this.isInitRunning)
    {
      return
    }

    HCSDK.executor.execute(Runnable {

      this.isInitRunning = true
      // Needs HCSDK.config and a non-empty HCConfig.deviceId; otherwise it clears the flag and
      // returns with nothing stored, so init can be called again later.
      if (HCSDK.config == null || TextUtils.isEmpty(HCConfig.deviceId))
      {
        this.isInitRunning = false
        AppLog.logInfo(TAG, "Please initialize HCConfig first, deviceId is null.")
        return@Runnable
      }

      this.deviceId = HCConfig.deviceId
      if (basicPushParam != null)
      {
        AppLog.logInfo(TAG, "init, params: " + this.basicPushParam.logString())

        // Token is appId text followed by deviceId, cut to 64 characters: appId 1005 with a
        // 70-character deviceId gives 74 characters, of which the first 64 are stored as
        // "IM_Push_DeviceId".
        var appIdAndDeviceId =  this.basicPushParam.getAppId().toString() + deviceId
        if(appIdAndDeviceId.length > 64)
        {
          appIdAndDeviceId = appIdAndDeviceId.substring(0, 64)
        }

        val tokenContext = this.context?.get()
        if (tokenContext == null)
        {
          AppLog.logInfo("QiyiPrefUtils", "setImToken error context = null")
        }
        else if (TextUtils.isEmpty(appIdAndDeviceId))
        {
          AppLog.logInfo("QiyiPrefUtils", "setImToken error deviceId = null")
        }
        else
        {
          ImPushPrefs.putString(tokenContext, "IM_Push_DeviceId", appIdAndDeviceId)
        }

        val appIdContext = this.context?.get()
        val appId = this.basicPushParam.getAppId()
        // appId is stored only when non-negative, and platform below only when positive.
        if (appIdContext != null && appId >= 0)
        {
          ImPushPrefs.getPrefs(appIdContext).edit().putInt("appId", appId).apply()
        }
        else
        {
          AppLog.logInfo("QiyiPrefUtils", "setAppId error context = null appId = " + appId)
        }

        val platformContext = this.context?.get()
        val platform = this.basicPushParam.getPlatform()
        if (platformContext != null && platform > 0)
        {
          ImPushPrefs.getPrefs(platformContext).edit().putInt("platform", platform).apply()
        }
        else
        {
          AppLog.logInfo("QiyiPrefUtils", "setPlatform error context = null platform = " + platform)
        }

        val osPlatformContext = this.context?.get()
        val osPlatform = this.basicPushParam.getOsPlatform()
        if (osPlatformContext == null)
        {
          AppLog.logInfo("QiyiPrefUtils", "set OsPlatform error context = null || value = null")
        }
        else
        {
          // An osPlatform of 0 is stored as -1; any other value is stored unchanged.
          val osPlatformValue = if (osPlatform == 0) -1 else osPlatform
          ImPushPrefs.getPrefs(osPlatformContext).edit().putInt("kepler_push_os_platform", osPlatformValue).apply()
        }

        PushPrefUtils.setValue(this.context?.get(), "appVer", this.basicPushParam.getAppVer())

        // Channel, OS version, region, UA and identifier are written only when a device identifier
        // is supplied.
        if (!TextUtils.isEmpty(this.basicPushParam.getDeviceIdentifier()))
        { //设置设备信息
          PushPrefUtils.setValue(this.context?.get(), "kepler_push_channel", this.basicPushParam.getChannel())
          PushPrefUtils.setValue(this.context?.get(), "kepler_push_os_version", this.basicPushParam.getOsVersion())
          PushPrefUtils.setValue(this.context?.get(), "kepler_push_region", this.basicPushParam.getRegion())
          PushPrefUtils.setValue(this.context?.get(), "kepler_push_ua", this.basicPushParam.getUa())
          PushPrefUtils.setValue(this.context?.get(), "kepler_push_device_identifier",
              this.basicPushParam.getDeviceIdentifier())
        }

        var deviceIdv1 = this@KPush.basicPushParam.getDeviceIdv1()
        AppLog.logInfo(TAG, "init, ori deviceIdv1: $deviceIdv1")
        // An empty deviceIdv1 falls back to the HCConfig device id; the value is stored only if
        // one of them is non-empty.
        if (TextUtils.isEmpty(deviceIdv1))
        {
          deviceIdv1 = deviceId
        }

        if (!TextUtils.isEmpty(deviceIdv1))
        {
          PushPrefUtils.setValue(this.context?.get(), "kepler_push_device_id_v1", deviceIdv1)
        }
        AppLog.logInfo(TAG, "init, fin deviceIdv1: $deviceIdv1")
      }

      Log.e("LogRecoder", "start init LogRecoder.")
      try
      {
        // Inside the Runnable, context is the init parameter, not the weak field, so the task
        // holds the caller's Context strongly until it finishes.
        if (LogDirectory.instance == null && context != null && LogDirectory.prepareLogDir(context))
        {
          LogDirectory.instance = LogDirectory()
          Log.e("LogRecoder", "finish init LogRecoder instance.")
        }
      }
      catch (e: Exception)
      {
        e.printStackTrace()
      }

      // Registers ImPushServiceManager.socketCallback with SocketBinder; stopWork removes this
      // same callback.
      ImPushServiceManager.setContext(this.context?.get())

      AppLog.logInfo("ImPushServiceManager", "setPushCallback")
      SocketBinder.INSTANCE.addCallback(ImPushServiceManager.socketCallback)

      if (Connector.INSTANCE.isNexusConnected)
      {
        ImPushServiceManager.simulateFakeConnected(false)
      }

      // The flag is cleared before the permission and receiver checks, which only log.
      this.isInitRunning = false

      MessageIdGenerator.checkPermissions(context, KeplerConstants.requiredPermissions)
      // 检查推送广播接收器是否已注册
      val reportImpl = arrayOf("com.iqiyi.pushsdk.PUSH_MSG")
      if (context != null)
      {
        val intent = Intent()
        intent.action = reportImpl[0]
        // Diagnostic only: logs whether the app declares a receiver for
        // "com.iqiyi.pushsdk.PUSH_MSG"; nothing changes either way.
        val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
        if (receivers.isNullOrEmpty())
        {
          ImLogger.debug("[HCTools] broadcast is not registered.")
        }
        else
        {
          ImLogger.debug("[HCTools] broadcast has registered.")
        }
      }
    })
  }

  // True only when the Connector link and ImPushServiceManager both report connected.
  override fun isAresAccessible(): Boolean
  {
    return Connector.INSTANCE.isNexusConnected && ImPushServiceManager.connected
  }

  override fun isInitRunning(): Boolean
  {
    return isInitRunning
  }

  // Throws NullPointerException if the context reference was never set.
  override fun isSupportVivo(): Boolean
  {
    return PushClient.getInstance(context!!.get()).isSupport
  }

  override fun isSupportXiaomiCustomIntent(): Boolean
  {
    return true
  }

  // Stores the context and queues channel startup on HCSDK.executor; the channel list comes from
  // getPushType, so setPushType or a saved list must supply it.
  override fun startWork(context: Context)
  {
    AppLog.logInfo(TAG, "enableDebugMode startWork")
    this.context = WeakReference(context)
    if (this.context?.get() == null)
    {
      return
    }

    AppLog.logInfo(TAG, "gStartWork")
    // Cleared before queuing; a stopWork call between here and the task's run sets it again and
    // the task bails out.
    isStopByUser = false
    HCSDK.executor.execute {
      val pushTypes = getPushType()
      if (pushTypes == null || pushTypes.isEmpty())
      {
        AppLog.logInfo(TAG, "gStartWork error type empty")
      }
      else
      {
        this@KPush.pushTypes = CopyOnWriteArrayList(pushTypes)
        if (isStopByUser)
        {
          AppLog.logInfo(TAG, "isStopByUser return")
          this@KPush.pushTypes = null
        }
        else
        {
          val currentContext = this@KPush.context?.get()
          val typeList: List<PushType> = this@KPush.pushTypes!!
          if (currentContext == null)
          {
            AppLog.logInfo(ChannelRegistry.TAG, "start error, context null")
          }
          else if (typeList.isEmpty())
          {
            AppLog.logInfo(ChannelRegistry.TAG, "start error, type empty")
          }
          else
          {
            // Resets "allow_qiyi_push" so that only the first of TIGASE_PUSH, PEC or
            // DEVICE_SIGNAL_PUSH flips it back and queues a PushWorkerTask. For [TIGASE_PUSH, PEC,
            // MI_PUSH], one PushWorkerTask is queued and MiPushServiceManager.start runs.
            PushPrefUtils.setAllowQiyiPush(currentContext, false)
            for (pushType in typeList)
            {
              AppLog.logInfo(ChannelRegistry.TAG, "start, pushType: " + pushType.value())
              // Each channel starts inside runCatching, so one vendor throwing is logged and the
              // remaining types still start.
              runCatching {
                when (pushType)
                {
                  PushType.TIGASE_PUSH, PushType.PEC, PushType.DEVICE_SIGNAL_PUSH ->
                  {
                    val isAllowed = synchronized(PushPrefUtils::class.java) {
                      ImPushPrefs.getPrefs(currentContext).getBoolean("allow_qiyi_push", false)
                    }
                    if (!isAllowed)
                    {
                      PushPrefUtils.setAllowQiyiPush(currentContext, true)
                      HCSDK.executor.execute(PushWorkerTask())
                    }
                  }
                  PushType.MI_PUSH -> MiPushServiceManager.start(currentContext)
                  PushType.HW_PUSH -> HuaweiPushManager.startWork(currentContext)
                  PushType.HONOR_PUSH -> HonorPushManager.startWork(currentContext)
                  PushType.FLYME_PUSH ->
                  {
                  }
                  PushType.OP_PUSH -> OppoPushManager.startWork(currentContext)
                  PushType.VIVO_PUSH -> VivoPushServiceManager.start(currentContext)
                  else -> AppLog.logWarning(ChannelRegistry.TAG, "start error, type: " + pushType)
                }
              }.exceptionOrNull()?.let { error ->
                AppLog.logErrorWithThrowable(ChannelRegistry.TAG, "start, error", error)
              }

              // Permission and manifest meta-data checks run for each type even when its start
              // failed; they only log.
              MessageIdGenerator.checkPermissions(currentContext, pushType.getPermissionCheckList())
              val metaDataList = pushType.getMetaDataList()
              if (metaDataList != null && metaDataList.isNotEmpty())
              {
                val builder = StringBuilder()
                try
                {
                  val applicationInfo: ApplicationInfo? = currentContext.packageManager
                      .getApplicationInfo(currentContext.packageName, 128)
                  if (applicationInfo != null)
                  {
                    for (key in metaDataList)
                    {
                      // A missing metaData bundle, a missing key and an empty value are all
                      // reported as "Key X is empty."
                      val value = applicationInfo.metaData?.get(key)
                      if (value == null || TextUtils.isEmpty(value.toString()))
                      {
                        builder.append("Key ")
                        builder.append(key)
                        builder.append(" is empty.\n")
                      }
                    }
                    if (builder.isNotEmpty())
                    {
                      ImLogger.debug("[HCTools] checkMetaData: " + builder.toString())
                    }
                    else
                    {
                      ImLogger.debug("[HCTools] checkMetaData: keys setting well.")
                    }
                  }
                }
                catch (e: PackageManager.NameNotFoundException)
                {
                  e.printStackTrace()
                }
              }
            }
          }
        }
      }
    }
  }

  // Runs synchronously on the caller's thread, unlike startWork, and keeps the channel list and
  // saved preferences, so a later startWork restarts the same channels. HW_PUSH only logs and
  // FLYME_PUSH does nothing.
  override fun stopWork()
  {
    AppLog.logInfo(TAG, "enableDebugMode stopWork")
    isStopByUser = true
    val pushTypes = getPushType()
    if (pushTypes != null)
    {
      val currentContext = context!!.get()
      for (pushType in pushTypes)
      {
        when (pushType)
        {
          PushType.TIGASE_PUSH, PushType.PEC, PushType.DEVICE_SIGNAL_PUSH ->
          {
            // Under the ImPushServiceManager class lock, marks the manager stopped and removes the
            // socket callback that init registered.
            synchronized(ImPushServiceManager::class.java) {
              AppLog.logInfo("ImPushServiceManager", "stopWork")
              ImPushServiceManager.started = false
              val manager = ImPushServiceManager
              AppLog.logInfo("ImPushServiceManager", "resetPushCallback")
              SocketBinder.INSTANCE.removeCallback(manager.socketCallback)
            }
          }
          PushType.MI_PUSH ->
          {
            AppLog.logInfo("MiPushServiceManager", "stopWork")
            if (currentContext == null)
            {
              AppLog.logInfo("MiPushServiceManager", "miStopWork context empty error")
            }
            else
            {
              MiPushClient.unregisterPush(currentContext)
            }
          }
          PushType.HW_PUSH -> AppLog.logInfo(HuaweiPushManager.TAG, "stopWork")
          PushType.FLYME_PUSH ->
          {
          }
          PushType.OP_PUSH ->
          {
            AppLog.logInfo("OppoPushManager", "stopWork")
            HeytapPushManager.unRegister()
          }
          PushType.VIVO_PUSH ->
          {
            AppLog.logInfo("VivoPushServiceManager", "stopWork")
            // PushClient.getInstance is called with the current context, which may be null when
            // the weak reference was cleared.
            if (PushClient.getInstance(currentContext) != null)
            {
              PushClient.getInstance(currentContext).turnOffPush(TurnOffPushListener())
            }
          }
          else -> AppLog.logWarning(ChannelRegistry.TAG, "stop, error type: " + pushType)
        }
      }
    }
  }

  companion object
  {
    // Log tag shared by the KPush-level messages.
    private val TAG = "KPush"
  }
}
