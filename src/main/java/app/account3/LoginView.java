/*
 * Declares the screen operations that the presenter callbacks in this package use. They cast the
 * presenter's view to this type to read state, show results, reach the hosting activity and check
 * liveness.
 */
package app.account3;

import app.page.PageActivity;
import login.match.CountdownHandler;
import pagestack.BasePassportPage;

public interface LoginView {

    void dismissLoading();

    void dismissLoading2();

    boolean isSmsMode();

    boolean isBindMode();

    boolean isRegisterMode();

    int getLoginMode();

    CountdownHandler getLoginParams();

    String getPhoneNumber();

    String getUserPhone();

    String getAuthToken();

    void showMessage(String message);

    String getRegion();

    void onBackPressedCompat();

    PageActivity getActivity2();

    String getRpage2();

    /**
     * Checked by the callbacks before they touch the screen, so that a screen that has closed gets
     * no UI calls.
     */
    boolean isViewAlive();

    BasePassportPage getPresenterHost();

    String getLoginType();
}
