/*
 * Shows the current user's avatar as a large circle on a black screen, with a floating list of
 * actions below it: change the avatar, an avatar pendant entry on one package only, and save the
 * avatar. The Compose UI reads avatarIconState, which onCreateView fills from PBUtil.getIcon() and
 * onIconChanged overwrites, so a new icon redraws the picture. Uploading goes through
 * avatarUploader, which is built in onViewCreated around the ComposeView and also receives
 * forwarded activity results. onCreate sets up a dark status bar and title bar, and onDestroy
 * reverses these settings.
 */
package com.iqiyi.pexui.editinfo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.common.Logger2
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import com.facebook.drawee.view.SimpleDraweeView
import passport.module.PassportUtil
import com.iqiyi.psdk.exui.R
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import org.velreren.android.video.ui.account.PhoneAccountActivity
import pagestack.PassportFragment
import statusbar.StatusBarUtils
import app.diagnostics.ImmersiveBarHelper

class PhoneOperatorIconUI : PassportFragment(), EditInfoView {

    /**
     * Stays null until onViewCreated. The upload click and onActivityResult use safe calls, so
     * anything that arrives before then is skipped.
     */
    var avatarUploader: EditInfoViewHolder? = null
    /**
     * UploadHeadIconScreen reads .value during composition, so each write triggers a
     * recomposition. That recomposition passes the new URL to AvatarSection, whose AndroidView
     * update block calls setImageURI again.
     */
    val avatarIconState = mutableStateOf("")

    /**
     * Paints the status bar mask black and turns dark font off so the status icons stay light. On
     * PhoneAccountActivity it also sets the title background flag to true, which onDestroy resets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity.let { act ->
            StatusBarUtils.with(act)
                .statusBarView(R.id.status_bar_mask)
                .apply()

            StatusBarUtils.with(act).statusBarDarkFont(false)

            act.findViewById<View>(R.id.status_bar_mask)?.setBackgroundColor(android.graphics.Color.BLACK)

            // The titleBar property only exists on PhoneAccountActivity, so other host activities
            // get no title change.
            if (act is PhoneAccountActivity) {
                act.titleBar?.setTitleBg(true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Logged on each view creation, not just once per fragment, because a fragment can rebuild
        // its view while the instance lives on.
        Logger2.log("PhoneOperatorIconUI", "onCreateView")

        // 初始化头像链接
        avatarIconState.value = PBUtil.getIcon()

        // requireContext throws if the fragment is not attached. The returned ComposeView is the
        // view that onViewCreated later hands to EditInfoViewHolder.
        return ComposeView(requireContext()).apply {
            setContent {
                androidx.compose.material.MaterialTheme {
                    UploadHeadIconScreen()
                }
            }
        }
    }
    /**
     * Layers the avatar at the top of a full-screen black box and pins the option list to the
     * bottom centre, 44dp above the edge. The save action first calls onCancel to clear any
     * loading indicator.
     */
    @Composable
    fun UploadHeadIconScreen() {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // 1. 头像区域
            AvatarSection(avatarUrl = avatarIconState.value)

            // 2. 选项弹窗区域
            OptionsSection(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 44.dp),
                onUploadClick = {
                    avatarUploader?.showAvatarDialog()
                },
                onSetRewardClick = {
                    onBack()
                },
                onSaveClick = {
                    onCancel()
                    // Saves the shown avatar to the album (SaveIconAction reports the result).
                    SaveIconAction(this@PhoneOperatorIconUI).invoke()
                                     }
            )

        }
    }

    /**
     * Releases the immersive bar, then sets the title background to PassportUtils.isMockClient().
     * This replaces the true value that onCreate forced on PhoneAccountActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersiveBarHelper.releaseImmersiveBar(activity)
        activity?.let { act ->
            if (act is PhoneAccountActivity) {
                act.titleBar?.setTitleBg(PassportUtils.isMockClient())
            }
        }
    }

    // 头像区域核心代码
    @Composable
    fun AvatarSection(avatarUrl: String) {
        // 头像主体容器 (向下偏移 54dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = 54.dp),
            contentAlignment = Alignment.Center
        ) {
            // 实际的头像图片
            AndroidView(
                factory = { ctx ->
                    SimpleDraweeView(ctx).apply { setImageURI(avatarUrl) }
                },
                modifier = Modifier
                    .size(327.dp)
                    .clip(CircleShape),
                update = { view -> view.setImageURI(avatarUrl) }
            )
        }
    }

    // 信息选项行
    @Composable
    fun OptionItem(imageRes: Int, title: String, onClick: () -> Unit) {
        // Each row is 54dp tall, the same unit OptionsSection multiplies to size its container.
        // The whole row, including its padding, responds to clicks.
        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(54.dp)
                .clickable(onClick = onClick) // 整个 Row 可点击
                .padding(horizontal = 15.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
        ) {
            // 选项图标
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = title,
                modifier = Modifier.size(22.dp)
            )
            // Adds a 10dp gap between the 22dp icon and the title. The title then takes the
            // remaining width, which pushes the arrow to the right edge.
            androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(10.dp))

            // 选项名称
            androidx.compose.material.Text(
                text = title,
                color = Color.White.copy(alpha = 0.95f), // 接近白色
                fontSize = 17.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                modifier = androidx.compose.ui.Modifier.weight(1f) // 占据剩余空间
            )

            // 右侧箭头图标
            Icon(
                painter = painterResource(id = R.drawable.vector_base_arrow_right),
                contentDescription = title,
                modifier = Modifier
                    .size(15.dp),
                tint = Color(0x80FFFFFF)
            )
        }
    }

    // 悬浮选项区域核心代码
    @Composable
    fun OptionsSection(
        modifier: Modifier,
        onUploadClick: () -> Unit,
        onSetRewardClick: () -> Unit,
        onSaveClick: () -> Unit
    ) {
        // Sizes the list by row count: with the pendant row it is 54 × 3 = 162dp, without it 54 ×
        // 2 = 108dp. The 0.5dp dividers are not counted in this height.
        Box(
            modifier = modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center // 在父容器内水平居中
        ) {
            // 悬浮选项列表容器
            Column(
                modifier = androidx.compose.ui.Modifier
                    .width(315.dp)
                    .height(if (PackageUtils.isQiyiVideo(activity)){
                        (54 * 3).dp
                    } else { (54 * 2).dp})
                    .background(
                        Color.White.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(12.dp)
                    ),
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, // 从上到下排列
                horizontalAlignment = androidx.compose.ui.Alignment.Start // 水平靠左
            ) {
                // 选项 1: 上传头像
                OptionItem(
                    imageRes = R.drawable.modify_head_icon_dark,
                    title = "更换头像",
                    onClick = onUploadClick
                )

                // 分割线
                Divider(
                    modifier = androidx.compose.ui.Modifier.padding(horizontal = 15.dp),
                    color = Color.White.copy(alpha = 0.1f),
                    thickness = 0.5.dp // 使用细线
                )

                // Must use the same PackageUtils.isQiyiVideo check as the height above. If the two
                // disagree, the container is sized for the wrong number of rows.
                if (PackageUtils.isQiyiVideo(activity)) {
                    // 选项 2: 设置头像挂件
                    OptionItem(
                        imageRes = R.drawable.modify_head_guajian_dark,
                        title = "头像挂件",
                        onClick = onSetRewardClick
                    )

                    // 分割线
                    Divider(
                        modifier = androidx.compose.ui.Modifier.padding(horizontal = 15.dp),
                        color = Color.White.copy(alpha = 0.1f),
                        thickness = 0.5.dp
                    )
                }

                // 选项 3: 保存头像
                OptionItem(
                    imageRes = R.drawable.image_download_dark,
                    title = "保存头像",
                    onClick = onSaveClick
                )
            }
        }
    }

    override fun onBirthdayChanged(birthday: String?) {
    }

    /**
     * Shows a loading indicator with the upload-in-progress text. onCancel is the counterpart that
     * removes it.
     */
    override fun onDismiss2() {
        activity.showLoadingRes(R.string.psdk_tips_upload_avator_going, true)
    }

    override fun onBack() {
    }

    /**
     * Also runs at the start of the save click, so a leftover upload indicator is cleared before
     * saving begins.
     */
    override fun onCancel() {
        activity.dismissLoading()
    }

    override fun refreshSaveButton() {
    }
    /**
     * Builds the upload helper with the activity, this fragment passed twice and the root
     * ComposeView. It also sends the profile_icon pingback each time a view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatarUploader = EditInfoViewHolder(activity, this, this, view, savedInstanceState)
        PingbackUtils.sendPingbackUrl("profile_icon")
    }

    override fun onNameChanged(name: String?) {
    }

    /**
     * A null URL is ignored entirely. Any non-null URL marks the icon as set, writes
     * key_icon_auditing = true to the passport preferences and updates avatarIconState. The
     * current user's loginResponse.icon is changed only when the URL passes isInvalidString and
     * the user is logged in. For example, a URL rejected by isInvalidString is still shown on
     * screen but is not stored on the user.
     */
    override fun onIconChanged(iconUrl: String?) {
        if (iconUrl != null) {
            PassportUtil.markIconSet()
            ScrollBridgeUtil.putBooleanConfig("key_icon_auditing","com.iqiyi.passportsdk.SharedPreferences",true)
            if (!PassportUtils.isInvalidString(iconUrl)) {
                val userInfo = PassportManager.getCurrentUser()
                if (PBUtil.isLoggedIn(userInfo)) {
                    userInfo.loginResponse.icon = iconUrl
                }
            }
            // 更新头像状态，触发重新绑定
            avatarIconState.value = iconUrl
        }
    }

    /**
     * Passes every result to avatarUploader after the base handling. Results that arrive while the
     * holder is null are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarUploader?.onActivityResult(requestCode, resultCode, data)
    }
}
