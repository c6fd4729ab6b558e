/*
 * Runnable that, when run, opens the soft keyboard on the SMS login fragment's code input view.
 */
package app.login.lite;

import com.velreren.baselib.utils.device.KeyboardUtils;
public final class DeferredSubmitTask implements Runnable
{
    public final SmsLoginFragment task;

    public DeferredSubmitTask(SmsLoginFragment task) {
        this.task = task;
    }

    @Override
    public final void run() {
        KeyboardUtils.showSoftInput(this.task.codeInputView);
    }
}
