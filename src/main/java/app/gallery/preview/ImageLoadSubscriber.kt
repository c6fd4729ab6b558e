/*
 * Receives a decoded bitmap from the Fresco pipeline for one preview page and shows it in that
 * page's clip image view. Progress and failures are only logged.
 */
package app.gallery.preview

import android.graphics.Bitmap
import android.view.View
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import debug.DebugLog
import com.iqiyi.evvolio.publish.view.cliptile.ImageSourceFactory

class ImageLoadSubscriber(
    @JvmField val holder: MediaPreviewAdapter.MediaViewHolder
) : BaseBitmapDataSubscriber() {
    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        DebugLog.debug("MediaPreviewAdapter", "onProgressUpdate:" + (dataSource.progress * 100).toInt())
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        DebugLog.debug("MediaPreviewAdapter", "onFailureImpl")
    }

    /**
     * The loading view is hidden even when the bitmap is null, so a delivered result always ends
     * the loading state.
     */
    override fun onNewResultImpl(bitmap: Bitmap?) {
        if (bitmap != null) {
            holder.clipImageView.setImage(ImageSourceFactory(bitmap))
        }
        holder.loadingView.visibility = View.GONE
    }
}
