/*
 * Abstract base for the related-search screens. It reads the group id from the registry
 * parameters, inflates a fixed layout and binds its views in initViews. setupViews then fills the
 * texts from the subclass's PageData2 and wires the search box and touch listeners, and applyTheme
 * recolours the views for themeStyle. Subclasses supply loadPage, requestSearch and getPageData,
 * and getPageData is already needed by onCreate for the entry pingback. The view fields stay null
 * until initViews runs, so setupViews and applyTheme do nothing to views bound later.
 */
package com.iqiyi.interact.wechat.related.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.share.ui.ClickDispatcher
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.view.SearchBoxView
import app.display.DensityUtils
import app.chat.request.GroupCache
import app.wechat.dialog.H5Dialog
import lottie.gradient.LottieColorHelper
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import app.calbetra.RelatedSearchTouchHandler
import app.calbetra.RelatedSearchTouchListener
import app.calbetra.SearchFocusChangeListener
import app.calbetra.SearchTextChangedHandler
import app.calbetra.SearchTouchListener
import app.theme4.ThemedResources
import app.webcontainer.WebViewClickListener

/*

	搜索页面基类


 */
@SuppressLint("ClickableViewAccessibility")
abstract class RelatedBaseActivity : BaseWeChatActivity(), PtrAbstractLayout.OnRefreshListener {

	/* 顶部搜索栏 */
	var searchBox: SearchBoxView? = null

	/**
	 * Result title; adjustTitleMargin changes its top margin at runtime.
	 */
	var resultTitleView: TextView? = null//搜索结果的标题

	/* recyclerview */
	var recyclerView: PtrSimpleRecyclerView? = null

	/* 信息栏 */
	var infoLayout: View? = null
	/**
	 * The info text and icon come from getPageData in setupViews; a click on the icon opens the
	 * info dialog in onClick.
	 */
	var infoTextView: TextView? = null
	var infoIcon: LottieIcon? = null

	/* 分页参数 */
	var pageIndex = 1
	var loadingEnabled = true

	/* 搜索关键词 */
	var searchKeyword = ""

	/**
	 * Set in parseRegistryParams; getGroupId2, getGroupInfo and the pingback fields all read it.
	 */
	var groupId: String = ""

    final override fun parseRegistryParams() {
        super.parseRegistryParams()
		// The Elvis fallback yields "" when registryBean is null, when the map is null, or when
		// "group_id" is absent.
		groupId = registryBean?.bizParamsMap?.get("group_id")?:""
    }

	/**
	 * Returns the parsed field, so callers get the default "" until parseRegistryParams has run.
	 */
	final override fun getGroupId2(): String {
		return groupId
	}

	final override fun getLayoutId(): Int {
		return R.layout.we_chat_activity_related
	}

	/**
	 * 初始化控件
	 */
	final override fun initViews() {

		super.initViews()

		searchBox = findViewById(R.id.search_layout)
		resultTitleView = findViewById(R.id.search_result_title)
		recyclerView = findViewById(R.id.recycle_view)
		infoLayout = findViewById(R.id.info_layout)
		infoTextView = findViewById(R.id.info_text)
		infoIcon = findViewById(R.id.info_icon)
	}

	override fun setupViews() {
		super.setupViews()

		// getPageData is called again for each field, so the subclass must be able to return it by
		// the time setupViews runs.
		titleView?.text = getPageData().pageTitle
		infoTextView?.text = getPageData().infoText
		infoIcon?.setOnClickListener(this)

		//searchbox初始不显示
		searchBox?.hint = getPageData().editHint
		// The search box starts GONE, and nothing in this class makes it visible again.
		searchBox?.visibility = View.GONE
		searchBox?.theme = themeStyle

		// The handler is built once, and the lambda forwards each after-text-changed value to it.
		SearchTextChangedHandler(this, 0).let { handler -> searchBox?.onAfterTextChanged = { handler.invoke(it) } }
		searchBox?.editText?.onFocusChangeListener = SearchFocusChangeListener(this, 0)
		searchBox?.onSearchBtnClick = WebViewClickListener(this, 2)
		searchBox?.onClearBtnClick = ClickDispatcher(this, 1)

		rootView?.setOnTouchListener(SearchTouchListener(this, 0))
		// The listener goes on the inner RecyclerView taken from contentView, not on the
		// pull-to-refresh wrapper; the nullable cast skips this when contentView is null.
		recyclerView?.apply { (contentView as RecyclerView?)?.setOnTouchListener(RelatedSearchTouchListener(this@RelatedBaseActivity)) }

		emptyView?.setOnTouchListener(RelatedSearchTouchHandler(this))
	}

    /**
     * Any load-state change, true or false, reloads from page 1 through the subclass's loadPage.
     */
    final override fun onLoadStateChange(isLoading: Boolean) {
		loadPage(1)
    }

	override fun applyTheme() {
		super.applyTheme()

		rootView?.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_CLR, this, themeStyle))
		searchBox?.applyTheme()
		resultTitleView?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, this, themeStyle))
		infoTextView?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, this, themeStyle))
		// This is the same level2 colour used for the title and info text, so the icon matches
		// them.
		val iconColor = ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, this, themeStyle)
		infoIcon?.let { LottieColorHelper.setSolidColor(it, iconColor) }
	}

	/**
	 * Pull-to-refresh is a final no-op, so subclasses cannot hook it, while onLoadMore stays open
	 * for them to override.
	 */
	final override fun onRefresh() {}

	override fun onLoadMore() {}

	/**
	 * 加载指定页
	 */
	abstract fun loadPage(page: Int)

	/**
	 * 请求搜索结果
	 */
	abstract fun requestSearch(keyword: String, reverse: Boolean = true)

	/**
	 * Supplies the rpage used by pingbacks, the visible texts and the info dialog URLs.
	 */
	abstract fun getPageData(): PageData2

	/**
	 * 获取当前群组信息
	 */
	fun getGroupInfo(): GroupInfoEntity {

		return GroupCache.getGroup(groupId, null)
	}

	/*

		信息查看

	 */

	override fun onClick(v: View?) {

		// Matches v by equality against the infoIcon field; every other view is passed to the
		// parent handler.
		when (v) {
			infoIcon -> {
				//弹窗内容
				val url = when (themeStyle) {
					"light" -> getPageData().infoUrl.getOrNull(1)
					"dark" -> getPageData().infoUrl.getOrNull(0)
					else -> {
						//使用系统模式
						if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
							// "dark" and night mode take index 0, while "light" and day mode take
							// index 1; for example infoUrl = [a, b] in dark gives a, and a
							// one-element list in light gives null, which is passed straight to
							// H5Dialog.
							getPageData().infoUrl.getOrNull(0)
						} else {
							getPageData().infoUrl.getOrNull(1)
						}
					}
				}
				val dialog = H5Dialog(this@RelatedBaseActivity, R.style.fullScreeDialog, url, getPageData().infoTitle, themeStyle)
				dialog.show()
			}
			else -> super.onClick(v)
		}
	}

	/**
	 * Holds the per-page texts and URLs; toString prints every field, with infoUrl before
	 * infoTitle.
	 */
	data class PageData2(
		val rpage: String,

		val pageTitle: String,
		val editHint: String,
		val infoText: String,
		val infoTitle: String,
		val infoUrl: List<String>
	) {
		override fun toString(): String {
			return "CustomData(rpage=" + rpage + ", pageTitle=" + pageTitle + ", editHint=" + editHint + ", infoText=" + infoText + ", infoUrl=" + infoUrl + ", infoTitle=" + infoTitle + ")"
		}
	}

	/*

		埋点发送

	 */

	companion object {

		const val STATE_DEFAULT = 0

		/**
		 * 发送pingback
		 *
		 * 顶部一致字段
		 */
		@JvmStatic
		fun sendPingback(
			activity: RelatedBaseActivity,
			t: String,
			block: String,
			rseat: String,
			extra: Map<String, Any?> = mapOf()
		) {

			// Shared pingback fields; star_id is null when the group has no calbeTra.
			val default = mutableMapOf<String, Any?>(
				"rpage"       to activity.getPageData().rpage,
				"block"       to block,
				"rseat"       to rseat,
				"s2"          to activity.statisticsS2,
				"groupid"     to activity.groupId,
				"star_id"     to activity.getGroupInfo().calbeTra?.qipuId,
			)
			// extra is applied after the defaults, so any equal key wins; for example extra
			// "block" to "x" replaces the block argument.
			default.putAll(extra)
			// Every value is stringified, and null values stay null.
			PingbackMaker.act(t, default.mapValues { it.value?.toString() }).send()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// The entry pingback (t "22", empty block and rseat) is sent only after super.onCreate,
		// and it already calls getPageData and getGroupInfo.
		super.onCreate(savedInstanceState)
		//进入页面
		sendPingback(this, "22", "", "")
	}
	//修改标题距离顶部的边距
	fun adjustTitleMargin(){
		// With the safe cast, nothing changes if the title's params are not margin params.
		val layoutParams = resultTitleView?.layoutParams as? ViewGroup.MarginLayoutParams
		if(layoutParams!=null){
			layoutParams.topMargin = DensityUtils.dpToPxWithContext(this@RelatedBaseActivity, 8f)
			// Reassigning layoutParams is what makes the new 8dp top margin, converted to pixels,
			// take effect on layout.
			resultTitleView?.layoutParams = layoutParams
		}
	}

}
