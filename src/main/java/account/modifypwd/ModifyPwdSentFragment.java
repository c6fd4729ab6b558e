/*
 * Page shown after a verification mail has been sent. It displays the address (the account
 * nickname), wires up the resend link and the open-mailbox link, and runs a 60-second countdown
 * that keeps the resend link disabled. The countdown runs on a static Handler that reaches the
 * page through a weak reference, with startCountdown as its only entry point. The back key routes
 * by login state and by the modify-password call type.
 */
package account.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import pagestack.BasePassportPage;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import passport.account2.AccountManager;

public class ModifyPwdSentFragment extends BasePassportPage {

    public CountdownHandler countdownHandler;
    public TextView emailSentNameText;
    public TextView resendText;
    public TextView submitText;

    @Override
    public final void onViewCreated(View rootView, Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        this.tipView = rootView;
        emailSentNameText = rootView.findViewById(R.id.tv_emailsent_name);
        resendText = tipView.findViewById(R.id.tv_emailsent_resend);
        submitText = tipView.findViewById(R.id.tv_submit);
        String emailSentNameTxt = String.format(this.getString(R.string.psdk_modify_pwd_emailsent_text2),
                AccountManager.getInstance().nickname);

        Spanned result = Html.fromHtml(emailSentNameTxt);
        emailSentNameText.setText(result);
        resendText.setOnClickListener(new ResendClickListener(this));
        submitText.setOnClickListener(new MailJumpClickListener());

        // The countdown starts immediately, so resending is blocked for the first minute after the
        // page opens.
        startCountdown();

        sendPageStat();
    }

    @Override
    public final void onDestroyView() {
        // Removes the pending tick so it stops updating a destroyed view. The handler is non-null
        // here because onViewCreated called startCountdown.
        countdownHandler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_modifypwd_sent;
    }

    @Override
    public final String getPageId() {
        return "ModifyPwdSentUI";
    }

    @Override
    public final String getRpage() {
        return "al_findpwd_input_verification";
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed. Logged-in users go to the logged-in page for type 4 and
        // otherwise finish. Logged-out users go to phone login for type 1, the password page for
        // type 2 and mail login for type 3; any other type, including 6, finishes the activity.
        // Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackUtils.sendPassportPingback("psprt_back", "al_findpwd_input_verification");
            int flowType = AccountManager.getInstance().getModifyPwdCall().type;
            if (PassportManager.isLoggedIn()) {
                if (flowType != 4) {
                    this.activity.finish();
                    return true;
                }

                activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
                return true;
            } else {
                if (flowType != 1) {
                    if (flowType != 2) {
                        if (flowType != 3) {
                            if (flowType != 6) {
                                this.activity.finish();
                                return true;
                            } else {
                                this.activity.finish();
                                return true;
                            }
                        } else {
                            activity.showPage(UiId.LOGIN_MAIL.ordinal(), null, true);
                            return true;
                        }
                    } else {
                        activity.showPage(UiId.LOGIN_REPWD.ordinal(), null, true);
                        return true;
                    }
                } else {
                    activity.showPage(UiId.LOGIN_PHONE.ordinal(), null, true);
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * The handler is created only once. Any queued tick is removed before resetting to 60, so a
     * restart after a resend does not run two tick chains at the same time.
     */
    public final void startCountdown() {
        if (this.countdownHandler == null) {
            // create instance of CountdownHandler
            this.countdownHandler = new ModifyPwdSentFragment.CountdownHandler();
            this.countdownHandler.ownerRef = new WeakReference<>(this);
        }

        ModifyPwdSentFragment.CountdownHandler handler = this.countdownHandler;
        handler.removeMessages(1);
        handler.secondsLeft = 60;
        handler.sendEmptyMessage(1);
    }

    /**
     * Declared static so it holds no implicit reference to the page; the page is reached only
     * through ownerRef.
     */
    public static final class CountdownHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            Reference<ModifyPwdSentFragment> ownerRef = this.ownerRef;

            if (1 == msg.what) {
                // For example, the first tick turns 60 into 59 and shows 59, then each later tick
                // comes 1000 ms after the last. The tick that reaches 0 still shows 0. The next
                // tick sees 0, resets the count to 60 and re-enables the link with the resend
                // text.
                int leftTime = secondsLeft;
                if (leftTime > 0) {
                    leftTime -= 1;
                    secondsLeft = leftTime;

                    ModifyPwdSentFragment page = ownerRef.get();
                    // If the page has been collected, no further tick is scheduled and the chain
                    // stops.
                    if (page != null) {
                        int sec = secondsLeft;

                        TextView resendTextView = page.resendText;
                        resendTextView.setText(page.activity.getString(R.string.psdk_modify_pwd_emailsent_retip, sec));
                        resendTextView.setEnabled(false);
                        sendEmptyMessageDelayed(1, 1000L);
                    }
                } else {
                    leftTime = 60;
                    secondsLeft = leftTime;

                    ModifyPwdSentFragment page = ownerRef.get();
                    if (page != null) {
                        TextView resendTextView = page.resendText;
                        resendTextView.setText(R.string.psdk_modify_pwd_emailsent_resend);
                        resendTextView.setEnabled(true);
                    }
                }
            }
        }

        /**
         * This is assigned in startCountdown right after construction. handleMessage dereferences
         * it without a null check, so messages must only be sent after it is set.
         */
        public WeakReference<ModifyPwdSentFragment> ownerRef;
        /**
         * Counts down from 60 and is restored to 60 when the countdown ends.
         */
        public int secondsLeft;
    }
}
