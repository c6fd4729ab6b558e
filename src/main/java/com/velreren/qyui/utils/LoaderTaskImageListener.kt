/*
 * Receives a loaded bitmap from the image loader and runs the request's processor on the IO
 * dispatcher. It sets the result on the view on the main thread only if the view's image_url tag
 * still equals the request url.
 */
package com.velreren.qyui.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.velreren.qyui.component.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.velreren.basecore.imageloader.AbstractImageLoader

class LoaderTaskImageListener(val request: ImageRequest2) : AbstractImageLoader.ImageListener {
    override fun onSuccessResponse(bitmap: Bitmap?, url: String?) {
        if (bitmap != null) {
            LoaderScope.scope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    try {
                        // If the processor has been collected or returns null, the original bitmap
                        // is used.
                        val b = request.processorRef?.get()?.process(bitmap) ?: bitmap
                        val urlTag = request.viewRef?.get()?.getTag(R.id.image_url)
                        // only apply if the view still expects this url
                        if (urlTag is String && urlTag == request.url) {
                            withContext(Dispatchers.Main) {
                                request.viewRef?.get()?.setImageDrawable(BitmapDrawable(b))
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, so the view keeps its current image.
     */
    override fun onErrorResponse(errorCode: Int) {
    }
}
