/*
 * A RecyclerView adapter that shows a list of recommended users, one card per entry in items.
 * onCreateViewHolder inflates a single card layout into FollowViewHolder, which looks up its child
 * views once. onBindViewHolder fills the avatar, nickname and description, gives the whole card a
 * FollowCardClickListener, and styles the follow button by the user's isFollow flag. The button's
 * FollowClickListener receives the item, this adapter and the bound position. No method here
 * changes items or notifies the adapter, so any caller that changes the list must also send the
 * notify call.
 */
package com.iqiyi.im.follow

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.follow.FollowCardClickListener
import im.follow.FollowClickListener
import com.iqiyi.qyim.R
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.theme.ThemeUtils
import app.graphics.ColorUtils2
import app.display.DensityUtils

@SuppressLint("NotifyDataSetChanged")
class FollowRecAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 推荐关注的用户列表
    val items = ArrayList<IMRecFollowEntity.Data.User>()

    /**
     * Looks up the card's views once, when the holder is created, so binding a recycled holder
     * only sets values. Property initializers and the init block run in declaration order.
     */
    class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: QiyiDraweeView = itemView.findViewById(R.id.avatar)
        val nickname: TextView = itemView.findViewById(R.id.name)

        init {
            // 性别图标只做查找，不保存
            val genderImg: QiyiDraweeView = itemView.findViewById(R.id.gender_img)
        }

        val desc: TextView = itemView.findViewById(R.id.dsp)
        val button: TextView = itemView.findViewById(R.id.btn)
    }

    /**
     * Returning the list size keeps every position passed to onBindViewHolder inside items at the
     * time of layout.
     */
    override fun getItemCount(): Int {
        return this.items.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FollowViewHolder, whatever
        // viewType it gets.
        val vh = holder as FollowViewHolder;
        // getOrNull returns null for a position outside the list instead of throwing. With null,
        // the text fields get null, the button falls into the not-followed branch, and both
        // listeners receive a null item.
        val item = this.items.getOrNull(position);

        vh.avatar.setImageURI(item?.icon)
        vh.nickname.text = item?.nickname
        vh.nickname.setTextColor(
            ContextCompat.getColor(
                vh.nickname.context, R.color.base_level1_CLR
            )
        )
        vh.desc.text = item?.desc
        vh.desc.setTextColor(
            ContextCompat.getColor(
                vh.desc.context, R.color.base_level2_CLR
            )
        )
        vh.itemView.setOnClickListener(FollowCardClickListener(this, item))

        // 判断是不是需要为关注状态
        if (this.items.getOrNull(position)?.isFollow == 1) {
            vh.button.text = "已关注"
            vh.button.setTextColor(
                ContextCompat.getColor(
                    vh.button.context,
                    R.color.base_level3_CLR
                )
            )
            // Every bind builds a new 14dp rounded background and sets the text and colour again
            // in both branches. This way a recycled holder never keeps the previous row's button
            // state.
            val shape = GradientDrawable().apply {
                this.cornerRadius = DensityUtils.dpToPxFloat(vh.button.context, 14F).toFloat()
                this.color = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        vh.button.context,
                        R.color.base_bg1_2_CLR
                    )
                )
            }
            vh.button.background = shape
        } else {
            vh.button.text = "关注"
            // parseColorOrDefault falls back to 0 if the string can't be parsed. Night mode is
            // checked here through the adapter's context, while the followed branch reads its
            // colours through the button's own context.
            vh.button.setTextColor(ColorUtils2.parseColorOrDefault(
                0,
                if (ThemeUtils.isAppNightMode(context)) {
                    "#00D157"
                } else {
                    "#00AB47"
                }
            ))
            val shape = GradientDrawable().apply {
                this.cornerRadius = DensityUtils.dpToPxFloat(vh.button.context, 14F).toFloat()
                this.color = ColorStateList.valueOf(
                    ColorUtils2.parseColorOrDefault(
                        0,
                        if (ThemeUtils.isAppNightMode(context)) {
                            "#1A3324"
                        } else {
                            "#E4FAE9"
                        }
                    )
                )
            }
            vh.button.background = shape
        }

        // 关注按钮事件监听器
        vh.button.setOnClickListener(FollowClickListener(item, this, position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflating with attachToRoot false leaves attaching the card to RecyclerView.
        return FollowViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message_follow, parent, false)
        )
    }
}
