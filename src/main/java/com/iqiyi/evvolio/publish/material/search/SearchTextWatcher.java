/*
 * Keeps the search bar's buttons in step with the search text. After every edit it hides or shows
 * the clear button, and either dims and disables or brightens and enables the search button. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.iqiyi.evvolio.publish.material.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.graphics.ColorUtils2;

import org.jetbrains.annotations.Nullable;

public final class SearchTextWatcher implements TextWatcher {
    public final MaterialSearchActivity activity;

    public SearchTextWatcher(MaterialSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(
            @Nullable CharSequence s,
            int start,
            int count,
            int after
    ) {
    }

    @Override
    public final void onTextChanged(
            @Nullable CharSequence s,
            int start,
            int before,
            int count
    ) {
    }

    @Override
    public final void afterTextChanged(@Nullable Editable s) {
        // A null Editable leaves every button as it is.
        if (s != null) {
            MaterialSearchActivity activity = this.activity;
            View clearButton = activity.clearButton;
            if (clearButton != null) clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            TextView searchButton = activity.searchButton;
            // Empty text gives #4DFFFFFF, white at about 30% opacity; any text gives #F2FFFFFF,
            // white at about 95%.
            if (searchButton != null) searchButton.setTextColor(ColorUtils2.parseColorOrDefault(
                    0,
                    s.length() == 0 ? "#4DFFFFFF" : "#F2FFFFFF"
            ));
            TextView searchButton2 = activity.searchButton;
            // Enabled tracks non-empty text: typing one character enables the button, and deleting
            // the last one disables it again.
            if (searchButton2 != null) searchButton2.setEnabled(s.length() != 0);
        }
    }
}
