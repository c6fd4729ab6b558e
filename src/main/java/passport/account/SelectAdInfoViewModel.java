/*
 * Holds the two observable values that the account callbacks write: openLiveData from
 * AccountToggleCallback and stateLiveData from AccountManageListener.
 */
package passport.account;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

public class SelectAdInfoViewModel extends ViewModel {
    /**
     * Immutable result; AccountManageListener builds it with an empty linkAccountNum whenever
     * isOpen is false.
     */
    public static final class AccountState {
        public final boolean isOpen;
        public final String linkAccountNum;


        public AccountState(boolean isOpen, String linkAccountNum) {
            this.isOpen = isOpen;
            this.linkAccountNum = linkAccountNum;
        }
    }

    public final MediatorLiveData<Boolean> openLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<AccountState> stateLiveData = new MediatorLiveData<>();

}
