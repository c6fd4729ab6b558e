/*
 * Inflates block views and passes them on on the main thread. createItemView walks the list from
 * the tab's start index and switches to Main for each tile. There bindItemTile adds a new
 * FrameLayout to the row, inflates into it and renders the tile with its index. createView
 * inflates in the caller's context, then hands the view and absIndex to the callback on Main.
 */
package org.velreren.basecard.v3.viewmodel.row

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.holder.BlockViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.velreren.basecard.v3.viewmodel.block.AbsBlockModel

private suspend fun bindItemTile(
    linearLayout: LinearLayout?,
    absBlockModel: AbsBlockModel<*, *>?,
    tileRender: AsyncSearchMidRankBindTask.TileRender,
    i: Int
) {
    // A null row or model skips the tile; inflateView must then return a view, as null throws.
    if (linearLayout != null && absBlockModel != null) {
        val viewGroup = FrameLayout(linearLayout.context)
        linearLayout.addView(viewGroup)
        val view = absBlockModel.inflateView(viewGroup)!!
        tileRender.render(view, i)
    }
}

private suspend fun createItemView(
    tabInfo: RowModelConstants,
    blockModelList: List<AbsBlockModel<BlockViewHolder, Any>>,
    blockWidth: Int,
    linearLayout: LinearLayout?,
    tileRender: AsyncSearchMidRankBindTask.TileRender
) {
    // With startIndex 2 and five models, tiles 2, 3 and 4 are bound; a start at or past the size
    // binds none.
    var i = tabInfo.startIndex
    while (i < blockModelList.size) {
        val absBlockModel = blockModelList[i]
        // Views are attached on the main thread, one tile after another
        withContext(Dispatchers.Main) { bindItemTile(linearLayout, absBlockModel, tileRender, i) }
        i++
    }
}

/**
 * The view must be non-null here, or this throws before the callback runs.
 */
private suspend fun inflateViewOnMain(view: View?, callback: AsyncSearchMidRankBindTask.Callback) {
    callback.onInflateSuccessView(view!!, callback.absIndex)
}

private suspend fun createView(
    absBlockModel: AbsBlockModel<BlockViewHolder, Any>,
    parent: ViewGroup?,
    callback: AsyncSearchMidRankBindTask.Callback
) {
    val view = absBlockModel.inflateView(parent)
    withContext(Dispatchers.Main) { inflateViewOnMain(view, callback) }
}
