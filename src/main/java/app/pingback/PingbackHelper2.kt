/*
 * Sends analytics events through PingbackMaker, and each method fixes the event type: 20 for
 * clicks, 36 for item shows, 21 for card shows and 22 for page shows, matching their log tags.
 * Each method builds the event with act and sends it at once. sendClickWithParams and sendItemShow
 * fall back to params["rpage"] when rpage is empty, while sendClick2 and sendPageShow drop the
 * event on empty input.
 */
package app.pingback

import debug.DebugLog
import org.velreren.android.pingback.biz.PingbackMaker

object PingbackHelper2 {
    private const val TAG = "PingbackHelper"

    @JvmStatic
    fun sendClick2(
        rpage: String,
        block: String,
        rseat: String
    ) {
        DebugLog.debug(TAG, "sendClick(t=20):rpage:${rpage};block:${block}:rseat:${rseat}")
        // Any empty field drops the event, although it has already been logged above.
        if (rpage.isEmpty() || block.isEmpty() || rseat.isEmpty()) {
            return
        }
        PingbackMaker.act("20", rpage, block, rseat, null).send()
    }

    /**
     * 如果params中不包含rpage，那么需要指定rpage
     */
    @JvmStatic
    fun sendClickWithParams(
        rpage: String?,
        block: String?,
        params: Map<String, String?>?,
        rseat: String?
    ) {
        if (DebugLog.enabled) {
            DebugLog.debug(
                TAG,
                "sendClick: params :rpage:${rpage};block:${block};rseat:${rseat};params:${params}"
            )
        }
        // A null or empty rpage is taken from params; if params lacks rpage as well, null is sent.
        val realRpage = if (rpage.isNullOrEmpty()) params?.get("rpage") else rpage
        PingbackMaker.act("20", realRpage, block, rseat, params).send()
    }


    /**
     * 发送底部tabbar的点击,Pingback
     */
    @JvmStatic
    fun sendBottomNavClick(rpage: String?, rseat: String?) {
        // A bottom tab click is a plain click with block fixed to bottom_nav and no extra params.
        PingbackHelper2.sendClickWithParams(
            rpage, "bottom_nav", null, rseat
        )
    }


    /**
     * 发送 item 的 show pingback
     *
     * @param rpage 页面标识
     * @param block id 页面子区域
     * @param params 参数
     * @param seat id 子区域内位置
     */
    @JvmStatic
    fun sendItemShow(
        rpage: String?,
        block: String?,
        params: Map<String, String?>?,
        seat: String?
    ) {
        if (DebugLog.enabled) {
            DebugLog.debug(
                TAG,
                "sendItemShow:36:rpage:${rpage};block:${block};rseat:${seat};params:${params}"
            )
        }
        val realRpage = if (rpage.isNullOrEmpty()) {
            params?.get("rpage")
        } else rpage
        PingbackMaker.act("36", realRpage, block, seat, params).send()
    }

    /**
     * 发送 card show pingback
     *
     * @param rpage 所在页面
     * @param block 页面子区域
     */
    @JvmStatic
    fun sendCardShow(screenOrientation: Int, rpage: String, block: String?) {
        DebugLog.debug(TAG, "card show(t=21):rpage:${rpage};block:${block}")
        // The card-show event carries no seat and no params.
        PingbackMaker.act("21", rpage, block, null, null).send()
    }

    /**
     * 发送 page show pingback
     *
     * @param rpage 所在页面
     */
    @JvmStatic
    fun sendPageShow(rpage: String?) {
        // A null or empty rpage sends nothing; otherwise block and seat go out as empty strings.
        rpage ?: return
        if (rpage.isEmpty()) {
            return
        }
        DebugLog.debug(TAG, "page show(t=22):rpage:${rpage};params:${null}")
        PingbackMaker.act("22", rpage, "", "", null).send()
    }

}
