/*
 * Renders a full-width story header card: a blurred, cropped background image fills whatever
 * height the foreground content takes. Over it, BottomView lays out a title, a description, an
 * optional action button and a character image, then ends in a dark gradient strip.
 * BlockStoryTopItem and BottomView each read ipStoryTopItemData from the same item and draw
 * nothing when it is null. Clicks go through a CardEventBinder created once per item model and
 * handed to PageLoadAction. TopBackground draws a cropped image under a mostly opaque black
 * overlay and must be called inside a Box.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.CMPImage
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.page.PageLoadAction
import com.velreren.video.qyui.GradientBorderBackground
import com.velreren.video.qyui.EvvoLioTheme

@Composable
fun BlockStoryTopItem(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler
) {
    // Returns before emitting anything when the item, its data or ipStoryTopItemData is null, so
    // the card takes no space at all.
    val ipStoryTopItemData = itemDataModel.item?.itemData?.ipStoryTopItemData ?: return
    // Keyed on itemDataModel, so recompositions reuse one binder until a different item model
    // arrives.
    val binder = remember(itemDataModel) { CardEventBinder(itemDataModel, eventHandler) }
    val context = LocalContext.current
    // The height of this box comes only from BottomView, because matchParentSize children are
    // sized after the parent is measured and never enlarge it.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // 背景模糊图层
        Box(
            modifier = Modifier
                .matchParentSize()
                .clipToBounds()
        ) {
            // A null bgImg is passed on as an empty URL instead of skipping the image.
            CMPImage.Image(
                ipStoryTopItemData.bgImg ?: "",
                modifier = Modifier
                    .matchParentSize()
                    .graphicsLayer {
                        // Blur samples pixels past the image edge; the layer clip together with
                        // clipToBounds on the wrapper keeps the blurred halo inside the card.
                        renderEffect = BlurEffect(radiusX = 3f, radiusY = 3f)
                        clip = true
                    },
                contentScale = ContentScale.Crop
            )
        }
        BottomView(context,itemDataModel,binder)
    }
}


@Composable
fun BottomMaskView() {
    // Fixed 33dp strip whose vertical gradient runs from about 20% opaque black at the top to
    // about 60% at the bottom, darkening the lower edge of the card.
    Canvas(
        modifier = Modifier
            .height(33.dp)
            .fillMaxWidth()
    ) {
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0x33000000),
                    Color(0x99000000)
                )
            )
        )
    }
}

/**
 * The BoxScope receiver is needed for matchParentSize, so this can only be placed inside a Box,
 * which it then fills completely.
 */
@Composable
fun BoxScope.TopBackground(bgImg: String?) {
    // Background with overlay
    Box(
        modifier = Modifier
            .matchParentSize()
    ) {
        // The image is cropped to fill, and the sibling box drawn after it covers it with black at
        // roughly 80% opacity.
        CMPImage.Image(
            bgImg ?: "",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // Dark overlay
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    color = Color(0xCC000000)
                )
        )
    }
}


@Composable
fun BottomView(
    context: Any,
    itemDataModel: CardViewDataModel.ItemCard,
    actionBridge: CardEventBinder
) {
    val ipStoryTopItemData = itemDataModel.item?.itemData?.ipStoryTopItemData ?: return
    // Negative pixel offset used to lift the character image; it is converted inside the density
    // scope and truncated by toInt, so at density 3 it is -78 px.
    val imgBottomOffetDP = LocalDensity.current.run { -26.dp.toPx() }.toInt()
    // Content starts 46dp plus the status bar inset from the top, keeping the text clear of the
    // system bar.
    Column(
        modifier = Modifier
            .padding(top = 46.dp)
            .statusBarsPadding()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 角色图片区域 - 右侧定位
        Row(
            modifier = Modifier.padding(start = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 角色信息区域 - 左侧定位
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is shown only when non-empty, but the spacers below always render, so
                // missing fields still leave their 4.5dp and 13.5dp gaps.
                if (!ipStoryTopItemData.title.isNullOrEmpty()) {
                    BasicText(
                        text = ipStoryTopItemData.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = EvvoLioTheme.typography.qyBody1.copy(
                            color = Color(0xE6FFFFFF),
                            fontSize = 21.sp,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.3f),
                                offset = Offset(0f, 0f),
                                blurRadius = 6f
                            )
                        )
                    )
                }
                Spacer(Modifier.height(4.5.dp))
                if (!ipStoryTopItemData.desc.isNullOrEmpty()) {
                    BasicText(
                        style = EvvoLioTheme.typography.qyBody1Medium.copy(
                            color = Color(0xBFFFFFFF),
                            fontSize = 14.sp,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.3f),
                                offset = Offset(0f, 0f),
                                blurRadius = 6f
                            )
                        ),
                        text = ipStoryTopItemData.desc,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Spacer(Modifier.height(13.5.dp))

                if (!ipStoryTopItemData.btnTxt.isNullOrEmpty()) {
                    // Remembered inside the button branch, so press state survives recomposition
                    // for as long as btnTxt stays non-empty.
                    val buttonInteractionSource = remember { MutableInteractionSource() }
                    GradientBorderBackground(
                        Modifier.clickable(
                            interactionSource = buttonInteractionSource,
                            indication = null,
                            onClick = remember(actionBridge, context) {
                                // The handler is built once per actionBridge and context pair, so
                                // clickable receives the same lambda instance across
                                // recompositions; indication null above turns off the ripple.
                                val action = PageLoadAction(1, actionBridge, context)
                                val onClickAction: () -> Unit = { action.invoke() }
                                onClickAction
                            }
                        ),
                        Color(0xF2FFFFFF),
                        Color(0x0DFFFFFF),
                        Color(0x66FFFFFF),
                        cornerRadius = 36.dp
                    ) {
                        BasicText(text = ipStoryTopItemData.btnTxt ?: "")
                    }
                }
            }
            // The weight on the text column lets it take only the width left over after this box
            // measures its fixed 159.5dp image.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .wrapContentSize()
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        val offset = imgBottomOffetDP
                        // The reported height is the child height plus the negative offset, and
                        // the child is placed that many pixels higher. Its bottom therefore lines
                        // up with the box bottom while its top spills above the row. At density 3,
                        // the 125dp image measures 375 px, the box reports 297 px, and the image
                        // spans from -78 to 297.
                        layout(
                            width = placeable.width,
                            height = placeable.height + offset
                        ) {
                            val x = 0
                            val y = offset
                            placeable.placeRelative(x, y)
                        }
                    }
            ) {
                // A null backgroundImageUrl becomes an empty URL; the image is cropped to fill its
                // fixed 159.5dp by 125dp size.
                CMPImage.Image(
                    url = ipStoryTopItemData.backgroundImageUrl ?: "",
                    modifier = Modifier
                        .width(159.5.dp)
                        .height(125.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // 底部蒙层
        BottomMaskView()
    }

}
