package mention;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    public final AtUserSearchView view;

    public SearchTextWatcher(AtUserSearchView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole field instead of s, so keyword matches the input after every edit.
        view.keyword = view.searchInput.getText().toString();
        view.updateSearchButton();
    }
}
