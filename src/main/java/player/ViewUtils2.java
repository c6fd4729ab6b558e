/*
 * View helpers that show, hide and pad views null-safely, and that size a time TextView to the
 * widest text of a given length.
 */
package player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewUtils2 {

    /**
     * Shared by all TextViews. After the first setTimeTextWidth call it holds the template
     * rewritten with the widest digit of that first view's paint.
     */
    public static String  timeTemplate = "00:00:000";
    public static boolean widthMeasured;

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isVisible(View view) {
        return (view != null && view.getVisibility() == View.VISIBLE);
    }

    public static void setLeftPadding(int padding, View view) {
        if (view == null) {
            return;
        }
        view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setTimeTextWidth(int length, TextView textView) {
        if (textView == null) {
            return;
        }
        if (!widthMeasured) {
            // The measurement runs once per process, so later views with a different font still
            // use the first view's widest digit.
            widthMeasured = true;
            // fill the template with the widest digit of the current font
            String template = timeTemplate;
            float maxWidth = 0.0f;
            for (int digit = 0; digit < 10; digit++) {
                float digitWidth = textView.getPaint().measureText(String.valueOf(digit));
                if (digitWidth > maxWidth) {
                    maxWidth = digitWidth;
                    // Each replacement starts from the original template, so only the last widest
                    // digit is kept; if "8" is widest the template becomes "88:88:888".
                    timeTemplate = template.replaceAll("0", String.valueOf(digit));
                }
            }
        }
        // length is capped at the template's 9 characters; for example, 5 measures "88:88" for an
        // mm:ss display.
        if (length > timeTemplate.length()) {
            length = timeTemplate.length();
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = (int) textView.getPaint().measureText(timeTemplate.substring(0, length));
        textView.setLayoutParams(layoutParams);
    }

    public static void show(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
