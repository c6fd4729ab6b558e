/*
 * Bottom sheet for typing a custom prompt, with a counter of remaining characters out of
 * MAX_LENGTH. The constructor wires dismiss, show, close and submit listeners and a text watcher,
 * then pre-fills the shared presetText if one is set. It calls updateCountAndButton once, so the
 * counter and button are correct before any edit.
 */
package com.iqiyi.evvolio.publish.dialogue

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import app.graphics.ColorUtils2
import text.ViewUtils2
import app.publish.ui.BottomSheetDialogBase

class PromptInputDialog(
    context: Context,
    @JvmField val onGenerateClick: (String) -> Unit,
    @JvmField val callback: (() -> Unit)?
) : BottomSheetDialogBase(context) {

    /**
     * presetText lives in the companion, so all dialog instances share it and it outlives any
     * single dialog; whatever value it holds is what the next dialog pre-fills.
     */
    companion object {
        const val MAX_LENGTH = 30
        /** 预填充的输入内容 */
        @JvmField
        var presetText: String? = null
    }

    /**
     * These property initializers run in declaration order before init, so the views must already
     * be found here for init to use them.
     */
    @JvmField
    val inputField: EditText = contentView.findViewById(R.id.prompt_input_et)
    val countText: TextView = contentView.findViewById(R.id.prompt_count_tv)
    val generateButton: TextView = contentView.findViewById(R.id.generate_btn)

    init {
        val closeIcon: ImageView = contentView.findViewById(R.id.close_icon)
        dialog.setOnDismissListener(DialogDismissListener(this))
        dialog.setOnShowListener(DialogShowListener(this))
        closeIcon.setOnClickListener(DialogActionClickListener(this, 0))
        generateButton.setOnClickListener(SubmitClickListener(this))
        inputField.addTextChangedListener(MaxLengthTextWatcher(this, context))
        // Copying presetText to a local allows the null-or-empty check; setText then fires the
        // watcher added just above.
        val preset = presetText
        if (!preset.isNullOrEmpty()) {
            inputField.setText(presetText)
        }
        updateCountAndButton()
    }

    override fun getLayoutId(): Int = R.layout.dialog_nd_publish_dialogue_promot_input

    override fun getCornerRadius(): Float = 0f

    override fun getBackgroundColor(): Int {
        return ColorUtils2.parseColorOrDefault(0, "#FF141414")
    }

    fun updateCountAndButton() {
        val text = inputField.text?.toString().orEmpty()
        // The remaining count is clamped at zero: 12 characters shows 18, and 35 characters shows
        // 0 rather than -5.
        val remaining = (MAX_LENGTH - text.length).coerceAtLeast(0)
        countText.text = remaining.toString()

        // Whitespace-only input, e.g. three spaces, still lowers the counter but leaves the button
        // disabled.
        val canGenerate = text.trim().isNotEmpty()
        generateButton.isEnabled = canGenerate
        ViewUtils2.clipToRoundedCorners(15f, generateButton)
        
        PublishButtonStyle.applyButtonStyle(
            this.generateButton,
            canGenerate,
            15f,
            R.drawable.bg_nd_publish_publish_btn_middle,
            ColorUtils2.parseColorOrDefault(0, "#FF000000")
        )
    }
}
