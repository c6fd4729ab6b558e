/*
 * Shows a report for one group task and lets the user switch between a review layout and a
 * shareable card layout. parseRegistryParams reads the group, task and starting mode from the
 * route. onLoadStateChange then requests the report, builds a TaskShareEntity from the response
 * and fills the poster, titles and two statistics grids on the UI thread. The showType field holds
 * the current mode, "1" for review and "2" for share. refreshShareLayout, onBackPressed, onClick
 * and reportPingback all read showType, and the code sets it before calling refreshShareLayout.
 */
package com.iqiyi.interact.wechat.task.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.TaskShareEntity
import com.iqiyi.interact.wechat.view.SharePlatformView
import app.chat.request.GroupCache
import app.chat.TaskReportRequest
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.router.annotation.RouterMap
import app.graphics.ColorUtils2
import app.display.DensityUtils
import sc.PlatformClickListener
import sc.RoundOutlineProvider
import app.task.share.StatisticsAdapter
import app.wechat.utils.DrawableStyles

/**
 * The route annotation maps this URI to the activity, and parseRegistryParams reads back the
 * values the route carries.
 */
@RouterMap(registry = ["145_6"], value = ["iqiyi://router/interact/wechat/task/share"])
class TaskShareActivity : BaseWeChatActivity() {

    var blurBg: ImageView? = null
    var shareBtn: TextView? = null
    var privateSwitch: ImageView? = null
    var sharePlatformView: SharePlatformView? = null
    var shareLayoutCancel: TextView? = null

    var shareContent: View? = null
    var shareContent1: View? = null
    var qiyiLogo: QiyiDraweeView? = null
    var logoBg: ImageView? = null
    /**
     * setupViews hides this view, and only share mode in refreshShareLayout shows it again. Its
     * background follows the entity's main color.
     */
    var qrLayout: View? = null
    var qrLogo: ImageView? = null
    var shareTitle: TextView? = null

    var groupIcon: QiyiDraweeView? = null
    var totalTaskDataRv: RecyclerView? = null
    var totalTaskDataEmpty: View? = null
    /**
     * The private switch toggles this view. It is set back to visible each time share mode is
     * entered and each time the screen returns to review mode.
     */
    var myTaskDataLayout: View? = null
    var myTaskDataRv: RecyclerView? = null
    var myTaskDataEmpty: View? = null

    var poster: QiyiDraweeView? = null
    var posterGradient: View? = null
    var shareTitleDsp: TextView? = null
    var shareLayout: View? = null
    var scrollView: View? = null
    var groupName: TextView? = null
    var qrLogoLayout: ConstraintLayout? = null
    var stamp: QiyiDraweeView? = null

    var groupNameDsp: View? = null

    /**
     * Separate adapters back the group-wide grid and the personal grid. setStatisticsData receives
     * true for the total grid and false for the personal one.
     */
    var totalTaskAdapter: StatisticsAdapter? = null
    var myTaskAdapter: StatisticsAdapter? = null

    var groupId: String = ""
    var taskId: String = ""
    var taskType: String = ""
    /**
     * refreshShareLayout checks only for "2", so any other value shows the review layout.
     */
    var showType: String = "1"
    /**
     * This holds the mode the screen opened in and never changes after parseRegistryParams.
     * onBackPressed uses it to tell whether share mode was entered from review.
     */
    var initialShowType: String = "1"

    /**
     * The field starts as an empty entity so applyTheme and refreshShareLayout can read it before
     * a report arrives. Each successful load replaces it whole.
     */
    var taskShareEntity: TaskShareEntity = TaskShareEntity()

    override fun initViews() {
        super.initViews()
        blurBg = findViewById(R.id.blur_bg)
        shareBtn = findViewById(R.id.share_btn)
        privateSwitch = findViewById(R.id.private_switch)
        sharePlatformView = findViewById(R.id.share_platform_view)
        shareLayoutCancel = findViewById(R.id.share_layout_cancel)
        shareContent = findViewById(R.id.share_content)
        shareContent1 = findViewById(R.id.share_content1)
        qiyiLogo = findViewById(R.id.qiyi_logo)
        logoBg = findViewById(R.id.logo_bg)
        qrLayout = findViewById(R.id.qr_layout)
        qrLogo = findViewById(R.id.qr_logo)
        shareTitle = findViewById(R.id.share_title)
        groupIcon = findViewById(R.id.group_icon)
        totalTaskDataRv = findViewById(R.id.total_task_data_rv)
        myTaskDataLayout = findViewById(R.id.my_task_data_layout)
        myTaskDataRv = findViewById(R.id.my_task_data_rv)
        poster = findViewById(R.id.poster)
        posterGradient = findViewById(R.id.poster_gradient)
        shareTitleDsp = findViewById(R.id.share_title_dsp)
        shareLayout = findViewById(R.id.share_layout)
        scrollView = findViewById(R.id.scroll_view)
        groupName = findViewById(R.id.group_name)
        qrLogoLayout = findViewById(R.id.qr_logo_layout)
        stamp = findViewById(R.id.stamp)
        groupNameDsp = findViewById(R.id.group_name_dsp)
        totalTaskDataEmpty = findViewById(R.id.total_task_data_empty)
        myTaskDataEmpty = findViewById(R.id.my_task_data_empty)


        // The activity handles its own clicks, and onClick routes them by comparing the clicked
        // view with these three fields.
        shareBtn?.setOnClickListener(this)
        privateSwitch?.setOnClickListener(this)
        shareLayoutCancel?.setOnClickListener(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_task_share
    }

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // The dark theme is forced whatever the route says, and applyTheme later passes it on to
        // the platform view.
        themeStyle = "dark"
        // Missing ids fall back to empty strings. show_type comes from bizDynamicParams rather
        // than bizParamsMap and falls back to "1", so without it the screen opens in review mode.
        groupId = registryBean?.bizParamsMap?.get("group_id") ?: ""
        taskId = registryBean?.bizParamsMap?.get("task_id") ?: ""
        taskType = registryBean?.bizParamsMap?.get("task_type") ?: ""
        showType = registryBean?.bizDynamicParams?.get("show_type") ?: "1"
        initialShowType = showType
    }

    override fun getGroupId2(): String {
        return groupId
    }

    override fun setupViews() {
        super.setupViews()
        // The "22" event takes its rpage from showType at this moment. For example, opening with
        // show_type "2" reports "task_report_share".
        reportPingback(this, "22", "", "")
        // The content containers start hidden, and refreshShareLayout shows the ones share mode
        // needs.
        scrollView?.visibility = View.GONE
        qrLayout?.visibility = View.GONE
        shareLayout?.visibility = View.GONE
        shareContent1?.clipToOutline = true
        scrollView?.clipToOutline = true
        // clipToOutline makes children follow the view's outline shape, and the scroll view gets a
        // rounded outline from RoundOutlineProvider.
        scrollView?.outlineProvider = RoundOutlineProvider(this)
        totalTaskAdapter = StatisticsAdapter()
        myTaskAdapter = StatisticsAdapter()
        totalTaskDataRv?.adapter = totalTaskAdapter
        // Nested scrolling is off so each grid lays out at full height inside the outer scroll
        // view instead of scrolling on its own. Each grid shows two columns.
        totalTaskDataRv?.isNestedScrollingEnabled = false
        totalTaskDataRv?.layoutManager = GridLayoutManager(this, 2)
        myTaskDataRv?.adapter = myTaskAdapter
        myTaskDataRv?.isNestedScrollingEnabled = false
        myTaskDataRv?.layoutManager = GridLayoutManager(this, 2)
        sharePlatformView?.setGravity(Gravity.START)
        sharePlatformView?.onPlatformClick = PlatformClickListener(this)
    }

    override fun onLoadStateChange(isLoading: Boolean) {
        // isLoading is ignored, so every call sends a fresh request. Of the callback values, only
        // ok and rootData are used.
        TaskReportRequest(groupId, taskId, taskType).get({ ok, messageId, task, _, rootData ->
            if (ok) {
                // The report is nested twice. The outer "data" object goes to
                // TaskShareEntity.create, and the inner "data" is only checked for presence. For
                // example, {"data":{"data":{}}} succeeds, while {"data":{}} or a missing outer
                // object ends in Error.
                val rootObj = rootData?.optJSONObject("data") ?: JSONObject()
                val dataObj = rootObj.optJSONObject("data")
                if (dataObj == null) {
                    setViewState(ViewState.Error)
                } else {
                    taskShareEntity =
                        TaskShareEntity.create(rootObj, groupId, GroupCache.getGroupInfo(groupId, null).groupName)
                    // Android views may only be touched on the main thread, so all view updates
                    // are posted there.
                    runOnUiThread {
                        setViewState(ViewState.Success)
                        // The poster image is set only when the entity has a non-null poster
                        // string.
                        taskShareEntity.poster?.let { poster?.setImageURI(it.toUri()) }
                        groupName?.text = taskShareEntity.groupName
                        groupIcon?.setImageURI(taskShareEntity.groupIcon)
                        totalTaskAdapter?.setStatisticsData(taskShareEntity.totalStatistics, true)
                        myTaskAdapter?.setStatisticsData(taskShareEntity.myStatistics, false)
                        shareTitle?.text = taskShareEntity.shareTitle
                        shareTitleDsp?.text = taskShareEntity.shareTitle
                        // applyTheme runs again so the backgrounds pick up the main color of the
                        // newly loaded entity.
                        applyTheme()
                    }
                }
            } else {
                setViewState(ViewState.Error)
            }
        })
    }

    override fun applyTheme() {
        super.applyTheme()
        shareBtn?.background =
            DrawableStyles.createGreenGradientBackground(DensityUtils.dpToPxWithContext(this, 19f), this@TaskShareActivity, "light")
        sharePlatformView?.setTheme(themeStyle)
        // The platform buttons get "#40000000", which is black at alpha 0x40, with 0 as the
        // fallback.
        sharePlatformView?.setCustomPlatformBgColor(ColorUtils2.parseColorOrDefault(0, "#40000000"))

        // Both share backgrounds use the loaded main color, with 0 passed as the fallback value.
        shareContent1?.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, taskShareEntity.mainColor))
        qrLayout?.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, taskShareEntity.mainColor))
    }

    fun refreshShareLayout() {
        // Only the exact string "2" selects share mode.
        var layoutChange: Boolean = showType == "2"
        if (layoutChange) {
            shareBtn?.visibility = View.GONE
            shareLayout?.visibility = View.VISIBLE
            qrLayout?.visibility = View.VISIBLE

            // When the status is "2", the QR logo block loses its end constraint, because -1 is
            // ConstraintLayout's UNSET value. It also gets a 12dp start margin, and the stamp
            // image is loaded.
            if (taskShareEntity.status == "2") {
                val params: ConstraintLayout.LayoutParams? = qrLogoLayout?.layoutParams as? ConstraintLayout.LayoutParams
                params?.run {
                    endToEnd = -1
                    marginStart = DensityUtils.dpToPxWithContext(this@TaskShareActivity, 12f)
                    // Assigning layoutParams again is what makes the view lay itself out with the
                    // changed constraints.
                    qrLogoLayout?.layoutParams = params
                }
                stamp?.setImageURI("https://images.example/task_share_stamp.png")
            }

            groupName?.visibility = View.VISIBLE
            groupIcon?.visibility = View.VISIBLE
            groupNameDsp?.visibility = View.VISIBLE

            // Share mode hides the back icon and sets its top margin to 25dp, while review mode
            // shows it with a 10dp margin.
            backIcon?.visibility = View.GONE
            val params: ConstraintLayout.LayoutParams? = backIcon?.layoutParams as? ConstraintLayout.LayoutParams
            params?.run {
                topMargin = DensityUtils.dpToPxWithContext(this@TaskShareActivity, 25f)
                backIcon?.layoutParams = this
            }

        } else {
            shareBtn?.visibility = View.VISIBLE
            shareLayout?.visibility = View.GONE
            qrLayout?.visibility = View.GONE

            groupName?.visibility = View.GONE
            groupIcon?.visibility = View.GONE
            groupNameDsp?.visibility = View.GONE

            backIcon?.visibility = View.VISIBLE
            val params: ConstraintLayout.LayoutParams? = backIcon?.layoutParams as? ConstraintLayout.LayoutParams
            params?.run {
                topMargin = DensityUtils.dpToPxWithContext(this@TaskShareActivity, 10f)
                backIcon?.layoutParams = this
            }
        }
    }

    override fun onBackPressed() {
        // If the screen opened in review mode, back from share mode returns to review. Back from
        // review, or from a screen that opened in share mode, closes the activity through super.
        if (initialShowType == "1") {
            if (showType == "1") {
                super.onBackPressed()
            } else {
                showType = "1"
                // The switch is unselected and the personal grid shown again, so the next entry
                // into share mode starts from the same state.
                privateSwitch?.isSelected = false
                myTaskDataLayout?.visibility = View.VISIBLE
                refreshShareLayout()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        if (v == shareBtn) {
            // showType is set before the events are sent, so both report rpage
            // "task_report_share".
            showType = "2"
            privateSwitch?.isSelected = false
            myTaskDataLayout?.visibility = View.VISIBLE
            refreshShareLayout()
            reportPingback(this, "22", "", "")
            reportPingback(this, "20", "report_share", "share_click")
        } else if (v == privateSwitch) {
            privateSwitch?.let {
                // The switch selection and the grid visibility flip together. From the start state
                // of unselected and visible, one tap gives selected and hidden, and a second tap
                // restores the start state.
                it.isSelected = !it.isSelected
            }
            myTaskDataLayout?.visibility = if (myTaskDataLayout?.visibility == View.GONE) View.VISIBLE else View.GONE
        } else if (v == shareLayoutCancel) {
            // Cancel goes through onBackPressed, so it follows the same rules as the back key.
            onBackPressed()
        } else {
            super.onClick(v)
        }
    }

    companion object {
        /**
         * Report pingback for task report share activity.
         * 
         * @param activity The target activity
         * @param pingbackType The pingback type
         * @param block The block identifier
         * @param rseat The rseat identifier for click events
         */
        fun reportPingback(activity: TaskShareActivity, pingbackType: String, block: String, rseat: String) {
            val extraParams: MutableMap<String, String?> = LinkedHashMap()
            // The map allows null values because statisticsS2 and star_id may be null, for example
            // when calbeTra is null.
            val params: MutableMap<String, String?> = mutableMapOf(
                "rpage" to (if (activity.showType == "2") "task_report_share" else "task_report_review"),
                "block" to block,
                "rseat" to rseat,
                "s2" to activity.statisticsS2,
                "groupid" to activity.groupId,
                "grouptype" to (if (GroupCache.getGroupInfo(activity.groupId, null).inGroup == false) "0" else "1"),
                "star_id" to GroupCache.getGroupInfo(activity.groupId, null).calbeTra?.qipuId
            )
            params.putAll(extraParams)

            // Pingback events are built from the type and the merged parameters, then sent
            // straight away.
            val pingback = PingbackMaker.act(pingbackType, params)
            pingback.send()
        }
    }

}
