/*
 * Recursively converts a Compose layout node and its descendants into a tree of InspectorNode
 * values, each with a display name, window-space bounds and child nodes. toInspectorNode skips
 * nodes that are not attached, are deactivated or are not placed. It builds the name by reading a
 * private measurePolicy field through reflection and matching its text against known policy
 * classes. It reads children through a reflective getter, and getSubCompositionBlock supplies the
 * text of a private nodes field to tell lazy lists apart. The parameters and semantics lists are
 * always left empty.
 */
package app.inspector

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.GraphicLayerInfo
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.unit.IntRect

object LayoutTreeBuilder {
    /**
     * 将 LayoutNode 转换为 InspectorNode，未挂载、已停用或未放置时返回 null
     *
     * @param any LayoutNode 对象
     * @return 组件节点
     */
    @JvmStatic
    fun toInspectorNode(any: Any): InspectorNode? {
        // Input that does not implement LayoutInfo yields null rather than an exception.
        val layoutInfo = any as? LayoutInfo
        if (layoutInfo == null) {
            Log.w("Lens_CMPInspector", "DEBUG_LayoutNodeTreeBuilder layoutInfo is null")
            return null
        }
        val isAttached = layoutInfo.isAttached
        val isDeactivated = layoutInfo.isDeactivated
        val isPlaced = layoutInfo.isPlaced
        // The check happens before any recursion, so a rejected node also drops its whole subtree
        // from the result.
        if (!isAttached || isDeactivated || !isPlaced) {
            Log.w(
                "Lens_CMPInspector",
                "DEBUG_LayoutNodeTreeBuilder item not isAttached; (isAttached=" + isAttached + " | isDeactivated=" + isDeactivated + " | isPlaced=" + isPlaced + ")"
            )
            return null
        }
        //获取组件节点名称
        var name: String = "LayoutNode"
        // getDeclaredField looks only at the runtime class itself. Any reflection failure gives
        // null, which keeps the default name "LayoutNode".
        val rawPolicy: Any? = try {
            val rawPolicyField = any.javaClass.getDeclaredField("measurePolicy")
            rawPolicyField.isAccessible = true
            rawPolicyField[any]
        } catch (_: Throwable) {
            null
        }
        if (rawPolicy != null) {
            // substringBefore returns the whole string when the delimiter is absent. For example,
            // "androidx.compose.foundation.layout.BoxMeasurePolicy@1a2b" becomes
            // "androidx.compose.foundation.layout.BoxMeasurePolicy", which matches the Box branch
            // below.
            name = rawPolicy.toString().substringBefore("-MeasurePolicy").substringBefore("@")
            if (name.isBlank()) {
                name = "LayoutNode"
            }
            // Branches are tried in order and the first match wins. A name that matches none of
            // them keeps the trimmed policy text.
            if (name.contains("androidx.compose.ui.layout.RootMeasurePolicy")) {
                name = "AndroidComposeView"
            } else if (name.contains("androidx.compose.foundation.text.EmptyMeasurePolicy") || name.contains(
                    "androidx.compose.foundation.text.TextMeasurePolicy"
                ) || name.contains("androidx.compose.foundation.text.AnnotatedString")
            ) {
                name = "Text"
            } else if (name.contains("androidx.compose.foundation.layout.SpacerMeasurePolicy")) {
                name = "Space"
            } else if (name.contains("androidx.compose.foundation.ImageKt") || name.contains(
                    "coil3.compose.internal.UtilsKt"
                )
            ) {
                name = "Image"
            } else if (name.contains("ColumnMeasurePolicy")) {
                name = "Column"
            } else if (name.contains("RowMeasurePolicy")) {
                name = "Row"
            } else if (name.contains("BoxMeasurePolicy")) {
                name = "Box"
            } else if (name.contains("MultiContentMeasurePolicy")) {
                name = "Flow"
            } else if (name.contains("androidx.compose.ui.layout.LayoutNodeSubcompositionsState")) {
                // Subcomposing nodes share one policy class, so the text of their nodes field is
                // searched for LazyListState to label lazy lists. If there is no match, the
                // trimmed text is kept.
                val blockText = getSubCompositionBlock(any)
                if (blockText != null && blockText.contains("androidx.compose.foundation.lazy.LazyListState")) {
                    name = "LazyList"
                } else if (name.contains("androidx.compose.ui.viewinterop.AndroidViewHolder")) {
                    name = "NativeView"
                }
            } else if (name.contains("androidx.compose.ui.viewinterop.AndroidViewHolder")) {
                name = "NativeView"
            }
        }
        //获取组件大小

        //此时获取的为布局大小
        val coordinates = layoutInfo.coordinates
        // The size is in the node's local pixels, before any transform to window space.
        val size = coordinates.size
        val animateBounds: IntRect
        // Only the top-left and bottom-right corners feed the rectangle, and toInt truncates them.
        // For example, a 100x40 node whose origin maps to (10.6, 20.2) gives IntRect(10, 20, 110,
        // 60).
        run {
            //convert layout local coordinates to relative Window coordinates
            val topLeft = coordinates.localToWindow(Offset(0f, 0f))
            val topRight = coordinates.localToWindow(Offset(size.width.toFloat(), 0f)) // 右上
            val bottomRight = coordinates.localToWindow(
                Offset(
                    size.width.toFloat(), size.height.toFloat()
                )
            ) // 右下
            val bottomLeft = coordinates.localToWindow(Offset(0f, size.height.toFloat()))
            // 以左上角和右下角的窗口坐标作为边界
            animateBounds = IntRect(
                topLeft.x.toInt(), topLeft.y.toInt(), bottomRight.x.toInt(), bottomRight.y.toInt()
            )
        }

        //获取组件对应的LayerId
        val graphicsLayerInfo = layoutInfo.getModifierInfo().firstNotNullOfOrNull {
            it.extra as? GraphicLayerInfo
        }
        val layerId = graphicsLayerInfo?.layerId
        val ownerViewId = graphicsLayerInfo?.ownerViewId
        //获取组件子节点信息
        val children: ArrayList<Any?> = ArrayList()
        val childrenList = runCatching {
            // The getter name includes the "$ui_release" module suffix. If the call fails, the
            // failure is logged and the node becomes a leaf with no children.
            any.javaClass.getDeclaredMethod("getChildren\$ui_release").invoke(any)
        }.onFailure { e ->
            Log.w("Lens_CMPInspector", "DEBUG_getChildren fail: ${e.message}")
        }.getOrNull()
        // Both Iterable and array results are accepted, with nulls removed. Any other type gives
        // an empty list.
        val items: MutableList<Any> = when (childrenList) {
            is Iterable<*> -> childrenList.filterNotNull().toMutableList()
            is Array<*> -> childrenList.filterNotNull().toMutableList()
            else -> mutableListOf()
        }
        Log.w("Lens_CMPInspector", "DEBUG_toInspectorNode child size = " + items.size)
        // This is depth-first recursion that keeps the child order. Children for which
        // toInspectorNode returns null are left out, and each tree level adds one stack frame.
        items.forEach{
            toInspectorNode(it)?.let{ i->children.add(i) }
        }
        return InspectorNode(
            name,//getName()
            animateBounds,//getBox()
            emptyList(),//getParameters()
            emptyList(),//getMergedSemantics()
            emptyList(),//getUnmergedSemantics()
            children,//getChildren()
            layoutInfo,//getLayoutInfo()
        )
    }

    /**
     * Returns the toString of the private nodes field, or null. Only Exception is caught here,
     * unlike the Throwable catch in toInspectorNode.
     */
    private fun getSubCompositionBlock(any: Any): String? {
        return try {
            val field = any.javaClass.getDeclaredField("nodes")
            field.isAccessible = true
            val obj = field[any]
            obj?.toString()
        } catch (e: Exception) {
            System.out.println("DEBUG_INSPECTOR: getSubCompositionBlock not find 'nodes' field")
            null
        }
    }
}
