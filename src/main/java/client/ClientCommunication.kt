/*
 * Serves requests routed to the "client" module by action number: sendDataToModule runs
 * fire-and-forget actions through handleAction, and getDataFromModule answers queries through
 * getData. Both entry points ignore beans for other modules, log exceptions (rethrowing them in
 * debug builds) and release the bean in a finally block. The actions read and change MainActivity
 * state: the selected bottom tab, the compose view's visibility, the fragment container's bottom
 * margin, tutorial play history, and relaunching the activity. One shared instance comes from the
 * synchronized getInstance.
 */
package client

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.base.helper.FixedFrameTutorialHelper
import com.iqiyi.nadouai.base.helper.PlayHistoryInfo
import com.iqiyi.nadouai.home.HomeTopBarHolder
import com.iqiyi.nadouai.module.client.INDClientApi
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog
import org.velreren.annotation.module.SingletonMethod
import org.velreren.video.module.icommunication.BaseCommunication
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleBean
import org.velreren.video.module.utils.LogUtils

/**
 * Client module communication implementation
 */
@org.velreren.annotation.module.Module(
    value = "client",
    api = INDClientApi::class,
    v2 = true
)
class ClientCommunication : BaseCommunication<ModuleBean>(), INDClientApi {

    override fun getModuleName(): String = MODULE_NAME

    /**
     * False when there is no bottom nav instance, no selected page or no config; otherwise
     * compares the config type with keyType.
     */
    override fun checkBottomTabIsSelect(keyType: String?): Boolean {
        val self = MainActivity.bottomNavInstance?.selectedPage?.getCurrentConfig()
        return self != null && TextUtils.equals(self.type, keyType)

    }

    override fun getBottomTabSelect(): String? {
        // Gives "" rather than null when nothing is selected, although the return type allows
        // null.
        return MainActivity.bottomNavInstance?.selectedPage?.getCurrentConfig()?.type?:""
    }

    /**
     * The top bar id is returned only while the home tab is selected; otherwise, or when the top
     * bar or its id is null, the result is "".
     */
    override fun getHomeSelectChannelId(): String? {
        val self = MainActivity.bottomNavInstance?.selectedPage?.getCurrentConfig()
        val isSelf = self != null && TextUtils.equals(self.type, BottomNavPageType.HOME.key)
        return if (isSelf) {
            HomeTopBarHolder.topBar?.id ?: ""
        } else {
            ""
        }
    }

    /**
     * Handle synchronous module communication
     */
    override fun <V> sendDataToModule(moduleBean: ModuleBean?, callback: Callback<V>?) {
        try {
            // A bean for another module returns without acting, but the finally block still
            // releases it.
            if (moduleBean == null || moduleBean.module != 37748737) {
                return
            }

            handleAction(moduleBean)
        } catch (e: Exception) {
            LogUtils.e("clientModule", "sendDataToModule# error=", e)
            if (LogUtils.isDebug()) {
                throw e
            }
        } finally {
            // Runs on every path, including the early return and a rethrow, so callers must not
            // touch the bean after this call.
            ModuleBean.release(moduleBean)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> getDataFromModule(moduleBean: ModuleBean?): V? {
        try {
            if (moduleBean == null || moduleBean.module != 37748737) {
                return null
            }

            // Unchecked cast: if V does not match the action's result (Boolean for 3, String for 5
            // and 6), the error appears where the caller uses the value, not here.
            return getData(moduleBean) as V?
        } catch (e: Exception) {
            LogUtils.e("clientModule", "getDataFromModule# error=", e)
            if (LogUtils.isDebug()) {
                throw e
            }
            // In non-debug builds any failure becomes a null result.
            return null
        } finally {
            ModuleBean.release(moduleBean)
        }
    }


    /**
     * Arguments are read by position ("arg0" to "arg2"). Casts to non-null Long, Boolean or
     * Context throw if an argument is missing or of another type, and sendDataToModule catches
     * that. Unknown actions do nothing.
     */
    fun handleAction(moduleBean: ModuleBean) {
        when (moduleBean.action) {
            1 -> {
                val id = moduleBean.getArg("arg0") as String?
                val playTime = moduleBean.getArg("arg1") as Long
                val totalTime = moduleBean.getArg("arg2") as Long
                LogUtils.d("clientModule", "doAction# action=", moduleBean.action, ", arg0=", id, ", arg1=", playTime, ", arg2=", totalTime)
                syncPlayHistory(id, playTime, totalTime)
            }
            2 -> {
                var value = moduleBean.getArg("arg0") as Boolean
                LogUtils.d("clientModule", "doAction# action=", moduleBean.action, ", arg0=", value)
                playChangeOrientation(value)
            }
            4 -> {
                val context = moduleBean.getArg("arg0") as Context
                val bundle = moduleBean.getArg("arg1") as Bundle?

                LogUtils.d("clientModule", "doAction# action=", moduleBean.action, ", arg0=", context, ", arg1=", bundle)
                launchMainActivity(context, bundle)
            }
        }
    }

    /**
     * Only actions 3, 5 and 6 answer queries; every other action, including 1, 2 and 4, yields
     * null.
     */
    fun getData(moduleBean: ModuleBean): Any? {
        when (moduleBean.action) {
            3 -> {
                val keyType = moduleBean.getArg("arg0") as String?
                LogUtils.d("clientModule", "getData# action=", moduleBean.action, ", arg0=", keyType)
                return checkBottomTabIsSelect(keyType)
            }
            5 -> {
                LogUtils.d("clientModule", "getData# action=", moduleBean.action)
                return getHomeSelectChannelId()
            }
            6 -> {
                LogUtils.d("clientModule", "getData# action=", moduleBean.action)
                return getBottomTabSelect()
            }
            else ->return null
        }
    }

    /**
     * Full mode hides the compose view and sets the fragment container's bottom margin to 0.
     * Leaving full mode shows the view and restores the margin from activity.lazyValue. Nothing
     * happens when there is no MainActivity instance.
     */
    override fun playChangeOrientation(isFullMode: Boolean) {
        val activity = MainActivity.instance ?: return

        val bottomMargin = activity.lazyValue

        if (isFullMode) {
            // 4 is the value of View.INVISIBLE, which hides the view but keeps its layout space.
            val needToUpdate = 4 != activity.composeView?.visibility
            if (needToUpdate) {
                val view = activity.composeView
                view?.visibility = View.INVISIBLE
            }
            // True only when the container's params exist, are FrameLayout params and have a
            // non-zero margin, so the cast below always finds FrameLayout params.
            val needToUpdateBottomMargin =
                activity.fragmentContainer?.layoutParams?.takeIf {
                    it is FrameLayout.LayoutParams && it.bottomMargin != 0
                } != null
            if (needToUpdateBottomMargin) {
                val lp =
                    activity.fragmentContainer?.layoutParams as FrameLayout.LayoutParams
                lp.bottomMargin = 0
                // Changing the params object in place does not trigger a new layout by itself, so
                // requestLayout is needed.
                activity.fragmentContainer?.requestLayout()
            }
        } else {
            val needToUpdate = View.VISIBLE != activity.composeView?.visibility
            if (needToUpdate) {
                val view = activity.composeView
                view?.visibility = View.VISIBLE
            }
            val needToUpdateBottomMargin =
                activity.fragmentContainer?.layoutParams?.takeIf {
                    // Compares against the truncated margin that is written below: a value of 56.7
                    // becomes 56. A repeated call therefore finds them equal and skips the
                    // relayout.
                    it is FrameLayout.LayoutParams && it.bottomMargin != bottomMargin.value.toInt()
                } != null
            if (needToUpdateBottomMargin) {
                val lp =
                    activity.fragmentContainer?.layoutParams as FrameLayout.LayoutParams
                lp.bottomMargin = bottomMargin.value.toInt()
                activity.fragmentContainer?.requestLayout()

            }
        }
    }


    /**
     * Records play progress only for non-empty ids that are already in the shown-tutorial list,
     * and never replaces a record that is already complete.
     */
    override fun syncPlayHistory(tvId: String?, playTime: Long, totalTime: Long) {
        if (!tvId.isNullOrEmpty()) {
            try {
                // Ensure the cache is initialized
                FixedFrameTutorialHelper.initPlayHistoryCache()

                // Only store records for tutorials that have been shown to the user
                if (!FixedFrameTutorialHelper.getShownIds().contains(tvId)) {
                    DebugLog.debug("FixedFrameTutorialHelper",
                        "updatePlayHistory: tvId=$tvId not in shown list, skip saving play history")
                    return
                }

                // Do not overwrite records that already qualify
                val playHistory = FixedFrameTutorialHelper.playHistory
                val existingItem = playHistory[tvId]
                // A complete record is kept even when a later call reports less progress, for
                // example 10 of 60 seconds after the video loops.
                if (existingItem != null && existingItem.isPlayComplete()) {
                    DebugLog.debug("FixedFrameTutorialHelper",
                        "updatePlayHistory: tvId=$tvId already has qualified record " +
                                "(playTimeS=${existingItem.playTimeS}s, " +
                                "totalTimeS=${existingItem.totalTimeS}s), skip update to prevent reset on loop playback")
                    return
                }

                // A missing or incomplete record is replaced with the new values, and the whole
                // map is then persisted.
                val newItem = PlayHistoryInfo(playTime, totalTime)
                playHistory[tvId] = newItem

                FixedFrameTutorialHelper.savePlayHistoryToSP()

                DebugLog.debug("FixedFrameTutorialHelper",
                    "updatePlayHistory: tvId=$tvId, playTimeS=${playTime}s, totalTimeS=${totalTime}s, " +
                            "meetsRequirement=${newItem.isPlayComplete()}")
            } catch (e: Exception) {
                // Failures are logged and not rethrown, so callers of handleAction never see them.
                DebugLog.error("FixedFrameTutorialHelper", "updatePlayHistory failed: tvId=$tvId, error=${e.message}")
            }
        } else {
            DebugLog.warn("FixedFrameTutorialHelper", "updatePlayHistory: tvId is null or empty")
        }
    }

    override fun launchMainActivity(
        context: Context,
        bundle: Bundle?
    ) {

        // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the activities
        // above it are finished and that instance receives the intent in onNewIntent instead of
        // being recreated.
        val main = Intent()
        if (bundle != null) {
            main.putExtras(bundle)
        }
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        main.setClass(context, MainActivity::class.java)
        context.startActivity(main)
    }

    companion object {
        private const val MODULE_NAME = "client"

        @JvmField
        var instance: ClientCommunication? = null

        /**
         * Creates the instance lazily under a lock, so concurrent first calls share one object.
         * Because instance is a public field, other code can still replace it.
         */
        @JvmStatic
        @SingletonMethod(registerSubscriber = true, value = false)
        @Synchronized
        fun getInstance(): ClientCommunication {
            if (instance == null) {
                instance = ClientCommunication()
            }
            return instance!!
        }
    }
}
