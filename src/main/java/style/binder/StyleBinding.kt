package style.binder

import android.view.View
import android.widget.TextView
import card.registry.BaseTheme
import card.registry.StyleSetProvider
import com.velreren.qyui.component.QYControlIconTextLayout
import org.velreren.basecard.v3.data.element.Meta
import org.velreren.basecard.v3.widget.MetaCombinedTextView

/**
 * Binds the css style set named for a card element to its view; StyleBinder is the one binder.
 */
interface StyleBinding {
    fun bindView(theme: BaseTheme?, name: String?, provider: StyleSetProvider?, view: View?, width: Int, height: Int)

    fun bindTextView(theme: BaseTheme?, name: String?, meta: Meta, view: TextView?, width: Int, height: Int)

    fun bindCustomView(theme: BaseTheme?, name: String?, meta: Meta, view: QYControlIconTextLayout, width: Int, height: Int)

    fun bindCardTextView(theme: BaseTheme?, name: String?, meta: Meta, metaView: MetaCombinedTextView, width: Int, height: Int)
}
