/*
 * Builds a tabbed emoji/GIF picker: a row of title icons above a ViewPager2 whose pages are an
 * emoji panel and a GIF search view. setupTabs reads theme, publishControl and publishView, so
 * these need to be set before it is called. setupTabs adds each page and its title in the same
 * order, so position i means the same tab in both adapters. Tab changes from the pager go through
 * selectTab, which stores selectedIndex, rebinds the title row to move the highlight and shows the
 * search bar only for the GIF tab. Tapping the search bar opens a float view on the listener's
 * owner.
 */
package com.iqiyi.sns.publisher.impl.view.emotion

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.display.DensityUtils
import app.publisher.ui.CombineViewListener
import app.publisher.ui.CommentPublisherView
import publisher.PublisherGifSearchListener
import app.theme4.ThemedResources
import com.iqiyi.sns.publisher.exlib.PublisherControl
import com.iqiyi.sns.publisher.impl.R
import comment.emotion.EmotionSearchView
import sybeza.SybeZaFloatView
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon

@SuppressLint("NotifyDataSetChanged")
class EmotionCombineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {
    private val rootView: View
    private val searchText: TextView
    private val searchLayout: View
    private val searchIcon: LottieIcon
    private val titleRecyclerView: RecyclerView
    private val viewPager: ViewPager2

    interface EmotionListener

    /**
     * icon is a drawable resource id; name is the tab type, which selectTab uses to decide whether
     * the search bar shows.
     */
    data class TitleData(val icon: Int, val name: TitleType) {
        enum class TitleType {
            EMOTION,
            GIF
        }
    }

    inner class TitleAdapter(val titles: ArrayList<out TitleData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ThemedResources.inflateThemedLayout(theme, parent, R.layout.item_emotion_combine_title)
            // The themed inflate has a nullable result, and the !! throws if it is null.
            return IconViewHolder(view!!)
        }

        /**
         * Only the entry at selectedIndex gets the rounded 6dp themed background and the others
         * get none, so selectTab must rebind every item after changing the index.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val hr = holder as IconViewHolder
            hr.icon.setImageResource(titles[position].icon)
            if (selectedIndex == position) {
                hr.itemView.background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(context, 6f)
                    color = ColorStateList.valueOf(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_2_CLR, context, theme))
                }
            } else {
                hr.itemView.background = null
            }
            // Each bind sets a new listener tied to this position, replacing the previous one.
            hr.itemView.setOnClickListener(EmotionItemClickListener(this@EmotionCombineView, position))
        }

        override fun getItemCount(): Int {
            return titles.size
        }

        inner class IconViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
            val icon: ImageView = rootView.findViewById(R.id.icon)
        }

    }

    /**
     * Each holder is an empty full-size FrameLayout; binding moves the prebuilt page view for that
     * position into it.
     */
    inner class PageAdapter(val pages: ArrayList<out View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val frameLayout = FrameLayout(parent.context)
            frameLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            return PageViewHolder(frameLayout)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val frameLayout = holder as PageViewHolder
            // Clearing first keeps one page per container when a holder is rebound, because
            // addView throws for a page view that is still attached to another container.
            frameLayout.container.removeAllViews()
            frameLayout.container.addView(pages[position])
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        inner class PageViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
    }


    /**
     * The initializer stores null without calling the setter; each later assignment repaints the
     * search bar background, text and icon with colors for the new theme.
     */
    var theme: String? = null
        set(value) {
            field = value
            searchLayout.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 6f)
                color = ColorStateList.valueOf(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_2_CLR, context, field))
            }
            searchText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, field))
            LottieColorHelper.setSolidColor(searchIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, field))
        }

    var listener: EmotionListener? = null

    var titleAdapter: TitleAdapter? = null
    var publishControl = PublisherControl()
    var publishView: CommentPublisherView? = null
    /**
     * Index into both the title list and the page list; it stays 0 until selectTab changes it.
     */
    var selectedIndex: Int = 0

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_emotion_combine, this)
        searchText = rootView.findViewById(R.id.search_text)
        searchLayout = rootView.findViewById(R.id.search_layout)
        searchIcon = rootView.findViewById(R.id.search_icon)
        titleRecyclerView = rootView.findViewById(R.id.title_rv)
        viewPager = rootView.findViewById(R.id.viewpager)
    }


    private fun getGifView(): EmotionSearchView {
        return EmotionSearchView(context, theme, false).apply {
            rpage = publishControl.rpage
            circleId = publishView?.getBundleOrPresenterParam("albumId")
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            setItemClickListener(EmotionSelectCallback(this@EmotionCombineView))
            loadEmoticons()
        }
    }

    fun setupTabs() {
        searchLayout.setOnClickListener(this)

        // attachLayout may give null, and then no emoji tab is added even when supportEmoji is
        // true.
        val emotionView = EmotionPanelController(publishControl.rpage, null).apply {
            expressionsKey = theme
        }.attachLayout(publishView?.editText, publishView, 0, false)
        // The GIF view is built, and starts loading emoticons, before supportGif is checked.
        val emotionSearchView = getGifView()

        val pages = arrayListOf<View>()
        val titles = arrayListOf<TitleData>()

        emotionView?.let {
            if (publishControl.supportEmoji) {
                pages.add(it)
                titles.add(TitleData(if (publishView?.isNightMode() == true) {
                    R.drawable.expression_btn_dark
                } else {
                    R.drawable.expression_btn
                }, TitleData.TitleType.EMOTION))
            }
        }

        if (publishControl.supportGif) {
            pages.add(emotionSearchView)
            titles.add(TitleData(if (publishView?.isNightMode() == true) {
                R.drawable.gif_btn_dark
            } else {
                R.drawable.gif_btn
            }, TitleData.TitleType.GIF))
        }

        val adapter = PageAdapter(pages)

        // pages must not be empty here, because ViewPager2 rejects an offscreen limit of 0; with
        // the limit equal to the page count, every page stays laid out.
        viewPager.offscreenPageLimit = pages.size
        // Swiping is off; selectTab(index, false) moves the pager through setCurrentItem.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Passing true makes selectTab skip setCurrentItem, so a page change does not set
                // the pager again.
                selectTab(position, true)
            }
        })

        titleAdapter = TitleAdapter(titles)
        titleRecyclerView.adapter = titleAdapter
        titleRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every title, the first one included, gets a 10dp left gap.
                outRect.left = DensityUtils.dpToPx(context, 10f)
            }
        })
    }

    /**
     * initByPager is true when the pager already shows index; otherwise the pager is moved without
     * smooth scrolling. Example: with titles [EMOTION, GIF], index 1 shows the search bar, while
     * an index past the list makes getOrNull return null and hides it.
     */
    fun selectTab(index: Int, initByPager: Boolean) {
        selectedIndex = index
        titleAdapter?.notifyDataSetChanged()

        if (titleAdapter?.titles?.getOrNull(selectedIndex)?.name == TitleData.TitleType.GIF) {
            searchLayout.visibility = View.VISIBLE
        } else {
            searchLayout.visibility = View.GONE
        }

        if (!initByPager) {
            viewPager.setCurrentItem(index, false)
        }
    }

    override fun onClick(v: View?) {
        if (v == searchLayout) {
            listener?.let {
                // The listener must be a CombineViewListener, or this cast throws
                // ClassCastException.
                val owner = (it as CombineViewListener).owner
                // The float view is created once, cached on owner.sybeZaPanel and reused by later
                // clicks.
                val sybeZaView = owner.sybeZaPanel ?: SybeZaFloatView(owner).also { view ->
                    owner.sybeZaPanel = view
                    view.setListener(PublisherGifSearchListener(owner))
                }
                sybeZaView.show()
            }
        }
    }
}
