/*
 * Widens a view on its right side by a fixed amount, unless the cutout helper says the view needs
 * cutout padding. The same amount is added to both the right padding and the layout width, so the
 * content area keeps its size.
 */
package app.rightpanel;

import android.view.View;
import android.view.ViewGroup;

import app.cutout.CutoutPaddingHelper;

import com.iqiyi.videoview.util.PlayTools;

public final class PanelPaddingUtil {

    /**
     * Converted from 25 dp once, when the class loads.
     */
    public static int paddingPx = PlayTools.dpTopx(25);

    public static void addRightPadding(View peek) {
        if (CutoutPaddingHelper.needsCutoutPadding(peek)) {
            return;
        }

        int padding = paddingPx;
        peek.setPadding(
                peek.getPaddingLeft(),
                peek.getPaddingTop(),
                peek.getPaddingRight() + padding,
                peek.getPaddingBottom()
        );
        ViewGroup.LayoutParams params = peek.getLayoutParams();
        // Expects layout params that are already set and hold an exact pixel width. For example,
        // with 25 dp equal to 50 px, a width of 300 becomes 350.
        params.width += padding;
        peek.setLayoutParams(params);
    }
}
