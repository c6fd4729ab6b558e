/*
 * Shows one card per creation entry in a RecyclerView and opens the matching screen when a card is
 * tapped. The entry list is fixed at construction, and binding, item count and opening all index
 * into it by adapter position. Binding styles each card with a blur over the shared blurTarget, a
 * stroke image, an optional gradient and an alpha, then installs a debounced click listener. That
 * listener hands off to EntranceClickBlock, which checks login before calling openEntry. openEntry
 * sends a pingback for the chosen entry, then starts either the local upload activity or a routed
 * screen.
 */
package com.iqiyi.evvolio.publish.entrance

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.search.s as SearchActionRunnable
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.upload.UploadLocalVideoActivity
import com.iqiyi.evvolio.publish.upload.VideoUploadManager
import com.iqiyi.evvolio.publish.util.DebouncedClickListener
import com.iqiyi.sns.base.blur.BlurTarget
import com.iqiyi.sns.base.blur.BlurView

import text.ViewUtils2

import kotlin.jvm.internal.Ref

import app.effects.GradientBorderDrawable

import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter

import app.graphics.ColorUtils2
import app.display.DensityUtils

/**
 * activity is public because EntranceClickBlock reads it to open the login panel. blurTarget is
 * handed to every card's BlurView in onBindViewHolder.
 */
class EntranceAdapter(
    val activity: PublishEntranceActivity,
    private val blurTarget: BlurTarget
) : RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder>() {

    /**
     * Computed once, so positions used by binding and by openEntry always refer to the same
     * entries. For the one matching package name the list is EntranceType.entries without
     * STORY_CONTINUATION, one entry shorter.
     */
    private val entries: List<EntranceType> =
        if (QyContext.getAppContext().packageName == "com.velreren.video.lite")
            EntranceType.entries - EntranceType.STORY_CONTINUATION
        else EntranceType.entries
    /**
     * Caches the child views once per inflated item, so rebinding a recycled holder does not
     * search the view tree again.
     */
    class EntranceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val blurView: BlurView = itemView.findViewById(R.id.blur_view)
        val stroke: ImageView = itemView.findViewById(R.id.stroke)
        val icon: QiyiDraweeView = itemView.findViewById(R.id.icon)
        val text: TextView = itemView.findViewById(R.id.text)
        val gradient: View = itemView.findViewById(R.id.gradient)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntranceViewHolder {
        return EntranceViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_nd_publish_entrance, parent, false)
        )
    }

    override fun onBindViewHolder(holder: EntranceViewHolder, position: Int) {
        val stroke = holder.stroke
        ViewUtils2.setImageFromPath(holder.icon, this.entries[position].icon)
        holder.text.text = this.entries[position].text
        // The same 27.5 value is the dp radius given to the GEN_VIDEO gradient below.
        ViewUtils2.clipToRoundedCorners(27.5f, holder.blurView)
        // Blur setup runs on every bind, including rebinds of a recycled holder.
        holder.blurView.setupWith(this@EntranceAdapter.blurTarget)
            .enableBlur()
            .commit()

        // Every branch sets the stroke, the gradient visibility and the alpha, because a recycled
        // holder would otherwise keep another entry's styling.
        when (this.entries[position]) {
            EntranceType.GEN_VIDEO -> {
                stroke.setImageResource(R.drawable.bg_nd_publish_entrance_item_1)
                holder.gradient.visibility = View.VISIBLE
                // Four color stops: the ends at 0 and 1 carry the two colors with partial alpha,
                // while 0.46 and 0.53 are the same colors fully transparent, so the fill fades
                // toward the middle from both sides.
                holder.gradient.background = GradientBorderDrawable(
                    fillGradientColors = intArrayOf(
                        ColorUtils2.parseColorOrDefault(0, "#3300D2FD"),
                        ColorUtils2.parseColorOrDefault(0, "#0000D2FD"),
                        ColorUtils2.parseColorOrDefault(0, "#0000FD71"),
                        ColorUtils2.parseColorOrDefault(0, "#3300FD71")
                    ),
                    fillGradientPositions = floatArrayOf(0f, 0.46f, 0.53f, 1f),
                    radius = DensityUtils.dpToPxFloat(this.activity, 27.5f)
                )
                holder.itemView.alpha = 1F
            }

            EntranceType.UPLOAD -> {
                stroke.setImageResource(R.drawable.bg_nd_publish_entrance_item_2)
                holder.gradient.visibility = View.GONE
                // At three or more active uploads the card is drawn at half opacity. This reflects
                // the count when the card is bound, and openEntry checks the count again at click
                // time.
                if (VideoUploadManager.uploadingCount() >= 3) {
                    holder.itemView.alpha = 0.5F
                } else {
                    holder.itemView.alpha = 1F
                }
            }

            else -> {
                stroke.setImageResource(R.drawable.bg_nd_publish_entrance_item_2)
                holder.gradient.visibility = View.GONE
                holder.itemView.alpha = 1F
            }
        }

        // The position captured here is the one later passed to openEntry, whether directly or
        // after login.
        val clickBlock = EntranceClickBlock(this, position)
        // Last click time shared with the debouncing listener
        val lastClickTime = Ref.LongRef()
        holder.itemView.setOnClickListener(DebouncedClickListener(lastClickTime, clickBlock))
    }

    fun openEntry(position: Int) {
        when (this.entries[position]) {
            EntranceType.UPLOAD -> {
                // Returning here also skips the delayed post at the end of this method, so a
                // refused upload schedules nothing.
                if (VideoUploadManager.uploadingCount() >= 3) {
                    ToastUtils.defaultToast(this.activity, "同时上传作品量较多，请等待其它作品上传完成")
                    return
                }
                // Each branch sends its pingback before it starts navigation.
                PingbackMaker.act("20", "create", "video_upload", "video_upload", null).send()
                this.activity.startActivity(
                    Intent(
                        this.activity,
                        UploadLocalVideoActivity::class.java
                    )
                )
            }

            EntranceType.GEN_VIDEO -> {
                PingbackMaker.act("20", "create", "basic_create", "basic_create", null).send()
                ActivityRouter.getInstance().start(
                    this.activity,
                    RegistryJsonBuilder(6000, 6)
                        .build()
                )
            }

            EntranceType.STORY_CONTINUATION -> {
                PingbackMaker.act("20", "create", "story_rewrite", "story_rewrite", null).send()
                ActivityRouter.getInstance().start(
                    this.activity,
                    RegistryJsonBuilder(5000, 2)
                        .addBizParams("showBack", "1")
                        .build()
                )
            }

            EntranceType.CHANGE_STYLE -> {
                PingbackMaker.act("20", "create", "change_style", "change_style", null).send()
                ActivityRouter.getInstance().start(
                    this.activity,
                    RegistryJsonBuilder(6000, 7)
                        .addBizParams("publishType", Constant.CreateType.VIDEO_STYLIZED.type.toString())
                        .build()
                )
            }

            EntranceType.CHANGE_DIALOGUE -> {
                PingbackMaker.act("20", "create", "change_text", "change_text", null).send()
                ActivityRouter.getInstance().start(
                    this.activity,
                    RegistryJsonBuilder(6000, 7)
                        .addBizParams("publishType", Constant.CreateType.VIDEO_SCRIPT_REMIX.type.toString())
                        .build()
                )
            }
        }
        // Posted to the main looper 200 ms after any branch that navigated.
        Handler(Looper.getMainLooper()).postDelayed(SearchActionRunnable(this, 1), 200L)
    }

    /**
     * Counts the possibly filtered list, not EntranceType.entries.
     */
    override fun getItemCount(): Int {
        return this.entries.size
    }
}
