/*
 * Hosts a TabLayout over a ViewPager2 for material selection and keeps the two in sync. bindTabs
 * installs the adapter, clamps the start page and attaches a TabLayoutMediator whose
 * TabConfigurator builds each tab's custom view; it then registers a page-change callback and
 * paints the tab colors. The mediator and callback are kept in fields so that a later bindTabs or
 * onDetachedFromWindow can undo them, and after a detach bindTabs must run again to restore
 * syncing. updateTabColors only acts on tabs whose custom views carry the tab_title and tab_arrow
 * ids.
 */
package com.iqiyi.evvolio.publish.material

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.graphics.ColorUtils2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.evvolio.publish.R
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import text.ViewUtils2

class MaterialSelectPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Views
    private val root: View = LayoutInflater.from(context).inflate(R.layout.view_nd_publish_tab_viewpager, this)
    /**
     * Public because TabConfigurator inflates each tab item with this layout as parent.
     */
    val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.viewpager)

    // State
    private var tabs: List<MaterialSelectViewPagerAdapter.Tab> = emptyList()
    /**
     * Kept so it can be detached before a rebind or when the view leaves the window.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var pageChangeCallback: TabPageChangeCallback? = null

    /**
     * 配置 Tab 系统，将 TabLayout 与 ViewPager2 绑定
     *
     * @param tabs 自定义 Tab 配置列表，定义每个 Tab 的标题
     * @param viewpagerAdapter ViewPager2 的适配器
     * @param hideWhenSingle 仅有一个 Tab 时自动隐藏 TabLayout
     * @param initialIndex Tab 初始选中索引
     * @param callback 选中 Tab 变化时的回调
     * @param onTabSelected 传给 Tab 点击监听的回调
     */
    fun bindTabs(
        tabs: List<MaterialSelectViewPagerAdapter.Tab>,
        viewpagerAdapter: MaterialSelectViewPagerAdapter,
        hideWhenSingle: Boolean,
        initialIndex: Int,
        callback: ((Int) -> Unit)?,
        onTabSelected: (() -> Unit)?
    ) {
        this.tabs = tabs

        // 清理旧状态
        tabMediator?.detach()
        tabMediator = null
        // Without this, a second bindTabs would leave the old callback registered alongside the
        // new one.
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null

        ViewUtils2.tweakPagerScroll(viewPager)
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = viewpagerAdapter
        // Example: initialIndex 5 with 3 tabs opens page 2, -1 opens page 0, and an empty list
        // clamps to 0. This runs before attach so the mediator selects the matching tab, and
        // before the callback is registered so this jump does not reach it.
        viewPager.setCurrentItem(initialIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)), false)  // 触发 ViewPager 页面切换，false 表示无动画

        // 单个 Tab 时隐藏 TabLayout
        tabLayout.visibility = if (hideWhenSingle && tabs.size <= 1) GONE else VISIBLE

        // 同步 TabLayout 与 ViewPager
        tabMediator = TabLayoutMediator(tabLayout, viewPager, TabConfigurator(LayoutInflater.from(context), this, tabs, onTabSelected))
            .also { it.attach() }
        // 为每个 Tab 设置长按监听
        for (i in 0 until tabLayout.tabCount) {
            // Runs after attach, since the mediator creates the tabs.
            tabLayout.getTabAt(i)?.view?.setOnLongClickListener(ConsumeLongClickListener())
        }

        // 注册页面切换回调
        pageChangeCallback = TabPageChangeCallback(callback, this).also {
            viewPager.registerOnPageChangeCallback(it)
        }

        // Needed because the initial page was set before the callback existed.
        updateTabColors(viewPager.currentItem)
    }


    /**
     * 根据选中索引更新各个 Tab 的文字和箭头颜色
     *
     * @param selectedIndex 当前选中的 Tab 索引
     */
    fun updateTabColors(selectedIndex: Int) {
        // A selectedIndex outside the tab range leaves every tab in the unselected color.
        for (i in 0 until tabLayout.tabCount) {
            val tabView = tabLayout.getTabAt(i)?.customView
            val titleView = tabView?.findViewById<TextView>(R.id.tab_title)
            val arrowView = tabLayout.getTabAt(i)?.customView
                ?.findViewById<LottieIcon>(R.id.tab_arrow)

            // 1. 设置标题大小和颜色
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            titleView?.setTextColor(ColorUtils2.parseColorOrDefault(0, if (i == selectedIndex) "#F2FFFFFF" else "#99FFFFFF"))

            // 2. 设置箭头颜色
            val color = if (i == selectedIndex) "#F2FFFFFF" else "#99FFFFFF"
            LottieColorHelper.setSolidColor(arrowView, ColorUtils2.parseColorOrDefault(0, color))
        }
    }

    /**
     * 清理 TabLayoutMediator 和 ViewPager2 回调
     */
    override fun onDetachedFromWindow() {
        tabMediator?.detach()
        tabMediator = null
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        super.onDetachedFromWindow()
    }
}
