/*
 * Turns the profile's tab items, in order, into text-with-icon tab styles. Host mode and the
 * privacy flag are read once per call, then applied to every item.
 */
package com.iqiyi.nadouai.profile

import android.content.Context
import androidx.compose.ui.text.font.FontFamily
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.nav.top.TabStyle
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.iqiyi.nadouai.setting.PrivacySettingManager

internal class TabItemsBuilder(
    private val tabItems: List<TabItem>,
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val subNumberFont: FontFamily
) : () -> List<TabStyle.TextWithIconStyle> {
    override fun invoke(): List<TabStyle.TextWithIconStyle> {
        val isHostMode = viewModel.isHostMode()
        val hideLikedContent = PrivacySettingManager.loadPrivacySetting(context).hideLikedContent
        val tabList = List(tabItems.size) { index ->
            val item = tabItems[index]
            TabStyle.TextWithIconStyle(
                text = item.tabName,
                icon = if (isHostMode) {
                    // Only host mode with hidden liked content swaps in the fixed hidden icon, and
                    // only for a tabType 2 item with no lock icon of its own; otherwise lockIcon
                    // passes through, even when null.
                    if (item.lockIcon.isNullOrEmpty() && item.tabType == 2 && hideLikedContent) {
                        //如果是主页，而且是喜欢的内容列表，而且是隐藏的，显示隐藏的icon
                        "2131231946"
                    } else {
                        item.lockIcon
                    }
                } else {
                    item.lockIcon
                },
                subTxt = if (item.tabType == 1) {
                    // Only tabType 1 shows a count: 0 gives an empty label, 12 gives "12". Other
                    // types get null.
                    if (item.productionNum == 0) "" else "${item.productionNum}"
                } else {
                    null
                },
                subFontFamily = subNumberFont
            )
        }
        return tabList
    }
}
