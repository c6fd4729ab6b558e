package app.init;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import logout.LogoutHelper;
import app.searchhistory.SearchHistoryOperator;
import debug.DebugLog;
import inittask.BaseInitTask;
import org.velreren.basecore.db.DefaultProviderCallback;
import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.basecore.io.multiprocess.ConsistencyDataOperator;

@StabilityInferred(parameters = 0)
public final class DatabaseInitTask extends BaseInitTask {
    public static final int $stable = 0;

    @Override
    public final void doTask() {
        DebugLog.debug("DatabaseInitTask", "doTask");
        Application application = this.application;
        ConsistencyDataOperator.setInstance(new ConsistencyDataOperator(application));
        // Created only for its constructor's effects. The instance is not kept.
        new LogoutHelper(application);
        SearchHistoryOperator.instance.setContext(application);
        QiyiContentProvider.register(application, "end_fake_tbl", new DefaultProviderCallback());
    }

    public DatabaseInitTask(Application application, String name, int i) {
        super(application, name, i);
    }
}
