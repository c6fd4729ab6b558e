package mainscreen.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ui5.PassportLoginLauncher;

import com.iqiyi.nadouai.profile.view.NoLoginViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import ui.style.MiscValueProvider;

/**
 * Static lambda singletons. Each key must stay unique and unchanged so composition matches its
 * groups. LoginGuideCallback uses emptyContent to clear the guide.
 */
public final class MainComposables {
    /** Draws nothing: the hidden guide's view keeps no composition. */
    @NotNull
    public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(660288011, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> Unit.INSTANCE);

    // initialContent (key -942279327, shrunk lambda g0(1), existing nowhere; nothing reads it) stood here.

    /**
     * The main page's login guide: the not-logged-in view, whose button opens the login page; a
     * login success is logged by MiscValueProvider(2), and the guide is hidden by LoginGuideCallback.
     */
    @NotNull
    public static final ComposableLambda tipsContent = ComposableLambdaKt.composableLambdaInstance(1856343525, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                    NoLoginViewKt.NoLoginView(() -> {
                        PassportLoginLauncher.INSTANCE.openLoginWithCallbacks(context, "WD", "WD", "2", new MiscValueProvider(2), null);
                        return Unit.INSTANCE;
                    }, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            });
}
