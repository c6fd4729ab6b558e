/*
 * Handles Xiaomi push callbacks. A register result with code 0 is sent to the app's own package as
 * a token broadcast, once for each MI_PUSH entry in KPush's type list; other command results are
 * only logged. Pass-through and arrived-notification messages run through KPush.init, the MI_PUSH
 * channel's parser and the message filter before their raw content is broadcast inside the app.
 * Click events are broadcast without being parsed or filtered. Permission requests collect the
 * permissions not yet granted and open PermissionActivity in a new task.
 */
package com.iqiyi.mipush.receiver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.zaldaza.AppLog
import app.message.filter.MessageFilter
import app.push.prefs.ImPushPrefs
import app.push.prefs.PushPrefUtils
import app.push2.ChannelRegistry
import com.iqiyi.commom.KPush
import com.iqiyi.kepler.domain.ParseMessageUseCase
import com.iqiyi.mipush.PermissionActivity
import com.iqiyi.pushservice.PushType
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

open class MiPushMessageReceiver : PushMessageReceiver() {

    companion object {
        private const val TAG = "MiPushMessageReceiver"

        /**
         * The push type that channel lookups, token matching and every outgoing "type" extra use;
         * it is sent as the string form of value().
         */
        val miPushType :PushType = PushType.MI_PUSH
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        AppLog.logInfo(TAG, "onReceiveRegisterResult : $message")
        val command = message?.command
        val arguments = message?.commandArguments
        // The token is the first command argument; it stays null when the argument list is null or
        // empty, and a null token is still broadcast.
        val regId = if (!arguments.isNullOrEmpty()) arguments[0] else null
        if (("register" == command)) {
            if (message?.getResultCode() == 0L) {
                AppLog.logInfo(TAG, "onReceiveRegisterResult success regId : $regId")
                // The token is only sent when MI_PUSH is among KPush's configured types; a null or
                // empty list means no broadcast at all.
                val pushTypeList = KPush.INSTANCE.getPushType()
                if(pushTypeList != null && pushTypeList.isNotEmpty()){
                    for(pushType in pushTypeList){
                        // Types are compared by value(), and a list that holds MI_PUSH twice sends
                        // the token twice.
                        if(pushType.value() == miPushType.value()){
                            AppLog.logInfo(TAG, "mi sendToken to feige = $regId")
                            var msgIntent = Intent()
                            msgIntent.action = "com.iqiyi.pushsdk.TOKEN_MSG"
                            msgIntent.putExtra("msg", regId)
                            msgIntent.putExtra("type", miPushType.value().toString())
                            // A null context throws here, before the broadcast is sent; setPackage
                            // keeps the broadcast inside this app.
                            msgIntent.setPackage(context?.packageName!!)
                            context?.sendBroadcast(msgIntent)
                        }
                    }
                }
            }else{
                AppLog.logInfo(TAG, "onReceiveRegisterResult failure")
            }
        }
    }

    /**
     * Only logs: each known command name is matched by string, and result code 0 counts as
     * success.
     */
    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        AppLog.logInfo(TAG, "onCommandResult : $message")
        val command = message?.command
        val args = message?.commandArguments
        val cmdArg1 = (if ((args != null && args.size > 0)) args[0] else null)
        AppLog.logFormat(TAG, "cmdArg1: %s", cmdArg1 )

        if ("register" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_REGISTER success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_REGISTER failed: ", message?.reason)
            }
        } else if ("set-alias" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_SET_ALIAS success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_SET_ALIAS failed: ", message?.reason)
            }
        } else if ("unset-alias" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_UNSET_ALIAS success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_UNSET_ALIAS failed: ", message?.reason)
            }
        } else if ("set-account" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_SET_ACCOUNT success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_SET_ACCOUNT failed: ", message?.reason)
            }
        } else if ("unset-account" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_UNSET_ACCOUNT success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_UNSET_ACCOUNT failed: ", message?.reason)
            }
        } else if ("subscribe-topic" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_SUBSCRIBE_TOPIC success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_SUBSCRIBE_TOPIC failed: ", message?.reason)
            }
        } else if ("unsubscibe-topic" == command) {
            if (message?.resultCode == 0L) {
                AppLog.logFormat(TAG, "COMMAND_UNSUBSCRIBE_TOPIC success: ", cmdArg1)
            } else {
                AppLog.logFormat(TAG, "COMMAND_UNSUBSCRIBE_TOPIC failed: ", message?.reason)
            }
        } else if ("accept-time" == command) {
            if (message?.resultCode == 0L) {
                // For accept-time, the second argument, when present, is logged after the first,
                // so a range such as start "~" end appears in one line.
                AppLog.logFormat(TAG, "COMMAND_SET_ACCEPT_TIME success: ", cmdArg1, "~",
                    if (args != null && args.size > 1) args[1] else null)
            } else {
                AppLog.logFormat(TAG, "COMMAND_SET_ACCEPT_TIME failed: ", message?.reason)
            }
        } else {
            // Commands not matched above fall through to this branch, which logs only the reason.
            AppLog.logFormat(TAG, "else: ", message?.reason)
        }
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        AppLog.logInfo(TAG, "onReceivePassThroughMessage : $message")
        // A null context throws here, so nothing is parsed or broadcast; KPush must be set up
        // before the channel lookup below.
        KPush.INSTANCE.init(context!!, null)
        val payload = message?.content
        // 透传消息解析
        val messageType = ParseMessageUseCase.MessageType.PASS_THROUGH
        // The MI_PUSH channel is looked up fresh on each message; with no registered channel the
        // entity is null and the message is dropped.
        val channel = ChannelRegistry.channels.toMap()[miPushType]
        val entity = if (channel != null) {
            // messageType is fixed just above, so only the pass-through parser runs here; the
            // notification branch completes the when.
            when (messageType) {
                ParseMessageUseCase.MessageType.PASS_THROUGH -> channel.passThroughParser.invoke(payload)
                ParseMessageUseCase.MessageType.NOTIFICATION -> channel.notificationParser.invoke(payload)
            }
        } else {
            null
        }
        if (entity == null) {
            AppLog.logWarning(TAG, "onReceivePassThroughMessage, entity is null")
            return
        }

        // A true result from filterAndRecord means the id should not be delivered, so the method
        // returns before broadcasting.
        if (MessageFilter.MessageFilterHolder.INSTANCE.filterAndRecord(context, entity.id)) {
            AppLog.logWarning(TAG, "onReceivePassThroughMessage, message is filtered")
            return
        }
        // The broadcast carries the raw content string, not the parsed entity, so receivers must
        // parse it again.
        var msg = message?.getContent()
        //对外广播
        var msgIntent = Intent()
        msgIntent.action = "com.iqiyi.pushsdk.PUSH_MSG"
        msgIntent.putExtra("msg", msg)
        msgIntent.putExtra("type", miPushType.value().toString())
        msgIntent.setPackage(context?.packageName!!)
        context?.sendBroadcast(msgIntent)
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        AppLog.logInfo(TAG, "onNotificationMessageArrived : $message")
        // Same steps as the pass-through path, but with the notification parser and the
        // notification_arrived action.
        KPush.INSTANCE.init(context!!, null)
        val payload = message?.content
        // 通知消息解析
        val messageType = ParseMessageUseCase.MessageType.NOTIFICATION
        val channel = ChannelRegistry.channels.toMap()[miPushType]
        val entity = if (channel != null) {
            when (messageType) {
                ParseMessageUseCase.MessageType.PASS_THROUGH -> channel.passThroughParser.invoke(payload)
                ParseMessageUseCase.MessageType.NOTIFICATION -> channel.notificationParser.invoke(payload)
            }
        } else {
            null
        }
        if (entity == null) {
            AppLog.logWarning(TAG, "onNotificationMessageArrived, entity is null")
            return
        }
        // Filtering uses the parsed entity id, so a payload the notification parser rejects never
        // reaches the filter.
        if (MessageFilter.MessageFilterHolder.INSTANCE.filterAndRecord(context, entity.id)) {
            AppLog.logWarning(TAG, "onNotificationMessageArrived, message is filtered")
            return
        }
        var msg = message?.getContent()
        //对外广播
        var msgIntent = Intent()
        msgIntent.action = "com.iqiyi.pushsdk.PUSH_MSG.notification_arrived"
        msgIntent.putExtra("msg", msg)
        msgIntent.putExtra("type", miPushType.value().toString())
        msgIntent.setPackage(context?.packageName!!)
        context?.sendBroadcast(msgIntent)
    }



    /**
     * Clicks skip KPush.init, parsing and filtering: each click is broadcast with its raw content,
     * even a null one.
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        AppLog.logInfo(TAG, "onNotificationMessageClicked : $message")
        var msg = message?.getContent()
        //对外广播
        var msgIntent = Intent()
        msgIntent.action = "com.iqiyi.pushsdk.PUSH_MSG.notification_click"
        msgIntent.putExtra("msg", msg)
        msgIntent.putExtra("type", miPushType.value().toString())
        msgIntent.setPackage(context?.packageName!!)
        context?.sendBroadcast(msgIntent)
    }

    /**
     * The base class is called first, then the list is logged at error level; a null permissions
     * array throws at the loop.
     */
    override fun onRequirePermissions(context: Context?, permissions: Array<String>?) {
        super.onRequirePermissions(context, permissions)
        var permissionLog = "onRequirePermissions is called. need permission "
        for (permission in permissions!!) {
            permissionLog += "$permission "
        }
        Log.e(TAG, permissionLog)
        goToAssignPermission(context, permissions)
    }

    private fun goToAssignPermission(context: Context?, permissions: Array<String>) {
        // 权限设置页面用我们自己的Activity代替
        getCustomDefinePermission(context)
        // Runtime checks only happen when both the device and the app target are on API 23 or
        // above; otherwise the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context!!.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
            val request = ArrayList<String>()
            for (item in permissions.indices) {
                // Only permissions not yet granted are passed on, so a request for [A, B] where A
                // is granted opens the activity with [B] alone.
                if (context.checkSelfPermission(permissions[item]) != PackageManager.PERMISSION_GRANTED) {
                    request.add(permissions[item])
                }
            }
            // If every permission is already granted, no activity is started.
            if (request.isNotEmpty()) {
                var intent = Intent()
                intent.putExtra("permissions", request.toTypedArray())
                intent.component = ComponentName(
                    context.packageName,
                    PermissionActivity::class.java.canonicalName
                )
                // NEW_TASK is needed because the activity is started from a receiver context, not
                // an Activity; the flag pair also keeps it out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 获取是否自定义权限Activity
     */
    private fun getCustomDefinePermission(context: Context?): Boolean {
        // Returns false when the context is null or the "kepler_custom_permission" preference is
        // missing; reads hold the lock on the PushPrefUtils class.
        var isMyCustomPermission = false
        synchronized(PushPrefUtils::class.java) {
            if (context == null) {
                AppLog.logInfo("QiyiPrefUtils", "getCustomDefinePermission error context = null")
            }else{
                val prefs = ImPushPrefs.getPrefs(context)
                isMyCustomPermission = prefs.getBoolean("kepler_custom_permission", false)
            }
        }
        return isMyCustomPermission
    }

}
