/*
 * Renders the footer under a pull-up-to-load list, showing either a spinner or a one-line message
 * depending on FooterStatus. Footer holds all of the status logic. FooterIndicator and
 * FooterIndicatorLazyItem only wrap it in a full-width row. FooterIndicator slides with the swipe
 * state's pull-up offset, while the lazy-item variant keeps a fixed place in the list flow.
 */
package app.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velreren.video.qyui.EvvoLioTheme
import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState

@Composable
internal fun Footer(footerStatus: FooterStatus) =
Row(
    Modifier.fillMaxWidth().padding(bottom = 0.dp).height(42.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
) {
    // The spinner is shown only while loading, i.e. for none of the fixed states
    if (footerStatus != FooterStatus.LoadError && footerStatus != FooterStatus.NoMore && footerStatus != FooterStatus.LoadMore)
        // The 70dp height sits inside the 42dp row, and a plain height modifier is coerced into
        // its incoming constraints, so the spinner's slot ends up no taller than the row.
        loadingSpinner(
            Modifier.height(70.dp),
            size = 40.dp,
            loading = true
        )

    // Each of the three fixed states maps to its own message. Every other status yields an empty
    // string, which the check below uses to draw no text beside the spinner.
    val text =
        if (footerStatus == FooterStatus.NoMore)
            "—— · ——"
        else if (footerStatus == FooterStatus.LoadError)
            "加载出错，请重试"
        else if (footerStatus == FooterStatus.LoadMore) {
            "上拉加载更多"
        } else {
            ""
        }

    if (text.isNotEmpty())
        BasicText(
            text,
            Modifier,
            style = TextStyle.Default.merge(
                color = EvvoLioTheme.colorToken.textColor(),
                fontSize = EvvoLioTheme.fontSizeToken.body.size
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
}

@Composable
internal fun FooterIndicator(
    swipeRefreshState: QYSwipeRefreshState,
    indicatorHeight: Dp = 64.dp,
    footerStatus: FooterStatus
) {
    // The y offset is indicatorHeight minus the pull-up distance. With the default 64dp and no
    // pull, it is +64dp, a full row below its slot. A 64dp pull brings it to 0, and pulling
    // further moves it above. The offset changes only where the row is drawn, not the space it
    // takes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(indicatorHeight)
            .offset(y = -with(LocalDensity.current) { swipeRefreshState.pullUpOffset.toDp() } + indicatorHeight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Footer(footerStatus)
    }
}

@Composable
internal fun FooterIndicatorLazyItem(
    swipeRefreshState: QYSwipeRefreshState,
    indicatorHeight: Dp = 42.dp,
    footerStatus: FooterStatus
) {
    // Applies no offset, so the row scrolls like any other list item. Its 42dp default matches
    // Footer's own row height.
    Row(
        modifier = Modifier.fillMaxWidth().height(indicatorHeight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Footer(footerStatus)
    }
}
