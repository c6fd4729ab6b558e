/*
 * Opens web pages for group chats by wrapping a URL in a router JSON payload and handing it to
 * ActivityRouter. Both methods build the same shape: biz_id "100" with a nested biz_params object
 * holding biz_sub_id "202" and a URL-encoded "url=" parameter.
 */
package app.wechat.utils

import android.content.Context
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import java.net.URLEncoder
import org.json.JSONObject
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.router.ActivityRouter

object GroupTaskNavigator {

    /**
     * 打开群聊规则页
     */
    fun openRulesPage(context: Context, useStyle:String?) {
        var filePath = "https://pages.example/m/up/63x0azvq.html?qyc-pr=1"
        val nightStyle  = when (useStyle) {
            "dark" -> true
            "light" -> false
            else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
        }

        // The dark page is the default. A light style, or no style while the app is in day mode,
        // switches to the other page.
        if (!nightStyle) {
            filePath = "https://pages.example/m/up/63x0azvr.html?qyc-pr=1"
        }
        filePath += "&qyc-title-lock=1&qyc-title-text=群聊公约&qyc-hide-share=1"
        val `object` = JSONObject()
        `object`.put("biz_id", "100")
        val consControl = JSONObject()
        consControl.put("biz_sub_id", "202") //页面传url
        // Encoding keeps the page's own '&' parameters from splitting the outer biz_params value.
        consControl.put("biz_params", "url=" + URLEncoder.encode(filePath));
        `object`.put("biz_params", consControl)
        ActivityRouter.getInstance().start(context, `object`.toString())
    }

    /**
     * 打开微聊任务
     * @param context Context
     * @param groupInfo GroupInfoEntity
     */
    fun openGroupTask(context: Context?, groupInfo: GroupInfoEntity, useStyle: String?, c3: String?) {
        val role = groupInfo.isOwner
        val groupTask = groupInfo.groupTask
        // The publish page is used only for an owner whose group has allStatus "0" and whose
        // historyTaskCount, parsed with default 0, is at most 0. Everyone else gets the main task
        // page.
        val url = if (role && groupTask?.allStatus == "0" && NumberUtils.parseInt(0, groupTask?.historyTaskCount) <= 0) {
            val filePath = groupTask?.taskPublishUrl //创建任务页面
            filePath
        } else {
            val filePath = groupTask?.taskMainUrl
            filePath
        }
        // Nothing opens when the chosen URL is null or empty, as when groupTask is null.
        if (url.isNullOrEmpty()) {
            return
        }
        val map: HashMap<String, String?> = HashMap(3)
        map["s2"] = useStyle
        map["s3"] = c3
        map["s4"] = "grouptask_click"
        val finalUrl = StringUtils.configRouterJsonBounes(url, map)!!
        val `object` = JSONObject()
        `object`.put("biz_id", "100")
        val consControl = JSONObject()
        consControl.put("biz_sub_id", "202") //页面传url
        consControl.put("biz_params", "url=" + URLEncoder.encode(finalUrl))
        `object`.put("biz_params", consControl)
        ActivityRouter.getInstance().start(context, `object`.toString())
    }

}
