/*
 * Hosts a group chat screen opened through a router path. It reads a required group id from the
 * registry parameters and closes itself when the id is missing. It then installs a
 * GroupChatFragment whose arguments are built from the registry parameter maps. Back presses go to
 * the fragment's float view stack first, and theme changes are forwarded once the fragment is
 * attached.
 */
package com.iqiyi.interact.wechat.chat.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import chat.ui.GroupChatFragment
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.view.ActionRunnable
import com.iqiyi.interact.wechat.view.ChatFloatViewManager
import com.iqiyi.interact.wechat.view.FloatAlphaUpdater
import com.iqiyi.interact.wechat.view.OverlayLayout
import com.iqiyi.interact.wechat.view.ViewRemoveListener
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.annotation.RouterMap

@RouterMap("iqiyi://router/interact/wechat/main", registry = ["145_1"])
class WeChatActivity : BaseWeChatActivity() {

    private var chatFragment: GroupChatFragment? = null
    /**
     * Stays empty until parseRegistryParams runs, so getGroupId2 returns an empty string before
     * that.
     */
    private var groupId: String = ""
    override fun getGroupId2(): String {
        return this.groupId
    }

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_main
    }
    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // Read after the base call, from the business params; a missing map or key gives an empty
        // string.
        this.groupId = this.registryBean?.bizParamsMap?.get("group_id").orEmpty()
        if (this.groupId.isEmpty()) {
            if (DebugLog.enabled) {
                ToastUtils.defaultToast(this, "未指定群聊id")
            }
            // finish() does not return from this method, so the s2 check below still runs on a
            // closing screen.
            this.finish()
        }
        if (DebugLog.enabled && this.statisticsS2.isNullOrEmpty()) {
            ToastUtils.defaultToast(this, "请在注册制里传入s2!!!!!!!!!!!!")
        }
    }


    override fun applyTheme() {
        super.applyTheme()
        // chatFragment is null until onCreate creates it, so the call is skipped; the host check
        // also skips it while the fragment is not attached.
        if (this.chatFragment?.host != null) {
            this.chatFragment?.refreshTheme()
        }
    }

    // Dismisses the topmost float view first; default back handling only runs when a manager exists and nothing was removed
    override fun onBackPressed() {
        // Stays false when there is no fragment or no float view manager, so back is swallowed in
        // those cases.
        var callParent: Boolean = false
        chatFragment?.let { fragment ->
            fragment.floatViewManager?.let { manager ->
                val viewStack = ChatFloatViewManager.activeManagers
                val overlayLayout: OverlayLayout? = viewStack.lastOrNull() as OverlayLayout?
                var remove = false
                if (viewStack.isNotEmpty() && overlayLayout != null) {
                    // Whether the press is consumed depends only on this removal, not on the 300
                    // ms animations finishing.
                    remove = viewStack.remove(overlayLayout)
                    val animationListener = ActionRunnable(0, manager, overlayLayout)
                    val yAnimation =
                        ObjectAnimator.ofFloat(overlayLayout.content, "translationY", 0f, 0f)
                            .setDuration(300)
                    yAnimation.interpolator = DecelerateInterpolator()
                    yAnimation.addListener(ViewRemoveListener(overlayLayout, animationListener))
                    yAnimation.start()
                    val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
                        .setDuration(300)
                    valueAnimator.interpolator = DecelerateInterpolator()
                    valueAnimator.addUpdateListener(FloatAlphaUpdater(overlayLayout))
                    valueAnimator.start()
                }
                callParent = !remove
            }
        }
        if (callParent) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The four maps are copied in order, and putString replaces an existing key, so a key in
        // both bizParamsMap and bizStatistics keeps the bizStatistics value.
        val param = Bundle()
        //初始化参数
        //bizParams
        this.registryBean?.bizParamsMap?.forEach {
            param.putString(it.key, it.value)
        }
        //bizDynamicParams
        this.registryBean?.bizDynamicParams?.forEach {
            param.putString(it.key, it.value)
        }
        //bizExtendParams
        this.registryBean?.bizExtendParams?.forEach {
            param.putString(it.key, it.value)
        }
        //bizStatistics
        this.registryBean?.bizStatistics?.forEach {
            param.putString(it.key, it.value)
        }
        // A new fragment is made on every onCreate and replaces whatever sits in
        // fragment_container under the tag "WeChatFragment".
        chatFragment = GroupChatFragment()
        chatFragment?.arguments = param
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, chatFragment!!, "WeChatFragment")
            .commit()
    }

}
