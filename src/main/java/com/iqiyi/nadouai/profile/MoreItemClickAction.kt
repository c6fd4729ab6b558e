package com.iqiyi.nadouai.profile

/**
 * Click on an extra item of the share panel: runs the item's own action, then the panel's
 * callback (which closes the panel).
 */
class MoreItemClickAction(
    val item: MoreItemConfig,
    val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        item.onClick()
        onClick()
    }
}
