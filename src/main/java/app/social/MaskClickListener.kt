package app.social

import android.view.View

/**
 * The dimmed mask over the expanded post text: tapping it folds the text again, as the shrink
 * button does.
 */
class MaskClickListener(private val bottomBar: ImageBrowserBottomBar) : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomBar.textShrink.performClick()
    }
}
