package com.iqiyi.videoview.module.audiomode

import com.velreren.xlog.QyXlog
import player.core.PlayerHelper
import app.listener.LoadListener
import org.velreren.video.router.router.IRouterTableInitializer
import debug.DebugLog
import logging.ErrorReporter

class PassportRouterTable : IRouterTableInitializer, LoadListener<String> {

    /**
     * Keys are added with put, so a repeated key would keep only its last value. Every value here
     * is one of the three route names registered in initRouterTable.
     */
    override fun initMappingTable(table: MutableMap<String, String>) {
        table.put("103_69", "passport");
        table.put("103_100", "passport");
        table.put("103_101", "passport");
        table.put("103_115", "passport");
        table.put("103_121", "passport");
        table.put("103_126", "passport");
        table.put("103_125", "passport");
        table.put("103_129", "passport");
        table.put("100_408", "passport");
        table.put("100_409", "passport");
        table.put("103_132", "passport");
        table.put("103_133", "passport");
        table.put("103_119", "passport");
        table.put("103_145", "passport");
        table.put("103_134", "passport");
        table.put("103_158", "passport");
        table.put("103_159", "passport");
        table.put("103_160", "passport");
        table.put("103_161", "passport");
        table.put("103_87", "passport");
        table.put("103_170", "passport");
        table.put("103_410", "passport");
        table.put("103_500", "passport/lite");
        table.put("103_501", "passport/lite");
        table.put("103_502", "passport/lite");
        table.put("103_503", "passport/lite");
        table.put("103_504", "passport/lite");
        table.put("103_700", "passport_new");
    }

    override fun initRouterTable(table: MutableMap<String, String>) {
        table.put("iqiyi://router/passport", "org.velreren.android.video.ui.account.PhoneAccountActivity");
        table.put("iqiyi://router/passport/lite", "org.velreren.android.video.ui.account.lite.LanviRioActivity");
        table.put("iqiyi://router/passport_new", "com.iqiyi.pui.account.PsdkNewAccountActivity");
    }

    /**
     * Success and failure both log through PlayerHelper.logError under the UploadPingback tag. The
     * message and error arguments are not written.
     */
    override fun onSuccess(msg: String?) {
        PlayerHelper.logError("UploadPingback", "upload pingback send success!")
    }

    override fun onFail(errorCode: Int, errorMsg: String?) {
        PlayerHelper.logError("UploadPingback", "upload pingback send failed!")
    }

    override fun onProgress(progress: Int) {
    }

    companion object {
        /** The share SDK's pingback logger, set by ShareSdkInitTask; the share pages only test it for null. */
        @JvmField
        var logger: Any? = null

        // Logs through xlog when it is ready, otherwise through the debug log
        @JvmStatic
        fun logCard(tag: String, vararg args: Any?) {
            val xlog = ErrorReporter.xlog
            // Both the null check and isReady must pass before xlog is used. Otherwise the debug
            // log gets a prefixed tag, so tag feed becomes CARD_feed.
            if (xlog != null && xlog.isReady) {
                xlog.initLogger()
                QyXlog.f("CARD", tag, *args)
                return
            }
            DebugLog.errorFormat("CARD_$tag", *args)
        }
    }
}
