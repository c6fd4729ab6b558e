/*
 * Shows a full-width empty or error state: a PAG illustration chosen by `EmptyViewType` and the
 * current theme, with a message and an optional refresh button stacked below it. The
 * illustration's measured width sets the top padding of the text column, so the text area stays
 * hidden until the first size callback. `NetworkErrorClickAction` handles taps on the message only
 * for the two network types. The refresh button appears for every type except no-content and calls
 * `onRefresh`. That button's pressed state, taken from one interaction source, swaps both its
 * background and text colours.
 */
package app.pag.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.context2.ContextHolder
import app.ui.pag.PagState
import app.ui.pag.PagView
import com.iqiyi.nadouai.home.card.NetworkErrorClickAction
import com.velreren.video.qyui.EvvoLioTheme
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import com.iqiyi.video.cmp.ui.pag.EmptyViewType

/**
 * 空页面/错误页面展示组件：
 * - 加载 PAG 插画资源并从头播放；
 * - 根据 `EmptyViewType` 展示不同文案与插画（网络异常/无网络/无内容/默认错误）；
 * - 网络失败或无网络时文案可点击，触发 `NetworkErrorClickAction`；
 * - 网络异常、无网络或默认错误时展示“刷新页面”按钮，点击触发刷新回调。
 */
@Composable
fun EmptyView(
    modifier: Modifier,
    message: String?,
    errorType: EmptyViewType,
    onRefresh: (() -> Unit)? = {},
) {
    // Holds the illustration's width in dp. It starts at 0.dp and is written only by the size
    // callback below.
    var height by remember { mutableStateOf(0.dp) }
    // Device density, used to turn the pixel size reported by `onSizeChanged` into dp.
    var density = LocalDensity.current.density

    // Remembered without keys, so the state and its setup in `also` run once for this composable's
    // lifetime. Calls through `view` are null-safe, so if no view is attached yet only the state
    // values (playing, progress 0, repeat count 0) are set. Progress and repeat count are written
    // only when they differ.
    val pagState = remember {
        PagState()
            .also { state ->
                state.view?.play()
                state.playing.value = true
                if (state.progress.value != 0F) {
                    state.progress.value = 0F
                    state.view?.setProgress(0.0)
                }
                if (state.repeatCount.value != 0) {
                    state.repeatCount.value = 0
                    state.view?.setRepeatCount(0)
                }
            }
    }

    // Accent colour for the highlighted suffix of the network messages.
    val errorLoopColor = EvvoLioTheme.colorToken.accentColor()
    val isDarkTheme = ThemeLocals.LocalAppTheme.current == AppTheme.DARK

    // Keyed only on `errorType`, so the cached text is rebuilt only when the type changes.
    var messageAnnotatedString = remember(errorType) {
        when (errorType) {
            EmptyViewType.TYPE_DEFAULT -> {
                AnnotatedString.Builder().apply {
                    append("数据加载失败~")
                }.toAnnotatedString()
            }

            EmptyViewType.TYPE_NET_ERROR -> {
                AnnotatedString.Builder().apply {
                    append("网络异常")
                    append(",")
                    // `start` and `end` bracket only the appended suffix, so only it gets the
                    // accent colour. Here the first two appends are 4 and 1 chars, so `start` is
                    // 5. The 5-char suffix gives `end` 10, and the span is [5, 10).
                    val start = length
                    append(" 点我解决")
                    val end = length
                    addStyle(
                        style = SpanStyle(
                            color = errorLoopColor
                        ), start = start, end = end
                    )
                }.toAnnotatedString()
            }

            EmptyViewType.TYPE_NO_NET -> {
                AnnotatedString.Builder().apply {
                    append("网络遇到问题了")
                    append(",")
                    val start = length
                    append(" 查看解决方案")
                    val end = length
                    addStyle(
                        style = SpanStyle(
                            color = errorLoopColor
                        ), start = start, end = end
                    )
                }.toAnnotatedString()
            }

            // `message` is read only for the no-content type; when it is null, the built-in
            // default text is used.
            EmptyViewType.TYPE_NO_CONTENT -> {
                AnnotatedString.Builder().apply {
                    append(message ?: "什么都没有~")
                }.toAnnotatedString()
            }
        }
    }

    // Shared with the refresh button's `clickable`; `isPressed` drives both its background and its
    // text colour.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val context = LocalContext.current
    // Built once from the context of the first composition.
    val contextHolder = remember {
        ContextHolder(appContext = context)
    }

    // Wraps the nullable `onRefresh` into a non-null click handler; a null `onRefresh` makes the
    // tap do nothing. It is recreated when `onRefresh` changes.
    val onClickRefresh = remember<() -> Unit>(onRefresh) {
        {
            onRefresh?.invoke()
        }
    }
    // Passed directly as `onClick` below; it is rebuilt when the type or the holder changes.
    val onClickMsg = remember(errorType, contextHolder) {
        NetworkErrorClickAction(
            1,
            errorType,
            contextHolder
        )
    }

    // `TYPE_DEFAULT` falls to `else`. For example, `TYPE_NO_NET` in the dark theme loads
    // `net_gardanex_dark.pag`.
    val fileName = when (errorType) {
        EmptyViewType.TYPE_NO_CONTENT -> if (isDarkTheme) "no_page_content_dark.pag" else "no_page_content.pag"
        EmptyViewType.TYPE_NO_NET, EmptyViewType.TYPE_NET_ERROR -> if (isDarkTheme) "net_gardanex_dark.pag" else "net_gardanex.pag"
        else -> if (isDarkTheme) "page_error_dark.pag" else "page_error.pag"
    }

    // PAG 动画 + 标题 + 按钮
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        // 记录插画尺寸（dp），文案区域据此下移
        val onPagSizeChanged = remember(density) {
            { size: IntSize -> height = (size.width / density).dp }
        }

        // The square aspect ratio makes the height equal the width, so the reported width is also
        // the illustration's height. For example, 810 px at density 3.0 gives 270.dp of top
        // padding for the column.
        PagView(
            path = "assets://${fileName}",
            state = pagState,
            modifier = Modifier
                .fillMaxWidth(0.74666667f)
                .aspectRatio(1F, false)
                .onSizeChanged(onPagSizeChanged),
        )

        // On the first pass `height` is 0.dp, so only the illustration draws. The text appears
        // once the measured size exceeds 20.dp.
        if (height > 20.dp) {
            Column(
                modifier = Modifier.padding(top = height),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // 标题
                if (messageAnnotatedString.isNotEmpty()) {
                    // The whole text is clickable, not just the highlighted suffix, and only for
                    // the two network types. It is capped at 5 lines with an ellipsis.
                    BasicText(
                        modifier = Modifier.clickable(
                            enabled = errorType == EmptyViewType.TYPE_NET_ERROR || errorType == EmptyViewType.TYPE_NO_NET,
                            onClick = onClickMsg
                        ),
                        text = messageAnnotatedString,
                        style = TextStyle(
                            color = EvvoLioTheme.colorToken.textColor(),
                            fontSize = EvvoLioTheme.fontSizeToken.bodyMedium.size,
                            textAlign = TextAlign.Center
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5,
                    )
                }

                // 按钮
                if (errorType == EmptyViewType.TYPE_NET_ERROR || errorType == EmptyViewType.TYPE_NO_NET || errorType == EmptyViewType.TYPE_DEFAULT) {
                    // Shown for every type except `TYPE_NO_CONTENT`. `indication` is null, so the
                    // colour swap driven by `isPressed` is the only press feedback.
                    Box(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .background(
                                color = if (isPressed) {
                                    EvvoLioTheme.colorToken.buttonBackgroundPressed()
                                } else {
                                    EvvoLioTheme.colorToken.buttonBackground()
                                },
                                shape = RoundedCornerShape(100.dp)
                            )
                            .clickable(interactionSource = interactionSource, indication = null, onClick = onClickRefresh),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The label is a single line, ellipsized if it overflows.
                        BasicText(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            text = "刷新页面",
                            style = TextStyle(
                                color = if (isPressed) {
                                    // The pressed text colour pairs with the pressed background
                                    // chosen above.
                                    EvvoLioTheme.colorToken.textPressed()
                                } else {
                                    EvvoLioTheme.colorToken.textColor()
                                },
                                fontSize = EvvoLioTheme.fontSizeToken.bodyMedium.size,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }

}
