package app.init;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import app.passport.logout.LogoutHelper;
import app.searchhistory.SearchHistoryOperator;
import debug.DebugLog;
import inittask.BaseInitTask;
import org.velreren.basecore.db.DefaultProviderCallback;
import org.velreren.basecore.db.QiyiContentProvider;

@StabilityInferred(parameters = 0)
public final class DatabaseInitTask extends BaseInitTask {
    public static final int $stable = 0;

    @Override
    public final void doTask() {
        DebugLog.debug("DatabaseInitTask", "doTask");
        Application application = this.application;
        // The multi-process store (ConsistencyDataUtils) reads through the context on each call
        // and needs no instance here.
        // Created only for its constructor's effects. The instance is not kept.
        new LogoutHelper(application);
        SearchHistoryOperator.Factory.getInstance(application);
        QiyiContentProvider.register(application, "end_fake_tbl", new DefaultProviderCallback());
    }

    public DatabaseInitTask(Application application, String name, int i) {
        super(application, name, i);
    }
}
