/*
 * Shows material-library items as selectable topic rows in a RecyclerView, rebuilding a
 * RegisterTopicInfo from each item at bind time. A row counts as selected when its topic id equals
 * the id of commentMaterialLibView.selectedTopic, and selected rows get green text, the selected
 * icon and a green rounded background. Taps go to a TopicClickListener, which gets that selection
 * flag, the topic and this adapter. Every themed color, drawable and layout lookup passes
 * sourceId, so it should be set before rows are created. The adapter does not notify itself when
 * items is replaced; the caller must do that.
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
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo
import com.iqiyi.sns.publisher.impl.view.newtopic.TopicHelperBase
import app.display.DensityUtils
import app.theme4.ThemedResources

class MaterialTopicAdapter(val context: Context, val commentMaterialLibView: CommentMaterialLibView, val callBack: TopicSelectCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var sourceId: String? = null

    var items: List<MaterialLibResponseData.ItemDetail>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound until items is assigned.
        return if (items != null) {
            items!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TopicViewHolder
        // getOrNull gives null for a position outside the list, so that row binds with a null id
        // and name rather than throwing.
        val itemDetail = items?.getOrNull(position)
        val topic = RegisterTopicInfo().apply {
            topicId = itemDetail?.id?.toString()
            topicName = itemDetail?.name
            // -1 stands in for an item with no label value.
            labelValue = itemDetail?.labelValue ?: -1
            canDelete = true
        }
        // Ids are compared as strings, so an item id of 42 matches a selected topic whose topicId
        // is "42".
        val isSelected = commentMaterialLibView.selectedTopic?.topicId == topic.topicId
        holder.apply {
            title.text = itemDetail?.name
            if (isSelected) {
                title.setTextColor(ThemedResources.getThemedColor(
                        org.velreren.context.R.color.base_green2_CLR, context, sourceId))
                icon.setImageDrawable(ThemedResources.getThemedDrawable(
                        com.iqiyi.sns.publisher.impl.R.drawable.icon_topic_selected, context, sourceId))
                // A new drawable is built on each bind, so recycled rows never share one
                // background instance; the corners are 4dp in pixels.
                val itemViewCheckedDrawable = GradientDrawable().apply {
                    this.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(
                            org.velreren.context.R.color.base_green3_CLR, context, sourceId)))
                    this.cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
                }
                itemView.background = itemViewCheckedDrawable
            } else {
                title.setTextColor(ThemedResources.getThemedColor(
                        org.velreren.context.R.color.base_level1_CLR, context, sourceId))
                icon.setImageDrawable(ThemedResources.getThemedDrawable(
                        com.iqiyi.sns.publisher.impl.R.drawable.sns_icon_topic, context, sourceId))
                val itemViewUnCheckedDrawable = GradientDrawable().apply {
                    this.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(
                            org.velreren.context.R.color.base_bg1_1_CLR, context, sourceId)))
                    this.cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
                }
                itemView.background = itemViewUnCheckedDrawable
            }
        }
        // The listener is replaced on every bind so that it carries this row's current selection
        // state and topic.
        holder.itemView.setOnClickListener(TopicClickListener(isSelected, topic, this))
        TopicHelperBase.applyLabelStyle(holder.tag, topic, sourceId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws if themed inflation returns null.
        return TopicViewHolder(
            ThemedResources.inflateThemedLayout(
                sourceId,
                parent,
                com.iqiyi.sns.publisher.impl.R.layout.item_material_item_topic
            )!!
        )
    }

    /**
     * Looks up the icon, title and label tag views once per inflated row; the tag view is styled
     * from the topic's label value when the row is bound.
     */
    inner class TopicViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val icon: ImageView = root.findViewById(com.iqiyi.sns.publisher.impl.R.id.icon)
        val title: TextView = root.findViewById(com.iqiyi.sns.publisher.impl.R.id.text)
        val tag: TextView = root.findViewById(com.iqiyi.sns.publisher.impl.R.id.tag)
    }
}
