/*
 * Shows like notifications in a RecyclerView, binding each entry of the events list to a row in
 * one of two layouts. A row with exactly one liker gets a single avatar, name, gender icon and
 * reply button; any other row gets a stack of up to three avatars and, above two likers, a
 * total-count badge. Theme, context and the s2 value are read from messageView on each use, so
 * colours, dark or light images and pingback parameters follow the view's current state. Clicks
 * and long clicks go to separate listener objects that receive this adapter plus the item or the
 * position. A partial rebind with the payload "black" refreshes only the mute icon.
 */
package com.iqiyi.evvolio.message.like

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.lite.DelegatingClickListener
import app.graphics.ColorUtils2
import app.message.ui.MoreFunctionDialog
import app.like.BlackStatusCallback
import app.like.DeleteItemLongClick
import app.like.DeleteItemLongClickAlt
import app.like.DeleteItemLongClickTwo
import app.like.FlagItemLongClick
import app.like.InformClickListener
import app.like.ItemActionClickListener
import app.like.ItemClickListener
import app.like.ItemMoreClickListener
import app.like.LikeRemoveTask
import app.like.LikeReplyClickListener
import app.like.ProfileClickListener
import app.like.UserClickListener
import app.like.UserNameRenderer
import app.theme4.ThemedResources
import com.iqiyi.evvolio.message.http.DeleteMsgRequest
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.R
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.router.ActivityRouter
import timeutil.RelativeTimeFormatter
import app.display.DensityUtils

/**
 * Apart from events, the adapter keeps no state of its own, so a theme change on messageView shows
 * up on the next bind of each row.
 */
@SuppressLint("NotifyDataSetChanged")
class LikeAdapter(val messageView: LikeView) : RecyclerView.Adapter<LikeAdapter.LikeViewHolder>() {
    /**
     * Rows are indexed straight into this list, and every lookup uses getOrNull. A position
     * outside the list gives a null item, and the row then binds with empty values instead of
     * throwing.
     */
    val events = ArrayList<LikeEntity.Data.Event>()
    val context: Context
        get() = messageView.context

    /**
     * && binds tighter than ||, so night mode counts only when no theme is set. For example,
     * mTheme "dark" gives true, mTheme null or empty follows the app's night mode, and mTheme
     * "light" gives false even at night.
     */
    val isDarkTheme: Boolean
        get() = messageView.mTheme == "dark" || messageView.mTheme.isNullOrEmpty() && ThemeUtils.isAppNightMode(context)

    override fun getItemCount(): Int = events.size

    // 打开用户主页
    fun openUserProfile(uid: String?) {
        // Builds the router payload as nested JSON, with the uid in the dynamic params. Any
        // failure while routing is swallowed, and the profile_click pingback below is sent either
        // way.
        try {
            val json = JSONObject()
            json.put("biz_id", "113")
            val bizParams = JSONObject()
            bizParams.put("biz_sub_id", "100")
            bizParams.put("biz_params", "")
            bizParams.put("biz_dynamic_params", "uid=$uid")
            bizParams.put("biz_extend_params", "")
            bizParams.put("biz_statistics", "rpage=msg_like")
            json.put("biz_params", bizParams)
            ActivityRouter.getInstance().start(context, json.toString())
        } catch (t: Throwable) {
            // ignore
        }
        sendPingback(null, "like_letter", "profile_click")
    }

    /**
     * Looks up every child view once when the holder is created, so binding only assigns values.
     * View ids come from the message module's R, while colours come from the imported context R.
     */
    class LikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.cover)
        @JvmField val nameLayout: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.name_layout)
        val userAvatar: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.user_avatar)
        val userAvatarGroup: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.user_avatar_group)
        val avatar1: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.avatar1)
        val avatar2: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.avatar2)
        val avatar3: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.avatar3)
        @JvmField val userName: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.user_name)
        val genderImage: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.gender_img)
        val tipText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.tip)
        val tipIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.tip_icon)
        val dateText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.date)
        val quoteLayout: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.quote_layout)
        val quoteLine: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.quote_line)
        val originContent: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.origin_content)
        val pmText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.pm_text)
        val pmButton: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.pm_btn)
        val pmIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.pm_icon)
        val flowerText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.flower_text)
        val flowerButton: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.flower_btn)
        val flowerIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.flower_icon)
        val line: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.line)
        val likeCount: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.like_num)
        val muteImage: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.mute_img)
    }

    /**
     * Every view whose visibility, image or listener depends on the item is set again here,
     * because holders are recycled between rows.
     */
    override fun onBindViewHolder(holder: LikeViewHolder, position: Int) {
        val item = events.getOrNull(position)
        val pmText = holder.pmText
        val pmLayout = holder.quoteLayout
        val pmButtonFlower = holder.flowerButton
        val originContent = holder.originContent
        val pmLine = holder.quoteLine
        val likeCount = holder.likeCount
        val gender = holder.genderImage
        val pmButton = holder.pmButton
        val pmIcon = holder.pmIcon
        val avatar = holder.userAvatar
        val userGroup = holder.userAvatarGroup
        val coverImage = holder.coverImage
        val name = holder.userName
        
        // Counts entries in users, not totalLikes. A null item or null users gives 0, which takes
        // the multi-liker branch.
        val likeCountValue = item?.users?.size ?: 0
        
        val dateText = holder.dateText
        val tipText = holder.tipText
        
        // 设置名字颜色
        name.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, context, messageView.mTheme))

        // Single-liker layout: the stacked avatars and count badge are hidden, and the one user's
        // avatar, name, gender and reply button are shown.
        if(likeCountValue == 1){
            val item = events.getOrNull(position)
            pmText.setTextColor(ThemedResources.getThemedColor(R.color.base_icon_gray1_CLR, context, messageView.mTheme))
            userGroup.visibility = View.GONE
            likeCount.visibility = View.GONE
            // Each themed icon is chosen per bind from isDarkTheme, so a recycled row switches
            // image when the theme changes.
            pmIcon.setImageURI(if(isDarkTheme) "https://pic3.iqiyipic.com/lequ/20250408/c80897c7-85f0-4abf-a1f4-f9aaf3959dbc.png"
                else "https://pic0.iqiyipic.com/lequ/20250408/cf16c176-16ce-4052-b9f4-b2a9c82267f0.png")
            pmButton.visibility = View.VISIBLE

            // A new rounded background is built on every bind, with the themed colour and a 12dp
            // radius converted to pixels for this device.
            val shape = GradientDrawable().apply {
                setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_bg1_1_CLR, pmButton.context, messageView.mTheme)))
                cornerRadius = DensityUtils.dpToPxFloat(pmButton.context, 12f)
            }
            pmButton.background = shape

            avatar.visibility = View.VISIBLE
            avatar.setImageURI(item?.users?.getOrNull(0)?.icon)
            name.text = item?.users?.getOrNull(0)?.name

            // Gender "1" and "0" each pick their own themed icon, and any other value, including
            // null, hides the gender view.
            val gender_n = item?.users?.getOrNull(0)?.gender
            if (gender_n == "1") {
                gender.visibility = View.VISIBLE
                val strMale = if (isDarkTheme) "https://pic2.iqiyipic.com/lequ/20250421/f263c55a-0156-4c20-82a0-2a9566bf57e9.png"
                else "https://pic3.iqiyipic.com/lequ/20250421/50b833ed-e7ff-4743-b503-37bc8a6abbcc.png"
                gender.setImageURI(strMale)
            } else {
                if (gender_n == "0") {
                    gender.visibility = View.VISIBLE
                    val strFemale = if (isDarkTheme) "https://pic2.iqiyipic.com/lequ/20250421/884d583c-a5b5-4e05-beb0-faabca475acb.png"
                    else "https://pic2.iqiyipic.com/lequ/20250421/e4817914-c6d0-4ab0-9ebb-44a0c90882aa.png"
                    gender.setImageURI(strFemale)
                } else {
                    gender.visibility = View.GONE
                }
            }
            pmLine.visibility = View.VISIBLE

            // The reply button's listener depends on sendPmSuccess. Only when it is true is the
            // label set to 私信 and InformClickListener attached; otherwise LikeReplyClickListener
            // is attached.
            if (item?.sendPmSuccess == true) {
                pmText.text = "私信"
                pmButton.setOnClickListener(
                    InformClickListener(this, item)
                )
            } else{
                pmButton.setOnClickListener(LikeReplyClickListener(
                    this, item
                ))
            }

            // These listeners are given the item itself, while the multi-liker branch passes the
            // position instead.
            name.setOnClickListener(UserClickListener(this, item))
            avatar.setOnClickListener(ProfileClickListener(this, item))

        }else{
            // Multi-liker layout, used whenever the user count is not 1.
            val item = events.getOrNull(position)
            val likeCountBg = item?.users?.size ?: 0
            val avatar11 = holder.avatar1
            val avatar32 = holder.avatar3
            val avatar22 = holder.avatar2

            // INVISIBLE rather than GONE keeps the single avatar's space, so the name and text
            // keep their place in the layout.
            avatar.visibility = View.INVISIBLE

            userGroup.visibility = View.VISIBLE
            gender.visibility = View.GONE
            pmButton.visibility = View.GONE
            pmButtonFlower.visibility = View.GONE

            // The border colour of each stacked avatar is reset from the theme on every bind. The
            // rounding params are assigned back so the hierarchy uses the changed border.
            val hierarchy1 = avatar11.hierarchy
            if (hierarchy1 != null) {
                // 获取当前的RoundingParams
                val roundingParams1 = hierarchy1.roundingParams
                // 修改边框颜色
                roundingParams1?.borderColor = ThemedResources.getThemedColor(R.color.base_bg2_CLR, context, messageView.mTheme)
                // 重新应用RoundingParams到hierarchy
                hierarchy1.roundingParams = roundingParams1
            }
            val hierarchy2 = avatar22.hierarchy
            if (hierarchy2 != null) {
                // 获取当前的RoundingParams
                val roundingParams2 = hierarchy2.roundingParams
                roundingParams2?.borderColor = ThemedResources.getThemedColor(R.color.base_bg2_CLR, context, messageView.mTheme)
                hierarchy2.roundingParams = roundingParams2
            }
            val hierarchy3 = avatar32.hierarchy
            if (hierarchy3 != null) {
                // 获取当前的RoundingParams
                val roundingParams3 = hierarchy3.roundingParams
                roundingParams3?.borderColor = ThemedResources.getThemedColor(R.color.base_bg2_CLR, context, messageView.mTheme)
                hierarchy3.roundingParams = roundingParams3
            }

            // With two likers, avatar2 and avatar3 are 36dp squares, avatar3 is pushed down by
            // 10dp, and no count badge is shown.
            if(likeCountBg == 2){
                likeCount.visibility = View.GONE
                val params3 = (avatar32.layoutParams as ViewGroup.MarginLayoutParams)
                params3.height = DensityUtils.dpToPxWithContext(context, 36f)
                params3.width = params3.height
                params3.topMargin = DensityUtils.dpToPxWithContext(context, 10f)
                avatar32.layoutParams = params3


                val params2 = (avatar22.layoutParams as ViewGroup.MarginLayoutParams)
                params2.height = DensityUtils.dpToPxWithContext(context, 36f)
                params2.width = params2.height
                params2.topMargin = DensityUtils.dpToPxWithContext(context, 0f)
                avatar22.layoutParams = params2

                // avatar1 is given no user's icon, so the two likers occupy avatar2 and avatar3.
                avatar11.setImageURI("")
                avatar22.setImageURI(item?.users?.getOrNull(0)?.icon)
                avatar32.setImageURI(item?.users?.getOrNull(1)?.icon)
            } else if (likeCountBg > 2){
                likeCount.visibility = View.VISIBLE
                // The badge shows totalLikes, not the size of users. For example, three users with
                // totalLikes 12 gives 12人.
                likeCount.text = item?.totalLikes?.toString().toString() + "人"
                likeCount.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, likeCount.context, messageView.mTheme))

                // Badge background: 8dp rounded corners, a fill that depends on isDarkTheme, and a
                // 0.5dp themed outline.
                val shapeLike = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(likeCount.context, 8f)
                    setColor(ColorStateList.valueOf(if(isDarkTheme) ColorUtils2.parseColorOrDefault(0, "#F2262A30") else ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF")))
                    setStroke(DensityUtils.dpToPxWithContext(likeCount.context, 0.5f),
                        ColorStateList.valueOf( ThemedResources.getThemedColor(R.color.bpa_alpha_black2_CLR, likeCount.context, messageView.mTheme)) )
                }
                likeCount.background = shapeLike

                val params3 = (avatar32.layoutParams as ViewGroup.MarginLayoutParams)
                params3.height = DensityUtils.dpToPxWithContext(context, 25f)
                params3.width = params3.height
                params3.topMargin = DensityUtils.dpToPxWithContext(context, 15f)
                avatar32.layoutParams = params3

                val params2 = (avatar22.layoutParams as ViewGroup.MarginLayoutParams)
                params2.height = DensityUtils.dpToPxWithContext(context, 25f)
                params2.width = params2.height
                params2.topMargin = DensityUtils.dpToPxWithContext(context, 15f)
                avatar22.layoutParams = params2

                // The first three users fill avatar1, avatar2 and avatar3 in order.
                avatar11.setImageURI(item?.users?.getOrNull(0)?.icon)
                avatar22.setImageURI(item?.users?.getOrNull(1)?.icon)
                avatar32.setImageURI(item?.users?.getOrNull(2)?.icon)
            }

            // When no display name is set, UserNameRenderer is posted to the name layout's queue
            // instead of running during the bind.
            val cname = item?.clientDisplayUserName
            if(cname.isNullOrEmpty()){
                holder.nameLayout.post(UserNameRenderer(holder, item))
            } else{
                name.text = item?.clientDisplayUserName
            }

            // Group, avatar and name each get their own click and long-click listener objects, all
            // built with this adapter and the bind-time position.
            userGroup.setOnClickListener(ItemClickListener(
                this, position
            ))

            avatar.setOnClickListener(ItemActionClickListener(
                this, position
            ))

            name.setOnClickListener(ItemMoreClickListener(
                this, position
            ))

            userGroup.setOnLongClickListener(
                DeleteItemLongClick(
                    this, position
                )
            )

            avatar.setOnLongClickListener(DeleteItemLongClickAlt(
                this, position
            ))

            name.setOnLongClickListener(DeleteItemLongClickTwo(
                this, position
            ))

        }

        // Both layouts share the tip text and relative time, which are formatted from the item's
        // dt and timestamp.
        tipText.text = item?.text
        dateText.text =
            RelativeTimeFormatter.formatRelativeTime(
                item?.dt, item?.timestamp
            )
        

        // 设置点赞文案颜色
        tipText.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, tipText.context, messageView.mTheme))

        // 设置时间文案颜色
        dateText.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, dateText.context, messageView.mTheme))
        
        // The quoted original content shows only when entityContent is non-empty. Its text is run
        // through EmotionEditUtils at the view's current text size.
        if (item?.entityContent.isNullOrEmpty()) {
            pmLayout.visibility = View.GONE
        } else {
            pmLayout.visibility = View.VISIBLE
            pmLine.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, if(isDarkTheme) "#20ffffff" else "#14000000"))
            originContent.text = EmotionEditUtils.getExpressionText(originContent.context, item?.entityContent, originContent.textSize.toInt())
            originContent.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, originContent.context, messageView.mTheme))
        }

        // 设置封面图片
        if(item?.showType == 1){
            // The cover image shows only when showType is 1 and entityPicUrl is non-empty. Inside
            // the showType check, item is known to be non-null.
            if(item.entityPicUrl.isNullOrEmpty()){
                coverImage.visibility = View.GONE
            } else{
                coverImage.visibility = View.VISIBLE
                coverImage.setImageURI(item.entityPicUrl)
            }
        } else{
            coverImage.visibility = View.GONE
        }
        
        // Sets the mute icon through the same method the "black" partial rebind uses, so both
        // paths give the same result.
        updateForbiddenTip(holder, position)

        // The flower button and tip icon are hidden at the end of every bind, whichever branch
        // ran.
        pmButtonFlower.visibility = View.GONE
        holder.tipIcon.visibility = View.GONE

        // Whole-row clicks go to DelegatingClickListener with the position and the constant 1.
        // Long clicks go to FlagItemLongClick with the position.
        holder.itemView.setOnClickListener(DelegatingClickListener(
            this, position, 1
        ))

        holder.itemView.setOnLongClickListener(FlagItemLongClick(
            this, position
        ))
    }

    // 上传pingback
    fun sendPingback(paramCollect: HashMap<String, String>?, rseatExpand: String, block: String) {
        // The map starts with s2 from messageView, then paramCollect is copied over it, so a
        // caller-supplied "s2" entry replaces it.
        val paramMap = mutableMapOf("s2" to messageView.s2)
        paramCollect?.let { paramMap.putAll(it) }
        PingbackMaker.act("20", "msg_like", rseatExpand, block, paramMap).send()
    }

    /**
     * The mute icon shows, themed for dark or light, only when forbidden equals 1; a null item or
     * any other value hides it.
     */
    fun updateForbiddenTip(holder: LikeViewHolder, position: Int) {
        val item = events.getOrNull(position)
        if (item?.forbidden == 1) {
            holder.muteImage.visibility = View.VISIBLE
            holder.muteImage.setImageURI(if(isDarkTheme) "https://pic3.iqiyipic.com/lequ/20250422/1e3d6142-bbc5-4fb3-a209-fbef6a096c84.png"
                    else "https://pic2.iqiyipic.com/lequ/20250422/2741d051-aee9-4c77-9875-f303eb10c9f3.png")

        } else {
            holder.muteImage.visibility = View.GONE
        }
    }

    // 打开封面对应页面
    fun openLetterEntity(position: Int) {
        try {
            // Routes with the item's entityBizParam; a missing item passes null. Routing errors
            // are swallowed, and the pingback below is still sent.
            ActivityRouter.getInstance().start(context, events.getOrNull(position)?.entityBizParam)
        } catch (t: Throwable) {
            // ignore
        }
        // rank is one-based, so the row at position 0 is reported as "1".
        sendPingback(hashMapOf("rank" to (position + 1).toString()), "like_letter", "letter_click")
    }

    // 弹窗
    public fun showDeleteDialog(position: Int) {
        val item = events.getOrNull(position)
        // The cast requires messageView's context to be an Activity. The dialog gets the item's
        // ids, whether it is currently muted (forbidden == 1), the LIKE request type, and the
        // view's theme and s2.
        val moreFunctionDialog = MoreFunctionDialog(
            context as Activity,
            item?.forbidId,
            item?.msgId,
            item?.entityId?.toString(),
            item?.forbidden == 1,
            DeleteMsgRequest.Type.LIKE,
            messageView.mTheme,
            messageView.s2,
        )
        // Both handlers capture the position and item at the moment the dialog opens. removeTask
        // handles the delete action, and blackStatusCallback receives the Boolean the dialog
        // reports.
        val removeTask = LikeRemoveTask(position, this, item)

        val blackStatusCallback = BlackStatusCallback(position, this, item)
        moreFunctionDialog.showDialog(removeTask) { blackStatusCallback(it as Boolean) }

        // The letter_slide pingback is sent as soon as the dialog is shown, before the user picks
        // anything.
        sendPingback(null, "like_letter", "letter_slide")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikeViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(com.iqiyi.evvolio.message.R.layout.item_nd_message_like, parent, false)
        return LikeViewHolder(view)
    }

    override fun onBindViewHolder(holder: LikeViewHolder, position: Int, payloads: MutableList<Any?>) {
        // With no payloads the whole row is rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (payloads.getOrNull(0) == "black") {
            updateForbiddenTip(holder, position)
        }
    }
}
