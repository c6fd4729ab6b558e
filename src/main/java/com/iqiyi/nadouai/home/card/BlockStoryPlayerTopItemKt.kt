/*
 * Renders a story player's top card: a centred column with a one-line title, a one-line
 * description and, when button text is present, a tappable pill-shaped button with an icon and
 * label. BlockStoryPlayerTopItem builds a CardEventBinder from the item and its handler and reads
 * the current Android context. It passes both, with the item, to BottomViewPlayer, which checks
 * the same nullable data chain again and lays out the content. The button's tap goes through an
 * EventClickLambda built from that binder and context, so tap handling depends on the binder
 * created by the outer function.
 */
@file:JvmName("BlockStoryPlayerTopItemKt")

package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.topbar.Icon
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.velreren.video.qyui.EvvoLioTheme

@Composable
fun BlockStoryPlayerTopItem(itemDataModel: CardViewDataModel.ItemCard,
                            eventHandler: CardEventHandler) {
    // Nothing is emitted and no binder is created when item, its item data or the top-item data is
    // null; the lambda's result is unused because it only emits UI.
    itemDataModel.item?.itemData?.ipStoryTopItemData?.let {
        // Keyed on the item alone, so the binder is rebuilt only when a different item arrives; a
        // new eventHandler passed with the same item keeps the old binder and therefore the old
        // handler.
        val eventBinder = remember(itemDataModel) {
            CardEventBinder(itemDataModel, eventHandler)
        }
        // The context is read here during composition and handed down, because BottomViewPlayer
        // takes it as a plain Any parameter instead of reading LocalContext itself.
        val context = LocalContext.current
        Box((Modifier.fillMaxWidth().wrapContentHeight()),
                contentAlignment = Alignment.Center) {
            BottomViewPlayer(context, itemDataModel, eventBinder)
        }
    }
}

/**
 * Forwards the context, typed as Any, unchanged to EventClickLambda.
 */
@Composable
fun BottomViewPlayer(context: Any,
                     itemDataModel: CardViewDataModel.ItemCard,
                     taskEventBinder: CardEventBinder) {
    // Draws nothing when called with an item lacking top-item data. The 98.5dp top padding comes
    // before statusBarsPadding, so content sits 98.5dp plus the status bar inset below the top,
    // and the row adds 64dp of space below the button.
    itemDataModel.item?.itemData?.ipStoryTopItemData?.let() { it ->
        Column(
                modifier = Modifier
                    .padding(top = 98.5f.dp)
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Row(
                            modifier = Modifier
                                .padding(start = 15.dp, bottom = 64.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                    ) {
                        // This column fills the row's width and centres its children, so the texts
                        // and button end up horizontally centred despite the row's Start
                        // arrangement. A null title or description becomes an empty string, and
                        // the 9.5dp and 18.5dp spacers remain.
                        Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Top,
                                content = {
                                    BasicText(text = it.title ?: "",
                                            style = EvvoLioTheme.typography.qyBody1,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1)
                                    Spacer(Modifier.height(9.5f.dp))
                                    BasicText(
                                            text = it.desc ?: "",
                                            style = EvvoLioTheme.typography.qyBody1,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                    )

                                    Spacer(Modifier.height(18.5f.dp))
                                    val interactionSource = remember {
                                        // Remembered outside the button condition, so the same
                                        // source survives the button appearing or disappearing; it
                                        // is paired with a null indication, so taps show no
                                        // ripple.
                                        MutableInteractionSource()
                                    }
                                    if (!it.btnTxt.isNullOrEmpty()) {
                                        // Built once per binder and context pair: the tap opens
                                        // the posting page (event 106).
                                        val clickHandler = remember(taskEventBinder, context) {
                                            // EventClickLambda receives 0 plus the binder and
                                            // context. Wrapping its invoke in a plain () -> Unit
                                            // lets it serve as onClick, and remembering it keeps
                                            // one instance across recompositions until the binder
                                            // or context changes.
                                            val action = EventClickLambda(0, taskEventBinder, context)
                                            val onTap: () -> Unit = { action.invoke() }
                                            onTap
                                        }
                                        // The Box stacks the background image and the label row
                                        // around the same centre, so the row is drawn over the
                                        // image.
                                        Box(
                                                contentAlignment = Alignment.Center,
                                                modifier = Modifier.clickable(
                                                        interactionSource = interactionSource,
                                                        indication = null,
                                                        onClick = clickHandler,
                                                )
                                        ) {
                                            val btnBgImagePainter = painterResource(id = R.drawable.nd_ip_continue_btn_bg)
                                            // The image is fixed at 140 by 36dp; a 36dp corner
                                            // radius on a 36dp height gives fully rounded ends,
                                            // and Crop fills that size without stretching.
                                            Image(
                                                    painter = btnBgImagePainter,
                                                    contentDescription = null,
                                                    // 设置按钮的大小
                                                    modifier = Modifier.height(36.dp).width(140.dp).clip(
                                                            RoundedCornerShape(36.dp)),
                                                    contentScale = ContentScale.Crop
                                            )
                                            // Padding is applied outside the minimum size, so the
                                            // row is at least 140 + 36 + 36 = 212dp wide. The Box
                                            // takes the wider child's size, so the clickable area
                                            // extends past the centred 140dp image.
                                            Row(
                                                    modifier = Modifier
                                                        .padding(start = 36.dp, end = 36.dp)
                                                        .height(36.dp)
                                                        .defaultMinSize(minWidth = 140.dp, minHeight = 36.dp),
                                                    verticalAlignment = Alignment.CenterVertically,
                                                    horizontalArrangement = Arrangement.Center
                                            ) {

                                                // Icon and label share the 0xFF14161A colour; the
                                                // label gets it through a copy of qyBody1, so the
                                                // rest of the theme style is kept.
                                                Icon(R.drawable.nd_ip_continue_icon,
                                                        modifier = Modifier
                                                        .size(16.dp),
                                                        tint = Color(0xFF14161A)
                                                )

                                                Spacer(Modifier.width(5.dp))
                                                // btnTxt is already known to be non-empty here, so
                                                // no fallback is needed; a long label is cut to one
                                                // line with an ellipsis.
                                                BasicText(text = it.btnTxt, style = EvvoLioTheme.typography.qyBody1.copy(color = Color(0xFF14161A)),
                                                        overflow = TextOverflow.Ellipsis,
                                                        maxLines = 1)
                                            }
                                        }
                                    }

                                }
                        )
                    }
                }

        )
    }
}
