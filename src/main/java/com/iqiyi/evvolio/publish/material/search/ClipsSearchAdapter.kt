/*
 * Lists clip search results in a RecyclerView. Each row is inflated from the clip search layout
 * and bound from items with a rounded cover and a title. Two listeners are attached to each row:
 * tapping the row goes to SearchResultClickListener, and the preview button goes to
 * PreviewClickListener, which reads the whole items list.
 */
package com.iqiyi.evvolio.publish.material.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import org.velreren.basecore.widget.QiyiDraweeView
import text.ViewUtils2

/**
 * 片段搜索适配器
 */
class ClipsSearchAdapter(
    @JvmField val onClipClick:ClipClickCallback
) : RecyclerView.Adapter<ClipsSearchAdapter.ClipViewHolder>() {

    /**
     * This is the only data source for getItemCount and binding, and it is public and mutable, so
     * whoever changes it must call a notify method afterwards or the rows will not match.
     */
    val items = ArrayList<MaterialSearchResponseEntity.MaterialSearchResult.Item>()


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ClipViewHolder, position: Int) {
        val item = items[position]
        // The rounded corners are applied on every bind, so a recycled holder always carries the
        // same 4f corner clipping.
        ViewUtils2.clipToRoundedCorners(4f ,holder.innerContent)
        ViewUtils2.setImageFromPath(holder.coverView, item.cover)
        holder.titleView.text = item.title
        // The listeners are created anew on each bind because they capture the position and item,
        // which would go stale if a recycled holder kept old ones.
        holder.rootView.setOnClickListener(
            SearchResultClickListener(
                this,
                position,
                item
            )
        )
        holder.previewButton.setOnClickListener(
            PreviewClickListener(this,holder,position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nd_publish_material_film_clips_search, parent, false)
        return ClipViewHolder(view)
    }

    class ClipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
        val titleView: TextView = view.findViewById(R.id.title)
        val coverView: QiyiDraweeView = view.findViewById(R.id.image)
        val previewButton: ImageView = view.findViewById(R.id.preview)
        val innerContent: View = view.findViewById(R.id.inner_content)
    }
}
