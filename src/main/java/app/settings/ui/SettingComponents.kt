/*
 * Composable building blocks for a settings screen: a header bar, tappable rows, switch rows and
 * dividers, all colored from shared color resources and styled with the theme's typography.
 * SettingItem and SettingSwitch turn a SettingItemCornerRadius value into a clip shape, so rows
 * stacked in a group can show rounded outer corners only at the group's ends. SettingDivider's
 * 48dp inset lines up with the text of a row that has an icon. CustomSwitch keeps no state of its
 * own, so the caller must feed the new checked value back in for the thumb to move. SettingHeader
 * keeps a remembered tap counter for its title.
 */
package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.setting.components.SettingItemCornerRadius
import com.velreren.video.qyui.ThemeLocals

// 设置页可复用渲染组件

/** 自定义开关 — 41×25dp 滑块，开启=绿色(#FF00C452)，关闭=半透明白(#33FFFFFF) */
@Composable
private fun CustomSwitch(checked: Boolean, onChange: (Boolean) -> Unit) {
    val trackOn = Color(0xFF00C452)
    val trackOff = Color(0x33FFFFFF)
    // The thumb box is 21.5dp, but its 1.5dp padding sits before the clip and fill, so the white
    // circle is 18.5dp. That leaves (25 - 21.5) / 2 = 1.75dp above and below it inside the track,
    // and a trackH / 2 = 12.5dp corner radius makes the track a pill.
    val trackW = 41.dp; val trackH = 25.dp; val thumbSize = 21.5.dp
    val bgColor = if (checked) trackOn else trackOff
    val align = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    // A click only reports !checked and flips nothing locally. The thumb moves between CenterStart
    // and CenterEnd only after the caller recomposes with the new value.
    Box(
        modifier = Modifier
            .width(trackW)
            .height(trackH)
            .clip(RoundedCornerShape(trackH / 2))
            .background(bgColor)
            .clickable { onChange(!checked) },
        contentAlignment = align,
    ) {
        Box(
            modifier = Modifier
                .size(thumbSize)
                .padding(1.5.dp)
                .clip(CircleShape)
                .background(Color(0xFFFFFFFF))
                .border(1.dp, Color(0x0A000000), CircleShape)
        )
    }
}

/** 分割线 — 0.5dp 细线，左侧留出图标位置，右侧留 15dp */
@Composable
fun SettingDivider(indented: Boolean = true) {
    // The 48dp inset equals a SettingItem's 16dp start padding plus its 22dp icon and 10dp spacer,
    // so the line starts under the row text. The 16dp inset matches the start padding alone.
    val leftMargin = if (indented) 48.dp else 16.dp
    // The left block is painted with the item background so the gap blends into the rows. On the
    // line segment, padding(end = 15.dp) comes before background, so its last 15dp stays
    // unpainted, matching SettingItem's 15dp end padding.
    Row(
        Modifier
            .fillMaxWidth()
            .height(0.5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // 左侧与条目同色的占位（对应图标位置）
        Box(
            Modifier
                .width(leftMargin)
                .fillMaxHeight()
                .background(colorResource(R.color.setting_item_bg))
        )
        // 中间分割线
        Box(
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(end = 15.dp)
                .background(colorResource(R.color.setting_divider_color))
        )
    }
}

/** 标题栏 — 40dp高，返回箭头24dp，标题字16sp */
@Composable
fun SettingHeader(pageSender: PageDataSource, title: String = stringResource(R.string.setting_title), tripleTap: Boolean) {
    Box(
        Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(40.dp)
            .padding(start = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping the back arrow calls pageSender.refresh(). The title text is reused as the
        // arrow's content description.
        Image(
            painter = painterResource(R.drawable.setting_back),
            contentDescription = title,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterStart)
                .clickable { pageSender.refresh() }
        )

        val ctx = LocalContext.current
        // 连续点击跳转状态
        val tapCount = remember { mutableStateOf(0) }
        // Both values are remembered across recompositions of this header and are only read and
        // written inside the title's click handler.
        val lastTapAt = remember { mutableStateOf(0L) }
        BasicText(
            text = title,
            modifier = (if (tripleTap) Modifier
                .align(Alignment.Center)// 保持居中
                .clickable {
                    val now = System.currentTimeMillis()
                    // A tap within 500ms of the previous one extends the run, and a slower tap
                    // starts a new run at 1. For example, taps at t, t+300 and t+700 give counts
                    // 1, 2 and 3. Taps at t and t+600 give 1 and then 1 again.
                    if (now - lastTapAt.value <= 500) {
                        tapCount.value += 1
                    } else {
                        tapCount.value = 1
                    }
                    lastTapAt.value = now
                    // The count is reset before routing, so the next three quick taps trigger
                    // again. The 500ms window is measured between consecutive taps, not across the
                    // whole run.
                    if (tapCount.value >= 3) {
                        tapCount.value = 0
                        // runCatching discards any exception thrown while getting the router or
                        // routing, so a failed navigation leaves the header on screen with the
                        // counter already cleared.
                        runCatching {
                            PageRouter.getInstance(ctx)
                                .route("/privacyFeatureDetail", RouteOptions())
                        }
                    }
                } else Modifier.align(Alignment.Center)),
            style = ThemeLocals.LocalTypography.current.qyH1.copy(
                color = colorResource(R.color.setting_text_color),
                fontSize = 16.sp
            )
        )
    }
}

/** 设置页每个item — 51dp高，圆角，颜色统一 */
@Composable
fun SettingItem(
    iconRes: Int,
    text: String,
    cornerRadius: SettingItemCornerRadius,
    onClick: () -> Unit,
    showRedDot: Boolean = false,
    hint: String? = null,
    showArrow: Boolean = true
) {
    // Top rounds only the upper corners and Bottom only the lower ones, so a group made of Top,
    // then None rows, then Bottom looks like one rounded card. All is for a row that stands alone.
    val shape = when (cornerRadius) {
        SettingItemCornerRadius.None   -> RoundedCornerShape(0.dp) // 完全直角
        SettingItemCornerRadius.Top    -> RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        SettingItemCornerRadius.Bottom -> RoundedCornerShape(topStart = 0.dp,  topEnd = 0.dp, bottomStart = 10.dp, bottomEnd = 10.dp)
        SettingItemCornerRadius.All    -> RoundedCornerShape(10.dp)
    }

    // The clip comes before background and clickable, so both the fill and the press indication
    // follow the rounded shape. The row responds to clicks only when showArrow is true, and
    // onClick is not called otherwise.
    Row(
        Modifier
            .fillMaxWidth()
            .height(51.dp)
            .clip(shape) // 圆角来自 cornerRadius
            .background(colorResource(R.color.setting_item_bg))
            .clickable(enabled = showArrow, onClick = onClick)
            .padding(start = 16.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A resource id of zero or below skips both the icon and its 10dp spacer, so the text
        // starts right at the 16dp padding.
        if (iconRes > 0) {
            Image(painter = painterResource(iconRes), contentDescription = text, modifier = Modifier.size(22.dp))
            Spacer(Modifier.width(10.dp))
        }

        BasicText(
            text,
            modifier = Modifier.weight(1f),
            style = ThemeLocals.LocalTypography.current.qyH1.copy(
                color = colorResource(R.color.setting_text_color),
                fontSize = 16.sp
            )
        )

        // The hint and red dot are grouped only when at least one is present. An empty hint counts
        // as absent.
        if (!hint.isNullOrEmpty() || showRedDot) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (!hint.isNullOrEmpty()) {
                    BasicText(
                        hint,
                        style = ThemeLocals.LocalTypography.current.qyBody1.copy(
                            color = colorResource(R.color.setting_hint_text_color),
                            fontSize = 13.sp
                        )
                    )
                    // The 6dp gap between hint and dot is added only when both are shown.
                    if (showRedDot) Spacer(Modifier.width(6.dp))
                }
                if (showRedDot) {
                    Box(
                        Modifier
                            .size(6.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colorResource(R.color.setting_red_dot_color))
                    )
                }
                // This trailing 6dp spacer always follows the hint or dot, separating them from
                // the arrow or the row's end.
                Spacer(Modifier.width(6.dp))
            }
        }

        if (showArrow) {
            Image(painter = painterResource(R.drawable.setting_arrow), contentDescription = "箭头", modifier = Modifier.size(12.dp))
        }
    }
}

/** 设置开关item — 51dp高，文字16sp，自定义绿色开关 41×25 */
@Composable
fun SettingSwitch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    cornerRadius: SettingItemCornerRadius
) {
    // This is the same corner mapping as in SettingItem, so switch rows and normal rows in one
    // group match only if both are changed together.
    val shape = when (cornerRadius) {
        SettingItemCornerRadius.None   -> RoundedCornerShape(0.dp)
        SettingItemCornerRadius.Top    -> RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        SettingItemCornerRadius.Bottom -> RoundedCornerShape(topStart = 0.dp,  topEnd = 0.dp, bottomStart = 10.dp, bottomEnd = 10.dp)
        SettingItemCornerRadius.All    -> RoundedCornerShape(10.dp)
    }
    // The row itself has no click handler, so only the switch track reacts to taps. The end
    // padding is 12dp here, against 15dp in SettingItem.
    Row(
        Modifier
            .fillMaxWidth()
            .height(51.dp)
            .clip(shape)
            .background(colorResource(R.color.setting_item_bg))
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(text, modifier = Modifier.weight(1f), style = ThemeLocals.LocalTypography.current.qyH1.copy(color = colorResource(R.color.setting_text_color), fontSize = 16.sp))
        // The text takes weight 1f, so the fixed 41dp switch is always pushed to the row's end.
        CustomSwitch(checked, onCheckedChange)
    }
}
