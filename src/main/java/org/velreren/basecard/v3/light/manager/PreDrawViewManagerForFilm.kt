package org.velreren.basecard.v3.light.manager

import org.velreren.basecard.v3.light.holder.PreRenderFilmHolder
import org.velreren.basecard.v3.viewmodel.row.GradientRowModel

/**
 * Each model finishes pre-drawing before the next starts.
 */
private suspend fun addPreDraw(iViewModels: List<GradientRowModel<*>>) {
    for (viewModel in iViewModels) {
        viewModel.preDraw()
    }
}

/**
 * Only INIT changes, so a holder already at ING or END keeps its status on repeated calls.
 */
private suspend fun get(find: PreRenderFilmHolder) {
    // A holder that has not started yet moves on to rendering
    if (PreRenderFilmHolder.RenderStatus.INIT == find.preRenderStatus) {
        find.preRenderStatus = PreRenderFilmHolder.RenderStatus.ING
    }
}
