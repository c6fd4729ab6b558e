/*
 * Builds a search field from an inflated layout holding an edit text, a search button and a clear
 * icon. A text watcher toggles the button and the icon with the field's content and then forwards
 * the change to onAfterTextChanged. The keyboard's search action clicks the search button. The
 * view registers for keyboard visibility on construction and unregisters on detach, dropping edit
 * focus when the keyboard hides. Both registrations cast the context to Activity, so the view must
 * be created with one.
 */
package com.iqiyi.interact.wechat.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.iqiyi.interact.wechat.R
import com.velreren.baselib.utils.device.KeyboardUtils
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import app.theme4.ThemedResources

class SearchBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KeyboardUtils.KeyboardChangeListener {
    var onAfterTextChanged: ((Editable?) -> Unit)? = null
    var onSearchBtnClick: OnClickListener? = null
    var onClearBtnClick: OnClickListener? = null
    var theme: String? = null
    var hideSearchBtn = false

    private val rootView: View = LayoutInflater.from(context)
            .inflate(R.layout.we_chat_layout_search_box_view, this)

    private val editBackground: View = rootView.findViewById(R.id.edit_bg)
    private val searchButton: TextView = rootView.findViewById(R.id.search_btn)
    private val rightIcon: LottieIcon = rootView.findViewById(R.id.right_icon)
    val editText: EditText = rootView.findViewById(R.id.edit_text)
    /**
     * Handle kept so onDetachedFromWindow can unregister the same listener.
     */
    private val keyboardWatcher = KeyboardUtils.registerListener(context as Activity, this)

    /**
     * Setting it also pushes the value to editText; reading it returns the last value set here,
     * not editText's current hint.
     */
    var hint: String = ""
        set(value) {
            field = value
            editText.hint = value
        }

    init {
        // 搜索按钮
        searchButton.visibility = View.GONE
        searchButton.setOnClickListener(SearchClickListener(this, context))

        // 清除按钮
        rightIcon.setOnClickListener(ClearTextListener(this))

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text always hides the search button. Non-empty text shows it unless
                // hideSearchBtn is true, in which case its visibility is left as it was.
                if (s?.isEmpty() == true) {
                    // hide search button
                    searchButton.visibility = View.GONE
                } else if (!hideSearchBtn) {
                    searchButton.visibility = View.VISIBLE
                }

                // 清除按钮
                rightIcon.visibility = if (text.isEmpty()) GONE else VISIBLE

                onAfterTextChanged?.invoke(s)
            }
        })
        // Only IME_ACTION_SEARCH is handled, by running the search button's click listener even
        // while the button is hidden. Other actions return false, so default handling applies.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchButton.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    val text
        get() = editText.text.toString()

    fun showKeyboardDelayed() {
        // Waits 200 ms on the main looper before running ShowSearchKeyboardRunnable with this
        // view, using a new Handler on each call.
        Handler(Looper.getMainLooper()).postDelayed(ShowSearchKeyboardRunnable(this), 200)
    }

    fun hideKeyboard() {
        editText.let {
            KeyboardUtils.hideKeyboard(it)
            it.clearFocus()
        }
    }

    /**
     * Reads theme at call time, so set theme first and call this again after each change. It
     * recolours the field background, hint, text, search button and clear icon.
     */
    fun applyTheme() {
        editBackground.background = ThemedResources.getThemedDrawable(
            R.drawable.we_chat_related_search_bg, context, theme
        )
        editText.run {
            setHintTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, theme))
            setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        }

        searchButton.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR,
                context,
                theme
            )
        )

        rightIcon?.let {
            LottieColorHelper.setSolidColor(
                it,
                ThemedResources.getThemedColor(
                    com.velreren.qyui.component.R.color.qy_ali_color_icon_tertiary,
                    context,
                    theme
                )
            )
        }
    }

    override fun onKeyboardHeightChanged(height: Int) {
    }

    override fun onKeyboardShowing(isShowing: Boolean) {
        // Hiding the keyboard clears edit focus; showing it changes nothing.
        if (!isShowing) {
            // 取消焦点
            editText.clearFocus()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KeyboardUtils.unregisterListener(context as Activity, keyboardWatcher)
    }
}
