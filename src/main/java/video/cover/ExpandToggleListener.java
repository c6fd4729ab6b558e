/*
 * Click handler that toggles a text view between all of its lines and a collapsed form,
 * relabelling a toggle view and resizing an optional scroll view around it. The text view's
 * max-lines value is the only state: Integer.MAX_VALUE means expanded, so no flag is kept here.
 */
package video.cover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.display.DensityUtils;

public final class ExpandToggleListener implements View.OnClickListener {

    public final int collapsedHeight;
    public final String collapsedText;
    public final int lineCount;

    public final TextView contentView;

    public final TextView toggleView;

    public final ScrollView scrollView;

    public ExpandToggleListener(
            TextView contentView,
            TextView toggleView,
            ScrollView scrollView,
            int collapsedHeight,
            String collapsedText,
            int lineCount) {
        this.contentView = contentView;
        this.toggleView = toggleView;
        this.scrollView = scrollView;
        this.collapsedHeight = collapsedHeight;
        this.collapsedText = collapsedText;
        this.lineCount = lineCount;
    }

    @Override
    public final void onClick(View view) {
        TextView contentView = this.contentView;
        int maxLines = contentView.getMaxLines();
        TextView toggleView = this.toggleView;
        ScrollView scrollView = this.scrollView;
        String text = this.collapsedText;
        // Expanded now, so this click collapses: relabel to 展开, let the scroll view wrap its
        // content again (-2 is WRAP_CONTENT), then hand the collapsing to TextViewExpandHelper.
        if (maxLines == Integer.MAX_VALUE) {
            toggleView.setText("展开");
            if (scrollView != null) {
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = -2;
                }
            }
            if (scrollView != null) {
                scrollView.requestLayout();
            }
            TextViewExpandHelper.bindExpandableText(scrollView, contentView, toggleView, collapsedHeight, text);
        } else {
            toggleView.setText("收起");
            // Only long text caps the scroll view: a lineCount of 8 sets its height to 136dp in
            // pixels so the rest scrolls, while 7 or fewer leaves the height untouched.
            if (this.lineCount > 7) {
                if (scrollView != null) {
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = DensityUtils.dpToPxWithContext(contentView.getContext(), 136.0f);
                    }
                }
                if (scrollView != null) {
                    scrollView.requestLayout();
                }
            }
            contentView.setText(text);
            // Lifting the line limit is what the next click reads as the expanded state.
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.postInvalidate();
        }
    }
}
