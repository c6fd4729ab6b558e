/*
 * Hosts the material search screen: a text field, search and clear buttons, and a
 * MaterialSearchView that holds the results. parseRegistry reads the create type from the intent.
 * setupWindow later uses it to build the result tabs, schedules a keyboard-hiding task and
 * attaches a text watcher. onViewsReady gives the field a rounded translucent background. onClick
 * shows results on search and hides them on clear.
 */
package com.iqiyi.evvolio.publish.material.search

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.publish.ui.BasePublishActivity
import com.iqiyi.evvolio.publish.R
import com.velreren.baselib.utils.device.KeyboardUtils
import org.velreren.basecore.widget.LottieIcon

class MaterialSearchActivity : BasePublishActivity() {

    @JvmField var searchEdit : EditText ?= null
    @JvmField var searchButton : TextView ?= null
    @JvmField var clearButton : LottieIcon ?= null
    var searchView : MaterialSearchView ?= null
    /**
     * If the intent has no "createType" extra this becomes null, and toString in setupWindow then
     * passes the text "null" to setupTabs.
     */
    var createType : String? = ""

    override fun bindViews() {
        super.bindViews()
        searchEdit = findViewById(R.id.edit_text)
        searchButton = findViewById(R.id.search_btn)
        clearButton = findViewById(R.id.clear_btn)
        searchView = findViewById(R.id.material_search_view)
        // Both buttons route to this activity's onClick.
        searchButton?.setOnClickListener(this)
        clearButton?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_nd_publish_material_search

    override fun parseRegistry() {
        super.parseRegistry()
        createType = intent.getStringExtra("createType")
    }

    override fun setupWindow() {
        super.setupWindow()
        // The keyboard task runs 250 ms after setup.
        searchEdit?.postDelayed(KeyboardHideRunnable(this), 250)
        searchEdit?.addTextChangedListener(SearchTextWatcher(this))
        searchView?.setupTabs(createType.toString())
    }

    override fun onViewsReady() {
        searchEdit?.let {
            val shape = GradientDrawable().apply {
                // Fill and stroke both use white with alpha 0x1A. The stroke is 0.5 dp and the
                // corners are 10 dp.
                color = ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF").let {
                    ColorStateList.valueOf(it)
                }
                cornerRadius = DensityUtils.dpToPxFloat(this@MaterialSearchActivity, 10f)
                setStroke(
                    DensityUtils.dpToPxWithContext(this@MaterialSearchActivity, 0.5f),
                    ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
                )
            }
            it.background = shape
        }
    }

    override fun onClick(v: View?) {
        if (v == searchButton) {
            KeyboardUtils.hideKeyboard(searchEdit)
            searchView?.visibility = View.VISIBLE
            // An absent text field makes this the string "null".
            searchView?.search(searchEdit?.text.toString())
            return
        } else if (v == clearButton) {
            searchEdit?.setText("")
            KeyboardUtils.showKeyboard(searchEdit)
            // INVISIBLE hides the results while keeping their layout space.
            searchView?.visibility = View.INVISIBLE
            return
        }
        // Clicks from any other view go to the base class.
        super.onClick(v)
    }
}
