/*
 * Renders one chat message row that holds text, a single image, or neither, and handles its retry,
 * avatar and long-press actions. bindData picks the branch from the entity. For images it sizes
 * the box from the reported width and height, then shows the image, a loading overlay or a failure
 * layout. applyTheme later reapplies colors and backgrounds for the current themeMode on the same
 * entity. State lives on the entity: imgLoading, imgLoadFail, imgFailLayoutStyle, sendStatus and
 * sendErrorCode decide what is shown. onClick and bindPayloads change sendStatus and then call
 * updateRetryButton so the button matches.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.chat.request.ChatMsgSendManager
import app.display.DensityUtils
import app.display.ScreenUtils2
import app.graphics.ColorUtils2
import app.theme4.ThemedResources
import app.wechat.utils.MemberHomeRouter
import chat.msglist.MessageListAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.iqiyi.interact.wechat.Constant.MsgSendStatus
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.view.MessageMenuPopup
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.StringUtils
import com.velreren.baselib.utils.device.KeyboardUtils
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import java.io.File

/**
 * 图文消息视图持有者
 */
class MixedMessageViewHolder(view: View, adapter: MessageListAdapter) :
    BaseChatViewHolder<ChatMsgEntity>(view, adapter) {

    /**
     * Views looked up from the row layout; the nullable ones are only used through safe calls, so
     * a layout without them simply skips those steps.
     */
    @JvmField val avatar: QiyiDraweeView = view.findViewById(R.id.avatar)
    @JvmField val textContent: TextView = view.findViewById(R.id.txt_content)
    @JvmField val imageContent: QiyiDraweeView = view.findViewById(R.id.img_content)
    @JvmField val imageStatusLayout: FrameLayout = view.findViewById(R.id.img_status_layout)
    @JvmField val imageRedBagMark: TextView = view.findViewById(R.id.img_rb_mark)
    @JvmField val contentContainer: View = view.findViewById(R.id.content)
    @JvmField val retryButton: ImageView? = view.findViewById(R.id.retry_btn)
    @JvmField val genderIcon: QiyiDraweeView? = view.findViewById(R.id.gender_icon)
    @JvmField val ownerLabel: TextView? = view.findViewById(R.id.owner_label)
    @JvmField val nameText: TextView? = view.findViewById(R.id.name)

    /**
     * Reapplies theme-dependent colors and backgrounds from the already bound entity, so bindData
     * must have run first. Text rows get the same line limit as in bindData (unlimited for self, 6
     * for others), and bindTextContent receives one less than that limit.
     */
    override fun applyTheme() {
        if (entity.isText()) {
            textContent.maxLines =
                if (entity.isSelfMsg) Int.MAX_VALUE else 6
            bindTextContent(
                textContent,
                entity,
                textContent.maxLines - 1
            )
        }
        nameText?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_icon_gray2_CLR, context, themeMode
            )
        )
        ownerLabel?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR, context, themeMode
            )
        )
        ownerLabel?.setBackground(GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_owner_label_bg, context, themeMode
                )
            )
        })
        // Self and other messages differ only in bubble color; both use a 10dp corner radius.
        if (entity.isSelfMsg) {
            textContent.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
                color = ColorStateList.valueOf(
                    ThemedResources.getThemedColor(
                        R.color.we_chat_bg_color_self_msg_txt, context, themeMode
                    )
                )
            }
        } else {
            textContent.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
                color = ColorStateList.valueOf(
                    ThemedResources.getThemedColor(
                        R.color.we_chat_bg_color_common_msg_txt, context, themeMode
                    )
                )
            }
        }
        imageRedBagMark.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 8f)
            color = ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#4C000000"))
            setStroke(
                DensityUtils.dpToPxWithContext(context, 0.5f),
                ColorUtils2.parseColorOrDefault(0, "#4CFFFFFF")
            )
        }

        retryButton?.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_icon_gradient_red_center_CLR, context, themeMode
                )
            )
        }

        // Only the status background is refreshed here. showImageFailed looks its icon up inside
        // imageStatusLayout, so it relies on a failure layout that showImageFailedLayout inflated
        // earlier.
        if (entity.imgLoading) {
            showImageLoading()
        } else  if (entity.imgLoadFail) {
            showImageFailed()
        }
    }

    /**
     * Binds name and avatar, then shows either the text view or the image views. It hides the
     * other views explicitly each time because the holder is reused across rows of different
     * kinds.
     */
    override fun bindData() {
        // 设置用户昵称
        nameText?.text = entity.sender?.name
        val icon = entity.sender?.icon
        avatar.setImageURI(icon)

        if (entity.isText()) {
            textContent.visibility = View.VISIBLE
            imageContent.visibility = View.GONE
            imageStatusLayout.visibility = View.GONE
            imageRedBagMark.visibility = View.GONE

            // 设置最大行数限制
            textContent.maxLines =
                if (entity.isSelfMsg) Int.MAX_VALUE else 6

            // 绑定文本内容
            bindTextContent(textContent, entity, textContent.maxLines - 1)
        } else if (entity.isImage()) {
            textContent.visibility = View.GONE
            // Image size comes from the first segment's otherObj; a width or height that converts
            // to zero or less goes straight to the failure layout, and no load is started.
            val imgInfo = entity.content?.segments?.getOrNull(0)?.otherObj
            val h = NumberUtils.toInt(imgInfo?.height)
            val w = NumberUtils.toInt(imgInfo?.width)

            if (w <= 0 || h <= 0) {
                showImageFailedLayout()
            } else {
                imageContent.visibility = View.VISIBLE
                imageStatusLayout.visibility = View.GONE
                imageContent.clipToOutline = true
                imageContent.outlineProvider = RoundOutlineProvider(this)
                // Base box side is half of the screen width minus 48dp, e.g. 1080px screen at
                // density 3: (1080 - 144) / 2 = 468px, which starts as both width and height.
                val specWh = (ScreenUtils2.getScreenWidth(context) - DensityUtils.dpToPxWithContext(
                    imageContent.context,
                    48f
                )) / 2
                var imgActualWidth = specWh
                var imgActualHeight = specWh

                val hierarchy = imageContent.hierarchy
                // Landscape: an image more than twice as wide as tall (1000x300) becomes 468x234
                // and is cropped from the top-left. Otherwise the box keeps the image's ratio,
                // e.g. 800x600 gives height 600 * 468 / 800 = 351.
                if (w > h) {
                    if (w > 2 * h) {// 超宽图
                        imgActualHeight = imgActualWidth / 2
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        hierarchy.setActualImageFocusPoint(PointF(0f, 0f))
                        // Only this branch sets style 2, which showImageFailedLayout reads to
                        // inflate the wide failure layout; the other branches leave the stored
                        // style as it was.
                        entity.imgFailLayoutStyle = 2
                    } else {// 普通横图
                        imgActualHeight = h * imgActualWidth / w
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setActualImageFocusPoint(
                            PointF(
                                imgActualWidth / 2f,
                                imgActualHeight / 2f
                            )
                        )
                    }
                } else {
                    // Portrait or square: more than twice as tall as wide gives 234x468, cropped
                    // from the top-left; otherwise width follows the ratio, e.g. 600x800 gives 600
                    // * 468 / 800 = 351 wide, and a square stays 468x468.
                    if (h > 2 * w) {// 超长图
                        imgActualWidth = imgActualHeight / 2
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        hierarchy.setActualImageFocusPoint(PointF(0f, 0f))
                    } else {// 普通竖图、方形图 w == h
                        imgActualWidth = w * imgActualHeight / h
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        hierarchy.setActualImageFocusPoint(
                            PointF(
                                imgActualWidth / 2f,
                                imgActualHeight / 2f
                            )
                        )
                    }
                }

                imageContent.layoutParams = imageContent.layoutParams.apply {
                    width = imgActualWidth
                    height = imgActualHeight
                }

                // The status overlay gets the same size as the image so the loading or failure
                // state covers exactly the image's area.
                imageStatusLayout.layoutParams = imageStatusLayout.layoutParams.apply {
                    width = imgActualWidth
                    height = imgActualHeight
                }

                if (entity.imgLoadFail) {
                    showImageFailedLayout()
                } else {
                    val imgUrl =  entity.content?.segments?.getOrNull(0)?.content ?: ""
                    // An existing local path (such as an image still being sent) is loaded as a
                    // file URI; anything else is treated as a remote URL with a type parameter
                    // carrying the computed box size, e.g. photo_468_351.
                    val reqUri = if (File(imgUrl).exists()) {
                        "file:///$imgUrl"
                    } else {
                        StringUtils.appendParams(
                            imgUrl,
                            hashMapOf(
                                "type" to "photo_$imgActualWidth" + "_$imgActualHeight"
                            )
                        )
                    }

                    // While loading, the image and the cleared status overlay are both visible;
                    // the loading background stays until the listener's callbacks change the
                    // entity or view.
                    if (entity.imgLoading) {
                        imageContent.visibility = View.VISIBLE
                        imageStatusLayout.visibility = View.VISIBLE
                        imageStatusLayout.removeAllViews()
                        showImageLoading()

                        val listener = ImageLoadListener(this)
                        // 设置图片，自动播放动画，并传入旧的 controller
                        imageContent.controller =
                            Fresco.newDraweeControllerBuilder()
                                .setUri(reqUri)
                                .setControllerListener(listener)
                                .setOldController(imageContent.controller)
                                .setAutoPlayAnimations(true)
                                .build()
                        // The listener is kept on the entity while loading and cleared in the
                        // non-loading branch, so only rows in the loading state hold one.
                        entity.imgControllerListener = listener
                    } else {
                        imageContent.visibility = View.VISIBLE
                        imageStatusLayout.visibility = View.GONE
                        imageContent.controller =
                            Fresco.newDraweeControllerBuilder()
                                .setUri(reqUri)
                                .setControllerListener(null)
                                .setOldController(imageContent.controller)
                                .setAutoPlayAnimations(true)
                                .build()
                        entity.imgControllerListener = null
                    }
                }
                // Image taps open a preview built from the same size info; the listener is only
                // set when the size was valid.
                imageContent.setOnClickListener(ImagePreviewClickListener(this, imgInfo))
            }

            // The red-bag mark is shown only when width divided by height is below 0.33 or above
            // 3, e.g. 1000x300 gives 3.33 and shows it. 1000x400 gives 2.5, so it stays hidden,
            // even though that image takes the ultra-wide crop above.
            val imgInfo2 = entity.content?.segments?.getOrNull(0)?.otherObj
            val wh2 = NumberUtils.toInt(imgInfo2?.height)
            val ww2 = NumberUtils.toInt(imgInfo2?.width)
            if (wh2 <= 0 || ww2 <= 0) {
                imageRedBagMark.visibility = View.GONE
            } else {
                val imgRatio = ww2.toFloat() / wh2
                if (0.33f <= imgRatio && imgRatio <= 3f) {
                    imageRedBagMark.visibility = View.GONE
                } else {
                    imageRedBagMark.visibility = View.VISIBLE
                }
            }

        } else {
            // Neither text nor image: every content view is hidden, and only the header, retry
            // button and listeners are bound.
            textContent.visibility = View.GONE
            imageContent.visibility = View.GONE
            imageRedBagMark.visibility = View.GONE
            imageStatusLayout.visibility = View.GONE
        }

        updateRetryButton()

        bindGroupOwnerLabel(ownerLabel, entity)
        bindGenderIcon(genderIcon, entity)

        // 设置长按监听
        textContent.setOnLongClickListener(this)
        imageContent.setOnLongClickListener(this)
        // Avatar long-press is registered only for other users' messages when mentionEnable is 1,
        // matching the check in onLongClick.
        if (!entity.isSelfMsg &&
            adapter.messageView.groupInfo.cloudControl.mentionEnable == 1) {
            avatar.setOnLongClickListener(this)
        }

        // 重试按钮点击监听
        retryButton?.setOnClickListener(this)
        avatar.setOnClickListener(this)
    }

    /**
     * Self messages use white; others use the themed green name color.
     */
    override fun getNameColor(): Int {
        return if (entity.isSelfMsg) {
            Color.WHITE
        } else {
            ThemedResources.getThemedColor(
                R.color.we_chat_green_color,
                context,
                themeMode
            )
        }
    }

    override fun getContentColor(): Int {
        return if (entity.isSelfMsg) {
            Color.WHITE
        } else {
            ThemedResources.getThemedColor(
                R.color.we_chat_color_common_msg_txt,
                context,
                themeMode
            )
        }
    }

    /**
     * Partial rebind: only Bundles whose payload_type is PAY_LOAD_MSG_SEND_FAILED are handled. The
     * entity is marked failed with the bundle's error code and only the retry button is refreshed,
     * leaving the content views untouched.
     */
    override fun bindPayloads(payloads: MutableList<Any>) {
        // 仅更新发送失败状态
        payloads.forEach {
            if (it is Bundle) {
                if (it.getString("payload_type") == "PAY_LOAD_MSG_SEND_FAILED") {
                    entity.sendStatus = MsgSendStatus.FAILED
                    entity.sendErrorCode = it.getString("error_code")
                    updateRetryButton()
                }
            }
        }
    }

    /**
     * The retry button is visible only when sending failed with an error code other than C00002;
     * every other status, including PENDING after a retry, hides it.
     */
    fun updateRetryButton() {
        // 根据发送状态设置重试按钮
        if (entity.sendStatus == MsgSendStatus.FAILED &&
            entity.sendErrorCode != "C00002") {
            retryButton?.visibility = View.VISIBLE
            retryButton?.setImageResource(R.drawable.we_chat_retry_icon)
        } else {
            retryButton?.visibility = View.GONE
        }
    }

    /**
     * Picks the failure icon from themeMode: "dark" and "light" are explicit, and any other value
     * falls back to the app-wide night mode setting. It then gives the overlay the same rounded,
     * outlined background that showImageLoading uses.
     */
    fun showImageFailed() {
        val imgFailedIcon: QiyiDraweeView = imageStatusLayout.findViewById(R.id.img)
        if (imgFailedIcon != null) {
            val isNightMode = when (themeMode) {
                "dark" -> true
                "light" -> false
                else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
            }
            imgFailedIcon.setImageURI(
                if (isNightMode) {
                    "https://cdn.example/images/img_load_failed_dark.png"
                } else {
                    "https://cdn.example/images/img_load_failed_light.png"
                }
            )
        }

        imageStatusLayout.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 8f)
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_msg_img_err_bg, context, themeMode
                )
            )

            setStroke(
                DensityUtils.dpToPxWithContext(context, 0.5f),
                ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
            )
        }
    }

    /**
     * Sets only the overlay background; visibility and the overlay's children are left to the
     * caller.
     */
    fun showImageLoading() {
        imageStatusLayout.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 8f)
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_msg_img_err_bg, context, themeMode
                )
            )

            setStroke(
                DensityUtils.dpToPxWithContext(context, 0.5f),
                ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
            )
        }
    }

    /**
     * Hides the image and replaces the overlay's children with a failure layout. Style 2 (set for
     * ultra-wide images) picks the wide variant and any other value picks the normal one; the icon
     * inside is then filled by showImageFailed.
     */
    fun showImageFailedLayout() {
        imageContent.visibility = View.GONE
        imageStatusLayout.visibility = View.VISIBLE
        imageStatusLayout.removeAllViews()
        val styleCode = entity.imgFailLayoutStyle
        if (styleCode == 2) {
            LayoutInflater.from(context).apply {
                inflate(R.layout.we_chat_msg_img_load_failed_long_width_layout, imageStatusLayout)
            }
        } else {
            LayoutInflater.from(context).apply {
                inflate(R.layout.we_chat_msg_img_load_failed_normal_layout, imageStatusLayout)
            }
        }
        showImageFailed()
    }

    /**
     * Retry: image messages resubmit the first segment's content as a file path under the
     * message's group id, while other messages are sent again as the entity itself.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.retry_btn) {
            // 重试发送消息
            val message = entity

            if (message.isImage()) { // 重新提交消息图片文件
                val groupId = message.groupId.toString()
                val imgPath = message.content?.segments?.getOrNull(0)?.content.toString()
                ChatMsgSendManager.addImageTask(groupId, imgPath)
            } else {// 普通消息
                val entity = entity
                if (entity.isImage()) {
                    ChatMsgSendManager.taskQueue.add(entity)
                    ChatMsgSendManager.processNextTask()
                } else {
                    ChatMsgSendManager.sendEntity(entity, null, null)
                }
            }

            // After requeueing, the status becomes PENDING, which hides the button until a later
            // failure payload reaches bindPayloads.
            entity.sendStatus = MsgSendStatus.PENDING

            updateRetryButton()
        } else if (v?.id == R.id.avatar) {
            // Avatar tap records a click pingback and then opens that sender's member home page
            // with the current group info.
            adapter.sendPingback("20", "information", rseat = "click_profile")
            MemberHomeRouter.openMemberHome(
                context,
                adapter.messageView.groupInfo,
                entity.sender?.uid,
                "gchat_session"
            )
        }
    }

    /**
     * Long-press on text or image opens the message menu anchored at the content container and
     * returns true to consume the event. Long-press on the avatar is handled only when mentioning
     * is enabled; any other case returns false.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v?.id == R.id.txt_content || v?.id == R.id.img_content) { // 长按文本 或 图片
            // 显示弹窗
            if (adapter.hasMore) {
                // 关闭键盘
                KeyboardUtils.hideKeyboard(itemView)
                // When adapter.hasMore is true, the keyboard is hidden first and the popup is
                // posted 200 ms later on the main looper; otherwise it is shown at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    MessageMenuPopup.show(contentContainer, themeMode, entity, adapter)
                }, 200L)
            } else {
                MessageMenuPopup.show(contentContainer, themeMode, entity, adapter)
            }
            // The long-press pingback is sent right away, even when the popup itself is delayed,
            // and carries the message's pingback type.
            adapter.sendPingback(
                "20", "gchat_msg", mutableMapOf(
                    "yqk_msgtype" to entity.pingbackMsgType()
                ), "print_long"
            )
            return true
        } else if (v?.id == R.id.avatar &&
                    adapter.messageView.groupInfo.cloudControl.mentionEnable == 1) {
            onAvatarLongPress(entity)
            return true
        }
        return false
    }
}
