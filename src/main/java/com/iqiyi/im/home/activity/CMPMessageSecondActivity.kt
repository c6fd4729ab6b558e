/*
 * Hosts a Compose message page and feeds it the session list from MsgCenterHelper, serialized to
 * JSON by Gson. userJson and lastResumeTime are Compose state, so each write in onCreate, onResume
 * or refresh makes the page recompose with the new values. On creation the JSON is written first
 * in onCreate and again at once in onResume.
 */
package com.iqiyi.im.home.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import app.context4.ContextHolder
import app.im.model.MsgCenterHelper
import app.message.wrapper.pageMessage
import app.refresh.Refreshable
import com.google.gson.Gson
import org.velreren.context.theme.ThemeUtils

class CMPMessageSecondActivity : ComponentActivity(), Refreshable {
    val userJson = mutableStateOf("")
    /**
     * Stays 0 until the first onResume, then holds the wall-clock time of the latest resume. The
     * page gets this value as a parameter.
     */
    val lastResumeTime = mutableLongStateOf(0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 按日夜间模式设置窗口背景色
        val isNightModeBg = ThemeUtils.isAppNightMode(this)
        // Night mode is read once here and drives the window colour, the system bar style and the
        // page's flag. A theme change only takes effect if the activity is created again.
        if (isNightModeBg) {
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        } else {
            window.setBackgroundDrawable(ColorDrawable(Color.WHITE));
        }

        // 下面开启 EdgeToEdge 模式，内容会占满全屏
        val systemBarStyle = if (isNightModeBg) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, Color.BLACK)
        }
        enableEdgeToEdge(systemBarStyle)

        // The JSON is filled before setContent so that the first composition already has sessions
        // to show.
        val jsonString = Gson().toJson(MsgCenterHelper.getInstance().sessions)
        userJson.value = jsonString

        // Reading userJson.value and lastResumeTime.longValue inside this lambda is what lets
        // Compose track them and recompose when they change.
        setContent {
            pageMessage(
                userJson.value,
                ContextHolder(this@CMPMessageSecondActivity),
                this@CMPMessageSecondActivity,
                lastResumeTime.longValue,
                isNightModeBg
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val jsonString = Gson().toJson(MsgCenterHelper.getInstance().sessions)
        userJson.value = jsonString
        lastResumeTime.longValue = System.currentTimeMillis()
    }

    /** The message page asks for fresh data: the sessions are serialized again, as on resume. */
    override fun refresh() {
        // Unlike onResume, this leaves lastResumeTime unchanged.
        userJson.value = Gson().toJson(MsgCenterHelper.getInstance().sessions)
    }
}
