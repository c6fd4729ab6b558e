/*
 * Builds a grid of extra actions for a group chat: a photo entry and, for group owners only, a
 * task entry, each included according to the group's cached cloud-control flags. The constructor
 * fills items, works out a column count from the screen width, and then attaches a spacing
 * decoration, a GridLayoutManager and the inner adapter to the inflated RecyclerView. The adapter
 * reads items and the theme string when each row is bound, so one theme value drives the
 * background colour, the text colour and the choice of light or dark icon. The MoreFunParams
 * passed in supplies the group id used for every flag lookup.
 */
package com.iqiyi.interact.wechat.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.request.GroupCache
import com.iqiyi.interact.wechat.R
import app.display.DensityUtils
import app.display.ScreenUtils2
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import app.theme4.ThemedResources

@SuppressLint("ViewConstructor", "NotifyDataSetChanged")
class MoreFunView(context: Context, params: Bundle, val helper: MoreFunParams) :
    FrameLayout(context) {
    /**
     * This is null when the bundle has no "theme" key. A null theme is neither "dark" nor "light",
     * so the icon choice then depends on the app's night-mode setting.
     */
    private val theme: String? = params.getString("theme")
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.we_chat_layout_chat_more_fun_view, this)

    /**
     * Each entry carries both a light and a dark icon URL, and the adapter picks one of them on
     * every bind.
     */
    class Item(val type: Type, val name: String, val icon: String, val iconDark: String) {
        enum class Type {
            PIC, TASK,
        }
    }

    /**
     * This list is filled only in init. The adapter takes its size from it, so entries added later
     * appear only after the adapter is notified.
     */
    val items = arrayListOf<Item>()
    val recyclerView: RecyclerView = contentView.findViewById(R.id.rv)

    init {
        val groupId = helper.groupId
        // data
        val imagEnable = GroupCache.getGroupInfo(groupId, null).cloudControl.imageEnable
        // Any non-zero flag adds the photo entry. The adapter shows it at full opacity only when
        // the flag is exactly 1, so any other non-zero value gives a dimmed entry.
        if (imagEnable != 0) {
            items.add(
                Item(
                    Item.Type.PIC,
                    "照片",
                    "https://img.example/more_fun/photo.png",
                    "https://img.example/more_fun/photo_dark.png"
                )
            )
        }
        // The task entry needs both ownership and a non-zero taskEnable. The photo entry is added
        // first, so when both are present, photo is at position 0 and task at position 1.
        if (GroupCache.getGroupInfo(groupId, null).isOwner) {
            val taskEnable = GroupCache.getGroupInfo(groupId, null).cloudControl.taskEnable
            if (taskEnable != 0) {
                items.add(
                    Item(
                        Item.Type.TASK,
                        "群任务",
                        "https://img.example/more_fun/task.png",
                        "https://img.example/more_fun/task_dark.png"
                    )
                )
            }
        }
        // column count from the width left after the side margins
        var restWidth = ScreenUtils2.getScreenWidth(context) - DensityUtils.dpToPx(context, 18f) * 2
        // Each pass subtracts a larger amount than the one before. At density 1 on a 360dp screen,
        // restWidth starts at 324. Pass one subtracts 64, leaving 260 and count 2. Pass two
        // subtracts 26+128, leaving 106 and count 3. Pass three subtracts 52+192, going negative
        // with count 4, so the grid gets 4 columns. If the side margins alone use up the width,
        // the loop never runs and there is one column.
        var columnCount = 1
        while (restWidth > 0) {
            restWidth -= (columnCount - 1) * DensityUtils.dpToPx(context, PADDING.toFloat()) +
                    columnCount * DensityUtils.dpToPx(context, 64f)
            columnCount++
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Views that are being removed or are not yet bound have no adapter position and
                // keep zero offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                // spread the padding evenly between the columns
                val column = position % columnCount
                val padding = DensityUtils.dpToPx(this@MoreFunView.context, PADDING.toFloat())
                // One PADDING gap is split across neighbouring columns so that each inner gap
                // totals padding and the outer edges get none. With 4 columns and 26px: column 0
                // gets left 0 and right 20, column 1 gets 6 and 13, column 2 gets 13 and 7, and
                // column 3 gets 19 and 0.
                outRect.left = column * padding / columnCount
                outRect.right = padding - (column + 1) * padding / columnCount
            }
        })
        // This is the same columnCount the decoration above uses, so the offsets line up with the
        // grid's span count.
        recyclerView.layoutManager = GridLayoutManager(context, columnCount)
        recyclerView.adapter = MoreFunAdapter()
    }

    inner class MoreFunAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class MoreFunViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
            val background: View = rootView.findViewById(R.id.bg)
            val iconView: QiyiDraweeView = rootView.findViewById(R.id.icon)
            val titleView: TextView = rootView.findViewById(R.id.txt)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever returns MoreFunViewHolder, so this cast holds for every
            // holder this adapter binds.
            holder as MoreFunViewHolder
            holder.titleView.text = items[position].name
            // click event
            holder.rootView.setOnClickListener(ItemClickDispatcher(this@MoreFunView, position, 0))
            // common UI
            holder.background.background = GradientDrawable().apply {
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_main_editor_bg,
                            this@MoreFunView.context,
                            theme
                        )
                    )
                )
                cornerRadius = DensityUtils.dpToPx(this@MoreFunView.context, 12f).toFloat()
            }
            holder.titleView.setTextColor(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_level2_CLR,
                    this@MoreFunView.context,
                    theme
                )
            )
            // dark mode support
            holder.iconView.setImageURI(
                if (theme == "dark" || theme != "light" && ThemeUtils.isAppNightMode(
                        QyContext.getAppContext()
                    )
                ) items[position].iconDark else items[position].icon
            )
            // dim the entries that are not enabled
            when (items[position].type) {
                Item.Type.PIC -> {
                    val imageEnable = GroupCache.getGroupInfo(helper.groupId, null).cloudControl.imageEnable
                    // The flag is read again from GroupCache at bind time rather than reused from
                    // init. A flag that changes after construction therefore changes only the
                    // opacity, not whether the entry is present.
                    holder.itemView.alpha = if (imageEnable == 1) 1.0f else 0.75f
                }
                Item.Type.TASK -> {
                    val taskEnable = GroupCache.getGroupInfo(helper.groupId, null).cloudControl.taskEnable
                    holder.itemView.alpha = if (taskEnable == 1) 1.0f else 0.75f
                }
            }
        }

        override fun getItemCount() = items.size

        /**
         * The result of inflateThemedLayout is forced non-null with !!, so a null layout throws
         * NullPointerException here instead of returning a holder.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder = ThemedResources.inflateThemedLayout(
            theme, parent, R.layout.we_chat_item_more_fun
        )?.let { MoreFunViewHolder(rootView = it) }!!
    }

    companion object {
        /**
         * This is the gap between columns in dp. It is used in the column-count loop and,
         * converted to pixels, in the item offsets.
         */
        private const val PADDING = 26
    }
}
