/*
 * Creates a view of a given class from a context alone, so each widget gets its default styling.
 * Thirteen common widget classes are built by direct constructor calls without reflection. Any
 * other class goes through its public single-Context constructor, which is found by reflection
 * once and then kept in a lazily created map keyed by class. ViewInstantiator wraps the routine as
 * a two-argument function object.
 */
package org.velreren.basecore.sdlui.dsl.core.experimental

import android.content.Context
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
 * Created on the first reflective lookup; it only grows, holding one constructor per class that
 * reached the fallback.
 */
private val viewConstructors = lazy { HashMap<Class<out View>, Constructor<out View>>() }

private object ViewInstantiator : (Class<out View>, Context) -> View by ::instantiateView;

/**
 * Comparison is by exact class, so subclasses of the listed widgets use reflection. A class
 * without a public constructor taking just Context makes getConstructor throw
 * NoSuchMethodException, and nothing is cached.
 */
private fun instantiateView(viewClass: Class<out View>, context: Context): View {


// constants for android prebuilt views
    if (viewClass == TextView::class.java) {
        return TextView(context)
    }
    if (viewClass == Button::class.java) {
        return Button(context)
    }
    if (viewClass == ImageView::class.java) {
        return ImageView(context);
    }
    if (viewClass == EditText::class.java) {
        return EditText(context);
    }
    if (viewClass == Spinner::class.java) {
        return Spinner(context);
    }
    if (viewClass == ImageButton::class.java) {
        return ImageButton(context);
    }
    if (viewClass == CheckBox::class.java) {
        return CheckBox(context);
    }
    if (viewClass == RadioButton::class.java) {
        return RadioButton(context);
    }
    if (viewClass == CheckedTextView::class.java) {
        return CheckedTextView(context);
    }
    if (viewClass == AutoCompleteTextView::class.java) {
        return AutoCompleteTextView(context);
    }
    if (viewClass == MultiAutoCompleteTextView::class.java) {
        return MultiAutoCompleteTextView(context);
    }
    if (viewClass == RatingBar::class.java) {
        return RatingBar(context);
    }
    if (viewClass == SeekBar::class.java) {
        return SeekBar(context);
    }


    // try some reflection
    return (viewConstructors.value[viewClass]
        ?: viewClass.getConstructor(
            Context::class.java
        ).also { viewConstructors.value[viewClass] = it })
        .newInstance(context) as View
}
