/*
 * Watches the appeal text field. After each change it enables and restyles the commit button only
 * when the text has non-blank content. It also shows the transparent layer whenever the field can
 * scroll. The before-change and on-change callbacks only log.
 */
package app.dialog2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.debug.EvvolioLog;

import com.iqiyi.qyim.R;

public final class CommitInputWatcher implements TextWatcher {

    public final RepresentDialog dialog;

    public CommitInputWatcher(RepresentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        EvvolioLog.debugWithTag("RepresentDialog", "beforeTextChanged");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
        EvvolioLog.debugWithTag("RepresentDialog", "onTextChanged");
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Same trim rule as the commit click, so a disabled button and an ignored click agree on
        // what counts as blank.
        if (dialog.contentInput.getText().toString().trim().length() > 0) {
            dialog.commitButton.setBackgroundResource(R.drawable.im_represent_commit);
            dialog.commitButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.color_ffffff));
            dialog.commitButton.setEnabled(true);
        } else {
            dialog.commitButton.setBackgroundResource(R.drawable.im_represent_no_commit);
            dialog.commitButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.color_999999));
            dialog.commitButton.setEnabled(false);
        }
        // Direction -1 asks whether text is hidden above; Android treats direction 0 like a
        // positive one, so the second call checks for text hidden below.
        if (dialog.contentInput.canScrollVertically(-1) || dialog.contentInput.canScrollVertically(0)) {
            dialog.transparentLayer.setVisibility(View.VISIBLE);
        } else {
            dialog.transparentLayer.setVisibility(View.GONE);
        }
    }
}
