/*
 * A popup window that shows the title and content text views from an inflated layout. Its width is
 * the screen width less 40dp, and its height wraps its content. The two text views are public so
 * the caller can fill them. The popup does not take focus and closes on touches outside it.
 */
package app.effects

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.iqiyi.evvolio.publish.R
import text.ViewUtils2
import app.display.DensityUtils
import app.display.ScreenUtils2

class PermissionPopup(private val activity: Activity) : PopupWindow() {

    private val contentView: View = LayoutInflater.from(activity)
        .inflate(R.layout.popup_nd_publish_top_permission, null)

    val titleView: TextView = contentView.findViewById(R.id.title)
    val contentTextView: TextView = contentView.findViewById(R.id.content)

    init {
        contentView.let {
            setContentView(it)
            val screenWidth = ScreenUtils2.getScreenWidth(activity)
            val margin = DensityUtils.dpToPxWithContext(activity, 40f)
            width = screenWidth - margin
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            // Because the popup is not focusable, the window beneath it keeps input focus.
            isFocusable = false
            // The rounded clip is applied to the inflated content, not to the window itself.
            ViewUtils2.clipToRoundedCorners(8f, it)
        }
    }
}
