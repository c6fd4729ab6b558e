/*
 * Maps its parameter according to type. Type 0 casts it to So and returns one JSON entry in the
 * same shape NleInitializer builds, with path basePath/so/fileName. Any other type casts it to
 * Context and returns a center-cropped ImageView tagged with basePath and handed to
 * ImageLoader.loadImage. A parameter of the wrong class throws ClassCastException.
 */
package nle

import android.content.Context
import android.widget.ImageView
import com.iqiyi.muses.corefile.config.So
import org.velreren.basecore.imageloader.ImageLoader

class NleMapper(
    val basePath: String,
    val type: Int,
) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any {
        return when (type) {
            0 -> {
                val so = param as So
                val path = basePath + "/so/" + so.fileName
                "{\"type\":\"\",\"version\":\"\",\"name\":\"" + so.libName + "\",\"path\":\"" + path + "\"}"
            }
            else -> {
                val context = param as Context
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    tag = basePath
                    ImageLoader.loadImage(this)
                }
            }
        }
    }
}
