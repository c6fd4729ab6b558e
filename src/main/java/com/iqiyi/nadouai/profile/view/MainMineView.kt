package com.iqiyi.nadouai.profile.view

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.page.ComposeCommonWaterfallScreen
import com.iqiyi.nadouai.base.page.LoadingUIType
import com.iqiyi.nadouai.base.page.PageConfig2
import com.iqiyi.nadouai.home.IntConstantFunction
import com.iqiyi.nadouai.nav.bottom.TabTapAction
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction
import com.iqiyi.nadouai.base.page.PageDestroyStrategy
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.home.bean.SnsItem
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.home.bean.TagItem
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.velreren.video.qyui.GradientBorderBackground
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.EvvoLioTheme
import app.ui5.FontFamilyProvider
import app.topbar.Icon
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import java.text.DecimalFormat
import logging.Logger
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import app.passport.util.PassportManager

@JvmField
val borderColors = listOf(Color(0x33FFFFFF), Color(0xFFFFFFFF), Color(0x33FFFFFF))

/**
 * Draws the profile header background as a 288dp-tall image that scales up as offset grows while
 * its layout height stays fixed. expandedHeight is offset, floored at 0, plus 288dp, capped at the
 * screen height, and scaleFactor is its ratio to 288dp. For example, an offset of 72dp gives 360dp
 * and a scale of 1.25. A negative offset gives a scale of 1. graphicsLayer scales about the
 * layer's centre by default, so the picture grows past both the top and bottom edges.
 */
@Keep
@Composable
@JvmName("MainMineView")
fun TopBg(backgroundUrl: String? = null, offset: Dp = 0.dp) {
    val baseHeight = 288.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val expandedHeight = (offset.coerceAtLeast(0.dp) + baseHeight).coerceAtMost(screenHeight)
    // Keyed on expandedHeight, so the ratio is only recomputed when the clamped height changes.
    // The floor of 1 matters when the screen is shorter than 288dp: a 250dp screen gives a ratio
    // of about 0.87, which is raised to 1.
    val scaleFactor = remember(expandedHeight) { (expandedHeight / baseHeight).coerceAtLeast(1f) }
    Box(modifier = Modifier) {
        // A null, empty or whitespace URL falls back to the bundled drawable. Both branches use
        // the same size, scale and crop, so the header keeps its shape either way.
        if (!backgroundUrl.isNullOrBlank()) {
            CMPImage.Image(
                url = backgroundUrl,
                modifier = Modifier
                    .height(baseHeight)
                    .fillMaxWidth()
                    .graphicsLayer { scaleX = scaleFactor; scaleY = scaleFactor },
                contentScale = ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(R.drawable.nd_profile_top_bg),
                contentDescription = "背景",
                modifier = Modifier
                    .height(baseHeight)
                    .fillMaxWidth()
                    .graphicsLayer { scaleX = scaleFactor; scaleY = scaleFactor },
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Paints a gradient outline along the top edge only: down the left corner arc, across the top and
 * down the right corner arc. The path is left open, so there are no side or bottom lines. The
 * colours are ARGB Longs wrapped with Color(Long). The box has no content of its own, so it needs
 * a size from the caller's modifier.
 */
@Composable
fun FrostedGradientBorderBox(
    modifier: Modifier,
    cornerRadius: Dp = 10.dp,
    strokeWidth: Dp = 0.5.dp,
    borderGradientHeight: Dp = 85.dp,
    borderStartColor: Long,
    borderEndColor: Long,
) {
    // Only the top two corners are rounded. The same radius drives both this clip and the stroked
    // path, so they stay aligned.
    val shape = remember(cornerRadius) { RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp) }
    Box(
        modifier = modifier
            .clip(shape)
            .drawWithCache {
                // drawWithCache rebuilds the path and brush only when the size or the captured
                // values change, not on every frame.
                val radiusPx = cornerRadius.toPx()
                val strokePx = strokeWidth.toPx()
                // The path only reaches down to y = radius. With the defaults (10dp radius, 85dp
                // gradient), only the first eighth or so of the gradient is ever drawn.
                val path = Path().apply { addTopRoundedPath(size.width, radiusPx) }
                // The gradient spans 0 to borderGradientHeight in pixels. Anything below that
                // keeps the end colour because a vertical gradient clamps by default.
                val brush = Brush.verticalGradient(
                    colors = listOf(Color(borderStartColor), Color(borderEndColor)),
                    startY = 0f,
                    endY = borderGradientHeight.toPx()
                )
                onDrawBehind {
                    // A stroke is centred on its path, and the drawing sits inside the clip set
                    // above. The half of the line that lies outside the box along the top edge is
                    // therefore cut off.
                    drawPath(path, brush, style = Stroke(width = strokePx))
                }
            }
    )
}


/**
 * Appends an open outline: a quarter arc of the top-left corner, a straight top edge, then a
 * quarter arc of the top-right corner. For example, width 300 and radius 30 start at (0,30), arc
 * to (30,0), line to (270,0) and arc to (300,30). Passing false to arcTo joins each arc to the
 * current point instead of starting a new contour. The width should be at least twice the radius
 * or the two arcs overlap.
 */
fun Path.addTopRoundedPath(width: Float, radius: Float) {
    moveTo(0f, radius)
    arcTo(Rect(0f, 0f, radius * 2, radius * 2), 180f, 90f, false)
    lineTo(width - radius, 0f)
    arcTo(Rect(width - radius * 2, 0f, width, radius * 2), 270f, 90f, false)
}

/**
 * Hosts one profile tab as a waterfall list. It builds a page request config once per uid and
 * tabType, then passes it, a focus-based parameter provider and a per-channel slot to
 * ComposeCommonWaterfallScreen.
 */
@Composable
fun MineTabContent(
    shouldDestroy: Boolean,
    isFocused: Boolean,
    isSelect: Boolean,
    item: TabItem,
    uid: String,
    tabType: Int,
    position: Int,
    refreshSignal: Long,
    profileViewModel: ProfileViewModel?,
) {
    LaunchedEffect(Unit) {
    }
    DisposableEffect(Unit) {
        onDispose { }
    }
    // Keyed only on uid and tabType. A later change to shouldDestroy does not rebuild the config,
    // so the destroy strategy chosen at first composition is the one that is kept.
    val state = remember(uid, tabType) {
        Logger.log(
            "MainProfilePage",
            "Creating pageConfig (CACHE strategy) - tabType=$tabType, uid=$uid"
        )
        var emptyText: String? = null
        // Tab 1 and tab 2 each get a first-person empty message for your own profile and a "TA"
        // variant for anyone else. Any other tab type leaves emptyText null.
        if (tabType == 1) {
            // When logged out the current id is null, which never equals the non-null uid, so the
            // "TA" message is shown.
            val currentUid =
                if (PassportManager.isLoggedIn())
                    ModuleManager.getModule("passport", IPassportApiV2::class.java).userId
                else
                    null
            emptyText = if (currentUid == uid) "还没有发布过作品" else "TA还没有发布过作品"
        }
        if (tabType == 2) {
            val currentUid =
                if (PassportManager.isLoggedIn())
                    ModuleManager.getModule("passport", IPassportApiV2::class.java).userId
                else
                    null
            emptyText = if (currentUid == uid) "还没有赞过的视频" else "TA还没有赞过的视频"
        }
        // Sent as "1" only on tab 1 when the uid is the logged-in user's own id. Tab 2 and all
        // other tabs always send "0".
        var isHomeProfile = "0"
        if (tabType == 1) {
            val currentUid =
                if (PassportManager.isLoggedIn())
                    ModuleManager.getModule("passport", IPassportApiV2::class.java).userId
                else
                    null
            if (uid == currentUid) {
                isHomeProfile = "1"
            }
        }

        val builder = PageConfig2()
        builder.spanProvider = IntConstantFunction(1)
        builder.topPadding = 2
        // DESTROY when the caller asks for it, otherwise CACHE, as the log above assumes.
        builder.destroyStrategy = if (shouldDestroy) PageDestroyStrategy.DESTROY else PageDestroyStrategy.CACHE
        // the clamped value is discarded
        1.coerceIn(0, 10)
        // The page's request parameters are sent after the extra ones.
        val extraParams = mutableMapOf(
            "isHomeProfile" to isHomeProfile,
            "page_size" to "10",
            "iqiyi_uid" to uid,
            "tab_type" to tabType.toString()
        )
        // page_size is fixed at "10", and tab_type goes out as a decimal string, for example "2".
        builder.extraParams = extraParams
        builder.url = "api.app.example/profile/er/user_page_production_info"
        builder.cacheEnabled = true
        // The key is "<tabType>_<uid>", for example "1_123". pageSlot is keyed on it, so each
        // tab and user pair gets its own slot.
        builder.channelKey = "${tabType}_$uid"
        builder.loadingUiType = LoadingUIType.LOADING
        builder.enableEmptyView = true
        builder.emptyText = emptyText
        // The built result is what gets remembered. Its builder is read again below to key
        // pageSlot.
        builder.build()
    }
    // Recreated whenever isSelect or isFocused changes, but only isFocused is handed to the
    // provider.
    val paramProvider =
        remember(isSelect, isFocused) {
            PbSpaceParamProvider(
                isFocused
            )
        }
    Logger.log("MainProfilePage", "MineTabContent pageConfig:$state, isSelect=$isSelect")

    // A new PageSlot is created whenever the channel key changes, for example moving from "1_123"
    // to "2_123". Returning to an earlier key gets a fresh slot.
    val pageSlot =
        remember(state.builder.channelKey) { PageSlot() }
    if (tabType == 1 && profileViewModel != null && profileViewModel.isHostMode()) {
        DisposableEffect(Unit) {
            onDispose {
            }
        }
        LaunchedEffect(Unit) {
        }
    }
    Box(
        modifier = Modifier
    ) {
        // refreshSignal and isSelect are passed straight through, so the screen sees each new
        // signal value and selection change.
        ComposeCommonWaterfallScreen(
            state,
            CommonEventHandler,
            paramProvider,
            pageSlot,
            refreshSignal,
            isSelect
        )
    }
}

/**
 * Shows the action button on the right of the profile header and routes its clicks to the view
 * model.
 */
@Composable
fun RightButtonView(
    hostModeState: Boolean,
    viewModel: ProfileViewModel,
) {
    // Your own profile shows Edit; another user's shows Follow or Following, read from the follow
    // state on each change. The click handler passes along whichever state is current.
    val actionState = remember(hostModeState) {
        // The lambda's result is cast to UserActionState. A result of any other type throws when
        // the state is read.
        derivedStateOf {
            FollowButtonLambda(hostModeState, viewModel).invoke() as UserActionState
        }
    }
    UserActionButton(
        actionState.value,
        onClick = { UserActionClickHandler(actionState, viewModel).invoke() }
    )
}

/**
 * Shows one social count above its label. Counts of at least 100,000,000 are divided into 亿 units
 * and counts of at least 10,000 into 万 units, each with one decimal. For example, 123456 becomes
 * "12.3万" and 150,000,000 becomes "1.5亿". Because of rounding, 99,999 shows as "10.0万", and
 * anything below 10,000, including negatives, is shown as the plain number.
 */
@Composable
fun StatItem(data: SnsItem, onClick: () -> Unit) {
    // With indication null, a tap gives no ripple or pressed feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .height(48.dp)
            .width(71.dp)
            .clickable(interactionSource = interactionSource, indication = null) { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The number is fixed to one line. StepBased picks the largest size from 18sp down to
        // 15sp, in 0.25sp steps, that fits the 71dp cell.
        BasicText(
            text = when {
                data.snsNum >= 100_000_000 -> "${
                    DecimalFormat("0.0").format(
                        data.snsNum / 100_000_000.0
                    )
                }亿"

                data.snsNum >= 10_000 -> "${DecimalFormat("0.0").format(data.snsNum / 10_000.0)}万"

                else -> "${data.snsNum}"
            },
            style = EvvoLioTheme.typography.qyNumberH2.copy(fontWeight = null, fontFamily = FontFamilyProvider.getFontFamily()),
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(15.sp, 18.sp, 0.25.sp)
        )
        Spacer(modifier = Modifier.height(3.5.dp))
        BasicText(data.showName, style = EvvoLioTheme.typography.qyCaption1Secondary)
    }
}

/**
 * Declared on RowScope so weight(1f) can give the stat row the width its parent row has left over.
 * Each item's click runs TabTapAction with 1 and that item.
 */
@Composable
fun RowScope.StateView(
    viewModel: ProfileViewModel,
    snsListState: List<SnsItem>,
) {
    // Restarts, and logs the new size, whenever the list passed in is no longer equal to the
    // previous one.
    LaunchedEffect(snsListState) {
        Logger.log("StateView", "LaunchedEffect - snsListState updated: size=${snsListState.size}")
    }
    DisposableEffect(snsListState) {
        onDispose {
        }
    }
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (snsItem in snsListState) {
            StatItem(snsItem) {
                TabTapAction(1, snsItem, viewModel).invoke()
            }
        }
    }
}

/**
 * A status-bar-padded bar whose height grows with the font level, taking 50 as its base. The back
 * icon is drawn and clickable only when isEnable is true.
 */
@Composable
fun TopBarMock(
    isEnable: Boolean,
    onBack: () -> Unit,
) {
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(ThemeLocals.LocalFontLevel.current.getScaleSizePerLevelAddSixPixel(50f).dp),
        contentAlignment = Alignment.TopStart
    ) {

        if (isEnable) {
            // clickable comes after size, so the touch target is the 24dp icon and not its
            // padding.
            Icon(
                R.drawable.setting_back,
                modifier = Modifier
                    .padding(start = 10.dp, end = 12.dp)
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .clickable(onClick = { onBack() })
            )
        }
    }
}

/**
 * Shows the avatar, name and optional auth badge. The avatar and name come from the view model's
 * state; the auth icon and text come from userData.
 */
@Composable
fun TopUserHead(
    userData: UserPageHeaderData,
    viewModel: ProfileViewModel,
    headerAlpha: Float,
) {
    // Re-derived when the avatar URL changes. It decides whether the ring overlay is drawn, and is
    // false for an empty URL.
    val isOr =
        remember(viewModel.iconState.value) { derivedStateOf { viewModel.iconState.value.isNotEmpty() } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(headerAlpha)
            .padding(start = 10.dp, top = 10.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像
        Box {
            CMPImage.Image(
                url = viewModel.iconState.value,
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .clickable { viewModel.sendIntent(ProfileAction.ShowShareSheet) },
                contentScale = ContentScale.Crop,
                placeholder = ImagePlaceholder.ColorPlaceholder(EvvoLioTheme.colorToken.palette.placeholder)
            )
            if (isOr.value) {
                // Drawn over the avatar at the same 80dp size. A corner radius equal to the size
                // makes its corners fully round, matching the circular clip.
                GradientBorderBackground(
                    Modifier.size(80.dp),
                    Color(0x66000000),
                    Color(0x1AFFFFFF),
                    Color(0xE6FFFFFF),
                    cornerRadius = 80.dp,
                ) { }
            }
        }
        // 名称、职业
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ) {
            BasicText(
                text = viewModel.nameState.value,
                style = EvvoLioTheme.typography.qyH1Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // The auth row is skipped when both the icon and the name are blank. The 4dp spacer
            // only appears when there is an icon.
            if (userData.authIcon.isNotBlank() || userData.authName.isNotBlank()) {
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (userData.authIcon.isNotBlank()) {
                        CMPImage.Image(
                            url = userData.authIcon,
                            modifier = Modifier.size(14.dp),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    if (userData.authName.isNotBlank()) {
                        BasicText(
                            text = userData.authName,
                            style = EvvoLioTheme.typography.qyCaption1Secondary,
                        )
                    }
                }
            }

        }
    }
}


/**
 * Maps each UserActionState to its label, colours and width. Edit is 88dp wide, and Follow and
 * Following are 74dp. Only Following gets a 1dp light border; the others get a zero-width
 * transparent one.
 */
@Composable
fun UserActionButton(
    state: UserActionState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 按钮配置
    val config = when (state) {
        UserActionState.EditProfile -> ButtonConfig(
            text = "编辑资料",
            backgroundColor = Color(0x1affffff),
            textStyle = EvvoLioTheme.typography.qyButton1,
            icon = null
        )

        UserActionState.Follow -> ButtonConfig(
            text = "关注",
            backgroundColor = EvvoLioTheme.colorToken.palette.primary,
            textStyle = EvvoLioTheme.typography.qyButton1,
            icon = ""
        )

        UserActionState.Following -> ButtonConfig(
            text = "已关注",
            backgroundColor = Color(0x1A000000),
            textStyle = EvvoLioTheme.typography.qyButton1.copy(color = Color(0xF2FFFFFF)),
            icon = null
        )
    }

    Box(
        modifier = modifier
            .padding(end = 15.dp)
            .clip(RoundedCornerShape(36.dp))
            .background(config.backgroundColor)
            .width(
                when (state) {
                    UserActionState.EditProfile -> 88.dp
                    UserActionState.Follow -> 74.dp
                    UserActionState.Following -> 74.dp
                }
            )
            .border(
                width = if (state == UserActionState.Following) 1.dp else 0.dp,
                color = if (state == UserActionState.Following) Color(0xBfffffff) else Color.Transparent,
                shape = RoundedCornerShape(36.dp)
            )
            .height(36.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // A leading icon text and its 4dp spacer are drawn only when config.icon is non-null
            // and not blank.
            if (config.icon?.isNotBlank() == true) {
                BasicText(
                    text = config.icon,
                    style = config.textStyle
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            BasicText(
                text = config.text,
                style = config.textStyle
            )
        }
    }

}

/**
 * Draws one 20dp-high rounded tag pill with an optional 13dp image before the tag name. The image
 * is left out when tagImg is blank.
 */
@Composable
fun UserInfoTag(
    userData: UserPageHeaderData,
    item: TagItem,
) {
    Row(
        modifier = Modifier
            .height(20.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0x17ffffff))
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (item.tagImg.isNotBlank()) {
            CMPImage.Image(
                url = item.tagImg,
                modifier = Modifier
                    .padding(end = 1.dp)
                    .size(13.dp),
                contentScale = ContentScale.Crop
            )
        }
        BasicText(
            text = item.tagName,
            style = EvvoLioTheme.typography.qyCaption2Secondary
        )
    }
}
