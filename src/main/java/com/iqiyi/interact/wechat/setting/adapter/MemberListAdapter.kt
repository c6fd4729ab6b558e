/*
 * Feeds a RecyclerView with a group's member list that mixes category title rows (view type 1) and
 * member rows (view type 2), chosen by each entry's rvType. setMembers fills the list, and in
 * checkbox mode it leaves out rows the current user should not pick. onBindViewHolder draws name
 * highlights, gender and owner badges and themed colors. Row taps toggle isSelected within
 * itemLimit and report through onSelectChange, while avatar taps open the member's home page and
 * send a pingback. groupInfo is fetched from GroupCache on every read, so the owner and admin
 * checks use whatever the cache holds at that moment.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.entity.MemberListEntity
import app.chat.request.GroupCache
import app.wechat.utils.MemberHomeRouter
import app.common2.PassportUtils
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.theme4.ThemedResources
import com.velreren.baselib.utils.NumberUtils
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils

/**
 * The lint warning is silenced because setMembers refreshes every row with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class MemberListAdapter(
    val context: BaseWeChatActivity,
    val theme: String?,
    val rPage: String,
    val groupId: String?,
    val onSelectChange: (MemberListEntity.Member) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds both title and member rows, so indexes here are adapter positions; the click handler
     * changes isSelected on these objects in place.
     */
    val members = ArrayList<MemberListEntity.Member>()
    /**
     * When false, check icons are hidden and the itemLimit check is skipped; setMembers also reads
     * this flag, so set it before calling setMembers.
     */
    var showCheckbox = false
    /**
     * With the default 0 and checkboxes on, no unselected row can be picked, because a selected
     * count is never below 0; already-selected rows can still be cleared.
     */
    var itemLimit = 0
    /**
     * When false, the "all_user" row stays in members but is bound with height 0.
     */
    var showAllUserItem = true

    /**
     * A null list leaves the current members and display untouched.
     */
    fun setMembers(list: List<MemberListEntity.Member>?) {
        list?.run {
            members.clear()
            // An owner in checkbox mode gets every row whose uid equals groupInfo.ownerInfo?.uid
            // removed.
            if (groupInfo.isOwner && showCheckbox) {
                members.addAll(list.filter { it.uid != groupInfo.ownerInfo?.uid })
            } else if (groupInfo.isAdmin && showCheckbox) {
                // An admin in checkbox mode gets both the owner (matched on groupInfo.owner) and
                // the signed-in user removed.
                members.addAll(list.filter { it.uid != groupInfo.owner }.filter { it.uid != PassportUtils.getUserId2() })
            } else {
                // Otherwise every row, title rows included, is kept in order.
                members.addAll(list)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Reads this adapter's rPage, groupId and groupInfo.
     * grouptype is "0" only when inGroup is exactly false; null counts as "1".
     */
    fun sendMemberPingback(rseat: String) {
        // Values can be null, for example groupid when groupId is null or star_id when calbeTra is
        // missing.
        val commonParams = mutableMapOf(
            "rpage" to rPage,
            "block" to "member_list",
            "rseat" to rseat,
            "groupid" to groupId,
            "grouptype" to
                    if (groupInfo.inGroup == false) "0" else "1",
            "star_id" to groupInfo.calbeTra?.qipuId
            )
        commonParams.putAll(LinkedHashMap())
        PingbackMaker.act("20", commonParams).send()
    }

    /**
     * Not cached here: every access calls GroupCache again with groupId, which may be null.
     */
    val groupInfo: GroupInfoEntity
        get() = GroupCache.getGroupInfo(groupId, null)

    /**
     * A null rvType, or a position outside members, is treated as a title row (1).
     */
    override fun getItemViewType(position: Int): Int {
        return members.getOrNull(position)?.rvType ?: 1
    }

    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * Only type 2 gets the member layout; any other type gets the title layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            MemberViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.we_chat_item_group_member_list, parent, false)
            )
        } else {
            TitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.we_chat_item_at_user_type_title, parent, false)
            )
        }
    }

    /**
     * Selected rows get full opacity and the selected image, others 0.6 alpha and the unselected
     * image. The dark images are used when theme is "dark", or when theme is not "light" and the
     * app is in night mode.
     */
    fun updateCheckState(holder: MemberViewHolder, position: Int) {
        if (members[position].isSelected) {
            holder.checkIcon.setImageURI(
                if (theme == "dark" || (theme != "light" && ThemeUtils.isAppNightMode(QyContext.getAppContext()))) {
                    "https://pic3.cdn.example/lequ/20250715/8a0b5c00-9d69-4f06-ba91-c09aa17d4048.png"
                } else { "https://pic1.cdn.example/lequ/20250715/c2f909df-a5c4-4b4d-bdb9-eae035c0877f.png" }
            )
            holder.checkIcon.alpha = 1F
        } else {
            holder.checkIcon.setImageURI(
                if (theme == "dark" || (theme != "light" && ThemeUtils.isAppNightMode(QyContext.getAppContext()))) {
                    "https://pic2.cdn.example/lequ/20250715/245ee348-a439-4847-94d0-f5b70cff05e9.png"
                } else { "https://pic3.cdn.example/lequ/20250715/357e1bf2-59e3-488e-b93e-f3dedd8ce746.png" }
            )
            holder.checkIcon.alpha = 0.6F
        }
    }

    /**
     * Views are looked up once per holder and reused each time it is bound to another row.
     */
    class MemberViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val avatar: QiyiDraweeView = view.findViewById(R.id.avatar)
        val nickName: TextView = view.findViewById(R.id.nick_name)
        val genderIcon: QiyiDraweeView = view.findViewById(R.id.gender_icon)
        val ownerLabel: TextView = view.findViewById(R.id.owner_label)
        val checkIcon: QiyiDraweeView = view.findViewById(R.id.check_icon)
        val divider: View = view.findViewById(R.id.line)
        val userName: TextView = view.findViewById(R.id.user_name)
    }

    class TitleViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
    }

    /**
     * Uses the same type as onCreateViewHolder, so the casts below match the inflated layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                (holder as TitleViewHolder).title.text = members[position].category
                holder.title.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context, theme))
            }
            2 -> {
                val memberHolder = holder as MemberViewHolder
                val checkIcon = memberHolder.checkIcon
                val nickName = memberHolder.nickName
                val avatar = memberHolder.avatar
                val ownerLabel = memberHolder.ownerLabel
                val genderIcon = memberHolder.genderIcon
                val userName = memberHolder.userName
                // Visibility and images are set on every bind because a recycled holder keeps the
                // previous row's state.
                checkIcon.visibility = if (showCheckbox) View.VISIBLE else View.GONE
                avatar.setImageURI(members[position].icon)
                updateCheckState(memberHolder, position)

                // An empty name puts the passport name and its highlights on the main line and
                // hides the second line. Otherwise name is shown, and the passport line appears
                // only if passportName is non-empty.
                val (name, highlight) = members[position].run {
                    if (name.isNullOrEmpty()) {
                        userName.visibility = View.GONE
                        this.passportName to this.highlight?.passportName
                    } else {
                        userName.visibility = if (this.passportName.isNullOrEmpty()) View.GONE else View.VISIBLE
                        this.name to this.highlight?.name
                    }
                }
                // Each highlight entry is a "start,end" string; "0,2" colors the first two
                // characters green. runCatching drops an entry whose range does not fit the text,
                // so the remaining entries are still applied.
                SpannableStringBuilder(name ?: "").apply {
                    highlight?.forEach {
                        kotlin.runCatching {
                            setSpan(
                                ForegroundColorSpan(ThemedResources.getThemedColor(R.color.we_chat_green_color, context, theme)),
                                it.split(",").let { value -> NumberUtils.toInt(value.getOrNull(0)) to NumberUtils.toInt(value.getOrNull(1)) }.first,
                                it.split(",").let { value -> NumberUtils.toInt(value.getOrNull(0)) to NumberUtils.toInt(value.getOrNull(1)) }.second,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }.let { nickName.text = it }

                // The second line is only filled when the step above left it visible, using the
                // same "start,end" highlight format.
                if (userName.visibility != View.GONE) {
                    SpannableStringBuilder(members[position].passportName ?: "").apply {
                        members[position].highlight?.passportName?.forEach {
                            runCatching {
                                setSpan(
                                    ForegroundColorSpan(ThemedResources.getThemedColor(R.color.we_chat_green_color, context, theme)),
                                    it.split(",").let { value -> NumberUtils.toInt(value.getOrNull(0)) to NumberUtils.toInt(value.getOrNull(1)) }.first,
                                    it.split(",").let { value -> NumberUtils.toInt(value.getOrNull(0)) to NumberUtils.toInt(value.getOrNull(1)) }.second,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }.let { userName.text = it }
                }

                // The icon shows only for exactly "MALE" or "FEMALE"; any other value, null
                // included, hides it.
                if (members[position].gender == "MALE") {
                    genderIcon.visibility = View.VISIBLE
                    genderIcon.setImageURI(
                        if (theme == "dark" || (theme != "light" && ThemeUtils.isAppNightMode(QyContext.getAppContext())))
                            "https://pic2.cdn.example/lequ/20250718/0de5faee-23fc-4b1f-83e7-43f50a855e8a.png"
                        else
                            "https://pic2.cdn.example/lequ/20250718/5a9938d7-b476-403a-8637-d6d6ec6d6bf6.png"
                    )
                } else if (members[position].gender == "FEMALE") {
                    genderIcon.visibility = View.VISIBLE
                    genderIcon.setImageURI(
                        if (theme == "dark" || (theme != "light" && ThemeUtils.isAppNightMode(QyContext.getAppContext())))
                            "https://pic1.cdn.example/lequ/20250718/25905b00-723d-4d18-8a19-d9e44c253411.png"
                        else
                            "https://pic1.cdn.example/lequ/20250718/9d4540d5-e81e-440a-bf48-45477efad186.png"
                    )
                } else {
                    genderIcon.visibility = View.GONE
                }

                // The label is hidden unless role is exactly "OWNER", so a reused holder does not
                // keep it.
                if (members[position].role == "OWNER") {
                    ownerLabel.visibility = View.VISIBLE
                } else {
                    ownerLabel.visibility = View.GONE
                }

                memberHolder.itemView.setOnClickListener {
                    // The "all_user" row skips the limit check and the toggle; it is only passed
                    // to onSelectChange.
                    if (members[position].uid == "all_user") {
                        onSelectChange.invoke(members[position])
                    } else {
                        // Read at click time. -1 means the holder has no current layout position,
                        // and then the bound position is reported without toggling.
                        val viewPosition = memberHolder.layoutPosition
                        // A tap is allowed when checkboxes are off, when fewer than itemLimit rows
                        // are selected, or when this row is already selected. With itemLimit 3 and
                        // three rows selected, a new pick is refused but any of the three can be
                        // cleared.
                        if (!showCheckbox || members.count { it.isSelected } < itemLimit || (viewPosition > -1 && members[viewPosition].isSelected)) {
                            if (viewPosition > -1) {
                                members[viewPosition].isSelected = !members[viewPosition].isSelected
                                onSelectChange.invoke(members[viewPosition])
                                updateCheckState(memberHolder, viewPosition)
                            } else {
                                onSelectChange.invoke(members[position])
                            }
                        } else {
                            // The toast message shows itemLimit.
                            ToastUtils.defaultToast(context, "最多选择$itemLimit%s".format("人"))
                        }
                    }
                }
                // Tapping the avatar of the "all_user" row behaves like tapping the row. For
                // everyone else it opens the member's home page and sends the avatar pingback.
                avatar.setOnClickListener {
                    if (members[position].uid != "all_user") {

                        MemberHomeRouter.openMemberHome(context, groupInfo, members[position].uid, rPage)
                        sendMemberPingback("avatar")
                    } else {
                        onSelectChange.invoke(members[position])
                    }
                }

                // "all_user" is collapsed instead of removed, so indexes still match members.
                // Other rows get 71dp back, which restores a holder recycled from a collapsed row.
                if (members[position].uid == "all_user" && !showAllUserItem) {
                    memberHolder.itemView.layoutParams = memberHolder.itemView.layoutParams.apply {
                        height = 0
                    }
                } else {
                    memberHolder.itemView.layoutParams = memberHolder.itemView.layoutParams.apply {
                        height = DensityUtils.dpToPxWithContext(context, 71F)
                    }
                }
                // Colors are applied on every bind so each row follows theme and night mode.
                nickName.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
                userName.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context, theme))
                memberHolder.divider.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.bpa_alpha_black2_CLR, context, theme))
                ownerLabel.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context, theme))
                // The owner label gets a 4dp rounded background; if the color string fails to
                // parse, the fill is transparent.
                ownerLabel.background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(context, 4F)
                    color = ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(Color.TRANSPARENT,
                        if (theme == "dark" || (theme != "light" && ThemeUtils.isAppNightMode(QyContext.getAppContext())))
                            "#0DFFFFFF"
                        else "#FFF2F5FA")
                    )
                }
            }
        }
    }
}
