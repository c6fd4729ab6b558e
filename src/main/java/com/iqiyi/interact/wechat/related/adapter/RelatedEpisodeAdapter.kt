/*
 * RecyclerView adapter for the episode rows of the related-episode screen, using a single row
 * type. setData replaces the item list and records where it came from. onBindViewHolder fills each
 * row's texts and images, shows the action button only to the group owner, and picks the button's
 * label, colours and click listener from the item's relatedType. The connect and unlink listeners
 * receive the button, the item and this adapter.
 */
package com.iqiyi.interact.wechat.related.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.EmptyClickListener
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity
import com.iqiyi.interact.wechat.related.activity.RelatedEpisodeActivity
import font.TypefaceLoader
import app.chat.request.GroupCache
import org.velreren.basecore.widget.QiyiDraweeView
import app.related.ConnectClickListener
import app.related.UnlinkClickListener
import app.wechat.utils.DrawableStyles
import app.theme4.ThemedResources

@SuppressLint("NotifyDataSetChanged")
class RelatedEpisodeAdapter(val groupId: String?, val context: RelatedEpisodeActivity, val theme: String?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Looks up each child view once per inflated row, so binding does not search the view tree
	 * again.
	 */
	class EpisodeViewHolder(view: View): RecyclerView.ViewHolder(view) {

		val contentView: View = itemView.findViewById(R.id.content)
		val coverView: QiyiDraweeView = itemView.findViewById(R.id.cover)
		val titleView: TextView = itemView.findViewById(R.id.title)
		val hotLayout: View = itemView.findViewById(R.id.hot_layout)
		val hotIcon: QiyiDraweeView = itemView.findViewById(R.id.hot_icon)
		val hotText: TextView = itemView.findViewById(R.id.hot_text)
		val typeText: TextView = itemView.findViewById(R.id.type_text)
		val actorText: TextView = itemView.findViewById(R.id.actor_text)
		val actionButton: TextView = itemView.findViewById(R.id.btn)
	}

	/**
	 * Records where the current items came from; this class stores it but does not read it when
	 * binding.
	 */
	enum class DataSource {
		RELATED, // 已关联的
		SUGGEST, // 推荐
		SEARCH // 搜索结果
	}

	var selectedItem: RelatedEpisodeEntity.Item? = null

	val items = arrayListOf<RelatedEpisodeEntity.Item>()

	var dataSource = DataSource.SEARCH

	@SuppressLint("NotifyDataSetChanged")
	fun setData(data: List<RelatedEpisodeEntity.Item>?, source: DataSource) {

		// The source is updated even when data is null, so setData(null, RELATED) keeps the old
		// rows but marks them RELATED.
		this.dataSource = source

		if (data != null) {
			this.items.clear()
			this.items += data
			// The list is replaced wholesale, so every visible row is redrawn.
			notifyDataSetChanged()
		}
	}

	override fun getItemCount(): Int {

		return items.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast holds because onCreateViewHolder creates only EpisodeViewHolder.
		val viewHolder = holder as EpisodeViewHolder
		// getOrNull turns an out-of-range position into a null item, and every field then binds as
		// null.
		val item = items.getOrNull(position)
		viewHolder.coverView.setImageURI(item?.coverUrl)
		viewHolder.titleView.text = item?.title
		viewHolder.hotText.text = item?.hotScore
		viewHolder.typeText.text = item?.channel
		viewHolder.actorText.text = item?.contributor
		viewHolder.hotIcon.setImageURI("https://pic.example/hot_icon.png")

		//状态及按钮逻辑


		viewHolder.actionButton.clipToOutline = true
		viewHolder.actionButton.outlineProvider = ButtonOutlineProvider()


		// Owner status is read from GroupCache for the adapter's groupId on every bind; for
		// non-owners the button is GONE but is still configured below.
		var isAdmin = GroupCache.getGroup(groupId,null).isOwner

		when(isAdmin){
			true -> {
				viewHolder.actionButton.visibility = View.VISIBLE
			}
			false -> {
				viewHolder.actionButton.visibility = View.GONE
			}
		}

		// "0" shows "link now" with green styling and a connect listener, "1" shows "unlink" in
		// muted colours, and "2" shows "expired" with a listener that takes no action.
		when (item?.relatedType) {
			"0" -> {
				viewHolder.actionButton.text = "立即关联"
				viewHolder.actionButton.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_green_color, viewHolder.actionButton.context, theme))
				viewHolder.actionButton.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_green3_CLR, viewHolder.actionButton.context, theme))
				viewHolder.actionButton.setOnClickListener(ConnectClickListener(viewHolder.actionButton,item,this))
			}
			"1" -> {
				viewHolder.actionButton.text = "取消关联"
				viewHolder.actionButton.setTextColor(ThemedResources.getThemedColor(com.velreren.qyui.component.R.color.qy_ali_color_text_quaternary, viewHolder.actionButton.context, theme))
				viewHolder.actionButton.setBackgroundColor(ThemedResources.getThemedColor(com.velreren.qyui.component.R.color.qy_ali_color_bg_secondary_elevated, viewHolder.actionButton.context, theme))
				viewHolder.actionButton.setOnClickListener(UnlinkClickListener(viewHolder.actionButton,item,this))
			}
			"2" -> {
				viewHolder.actionButton.text = "已失效"
				viewHolder.actionButton.setTextColor(ThemedResources.getThemedColor(com.velreren.qyui.component.R.color.qy_ali_color_text_quaternary, viewHolder.actionButton.context, theme))
				viewHolder.actionButton.setBackgroundColor(ThemedResources.getThemedColor(com.velreren.qyui.component.R.color.qy_ali_color_bg_secondary_elevated, viewHolder.actionButton.context, theme))
				viewHolder.actionButton.setOnClickListener(EmptyClickListener())
			}
		}

		//条目的ui样式

		viewHolder.contentView.background = DrawableStyles.createDialogBackground(context, theme)
		viewHolder.titleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR,context,theme))
		viewHolder.hotLayout.background = DrawableStyles.createStrokeBackground(3, context, theme)
		viewHolder.hotText.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_red_color,context,theme))
		viewHolder.hotText.typeface = TypefaceLoader.loadTypeface(context, "IQYHT-Medium")
		viewHolder.typeText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR,context,theme))
		viewHolder.typeText.background = DrawableStyles.createStrokeBackground(3, context, theme)
		viewHolder.actorText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR,context,theme))

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// only for its layout params.
		val view = LayoutInflater.from(parent.context).inflate(R.layout.we_chat_item_related_episode, parent, false)
		return EpisodeViewHolder(view)
	}

}
