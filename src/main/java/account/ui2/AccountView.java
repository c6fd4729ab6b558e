/*
 * Declares what an account screen must support: delete mode, clearing messages, switching accounts
 * by key, listing accounts, progress and errors.
 */
package account.ui2;

import java.util.ArrayList;

import app.check.AccountInfo;

import org.jetbrains.annotations.NotNull;

public interface AccountView {
    void enterDeleteMode();

    void clearMessage();

    void switchAccount(@NotNull String optKey);

    void showAccounts(@NotNull ArrayList<AccountInfo> accounts);

    void setProgress(int current, int max);

    void showError(@NotNull String error);
}
