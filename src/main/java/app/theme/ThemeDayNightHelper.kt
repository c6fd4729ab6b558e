/*
 * Brings the app's dark-theme settings and resources in line with the system night mode, either
 * with no configuration or after a configuration change. When the cloud dark switch is off, it
 * forces day mode and returns early. Otherwise it reads the night bit from uiMode and records it
 * as the system dark state. In skin mode it sets the stored setting from the system mode and the
 * user's manual choice; otherwise it reloads resources for the app's own night mode. It then fills
 * the theme cache if empty and notifies listeners only in some cases.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import com.iqiyi.nadouai.MainActivity
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.xlog.QyXlog
import debug.DebugLog
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import logging.ErrorReporter

object ThemeDayNightHelper {

    /**
     * A null context is reported, and nothing is changed.
     */
    @JvmStatic
    fun applyDayNightTheme(context: Context?, newConfig: Configuration?) {
        if (context == null) {
            ErrorReporter.error("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "context is NULL")
            return
        }
        //深色主题的云控开关关闭时，恢复为日间模式
        if (!DarkThemeSettings.getInstance().isCloudDarkEnabled()) {
            DarkThemeSettings.getInstance().overrideSystemDark(false)
            DarkThemeSettings.getInstance().setDarkThemeSetting(false, true)
            if (ThemeUtils.isNightResLocal(context)) {  //夜间资源仍在使用时，切换回日间资源
                ThemeUtils.updateNightModeResource(context, false)
            }
            ErrorReporter.info("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "notifyNightChange_biz:", false)
            ThemeUtils.notifyThemeChange(false)
            ErrorReporter.error("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "init NOT isCloudOpenDarkTheme")
            return
        }
        //深色主题设置项不可见时，重置该设置
        if (!DarkThemeSettings.getInstance().isDarkSwitchEnabled()) {
            DarkThemeSettings.getInstance().setDarkThemeSetting(false, false)
            ErrorReporter.error("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "init NOT isDarkThemeSettingVisible")
        }
        val fromConfiguration = newConfig != null
        // Without a new configuration, the app context's current configuration is used, and
        // fromConfiguration stays false.
        val currentNightMode = newConfig?.uiMode ?: QyContext.getAppContext().resources.configuration.uiMode
        // The infix and binds tighter than ==, so this reads as (uiMode and UI_MODE_NIGHT_MASK) ==
        // UI_MODE_NIGHT_YES. For uiMode 0x21 that gives 0x21 and 0x30 = 0x20, which means night.
        val isNight = (Configuration.UI_MODE_NIGHT_YES == currentNightMode and Configuration.UI_MODE_NIGHT_MASK)
        DarkThemeSettings.getInstance().overrideSystemDark(isNight)

        val isNightResLocal = ThemeUtils.isNightResLocal(context)
        ErrorReporter.info("DAY_NIGHT", "ThemeUtils_BaseLineTheme",
            "isNightMode:", isNight,
            "; isNightResLocal:", isNightResLocal,
            "; os_version:", Build.VERSION.SDK_INT,
            "; isSkinModel:", ThemeUtils.isSkinMode().toString() + "; fromConfiguration:",
            fromConfiguration)

        if (ThemeUtils.isSkinMode()) {
            val darkThemeSettingManul = DarkThemeSettings.getInstance().getDarkThemeSettingManul()
            if (!isNight) { //系统被切换日间模式
                DarkThemeSettings.getInstance().setDarkThemeSetting(false, darkThemeSettingManul)
                ErrorReporter.error("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "No1: Skin")
            } else if (darkThemeSettingManul) { //系统被切换黑夜模式, 但用户进入APP主动选择了日间模式, 仍保持主动选择日间模式
                DarkThemeSettings.getInstance().setDarkThemeSetting(false, darkThemeSettingManul)
                ErrorReporter.error("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "No2: Skin")
            } else { //系统黑夜模式, 且用户未主动选择日间模式
                DarkThemeSettings.getInstance().setDarkThemeSetting(true, darkThemeSettingManul)
                val xlogInitializer = ErrorReporter.xlog
                // Falls back to DebugLog when the xlog holder is absent or not ready; otherwise
                // initLogger runs before each QyXlog write.
                if (xlogInitializer == null || !xlogInitializer.isReady) {
                    DebugLog.error("PAGE_VipSkin", "clearThemeSkin:night mode")
                } else {
                    xlogInitializer.initLogger()
                    QyXlog.f("PAGE", "VipSkin", "clearThemeSkin:night mode")
                }
                ErrorReporter.error("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "No3: Night")
            }
        } else {
            val isAppNightMode = ThemeUtils.isAppNightMode(context)
            ThemeUtils.updateNightModeResource(context, isAppNightMode)
            ErrorReporter.info("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "No4: SKin Invalid! isAppNight: ", isAppNightMode)
        }

        // Read again after the branch above, which may have changed the stored setting or the
        // resources.
        val isAppNightMode = ThemeUtils.isAppNightMode(context)
        ErrorReporter.info("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "changeNightResourceIfNeed, notifyNightChange: ", isAppNightMode)

        // Only an empty cache is filled, so an existing value is never overwritten here.
        if (TextUtils.isEmpty(DownloadAuthUtils.vipTypesCache)) {
            DownloadAuthUtils.vipTypesCache = if (isAppNightMode) AppTheme.DARK.name else AppTheme.LIGHT.name
        }
        val isMainRestored = context is MainActivity && context.wasRestored
        // A call with no configuration from a main activity that was not restored does not notify.
        // The cloud-off path above notifies in every case.
        if (fromConfiguration || isMainRestored) {
            ErrorReporter.info("DAY_NIGHT", "ThemeUtils_BaseLineTheme", "notifyNightChange_biz:", isAppNightMode)
            ThemeUtils.notifyThemeChange(isAppNightMode)
        }
    }

}
