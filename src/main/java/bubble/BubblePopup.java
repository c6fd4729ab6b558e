/*
 * Builds a pop-up menu drawn as a bubble with an arrow. The constructor creates a vertical
 * BubbleLinearLayout, lets the subclass style it through applyStyle, and wraps it in a focusable
 * PopupWindow held by a PopupState. Callers then add rows with addItem, pick the arrow with
 * setArrowDirection, and call show to drop the bubble below an anchor view, optionally over a
 * full-screen dim window. dismiss closes the window, and BubbleDismissListener then removes the
 * dim window and notifies dismissTarget. Subclasses supply the styling hooks applyStyle,
 * applyTextStyle and onIconAdded.
 */
package bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import app.chat.list.GuideParams;
import app.style.theme.ThemeManager;
import debug.DebugLog;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.PopupState;
import org.velreren.basecore.widget.bubble.BubbleLinearLayout;
import org.velreren.widget.R;
import app.display.DensityUtils;

public class BubblePopup {
	public final PopupState popup;
	public final WindowManager windowManager;

	/**
	 * Row layouts created by addItem, in the order added; each is also a child of bubbleLayout.
	 */
	public final ArrayList items;
	public final BubbleLinearLayout bubbleLayout;

	public final Context context;
	/**
	 * Created lazily by show when dimEnabled is set, reused on later shows, and removed from the
	 * window manager by BubbleDismissListener.
	 */
	public View dimView;
	/**
	 * When set, its callback gets updateBackground(message, false) once the popup is dismissed.
	 */
	public GuideParams dismissTarget;
	/**
	 * Read only by show, so it must be set before show for the dim window to appear.
	 */
	public boolean dimEnabled = false;
	/**
	 * 150dp converted to pixels in the constructor and applied as the bubble's minimum width.
	 */
	public int minWidth = 0;
	public final String theme;

    public BubblePopup(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Assigned before applyStyle runs below, because ThemedBubblePopup's overrides read it
		// from inside this constructor; being empty, it sends applySkin down its apply branch.
		this.theme = "";
		int animStyle = R.style.TitleBarPopAnim;
		this.items = new ArrayList<>();
		this.minWidth = DensityUtils.dpToPxWithContext(context, 150);
		this.bubbleLayout = new BubbleLinearLayout(context);
		this.bubbleLayout.setMinimumWidth(this.minWidth);
		this.bubbleLayout.setOrientation(LinearLayout.VERTICAL);

		// Overridable hook called from the constructor before the PopupState exists, so an
		// override must not depend on the subclass's own field initializers.
		this.applyStyle(context);

        // Both offsets start at 0, so the window is created with wrap-content size and the offsets
        // are then overwritten with the measured content size.
        PopupState popup = new PopupState();
        popup.xOffset = 0;
        popup.yOffset = 0;
        popup.animationStyle = -1;
        popup.anchorView = this.bubbleLayout;
        popup.gravity = -1;
        popup.outsideTouchable = false;
		popup.focusable = true;
        popup.background = new BitmapDrawable();
        popup.animationStyle = animStyle;

        if (popup.anchorView == null) {
            popup.anchorView = LayoutInflater.from(context).inflate(popup.gravity, null);
        }
        // Without an Activity context, the anchor view's context is tried; if neither is an
        // Activity, debug builds throw and release builds store the state and return before the
        // window is built below.
        if (!(context instanceof Activity)) {
            if (!(popup.anchorView.getContext() instanceof Activity)) {
                if (DebugLog.enabled) throw new RuntimeException("no acitivy error !!!");
                this.popup = popup;
				// Without an Activity the popup window may not have been created
				if (popup.popupWindow != null) {
					popup.popupWindow.setOnDismissListener(new BubbleDismissListener(this));
				}
				return;
            }
            context = (Activity) popup.anchorView.getContext();
        }
        // -2 is LayoutParams.WRAP_CONTENT, used for both width and height.
        if (popup.xOffset == 0 || popup.yOffset == 0) {
            popup.popupWindow = new PopupWindow(popup.anchorView, -2, -2);
        } else {
            popup.popupWindow = new PopupWindow(popup.anchorView, popup.xOffset, popup.yOffset);
        }
        if (popup.animationStyle != -1) {
            popup.popupWindow.setAnimationStyle(popup.animationStyle);
        }
        popup.popupWindow.setClippingEnabled(true);
	    if (popup.background != null) {
		    popup.popupWindow.setBackgroundDrawable(popup.background);
        }
        popup.popupWindow.setTouchable(true);
        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural size; rows added
        // later by addItem are not included in these stored values.
        if (popup.xOffset == 0 || popup.yOffset == 0) {
            popup.popupWindow.getContentView().measure(0, 0);
            popup.xOffset = popup.popupWindow.getContentView().getMeasuredWidth();
            popup.yOffset = popup.popupWindow.getContentView().getMeasuredHeight();
        }
        // PopupWindow keeps a single dismiss listener, so the BubbleDismissListener set at the end
        // of the constructor replaces this one.
        popup.popupWindow.setOnDismissListener(popup);
        popup.popupWindow.setFocusable(popup.focusable);
        if (popup.background != null) {
            popup.popupWindow.setBackgroundDrawable(popup.background);
        } else {
            popup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popup.popupWindow.setOutsideTouchable(popup.outsideTouchable);
        popup.popupWindow.update();
        this.popup = popup;
        popup.popupWindow.setOnDismissListener(new BubbleDismissListener(this));
    }

	/**
	 * Dispatches on view type, checking TextView, then ImageView, then any View, to the matching
	 * renderer; an empty viewTypeKey calls apply(nightStyleKey), otherwise
	 * applyWithTheme(viewTypeKey, nightStyleKey) is used.
	 */
	public static void applySkin(Context context, View view, String nightStyleKey, String viewTypeKey) {
		if (TextUtils.isEmpty(viewTypeKey)) {
			if (view instanceof TextView) {
				ThemeManager.current.getRenderManager(context).textView((TextView) view).apply(nightStyleKey);
			} else if (view instanceof ImageView) {
				ThemeManager.current.getRenderManager(context).imageView((ImageView) view).apply(nightStyleKey);
			} else {
				ThemeManager.current.getRenderManager(context).view(view).apply(nightStyleKey);
			}
		} else if (view instanceof TextView) {
			ThemeManager.current.getRenderManager(context).textView((TextView) view).applyWithTheme(viewTypeKey, nightStyleKey);
		} else if (view instanceof ImageView) {
			ThemeManager.current.getRenderManager(context).imageView((ImageView) view).applyWithTheme(viewTypeKey, nightStyleKey);
		} else {
			ThemeManager.current.getRenderManager(context).view(view).applyWithTheme(viewTypeKey, nightStyleKey);
		}
	}

	/**
	 * Appends one 45dp-high, full-width row holding white 17dip text and a hidden dot, records it
	 * in items, and returns it so the caller can reach the dot by its id.
	 */
	public LinearLayout addItem(String text, View.OnClickListener listener) {
		Context context = this.context;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setClickable(true);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		// Stays true unless an icon view is added; it picks the text's left margin below, 30dp
		// without an icon and 8dp after one.
		boolean iconTrimmed = true;
		if (!TextUtils.isEmpty(null)) {
			ImageView img = new ImageView(context);
			img.setId(org.velreren.basecore.widget.bubble.R.id.icon_img);

			if (!TextUtils.isEmpty(null)) {
				img.setTag(null);
				ImageLoader.loadImage(img);
			}

			img.setClickable(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtils.dpToPx(18),
				DensityUtils.dpToPxWithContext(context, 18)
			);
			params.leftMargin = DensityUtils.dpToPx(16);
			layout.addView(img, params);
			iconTrimmed = false;

			this.onIconAdded(img);
		}

		TextView field = new TextView(context);
		field.setId(org.velreren.basecore.widget.bubble.R.id.bubble_text);
		field.setText(text);

		field.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		field.setTextColor(Color.WHITE);

		field.setClickable(false);
		field.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(field, new LinearLayout.LayoutParams(
			-2,
			DensityUtils.dpToPxWithContext(context, 45)
		));

		this.applyTextStyle(field);

		if (field.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) field.getLayoutParams()).leftMargin = iconTrimmed ?
				DensityUtils.dpToPxWithContext(context, 30) :
				DensityUtils.dpToPxWithContext(context, 8);
		}

		// The 6dp dot, with id bubble_view, is nudged up 4dp and starts hidden; a caller can show
		// it through the returned row, and HideOnClickListener hides it again on click.
		View dot = new View(context);
		dot.setBackgroundResource(R.drawable.popup_over_reddot_bg_shape);
		dot.setVisibility(View.GONE);

		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
			DensityUtils.dpToPxWithContext(context, 6),
			DensityUtils.dpToPxWithContext(context, 6));
		dotParams.topMargin = -DensityUtils.dpToPxWithContext(context, 4);
		dotParams.leftMargin = DensityUtils.dpToPxWithContext(context, 3);
		dot.setLayoutParams(dotParams);
		dot.setId(org.velreren.basecore.widget.bubble.R.id.bubble_view);
		layout.addView(dot);

		layout.setOnClickListener(new HideOnClickListener(this, dot, listener));

		LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			DensityUtils.dpToPxWithContext(context, 45)
		);

		this.bubbleLayout.addView(layout, entryParams);
		this.items.add(layout);
		return layout;
	}

	/**
	 * Acts only while the window is showing; a failure is rethrown when DebugLog.enabled is set
	 * and swallowed otherwise, and a successful dismiss triggers BubbleDismissListener.
	 */
	public final void dismiss() {
        if (this.popup != null && this.popup.popupWindow != null && this.popup.popupWindow.isShowing()) {
            try {
                this.popup.popupWindow.dismiss();
            } catch (Exception e) {
                if (DebugLog.enabled) {
                    throw e;
                }
            }
        }
	}

	public void applyStyle(Context context) { throw null; }
	public void applyTextStyle(TextView field) { throw null; }
	public void onIconAdded(ImageView img) {}

	/**
	 * Types 0-2 and 6 use orientation 0, and 3-5 use orientation 3. Types 1 and 4 put the arrow at
	 * START with style 0, types 2 and 5 put it at END with style 2, and type 6 puts it at END
	 * without changing the style. Types 0 and 3 only change orientation, and any other value does
	 * nothing.
	 */
	public final void setArrowDirection(int type) {
		switch (type) {
			case 0:
				this.bubbleLayout.setArrowOrientation(0);
				return;
			case 1:
				this.bubbleLayout.setArrowOrientation(0);
				this.bubbleLayout.setArrowStyle(0);
				this.bubbleLayout.setArrowPosition(Gravity.START, 0.0f);
				return;
			case 2:
				this.bubbleLayout.setArrowOrientation(0);
				this.bubbleLayout.setArrowStyle(2);
				this.bubbleLayout.setArrowPosition(Gravity.END, 0.0f);
				return;
			case 3:
				this.bubbleLayout.setArrowOrientation(3);
				return;
			case 4:
				this.bubbleLayout.setArrowOrientation(3);
				this.bubbleLayout.setArrowStyle(0);
				this.bubbleLayout.setArrowPosition(Gravity.START, 0.0f);
				return;
			case 5:
				this.bubbleLayout.setArrowOrientation(3);
				this.bubbleLayout.setArrowStyle(2);
				this.bubbleLayout.setArrowPosition(Gravity.END, 0.0f);
				return;
			case 6:
				this.bubbleLayout.setArrowOrientation(0);
				this.bubbleLayout.setArrowPosition(Gravity.END, 0.0f);
				return;
			default:
				return;
		}
	}

	/**
	 * Needs a parent that is attached to a window, since its token is used for the dim window;
	 * popup errors follow the same debug-only rethrow rule as dismiss.
	 */
	public final void show(View parent, int xOff, int yOff) {
		if (this.popup == null) return;
		IBinder token = parent.getWindowToken();

		if (this.dimEnabled) {
			// -1 is MATCH_PARENT, so the translucent dim panel covers the parent's window; it is
			// added before the popup so that it lies beneath the bubble.
			WindowManager.LayoutParams dimParams = new WindowManager.LayoutParams();
			dimParams.width = -1;
			dimParams.height = -1;
			dimParams.format = PixelFormat.TRANSLUCENT;
			dimParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			dimParams.token = token;

			if (this.dimView == null) {
				this.dimView = new View(this.context);
				this.dimView.setBackgroundResource(org.velreren.context.R.color.bpa_alpha_gray3_CLR);
				this.dimView.setFitsSystemWindows(false);
			}

			this.windowManager.addView(this.dimView, dimParams);
		}

		if (this.popup.popupWindow != null) {
			try {
				this.popup.popupWindow.showAsDropDown(parent, xOff, yOff);
			} catch (Exception e) {
				if (DebugLog.enabled) {
					throw e;
				}
			}

		}
	}
}
