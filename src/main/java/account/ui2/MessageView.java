/*
 * Declares how a view shows messages, by string resource or text, and dismisses loading.
 */
package account.ui2;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.Nullable;

public interface MessageView {

    void showMessageRes(@StringRes int resId);

    void dismissLoading();

    void showMessage(@Nullable String message);
}
