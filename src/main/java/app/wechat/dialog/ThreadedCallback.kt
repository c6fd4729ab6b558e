package app.wechat.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import app.chat.ShortLinkGenerator
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import logout.DispatchRunnable
import kotlin.concurrent.thread

class ThreadedCallback(
    private val owner: GroupShareDialog,
    private val url: String?
): ShortLinkGenerator.ShortLinkCallback {
    override fun onSuccess(url: String) {
        thread(block = qrCodeTask(url))
    }

    override fun onFailure() {
        // Falls back to the constructor url; throws if that is null.
        thread(block = qrCodeTask(this.url!!))
    }

    /**
     * Draws content as a black-on-white QR code the size of the dialog's QR view (the code's own
     * size while that view is not laid out) and hands it to that view on the main thread.
     */
    private fun qrCodeTask(content: String): () -> Unit = {
        val size = owner.qrCode.width
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(matrix.width * matrix.height) { index ->
            if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
        }
        val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        Handler(Looper.getMainLooper()).post(DispatchRunnable(1, owner, bitmap))
    }
}
