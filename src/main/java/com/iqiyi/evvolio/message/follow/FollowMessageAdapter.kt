/*
 * Binds a list of follow events into rows showing an avatar, name, gender icon, description,
 * relative time and one action button. Each row is inflated with the view's theme and read from
 * events by position, so the caller fills events before notifying the adapter. A full bind sets
 * every view and ends with bindFollowButton. A partial bind with the follow payload redraws only
 * that button, so a follow-state change skips reloading images. Colours and icons follow
 * isDarkTheme, which reads the view's theme string.
 */
package com.iqiyi.evvolio.message.follow

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.graphics.ColorUtils2
import app.follow.FollowAttentionClickListener
import app.follow.FollowChatClickListener
import app.follow.ProfileClickListener
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.R
import org.velreren.context.theme.ThemeUtils
import app.theme4.ThemedResources
import timeutil.RelativeTimeFormatter
import app.display.DensityUtils

@SuppressLint("NotifyDataSetChanged")
class FollowMessageAdapter(
    val messageView: FollowView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Indexed by adapter position; entries may be null, and a null entry binds empty text, hides
     * the gender icon and shows the follow-back button.
     */
    val events = ArrayList<FollowEntity.Data.Event?>()

    override fun getItemCount(): Int {
        return events.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the same themed layout; the !! throws if the
        // inflation helper returns null.
        val view = ThemedResources.inflateThemedLayout(
            messageView.mTheme,
            parent,
            com.iqiyi.evvolio.message.R.layout.item_nd_message_follow
        )
        return FollowViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Casts and calls the FollowViewHolder overload below; any other holder type throws
        // ClassCastException.
        onBindViewHolder(holder as FollowViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val follow = holder as FollowViewHolder
        if (payloads.isEmpty()) {
            onBindViewHolder(follow, position)
        } else {
            // Only the first payload is read, and any value other than the follow-button key
            // leaves the row unchanged rather than falling back to a full bind.
            val payload = payloads.getOrNull(0)
            when (payload) {
                "follow_new_do_follow" -> {
                    bindFollowButton(follow, position)
                }
            }
        }
    }

    fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        // getOrNull yields null for an out-of-range position, so a stale position binds an empty
        // row instead of throwing.
        val event = events.getOrNull(position)

        holder.avatarView.setImageURI(event?.icon)
        holder.nameView.text = event?.name
        holder.nameView.setTextColor(
            ThemedResources.getThemedColor(R.color.base_level1_CLR, holder.nameView.context, messageView.mTheme))

        // Gender "1" and "0" each get their own icon in a dark or light variant picked by
        // isDarkTheme; any other value, null included, hides the icon.
        when (event?.gender) {
            "1" -> {
                holder.genderImg.isVisible = true
                holder.genderImg.setImageURI(
                    if (isDarkTheme()) {
                        "https://pic2.cdn.example/assets/20250421/f263c55a-0156-4c20-82a0-2a9566bf57e9.png"
                    } else {
                        "https://pic3.cdn.example/assets/20250421/50b833ed-e7ff-4743-b503-37bc8a6abbcc.png"
                    }
                )
            }
            "0" -> {
                holder.genderImg.isVisible = true
                holder.genderImg.setImageURI(
                    if (isDarkTheme()) {
                        "https://pic2.cdn.example/assets/20250421/884d583c-a5b5-4e05-beb0-faabca475acb.png"
                    } else {
                        "https://pic2.cdn.example/assets/20250421/e4817914-c6d0-4ab0-9ebb-44a0c90882aa.png"
                    }
                )
            }
            else -> {
                holder.genderImg.isVisible = false
            }
        }

        // Only dspView's colour is set here; its text is left as the layout gives it.
        holder.dspView.setTextColor(
            ThemedResources.getThemedColor(R.color.base_level2_CLR, holder.dspView.context, messageView.mTheme))
        holder.timeView.text =
            RelativeTimeFormatter.formatRelativeTime(event?.dt, event?.timestamp)
        holder.timeView.setTextColor(
            ThemedResources.getThemedColor(R.color.base_level2_CLR, holder.timeView.context, messageView.mTheme))

        // Rebuilt on every bind so the listener carries this row's event, not one left from a
        // recycled row.
        holder.avatarView.setOnClickListener(
            ProfileClickListener(this, event)
        )
        bindFollowButton(holder, position)
    }

    /**
     * Shows the chat button only when isFollowed is exactly "1"; a null event or any other string
     * gives the follow-back button.
     */
    fun bindFollowButton(holder: FollowViewHolder, position: Int) {
        val event = events.getOrNull(position)
        if (event?.isFollowed == "1") {
            // 已经关注了该用户
            holder.btnView.apply {
                text = "发私信"
                setTextColor(Color.WHITE)
                // A new drawable with a 14 dp radius, converted to pixels, is built per bind, so
                // rows never share one background.
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(context, 14F)
                    color = ColorStateList.valueOf(
                        ColorUtils2.parseColorOrDefault(0, "#33FFFFFF")
                    )
                }
                setOnClickListener(
                    FollowChatClickListener(
                        this,
                        this@FollowMessageAdapter,
                        event
                    )
                )
            }
        } else {
            // 尚未关注该用户，显示回关
            holder.btnView.apply {
                text = "回关"
                // Dark theme gives black text on a white fill; light theme gives green text on a
                // pale green fill.
                setTextColor(
                    ColorUtils2.parseColorOrDefault(0, if (isDarkTheme()) "#FF000000" else "#00AB47")
                )
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(context, 14F)
                    color = ColorStateList.valueOf(
                        ColorUtils2.parseColorOrDefault(0, if (isDarkTheme()) "#FFFFFF" else "#E4FAE9")
                    )
                }
                // Also gets the bound position, which stays fixed in this listener until the row
                // is bound again.
                setOnClickListener(
                    FollowAttentionClickListener(
                        position,
                        this,
                        this@FollowMessageAdapter,
                        event
                    )
                )
            }
        }
    }

    fun isDarkTheme(): Boolean {
        // Example: "dark" gives true; null or "" falls back to the app's night mode; any other
        // string, such as "light", gives false even at night.
        return messageView.mTheme == "dark" || (messageView.mTheme.isNullOrEmpty() &&
            ThemeUtils.isAppNightMode(messageView.context))
    }

    class FollowViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found once per holder; a missing id fails construction, because the lookup
         * result is assigned to a non-null property.
         */
        val avatarView: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.avatar)
        val nameView: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.name)
        val genderImg: QiyiDraweeView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.gender_img)
        val dspView: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.dsp)
        val timeView: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.time)
        val btnView: TextView = itemView.findViewById(com.iqiyi.evvolio.message.R.id.btn)
    }

    companion object {
        /**
         * Callable as a static method from Java; sends the fixed values shown, the caller's rseat,
         * and the view's s2 under key "s2".
         */
        @JvmStatic
        fun sendAttentionPingback(
            adapter: FollowMessageAdapter,
            rseat: String
        ) {
            PingbackMaker.act(
                "20", "msg_attention", "attention_letter", rseat,
                mutableMapOf("s2" to adapter.messageView.s2)
            ).send()
        }
    }
}
