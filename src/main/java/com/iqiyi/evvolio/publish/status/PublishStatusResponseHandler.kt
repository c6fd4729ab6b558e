/*
 * Applies a publish status response to PublishStatusActivity. It stores the entity, swaps the
 * loading view for content, and maps the status code to PublishJobStatus. SUCCESS routes to the
 * result page and finishes. FAIL and STOPPED stop polling and show a failure screen with a delete
 * button. PENDING, and every other code, keep exit allowed and show queue or progress text. After
 * any branch, a pending isPolling flag sends one pingback.
 */
package com.iqiyi.evvolio.publish.status

import publish.api.PublishStatusResponseData
import com.iqiyi.evvolio.publish.http.entity.response.PublishStatusResponseEntity
import text.ViewUtils2
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.router.ActivityRouter

class PublishStatusResponseHandler(
    @JvmField val activity: PublishStatusActivity
) : Function2<String?, PublishStatusResponseData, Unit> {

    override operator fun invoke(p1: String?, p2: PublishStatusResponseData) {
        val data = p2
        val defaultIndex = PublishStatusActivity.DEFAULT_INDEX
        val a1 = activity
        // Throws ClassCastException if the response payload is not a PublishStatusResponseEntity.
        val statusData = data.data as PublishStatusResponseEntity
        a1.statusEntity = statusData
        a1.loadingView?.visibility = 8
        a1.contentLayout?.visibility = 0
        // Hides (8) the left button when the yunpan flag is expired. Otherwise it is shown (0).
        a1.leftButton?.visibility = if (a1.statusEntity?.yunpanExpired == true) 8 else 0
        // Exit stays blocked for SUCCESS, FAIL and STOPPED. Only the pending and running branches
        // set it back to true.
        a1.canExit = false
        a1.applyRetryLayout()
        val s1 = a1.statusEntity?.status
        // Codes with no matching entry become UNKNOWN, which falls through to the running branch.
        val status = PublishStatusActivity.PublishJobStatus.entries.firstOrNull { it.code == s1 }
            ?: PublishStatusActivity.PublishJobStatus.UNKNOWN
        if (status == PublishStatusActivity.PublishJobStatus.SUCCESS) {
            ToastUtils.defaultToast(a1, "创作成功")
            val jumpBiz = JSONObject()
            jumpBiz.put("biz_id", "6000")
            val bizParams = JSONObject()
            bizParams.put("biz_sub_id", "2")
            // For example, qipuId 123 and publishId 45 give "tvId=123&id=45".
            bizParams.put("biz_params", "tvId=" + a1.statusEntity?.qipuId + "&id=" + a1.publishId)
            bizParams.put("biz_extend_params", "tvId=" + a1.statusEntity?.qipuId)
            jumpBiz.put("biz_params", bizParams)
            ActivityRouter.getInstance().start(a1, jumpBiz.toString())
            a1.finish()
        } else if (status == PublishStatusActivity.PublishJobStatus.FAIL || status == PublishStatusActivity.PublishJobStatus.STOPPED) {
            // FAIL and STOPPED are final, so the scheduled poll is cancelled.
            a1.mainHandler.removeCallbacks(a1.pollRunnable)
            a1.gridImage?.visibility = 8
            a1.bgImage?.visibility = 0
            a1.bgImage?.let { image ->
                ViewUtils2.setImageFromPath(
                    image,
                    "https://img.example/publish/status_fail_bg.png"
                )
            }
            a1.progressView?.visibility = 8
            // Stop the title's progress animation and restore its base text.
            a1.titleView?.let { view ->
                view.animating = false
                view.animHandler.removeCallbacks(view.animRunnable)
                // Base text is restored only if one was set. Either way, it is overwritten on the
                // next line.
                if (view.getBaseText().isNotEmpty()) {
                    view.dotIndex = 0
                    view.text = view.getBaseText()
                }
            }
            a1.titleView?.text = if (status == PublishStatusActivity.PublishJobStatus.STOPPED) "创作终止" else "创作失败"
            val failReason = a1.statusEntity?.failReason
            if (!failReason.isNullOrEmpty()) {
                a1.failReasonView?.visibility = 0
                a1.failReasonView?.text = a1.statusEntity?.failReason
            } else {
                a1.failReasonView?.visibility = 8
            }
            val videoDescription = a1.statusEntity?.videoDescription
            if (!videoDescription.isNullOrEmpty()) {
                a1.subTitleView?.visibility = 0
                a1.subTitleView?.setExpandableText(a1.processPromptText(a1.statusEntity?.videoDescription))
            } else {
                a1.subTitleView?.visibility = 8
            }
            a1.rightButton?.text = "删除"
            // Set here and never cleared in this handler. It picks the create_fail pingback below.
            a1.isFailed = true
        } else {
            // Queued jobs show no percentage, only the base text "排队中".
            if (status == PublishStatusActivity.PublishJobStatus.PENDING) {
                a1.canExit = true
                a1.applyLayoutByPackage()
                a1.showBackgroundImage()
                a1.progressView?.visibility = 8
                a1.failReasonView?.visibility = 8
                a1.titleView?.setBaseText("排队中")
                a1.failReasonView?.visibility = 8
                a1.subTitleView?.visibility = 0
                a1.subTitleView?.let { textView ->
                    val videoDescription = a1.statusEntity?.videoDescription
                    val text = if (!videoDescription.isNullOrEmpty()) a1.processPromptText(a1.statusEntity?.videoDescription) else "你可以继续探索，视频将自动创作"
                    textView.setExpandableText(text)
                }
            } else {
                // Also covers UNKNOWN. Shows the job progress as a percentage, for example 37
                // gives "37%".
                a1.canExit = true
                a1.applyLayoutByPackage()
                a1.showBackgroundImage()
                a1.progressView?.visibility = 0
                a1.progressView?.let {
                    val progress = a1.statusEntity?.jobInfo?.progress
                    it.text = "$progress%"
                }
                a1.titleView?.setBaseText("创作中")
                a1.failReasonView?.visibility = 8
                a1.subTitleView?.visibility = 0
                a1.subTitleView?.let { textView ->
                    val videoDescription = a1.statusEntity?.videoDescription
                    val text = if (!videoDescription.isNullOrEmpty()) a1.processPromptText(a1.statusEntity?.videoDescription) else "你可以继续探索，视频将自动创作"
                    textView.setExpandableText(text)
                }
            }
        }
        // Clearing the flag means the pingback goes out once per poll session, not once per
        // response.
        if (a1.isPolling) {
            a1.isPolling = false
            if (a1.isFailed) {
                PingbackMaker.act("22", "create_fail", "", "", null).send()
            } else {
                PingbackMaker.act("22", "create_schedule", "", "", null).send()
            }
        }
    }
}
