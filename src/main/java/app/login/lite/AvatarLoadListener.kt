package app.login.lite

import android.graphics.Bitmap
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.BitmapUtil2
import psdk.view.PDV

/**
 * The re-login page's avatar load (the twin of AvatarImageListener on the no-validate page).
 */
class AvatarLoadListener(
        val holder: LiteReSnsLoginUi,
        val imageView: PDV
) : AbstractImageLoader.ImageListener {

    /**
     * On failure the page shows its default avatar for the login type.
     */
    override fun onErrorResponse(code: Int) {
        holder.showDefaultAvatar()
    }

    /**
     * The loaded avatar is cropped to a circle before display.
     */
    override fun onSuccessResponse(bitmap: Bitmap, url: String) {
        imageView.setImageBitmap(BitmapUtil2.toCircleBitmap(bitmap))
    }
}
