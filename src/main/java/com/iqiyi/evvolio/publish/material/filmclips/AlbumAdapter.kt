/*
 * Shows album names in a RecyclerView. The row at selectedIndex gets bold text and a dark
 * background, and every other row gets normal text and a transparent background. The success
 * handler fills albums and notifies the adapter. Each bound row's click goes to AlbumClickListener
 * with this adapter and the row's position. A show pingback is sent once per album entity, guarded
 * by its sendShow flag. A separate pingback is sent each time an adapter is constructed.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.http.entity.response.MaterialAlbumResponseEntity
import app.effects.EndlessScrollAdapter
import app.graphics.ColorUtils2
import org.velreren.android.pingback.biz.PingbackMaker

class AlbumAdapter(
    context: Context,
    @JvmField val recyclerView: RecyclerView?,
    @JvmField val onSelect: (Int) -> Unit
) : EndlessScrollAdapter<RecyclerView.ViewHolder>() {

    @JvmField val albums = ArrayList<MaterialAlbumResponseEntity.Album>()
    /**
     * Every bind compares this with the row's position, so changing it only shows after the
     * affected rows are rebound.
     */
    @JvmField var selectedIndex: Int = 0

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds because onCreateViewHolder only ever creates AlbumViewHolder.
        holder as AlbumViewHolder
        holder.nameText.text = albums[position].albumName
        if (selectedIndex == position) {
            holder.nameText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.nameText.setTextColor(ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF"))
            holder.rootView.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, "#FF202226"))
        } else {
            holder.nameText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.nameText.setTextColor(ColorUtils2.parseColorOrDefault(0, "#99FFFFFF"))
            holder.rootView.setBackgroundColor(Color.TRANSPARENT)
        }
        // A new listener is attached on each bind, so a recycled row always captures the position
        // it currently shows.
        holder.rootView.setOnClickListener(AlbumClickListener(this, position))
        // The flag is stored on the entity, not the row. Scrolling and rebinding therefore report
        // an album once, while new entity objects from a reload report again.
        if (!albums[position].sendShow) {
            PingbackMaker.act(
                "36",
                "ip_video",
                "ip_name",
                "${position}",
                mutableMapOf("r" to albums[position].albumId)
            ).send()
            albums[position].sendShow = true
        }
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nd_publish_film_clips_album, parent, false)
        return AlbumViewHolder(view)
    }

    /**
     * Runs once per adapter instance and sends a pingback with an empty position and no extra
     * parameters.
     */
    init {
        // Pingback: ip_video
        PingbackMaker.act(
            "21",
            "ip_video",
            "ip_name",
            "",
            null
        ).send()
    }

    /**
     * rootView takes the background colour and the click listener, and nameText is the view found
     * by the text id.
     */
    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.text)
        val rootView: View = view
    }
}
