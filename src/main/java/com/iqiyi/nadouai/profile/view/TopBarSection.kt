/*
 * Builds the profile page's top bar in Compose, with one layout for visitors and one for the page
 * owner. TopBarSection works out the mode from isHost and reads showBack from the view model. It
 * passes the avatar URL, follow state and the caller's callbacks down to GuestTopBar or
 * HostTopBar. Both bars put their left content first, then a weighted spacer pushes the action
 * icons to the right edge. The scale value is used as opacity on the avatar area. The bars handle
 * no clicks themselves; they only forward the lambdas they were given.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.compose.CMPImage
import app.topbar.Icon
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.velreren.video.qyui.EvvoLioTheme
import com.velreren.video.qyui.ThemeLocals

/**
 * Visitor layout: an optional back arrow, then a follow pill holding the avatar and label, with
 * message and share icons on the right. The row's height comes from the theme's font level applied
 * to a base of 40.
 */
@Composable
fun GuestTopBar(showBack:Boolean,scale:Float,userIcon:String,followed:Boolean,onBack:()->Unit,onFollowToggle:()->Unit,onMessageClick:()->Unit,onShareClick:()->Unit) {
    // The message and share icons share this interaction source, and both turn off the ripple with
    // indication = null.
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ThemeLocals.LocalFontLevel.current.getScaleSizePerLevelAddSixPixel(40f).dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both branches build the same follow pill. The only difference is the 15dp start padding
        // when there is no back arrow, since the arrow already brings its own 15dp start inset.
        if (showBack) {
            Icon(
                R.drawable.nd_profile_back,
                modifier = Modifier
                    .padding(start = 15.dp, end = 12.dp)
                    .size(22.dp)
                    .clickable { onBack() }
            )
            // When followed, the pill gets a translucent dark fill, a 1dp light border and a width
            // of 94dp. When not followed, it is opaque white with a 0dp border and 80dp wide,
            // which fits the shorter two-character label.
            val bg = if (followed) Color(0x1A000000) else Color(0xFFFFFFFF)
            // alpha(scale) comes first in the chain, so the fill, border, avatar and label fade
            // together. A scale of 0 hides the pill and 1 shows it fully.
            Row(
                modifier = Modifier.alpha(scale)
                    .background(bg, RoundedCornerShape(36.dp))
                    .border(
                        if (followed) 1.dp else 0.dp, Color(0xBFFFFFFF),
                        RoundedCornerShape(36.dp)
                    )
                    .height(36.dp)
                    .width(if (followed) 94.dp else 80.dp)
                    .clickable { onFollowToggle() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The avatar is loaded from the userIcon URL, cropped to fill a 32dp circle, and
                // outlined with a faint light ring.
                CMPImage.Image(
                    url = userIcon,
                    modifier = Modifier.border(1.dp, Color(0x28FFFFFF), CircleShape)
                        .padding(start = 2.dp).size(32.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                Box(
                    modifier = Modifier.padding(start = 6.dp, end = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Label text and colour follow the followed flag: near-opaque white text on
                    // the dark fill, dark text on the white fill.
                    BasicText(
                        text = if (followed) "已关注" else "关注",
                        style = EvvoLioTheme.typography.qyBody1.copy(
                            color = if (followed) Color(0xF2FFFFFF) else Color(
                                0xFF14161A
                            )
                        )
                    )
                }
            }
        }else{
            val bg = if (followed) Color(0x1A000000) else Color(0xFFFFFFFF)
            Row(
                modifier = Modifier
                    .padding(start=15.dp)
                    .alpha(scale)
                    .background(bg, RoundedCornerShape(36.dp))
                    .border(
                        if (followed) 1.dp else 0.dp, Color(0xBFFFFFFF),
                        RoundedCornerShape(36.dp)
                    )
                    .height(36.dp)
                    .width(if (followed) 94.dp else 80.dp)
                    .clickable { onFollowToggle() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CMPImage.Image(
                    url = userIcon,
                    modifier = Modifier.border(1.dp, Color(0x28FFFFFF), CircleShape)
                        .padding(start = 2.dp).size(32.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                Box(
                    modifier = Modifier.padding(start = 6.dp, end = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    BasicText(
                        text = if (followed) "已关注" else "关注",
                        style = EvvoLioTheme.typography.qyBody1.copy(
                            color = if (followed) Color(0xF2FFFFFF) else Color(
                                0xFF14161A
                            )
                        )
                    )
                }
            }
        }
        // The weighted spacer takes all the leftover width, which pushes the message and share
        // icons to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            R.drawable.nd_profile_privacy_msg,
            modifier = Modifier.size(22.dp)
                .clickable(interactionSource = source, indication = null, onClick = { onMessageClick() })
        )
        Icon(
            R.drawable.nd_profile_share_more,
            modifier = Modifier
                .padding(start = 24.dp, end=15.dp)
                .size(22.dp)
                .clickable(interactionSource = source, indication = null, onClick = { onShareClick() })
        )

    }
}

/**
 * Owner layout: an optional back arrow and the avatar, then feedback text, a settings icon and a
 * share icon on the right. This row sets no height of its own; it takes its content's height and
 * is centred by the parent row in TopBarSection.
 */
@Composable
fun HostTopBar(showBack:Boolean,scale:Float,userIcon:String,onClickFeedback:()->Unit,onMoreClick:()->Unit,onShareClick:()->Unit,onBack:()->Unit) {
    // The feedback text and both icons share this source, and none of them shows a ripple.
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        if(showBack){
            Icon(
                R.drawable.nd_profile_back,
                modifier = Modifier
                    .padding(start = 15.dp, end = 12.dp)
                    .size(22.dp)
                    .clickable { onBack() }
            )
            // With the back arrow, the avatar is 32dp and sits right after the arrow's 12dp end
            // padding. Without it (the else branch), the avatar is 28dp and adds its own 15dp
            // start inset. In both cases alpha(scale) fades only the avatar.
            CMPImage.Image(
                url=userIcon,
                modifier = Modifier.size(32.dp).alpha(scale).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }else{
            CMPImage.Image(
                url=userIcon,
                modifier = Modifier.padding(start = 15.dp).size(28.dp).alpha(scale).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // The feedback label is plain clickable text, styled as a secondary caption at reduced
        // white opacity.
        BasicText(
            text = "反馈",
            style = EvvoLioTheme.typography.qyCaption1Secondary.copy(color = Color(0xCCFFFFFF)),
            modifier = Modifier.clickable(interactionSource = source, indication = null, onClick = { onClickFeedback() })
            )
        Icon(
            R.drawable.nd_profile_setting,
            modifier = Modifier
                            .padding(start = 24.dp)
                .size(22.dp)
                .clickable(interactionSource = source, indication = null, onClick = { onMoreClick() })
        )
        Icon(
            R.drawable.nd_profile_share,
            modifier = Modifier
                            .padding(start = 24.dp, end=10.dp)
                .size(22.dp)
                .clickable(interactionSource = source, indication = null, onClick = { onShareClick() })
        )
    }
}

/**
 * Profile页顶部导航栏（沉浸式状态栏兼容）
 *
 * 使用 [statusBarsPadding] 自动推挤内容至状态栏下方。
 */
@Composable
fun TopBarSection(
    model:ProfileViewModel,
    isHost: Boolean,
    scale: Float,
    onBack: () -> Unit,
    onFollowToggle: () -> Unit,
    onClickFeedback: () -> Unit,
    onMoreClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // isHost is the only input to the mode: true selects the owner layout and false selects the
    // visitor layout.
    val mode = if (isHost) ProfileMode.Host else ProfileMode.Guest
    // remember has no keys, so model.showBack is read only on the first composition. A later
    // change to showBack is not picked up while this composable stays in the composition.
    val showBack = remember { model.showBack }
    // statusBarsPadding is applied before height, so the status bar inset is added outside the
    // bar. The total height is the inset plus the font-level size from a base of 50. Both child
    // bars are centred vertically inside that height.
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(ThemeLocals.LocalFontLevel.current.getScaleSizePerLevelAddSixPixel(50f).dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        when (mode) {
            // The avatar and follow state are read from the view model's state holders on each
            // composition. The guest message icon is wired to onMoreClick, and onClickFeedback is
            // not passed in this mode.
            ProfileMode.Guest -> GuestTopBar(
                showBack = showBack,
                scale = scale,
                userIcon=model.iconState.value,
                followed = model.followedState.value,
                onBack = onBack,
                onFollowToggle = onFollowToggle,
                onMessageClick = onMoreClick,
                onShareClick = onShareClick,
            )

            // No follow state is passed in this mode, so onFollowToggle is not used for the owner.
            ProfileMode.Host -> HostTopBar(
                showBack = showBack,
                scale=scale,
                userIcon=model.iconState.value,
                onClickFeedback = onClickFeedback,
                onMoreClick = onMoreClick,
                onShareClick = onShareClick,
                onBack=onBack,
            )
        }
    }
}
