/*
 * Stores the bottom navigation-bar inset in the fragment's navBarHeight whenever insets are
 * applied, and returns the insets unconsumed; onKeyboardHeightChanged subtracts this value from
 * the keyboard height.
 */
package app.publish.story

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class NavBarInsetsListener(private val fragment: StoryPublishFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        fragment.navBarHeight = navHeight
        return insets
    }
}
