package account.ui2;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Operations the account screen exposes to its controller.
 */
public interface AccountView {
    void dismissLoading();

    void showLoading();

    void showMessage(@NotNull String message);

    void showAccounts(@NotNull ArrayList accounts);

    /**
     * Reports progress as a current count out of max.
     */
    void setProgress(int current, int max);

    void showError(@NotNull String error);
}
