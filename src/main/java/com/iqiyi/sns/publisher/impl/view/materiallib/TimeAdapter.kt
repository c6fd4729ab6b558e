/*
 * Lists timestamped material items as tappable rows, each with a name, a formatted time and a
 * select icon. Each bind wraps the item's markTime in a new PublishTimestampData with source 3 and
 * checks it against commentView.selectedTimes to pick the icon. The same object is then handed to
 * TimeToggleClickListener together with the position.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.theme4.ThemedResources
import com.iqiyi.nadouai.search.view.SearchInputCallback
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.exlib.PublishTimestampData
import org.velreren.context.R

class TimeAdapter(val context: Context, val commentView: CommentMaterialLibView, val callBack: SearchInputCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<MaterialLibResponseData.ItemDetail>? = null
    var skinName: String? = null

    override fun getItemCount(): Int {
        // A null items list shows zero rows.
        return if (items != null) items!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val timeHolder = holder as TimeViewHolder
        val item = items?.getOrNull(position)

        val time = PublishTimestampData()
        // A null item or markTime yields timestamp 0.
        time.timestamp = (item?.markTime ?: 0).toInt()
        time.source = 3
        val nameView = timeHolder.nameView
        val selectIcon = timeHolder.selectIcon

        nameView.text = item?.description
        timeHolder.timeView.text = item?.formatMarkTime
        val itemView = timeHolder.itemView
        // A new rounded background is built on every bind, using the themed color for the current
        // skinName.
        itemView.background = GradientDrawable().apply {
            color = ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_bg1_1_CLR, context, skinName))
            cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
        }
        // The time object is new on each bind, so this match depends on how PublishTimestampData
        // compares instances rather than on identity.
        if (commentView.selectedTimes.contains(time)) {
            selectIcon.setImageDrawable(ThemedResources.getThemedDrawable(com.iqiyi.sns.publisher.impl.R.drawable.sns_material_time_select, context, skinName))
        } else {
            selectIcon.setImageDrawable(ThemedResources.getThemedDrawable(com.iqiyi.sns.publisher.impl.R.drawable.sns_material_time_unselect, context, skinName))
        }
        // The listener receives the same freshly built time object used for the icon check.
        timeHolder.itemView.setOnClickListener(TimeToggleClickListener(this, time, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contentView = ThemedResources.inflateThemedLayout(skinName, parent, com.iqiyi.sns.publisher.impl.R.layout.item_material_item_time)
        // Throws if the themed inflation returns null.
        return TimeViewHolder(contentView!!)
    }

    inner class TimeViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val nameView: TextView = root.findViewById(com.iqiyi.sns.publisher.impl.R.id.name)
        val timeView: TextView = root.findViewById(com.iqiyi.sns.publisher.impl.R.id.time)

        init {
            // the icon view is looked up but not kept
            val iconView = root.findViewById<View>(com.iqiyi.sns.publisher.impl.R.id.icon) as ImageView
        }

        /**
         * Property initializers and the init block run in declaration order, so this lookup runs
         * after the icon lookup.
         */
        val selectIcon: ImageView = root.findViewById<ImageView>(com.iqiyi.sns.publisher.impl.R.id.select)
    }
}
