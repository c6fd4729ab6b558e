/*
 * Works like the other HeyTap receiver, but is built on CompatibleDataMessageCallbackService: it
 * passes each message up with the application context, then logs its content under its own tag.
 */
package com.iqiyi.kepler.push.oppo

import android.content.Context
import app.zaldaza.AppLog
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class OppoPushReceiveService : CompatibleDataMessageCallbackService() {
    override fun processMessage(context: Context, message: DataMessage) {
        super.processMessage(context.applicationContext, message)
        AppLog.logInfo("QuinceTartOppoPushReceiveService", "processMessage: ${message.content}")
    }

}
