/*
 * Runs a half-screen panel that shows picked pictures in a horizontal RecyclerView, with optional
 * drag reordering, full-screen preview and delete. initRecyclerView must run before any picture
 * call, because adapter, recyclerView and options are only set there and several paths dereference
 * them with !!. The adapter's pictures list is the one list the panel works on: add, replace,
 * delete and preview-deletion messages all mutate it in place, then pass a fresh copy to the drag
 * callback and refresh the publish button. An EventBusHelper registration at construction lets
 * handleImageDeletedMsg trim the list after the preview screen that this panel opens with the same
 * source id. Video calls are accepted but never stored.
 */
package com.iqiyi.sns.publisher.impl.view.picture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.math.DataChecks
import app.graphics.ColorUtils2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.iqiyi.sns.photo.selector.ui.activity.ImagePreviewActivity
import com.iqiyi.sns.photo.selector.v2.event.ImageDeletedMessage
import com.iqiyi.sns.publisher.exlib.PictureData
import com.iqiyi.sns.publisher.exlib.VideoData
import com.iqiyi.sns.publisher.impl.R
import app.display.DensityUtils
import app.publisher.panel.PictureDragCallback
import app.events2.EventBusHelper
import livedata.EventBus2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import app.publish.BasePublisher
import app.publisher.ui.PublisherBaseView
import app.theme4.ThemedResources

/**
 * Most list changes here refresh the whole list, which this lint suppression covers.
 */
@SuppressLint("NotifyDataSetChanged")
class PicturePanel4HalfScreen constructor(val context: Context, val config: PublisherBaseView, val listener: BasePublisher, val sourceId: String) : PicturePanel {
    /**
     * True when the latest applied batch began with a picture whose picSource is 1. It is cleared
     * when such a picture is deleted or when the preview removes every picture.
     */
    var fromCamera: Boolean = false

    @JvmField
    var adapter: PictureAdapter? = null

    lateinit var recyclerView: RecyclerView

    /**
     * Exists only when options.enableResort is set. Its items field is a copy that must be
     * reassigned after every list change.
     */
    var touchCallback: PictureDragCallback? = null

    lateinit var options: PicturePanelConfig

    var pictureEventListener: PicturePanelSyncListener? = null


    init {
        EventBusHelper.getInstance().register2(this)
    }

    /**
     * Replaces the whole list; an empty list clears the panel.
     */
    override fun setPictures(pictures: List<PictureData>) {
        applyPictures(pictures, append = false)
    }

    /**
     * Appends to the current list, subject to the picture cap.
     */
    override fun addPictures(pictures: ArrayList<PictureData>) {
        applyPictures(pictures, append = true)
    }

    /**
     * Wraps the single picture in a list so it goes through the same cap, filter and dedup steps
     * as a batch.
     */
    override fun addPicture(picture: PictureData) {
        val ll = ArrayList<PictureData>()
        ll.add(picture)
        applyPictures(ll, append = true)
    }

    fun addVideo(video: VideoData?) {

    }

    fun notifyPictureChanged(index: Int) {
        adapter?.notifyItemChanged(index)
    }

    /**
     * Returns the adapter's live list, not a copy, or null before initRecyclerView.
     */
    override fun getPictures(): ArrayList<PictureData>? = adapter?.pictures


    /**
     * Does nothing before initRecyclerView. It does not update touchCallback's copy or fromCamera.
     */
    override fun clearPictures() {
        adapter?.apply {
            pictures.clear()
            notifyDataSetChanged()
        }
    }

    fun hasFromCamera(): Boolean {
        return fromCamera
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleImageDeletedMsg(data: ImageDeletedMessage) {
        // Only messages tagged with the source id that previewClickListener sends to the preview
        // screen are handled.
        if (TextUtils.equals("PicturePanel4HalfScreen", data.sourceId)) {
            if (data.pathList != null) {
                val imagePaths: List<String> = data.pathList
                // An empty path list means every picture was removed, so the panel is emptied and
                // fromCamera reset.
                if (imagePaths.isEmpty()) {
                    clearPictures()
                    adapter?.notifyDataSetChanged()
                    fromCamera = false
                    return
                }
                // Rebuilds the list in pathList order, reusing the existing PictureData objects
                // whose equality matches a new PictureData(path); paths not already present are
                // dropped. For example, current [a, b, c] with paths [c, a] becomes [c, a].
                val targetImages = ArrayList<PictureData>()
                val currentList = adapter!!.pictures
                for (path in imagePaths) {
                    val pd = PictureData(path)
                    if (currentList.contains(pd)) {
                        val idx = currentList.indexOf(pd)
                        targetImages.add(currentList[idx])
                    }
                }
                // The list is changed in place because the adapter reads this same instance.
                currentList.clear()
                currentList.addAll(targetImages)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun getVideo(): VideoData? {
        return null
    }

    /** The half-screen panel holds pictures only: a video goes to addVideo, and getVideo() stays null. */
    override fun setVideo(video: VideoData?) {
        addVideo(video)
    }

    override fun isVideoEnabled(): Boolean = false

    /** A new selection count changes what can be published. */
    override fun onPictureSelected(pictureCount: Int) {
        config.updatePublishButtonState()
    }

    /** Drops the picture from the list and the drag callback's copy, as the delete button does. */
    override fun removePicture(picture: PictureData) {
        adapter?.apply {
            // Nothing is refreshed when the picture was not in the list.
            if (pictures.remove(picture)) {
                notifyDataSetChanged()
                touchCallback?.items = ArrayList<Any?>(pictures)
                config.updatePublishButtonState()
            }
        }
    }

    /**
     * Sets the view up; it must run before any method that touches adapter, recyclerView or
     * options. Each call replaces the adapter.
     */
    fun initRecyclerView(rv: RecyclerView, options: PicturePanelConfig) {
        recyclerView = rv
        this.options = options
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.setEmpty()
                // Every item but the last gets a 6dp gap on its right.
                outRect.right = DensityUtils.dpToPxWithContext(context, 6f)
                if (parent.getChildAdapterPosition(view) == adapter!!.itemCount - 1) {
                    outRect.right = 0
                }
            }
        })
        adapter = PictureAdapter(context)
        adapter?.run {
            pictureConfig = config
            recyclerView.adapter = this
        }

        // Drag reordering is attached only when enabled; the callback gets this panel and the
        // adapter.
        if (options.enableResort) {
            touchCallback = PictureDragCallback(adapter!!)
            touchCallback?.let {
                it.panel = this
                val touchHelper = ItemTouchHelper(it)
                touchHelper.attachToRecyclerView(recyclerView)
            }
        }

        // The sync listener is created once, and is subscribed to "pp_common_2" only when the
        // context is a LifecycleOwner, which ties the subscription to that lifecycle.
        if (pictureEventListener == null) {
            pictureEventListener = PicturePanelSyncListener(this)
            if (context is LifecycleOwner) {
                EventBus2.observe("pp_common_2", null, context, pictureEventListener!!)
            }
        }
    }


    fun applyPictures(pictures: List<PictureData>?, append: Boolean) {
        // A null or empty input clears the panel even in append mode, so it is never just ignored.
        if (DataChecks.isCollectionEmpty(pictures)) {
            clearPictures()
            return
        }

        val pSize = pictures!!.size

        if (append) {
            // The cap is checked on the raw count before filtering and dedup. For example, 7
            // current plus 3 new with maxPicNum 9 gives 10 > 9, so a toast is shown and nothing is
            // added.
            val leftCount: Int = adapter!!.pictures.size + pSize
            if (leftCount > config.maxPicNum) {
                ToastUtils.defaultToast(context, context.getString(R.string.comment_picture_limit_num))
                return
            }
        } else if (config.maxPicNum in 0 until pSize) {
            ToastUtils.defaultToast(context, context.getString(R.string.comment_picture_limit_num))
            return
        }

        // Invalid pictures are dropped here. The cast requires the filter to return an ArrayList.
        @Suppress("UNCHECKED_CAST")
        val validPictures = PictureUtils.filterValidPictures(context, pictures) as ArrayList<PictureData>

        val pictureAdapter = adapter
        val currentPictures = pictureAdapter!!.pictures

        if (!append) {
            currentPictures.clear()
            currentPictures.addAll(validPictures)
        } else {
            currentPictures.addAll(validPictures)
        }

        // Removes repeats in place and keeps the first occurrence by PictureData equality, so [a,
        // b, a] becomes [a, b].
        if (!DataChecks.isCollectionEmpty(currentPictures)) {
            val set = HashSet<PictureData>()
            val iterator = currentPictures.iterator()
            while (iterator.hasNext()) {
                if (!set.add(iterator.next())) {
                    iterator.remove()
                }
            }
        }
        pictureAdapter.notifyDataSetChanged()

        // The drag callback gets a separate copy, so it must be reassigned after each change.
        val itemListRef = ArrayList<Any?>(currentPictures)
        touchCallback?.items = itemListRef
        // Scrolls slowly to the last item so newly added pictures come into view.
        val lastPosition = currentPictures.size - 1
        if (recyclerView.layoutManager != null && lastPosition >= 0) {
            val smoothScroller: RecyclerView.SmoothScroller = SlowSmoothScroller(pictureAdapter.context)
            smoothScroller.targetPosition = lastPosition
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }
        config.updatePublishButtonState()

        // Only the first incoming picture decides the source. picSource 1 sets fromCamera; any
        // other value clears it and passes the current list to the publisher's cancelPictures.
        if (pictures[0].picSource == 1) {
            fromCamera = true
        } else {
            fromCamera = false
            listener.cancelPictures(pictureAdapter.pictures)
        }

        // Runs after every accepted change, once the list and button state are updated.
        config.onInputStart()
    }

    override fun onRelease() {

    }

    /**
     * Builds each holder's border once: a transparent fill with 4dp corners and a 0.5dp stroke in
     * the parsed color, which falls back to 0 if parsing fails.
     */
    class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: QiyiDraweeView = itemView.findViewById(R.id.image)
        val deleteButton: View = itemView.findViewById(R.id.btn_del)
        val categoryIcon: View = itemView.findViewById(R.id.image_category)
        val innerBorder: View = itemView.findViewById(R.id.inner_border)

        init {
            val shape = GradientDrawable()
            shape.setColor(Color.TRANSPARENT)
            shape.cornerRadius = DensityUtils.dpToPxWithContext(innerBorder.context, 4f).toFloat()
            shape.setStroke(DensityUtils.dpToPxWithContext(innerBorder.context, 0.5f),
                    ColorUtils2.parseColorOrDefault(0, "#24FFFFFF"))
            innerBorder.background = shape
        }
    }

    /**
     * An inner class, so it can read the panel's options, touchCallback, fromCamera and sourceId.
     */
    inner class PictureAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        lateinit var pictureConfig: PublisherBaseView

        /**
         * These decode options are shared by every local-file load: static image only, preview
         * frame decoded.
         */
        val decodeOptions = ImageDecodeOptions.newBuilder()
                .setForceStaticImage(true)
                .setDecodePreviewFrame(true)
                .build()

        @JvmField
        val pictures = arrayListOf<PictureData>()

        override fun getItemCount(): Int = pictures.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PictureViewHolder
            // Guards against binding a position after the list has already shrunk.
            if (position >= pictures.size) {
                return
            }
            val pic = pictures[position]

            val itemView = holder.itemView
            val imageCategory = holder.categoryIcon
            val btnDelete = holder.deleteButton
            val image = holder.image

            // INVISIBLE rather than GONE, so a hidden picture still keeps its slot in the row.
            itemView.visibility = if (pic.invisible) View.INVISIBLE else View.VISIBLE
            val imagePath = pic.localPath
            // Network images load as static frames with no resize, and the category icon shows
            // only for picSource 1.
            if (URLUtil.isNetworkUrl(imagePath)) {
                val imageSourceBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
                val gifDecodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build()
                imageSourceBuilder.setImageDecodeOptions(gifDecodeOptions)
                val req = imageSourceBuilder.build()
                image.controller = Fresco.newDraweeControllerBuilder().setImageRequest(req).build()

                imageCategory.visibility = if (pic.picSource == 1) View.VISIBLE else View.GONE
            } else {
                val imageSourceBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://$imagePath"))
                imageSourceBuilder.setResizeOptions(ResizeOptions(image.layoutParams.width, image.layoutParams.height))
                imageSourceBuilder.setImageDecodeOptions(decodeOptions)
                val req = imageSourceBuilder.build()
                image.controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(req)
                        .setAutoPlayAnimations(false)
                        .build()

                imageCategory.visibility = View.GONE
            }

            // Each button's tag holds its PictureData, which the click listeners read back.
            if (options.enablePreview) {
                image.tag = pic
                image.setOnClickListener(previewClickListener)
            }

            if (options.enableDelete){
                btnDelete.visibility = View.VISIBLE
                btnDelete.tag = pic
                btnDelete.setOnClickListener(deleteClickListener)
            }else{
                btnDelete.visibility = View.GONE
            }
        }

        /**
         * Finds the picture through its tag. notifyItemRemoved animates the removal unless the
         * list is now empty, in which case the whole list is refreshed.
         */
        val deleteClickListener = View.OnClickListener { v ->
            val picture = v.tag as PictureData
            val index = pictures.indexOf(picture)
            if (index > -1) {
                pictures.remove(picture)
                if (pictures.isNotEmpty()) {
                    notifyItemRemoved(index)
                } else {
                    notifyDataSetChanged()
                }
                val itemListRefDelete = ArrayList<Any?>(pictures)
                touchCallback?.items = itemListRefDelete
            }

            // Removing a picture with picSource 1 clears fromCamera, even if other camera pictures
            // remain.
            if (picture.picSource == 1) {
                fromCamera = false
            }

            pictureConfig.updatePublishButtonState()
            // An emptied list ends input, the counterpart of onInputStart in applyPictures.
            if (DataChecks.isCollectionEmpty(pictures)) {
                pictureConfig.onInputEnd()
            }
        }


        /**
         * Opens the preview with every local path, the index of the tapped picture, delete enabled
         * and the source id that handleImageDeletedMsg accepts. The context must be an Activity,
         * or the cast throws; the request code is 1234.
         */
        val previewClickListener = View.OnClickListener { v ->
            val pic = v.tag as PictureData

            val images = ArrayList<String>()
            for (p in pictures) {
                images.add(p.localPath)
            }

            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra("withDelete", true)
            intent.putExtra("select_image_urls", images)
            intent.putExtra("image_index", pictures.indexOf(pic))
            intent.putExtra("source_id", "PicturePanel4HalfScreen")
            (context as Activity).startActivityForResult(intent, 1234)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are inflated with the panel's sourceId theme.
            val view = ThemedResources.inflateThemed(R.layout.item_pic_preview_half, context, sourceId)
            return PictureViewHolder(view)
        }
    }
}
