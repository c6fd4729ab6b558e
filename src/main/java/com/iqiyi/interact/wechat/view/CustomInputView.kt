/*
 * A titled input box inflated from a layout and set up from XML attributes for title, required
 * star, hint, height, length limit, counter placement and newline filtering. It listens to its own
 * EditText, so each edit calls the public afterTextChanged callback, hides the illegal-word label,
 * updates the counter and cuts any text beyond the limit. Theme colors are set only when
 * applyTheme is called and use the theme string, so that string should be set first.
 */
package com.iqiyi.interact.wechat.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.iqiyi.interact.wechat.R
import app.theme4.ThemedResources
import font.TypefaceLoader
import app.display.DensityUtils

class CustomInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), TextWatcher {
    var theme: String? = null
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.we_chat_layout_custom_input_view, this)

    private val titleView: TextView = rootView.findViewById(R.id.title)
    private val requiredStarView: TextView = rootView.findViewById(R.id.label_star)
    val editText: EditText = rootView.findViewById(R.id.edit_text)
    private val textLimitView: TextView = rootView.findViewById(R.id.text_limit)
    val illegalWordView: TextView = rootView.findViewById(R.id.illegal_word)

    /**
     * The value -1 means no limit: the counter is hidden and no text is cut.
     */
    private var maxTextLength: Int = -1

    private var required: Boolean = false
    private var title: String = ""
    /**
     * Only positive heights are applied to the edit text; the XML default is 100 pixels.
     */
    private var inputHeight: Int = 100
    private var inputHint: String = ""

    /**
     * Runs on every edit before the counter is updated and the text is cut, so it can see text
     * that is still over the limit.
     */
    var afterTextChanged: (Editable?) -> Unit = {}
    private var limitNumSameLine = false
    private var enableNewLine = true

    init {
        rootView.apply {
            if (attrs != null) {
                val typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.CustomInputView, 0, 0
                )
                maxTextLength = typedArray.getInt(R.styleable.CustomInputView_maxTextLength, -1)
                required = typedArray.getBoolean(R.styleable.CustomInputView_isRequired, false)
                title = typedArray.getString(R.styleable.CustomInputView_title) ?: ""
                inputHeight = typedArray.getDimensionPixelSize(R.styleable.CustomInputView_inputHeight, 100)
                inputHint = typedArray.getString(R.styleable.CustomInputView_inputHint) ?: ""
                limitNumSameLine = typedArray.getBoolean(R.styleable.CustomInputView_limitNumSameLine, false)
                enableNewLine = typedArray.getBoolean(R.styleable.CustomInputView_enableNewLine, true)
                typedArray.recycle()
            }
            // Registered before setTextLimit below, which calls afterTextChanged directly to draw
            // the first counter.
            editText.addTextChangedListener(this@CustomInputView)

            titleView.apply {
                if (title.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = title
                }
            }
            requiredStarView.visibility = if (required) View.VISIBLE else View.GONE
            editText.hint = inputHint
            textLimitView.typeface = TypefaceLoader.loadTypeface(context, "IQYHT-Regular")
            setTextLimit(maxTextLength)
            if (inputHeight > 0) {
                editText.layoutParams = editText.layoutParams.apply {
                    height = inputHeight
                }
            }

            // Puts the counter vertically level with the edit text instead of placing it below.
            if (limitNumSameLine) {
                val layoutParams = textLimitView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams.topToTop = R.id.edit_text
                layoutParams.bottomToBottom = R.id.edit_text
                layoutParams.topMargin = 0
                textLimitView.layoutParams = layoutParams
            }

            // When newlines are disabled, this assignment replaces any other input filters on the
            // edit text with a NewlineFilter.
            if (!enableNewLine){
                editText.filters = arrayOf<InputFilter>(NewlineFilter())
            }
        }
    }

    /**
     * Reads the colors for the current theme value; nothing here applies them again when the theme
     * changes, so this has to be called again after such a change.
     */
    fun applyTheme() {
        titleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context, theme))
        textLimitView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, theme))
        editText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        editText.setHintTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, theme))
        requiredStarView.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_red_color, context, theme))
        illegalWordView.setTextColor(ThemedResources.getThemedColor(R.color.we_chat_red_color, context, theme))
        rootView.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
            setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg2_1_CLR, context, theme)))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        this.afterTextChanged.invoke(s)
        illegalWordView.visibility = GONE
        s?.let {
            // The counter shows the length over the limit, for example 12/50.
            textLimitView.text = "${s.length}/${maxTextLength}"
            // With a limit of 10, a paste that makes 14 characters keeps the first 10 and moves
            // the cursor to the end. setText calls this method again, which then sees 10
            // characters and stops, so the callback fires twice.
            if (maxTextLength > -1 && s.length > maxTextLength) {
                val str = s.subSequence(0, maxTextLength).toString()
                editText.setText(str)
                editText.setSelection(str.length)
            }
        }
    }

    fun getCurrentCount() = editText.length()
    fun getEdittext() = editText

    fun getInputText(): String {
        return editText.text.toString()
    }

    /**
     * Can be called at any time to change the limit: it shows or hides the counter, then runs
     * afterTextChanged on the current text so the counter and any cutting catch up.
     */
    fun setTextLimit(maxLength: Int) {
        this.maxTextLength = maxLength
        textLimitView.run {
            if(maxLength > -1) {
                visibility = View.VISIBLE
                text = "0/${maxTextLength}"
            } else {
                visibility = View.GONE
            }
        }
        // This also fires the afterTextChanged callback, including once during init, while the
        // callback is still the empty default.
        afterTextChanged(editText.text)
        illegalWordView.visibility = GONE
    }
}
