/*
 * Receives HeyTap data messages through DataMessageCallbackService, passes each one to the base
 * class with the application context, then logs its content under the OppoPushReceiveService tag.
 */
package com.iqiyi.kepler.push.oppo

import android.content.Context
import app.zaldaza.AppLog
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class OppoPushReceiveAboveQService : DataMessageCallbackService() {
    override fun processMessage(context: Context, message: DataMessage) {
        super.processMessage(context.applicationContext, message)
        AppLog.logInfo("OppoPushReceiveService", "processMessage: ${message.content}")
    }

}
