/*
 * Combined icon-and-text view bound to a Meta element. The element decides whether the icon is a
 * Lottie animation, and activity contexts get wrapper image and talkback text views. After the
 * base measure, onMeasure re-measures only the text child when it comes first. It caps the text's
 * width, or its height in vertical layouts, at the space left once the icon and all margins are
 * taken off.
 */
package org.velreren.basecard.v3.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import card.exception.CardExceptionLogger;
import org.velreren.basecard.common.widget.textview.BaseCombinedTextView;
import org.velreren.basecard.v3.data.element.Meta;
import org.velreren.card.v3.R;
import ui.image.WrapperImageView;
import widget.TalkbackTextView;

public class MetaView extends BaseCombinedTextView implements MetaCombinedTextView {
	public Meta data;

	public MetaView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MetaView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public final boolean isLottieIcon() {
		return data != null && data.isLottieIcon();
	}

	public Meta getData() {
		return data;
	}

	@Override
	public ImageView createIconView() {
		// The choice reads data at the time of the call. setData only stores the element, so a
		// Meta set later does not swap an icon view already created.
		return isLottieIcon() ? new LottieAnimationView(getContext()) : getContext() instanceof Activity ? new WrapperImageView(getContext()) : super.createIconView();
	}

	@Override
	public final TextView createTextView() {
		return getContext() instanceof Activity ? new TalkbackTextView(getContext()) : super.createTextView();
	}

	@Override
	public void setData(Meta data) {
		this.data = data;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		try {
			// Nothing is adjusted unless both text and icon exist, are not GONE and already have a
			// positive measured size.
			if (getTextView() == null || getTextView().getVisibility() == View.GONE
					|| getTextView().getMeasuredWidth() <= 0 || getIconView() == null
					|| getIconView().getVisibility() == View.GONE || getIconView().getMeasuredHeight() <= 0)
				return;

			final TextView textView = getTextView();
			View iconView = getIconView();
			// Only handles layouts whose first child is the text view.
			if (getOrientation() == LinearLayout.HORIZONTAL && textView == getChildAt(0)) {
				final int textWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
				ViewGroup.MarginLayoutParams iconViewParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
				int iconWidth = iconView.getMeasuredWidth() + iconViewParams.leftMargin + iconViewParams.rightMargin;
				ViewGroup.MarginLayoutParams textViewParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
				// Example: width 300, padding 10+10, icon 40 with margins 4+4 and no text margins
				// leave 280 - 48 = 232 px for the text.
				int checkWidth = textWidth - iconWidth - textViewParams.rightMargin - textViewParams.leftMargin;

				if (checkWidth < 0) {
					checkWidth = 0;
				}

				// A wider text is re-measured with AT_MOST 232. The hard setMaxWidth cap applies
				// only when the text view carries the string tag maxWidth.
				if (textView.getMeasuredWidth() > checkWidth) {
					if (textView.getTag(R.id.maxWidthTag) instanceof String &&
							TextUtils.equals("maxWidth", (CharSequence) textView.getTag(R.id.maxWidthTag))) {
						textView.setMaxWidth(checkWidth);
					}

					int widthSpec = MeasureSpec.makeMeasureSpec(checkWidth, MeasureSpec.AT_MOST);
					// Only the text child's size changes here; the container keeps the size the
					// base measure gave it.
					textView.measure(widthSpec, heightMeasureSpec);
				}
			} else if (getOrientation() == LinearLayout.VERTICAL && textView == getChildAt(0)) {
				final int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
				ViewGroup.MarginLayoutParams iconViewParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
				int iconHeight = iconView.getMeasuredHeight() + iconViewParams.topMargin + iconViewParams.bottomMargin;
				ViewGroup.MarginLayoutParams textViewParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
				int checkHeight = measuredHeight - iconHeight - textViewParams.topMargin - textViewParams.bottomMargin;

				if (checkHeight < 0) {
					checkHeight = 0;
				}

				// Same rule along the height, keeping the parent's original width spec for the
				// text.
				if (textView.getMeasuredHeight() > checkHeight) {
					int heightSpec = MeasureSpec.makeMeasureSpec(checkHeight, MeasureSpec.AT_MOST);
					textView.measure(widthMeasureSpec, heightSpec);
				}
			}
		}

		catch (Exception e) {
			// A layout params object that is not MarginLayoutParams throws on the cast. Any
			// exception is reported, and the base measurement stands.
			CardExceptionLogger.reportMessage("Ajust textview width error", e);
		}
	}
}
