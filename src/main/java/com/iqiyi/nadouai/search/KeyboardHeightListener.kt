/*
 * Watches the window's visible height and reports a keyboard show or hide to the activity when the
 * height changes by more than 200 pixels.
 */
package com.iqiyi.nadouai.search

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardHeightListener : ViewTreeObserver.OnGlobalLayoutListener {

    var rootView: View? = null
    var activity: SearchActivity? = null
    var lastVisibleHeight = 0

    override fun onGlobalLayout() {
        val rect = Rect()
        rootView!!.getWindowVisibleDisplayFrame(rect)
        val height = rect.height()
        // The first call only records a baseline height and reports nothing.
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = height
            return
        }
        if (lastVisibleHeight == height) {
            return
        }
        // A change of more than 200px in visible height counts as the keyboard showing or hiding
        val diff = lastVisibleHeight - height
        // Example: a drop from 2000 to 1200 gives diff 800 and is reported as shown. A rise back
        // to 2000 gives diff -800, reported as hidden with that negative value. Smaller changes
        // keep the old baseline.
        if (diff > 200) {
            activity?.onKeyboardChange(diff, true)
            lastVisibleHeight = height
        } else if (height - lastVisibleHeight > 200) {
            activity?.onKeyboardChange(diff, false)
            lastVisibleHeight = height
        }
    }

}
