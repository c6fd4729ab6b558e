/*
 * Draws one user entry in search results as a 72dp dark card with an avatar, the name, work and
 * fan counts and an optional follow button. BlockSearchUserItem takes the search user from the
 * item model and keeps two pieces of remembered state. One is the follow flag, fed by
 * FollowHelper's event flow and by handleFollowClick's success callback. The other is the
 * button-visibility flag, which CurrentUserTracker rewrites on account changes. Tapping the card
 * runs BlockEventAction through a CardEventBinder, while the button goes through
 * handleFollowClick, which may open the passport login instead.
 */
package com.iqiyi.nadouai.home.card

import session.UserSession
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.helper.FollowHelper
import com.velreren.video.qyui.EvvoLioTheme
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import app.ui5.PassportLoginLauncher
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

/**
 * 搜索结果-用户块 Item
 */

/**
 * 搜索结果-用户项渲染
 */
@Composable
fun BlockSearchUserItem(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler
) {
    // If the item has no search user data or the user has no id, the composable returns here and
    // draws nothing for this item.
    val user = itemDataModel.item?.itemData?.searchUserData ?: return
    val userId = user.userId ?: return
    val name = user.userName.orEmpty()
    val avatar = user.userIcon.orEmpty()
    val works = "作品：${user.productionCountText}"
    // A null fan count text is shown as "0", e.g. "粉丝：0".
    val fans = "粉丝：${user.fansCountText ?: "0"}"

    // Keyed on userId, so a slot reused for another user restarts from that user's followStatus,
    // while the same user keeps the locally updated value across recompositions.
    val isFollowed = remember(userId) { mutableStateOf(user.followStatus) }
    val loginUserId = if (UserSession.isLogin()) {
        ModuleManager.getModule("passport", IPassportApiV2::class.java).userId
    } else {
        null
    }
    // Serves only as the remember key below: the logged-in id, or the literal "anno" when logged
    // out, so the visibility flag is recomputed whenever the login identity changes.
    val accountSignature = loginUserId ?: "anno"
    // Starts true unless the target is the logged-in user; when logged out currentUserId is null
    // and userId is non-null, so the button shows.
    val shouldShowFollowButton = remember(accountSignature) {
        val currentUserId = if (UserSession.isLogin()) {
            ModuleManager.getModule("passport", IPassportApiV2::class.java).userId
        } else {
            null
        }
        mutableStateOf(userId != currentUserId)
    }
    // Runs for as long as this userId stays in composition and is restarted on a new userId;
    // events for other users are ignored, so follow changes made elsewhere reach this card.
    LaunchedEffect(userId) {
        FollowHelper.eventFlow.collect { event ->
            if (event.targetUserId == userId) {
                isFollowed.value = event.isFollowed
            }
        }
    }
    DisposableEffect(userId) {
        // On any account change the tracker overwrites the flag with the login state. stopTracking
        // on dispose keeps it from writing into a card that has left composition.
        // The tracker follows the passport user from its construction.
        val tracker = CurrentUserTracker(shouldShowFollowButton)
        onDispose { tracker.stopTracking() }
    }
    // Rebuilt only when the itemDataModel instance changes.
    val itemBinder = remember(itemDataModel) { CardEventBinder(itemDataModel, eventHandler) }
    val context = LocalContext.current
    val interactionSource =
        remember { androidx.compose.foundation.interaction.MutableInteractionSource() }

    // The whole card is clickable with no ripple (indication is null) and opens the item through
    // BlockEventAction.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color(0xFF202226))
            .clickable(interactionSource = interactionSource, indication = null, onClick = {
                BlockEventAction(itemBinder, context).invoke()
            }),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            UserAvatar(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(48.dp),
                imageUrl = avatar
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                BasicText(
                    text = name,
                    style = EvvoLioTheme.typography.qyBody1.copy(
                        color = Color(0xF2FFFFFF),
                        fontSize = 16.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                UserStatsRow(workCount = works, fansCount = fans)
            }

            // Hidden when the result is the logged-in user, or after the tracker has set the flag
            // to false.
            if (shouldShowFollowButton.value) {
                // Reading the state here makes the row recompose when a follow event or callback
                // changes it.
                val followed = isFollowed.value
                FollowButton(
                    modifier = Modifier.padding(end = 10.dp),
                    onClick = {
                        handleFollowClick(userId, name, isFollowed, context)
                    },
                    followed = followed
                )
            }

        }

    }
}

/**
 * Stateless: the caller owns the follow state and the click. Followed shows "已关注" in white on a
 * translucent fill; unfollowed shows "关注" in black on white.
 */
@Composable
fun FollowButton(
    modifier: Modifier,
    onClick: () -> Unit,
    followed: Boolean
) {
    val interactionSource =
        remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
    Box(
        modifier = modifier
            .width(64.dp)
            .height(30.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(if (followed) Color(0x33FFFFFF) else Color.White)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        BasicText(
            text = if (followed) "已关注" else "关注",
            style = EvvoLioTheme.typography.qyBody1.copy(
                color = if (followed) Color.White else Color.Black,
                fontSize = 14.sp
            )
        )
    }
}

/**
 * Crops the image into a circle and shows the theme's neutral placeholder colour in its place
 * while no image is available.
 */
@Composable
fun UserAvatar(modifier: Modifier, imageUrl: String) {
    CMPImage.Image(
        url = imageUrl,
        modifier = modifier.clip(CircleShape),
        contentScale = ContentScale.Crop,
        placeholder = ImagePlaceholder.ColorPlaceholder(EvvoLioTheme.colorToken.palette.neutral.placeholder),
    )
}

/**
 * Lays out the two prepared labels side by side with a 1dp by 10dp divider between them, each cut
 * to one line.
 */
@Composable
fun UserStatsRow(workCount: String, fansCount: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BasicText(
            text = workCount, style = EvvoLioTheme.typography.qyBody1.copy(
                color = Color(0x99FFFFFF),
                fontSize = 12.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(10.dp)
                .background(Color(0x26FFFFFF))
        )
        BasicText(
            text = fansCount, style = EvvoLioTheme.typography.qyBody1.copy(
                color = Color(0x99FFFFFF),
                fontSize = 12.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Sends the current local follow value to FollowHelper.follow with the "search_user_list" page
 * tag. The local state changes only in onSuccess, so a failed or blocked request leaves the button
 * as it was.
 */
fun handleFollowClick(
    targetUserId: String,
    userName: String,
    localFollowState: MutableState<Boolean>,
    context: Context
) {
    val result = FollowHelper.follow(
        targetUserId = targetUserId,
        followParams = FollowHelper.FollowParams(
            userId = targetUserId,
            userName = userName,
            rpage = "search_user_list"
        ),
        isFollowed = localFollowState.value,
        callback = object : FollowHelper.FollowCallback {
            override fun onSuccess(targetUserId: String, isFollowed: Boolean) {
                localFollowState.value = isFollowed
            }

            // Errors are ignored, so the button keeps its previous state.
            override fun onError(targetUserId: String, errorCode: String, errorMsg: String) {

            }
        }
    )
    // When the helper reports that login is required, the passport login screen opens instead and
    // the follow state is left unchanged.
    if (result == FollowHelper.FollowExecutionResult.LoginRequired) {
        PassportLoginLauncher.openLoginWithCallbacks(context)
    }
}
