/*
 * Decides whether an activity may stay open while no license is active and, when it may not,
 * records it, brings up MainActivity and closes it. shouldIntercept only answers the question, and
 * interceptActivity only acts: it never calls shouldIntercept, so it handles whatever activity it
 * is given. The exempt classes are never intercepted. Any other activity is intercepted exactly
 * when LicenseChecker.isLicensed() returns false. Each intercepted activity is passed to
 * PendingActivityManager before it is closed.
 */
package com.iqiyi.nadouai.license

import android.app.Activity
import android.content.Intent
import app.license.LicenseChecker
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.profile.UserCommonWebView
import ui.base.BaseActivity
import debug.DebugLog
import org.velreren.context.QyContext

/**
 * 全局Activity拦截器
 * 在License未激活时拦截Activity的启动
 */
object LicenseInterceptor {

    /**
     * 豁免的Activity列表
     */
    @JvmField
    val EXEMPT_ACTIVITIES = setOf(
        MainActivity::class.java,
        LicenseActivity::class.java,
        UserCommonWebView::class.java // UserCommonWebView 用于展示协议H5页面，必须豁免拦截
    )
    
    /**
     * 检查是否应该拦截指定的Activity
     * 先检查豁免，再检查激活状态
     * 
     * @param activity 要检查的Activity
     * @return true表示应该拦截，false表示放行
     */
    @JvmStatic
    fun shouldIntercept(activity: Activity): Boolean {
        // 检查是否为豁免Activity
        // 使用局部变量缓存EXEMPT_ACTIVITIES，避免重复访问
        val exemptList = EXEMPT_ACTIVITIES
        if (exemptList != null && exemptList.isNotEmpty()) {
            for (exemptClass in exemptList) {
                // isInstance also matches subclasses, so an activity that extends an exempt class
                // is let through as well.
                if (exemptClass.isInstance(activity)) {
                    return false
                }
            }
        }
        
        // 非豁免Activity，未激活时需要拦截
        return !LicenseChecker.isLicensed()
    }
    
    /**
     * 执行拦截逻辑
     * 保存被拦截的Activity，启动MainActivity显示激活界面，并关闭被拦截的Activity
     * 
     * @param activity 被拦截的Activity
     * @param autoFinish true时延迟关闭被拦截的Activity，false时立即关闭
     */
    @JvmStatic
    fun interceptActivity(activity: Activity, autoFinish: Boolean) {
        try {
            val activityName = activity.javaClass.simpleName
            // This label is used only in the log line. Exempt types can still show up here because
            // interceptActivity does not check exemption again.
            val activityType = when {
                activity is MainActivity -> "MainActivity（豁免）"
                activity is LicenseActivity -> "LicenseActivity（豁免）"
                activity is UserCommonWebView -> "UserCommonWebView（豁免-License流程）"
                activity is BaseActivity -> "BaseActivity子类"
                else -> "非BaseActivity"
            }
            
            DebugLog.debug("LicenseInterceptor", "全局拦截Activity: $activityName ($activityType)")
            
            // 将被拦截的Activity信息保存到PendingActivityManager
            PendingActivityManager.addPendingActivity(activity)
            
            // 启动MainActivity显示激活界面（如果还未启动）
            if (MainActivity.instance != null) {
                // When MainActivity.instance is already set, no new start is issued. The
                // intercepted activity is still recorded and closed.
                DebugLog.debug("LicenseInterceptor", "MainActivity already running")
            } else {
                DebugLog.debug("LicenseInterceptor", "Starting MainActivity to show License dialog")
                
                // NEW_TASK is needed because the start goes through the application context, which
                // is not an activity. CLEAR_TOP finishes any activities above an existing
                // MainActivity in its task.
                val intent = Intent(activity, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                QyContext.getAppContext().startActivity(intent)
            }
            
            // 关闭被拦截的Activity
            if (!autoFinish) {
                // 立即关闭
                try {
                    // finish has its own try block, so a failure here is only logged. The method
                    // then returns and the delayed path is never reached.
                    activity.finish()
                } catch (e: Throwable) {
                    DebugLog.error("LicenseInterceptor", "Error finishing activity: ${e.message}")
                }
                return
            }
            // 延迟关闭
            val handler = android.os.Handler(android.os.Looper.getMainLooper())
            // With autoFinish set, closing is posted to the main looper 100 ms later through
            // FinishInterceptedActivity, which is given the activity and its simple name. The
            // intercepted activity therefore stays up for about that long after the MainActivity
            // start has been requested.
            handler.postDelayed(FinishInterceptedActivity(activity, activityName), 100)
        } catch (e: Exception) {
            // Any exception from logging, recording or starting MainActivity ends up here. The
            // activity is still told to finish, so a failed redirect does not stop the close from
            // being attempted.
            DebugLog.errorFormat("LicenseInterceptor", "Error intercepting activity: ${e.message}", e)
            // 即使出错，也尝试关闭Activity
            try {
                activity.finish()
            } catch (finishException: Exception) {
                DebugLog.error("LicenseInterceptor", "Error finishing activity: ${finishException.message}")
            }
        }
    }
}
