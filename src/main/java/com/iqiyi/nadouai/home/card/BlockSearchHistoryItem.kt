/*
 * Shows one scene's search history as a block of keyword chips. When not in edit mode it reads
 * that scene's rows from the content provider, newest first, into a snapshot list. It reads them
 * again each time the registered SearchHistoryListener bumps pendingState.
 * ExpandableFlowRowFixedHeight measures each chip's text and uses countFittingItems to decide how
 * many chips fit in the collapsed (2) or expanded (6) lines, leaving room for a toggle button. In
 * edit mode, once the deletions reach the expanded count, it clears the rest of the scene.
 * TopTitleNav switches between the edit icon and the clear and done actions.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.velreren.video.qyui.EvvoLioTheme
import debug.DebugLog
import app.zaldaza.ExceptionUtils2
import org.velreren.basecore.db.QiyiContentProvider
import app.searchhistory.SearchHistoryItem
import app.searchhistory.SearchHistoryOperator

val historyItemShape = RoundedCornerShape(32.dp)
val historyItemBackground = Color(0xFF14161A)


/**
 * Owns all of the block's state and passes it down. The same displayHistory, edit, pendingState
 * and editDeleteCount objects are shared with the listener, so they must stay the remembered
 * instances and never be replaced.
 */
@Composable
fun BlockSearchHistoryItem(itemDataModel: CardViewDataModel.ItemCard, eventHandler: CardEventHandler) {
    val binder = androidx.compose.runtime.remember(itemDataModel) {
        CardEventBinder(itemDataModel, eventHandler)
    }
    // Falls back to "common" when the attribute is missing or is not a String.
    val scene = itemDataModel.attributes["scene"] as? String ?: "common"
    val context = LocalContext.current
    val edit = androidx.compose.runtime.remember { mutableStateOf(false) }
    val displayHistory = androidx.compose.runtime.remember {
        androidx.compose.runtime.mutableStateListOf<SearchHistoryItem>()
    }
    val displayHistoryRefresh = androidx.compose.runtime.remember { mutableStateOf(0L) }
    val editDeleteCount = androidx.compose.runtime.remember { mutableStateOf(0) }
    val pendingState = androidx.compose.runtime.remember { mutableStateOf(0) }
    // Keyed on pendingState, so the first composition loads once and every increment made by the
    // listener relaunches the load. A relaunch that finds edit mode on does nothing, leaving the
    // shown list to the listener's in-place edits.
    androidx.compose.runtime.LaunchedEffect(pendingState.value) {
        if (!isEditMode(edit)) {
            // The operator registers the history table with the provider on first use.
            SearchHistoryOperator.getInstance(context)
            // 读取当前场景的搜索历史（按添加时间倒序）
            val newItems = ArrayList<SearchHistoryItem>()
            // Locks on the operator's class object, so this query is serialized against any other
            // block that synchronizes on the same object.
            synchronized(SearchHistoryOperator::class.java) {
                var cursor: Cursor? = null
                try {
                    // Selects only rows for the fixed uid "annUser" and the current scene, ordered
                    // by addTime descending so the newest keyword comes first.
                    cursor = context.contentResolver.query(
                        QiyiContentProvider.createUri("search_history_tbl"),
                        SearchHistoryOperator.PROJECTION,
                        "uid = ? AND scene = ?",
                        arrayOf("annUser", scene),
                        "addTime DESC"
                    )
                    // A null cursor leaves newItems empty, which makes the block render nothing
                    // further down.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            newItems.add(SearchHistoryOperator.fromCursor(cursor))
                        }
                    }
                } catch (e: SQLException) {
                    // SQL and argument failures are only logged, and whatever rows were read
                    // before the failure are still shown.
                    ExceptionUtils2.printStackTrace(e)
                } catch (e: IllegalArgumentException) {
                    ExceptionUtils2.printStackTrace(e)
                } finally {
                    // Closed in finally, so the cursor is released on success, on a caught
                    // exception and on any other exception alike.
                    cursor?.close()
                }
            }
            DebugLog.debug(
                "SearchHistoryOperator",
                "getSearchHistory: uid=annUser, scene=$scene, count=${newItems.size}"
            )
            // Clears and refills the list in place rather than assigning a new one, because the
            // listener holds this exact list and edits it during edit mode.
            displayHistory.clear()
            displayHistory.addAll(newItems)
            // The timestamp is the key that makes ExpandableFlowRowFixedHeight measure the chip
            // widths again. Without it, the widths would stay those of the previous list.
            displayHistoryRefresh.value = System.currentTimeMillis()
            // A freshly loaded list has had nothing deleted yet, so the edit-mode delete tally
            // starts again at zero.
            editDeleteCount.value = 0
        }
    }
    // Keyed on scene, so a scene change removes the old listener through SearchHistoryDisposable
    // and registers a new one that carries the new scene. Leaving composition also removes it.
    androidx.compose.runtime.DisposableEffect(scene) {
        val operator = SearchHistoryOperator.getInstance(context)
        val listener = SearchHistoryListener(scene, edit, pendingState, displayHistory, editDeleteCount)
        // Adds under the listeners lock, the same lock SearchHistoryDisposable takes when removing
        // it.
        synchronized(operator.listeners) { operator.listeners.add(listener) }
        SearchHistoryDisposable(operator, listener)
    }
    // With no history the whole block is skipped, title included. The same happens when the
    // listener clears the list during edit mode.
    if (displayHistory.isEmpty()) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopTitleNav(
            context = context,
            scene = scene,
            showAction = isEditMode(edit),
            onEditAction = { edit.value = it }
        )
        Box(modifier = Modifier.padding(top = 3.dp, bottom = 12.dp), contentAlignment = Alignment.TopStart) {
            // Remembered per context and scene, so the lambda passed down keeps its identity
            // across recompositions. It clears every row of the scene through the operator.
            val onAllItemsDeleted = androidx.compose.runtime.remember(context, scene) {
                // Once every shown item was deleted, the rest of this scene's history goes too.
                { SearchHistoryOperator.clearHistory(SearchHistoryOperator.getInstance(context), scene) }
            }
            val onItemClick = androidx.compose.runtime.remember(context, scene, binder) {
                SearchHistoryClickHandler(context, scene, binder, edit)
            }
            // refreshTick and editDeleteCount are passed as plain values, so each change to them
            // recomposes the chip area.
            ExpandableFlowRowFixedHeight(
                displayHistoryRefresh.value, displayHistory, edit.value, editDeleteCount.value,
                onAllItemsDeleted = onAllItemsDeleted,
                onItemClick = onItemClick
            )
        }
    }
}


fun isEditMode(isEdit: MutableState<Boolean>): Boolean = isEdit.value


/**
 * Lays out the chips in a FlowRow capped at a number of lines. It works out in pixels how many
 * chips fit when collapsed and when expanded, and it also triggers the final clear once all
 * expanded chips have been deleted in edit mode.
 */
@Composable
fun ExpandableFlowRowFixedHeight(
    refreshTick: Long,
    items: SnapshotStateList<SearchHistoryItem>,
    edit: Boolean,
    editDeleteCount: Int,
    collapsedMaxLines: Int = 2,
    expandedMaxLines: Int = 6,
    horizontalSpacing: Dp = 8.dp,
    verticalSpacing: Dp = 8.dp,
    @DrawableRes expandIcon: Int = R.drawable.nd_search_down_arrow,
    @DrawableRes collapseIcon: Int = R.drawable.nd_search_up_arrow,
    onAllItemsDeleted: (() -> Unit)?,
    onItemClick: (SearchHistoryItem, Int) -> Unit
) {
    val context = LocalContext.current
    // The state object itself, not just its value, is handed to ExpandableFlowRowContent, so the
    // toggle there can flip isExpanded here.
    val isExpandedState = remember { mutableStateOf(false) }
    var isExpanded by isExpandedState

    // 获取屏幕宽度
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Screen width minus 15dp of padding on each side, in pixels. For example, 360dp at density 3
    // gives 330dp, which is 990px. It is recomputed only when the screen width changes.
    val containerWidthPx = androidx.compose.runtime.remember(configuration.screenWidthDp) {
        val containerWidthDp = configuration.screenWidthDp.dp - 15.dp - 15.dp  // 减去左右padding
        with(density) { containerWidthDp.toPx() }.toInt()
    }

    // 展开/收起按钮的尺寸
    val toggleIconSizePx = with(density) { 32.dp.toPx() }

    // 测量每个元素的宽度
    val text6Style = EvvoLioTheme.typography.qyBody1
    val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()
    // Keyed on refreshTick rather than on the list, so widths are remeasured only after a reload.
    // Each width is the truncated text's width plus 28dp, the 14dp start and end padding of a
    // non-edit HistoryItem.
    val itemWidths = androidx.compose.runtime.remember(refreshTick, text6Style) {
        items.map { historyItem ->
            val displayText = if (historyItem.keyword.length > 9) {
                historyItem.keyword.take(9) + "..."
            } else {
                historyItem.keyword
            }
            val textMeasured = textMeasurer.measure(text = displayText, style = text6Style)
            textMeasured.size.width + with(density) { (14.dp * 2).toPx().toInt() }
        }
    }
    // True when the width list holds one entry per item. Outside edit mode nothing is drawn until
    // this holds.
    val allItemsMeasured = androidx.compose.runtime.remember(itemWidths.size) { itemWidths.size == items.size }
    // 根据展开状态和编辑状态决定最大行数
    val effectiveMaxLines = if (edit || isExpanded) expandedMaxLines else collapsedMaxLines  // 编辑模式或展开状态使用展开行数
    // 计算固定折叠状态下显示的数量
    val collapsedDisplayCount =
        androidx.compose.runtime.remember(containerWidthPx, itemWidths.size, items.size, toggleIconSizePx) {
            // No widths yet means no basis for fitting, so every item counts as shown.
            if (itemWidths.isEmpty()) items.size // 测量完成前，显示全部
            else {
                val spacingPx = with(density) { horizontalSpacing.toPx() }.toInt()
                with(density) { verticalSpacing.toPx() }
                // Fits chips into collapsedMaxLines lines, keeping room for the toggle button on
                // the last line.
                countFittingItems(
                    items, itemWidths, toggleIconSizePx.toInt(), containerWidthPx, collapsedMaxLines, spacingPx
                )
            }
        }

    // 计算展开状态下显示的数量
    val expandedVisibleCount =
        androidx.compose.runtime.remember(containerWidthPx, itemWidths.size, items.size, toggleIconSizePx) {
            if (itemWidths.isEmpty()) items.size // 测量完成前，显示全部
            else {
                val spacingPx = with(density) { horizontalSpacing.toPx() }.toInt()
                with(density) { verticalSpacing.toPx() }
                // Same fitting as above, but with expandedMaxLines lines. This count is also the
                // edit-mode target for clearing the scene.
                countFittingItems(
                    items, itemWidths, toggleIconSizePx.toInt(), containerWidthPx, expandedMaxLines, spacingPx
                )
            }
        }


    // Runs whenever the delete tally or the expanded count changes. For example, with 12 chips
    // fitting expanded, the 12th deletion in edit mode calls onAllItemsDeleted, which removes the
    // scene's remaining history that was never shown.
    androidx.compose.runtime.LaunchedEffect(editDeleteCount, expandedVisibleCount) {
        if (edit && expandedVisibleCount > 0 && editDeleteCount >= expandedVisibleCount) {
            onAllItemsDeleted?.invoke()
        }
    }

    // 根据状态决定显示数量
    val displayCount = androidx.compose.runtime.remember(
        containerWidthPx, itemWidths.size, effectiveMaxLines, edit, isExpanded, items.size, toggleIconSizePx,
        expandedVisibleCount
    ) {
        // Edit mode and the expanded state share the expanded count; the collapsed state uses the
        // smaller collapsed count.
        if (itemWidths.isEmpty()) {
            items.size
        } else if (edit || isExpanded) {
            expandedVisibleCount
        } else {
            collapsedDisplayCount
        }
    }

    // 计算在固定折叠状态下是否需要显示按钮（使用与FlowRow相同的maxLines）
    val needShowToggle2 =
        !edit && collapsedDisplayCount < expandedVisibleCount && allItemsMeasured

    // 固定高度容器
    if (allItemsMeasured || edit) {
        // In edit mode the line cap is lifted, so only displayCount limits how many chips appear.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
            maxItemsInEachRow = Int.MAX_VALUE,
            maxLines = if (edit) Int.MAX_VALUE else effectiveMaxLines
        ) {
            ExpandableFlowRowContent(
                items, displayCount, needShowToggle2, edit, onItemClick, expandedVisibleCount, isExpandedState
            )
        }
    }
}

/**
 * Draws one 32dp pill for a keyword, truncated to 9 characters plus "...". A click anywhere on the
 * pill reports the item. The widths measured in ExpandableFlowRowFixedHeight follow the non-edit
 * layout.
 */
@Composable
fun HistoryItem(
    item: SearchHistoryItem, isEdit: Boolean, onClick: (SearchHistoryItem) -> Unit
) {

    val text6Style = EvvoLioTheme.typography.qyBody1
    val text6TextAlign = EvvoLioTheme.typography.qyBody1
    Row(
        modifier = Modifier
            .height(32.dp)
            .clip(historyItemShape)
            .background(color = historyItemBackground)
            .border(
                1.dp, color = EvvoLioTheme.colorToken.base.line.border, shape = historyItemShape
            )
            .clickable { onClick(item) },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 处理长度称为 9 个字，超过部分使用“...”拼接
        val displayText = if (item.keyword.length > 9) {
            item.keyword.take(9) + "..."
        } else {
            item.keyword
        }

        // The edit layout moves the end padding past a 12dp close icon with a 5dp gap, so the chip
        // is 17dp wider than in the non-edit layout.
        if (isEdit) {
            BasicText(
                displayText, style = text6Style, modifier = Modifier.padding(start = 14.dp)
            )
            Image(
                painter = painterResource(R.drawable.nd_search_history_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp, end = 14.dp)
                    .size(12.dp)
            )
        } else {
            BasicText(
                displayText,
                style = text6TextAlign,
                modifier = Modifier.padding(start = 14.dp, end = 14.dp),
            )
        }
    }
}

// 显示图标的圆形按钮组件
@Composable
fun ToggleIcon(
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // Same background and border as a history chip, in a 32dp circle whose size matches the width
    // reserved by countFittingItems.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(Color(0xFF14161A))
            .border(
                1.dp,
                EvvoLioTheme.colorToken.base.line.border,
                CircleShape
            )
            .clickable(onClick = onClick),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        androidx.compose.foundation.Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}


// 顶部标题与编辑按钮
@Composable
fun TopTitleNav(context: Context, scene: String, showAction: Boolean, onEditAction: (Boolean) -> Unit) {
    // The title takes all the remaining width through weight(1f) and is ellipsized to a single
    // line, so the actions on the right keep their size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = "搜索历史", modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .wrapContentSize(Alignment.CenterStart), style = EvvoLioTheme.typography.qyBody1Medium.copy(
                color = Color(0xF2FFFFFF)
            ), maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis

        )
        if (showAction) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BasicText(
                    text = "清空历史", modifier = Modifier
                        .padding(end = 30.5.dp)
                        .fillMaxHeight()
                        .wrapContentSize(Alignment.CenterStart)
                        .clickable {
                            // Builds the clear action for this scene and invokes it at once. When
                            // the listener gets the resulting clear event in edit mode, it empties
                            // the list and leaves edit mode.
                            ClearSearchHistoryAction(
                                context,
                                scene
                            )()
                        },
                    style = EvvoLioTheme.typography.qyButton1
                )
                // Leaving edit mode here does not bump pendingState, so no reload runs and the
                // list keeps its edit-mode contents.
                BasicText(
                    text = "完成", modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentSize(Alignment.Center)
                        .clickable { onEditAction(false) },
                    style = EvvoLioTheme.typography.qyButton1
                )
            }

        } else {
            //Icon
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .clickable { onEditAction(true) }
                    .align(Alignment.CenterVertically), contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.nd_search_history_delete),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        }

    }
}

// 计算在指定行数内能显示的元素数量
fun countFittingItems(
    list: SnapshotStateList<SearchHistoryItem>,
    itemWidths: List<Int>,
    icon: Int,
    containerWidth: Int,
    maxLines: Int,
    spacing: Int
): Int {
    // Fills lines greedily in list order and returns how many items fit in maxLines lines, keeping
    // icon+spacing free on the last line. For example, with container 300, spacing 8, icon 32 and
    // five widths of 100, the first line takes 100 and 208, the second takes 100 and 208 (248 with
    // the icon, which still fits), and the fifth item would need a third line, so the result is 4.
    if (itemWidths.isEmpty()) return list.size

    var currentLine = 1
    var currentLineWidth = 0
    var displayableCount = 0

    // 按下按钮占位宽度（包括空白宽度）
    val iconWidth = icon + spacing

    for (i in list.indices) {
        // Items that have no measured width are not counted.
        if (i >= itemWidths.size) break

        val itemWidth = itemWidths[i]
        // The first item on a line has no leading spacing.
        val testWidth = if (currentLineWidth == 0) {
            itemWidth
        } else {
            currentLineWidth + spacing + itemWidth
        }

        // 检查当前元素是否能放在当前行
        if (testWidth <= containerWidth) {
            // 检查如果是最后一行，是否需要为按钮留位置
            val isLastLine = currentLine == maxLines
            if (isLastLine && testWidth + iconWidth > containerWidth) {
                // 最后一行放不下元素+按按钮，停止
                break
            }
            currentLineWidth = testWidth
            displayableCount++
        } else {
            // 当前行放不下了，换到下一行
            if (currentLine >= maxLines) {
                // 已经到达最大行数，停止
                break
            }
            // A single item wider than the container still opens a new line and is counted, unless
            // that line is the last one and it cannot fit beside the icon.
            currentLine++
            // 检查下一行的第一个元素是否能放下
            val isFinalLine = currentLine == maxLines
            if (isFinalLine && itemWidth + iconWidth > containerWidth) {
                // 最后一行第一个元素就放不下按钮了，停止
                break
            }
            currentLineWidth = itemWidth
            displayableCount++
        }
    }
    return displayableCount
}
