/*
 * Shows up to nine candidate pictures, each with a select toggle and a preview tap target.
 * Selection state lives in commentView.selectedImgs: the select icon reads it on bind, and
 * PicItemClickListener changes it and then asks for a rebind. Pictures whose url names an existing
 * file are treated as local screenshots and get a marker icon. When there are more than nine
 * pictures, the ninth tile becomes a "+N" cover instead of a toggle.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.publisher.ui.CommentPublisherView
import app.theme4.ThemedResources
import com.iqiyi.nadouai.search.view.SearchActionCallback
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.exlib.PictureData
import com.iqiyi.sns.publisher.impl.R
import org.velreren.basecore.widget.QiyiDraweeView
import java.io.File

class PicAdapter(val context: Context, val publisherView: CommentPublisherView,
                 val commentView: CommentMaterialLibView, val callBack: SearchActionCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by onCreateViewHolder and onBindViewHolder to pick themed resources, so a change
     * affects only views created or bound afterwards.
     */
    var skinName: String? = null
    var pictures = ArrayList<PictureData>()
    var pingbackParams: HashMap<String, String>? = null

    override fun getItemCount(): Int {
        //最多展示9张图
        return minOf(pictures.size, 9)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val picHolder = holder as PicViewHolder
        val pic = pictures.getOrNull(position)
        val notNetUrl = pic?.url?:""
        // A url that resolves to an existing file counts as local. This flag also picks the
        // pingback value and is passed to both click listeners.
        val isLocal = File(notNetUrl).exists()
        if (isLocal) {
            picHolder.imageView.setImageURI(Uri.parse("file://" + pic?.url))
            picHolder.screenShotIcon.visibility = View.VISIBLE
            picHolder.screenShotIcon.setImageURI("https://cdn.example/icons/screen_shot_icon.png")
            PingbackUtils.sendPingback("36", "inspir_source", "inspir_singlepic", "0",pingbackParams)
        } else {
            picHolder.imageView.setImageURI(pic?.url)
            picHolder.screenShotIcon.visibility = View.GONE
            PingbackUtils.sendPingback("36", "inspir_source", "inspir_singlepic", "1",pingbackParams)
        }

        // The ninth tile stands for itself plus the hidden rest. For example, 12 pictures show 8
        // normal tiles and a ninth tile covered with "+4" (12 - 8).
        if (pictures.size > 9 && position == 8) {
            val selectView = picHolder.selectView
            val coverText = picHolder.coverText
            val coverView = picHolder.coverView
            selectView.visibility = View.GONE
            coverView.visibility = View.VISIBLE
            coverText.visibility = View.VISIBLE
            coverText.text = "+" + (pictures.size - 8)
            coverView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxWithContext(context, 4f).toFloat()
                color = ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#80000000"))
            }
        } else {
            val selectView = picHolder.selectView
            selectView.visibility = View.VISIBLE
            picHolder.coverView.visibility = View.GONE
            picHolder.coverText.visibility = View.GONE
            // Membership is checked against the shared selection, so the rebind after
            // PicItemClickListener toggles this picture updates the icon.
            if (commentView.selectedImgs.contains(pic)) {
                selectView.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.sns_material_pic_select, context, skinName))
            } else {
                selectView.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.sns_material_pic_unselect, context, skinName))
            }
        }
        // Listeners are rebuilt on every bind so they carry the current position, picture and
        // local flag. The local flag becomes the listener's isMine.
        picHolder.selectView.setOnClickListener(PicItemClickListener(position, pic, this,isLocal))
        picHolder.imageView.setTag(R.id.tag_image_preview, true)
        picHolder.imageView.setOnClickListener(ImagePreviewClickListener(position, pic, this,isLocal))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contentView = ThemedResources.inflateThemedLayout(skinName, parent, R.layout.item_material_item_pic)
        // Throws if the themed inflation returns null.
        return PicViewHolder(contentView!!)
    }

    inner class PicViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val imageView: QiyiDraweeView = root.findViewById(R.id.image)
        val selectView: ImageView = root.findViewById<ImageView>(R.id.select)
        val screenShotIcon: QiyiDraweeView = root.findViewById(R.id.screen_shot_icon)
        val coverView: View = root.findViewById<View>(R.id.cover)
        val coverText: TextView = root.findViewById<TextView>(R.id.cover_txt)
    }
}
