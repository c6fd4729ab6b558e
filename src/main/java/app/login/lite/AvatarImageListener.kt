/*
 * Receives avatar image-load results: a successful load shows the bitmap, made circular by
 * BitmapUtil2.toCircleBitmap, in imageView.
 */
package app.login.lite

import android.graphics.Bitmap
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.BitmapUtil2
import org.velreren.basecore.widget.QiyiDraweeView

class AvatarImageListener(
        val imageView: QiyiDraweeView,
        val holder: LiteNoValidateLoginUI
) : AbstractImageLoader.ImageListener {

    override fun onErrorResponse(code: Int) {
        // Errors set the fallback drawable on holder.iconLogoView, and nothing happens when that
        // view is null.
        val view = holder.iconLogoView
        view?.setImageResource(R.drawable.psdk_icon_zalvofen)
    }

    override fun onSuccessResponse(bitmap: Bitmap, url: String) {
        imageView.setImageBitmap(BitmapUtil2.toCircleBitmap(bitmap))
    }
}
