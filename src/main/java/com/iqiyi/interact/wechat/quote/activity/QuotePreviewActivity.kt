/*
 * Shows a preview screen for a chat message passed in through the intent, and themes its location
 * button. parseRegistryParams reads the message entity, which also supplies the group id.
 * initViews finds the button, its text and its Lottie icon, and applyTheme then colours them,
 * skipping any view that was not found.
 */
package com.iqiyi.interact.wechat.quote.activity

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import app.theme4.ThemedResources
import app.display.DensityUtils

class QuotePreviewActivity : BaseWeChatActivity() {
    private var messageEntity: ChatMsgEntity? = null
    private var locationButton: View? = null
    private var locationText: TextView? = null
    private var locationIcon: LottieIcon? = null

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_quote_preview
    }

    override fun getGroupId2(): String {
        // With no parsed entity the safe call yields null, and toString() turns that into the text
        // "null".
        return messageEntity?.groupId.toString()
    }

    override fun initViews() {
        super.initViews()
        locationButton = findViewById(R.id.location_btn)
        locationText = findViewById(R.id.location_btn_txt)
        locationIcon = findViewById(R.id.location_btn_icon)
    }

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        intent.getSerializableExtra("message_entity").also {
            // The safe cast leaves messageEntity null when the extra is missing or has another
            // type, instead of throwing.
            messageEntity = it as? ChatMsgEntity
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        rootView?.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_white_bg, this, themeStyle))
        locationButton?.let {
            // The background is a rounded rectangle with 18dp corners converted to pixels, filled
            // with a themed background colour.
            val bgDrawable = GradientDrawable()
            bgDrawable.cornerRadius = DensityUtils.dpToPxFloat(this, 18f)
            bgDrawable.color = ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_white_bg1, this, themeStyle))
            locationButton?.background = bgDrawable
        }

        locationText?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, this, themeStyle))

        val textColor = ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, this, themeStyle)
        locationIcon?.let {
            // The Lottie icon is painted one solid colour, the same as the text colour, so the two
            // match.
            LottieColorHelper.setSolidColor(it, textColor)
        }
    }
}
