/*
 * Renders upload progress cards for local videos and connects a PostLocalVideoProgressViewModel's
 * one-off events to the screen. PostLocalVideoProgressUi collects the model's uploadItems and
 * dismissedIds as Compose state and passes both, with the model, to LazyChannelListContent, which
 * builds the lazy list body. Meanwhile, two LaunchedEffect blocks turn toastFlow messages into
 * toasts and prepareEventFlow emissions into switchPage calls. UploadProgressItemContent lays out
 * one card from an UploadProgressItem: cover, status text, progress bar, and the buttons its
 * UploadState allows. Cancel and retry go back up as callbacks.
 */
package com.iqiyi.nadouai.home

import android.content.Context
import kotlinx.coroutines.flow.collectLatest
import org.velreren.basecore.widget.ToastUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import com.velreren.video.qyui.EvvoLioTheme

/**
 * Suspends until the calling coroutine is cancelled, showing each toastFlow message as a default
 * toast with the given context. With collectLatest, a handler still running when a newer message
 * arrives is cancelled.
 */
private suspend fun collectToasts(
    viewModel: PostLocalVideoProgressViewModel,
    context: Context,
) {
    viewModel.toastFlow.collectLatest { message ->
        ToastUtils.defaultToast(context, message)
    }
}

/**
 * Calls switchPage once per prepareEventFlow emission and ignores the emitted value itself.
 */
private suspend fun collectPrepareEvents(
    viewModel: PostLocalVideoProgressViewModel,
    switchPage: () -> Unit,
) {
    viewModel.prepareEventFlow.collectLatest {
        switchPage()
    }
}

@Composable
fun PostLocalVideoProgressUi(
    visible: Boolean,
    switchPage: () -> Unit,
    model: PostLocalVideoProgressViewModel = viewModel<PostLocalVideoProgressViewModel>(),
) {
    // collectAsState without an initial value only accepts a StateFlow, so both flows already hold
    // a current value on the first frame. The State objects are passed down instead of their
    // values, so only readers inside the list body recompose when they change.
    val channelListState = model.uploadItems.collectAsState()
    val selectedTabState = model.dismissedIds.collectAsState()
    val context = LocalContext.current

    // Keyed on model and context, so a new view model or context cancels this collector and starts
    // another. switchPage is not a key, so a running collector keeps the lambda it captured when
    // it started.
    LaunchedEffect(model, context) {
        collectPrepareEvents(
            viewModel = model,
            switchPage = switchPage,
        )
    }

    // Each collector suspends in its collect call for as long as it runs, so the two need separate
    // effects to run side by side rather than one after the other in a single block.
    LaunchedEffect(model, context) {
        collectToasts(
            viewModel = model,
            context = context,
        )
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (visible) {
                    // While hidden, the container has zero height but stays composed, so the list
                    // and both collectors keep running.
                    Modifier
                } else {
                    // Collapse the container while hidden.
                    Modifier.height(0.dp)
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(start = 10.dp, top = 40.dp, end = 10.dp),
            content = remember(channelListState, selectedTabState, model) {
                LazyChannelListContent(
                    channelListState = channelListState,
                    selectedTabState = selectedTabState,
                    progressViewModel = model,
                )
            },
        )
    }
}

@Composable
fun UploadProgressItemContent(
    item: UploadProgressItem,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xD95A5A5A))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoverImage(
            modifier = Modifier.size(42.dp),
            coverUrl = item.coverUrl,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusText(item = item)
            // A failed item always shows an empty bar, whatever progress it had reached. The
            // spacer is the same in both branches, so the text keeps its position.
            if (item.state != UploadState.FAILED) {
                Spacer(modifier = Modifier.height(7.5.dp))
                ProgressBar(progress = item.progress)
            } else {
                Spacer(modifier = Modifier.height(7.5.dp))
                ProgressBar(progress = 0)
            }
        }
        // The buttons follow the state: none on success, a plain cancel while uploading, and retry
        // plus a highlighted cancel after a failure.
        ActionButtons(
            modifier = Modifier.padding(start = 8.dp),
            item = item,
            onCancel = onCancel,
            onRetry = onRetry,
        )
    }
}

@Composable
private fun CoverImage(
    modifier: Modifier,
    coverUrl: String?,
) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        CMPImage.Image(
            url = coverUrl.orEmpty(),
            modifier = Modifier.size(42.dp),
            contentScale = ContentScale.Crop,
            placeholder = ImagePlaceholder.ColorPlaceholder(
                color = EvvoLioTheme.colorToken.palette.placeholder
            ),
        )
    }
}

@Composable
private fun StatusText(item: UploadProgressItem) {
    BasicText(
        text = when (item.state) {
            // Progress is clamped only for display: 104 shows as 100% and -3 as 0%.
            UploadState.UPLOADING -> "正在上传  ${item.progress.coerceIn(0, 100)}%"
            UploadState.SUCCESS -> "上传成功"
            UploadState.FAILED -> "作品上传失败"
        },
        style = EvvoLioTheme.typography.qyBody1.copy(
            color = Color(0xE6FFFFFF),
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
private fun ProgressBar(progress: Int) {
    // The value is clamped and then scaled to a width fraction: 37 becomes 0.37 of the track, 150
    // becomes 1.0, and -5 becomes 0.0.
    val normalized = progress.coerceIn(0, 100) / 100f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(EvvoLioTheme.colorToken.palette.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        // The fill sits inside the track's clip, so it draws no taller than the 3 dp track even
        // though its own height is 4 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth(normalized)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFFA2EFFF),
                            Color(0xFFA7FFCE),
                        ),
                    ),
                ),
        )
    }
}

@Composable
private fun ActionButtons(
    modifier: Modifier,
    item: UploadProgressItem,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (item.state) {
            // A finished upload shows no button.
            UploadState.SUCCESS -> Unit
            UploadState.UPLOADING -> {
                CancelButton(
                    onCancel = onCancel,
                    highlighted = false,
                )
            }
            UploadState.FAILED -> {
                RetryButton(onRetry = onRetry)
                CancelButton(
                    onCancel = onCancel,
                    highlighted = true,
                )
            }
        }
    }
}

@Composable
private fun CancelButton(
    onCancel: () -> Unit,
    highlighted: Boolean,
) {
    ButtonPill(
        text = "取消",
        highlighted = highlighted,
        onClick = onCancel,
    )
}

@Composable
private fun RetryButton(onRetry: () -> Unit) {
    ButtonPill(
        text = "重试",
        highlighted = true,
        onClick = onRetry,
    )
}

@Composable
private fun ButtonPill(
    text: String,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // Highlighted pills use the primary palette colour with dark text, and the others use surface
    // with light text. The text colour is chosen by the same flag below.
    val containerColor = if (highlighted) {
        EvvoLioTheme.colorToken.palette.primary
    } else {
        EvvoLioTheme.colorToken.palette.surface
    }
    // A 30 dp height with a 15 dp corner radius makes both ends fully round. Setting indication to
    // null removes the press effect, and the remembered interaction source lasts across
    // recompositions.
    Box(
        modifier = Modifier
            .size(width = 58.dp, height = 30.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(containerColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(
            text = text,
            style = EvvoLioTheme.typography.qyButton1.copy(
                color = if (highlighted) {
                    Color(0xF214161A)
                } else {
                    Color(0xF2FFFFFF)
                },
                fontSize = 14.sp,
            ),
        )
    }
}
