package com.iqiyi.nadouai.profile.view

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws what GradientBorderDrawer cached: the fill, then the top border over it when there is one.
 */
class GradientBorderDrawBlock(
    private val fillPath: Path,
    private val fillBrush: Brush,
    private val strokePath: Path?,
    private val strokeBrush: Brush?,
    private val stroke: Stroke
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawPath(fillPath, fillBrush)
        if (strokePath != null && strokeBrush != null) {
            scope.drawPath(strokePath, strokeBrush, style = stroke)
        }
    }
}
