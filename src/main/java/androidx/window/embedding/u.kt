/*
 * Logs the current tab's label, then hands a list of new items to the slot's occupant as a
 * top-of-list insert; anything other than a list is only logged as a warning.
 */
package androidx.window.embedding

import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

/**
 * Every value of a treats b as a TabStyle and c as a PageSlot.
 */
class u(

    @JvmField val a: Int,

    @JvmField val b: Any?,

    @JvmField val c: Any?

) : Function1<Any?, Any?> {

    override fun invoke(dataParam: Any?): Any? {

        return when (a) {

            else -> {

                val data = dataParam

                // 获取当前 Tab 的样式
                val currentTabStyle = b as TabStyle
                val updatedSlot = c as PageSlot
                // Text-only and text-with-icon styles yield their text, and the custom style
                // yields a fixed label. Icon, dot and badge styles give null, which the log shows
                // as [null].
                val currentStyleText = when (currentTabStyle) {
                    is TabStyle.TextOnlyStyle -> currentTabStyle.text
                    is TabStyle.IconStyle -> null
                    is TabStyle.TextWithIconStyle -> currentTabStyle.text
                    is TabStyle.DotStyle -> null
                    is TabStyle.BadgeStyle -> null
                    is TabStyle.CustomStyle -> "自定义"
                }

                DebugLog.debug("MainChannelPage", "[${currentStyleText}]:insertData")

                val newItems = data as? List<*>
                // The safe cast sends null and any non-List value to the warning branch instead of
                // throwing.
                if (newItems != null) {
                    // 通知回调：将新数据插入到列表顶部
                    updatedSlot.occupant?.onPageResult(
                        "insertItemsAtTop",
                        PageDataBase.PageDataVariantA().apply {
                            items = newItems
                            pageIndex = 0
                        }
                    )
                    DebugLog.debug("MainChannelPage", "插入 ${newItems.size} 条数据到列表顶部")
                } else {
                    DebugLog.warn("MainChannelPage", "插入数据类型错误: $data")
                }
                Unit
            }
        }

    }

}
