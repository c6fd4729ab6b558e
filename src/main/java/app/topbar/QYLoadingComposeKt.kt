/*
 * Shows a looping PAG animation as a loading indicator. The asset depends on the loading
 * empty-view type and on whether the current theme is dark. The `loading` flag only decides
 * whether the animation sits bare or on a dark rounded 120 dp panel.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pag.PagComposables.PagView
import app.pag.rememberPagState
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.widget.EmptyViewType

@Composable
 fun loadingSpinner(
    modifier: Modifier,
    size: Dp = 44.dp,
    loading: Boolean = false,
) {
    // Remembered across recompositions and shared by whichever branch is shown.
    val pagState = rememberPagState()
    // Reading the theme local here makes a theme change recompose and pick the matching asset.
    val assetUri = pagAssetUri(
        EmptyViewType.TYPE_LOADING,
        AppTheme.DARK == ThemeLocals.LocalAppTheme.current
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            // aspectRatio keeps the view square, so the default size gives 44 by 44 dp.
            PagView(path = assetUri, state = pagState, modifier = Modifier.size(size).aspectRatio(1.0F))
        } else {
            // Panel drawn only when loading is false.
            Box(
                modifier = Modifier.size(120.dp)
                    .background(Color(0xFF202226), RoundedCornerShape(18.dp)),
                contentAlignment = Alignment.Center
            ) {
                PagView(path = assetUri, state = pagState, modifier = Modifier.size(size).aspectRatio(1.0F))
            }
        }
    }
}
