/*
 * Holds the data for one inspected Compose layout node: its name, window bounds, parameter and
 * semantics lists, child nodes and layout info.
 */
package app.inspector

import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.unit.IntRect

class InspectorNode(
    /**组件名称*/
    val name: String,/**组件大小边框*/
    val box: IntRect,/**组件节点参数*/
    val parameters: List<Any?>,/**查看组件合并语义信息*/
    val mergedSemantics: List<Any?>,/**查看组件非合并语义信息*/
    val unmergedSemantics: List<Any?>,/**查看组件子节点信息*/
    val children: ArrayList<Any?>,/**查看组件布局信息*/
    val layoutInfo: LayoutInfo?
)
