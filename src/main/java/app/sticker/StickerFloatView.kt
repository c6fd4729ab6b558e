/*
 * Hosts a sticker shop inside a popup opened from the comment publisher. show() builds a new
 * StickerShopView and wires its event callback so that shop actions route to a page, close the
 * popup, switch the publisher panel or reload the publisher config. It then rounds and colours the
 * content container, puts the shop in it and only then calls super.show(). onShown() later passes
 * the shop its parameters, taken from the publisher and its sticker helper. If onShown() runs
 * before any show() has set stickerView, nothing is passed.
 */
package app.sticker

import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import app.publisher.ui.CommentPublisherView
import app.publisher.ui.PublisherInitCallback
import app.display.DensityUtils
import app.graphics.ColorUtils2
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.sns.publisher.impl.view.PopupView
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
import org.json.JSONObject
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.router.router.ActivityRouter
import java.net.URLEncoder

class StickerFloatView(publisher: CommentPublisherView) : PopupView(publisher) {

    override fun getLayoutResId(): Int {
        return R.layout.layout_sticker_float_view
    }

    /**
     * Replaced on every show() and null until the first one.
     */
    var stickerView: StickerShopView? = null

    override fun show() {
        stickerView = StickerShopView(context, null)
        stickerView?.mEventListener = object : Callback<Bundle>() {
            override fun onSuccess(result: Bundle?) {
                // Needs a non-null Bundle, because a null result fails this cast.
                val bundle: Bundle = result as Bundle
                val action = bundle.getString("action")
                // Unknown or missing actions match no branch and do nothing.
                when (action) {
                    "open_activity" -> {
                        try {
                            val root = JSONObject()
                            root.put("biz_id", "127")
                            val bizParams = JSONObject()
                            bizParams.put("biz_sub_id", "4")
                            // A missing url is encoded as an empty string, so the params still
                            // carry "url=".
                            bizParams.put("biz_dynamic_params", "url=" + URLEncoder.encode(bundle.getString("url") ?: ""))
                            bizParams.put("biz_extend_params", "")
                            bizParams.put("biz_statistics", "s2=comment_sticker_list")
                            root.put("biz_params", bizParams)
                            // Any failure while building the JSON or starting the route is
                            // swallowed by the empty catch.
                            ActivityRouter.getInstance().start(context, root.toString())
                        } catch (ignored: Throwable) {}
                    }
                    "close_and_open_publisher" -> {
                        dismiss()
                        // The popup is dismissed first, then the publisher switches to panel 1.
                        publishView?.switchPanel(1)
                    }
                    "close" -> {
                        dismiss()
                    }
                    "wear_sticker_change" -> {
                        // Asks the publisher to request its config again, with a callback built on
                        // that same publisher, so a changed worn sticker reaches it.
                        publishView?.let { it.requestConfig(PublisherInitCallback(it)) }
                    }
                }
            }
        }
        // Clipping is needed so the 10dp rounded outline below actually cuts off the child's
        // corners.
        content?.clipToOutline = true
        content?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Computed from the view's current size, so the rounded rectangle follows layout
                // changes.
                outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dpToPxFloat(context, 10f))
            }
        }
        // An empty theme follows the app's night mode. Otherwise it is dark only when theme is
        // "dark". Dark uses #141414 and light uses #FAFCFF.
        content?.setBackgroundColor(ColorUtils2.parseColorOrDefault(Color.TRANSPARENT, if (if (TextUtils.isEmpty(theme)) ThemeUtils.isAppNightMode(context) else theme == "dark") "#141414" else "#FAFCFF"))
        content?.let { wrapper ->
            (wrapper as? ViewGroup)?.apply {
                // Clears any earlier shop view, so repeated show() calls leave only the new one.
                removeAllViews()
                addView(stickerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        super.show()
    }

    override fun onShown() {
        val param = hashMapOf(
            "tvId" to publishView?.getBundleOrPresenterParam("tvId"),
            "albumId" to publishView?.getBundleOrPresenterParam("albumId"),
            "s2" to publisherControl?.rpage,
            "theme" to publishView?.getTheme(),
            "stickerId" to publishView?.stickerHelper?.sticker?.wearStickerId,
            "positionType" to when {
                // The new-badge check comes first, so it gives "1" even when the sticker was also
                // shown. Shown alone gives "3", and neither gives "".
                publishView?.stickerHelper?.shouldShowNewBadge() == true -> "1"
                publishView?.stickerHelper?.stickerShown == true -> "3"
                else -> ""
            }
        )
        // Any of these values may be null when the publisher or helper is absent, yet the map is
        // handed over typed as String to String.
        @Suppress("UNCHECKED_CAST")
        stickerView?.setData(param as HashMap<String, String>)
    }

}
