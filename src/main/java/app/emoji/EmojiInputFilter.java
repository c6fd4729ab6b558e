/*
 * Input filter that runs EmojiCompat over text as it is entered into a TextView. Once EmojiCompat
 * has loaded, filter() returns the processed replacement for the entered range. While it is still
 * loading, the filter registers a FilterInitCallback; when loading finishes, that callback
 * reprocesses the whole text on the main thread, provided this filter is still installed on the
 * view.
 */
package app.emoji;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EmojiInputFilter implements InputFilter {
    public final TextView mTextView;

    /**
     * The callback is created on first need and reused, so repeated filter calls during loading
     * register the same object.
     */
    public FilterInitCallback mInitCallback;

    public EmojiInputFilter(@NonNull TextView textView) {
        mTextView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final TextView textView = mTextView;
        // In edit mode, as in layout tools, text passes through untouched.
        if (textView.isInEditMode()) {
            return source;
        }

        final int loadState = EmojiCompat.get().getLoadState();
        switch (loadState) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                // Do not touch source if no work to perform
                if (!(dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) && source != null) {
                    // Only the entered range is processed. For example, start 2 and end 5 in an
                    // 8-character source give a 3-character subsequence, which is processed from 0
                    // to 3.
                    final int end2 = source.length();
                    if (start != 0 || end != end2) {
                        source = source.subSequence(start, end);
                    }
                    // The returned text replaces the entered range, as InputFilter requires.
                    // States other than succeeded, default and loading fall through and keep the
                    // source.
                    return EmojiCompat.get().process(source, 0, source.length());
                }
                break;
            case EmojiCompat.LOAD_STATE_DEFAULT:
            case EmojiCompat.LOAD_STATE_LOADING:
                if (mInitCallback == null) {
                    mInitCallback = new FilterInitCallback(textView, this);
                }
                EmojiCompat.get().registerInitCallback(mInitCallback);
                break;
        }

        return source;
    }


    /**
     * Holds the view and filter weakly, so a registered callback does not keep either alive.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @RequiresApi(19)
    public static final class FilterInitCallback  extends EmojiCompat.InitCallback  implements Runnable {
        public final WeakReference<TextView> mViewRef;
        public final WeakReference<InputFilter> mFilterRef;

        public FilterInitCallback(TextView textView, EmojiInputFilter filter) {
            mViewRef = new WeakReference<>(textView);
            mFilterRef = new WeakReference<>(filter);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            final TextView textView = mViewRef.get();
            if (textView != null) {
                // A view that is not attached has no handler, so nothing is posted and the text
                // stays as it is.
                final Handler handler = textView.getHandler();
                if (handler != null) {
                    handler.post(this); // main thread
                }
            }
        }

        @Override
        public void run() {
            final TextView tv = mViewRef.get();
            final InputFilter filter = mFilterRef.get();
            if (filter == null || tv == null) {
                return;
            }
            // check if filter exists
            final InputFilter[] filtersArr = tv.getFilters();
            if (filtersArr == null) { // check if array is null
                return;
            }
            // targetIndex only records whether this exact filter object is still among the view's
            // filters; it compares by reference, not equals.
            int targetIndex = -1;
            for (int i = 0; i < filtersArr.length; i++) {
                if (filtersArr[i] == filter) {
                    targetIndex = i;
                    break;
                }
            }
            if (targetIndex == -1) { // filter not found, exit
                return;
            }
            if (!tv.isAttachedToWindow()) {
                return;
            }
            final CharSequence text = tv.getText();
            final CharSequence result = EmojiCompat.get().process(text);
            if (text == result) { // same text instance, no modification
                return;
            }
            // The selection is read from the processed text before setText. Afterwards it is put
            // back on result when result is Spannable: as a range when both ends are known,
            // otherwise as a cursor at whichever end is non-negative.
            final int selStart = Selection.getSelectionStart(result);
            final int selEnd = Selection.getSelectionEnd(result);
            tv.setText(result);
            if (result instanceof Spannable) {
                final Spannable spannable = (Spannable) result;
                if (selStart >= 0 && selEnd >= 0) {
                    Selection.setSelection(spannable, selStart, selEnd);
                } else if (selStart >= 0) {
                    Selection.setSelection(spannable, selStart);
                } else if (selEnd >= 0) {
                    Selection.setSelection(spannable, selEnd);
                }
            }
        }
    }

}
