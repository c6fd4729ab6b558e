package com.iqiyi.evvolio.publish.material

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.evvolio.publish.R
import org.velreren.basecore.widget.LottieIcon

/**
 * Tab 配置策略，通过 TabLayoutMediator 绑定，负责渲染每个 Tab 的自定义 View。
 *
 * @property inflater LayoutInflater 用于加载 tab_item 布局
 * @property pager PagerView 引用，用于获取 TabLayout 及处理点击
 * @property tabs Tab 配置列表，与 ViewPager 页面顺序一一对应
 * @property onTabSelected Tab 点击事件
 */

class TabConfigurator(
    private val inflater: LayoutInflater,
    private val pager: MaterialSelectPagerView,
    private val tabs: List<MaterialSelectViewPagerAdapter.Tab>,
    private val onTabSelected: (() -> Unit)?
) : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * The mediator calls this once per page position. Position indexes tabs, so tabs must follow
     * the adapter's page order.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Inflated with the TabLayout as parent for layout params, but not attached. The tab
        // adopts it as its custom view below.
        val v = inflater.inflate(R.layout.view_nd_publish_tab_item, pager.tabLayout, false)

        val titleView: TextView = v.findViewById(R.id.tab_title)
        val arrowView: LottieIcon = v.findViewById(R.id.tab_arrow)

        bindTitle(titleView, position)
        val isLocalAlbum = bindArrow(arrowView, position)
        bindClick(v, position, isLocalAlbum)

        tab.customView = v
    }

    /** 绑定 Tab 标题文字 */
    private fun bindTitle(tv: TextView, position: Int) {
        tv.text = tabs[position].title
    }

    /** LOCAL_ALBUM Tab 显示箭头图标，其他 Tab 隐藏；返回是否为 LOCAL_ALBUM Tab */
    private fun bindArrow(arrow: LottieIcon, position: Int): Boolean {
        // Only the first LOCAL_ALBUM index counts. If the tab is absent, indexOf returns -1 and no
        // tab shows the arrow.
        val isLocalAlbum = tabs.indexOf(MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM) == position
        arrow.visibility = if (isLocalAlbum) View.VISIBLE else View.GONE
        return isLocalAlbum
    }

    /** Tab 点击事件 */
    private fun bindClick(view: View, position: Int, isLocalAlbum: Boolean) {
        view.setOnClickListener(TabClickListener(pager, position, isLocalAlbum, onTabSelected))
    }
}
