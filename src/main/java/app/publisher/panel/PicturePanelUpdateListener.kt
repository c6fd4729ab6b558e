package app.publisher.panel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel4HalfScreen

/**
 * 截图飞入动画结束后更新图片面板
 */
class PicturePanelUpdateListener(
    private val params: ScreenShotAnimParams,
    private val index: Int  // 最后一张图在列表中的 index
): AnimatorListenerAdapter() {
    /**
     * Fires at the end of the flight. It reveals the last list item, which `index` points at.
     */
    override fun onAnimationEnd(animation: Animator) {
        params.publisherView.apply {
            getPictureDataList()?.lastOrNull()?.invisible = false  // 列表最后一个数据立即可见
            // 更新图片面板: rebinds the item at index, which is now visible
            (picturePanel as? PicturePanel4HalfScreen)?.notifyPictureChanged(index)
        }
    }
}
