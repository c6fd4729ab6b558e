/*
 * Shows a placeholder for empty, error or loading states: a PAG animation chosen by state type and
 * dark theme, with a centered message drawn below it once the animation's size is known. The
 * message is a fixed per-type string or the caller's text, and clicks reach onClick only for the
 * two network error types.
 */
package app.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pag.PagComposables.PagView
import app.pag.rememberPagState
import com.velreren.video.qyui.EvvoLioTheme
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.widget.EmptyViewType

@Composable
fun EmptyView(
    modifier: Modifier,
    text: String? = null,
    errorType: EmptyViewType,
    onClick: () -> Unit = { },
) {
    // Pixels per dp, used to turn the animation's measured pixel height into dp.
    val density = LocalDensity.current.density
    // Starts at 0.dp, so the message is not composed until the animation has reported its size.
    val imageViewHeight = remember { mutableStateOf(0.dp) }
    val pagViewState = rememberPagState()
    // Rebuilt only when the type or text changes, and a null text and an empty one share a key.
    // For TYPE_NO_CONTENT the caller's text replaces the default message. TYPE_LOADING with no
    // text gives an empty string, which hides the message below.
    val annotatedText = remember(errorType, text ?: "") {
        buildAnnotatedString {
            when (errorType) {
                EmptyViewType.TYPE_DEFAULT -> append("加载失败，请稍后重试")
                EmptyViewType.TYPE_NET_ERROR -> append("网络异常")
                EmptyViewType.TYPE_NO_NET -> append("网络遇到问题了")
                EmptyViewType.TYPE_NO_CONTENT -> append(text ?: "什么都没有~")
                EmptyViewType.TYPE_LOADING -> append(text ?: "")
            }
        }
    }
    val interactiveSource = remember {
        MutableInteractionSource()
    }
    val isClickable = errorType == EmptyViewType.TYPE_NET_ERROR || errorType == EmptyViewType.TYPE_NO_NET
    // The whole area takes taps with no ripple, since indication is null. The type check inside
    // limits onClick to the network error types.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactiveSource,
            indication = null,
            onClick = {
                if (errorType == EmptyViewType.TYPE_NET_ERROR || errorType == EmptyViewType.TYPE_NO_NET) {
                    onClick()
                }
            }
        ),
        contentAlignment = Alignment.Center,
    ) {
        PagView(
            path = pagAssetUri(errorType, ThemeLocals.LocalAppTheme.current == AppTheme.DARK),
            pagViewState,
            modifier = Modifier
                .size(280.dp)
                .aspectRatio(1f)
                // Remember the animation's height in dp so the text can be placed below it
                .onSizeChanged { imageViewHeight.value = (it.height / density).dp }
        )
        // Waits until the animation is measured above 20dp. For example, 840 px at density 3 gives
        // 280.dp, so the column is padded down 280.dp and the text starts just below the
        // animation.
        if (imageViewHeight.value > 20.dp) {
            Column(
                modifier = Modifier.padding(top = imageViewHeight.value),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (annotatedText.isNotEmpty()) {
                    val textStyle = TextStyle.Default.merge(
                        color = EvvoLioTheme.colorToken.hintText(),
                        fontSize = EvvoLioTheme.fontSizeToken.body.size,
                        textAlign = TextAlign.Center
                    )
                    // Taps on the message also call onClick, but only under the same network-error
                    // condition. Long messages are cut to five lines with an ellipsis.
                    BasicText(
                        modifier = Modifier.clickable(enabled = isClickable, onClick = onClick),
                        text = annotatedText,
                        style = textStyle,
                        maxLines = 5,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

    }
}
