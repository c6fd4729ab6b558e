/*
 * Shows a horizontal list of share targets and sends a bitmap to the one chosen. Construction
 * fills platforms, with the save entry first followed by each app the share module reports as
 * supported, then inflates the layout, sets item spacing and attaches PlatformAdapter, which binds
 * one cell per entry and reads theme and customPlatformBgColor at bind time. Clicks are wired per
 * cell through SharePlatformClickListener, and ShareHelper performs the save or share for a given
 * PlatForm.
 */
package com.iqiyi.interact.wechat.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.R
import com.iqiyi.sns.photo.browser.util.ImageSaveUtil
import com.iqiyi.sns.photo.selector.util.FileProviderUtil
import org.velreren.android.corejar.deliver.share.ShareBean
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.IShareApi
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager

@SuppressLint("NotifyDataSetChanged")
class SharePlatformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    @JvmField
    val platforms: MutableList<PlatForm> = mutableListOf()

    /**
     * This block runs before the layout is inflated, since initializers and init blocks run top to
     * bottom; the list is never empty because SAVE is added unconditionally.
     */
    init {
        ModuleManager.getModule("share", IShareApi::class.java).let {
            platforms.add(PlatForm.SAVE)
            if (it.isWechatSupportShare){
                platforms.add(PlatForm.WECHAT)
            }
            if (it.isWechatPYQSupportShare) {
                platforms.add(PlatForm.WECHAT_CIRCLE)
            }
            if (it.isWeiboSupportShare) {
                platforms.add(PlatForm.WEIBO)
            }
            if (it.isQQSupportShare) {
                platforms.add(PlatForm.QQ)
            }
        }
    }

    /**
     * Inflating with this as parent attaches the layout to this view, so rootView is this
     * FrameLayout itself rather than the inflated child.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.we_chat_layout_share_platform, this)

    private val recyclerView: RecyclerView = rootView.findViewById(R.id.rv)
    private val contentLayout: LinearLayout = rootView.findViewById(R.id.content)
    @JvmField
    var onPlatformClick: ((PlatForm) -> Unit)? = null
    private var theme: String? = null

    /**
     * Placed after the view properties so recyclerView exists when this block runs.
     */
    init {
        // runCatching swallows the exception removeItemDecorationAt throws when the RecyclerView
        // has no decoration yet.
        runCatching {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Edge items get 20dp on their outer side and 12dp inside, others 12dp on both
                // sides; with a single item, position 0 matches the first check and gets 20dp
                // left, 12dp right.
                val index = parent.getChildAdapterPosition(view)
                if (index == ZERO_INDEX) {
                    outRect.left = DensityUtils.dpToPx(context, 20f)
                    outRect.right = DensityUtils.dpToPx(context, 12f)
                    return
                }
                if (index == platforms.size - 1) {
                    outRect.left = DensityUtils.dpToPx(context, 12f)
                    outRect.right = DensityUtils.dpToPx(context, 20f)
                    return
                }
                outRect.left = DensityUtils.dpToPx(context, 12f)
                outRect.right = DensityUtils.dpToPx(context, 12f)
            }
        })
        recyclerView.adapter = PlatformAdapter()
    }

    /**
     * 设置平台排版方式
     */
    fun setGravity(gravity: Int) {
        // Gravity is set on the content container, and the adapter is rebound so cells are laid
        // out again.
        contentLayout.gravity = gravity
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 平台点击
     */
    fun setOnPlatformClick(onclick: (PlatForm) -> Unit) {
        onPlatformClick = onclick
    }

    /**
     * 设置主题
     */
    fun setTheme(theme: String?) {
        // Stored only; cells pick it up the next time they are bound, for example after setGravity
        // or a customPlatformBgColor change.
        this.theme = theme
    }

    /**
     * Int.MAX_VALUE is a sentinel meaning use the themed gray background; any other value is used
     * as the cell color, and each assignment rebinds all cells.
     */
    var customPlatformBgColor: Int = Int.MAX_VALUE
        set(value) {
            field = value
            recyclerView.adapter?.notifyDataSetChanged()
        }

    inner class PlatformAdapter : RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder>() {
        inner class PlatformViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val background: View = view.findViewById(R.id.bg)
            val image: QiyiDraweeView = view.findViewById(R.id.img)
            val label: TextView = view.findViewById(R.id.txt)
        }

        override fun onBindViewHolder(holder: PlatformViewHolder, position: Int) {
            val image = holder.image
            val label = holder.label
            // Reset on every bind because holders are recycled and the light save icon lowers
            // alpha to 0.7.
            image.alpha = 1f
            when (platforms[position]) {
                PlatForm.SAVE -> {
                    label.text = "保存"
                    // An explicit "dark" or "light" theme wins; null or any other string falls
                    // back to the app's night mode setting.
                    val dark = when (theme) {
                        "dark" -> true
                        "light" -> false
                        else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
                    }
                    if (dark) {
                        image.setImageURI("https://pic1.cdn.example/20250806/4a814140-9444-4cb1-974c-e011e5b00512.png")
                    } else {
                        image.setImageURI("https://pic3.cdn.example/20250806/74cb085a-1532-4d57-adc1-185874f38231.png")
                        image.alpha = 0.7f
                    }
                }

                PlatForm.WECHAT -> {
                    label.text = "微信"
                    image.setImageResource(org.velreren.widget.R.drawable.share_login_wx)
                }

                PlatForm.WECHAT_CIRCLE -> {
                    label.text = "朋友圈"
                    image.setImageResource(org.velreren.widget.R.drawable.share_login_pyq_light)
                }

                PlatForm.WEIBO -> {
                    label.text = "微博"
                    image.setImageResource(org.velreren.widget.R.drawable.share_login_sina_light)
                }

                PlatForm.QQ -> {
                    label.text = "QQ"
                    image.setImageResource(org.velreren.widget.R.drawable.share_login_qq_light)
                }
            }
            // A new rounded drawable with 8dp corners is built per bind, colored by
            // customPlatformBgColor unless it still holds the sentinel.
            holder.background.background = GradientDrawable().apply {
                setColor(
                    ColorStateList.valueOf(
                        if (customPlatformBgColor == Int.MAX_VALUE) {
                            ThemedResources.getThemedColor(
                                (org.velreren.context.R.color.bpa_alpha_gray1_CLR), context, theme
                            )
                        } else customPlatformBgColor
                    )
                )
                cornerRadius = DensityUtils.dpToPxFloat(context, 8f)
            }
            label.setTextColor(
                ThemedResources
                    .getThemedColor((org.velreren.context.R.color.base_level1_CLR), context, theme)
            )
            // The listener receives this view and the bound position, which indexes platforms.
            holder.itemView.setOnClickListener(
                SharePlatformClickListener(
                    this@SharePlatformView,
                    position
                )
            )
        }

        override fun getItemCount(): Int {
            return platforms.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlatformViewHolder {
            return PlatformViewHolder(
                LayoutInflater
                    .from(context)
                    .inflate(
                        R.layout.we_chat_item_share_platform,
                        parent,
                        false
                    )
            )
        }
    }

    /**
     * Each constant carries a string value, rseat; ShareHelper maps platforms to its own share
     * identifiers separately.
     */
    enum class PlatForm(val rseat: String) {
        SAVE("save"),
        WECHAT("wechat"),
        WECHAT_CIRCLE("friend"),
        WEIBO("weibo"),
        QQ("qq")
    }

    object ShareHelper {
        fun shareImage(
            context: Context,
            bitmap: Bitmap,
            platform: PlatForm
        ) {
            // Saving writes the bitmap to the cache directory, then copies that file to the album;
            // if the cache write yields no path the save is skipped silently.
            if (platform == PlatForm.SAVE) {
                val config = ImageSaveUtil.Config()
                // The album file name comes from the current time in milliseconds.
                config.setFileName("${System.currentTimeMillis()}.jpg")
                config.setSceneType("comment")
                config.setBizParams(
                    mutableMapOf(
                        "biz_name" to "biz_interact",
                        "module_name" to "share"
                    )
                )
                val callback = object : Callback<Any>() {
                    // The result is cast to Boolean and context to Activity, so this path requires
                    // an Activity context; ImPushInitTask with kind 0 is posted to the UI thread
                    // only on a true result.
                    override fun onSuccess(result: Any?) {
                        if (result as Boolean) {
                            (context as Activity).runOnUiThread(
                                ImPushInitTask(
                                    context,
                                    0
                                )
                            )
                        }
                    }
                }

                // 将文件保存在本地
                val cacheDir = context.cacheDir
                val imgPath =
                    FileProviderUtil.saveBitmap(bitmap, "qiyi_img_tmp", cacheDir.path)
                imgPath?.let {
                    config.setFilePath(it)
                    ImageSaveUtil.saveToAlbum(context, config, callback)
                }

            } else {
                // 将bitmap图片缓存到本地
                val cacheDir = context.cacheDir
                val imgPath = FileProviderUtil.saveBitmap(
                    bitmap,
                    "we_chat_group_share_tmp_img",
                    cacheDir.path
                )
                // 构建分享参数
                val shareData =
                    ShareBean().apply {
                        this.context = context
                        this.des = ""
                        this.bitmapUrl = imgPath
                        this.shareType = 3
                        this.rpage = "share_preview"
                        this.shareResultListener = EmptyShareResultListener()
                        // SAVE never reaches this branch, so the else case in practice only covers
                        // QQ.
                        this.platform = when (platform) {
                            PlatForm.WECHAT -> "wechat"
                            PlatForm.WECHAT_CIRCLE -> "wechatpyq"
                            PlatForm.WEIBO -> "xlwb"
                            else -> "qq"
                        }
                    }
                // Dispatches the bean through the communication ModuleManager, a different class
                // from the ModuleManager used in init.
                org.velreren.video.module.icommunication.ModuleManager.getInstance().shareModule.sendDataToModule(shareData)
            }
        }
    }

    companion object {
        private const val ZERO_INDEX = 0
    }
}
