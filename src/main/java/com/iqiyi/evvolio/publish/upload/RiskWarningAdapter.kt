package com.iqiyi.evvolio.publish.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import app.upload.model.VideoUploadExtraInfo

/**
 * Shows one TextView row per risk-warning entry. A tap on a row passes the entry and its position
 * to the DelegatingFunction2 that the dialog supplies.
 */
class RiskWarningAdapter(
    val items: List<VideoUploadExtraInfo>,
    val onItemClick: DelegatingFunction2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class RiskWarningViewHolder(val textView: TextView) :
        RecyclerView.ViewHolder(textView) {
        fun bind(item: VideoUploadExtraInfo, position: Int) {
            textView.text = item.info
            // The listener is set again on each bind because holders are recycled. The position it
            // passes is the index at bind time.
            textView.setOnClickListener { onItemClick(item, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The root of this layout must be a TextView, or the cast throws.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nd_publish_risk_warning, parent, false) as TextView
        return RiskWarningViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RiskWarningViewHolder).bind(items[position], position)
    }

    override fun getItemCount() = items.size
}
