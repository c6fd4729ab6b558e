/*
 * Fills a user header for the photo browser from a Bundle: the layout is inflated into this
 * FrameLayout and setData maps each Bundle key onto one child view. The theme string is read first
 * because the star background, name color, label color and label background all depend on it. The
 * VIP and verify icons and the label are hidden when their values are null or empty, and shown
 * otherwise.
 */
package com.iqiyi.sns.photo.browser.layer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.iqiyi.sns.photo.browser.R
import kotlin.jvm.JvmOverloads
import org.velreren.basecore.widget.QiyiDraweeView
import app.theme4.ThemedResources

class UserInfoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with this as the root attaches the layout and returns this view itself, so every
     * lookup below searches this layout's children.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_user_info, this)

    private val starBg: QiyiDraweeView = rootView.findViewById(R.id.star_bg)

    var avatar: QiyiDraweeView = rootView.findViewById(R.id.avatar)

    var name: TextView = rootView.findViewById(R.id.name)
    private var theme: String? = null

    private val labelView: TextView = rootView.findViewById(R.id.label)

    private val verifyIcon: QiyiDraweeView = rootView.findViewById(R.id.verify_icon)

    var imgVip: QiyiDraweeView = rootView.findViewById(R.id.img_vip)

    fun setData(data: Bundle) {
        // A missing or null theme becomes "", which selects the light star background and is
        // passed as-is to the themed lookups.
        theme = data.getString("theme", "")
        avatar.run {
            // If user_icon is absent, the avatar keeps whatever controller it had before, unlike
            // the icons below, which get hidden.
            data.getString("user_icon")?.let {
                // Forcing a static image decodes only the first frame, so an animated avatar shows
                // as a still picture.
                val decodeOptions = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>()
                    .setForceStaticImage(true).build()
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(it))
                    .setImageDecodeOptions(decodeOptions)
                    .build()
                val controller =
                    Fresco.newDraweeControllerBuilder().setImageRequest(request).build()
                setController(controller)


            }
        }
        name.run {
            text = data.getString("user_name")
        }
        val mem = data.getString("mem")
        if (mem.isNullOrEmpty()) {
            labelView.visibility = View.GONE
        } else {
            labelView.visibility = View.VISIBLE
            labelView.text = mem
        }
        // user_type is compared as a string: "3" both shows the star background and picks the
        // yellow name color below.
        val isStar = data.getString("user_type") == "3"
        starBg.run {
            if (isStar) {
                visibility = View.VISIBLE
                val darkImage = "http://img.cdn.example/star_bg_dark.png"
                val lightImage ="http://img.cdn.example/star_bg_light.png"
                // For example, theme "dark" loads the dark image, while "" or any other value
                // loads the light one.
                setImageURI( if (theme == "dark") darkImage else lightImage)
            } else {
                visibility = View.GONE
            }
        }

        // "2" gets the golden color; any other value, including a missing user_type, gets the
        // default level-2 color.
        name.setTextColor(
            when (data.getString("user_type")) {
                "3" -> ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_yellow1_CLR,
                    context,
                    theme
                )

                "2" -> ThemedResources.getThemedColor(
                    org.velreren.context.R.color.vip_golden_text3_CLR,
                    context,
                    theme
                )

                else -> ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_level2_CLR,
                    context,
                    theme
                )
            }
        )

        // Inside run, this is the possibly null icon URL, so an empty string hides the view
        // instead of loading nothing.
        data.getString("vip_icon").run {
            if (isNullOrEmpty()) {
                imgVip.visibility = View.GONE
            } else {
                imgVip.visibility = View.VISIBLE
                imgVip.setImageURI(this)
            }
        }

        data.getString("verify_icon").run {
            if (isNullOrEmpty()) {
                verifyIcon.visibility = View.GONE
            } else {
                verifyIcon.visibility = View.VISIBLE
                verifyIcon.setImageURI(this)
            }
        }

        // The label's color and background are reapplied on every call, even when the label is
        // hidden.
        labelView.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                context,
                theme
            )
        )

        labelView.setBackground(
            ThemedResources.getThemedDrawable(
                R.drawable.user_info_label_bg,
                context,
                theme
            )
        )
    }
}
