/*
 * Fills a RecyclerView with mention and reply events. Each row is drawn from an
 * AtAndReplyEntity.Data.Event in items and colored by the hosting AtAndReplyView's mTheme.
 * onCreateViewHolder inflates one layout into AtAndReplyViewHolder, and the typed onBindViewHolder
 * fills every view of the row. The payload overload redraws only the like icon or the mute icon
 * when notified with "like" or "black". Row controls get listeners built from this adapter and the
 * row position, and sendPingback reports actions with the view's s2 value attached.
 */
package com.iqiyi.evvolio.message.atandreply

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ItemViewClickListener
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.message.reply.DeleteReplyLongClickListener
import app.message.reply.IndexClickListener
import app.message.reply.InformClickListener
import app.message.reply.PositionClickListener
import app.message.reply.ReplyRouteClickListener
import app.theme4.ThemedResources
import com.iqiyi.pexui.editinfo.ItemClickListener
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.R
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.router.ActivityRouter
import timeutil.RelativeTimeFormatter

@SuppressLint("NotifyDataSetChanged")
class AtAndReplyAdapter(val messageView: AtAndReplyView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable, so code that changes it must also notify the adapter. Elements are typed
     * Any, but every bind path casts them to Event, so storing any other type throws
     * ClassCastException during binding.
     */
    val items = ArrayList<Any>()

    fun getContext(): Context = messageView.context

    /**
     * Dark only when mTheme is exactly "dark", or when mTheme is null or empty and the app is in
     * night mode. Any other value, such as "light", stays light even at night, because && binds
     * tighter than ||.
     */
    fun isDarkTheme(): Boolean = messageView.mTheme == "dark"
            || messageView.mTheme.isNullOrEmpty() && ThemeUtils.isAppNightMode(getContext())

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        //使用局部刷新或者某个部位的刷新
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind; this call resolves to the framework
            // overload below, which casts the holder and forwards to the typed bind.
            onBindViewHolder(holder, position)
            return
        }
        // Only the first payload is checked and any later ones are ignored. An unrecognised first
        // payload leaves the row untouched, because it does not fall back to a full bind.
        if (payloads.getOrNull(0) == "like") {
            holder as AtAndReplyViewHolder
            bindLikeIcon(holder, position)
        } else if (payloads.getOrNull(0) == "black") {
            holder as AtAndReplyViewHolder
            bindForbidden(holder, position)
        }
    }

    fun openProfile(position: Int) {
        // getOrNull gives null for an out-of-range position, and the nullable cast lets that null
        // through, so the router then receives a null userBizParam. The pingback is sent either
        // way.
        val event = items.getOrNull(position) as AtAndReplyEntity.Data.Event?
        ActivityRouter.getInstance().start(getContext(), event?.userBizParam)
        sendPingback("profile_click")
    }

    /**
     * Every view is set on every bind, and each visibility branch sets both VISIBLE and GONE.
     * Holders are recycled, so a view left unset would keep the previous row's state.
     */
    fun onBindViewHolder(holder: AtAndReplyViewHolder, position: Int) {
        val event = items.getOrNull(position) as AtAndReplyEntity.Data.Event?

        val avatar = holder.userAvatar
        val pmButton = holder.pmButton
        val commentButton = holder.commentButton

        avatar.setImageURI(event?.icon)
        holder.userName.text = event?.name
        holder.userName.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_level1_CLR,
                holder.userName.context,
                messageView.mTheme
            )
        )
        holder.tip.text = event?.tip
        holder.tip.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_level2_CLR,
                holder.tip.context,
                messageView.mTheme
            )
        )
        // The displayed time is computed from both dt and timestamp, and either may be null when
        // the event is missing.
        holder.date.text = RelativeTimeFormatter.formatRelativeTime(event?.dt, event?.timestamp)
        holder.date.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_level2_CLR,
                holder.date.context,
                messageView.mTheme
            )
        )
        // Passing the current text size lets emoticon images in the content scale to the line
        // height.
        holder.content.text = EmotionEditUtils.getExpressionText(
            holder.content.context,
            event?.content,
            holder.content.textSize.toInt()
        )
        holder.content.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_level1_CLR,
                holder.content.context,
                messageView.mTheme
            )
        )
        // The color is a translucent white in dark theme and a translucent black otherwise. The
        // first argument, 0, is the default color.
        holder.quoteLine.setBackgroundColor(
            ColorUtils2.parseColorOrDefault(
                0,
                if (isDarkTheme()) "#20ffffff" else "#14000000"
            )
        )
        val gender = event?.gender

        // Only the strings "1" and "0" show an icon, each with a theme-specific image; null or any
        // other value hides it.
        when (gender) {
            "1" -> {
                holder.genderIcon.visibility = View.VISIBLE
                holder.genderIcon.setImageURI(if (isDarkTheme()) "https://pic2.images.example/lequ/20250421/f263c55a-0156-4c20-82a0-2a9566bf57e9.png" else "https://pic3.images.example/lequ/20250421/50b833ed-e7ff-4743-b503-37bc8a6abbcc.png")
            }

            "0" -> {
                holder.genderIcon.visibility = View.VISIBLE
                holder.genderIcon.setImageURI(if (isDarkTheme()) "https://pic2.images.example/lequ/20250421/884d583c-a5b5-4e05-beb0-faabca475acb.png" else "https://pic2.images.example/lequ/20250421/e4817914-c6d0-4ab0-9ebb-44a0c90882aa.png")
            }

            else -> {
                holder.genderIcon.visibility = View.GONE
            }
        }


        // For entitySource 15 the quote shows entityContent as plain text and is hidden when that
        // is empty, even if repliedComment is set. Other sources quote repliedComment's content
        // with emoticon parsing, or hide the quote when there is no replied comment.
        if (event?.entitySource == 15) {
            if (event.entityContent.isNullOrEmpty()) {
                holder.quoteLayout.visibility = View.GONE
            } else {
                holder.quoteLayout.visibility = View.VISIBLE
                holder.originContent.text = event.entityContent
            }

        } else if (event?.repliedComment != null) {
            holder.quoteLayout.visibility = View.VISIBLE
            holder.originContent.text = EmotionEditUtils.getExpressionText(
                getContext(),
                event.repliedComment?.content,
                holder.originContent.textSize.toInt()
            )
        } else {
            holder.quoteLayout.visibility = View.GONE
        }
        // The cover appears only when entityType is 1 and entityPicUrl is non-empty; every other
        // combination hides it.
        if (event?.entityType == 1 && !event.entityPicUrl.isNullOrEmpty()) {
            holder.cover.visibility = View.VISIBLE
            holder.cover.setImageURI(event.entityPicUrl)
        } else {
            holder.cover.visibility = View.GONE
        }
        // Each listener receives the position as it was at bind time, and some also receive the
        // event object itself.
        avatar.setOnClickListener(PositionClickListener(this,position))
        holder.userName.setOnClickListener(IndexClickListener(this,position))
        commentButton.setOnClickListener(ReplyRouteClickListener(this,position))
        holder.likeButton.setOnClickListener(ItemClickListener(position, this, event))
        pmButton.setOnClickListener(InformClickListener(this, event))
        holder.itemView.setOnClickListener(
            ItemViewClickListener(position, this, event)
        )
        holder.itemView.setOnLongClickListener(
            DeleteReplyLongClickListener(position, this, event)
        )
        // These are the same helpers the payload path calls, so a full bind and a partial "like"
        // or "black" update draw the icons the same way.
        bindForbidden(holder, position)
        bindLikeIcon(holder, position)
        holder.commentIcon.setImageURI(if (isDarkTheme()) "https://pic1.images.example/lequ/20250408/0641b5a3-fba2-4e92-bd8e-777cab520d62.png" else "https://pic0.images.example/lequ/20250408/3ccd2f43-e45c-41cf-9cc9-fa4d0e5fddd5.png")
        holder.pmIcon.setImageURI(if (isDarkTheme()) "https://pic3.images.example/lequ/20250408/c80897c7-85f0-4abf-a1f4-f9aaf3959dbc.png" else "https://pic0.images.example/lequ/20250408/cf16c176-16ce-4052-b9f4-b2a9c82267f0.png")
        // A new rounded background is built on every bind, filled with the themed bg color and
        // given 12dp corners converted to pixels.
        val drawable = GradientDrawable()

        drawable.setColor(
            ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.base_bg1_1_CLR,
                    getContext(),
                    messageView.mTheme
                )
            )
        )
        drawable.cornerRadius = DensityUtils.dpToPxFloat(getContext(), 12f)
        holder.likeButton.background = drawable
        // The comment and pm buttons each get a new Drawable built from the like button's
        // background state, so their shape and color match it. Either background becomes null if
        // getConstantState returns null.
        commentButton.background =
            holder.likeButton.getBackground().mutate().getConstantState()?.newDrawable()
        pmButton.background =
            holder.likeButton.getBackground().mutate().getConstantState()?.newDrawable()
        holder.likeText.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_icon_gray1_CLR,
                getContext(),
                messageView.mTheme
            )
        )
        holder.commentText.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_icon_gray1_CLR,
                getContext(),
                messageView.mTheme
            )
        )
        holder.pmText.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_icon_gray1_CLR,
                getContext(),
                messageView.mTheme
            )
        )
        holder.originContent.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_level2_CLR,
                getContext(),
                messageView.mTheme
            )
        )

    }

    /**
     * The params map always starts with s2 from the view, and appendParams is added afterwards, so
     * an "s2" key in appendParams overrides it. Values are stringified, and nulls stay null. For
     * example, sendPingback("profile_click") sends only {s2: view's s2}.
     */
    fun sendPingback(rseat: String, appendParams: HashMap<String, Any?>? = null) {
        val params = mutableMapOf<String, Any?>(
            "s2" to messageView.s2
        )
        appendParams?.let {
            params.putAll(it)
        }
        PingbackMaker.act("20", "msg_comment", "comment_letter", rseat, params.mapValues { it.value?.toString() })
            .send()
    }

    // 设置禁言的icon
    fun bindForbidden(holder: AtAndReplyViewHolder, position: Int) {
        // The icon shows only when forbidden equals 1; a null event, a null flag or any other
        // value hides it.
        val event = items.getOrNull(position) as AtAndReplyEntity.Data.Event?
        if (event != null && event.forbidden != null && event.forbidden == 1) {
            holder.muteIcon.visibility = View.VISIBLE
            holder.muteIcon.setImageURI(if (isDarkTheme()) "https://pic3.images.example/lequ/20250422/1e3d6142-bbc5-4fb3-a209-fbef6a096c84.png" else "https://pic2.images.example/lequ/20250422/2741d051-aee9-4c77-9875-f303eb10c9f3.png")
        } else {
            holder.muteIcon.visibility = View.GONE
        }
    }

    fun bindLikeIcon(holder: AtAndReplyViewHolder, position: Int) {
        // hasLiked == 1 selects the liked image. A missing event makes the comparison false, so it
        // gets the not-liked image just like any other hasLiked value.
        holder.likeIcon.setImageURI(
            when (items.getOrNull(position)
                ?.let { it as AtAndReplyEntity.Data.Event }
                ?.hasLiked == 1) {
                true -> if (isDarkTheme()) "https://pic1.images.example/lequ/20250408/27da2de7-6718-4983-ae46-856316a263e2.png" else "https://pic1.images.example/lequ/20250408/51f8c378-771c-4329-b8f5-2cf3c764eb23.png"
                false -> if (isDarkTheme()) "https://pic0.images.example/lequ/20250408/64fdaab1-e61c-44fb-84ef-d05cbef408f0.png" else "https://pic0.images.example/lequ/20250408/0ad0e71d-9acc-48be-a089-a090edcf0ee3.png"
            }
        )
    }

    /**
     * viewType is ignored, so every row uses the same layout. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            com.iqiyi.evvolio.message.R.layout.item_nd_message_at_and_reply,
            parent,
            false
        )
        return AtAndReplyViewHolder(itemView)
    }


    /**
     * Each child view is looked up once, when the holder is created, and then reused across binds.
     */
    class AtAndReplyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val cover: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.cover)
        val userAvatar: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.user_avatar)
        val userName: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.user_name)
        val genderIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.gender_img)
        val tip: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.tip)
        val date: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.date)
        val content: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.content)
        val quoteLayout: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.quote_layout)
        val quoteLine: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.quote_line)
        val originContent: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.origin_content)
        val likeButton: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.like_btn)
        val likeText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.like_text)
        val likeIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.like_icon)
        val commentText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.comment_text)
        val commentButton: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.comment_btn)
        val commentIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.comment_icon)
        val pmText: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.pm_text)
        val pmButton: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.pm_btn)
        val pmIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.pm_icon)
        val divider: View = itemView.findViewById(com.iqiyi.evvolio.message.R.id.line)
        val muteIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.mute_img)
    }


    /**
     * Entry point RecyclerView calls for full binds. The cast holds because onCreateViewHolder
     * only ever creates AtAndReplyViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as AtAndReplyViewHolder, position)
    }
}
