/*
 * Builds a full-screen career picker popup whose wheel shows the values of the ResultCache.cache
 * map in iteration order, so a wheel index identifies an entry by position. The constructor
 * inflates a light or dark layout and restyles the private NumberPicker internals through
 * reflection. It then sizes the toggle's switch drawable, fills the wheel, and hands this window
 * to listener objects for the background, cancel, OK and toggle views. pendingIndex, selectedIndex
 * and hideFlag are public mutable state; this class only sets their starting values.
 */
package com.iqiyi.pexui.editinfo

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.check.ResultCache
import app.passport.login.PassportUtils
import com.iqiyi.psdk.exui.R
import java.lang.reflect.Field
import org.velreren.context.QyContext
import psdk.v.PTTV
import psdk.v.PTV

/**
 * Full-screen popup that picks a career from ResultCache.cache (the industry table), with a toggle for showing or
 * hiding it.
 */
class CareerPickerWindow(context: Activity, page: EditPersonalInfoFragment) : PopupWindow(context) {
    private val contentView: View

    val activity = context

    val page = page

    val careerPicker: NumberPicker

    val cancelButton: PTV

    val okButton: PTTV

    val careerToggle: PTV

    var pendingIndex = 0

    var selectedIndex = -1

    /** The stored hide flag of the career when the picker was opened (non-zero: hidden). */
    var hideFlag = 0

    init {
        contentView = LayoutInflater.from(QyContext.getAppContext())
            .inflate(
                if (!PassportUtils.isMockClient() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    R.layout.psdk_modify_career_window
                } else {
                    R.layout.psdk_modify_career_window_dark
                }, null)

        setContentView(contentView)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        careerPicker = contentView.findViewById(R.id.career_picker)
        // The mock client gets a dark gray divider and white text, and all others get a light gray
        // divider and black text.
        val colorInt = if (PassportUtils.isMockClient()) {
            Color.DKGRAY
        } else {
            Color.LTGRAY
        }
        // The divider drawable, divider height, input text and wheel paint are private framework
        // fields reached by name. If any lookup or access fails, the exception is printed, the
        // rest of this block is skipped, and the picker keeps its default look.
        if (true) {
            try {
                val selectionDividerField: Field
                selectionDividerField = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
                selectionDividerField!!.isAccessible = true
                selectionDividerField.set(careerPicker, ColorDrawable(colorInt))
                val selectionDividerHeightField: Field
                selectionDividerHeightField = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
                selectionDividerHeightField!!.isAccessible = true
                // The height is written as a raw value of 1, which the picker uses in pixels.
                selectionDividerHeightField.setInt(careerPicker, 1)
                val field: Field
                field = NumberPicker::class.java.getDeclaredField("mInputText")
                field!!.isAccessible = true
                val colorInt2 = if (PassportUtils.isMockClient()) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
                // The input EditText and the wheel paint both get the same text color, so the
                // selected row and the scrolling rows match.
                val target = field.get(careerPicker)
                if (target is EditText) {
                    target.setTextColor(colorInt2)
                }
                val mSelectorWheelPaintField: Field
                mSelectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mSelectorWheelPaint")
                mSelectorWheelPaintField!!.isAccessible = true
                val target1 = mSelectorWheelPaintField.get(careerPicker)
                if (target1 is Paint) {
                    target1.color = colorInt2
                }
                careerPicker.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (true) {
            try {
                var mSelectorWheelPaintField: Field
                mSelectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mSelectorWheelPaint")
                mSelectorWheelPaintField!!.isAccessible = true
                val wheelPaint = mSelectorWheelPaintField!!.get(careerPicker)
                val wheelPaint2 = wheelPaint as Paint
                // 20 dip is converted to pixels for the paint, for example 60 px at display
                // density 3. The child EditText takes the same 20 dip directly through
                // setTextSize.
                wheelPaint2.textSize =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, careerPicker.resources.displayMetrics)
                val count = careerPicker.childCount
                for (index in 0 until count) {
                    val view = careerPicker.getChildAt(index)
                    if (view is EditText) {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                    }
                }
                careerPicker.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cancelButton = contentView.findViewById(R.id.tv_cancel)
        okButton = contentView.findViewById(R.id.tv_ok)
        careerToggle = contentView.findViewById(R.id.career_show_or_not)
        var drawable = AppCompatResources.getDrawable(context, R.drawable.psdk_selector_passport_common_switch)
        // mutate() gives this wrapped drawable its own state, so changes made through it do not
        // affect other users of the same resource.
        drawable = DrawableCompat.wrap(drawable!!).mutate()
        // setCompoundDrawables draws with the drawable's own bounds, so they are set explicitly to
        // 35 by 21 dp first.
        drawable!!.setBounds(0, 0, PassportUtils.dpToPx(35.0f), PassportUtils.dpToPx(21.0f))
        careerToggle.setCompoundDrawables(null, null, drawable!!, null)
        careerToggle.setCompoundDrawablePadding(PassportUtils.dpToPx(6.0f))
        val rootLayout: View = contentView.findViewById(R.id.root_layout)
        // Taps on the background and on the cancel button go to the same listener type, with type
        // 0.
        rootLayout!!.setOnClickListener(DismissOrSelectClickListener(this, 0))
        setOutsideTouchable(true)
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Blocks focus on the picker's inner EditText, so tapping the wheel does not start direct
        // text editing.
        careerPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        careerPicker.minValue = 0
        // Only the map's values are shown. The OK listener later reads the keys in the same
        // iteration order, so both lists stay index-aligned as long as the map does not change
        // while the window is open.
        val titleList = (ResultCache.cache as Map<String, String>).map {
            val value = it.value
            value
        }
        // Indices run from 0 to size - 1, so for example 4 careers give 0..3. The map must hold at
        // least one entry: an empty map gives -1, which NumberPicker rejects.
        careerPicker.maxValue = titleList.size - 1
        careerPicker.displayedValues = titleList.toTypedArray()
        careerPicker.value = 0
        // Without wrapping, scrolling stops at the first and last careers.
        careerPicker.wrapSelectorWheel = false
        careerPicker.setOnValueChangedListener(PickerValueChangeListener(this))
        cancelButton.setOnClickListener(DismissOrSelectClickListener(this, 0))
        okButton.setOnClickListener(EditInfoClickListener(this, 0))
        careerToggle.setOnClickListener(HideToggleClickListener(this, 0))
    }
}
