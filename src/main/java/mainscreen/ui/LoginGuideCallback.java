/*
 * Shows or hides the login guide held in a ComposeView according to a Boolean flag: true logs,
 * makes the view visible and composes content from ActivityThemeLambda, while false hides the view
 * and swaps in MainComposables.emptyContent so it keeps no guide composition.
 */
package mainscreen.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.iqiyi.nadouai.MainActivity;

import logging.ErrorReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginGuideCallback implements Function1 {
    public final ComposeView composeView;
    public final MainActivity activity;

    public LoginGuideCallback(ComposeView composeView, MainActivity mainActivity) {
        this.composeView = composeView;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object showGuide) {
        if (((Boolean) showGuide).booleanValue()) {
            ErrorReporter.log("EVVOLIO_PAGE", "MainActivity", "initView show login ui guide");
            ComposeView composeView = this.composeView;
            // Content is set only when the view is missing or not yet VISIBLE (0), so a repeated
            // true does not rebuild a guide that is already shown.
            if (composeView == null || composeView.getVisibility() != 0) {
                if (composeView != null) {
                    composeView.setVisibility(0);
                }
                if (composeView != null) {
                    composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1878267485, true,
                            new ActivityThemeLambda(this.activity, 0)));
                }
            }
        } else {
            ComposeView composeView2 = this.composeView;
            if (composeView2 != null) {
                // 8 is View.GONE, so the hidden guide takes no layout space.
                composeView2.setVisibility(8);
            }
            if (composeView2 != null) {
                composeView2.setContent((Function2) MainComposables.emptyContent);
            }
        }
        return Unit.INSTANCE;
    }
}
