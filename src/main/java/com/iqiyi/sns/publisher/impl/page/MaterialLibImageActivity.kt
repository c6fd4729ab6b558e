/*
 * Shows a two-column grid of image paths or URIs passed in through the intent, marks the ones in
 * the current selection, and lets the user confirm or abandon changes to that selection. onCreate
 * reads the full list and two separate copies of the selected list: selectedList changes during
 * the session, while initialSelectedList stays as the baseline that updateConfirmButton and
 * onBackPressed compare against. Selection updates arrive over the event bus as
 * ImageDeletedMessage tagged "CommentMaterialLibView", which replaces selectedList and rebinds the
 * grid. Confirming posts the same message type with copies of both lists and finishes; the bus
 * registration made in onCreate is dropped in onDestroy.
 */
package com.iqiyi.sns.publisher.impl.page

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.sns.photo.selector.v2.event.ImageDeletedMessage
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration
import com.velreren.baselib.edge.SystemBarType

import app.velmetro.CancelDialogListener
import listeners.ConfirmExitListener
import listeners.DisabledConfirmClickListener
import listeners.ItemClickListener
import listeners.ItemClickListener2
import listeners.StatusBarSkinListener

import statusbar.StatusBarUtils

import edge.insets.SystemBarInsets

import app.display.DensityUtils
import app.events2.EventBusHelper
import app.theme4.ThemedResources

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import org.velreren.video.qyskin.config.SkinType
import org.velreren.video.qyskin.view.SkinStatusBar

class MaterialLibImageActivity : FragmentActivity(), View.OnClickListener {

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }

    /**
     * Fixed after onCreate; the adapter's item count and every bind index into this list.
     */
    var imageList: List<String> = emptyList()
    /**
     * Entries are matched against imageList by string equality, and the whole list is swapped out
     * when a matching event arrives.
     */
    var selectedList: MutableList<String> = mutableListOf()
    lateinit var mAdapter: ImageAdapter
    var remainCount = 0
    var hasGif = false
    /**
     * Passed unchanged to every pingback; a missing extra, or one that is not a HashMap, leaves it
     * null through the safe cast.
     */
    var pingbackParams: HashMap<String, String>? = null

    lateinit var mBackIcon: ImageView
    lateinit var mRecyclerView: PtrSimpleRecyclerView
    lateinit var mConfirmBtn: View
    /**
     * Baseline for change detection; it must be a different list instance from selectedList so
     * edits to the selection never alter it.
     */
    var initialSelectedList: MutableList<String> = mutableListOf()

    // The confirm button is only active when the selection differs from the initial one
    private fun updateConfirmButton() {
        // Kotlin list equality is element-wise and order-sensitive, so [a, b] against [b, a]
        // counts as a change and enables the button.
        if (initialSelectedList != selectedList) {
            mConfirmBtn.alpha = 1.0f
            mConfirmBtn.setOnClickListener(this)
        } else {
            mConfirmBtn.alpha = 0.5f
            // The button stays clickable; taps are sent to a separate listener instead of this
            // activity's onClick.
            mConfirmBtn.setOnClickListener(DisabledConfirmClickListener())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleImageDeletedMsg(message: ImageDeletedMessage) {
        // Ignores deletion messages from any other source id, including this activity's own
        // outgoing event type posted for other receivers.
        if (TextUtils.equals("CommentMaterialLibView", message.sourceId)) {
            // Adopts the message's list directly, so the adapter sees the new selection on the
            // rebind below.
            selectedList = message.selectedList
            mAdapter.notifyDataSetChanged()
            updateConfirmButton()
        }
    }

    override fun onBackPressed() {
        PingbackUtils.sendPingback("20", "inspir_sourcemore", "inspir_sourmorepic", "back_click", pingbackParams)
        // Asks for confirmation only when the selection differs from the baseline.
        if (initialSelectedList != selectedList) {
            AlertDialog2.Builder(this)
                .setMessage("新的灵感还没有保存，确定离开吗？")
                .setNegativeButton("取消", CancelDialogListener())
                .setPositiveButton("确定", ConfirmExitListener(this))
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // The when branches compare v with the stored view references, so views other than these
        // two do nothing.
        when (v) {
            mBackIcon -> {
                onBackPressed()
            }
            mConfirmBtn -> {
                PingbackUtils.sendPingback("20", "inspir_sourcemore", "inspir_sourmorepic", "confirm_click", pingbackParams)
                // Sends a copy of the full list and a copy of the selection, so later edits to
                // this activity's lists cannot change the posted event.
                val event2 = ImageDeletedMessage(imageList.toMutableList())
                event2.sourceId = "CommentMaterialLibView"
                event2.selectedList = selectedList.toMutableList()
                EventBusHelper.getInstance().post2(event2)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, so the grid shows no items.
        imageList = intent.getStringArrayListExtra("data")?.toList() ?: emptyList()
        selectedList = intent.getStringArrayListExtra("selected")?.toMutableList() ?: mutableListOf()
        pingbackParams = intent.getSerializableExtra("pingback") as? HashMap<String, String>
        // Reads the extra a second time to get a list instance independent of selectedList.
        initialSelectedList = intent.getStringArrayListExtra("selected")?.toMutableList() ?: mutableListOf()
        remainCount = intent.getIntExtra("remainCount", 0)
        hasGif = intent.getBooleanExtra("hasGif", false)
        setContentView(R.layout.activity_material_lib_image)
        SystemBarInsets.applySystemBarInsets(findViewById(R.id.root_view), SystemBarType.NAVIGATION_BAR)
        StatusBarUtils.with(this@MaterialLibImageActivity)
            .statusBarView(R.id.status_bar_mask)
            .apply()
        StatusBarUtils.with(this@MaterialLibImageActivity).statusBarDarkFont(true)
        findViewById<SkinStatusBar>(R.id.status_bar_mask).apply {
            setNeedUI2020(true)
            applySkin(StatusBarSkinListener(SkinType.TYPE_DEFAULT))
        }

        mBackIcon = findViewById(R.id.back_icon)
        mRecyclerView = findViewById(R.id.recyclerview)
        mConfirmBtn = findViewById(R.id.confirm_btn)
        // mutate() keeps the corner-radius change from affecting other users of the same drawable.
        val confirmBg = (ThemedResources.getThemedDrawable(
            R.drawable.sns_material_lib_confirm_bg, this, null
        ).mutate()) as GradientDrawable
        confirmBg.cornerRadius = DensityUtils.dpToPxWithContext(this, 14f).toFloat()
        mConfirmBtn.background = confirmBg
        mBackIcon.setOnClickListener(this)
        // This listener is provisional: updateConfirmButton runs later in onCreate and may swap in
        // the disabled listener.
        mConfirmBtn.setOnClickListener(this)

        mAdapter = ImageAdapter(this)
        // Turns off pull-to-refresh and load-more, leaving a plain static grid.
        mRecyclerView.setFlyingLoadEnable(false)
        mRecyclerView.setEnableAutoLoad(false)
        mRecyclerView.setPullLoadEnable(false)
        mRecyclerView.setPullRefreshEnable(false)
        mRecyclerView.setAdapter(mAdapter)
        mRecyclerView.setLayoutManager(GridLayoutManager(this, 2).apply {
            orientation = LinearLayoutManager.VERTICAL
        })
        // The span count of 2 matches the GridLayoutManager, with 10dp spacing converted to
        // pixels.
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtils.dpToPxWithContext(
                    mRecyclerView.context, 10f
                ), false
            )
        )

        updateConfirmButton()

        // Registered only after mAdapter and mConfirmBtn are initialized, because the event
        // handler uses both lateinit fields.
        EventBusHelper.getInstance().register2(this)
        PingbackUtils.sendPingback("21", "inspir_sourcemore", "inspir_sourmorepic", "0", pingbackParams)
    }

    override fun onDestroy() {
        // Unregisters before the activity is torn down so no further events reach it.
        EventBusHelper.getInstance().unregister2(this)
        super.onDestroy()
    }

    /**
     * Reads the outer activity's imageList and selectedList directly, so a replaced selectedList
     * shows on the next bind.
     */
    inner class ImageAdapter(val context: MaterialLibImageActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Positions already reported, so each item is only counted once
        val shownPositions = mutableListOf<Int>()
        override fun getItemCount(): Int = imageList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageViewHolder = holder as ImageViewHolder
            val imageFile = File(imageList.getOrNull(position) ?: "")
            if (imageFile.exists()) {
                imageViewHolder.imageView.setImageURI(Uri.parse("file://${imageList.getOrNull(position)}"))
                imageViewHolder.screenShotIcon.visibility = View.VISIBLE
                imageViewHolder.screenShotIcon.setImageURI("https://cdn.example/images/screen_shot_icon.png")
                // Each position reports at most once for the lifetime of this adapter, with a
                // different final argument for local files and other sources.
                if (!shownPositions.contains(position)) {
                    shownPositions.add(position)
                    PingbackUtils.sendPingback("36", "inspir_sourcemore", "inspir_sourmorepic", "2", pingbackParams)
                }
            } else {
                imageViewHolder.imageView.setImageURI(imageList.getOrNull(position))
                imageViewHolder.screenShotIcon.visibility = View.GONE
                if (!shownPositions.contains(position)) {
                    shownPositions.add(position)
                    PingbackUtils.sendPingback("36", "inspir_sourcemore", "inspir_sourmorepic", "1", pingbackParams)
                }
            }
            // The tick icon reflects membership of this entry's string in the current selection.
            if (selectedList.contains(imageList.getOrNull(position))) {
                imageViewHolder.selectIcon.setImageDrawable(
                    ThemedResources.getThemedDrawable(
                        R.drawable.sns_material_pic_select, context, null
                    )
                )
            } else {
                imageViewHolder.selectIcon.setImageDrawable(
                    ThemedResources.getThemedDrawable(
                        R.drawable.sns_material_pic_unselect, context, null
                    )
                )
            }
            // Listeners are set again on every bind with the bound position, so recycled holders
            // never keep a stale position.
            imageViewHolder.selectIcon.setOnClickListener(ItemClickListener(this@MaterialLibImageActivity, this, position))
            imageViewHolder.itemView.setOnClickListener(ItemClickListener2(this@MaterialLibImageActivity, this, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = ThemedResources.inflateThemedLayout(
                null, parent, R.layout.item_material_lib_img_fullscreen
            )
            // Throws if the themed inflation returns null.
            return ImageViewHolder(itemView!!)
        }

        /**
         * The item layout must contain all three view ids, or findViewById leaves these non-null
         * fields holding null.
         */
        inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: QiyiDraweeView = view.findViewById(R.id.img)
            val selectIcon: ImageView = view.findViewById(R.id.select)
            val screenShotIcon: QiyiDraweeView = view.findViewById(R.id.screen_shot_icon)
        }
    }
}
