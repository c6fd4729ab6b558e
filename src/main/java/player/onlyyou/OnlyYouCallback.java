package player.onlyyou;

import android.view.View;

/**
 * The adapter asks this for the row style and reports row clicks to it.
 */
public interface OnlyYouCallback {
    /**
     * 是否使用 Only You 新样式。
     */
    boolean isOnlyYouEnabled();

    void onStarSelected(View view);
}
