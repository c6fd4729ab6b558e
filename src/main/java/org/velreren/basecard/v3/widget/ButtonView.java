/*
 * A MetaView that centres its content and reports itself as the button variant of the combined
 * icon-and-text view.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import org.velreren.basecard.common.widget.textview.ICombinedTextView;

public class ButtonView extends MetaView{
	public ButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initView(Context context, AttributeSet attrs) {
		super.initView(context, attrs);
		setGravity(Gravity.CENTER);
	}

	@Override
	public ICombinedTextView.IconTextViewType getViewType() {
		return ICombinedTextView.IconTextViewType.BUTTON_VIEW;
	}

	/** Shows the text in the button's text view, which is made on first use. */
	public void setText(CharSequence text) {
		getTextView().setText(text);
	}

	/**
	 * Reads the live color from the text view when it exists. Before the text view has been made,
	 * a fixed fallback color is returned.
	 */
	public int getTextColor() {
		if (textView != null) {
			int textColor = textView.getCurrentTextColor();
			return textColor;
		}
		return Color.parseColor("#e6000000");
	}
}
