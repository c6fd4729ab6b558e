/*
 * Draws divider lines under the rows of the account list, starting 72dp from the left, in a faint
 * color that depends on whether the client is the mock client.
 */
package com.iqiyi.pui.account.change

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.passport.login.PassportUtils

class SwitchItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()
    /**
     * The dp value is converted lazily, on first draw, with the constructor's context.
     */
    private val paddingLeftDelegate = lazy { PassportUtils.dpToPxWithContext(context, 72f) }
    private val paddingLeft by paddingLeftDelegate

    init {
        val dividerColor = if (PassportUtils.isMockClient()) {
            "#0DFFFFFF"
        } else {
            "#1A000000"
        }
        paint.color = PassportUtils.parseColorOrDefault(0, dividerColor)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Stopping one short of childCount skips the last visible row: with 3 rows, lines fall
        // under rows 0 and 1, and with 0 or 1 row none are drawn.
        for (i in 0 until parent.childCount - 1) {
            val child: View = parent.getChildAt(i)
            val top = (child.top + child.height).toFloat()
            val endX = child.right.toFloat()
            c.drawLine(paddingLeft.toFloat(), top, endX, top, paint)
        }
    }
}
