/*
 * Binds a list of album entities into album rows. onCreateViewHolder inflates each row and keeps
 * its cover, name and count views in AlbumViewHolder, and onBindViewHolder fills those views from
 * albums at the given position. Assigning albums runs no refresh, so the caller must notify the
 * adapter after replacing the list.
 */
package com.iqiyi.evvolio.publish.gallery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.AlbumEntity
import org.velreren.basecore.widget.QiyiDraweeView
import text.ViewUtils2

/**
 * Lists albums with cover, name and media count. A click passes the clicked album to
 * onAlbumClick.
 */
@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class AlbumAdapter(
    val context: Context,
    /** 点击事件回调 */
    val onAlbumClick: (AlbumEntity) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val config = GalleryConfig()

    /**
     * Both getItemCount and binding read this list. It must not change without a matching notify
     * call, or positions can point past its end.
     */
    var albums: List<AlbumEntity> = ArrayList()

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast works because onCreateViewHolder ignores viewType and only ever creates
        // AlbumViewHolder.
        val holder = holder as AlbumViewHolder
        ViewUtils2.clipToRoundedCorners(6f, holder.coverView)


        ViewUtils2.setImageFromPath(holder.coverView, albums[position].coverImage)
        holder.nameView.text = albums[position].albumName
        // Shows how many entries allMedia holds; for example, 12 entries display as "12".
        holder.countView.text = albums[position].allMedia.size.toString()

        holder.itemView.setOnClickListener {
            // The album at the position captured at bind time is what gets passed.
            onAlbumClick.invoke(albums[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_nd_publish_gallery_album, parent, false)
        return AlbumViewHolder(view)
    }

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: QiyiDraweeView = view.findViewById(R.id.cover)
        val nameView: TextView = view.findViewById(R.id.name)
        val countView: TextView = view.findViewById(R.id.count)
    }

}
