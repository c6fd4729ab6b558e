/*
 * RecyclerView adapter listing task share statistics, one inflated we_chat_item_task_share row per
 * entry, with each statistic's title and data bound into the title and sub_title text views.
 */
package app.task.share

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.TaskShareEntity

@SuppressLint("NotifyDataSetChanged")
class StatisticsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list triggers no notification here, so the owner must notify the adapter
     * after setting it.
     */
    var items: List<TaskShareEntity.Statistic> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ItemViewHolder and the adapter
        // uses a single view type.
        val viewHolder = holder as ItemViewHolder
        viewHolder.titleView.text = items[position].title
        viewHolder.subtitleView.text = items[position].data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.we_chat_item_task_share, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.sub_title)
    }
}
