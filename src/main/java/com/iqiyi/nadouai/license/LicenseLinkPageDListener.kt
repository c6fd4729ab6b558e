/*
 * Handles a tap on a text link by building a registry JSON with a page address under the url
 * business parameter. It then opens UserCommonWebView with that JSON as the reg_key extra. The
 * intent sets no task flags, so the context passed in must be able to start an activity on its
 * own, such as an activity.
 */
package com.iqiyi.nadouai.license

import android.content.Context
import android.content.Intent
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.iqiyi.nadouai.profile.UserCommonWebView
import org.velreren.video.router.registry.RegistryJsonBuilder

class LicenseLinkPageDListener(
    private val context: Context
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        val umepRegistryJson = RegistryJsonBuilder(100, 202)
            .addBizParams("url", "https://pages.example/m/sk/63x0aryv.html?qyc-pr=1&qyc-hide-share=1")
            .build()
        val intent = Intent().apply {
            setClass(context, UserCommonWebView::class.java)
            putExtra("reg_key", umepRegistryJson)
        }
        context.startActivity(intent)
    }
}
