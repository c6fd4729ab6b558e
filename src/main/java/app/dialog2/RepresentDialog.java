/*
 * Appeal input dialog. onCreate inflates the layout and keeps the input, commit button and
 * transparent layer in public fields. It wires them to CommitInputWatcher,
 * CancelAppealClickListener and CommitAppealClickListener, which read those fields back.
 * appealPresenter must be set before commit is tapped, because the commit listener writes into its
 * parameter map. After show, neither the back key nor an outside tap cancels the dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.velmetro.DismissOrShowKeyboardTask;
import com.iqiyi.qyim.R;

import im.message.AppealParams;

public final class RepresentDialog extends Dialog {
    public AppealParams appealPresenter;
    public EditText contentInput;
    public TextView commitButton;
    public View transparentLayer;

    public RepresentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View inflate = View.inflate(getContext(), R.layout.im_represent_dialog, null);
        setContentView(inflate);
        getWindow().setGravity(Gravity.CENTER);

        TextView cancelButton = inflate.findViewById(R.id.pp_represent_cancel);
        commitButton = inflate.findViewById(R.id.pp_represent_commit);
        transparentLayer = inflate.findViewById(R.id.pp_transparent_layer);
        contentInput = inflate.findViewById(R.id.pp_represent_content);

        // Posted to the input's queue so that the keyboard task runs after the view is attached,
        // not during onCreate.
        contentInput.post(new DismissOrShowKeyboardTask(this, 1));

        contentInput.addTextChangedListener(new CommitInputWatcher(this));
        cancelButton.setOnClickListener(new CancelAppealClickListener(this));

        commitButton.setOnClickListener(new CommitAppealClickListener(this));

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Context mContext = getContext();

        // Slop is the distance beyond the window edges still treated as inside, scaled for screen
        // density.
        int slop = ViewConfiguration.get(mContext).getScaledWindowTouchSlop();

        View decor = getWindow().getDecorView();
        // Coordinates are relative to the window: with a slop of 16, x = -20 counts as outside and
        // hides the keyboard, while x = -10 does not.
        if (x < -slop || y < -slop || x > (decor.getWidth() + slop) || y > (decor.getHeight() + slop)) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The touch still goes to the default handling after the keyboard is hidden.
        return super.onTouchEvent(event);
    }

    @Override
    public final void show() {
        super.show();
        // The cancel flags are set on every show, overriding any value set before showing.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
}
