/*
 * Fades the group settings header as the page scrolls. This only happens when the group has a fan
 * site and the app package differs from the one excluded in the check. The star fan background
 * moves up with the scroll. The star fan layout's screen position, measured against the title bar
 * bottom, gives a progress from 0 to 1. That progress fades the fan layers out, fades the title
 * in, and blends the back icon from white to the themed level-1 color.
 */
package app.groupsetting

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import lottie.gradient.LottieColorHelper
import org.velreren.context.QyContext
import org.velreren.context.R

/**
 * 群设置界面滚动监听
 * 处理滚动过程中标题栏透明度和返回按钮颜色变化
 */
class GroupSettingScrollListener(val activity: GroupSettingActivity) : NestedScrollView.OnScrollChangeListener {
    
    /**
     * 滚动变化回调
     * @param v 视图
     * @param scrollX X轴滚动距离
     * @param scrollY Y轴滚动距离
     * @param oldScrollX 旧X轴滚动距离
     * @param oldScrollY 旧Y轴滚动距离
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // 检查是否需要处理滚动变化
        if (activity.getGroupSetting().haveFansSite == true && 
            activity.getGroupSetting().starFansSite != null &&
            QyContext.getAppContext().packageName != "com.iqiyi.nadouai") {
            
            // 设置背景位置偏移，实现视差效果
            activity.starFanBgLayout?.translationY = -scrollY.toFloat()
            
            // 获取星粉位置在屏幕中的坐标
            val location = intArrayOf(0, 0)
            // location[1] receives the layout's top edge in screen coordinates, which is compared
            // with the title bar bottom below.
            activity.starFanLayout?.getLocationOnScreen(location)
            
            val titleHeight = activity.titleBar!!.bottom
            
            // While the fan layout's top is at or below the title bar bottom, the header shows in
            // full and the title stays hidden.
            if (location[1] >= titleHeight) {
                // 重置为初始状态
                activity.starFanBgLayout?.alpha = 1.0f
                activity.starFanLayout?.alpha = 1.0f
                activity.titleView?.alpha = 0.0f
                
                 // 设置返回按钮颜色
                 activity.backIcon?.let {
                     LottieColorHelper.setSolidColor(it, Color.WHITE)
                     Unit
                 }
            } else {
                // 计算滚动进度 (0.0 - 1.0)
                val progress = ((titleHeight - location[1]).toFloat() / activity.starFanLayout!!.height)
                    .coerceIn(0f, 1f)
                
                // 计算透明度
                val alpha = 1 - progress
                
                // 设置图层透明度
                activity.starFanBgLayout?.alpha = alpha
                // Example: title bottom 200, layout top 140 and layout height 300 give progress
                // 0.2, so the fan layers get alpha 0.8 and the title 0.2. Once the top is a full
                // layout height above the bar, progress clamps at 1.
                activity.starFanLayout?.alpha = alpha
                activity.titleView?.alpha = progress
                
                 // 设置返回按钮颜色
                 val color = ColorUtils.blendARGB(
                     Color.WHITE,
                     ThemedResources.getThemedColor(R.color.base_level1_CLR, activity, activity.themeStyle),
                     progress
                 )
                 // The blend uses the same progress, so the icon reaches the themed color exactly
                 // when the title becomes fully opaque.
                 activity.backIcon?.let {
                     LottieColorHelper.setSolidColor(it, color)
                     Unit
                 }
            }
        }
    }
}
