/*
 * Creates a view of a given class with null attributes and a theme attribute as its default style,
 * so the widget's look comes from the style that attribute resolves to in the context's theme.
 * Thirteen common widget classes are built by direct constructor calls. Any other class falls back
 * to reflection on its public (Context, AttributeSet, int) constructor, which is kept in a lazily
 * created map keyed by class. ThemeAttrStyledViewInstantiator exposes the same routine as a
 * three-argument function object.
 */
package org.velreren.basecore.sdlui.dsl.core.experimental

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import java.lang.reflect.Constructor

/**
 *  以主题属性作为默认样式创建 view
 */
private val themeAttrStyledViewConstructors = lazy { HashMap<Class<out View>, Constructor<out View>>() }

/**
 * Implements the function type by delegating to instantiateThemeAttrStyledView, so it can be
 * passed wherever a (Class, Context, Int) -> View is expected.
 */
private object ThemeAttrStyledViewInstantiator : (
    Class<out View>, Context, Int
) -> View by ::instantiateThemeAttrStyledView

/**
 * Class matching is exact, so a subclass of TextView skips the TextView branch and goes to
 * reflection. There, getConstructor throws NoSuchMethodException when no public (Context,
 * AttributeSet, int) constructor exists, and nothing is cached. Otherwise the constructor from the
 * first lookup is stored before newInstance runs.
 */
private fun instantiateThemeAttrStyledView(
    viewClass: Class<out View>, context: Context, defStyleAttr: Int
): View {

    if (viewClass == TextView::class.java) {
        return TextView(context, null, defStyleAttr)
    }
    if (viewClass == Button::class.java) {
        return Button(context, null, defStyleAttr)
    }
    if (viewClass == ImageView::class.java) {
        return ImageView(context, null, defStyleAttr)
    }
    if (viewClass == EditText::class.java) {
        return EditText(context, null, defStyleAttr)
    }
    if (viewClass == Spinner::class.java) {
        return Spinner(context, null, defStyleAttr)
    }
    if (viewClass == ImageButton::class.java) {
        return ImageButton(context, null, defStyleAttr)
    }
    if (viewClass == CheckBox::class.java) {
        return CheckBox(context, null, defStyleAttr)
    }
    if (viewClass == RadioButton::class.java) {
        return RadioButton(context, null, defStyleAttr)
    }
    if (viewClass == CheckedTextView::class.java) {
        return CheckedTextView(context, null, defStyleAttr)
    }
    if (viewClass == AutoCompleteTextView::class.java) {
        return AutoCompleteTextView(context, null, defStyleAttr)
    }
    if (viewClass == MultiAutoCompleteTextView::class.java) {
        return MultiAutoCompleteTextView(context, null, defStyleAttr)
    }
    if (viewClass == RatingBar::class.java) {
        return RatingBar(context, null, defStyleAttr)
    }
    if (viewClass == SeekBar::class.java) {
        return SeekBar(context, null, defStyleAttr)
    }


    // try some reflection
    return (themeAttrStyledViewConstructors.value[viewClass]
        ?: viewClass.getConstructor(
            Context::class.java,
            AttributeSet::class.java,
            Int::class.java
        ).also { themeAttrStyledViewConstructors.value[viewClass] = it })
        .newInstance(context, null, defStyleAttr) as View
}
