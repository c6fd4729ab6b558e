/*
 * Shows a list of statements as selectable text rows in a RecyclerView. The row whose id equals
 * selectedId gets the selected background, plus a gradient text effect posted to run later. Every
 * other row gets the normal background and a translucent white text color. Each click goes to an
 * ItemClickHandler built from the holder, this adapter and the item, so selection changes are
 * handled outside this class.
 */
package com.iqiyi.evvolio.publish.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import app.graphics.ColorUtils2
import app.upload.model.VideoUploadExtraInfo

/**
 * Rows are highlighted when selectedId equals the item's id; selectedId can change, so rows
 * must be rebound to show a new selection.
 */
class StatementAdapter(
    val statements: List<VideoUploadExtraInfo>,
    checkedDescription: String?,
    val onSelected: (VideoUploadExtraInfo?) -> Unit
) : RecyclerView.Adapter<StatementAdapter.StatementViewHolder>() {

    /** The id of the checked statement; null when none is checked. */
    var selectedId: String? = checkedDescription

    /**
     * Returns selectedId, which holds an item id and starts out as the constructor's
     * checkedDescription.
     */
    fun getCheckedDescription(): String? = selectedId

    inner class StatementViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun getItemCount(): Int {
        return statements.size
    }

    override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
        val item = statements[position]
        holder.titleView.text = item.info

        val titleView: TextView = holder.titleView
        if (selectedId == item.id) {
            titleView.setBackgroundResource(R.drawable.nd_publish_statement_item_bg_selected)
            // Posted to the view's message queue, so the gradient is applied after this bind call
            // returns, not during it.
            titleView.post(GradientTextRunnable(titleView))
        } else {
            // Rows are recycled, so a view bound earlier as selected may still carry the gradient
            // shader; clearing it here keeps unselected rows plain.
            titleView.getPaint().setShader(null)
            titleView.setBackgroundResource(R.drawable.nd_publish_statement_item_bg_normal)
            titleView.setTextColor(ColorUtils2.parseColorOrDefault(0, "#99FFFFFF"))
        }
        titleView.setOnClickListener(
            ItemClickHandler(
                holder,
                this,
                item,
                0
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        return StatementViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_nd_publish_upload_statement,
                parent,
                false
            ) as TextView
        )
    }
}
