/*
 * Binds a RecyclerView of join applications, one row per entry in the public items list. The items
 * list is filled and refreshed from outside. Each bind reads the entry's active flag and status
 * string to set button opacity, clickability, labels, colours, rounded backgrounds and click
 * listeners, resolving colours through the adapter's theme string. Agree, ignore and avatar clicks
 * go to listener classes that receive this adapter and the row position, while finished states get
 * an EmptyClickListener. Both branches of each check set the same view properties, so a recycled
 * row keeps nothing from the entry it showed before.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.entity.JoinApplicationListEntity
import com.iqiyi.interact.wechat.setting.activity.JoinApplicationActivity
import app.display.DensityUtils
import app.chat.list.EmptyClickListener
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.R
import org.velreren.context.theme.ThemeUtils
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles

@SuppressLint("NotifyDataSetChanged")
class JoinApplicationAdapter(
    @JvmField val activity: JoinApplicationActivity,
    val theme: String?,
    @JvmField val extra: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing here observes this list, so code that changes it must notify the adapter itself.
     */
    @JvmField val items = arrayListOf<JoinApplicationListEntity.Item>()

    /**
     * There is only one row layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.iqiyi.interact.wechat.R.layout.we_chat_item_join_application_list, parent, false)
        return JoinApplicationViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder creates only JoinApplicationViewHolder
        // instances.
        val holder = holder as JoinApplicationViewHolder
        val avatarView = holder.avatar
        val genderView = holder.genderIcon
        val agreeButton = holder.agreeBtn
        val ignoreButton = holder.ignoreBtn
        val nameView = holder.name
        val lineView = holder.divider

        val data = items[position]
        avatarView.setImageURI(data.icon)
        nameView.text = data.name
        // active is compared with true, so a null value counts as inactive and dims both buttons
        // to half opacity.
        if (data.active == true) {
            agreeButton.alpha = 1f
            ignoreButton.alpha = 1f
            agreeButton.isClickable = true
            ignoreButton.isClickable = true
        } else {
            agreeButton.alpha = 0.5f
            ignoreButton.alpha = 0.5f
            agreeButton.isClickable = false
            ignoreButton.isClickable = false
        }

        // Status is matched as an exact string. APPROVED hides the ignore button, PENDING shows it
        // with its own handler, and any other value, including null, shows it in the
        // already-ignored style.
        if (data.status == "APPROVED") {
            ignoreButton.visibility = View.GONE
        } else {
            ignoreButton.visibility = View.VISIBLE
            if (data.status == "PENDING") {
                ignoreButton.text = "忽略"
                ignoreButton.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, ignoreButton.context, theme))
                val ignoreBg = GradientDrawable()
                ignoreBg.setCornerRadius(DensityUtils.dpToPx(ignoreButton.context, 14f).toFloat())
                ignoreBg.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_bg1_1_CLR, ignoreButton.context, theme)))
                ignoreButton.background = ignoreBg
                // The ignore handler gets the adapter, the position and the button itself.
                ignoreButton.setOnClickListener(JoinApplicationIgnoreClickListener(this, position, ignoreButton))
            } else {
                ignoreButton.text = "已忽略"
                ignoreButton.setTextColor(ThemedResources.getThemedColor(R.color.base_level3_CLR, ignoreButton.context, theme))
                val ignoredBg = GradientDrawable()
                ignoredBg.setCornerRadius(DensityUtils.dpToPx(ignoreButton.context, 14f).toFloat())
                ignoredBg.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_bg1_1_CLR, ignoreButton.context, theme)))
                ignoreButton.background = ignoredBg
                ignoreButton.setOnClickListener(EmptyClickListener())
            }
        }

        // This check overrides the agree alpha set above. Approved rows get 0.6 and every other
        // row gets 1, so an inactive pending row ends with an opaque agree button beside a
        // half-opacity ignore button.
        if (data.status == "APPROVED") {
            agreeButton.text = "已同意"
            agreeButton.alpha = 0.6f
            agreeButton.setTextColor(ThemedResources.getThemedColor(R.color.base_green2_CLR, agreeButton.context, theme))
            val agreedBg = GradientDrawable()
            agreedBg.setCornerRadius(DensityUtils.dpToPxFloat(agreeButton.context, 14f).toFloat())
            agreedBg.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_green3_CLR, agreeButton.context, theme)))
            agreeButton.background = agreedBg
            agreeButton.setOnClickListener(EmptyClickListener())
        } else {
            agreeButton.text = "同意"
            agreeButton.alpha = 1f
            agreeButton.setTextColor(Color.WHITE)
            agreeButton.background = DrawableStyles.createGreenGradientBackground(14, agreeButton.context, theme)
            // Only rows that are not approved get a real agree handler, which receives this
            // adapter, the position and the button.
            agreeButton.setOnClickListener(ApplicationStyleClickListener(this, position, agreeButton))
        }

        // Avatar clicks are wired for every row, whatever its status, with kind 0.
        avatarView.setOnClickListener(JoinApplicationClickListener(this, position, 0))
        // An explicit "dark"/"light" theme wins over the app's night mode
        if (data.gender == "MALE") {
            genderView.visibility = View.VISIBLE
            genderView.setImageURI(
                if (when (theme) {
                        "dark" -> true
                        "light" -> false
                        else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
                    }
                ) "https://img.example/gender/male_night.png" else "https://img.example/gender/male_day.png"
            )
        } else if (data.gender == "FEMALE") {
            genderView.visibility = View.VISIBLE
            genderView.setImageURI(
                if (when (theme) {
                        "dark" -> true
                        "light" -> false
                        else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
                    }
                ) "https://img.example/gender/female_night.png" else "https://img.example/gender/female_day.png"
            )
        } else {
            genderView.visibility = View.GONE
        }
        // Name and divider colours resolve against the activity rather than a view's context,
        // using the same theme string.
        nameView.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, activity, theme))
        lineView.setBackgroundColor(ThemedResources.getThemedColor(R.color.bpa_alpha_black2_CLR, activity, theme))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    inner class JoinApplicationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: QiyiDraweeView = itemView.findViewById(com.iqiyi.interact.wechat.R.id.avatar)
        val name: TextView = itemView.findViewById(com.iqiyi.interact.wechat.R.id.name)
        val genderIcon: QiyiDraweeView = itemView.findViewById(com.iqiyi.interact.wechat.R.id.gender_icon)
        val ignoreBtn: TextView = itemView.findViewById(com.iqiyi.interact.wechat.R.id.ignore_btn)
        val agreeBtn: TextView = itemView.findViewById(com.iqiyi.interact.wechat.R.id.agree_btn)
        val divider: View = itemView.findViewById(com.iqiyi.interact.wechat.R.id.line)
    }
}
