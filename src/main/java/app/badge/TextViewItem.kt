/*
 * Draws a badge's text with an off-screen QYControlTextView. updateText creates the view on
 * demand, sets the item's key as its text, measures it and copies the measured size into width and
 * height. onDrawContent then draws the view straight onto the canvas. obtainView builds a styled
 * view for each view type, and when DEBUG is set it first tries a per-type SimplePool in
 * textViewCache. onReset releases views of types 2, 3 and 7 to a pool and then drops the
 * reference.
 */
package app.badge

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.velreren.qyui.component.QYControlTextView
import com.velreren.qyui.utils.SimplePool
import ui.style.DefaultTheme

open class TextViewItem : MarkDrawer {

    constructor(view: View) : super(view)

    @JvmField
    var textView: QYControlTextView? = null

    /**
     * Runs on every draw with sizeChange false, so the view is measured again only if it had to be
     * created here.
     */
    override fun onDrawContent(canvas: Canvas) {
        // TODO: 需要考虑尺寸 随badge变化 是否缩放 多行文本换行以及省略号
        updateText(data, false)
        textView?.draw(canvas)
    }

    /**
     * New data forces a remeasure even when the view already exists, and setSize then applies the
     * freshly measured width and height.
     */
    override fun onDataChanged(data: ItemData2) {
        updateText(data, true)
        setSize(width, height, false)
    }

    final override fun onReset() {
        textView?.let {
            val type = getViewType()
            // 只有可复用的文本类型才放回缓存池
            if (DEBUG && (type == 2 || type == 7 || type == 3)) {
                val pool = textViewCache.get(type) ?: SimplePool<QYControlTextView>()
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                pool.release(it)
            }
            textView = null
        }
    }

    /**
     * Subclasses override this to choose a styling branch in obtainView, which returns null for
     * any type other than 2, 3 or 7.
     */
    open fun getViewType(): Int {
        return 2
    }

    fun updateText(itemData: ItemData2?, sizeChange: Boolean) {
        var needRemeasure = sizeChange
        // A view is created only for a non-empty key. If a remeasure is requested while there is
        // still no view, width and height both become 0.
        if (textView == null) {
            if (!itemData?.key.isNullOrEmpty()) {
                textView = obtainView(getViewType())
                needRemeasure = true
            }
        }
        if (needRemeasure) {
            textView?.text = itemData?.key
            textView?.setCompoundDrawables(null, null, null, null)
            // measure(0, 0) passes UNSPECIFIED specs, so the view takes its natural text size.
            // layout then gives it bounds at the origin so that draw paints it there.
            textView?.measure(0, 0)
            width = textView?.measuredWidth ?: 0
            height = textView?.measuredHeight ?: 0
            textView?.layout(0, 0, width, height)
        }
    }

    fun obtainView(type: Int): QYControlTextView? {
        val context = view.context.applicationContext
        var textView: QYControlTextView? = null
        if (DEBUG) {
            var pool = textViewCache.get(type)
            if (pool == null) {
                pool = SimplePool()
                textViewCache.put(type, pool)
            }
            textView = pool.acquire()
        }
        if (textView != null) {
            return textView
        }
        when (type) {
            2, 7 -> {
                return QYControlTextView(context, null).apply {
                    setQyFont(1)
                    // 是否允许随用户调整显示大小做缩放
                    setQyAllowScale(true)
                    // 是否允许最大支持 3XL 样式
                    setQyAllowScale3XL(true)
                    // QYTextView 颜色模式
                    setQyMode(0)
                    setQyType(0)
                    setQyVariant(3)
                    setQyScaleType(1)
                    val shadow = DefaultTheme.n3()
                    setShadowLayer(shadow.radius, 0f, 0f, shadow.color)
                }
            }

            3 -> {
                return QYControlTextView(context, null).apply {
                    setQyFont(4)
                    setQyAllowScale(true)
                    setQyAllowScale3XL(true)
                    setQyMode(0)
                    setQyType(4)
                    setQyVariant(7)
                    setQyScaleType(1)
                    val shadow = DefaultTheme.n3()
                    setShadowLayer(shadow.radius, 0f, 0f, shadow.color)
                }
            }
        }
        return null
    }
}
