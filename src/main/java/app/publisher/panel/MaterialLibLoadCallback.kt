/*
 * Handles the material library response for the publisher title bar. A usable response stores its
 * list on the PublisherTitleHelper and swaps the plain title for the guide layout. It then grows
 * the top bar, schedules hideRunnable to restore the bar after 500 ms, sends a pingback and passes
 * the list to the material library view. Any other response, and any HTTP error, calls
 * restoreTitleBar at once.
 */
package app.publisher.panel

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import org.velreren.net.exception.HttpException
import app.request.ErrorAwareCallback
import app.display.DensityUtils
import statusbar.StatusBarUtils

class MaterialLibLoadCallback(val helper: PublisherTitleHelper) :
    ErrorAwareCallback<MaterialLibResponseData> {

    override fun onSuccess(response: MaterialLibResponseData?) {
        // All three checks must pass. A failed response, null data, a showInspirationSelector
        // other than 1, or a null or empty list goes to the else branch.
        if (response?.isSuccess() == true && response.data?.showInspirationSelector == 1 && response.data?.list?.isNotEmpty() == true) {
            helper.materialItems = response.data!!.list
            val view = helper.publisherView
            val entrance = helper.bulbEntrance
            // 1. 显示引导条，隐藏原标题
            helper.titleText.visibility = View.GONE
            helper.materialTitleLayout.visibility = View.VISIBLE
            // 设置高度为49dp
            val layoutParams = helper.layoutTop.layoutParams as RelativeLayout.LayoutParams
            if (view.fullscreen) {
                // In fullscreen the bar also covers the status bar, so the status bar's height is
                // added. The cast needs the view's context to be an Activity.
                layoutParams.height = DensityUtils.dpToPxWithContext(view.getContext(), 49F) +
                        StatusBarUtils.getStatusBarHeight(view.getContext() as Activity)
            } else {
                layoutParams.height =
                    DensityUtils.dpToPxWithContext(view.getContext(), 49F)
            }
            helper.layoutTop.requestLayout()
            // 调整灯泡位置
            entrance.setPadding(
                DensityUtils.dpToPxWithContext(view.getContext(), 6F),
                entrance.paddingTop,
                DensityUtils.dpToPxWithContext(view.getContext(), 9F),
                entrance.paddingBottom
            )

            // 2. 延迟500毫秒执行任务
            helper.handler.postDelayed(helper.hideRunnable, 500L)

            // 3. 发送灵感入口展示埋点，并设置物料库数据
            PingbackUtils.sendPingback(
                "36",
                helper.publisherControl.rpage,
                "inspir_forword",
                "0",
                view.getPingbackParams()
            )
            view.getMaterialLibView().setData(response.data!!.list)
        } else {
            helper.restoreTitleBar()
        }
    }

    override fun onError(e: HttpException?) {
        helper.restoreTitleBar()
    }
}
