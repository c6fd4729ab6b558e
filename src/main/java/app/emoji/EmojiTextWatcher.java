/*
 * TextWatcher that replaces emoji in newly typed text of an EditText using EmojiCompat. Once
 * EmojiCompat has loaded, onTextChanged processes just the inserted range. Otherwise it registers
 * an EditTextInitCallback, which processes the whole editable on the main thread when loading
 * finishes. The public fields mEnabled, mMaxEmojiCount and mMinEmojiSdkLevel can turn processing
 * off or limit it.
 */
package app.emoji;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EmojiTextWatcher implements TextWatcher {
    public final EditText mEditText;
    public final boolean mUseDefaultConfig;
    public boolean mEnabled;

    /**
     * Both values are passed to EmojiCompat.process on each change; mMinEmojiSdkLevel goes in the
     * replace-strategy argument.
     */
    public int mMaxEmojiCount = Integer.MAX_VALUE;
    public int mMinEmojiSdkLevel = EmojiCompat.REPLACE_STRATEGY_DEFAULT;

    public EditTextInitCallback mInitCallback;

    public EmojiTextWatcher(EditText editText, boolean expectInitializedEmojiCompat) {
        mEditText = editText;
        mUseDefaultConfig = expectInitializedEmojiCompat;
        mEnabled = true;
    }

    /**
     * Processes the editable in place, then restores the selection captured beforehand: as a range
     * if both ends are set, otherwise as a cursor at whichever end is non-negative. It does
     * nothing unless loading succeeded and the view is attached.
     */
    public static void processTextOnEnablingEvent(@Nullable EditText editText, int loadState) {
        if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return;
        }
        if (editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        final Editable text = editText.getEditableText();
        final int selStart = Selection.getSelectionStart(text);
        final int selEnd = Selection.getSelectionEnd(text);
        EmojiCompat.get().process(text);

        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(text, selStart, selEnd);
        } else if (selStart >= 0) {
            Selection.setSelection(text, selStart);
        } else if (selEnd >= 0) {
            Selection.setSelection(text, selEnd);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) { /* no op */ }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        final EditText textView = mEditText;
        if (textView.isInEditMode()) {
            return;
        }

        if (!mEnabled) {
            return;
        }

        // EmojiCompat.get() throws when EmojiCompat is not set up, so without a default config the
        // watcher does nothing until EmojiCompat.isConfigured() is true.
        if (!(mUseDefaultConfig || EmojiCompat.isConfigured())) {
            return;
        }

        // should replace the newly inputted emojis
        if (before > count /* removing */) {
            return;
        }

        if (!(s instanceof Spannable)) {
            return;
        }
        final Spannable spannable = (Spannable) s;
        final int loadState = EmojiCompat.get().getLoadState();

        switch (loadState) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                // Only the inserted range [start, start + count) is processed. Typing 2 characters
                // at offset 5 gives count 2 and processes 5 to 7. Replacing 3 characters with 3,
                // where before equals count, still gets processed.
                EmojiCompat.get().process(spannable, start, start + count, mMaxEmojiCount,
                        mMinEmojiSdkLevel);
                break;
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                // The callback is created once and reused for later registrations.
                if (mInitCallback == null) {
                    mInitCallback = new EditTextInitCallback(textView);
                }
                EmojiCompat.get().registerInitCallback(mInitCallback);
                break;
        }
    }

    @Override
    public void afterTextChanged(final Editable s) { /* no op */ }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @RequiresApi(19)
    public static final class EditTextInitCallback extends EmojiCompat.InitCallback implements Runnable {

        /**
         * A weak reference, so a pending callback does not keep the EditText alive.
         */
        public final WeakReference<EditText> mEditTextRef;

        public EditTextInitCallback(EditText editText) {
            mEditTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            final EditText editText = mEditTextRef.get();
            if (editText == null) {
                return;
            }
            // Posting moves processing onto the view's handler thread. A detached view has no
            // handler, so its text is not processed.
            final Handler handler = editText.getHandler();
            if (handler != null) {
                handler.post(this); // main thread
            }
        }

        @Override
        public void run() {
            processTextOnEnablingEvent(mEditTextRef.get(),
                    EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }

}
