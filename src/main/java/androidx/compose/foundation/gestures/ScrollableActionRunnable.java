/*
 * A Function0 bound to one target whose kind selects an action: updating scroll logic, validating
 * a window-layout component method, building a stats query, scheduling focus in an activity,
 * calling showManually with an activity, hiding a profile loading state, or dismissing a dialog.
 */
package androidx.compose.foundation.gestures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.window.layout.SafeWindowLayoutComponentProvider;

import app.statistics.StatsCacheDatabase;

import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity;
import com.iqiyi.nadouai.profile.viewmodel.ProfileAction;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;
import com.velreren.lens.core.Lens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollableActionRunnable implements Function0 {
    public final int kind;
    public final Object target;

    public ScrollableActionRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Scrollable2DNode.updateScrollLogic((Scrollable2DNode) this.target);
            case 1:
                return SafeWindowLayoutComponentProvider.validateComponentMethod((SafeWindowLayoutComponentProvider) this.target);
            case 2:
                // The query takes its table name from the database object and leaves three
                // placeholders, which the caller binds in order: minimum id, url, then row limit.
                return "select * from " + ((StatsCacheDatabase) this.target).getTableName() + " where id>=? and url=? order by id asc limit ?";
            case 3:
                GenerateVideoActivity generateVideoActivity = (GenerateVideoActivity) this.target;
                int launchFlags = GenerateVideoActivity.launchFlags;
                generateVideoActivity.scheduleFocus();
                return Unit.INSTANCE;
            case 4:
                Context context = (Context) this.target;
                // Contexts that are not activities are skipped, and Unit is still returned.
                if (context instanceof Activity) {
                    Lens.showManually((Activity) context);
                }
                return Unit.INSTANCE;
            case 5:
                ((ProfileViewModel) this.target).dispatch(ProfileAction.HideLoading.INSTANCE);
                return Unit.INSTANCE;
            // Every kind above 5, and any negative kind, falls to the dialog dismissal.
            default:
                ((Dialog) this.target).dismiss();
                return Unit.INSTANCE;
        }
    }
}
