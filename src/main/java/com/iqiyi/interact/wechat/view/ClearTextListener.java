/*
 * When the search box holds text, clears its edit text, drops focus and then calls the box's
 * optional clear-button listener. An empty box makes the click a no-op.
 */
package com.iqiyi.interact.wechat.view;

import android.view.View;
import android.widget.EditText;

/**
 * Click listener for text clear.
 */
public final class ClearTextListener implements View.OnClickListener {
    public final SearchBoxView searchBox;

    public ClearTextListener(SearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public final void onClick(View view) {
        if (searchBox.getText().length() != 0) {
            EditText editText = searchBox.getEditText();
            editText.setText("");
            editText.clearFocus();
            View.OnClickListener listener = searchBox.getOnClearBtnClick();
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }
}
