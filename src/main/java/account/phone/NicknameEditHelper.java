/*
 * Wires a nickname EditText so that the view learns of every change and a clear button and counter
 * follow the text. Input that would push the length, as measured by TextLengthUtils, past 32 is
 * refused. The view fields are assigned from outside and must be set before setup(), which
 * dereferences nicknameEdit. The watcher it attaches also uses clearButton and countText.
 */
package account.phone;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.psdk.exui.R;

import psdk.view.SimpleTextWatcher;

import app.page.PassportBaseActivity;

import ui2.TextLengthUtils;
import org.velreren.basecore.widget.ToastUtils2;

import app.passport.login.PassportUtils;

public final class NicknameEditHelper {
    public EditText nicknameEdit;
    public ImageView clearButton;
    public TextView countText;
    public TextView tipText;
    public boolean modified;
    public final PassportBaseActivity host;
    public final Object editInfoView;

    public NicknameEditHelper(PassportBaseActivity host, EditInfoView editInfoView) {
        this.host = host;
        this.editInfoView = editInfoView;
    }

    public final void setup() {
        nicknameEdit.addTextChangedListener(new NicknameWatcher());
        // setFilters replaces any filters already on the field with this single length filter.
        nicknameEdit.setFilters(new InputFilter[]{new NicknameLengthFilter()});
        // Input type 1 is InputType.TYPE_CLASS_TEXT, plain text; the cursor is then moved to the
        // end of any prefilled text.
        nicknameEdit.setInputType(1);
        EditText edit = nicknameEdit;
        edit.setSelection(edit.getText().length());
    }

    public final class NicknameWatcher extends SimpleTextWatcher {
        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
            String nickname = String.valueOf(text);
            NicknameEditHelper helper = NicknameEditHelper.this;
            Context context = helper.host;
            ((EditInfoView) helper.editInfoView).onNameChanged(nickname);
            View tip = helper.tipText;
            // The tip view is optional and is hidden on each change.
            if (tip != null) {
                tip.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(text)) {
                helper.clearButton.setVisibility(View.INVISIBLE);
                helper.countText.setVisibility(View.VISIBLE);
                helper.countText.setText(context.getString(R.string.psdk_half_info_edit_num_count, 0));
                helper.countText.setTextColor(context.getResources().getColor(R.color.psdk_text_hint_color));
                return;
            }
            helper.clearButton.setVisibility(View.VISIBLE);
            helper.countText.setVisibility(View.VISIBLE);
            // Above 32 the counter turns red and a toast is shown; otherwise it keeps the hint
            // colour.
            if (TextLengthUtils.countLength(nickname) > 32) {
                helper.countText.setTextColor(PassportUtils.parseColorOrDefault(0, "#d0021b"));
                ToastUtils2.showText(context, R.string.psdk_half_info_nickname_within_number);
            } else {
                helper.countText.setTextColor(context.getResources().getColor(R.color.psdk_text_hint_color));
            }
            // The shown count is half the measured length rounded up, so a length of 5 shows 3 and
            // the limit of 32 shows as 16.
            int shown = (int) Math.ceil(TextLengthUtils.countLength(nickname) / 2.0);
            helper.countText.setText(context.getString(R.string.psdk_half_info_edit_num_count, shown));
        }
    }

    /** Rejects input that would push the nickname over the length limit. */
    public static final class NicknameLengthFilter implements InputFilter {
        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
            // The whole current text is counted, including any range being replaced, so replacing
            // a selection needs room for both old and new text.
            int existing = TextLengthUtils.countLength(String.valueOf(dest));
            if (TextLengthUtils.countLength(String.valueOf(source)) + existing > 32) {
                // An empty result drops the whole insertion, not just the part over the limit;
                // null keeps the input as typed.
                return "";
            }
            return null;
        }
    }
}
