/*
 * Carries a pending image load's url, plus weak references to its target view and optional bitmap
 * processor.
 */
package com.velreren.qyui.utils

import android.widget.ImageView
import java.lang.ref.WeakReference

class ImageRequest2(imageView: ImageView, val url: String?, processor: BitmapProcessor?) {
    val processorRef: WeakReference<BitmapProcessor?>? = WeakReference(processor)
    val viewRef: WeakReference<ImageView>? = WeakReference(imageView)
}
