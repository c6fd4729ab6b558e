/*
 * A (SelectedItem) -> Unit function object that hands the item to the owner's onItemClick before
 * calling dismiss(), so the owner handles the click first.
 */
package com.iqiyi.evvolio.publish.generate

/**
 * 素材选择回调：把选中的条目交给 owner 的 onItemClick，然后调用 owner.dismiss()。
 */
internal class ItemSelectedListener(
    private val owner: MaterialListDialog
) : (SelectedMaterialAdapter.SelectedItem) -> Unit {

    override fun invoke(item: SelectedMaterialAdapter.SelectedItem) {
        owner.onItemClick(item)
        owner.dismiss()
    }
}
