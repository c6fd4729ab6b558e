/*
 * Binds video styles into style tiles, each with a rounded image, a bottom shadow and a white
 * inner border that shows only at selectedIndex. The selected tile's image is decoded as animated
 * and the others as static, so changing selectedIndex and notifying the adapter switches which
 * tile plays. A style bound while its show flag is false sends one exposure pingback and sets the
 * flag, so later rebinds don't send it again. Clicks go to ApplicationStyleClickListener, which
 * gets the position, the style and this adapter.
 */
package com.iqiyi.evvolio.publish.style

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.iqiyi.interact.wechat.setting.adapter.ApplicationStyleClickListener
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.http.entity.response.StyleResourceResponseEntity
import app.graphics.ColorUtils2
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import text.ViewUtils2
import app.display.DensityUtils

class StyleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * StyleResourceCallback replaces the whole list; after each assignment it must call
   * notifyDataSetChanged.
   */
  var styles: List<StyleResourceResponseEntity.VideoStyle> = mutableListOf()
  //设置默认的选中, 来自详情接口
  @JvmField var selectedIndex = 0;

  override fun getItemCount(): Int {
    return styles.size;
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as StyleViewHolder
    val style = styles[position]
    if (!style.show) {
      style.show = true
      //曝光 pingback
      PingbackMaker.act("36", "change_style","change_style_choose",position.toString(),mutableMapOf<String,String?>("r" to style.style)).send()
    }
    val nameView = holder.styleNameView
    val imageView = holder.styleImage
    val innerBorder = holder.innerBorderView
    nameView.text = style.name
    ViewUtils2.clipToRoundedCorners(4f, imageView)
    // The bindingAdapterPosition decides static versus animated decoding below, while position
    // decides the highlight; during a normal bind they are equal.
    val bean = styles[holder.bindingAdapterPosition]
    //动态webp： 选中 动图， 其他 静态图
    val imageDecodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(selectedIndex != holder.bindingAdapterPosition)
      .setBitmapConfig(Bitmap.Config.RGB_565).build()
    val orgImageRequest = ImageRequestBuilder.newBuilderWithSource(
      if (bean.pic != null) Uri.parse(bean.pic) else null)
      .setImageDecodeOptions(imageDecodeOptions).build()
    // Auto-play only animates images decoded as animated, which means the selected tile. RGB_565
    // uses half the bitmap memory of ARGB_8888 but has no alpha.
    val controllerBuilder1 = Fresco.newDraweeControllerBuilder().setImageRequest(orgImageRequest).setAutoPlayAnimations(true)
    val controllerBuilder = controllerBuilder1.setControllerListener(AnimatedImageListener())
    imageView.setController(controllerBuilder.build())
    // For example, with selectedIndex 2, tile 2 gets white text and a visible border, and every
    // other tile gets translucent white text and no border.
    if(selectedIndex == position){
      nameView.setTextColor(Color.WHITE)
      innerBorder.visibility = View.VISIBLE
    }else{
      nameView.setTextColor(ColorUtils2.parseColorOrDefault(0, "#99FFFFFF"))
      innerBorder.visibility = View.GONE
    }

    //选中事件
    holder.itemView.setOnClickListener(ApplicationStyleClickListener(position, style,this))

    val shadowView = holder.shadowView
    //阴影背景
    val shadowBg = GradientDrawable()
    // The gradient runs from semi-opaque black at the bottom to transparent at the top, which
    // darkens the lower edge of the tile.
    shadowBg.orientation = GradientDrawable.Orientation.BOTTOM_TOP
    shadowBg.colors = intArrayOf(
      ColorUtils2.parseColorOrDefault(0, "#99000000"),
      0
    )
    shadowView.background = shadowBg

    //内圈描边
    val innerBorderBg = GradientDrawable()
    // Drawables are rebuilt on every bind. The stroke is 1dp white with 4dp corners, which matches
    // the 4f clip on the image.
    innerBorderBg.setStroke(DensityUtils.dpToPx(innerBorder.context, 1f), Color.WHITE)
    innerBorderBg.shape = GradientDrawable.RECTANGLE
    innerBorderBg.cornerRadius = DensityUtils.dpToPxFloat(innerBorder.context, 4f)
    innerBorder.background = innerBorderBg
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val inflater = LayoutInflater.from(context)
    val view = inflater.inflate(R.layout.item_nd_publish_select_style, parent, false)
    return StyleViewHolder(view)
  }

  /**
   * Looks up the four child views once per holder, so binds don't repeat findViewById.
   */
  class StyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val styleImage: QiyiDraweeView = itemView.findViewById(R.id.style_img);
    val shadowView: View = itemView.findViewById(R.id.shadow);
    val innerBorderView: View = itemView.findViewById(R.id.inner_border);
    val styleNameView: TextView = itemView.findViewById(R.id.style_name);
  }
}
