/*
 * Shows a RecyclerView list of materials with exactly one footer row after them. getItemCount adds
 * one slot for the footer, getItemViewType sends each position to the material or footer layout,
 * onCreateViewHolder inflates that layout, and bindItem fills the holder. The list and the footer
 * and selection fields are changed from outside and only read during binding, so callers must
 * notify the adapter after changing them.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.effects.EndlessScrollAdapter
import app.font2.TypefaceLoader
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import com.velreren.baselib.utils.NumberUtils
import org.velreren.basecore.widget.QiyiDraweeView
import text.TimeFormat
import text.ViewUtils2

/**
 * Material rows are bound from materials by the same position, since the footer always sits after
 * the last material.
 */
class MaterialListAdapter(@JvmField val context:Context, @JvmField val clipClickListener: (MaterialListResponseEntity.Material) -> Unit):EndlessScrollAdapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by the load success handler, which clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    @JvmField val materials = arrayListOf<MaterialListResponseEntity.Material>()
    var footerHeight = 0
    var footerHint = ""
    /**
     * False hides the footer with INVISIBLE, so it still keeps its height in the layout.
     */
    var footerVisible  =true
    @JvmField var publishType = 0
    var showSelectStyle = false
    /**
     * Null or empty means no row shows the selection stroke.
     */
    var selectedQipuIds: Array<String>? = arrayOf<String>()
    var maxSelectCount = 0
    override fun bindItem(holder: RecyclerView.ViewHolder, pos: Int) {
        if (holder is MaterialViewHolder) {
            val material = materials[pos]
            val image = holder.coverImage
            val selectStrokeView = holder.selectStroke
            ViewUtils2.setImageFromPath(image, material.cover)

            holder.titleView.text = material.title
            // Duration is taken as seconds and multiplied by 1000 before formatting, so "90"
            // becomes 90000.
            holder.durationView.text = TimeFormat.formatDuration(NumberUtils.toLong(0L,material.duration)*1000)

            // Visibility is set in every branch because recycled holders would otherwise keep the
            // stroke from an earlier material.
            if(showSelectStyle) {
                if(selectedQipuIds?.any { it == material.qipuId } == true) {
                    selectStrokeView.visibility = View.VISIBLE
                } else {
                    selectStrokeView.visibility = View.GONE
                }
            } else {
                selectStrokeView.visibility = View.GONE
            }

            // 不可用的素材半透明显示
            val type = GenerateVideoActivity.MaterialDisableChecker.getDisableType(publishType,context)

            // Alpha is also reset to 1 in the else branch, so a recycled row does not stay half
            // transparent.
            if(type!==GenerateVideoActivity.MaterialDisableType.NONE) {
                holder.itemView.alpha = 0.5f
            } else {
                holder.itemView.alpha = 1f
            }

            // Listeners are replaced on each bind so a recycled holder never acts on an earlier
            // material or position.
            holder.itemRoot.setOnClickListener (MaterialClickListener(this, holder, material))
            holder.previewImage.setOnClickListener (AlbumPreviewClickListener(this, holder, pos))
        } else if(holder is FooterViewHolder) {
            holder.itemView.visibility = if(footerVisible)View.VISIBLE else View.INVISIBLE
            // 设置顶部占位高度
            holder.topSpace.layoutParams = holder.topSpace.layoutParams.apply{
                this.height = footerHeight
            }
            holder.hintView.text = footerHint
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still has one item.
        return materials.size+1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 materials, positions 0 to 2 give 0 (material) and position 3 gives 1 (footer); an
        // empty list always gives the footer.
        return if (this.materials.isEmpty() || position >= this.materials.size) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.getContext())
        if (viewType == 0) {
            val it = layoutInflater.inflate(R.layout.item_nd_publish_material_list, parent, false)
            return MaterialViewHolder(it)
        }
        val it = layoutInflater.inflate(R.layout.item_nd_publish_material_footer, parent, false)
        return FooterViewHolder(it)
    }

    /**
     * The child views are looked up once per holder, and the rounded corners and typeface are also
     * set once here rather than on every bind.
     */
    class MaterialViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemRoot: View = view
        val titleView: TextView = view.findViewById(R.id.title)
        val coverImage: QiyiDraweeView = view.findViewById(R.id.image)
        val previewImage: ImageView = view.findViewById(R.id.preview)
        val selectStroke : View = view.findViewById(R.id.select_stroke)
        val innerContent: View = view.findViewById(R.id.inner_content)
        val durationView: TextView = view.findViewById(R.id.duration)

        init {
            ViewUtils2.clipToRoundedCorners(4f, innerContent)
            durationView.typeface = TypefaceLoader.loadTypeface(view.context, "IQYHT-Regular")
        }
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val topSpace: View = view.findViewById(R.id.v_top_space)
        val hintView: TextView = view.findViewById(R.id.tv_hint)
    }

}
