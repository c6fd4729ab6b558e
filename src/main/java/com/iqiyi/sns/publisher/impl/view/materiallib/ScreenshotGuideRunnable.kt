/*
 * Turns the first screenshot file into a PictureData for the picture guide. It records this tvId
 * in the persisted guide config, switches the guide views to screenshot mode and starts the guide
 * layout animation. With no screenshots, it marks the picture guide suppressed and hands control
 * back to helper.checkGuide.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.exlib.PictureData
import debug.DebugLog
import app.theme4.ThemedResources
import org.velreren.context.R
import java.io.File

class ScreenshotGuideRunnable(val screenshots: List<File>, val helper: MaterialLibGuideHelper) : Runnable {
    override fun run() {
        if (screenshots.isEmpty()) {
            helper.picGuideSuppressed = true
            helper.checkGuide()
            return
        }
        DebugLog.debug("MaterialLibGuideHelper", "screenshot success, show pic guide")
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap. A file
        // that cannot be decoded leaves no usable size.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(screenshots[0].absolutePath, options)
        val picture = PictureData()
        picture.picSource = 2
        picture.url = screenshots[0].absolutePath
        picture.localPath = screenshots[0].absolutePath
        picture.location = picture.url
        picture.width = options.outWidth
        picture.height = options.outHeight
        helper.guidePicture = picture
        val guideTextTitleView = helper.guideTextTitleView
        val screenShotView = helper.screenShotView
        // ExpandAnimationUpdater reads this flag to fade in screenShotView, which is set to alpha
        // 0 below.
        helper.picGuideShowed = true
        helper.config.picShowedTvIds.add(helper.tvId)
        helper.saveGuideConfig()
        helper.dayFirstOpenLayout.visibility = View.GONE
        screenShotView.visibility = View.VISIBLE
        screenShotView.alpha = 0f
        guideTextTitleView.visibility = View.VISIBLE
        helper.titleIcon.visibility = View.GONE
        helper.topicIcon.visibility = View.GONE
        helper.imageTitleView.visibility = View.GONE
        helper.guideTimeView.visibility = View.GONE
        screenShotView.setImageURI(Uri.parse("file://" + picture.localPath))
        guideTextTitleView.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, helper.context, helper.themeMode))
        guideTextTitleView.text = "为你推荐了一张剧照"
        PingbackUtils.sendPingback("36", helper.publisherControl.rpage, "inspir_forword", "1", helper.publisherView.getPingbackParams())
        // The picture and config are saved before this check, so returning here skips only the
        // animation.
        if (helper.noGuideShown()) {
            return
        }
        helper.animateGuideLayout(false)
    }

}
