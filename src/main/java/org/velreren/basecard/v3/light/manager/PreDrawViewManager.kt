/*
 * Private suspend helpers that call preDraw on each row model in a list, or on one
 * ScreenSizeConfig.
 */
package org.velreren.basecard.v3.light.manager

import org.velreren.basecard.v3.viewmodel.row.CardColumnsRow
import ui.sizes.ScreenSizeConfig

private suspend fun addPreDraw(iViewModels: List<CardColumnsRow>) {
    for (viewModel in iViewModels) {
        viewModel.preDraw()
    }
}

private suspend fun get(find: ScreenSizeConfig) {
    find.preDraw()
}
