/*
 * Abstract base that subclasses partly override. Static helpers report database failures with disk
 * statistics, close streams without throwing, and build the process-wide IM database helper once.
 * The instance hooks throw UnsupportedOperationException unless a subclass overrides them, so each
 * concrete class works only through the hooks it overrides. Some defaults are built on top of
 * hooks: createRows depends on buildRowData, runInTransaction wraps performTransaction, and
 * findValue and findSet call createHolder and createProvider. hasNext, getPosition, next, getValue
 * and remove together behave as an iterator that is always empty.
 */
package app.component;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.iqiyi.im.core.utils.ImDbNameUtils;
import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.card.rules.RowModelFactory;
import card.holder.CardModelHolder;
import app.debug.EvvolioLog;
import app.diagnostics.WebBridgeHelper;
import beltera.ExecutorHolder;
import app.media3.InternalStorage;
import app.storage3.StorageUtils;
import app.lorlelio.LorleLio;
import crash.upload.CrashUploader;
import database.DatabaseContext;
import database.IMSQLiteHelper;
import defaults.ModelContext;
import deprecated.stubs.FeatureProvider;
import lock.LockHolder;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecard.v3.constant.RowModelType;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.SeparatorInfo;
import org.velreren.basecard.v3.layout.ShowControl;
import org.velreren.basecard.v3.viewmodel.row.DividerRowModel;
import org.velreren.basecard.v3.viewmodel.row.DividerRowModelSubclass;
import org.velreren.context.QyContext;
import provider.ValueProvider;

/**
 * Abstract base that combines database helpers, a divider row factory and empty-iterator defaults;
 * each subclass overrides the hooks of its own role, and a hook it does not override throws.
 */
public abstract class BaseDao implements RowModelFactory {


    /**
     * Builds one crash report from the stack trace, free internal space and storage statistics,
     * then uploads it under the given category. runInTransaction uses categories such as
     * "begintransactionnew" and "endtransactionnew2".
     */
    public static void reportDbError(RuntimeException e, String category) {
        String result = Log.getStackTraceString(e);
        ExecutorService executor = ExecutorHolder.executor;
        // Free space in bytes is read before the report is built, so the value shows the disk
        // state at the moment of failure.
        long free = InternalStorage.getInternalUsableSpace();
        JSONObject otherInformation = new JSONObject();
        // A JSONException here is only printed; the report still goes out, possibly without the
        // "diskinfo" entry.
        try {
            otherInformation.put("diskinfo", StorageUtils.getStorageStats());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The app footprint call receives the same JSON object, so whatever it adds also appears
        // in the uploaded text.
        StorageUtils.reportAppFootprint(QyContext.getAppContext(), otherInformation);
        // The message joins the stack trace, the free space, a fixed "dataBaseIsAvailable: true"
        // text and the JSON string into one line.
        CrashUploader.uploadCrash(result+"\n internalUsableSpace: "+free+" dataBaseIsAvailable: true otherInformation:"
                +otherInformation.toString(), category);
    }

    /**
     * 关闭流
     *
     * @param closeable 流
     */
    public static void closeQuietly(final Closeable closeable) {
        // A null argument is ignored. An IOException from close is logged and not rethrown; other
        // exceptions still propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            WebBridgeHelper.logError("IOUtil", "closeSecure IOException");
        }
    }

    /**
     * 获取数据库helper
     *
     * @return 数据库helper
     */
    public static IMSQLiteHelper getDatabaseHelper() {
        // Double-checked locking on the IMSQLiteHelper class: the helper is built only when the
        // unlocked check and the check under the lock both find no instance. Once built, later
        // calls return it without locking.
        if (IMSQLiteHelper.instance == null) {
            synchronized (IMSQLiteHelper.class) {
                if (IMSQLiteHelper.instance == null) {
                    ReentrantReadWriteLock qimoLock = LockHolder.lock;

                    Context context = QyContext.getAppContext();
                    // The file name depends on ImDbNameUtils.databaseReady at first creation;
                    // changing the flag afterwards does not affect the helper already built.
                    final String askDBName = ImDbNameUtils.databaseReady ?
                            ImDbNameUtils.generateNewDbName() :
                            ImDbNameUtils.generateOldDbName();
                    // The database file sits in an "im" location under the app's database path,
                    // and its file name is chosen by the databaseReady flag on the line above.
                    final File dbFile = new File(context.getDatabasePath("im"), askDBName);
                    final String absolutePath = dbFile.getAbsolutePath();
                    EvvolioLog.warnVarargs("DBSQLiteHelper", "getDatabasePath path = ", absolutePath);
                    final DatabaseContext cxt = new DatabaseContext(context);
                    // The full file path is stored on the context before the helper is constructed
                    // from it.
                    cxt.basePath = absolutePath;
                    IMSQLiteHelper.instance = new IMSQLiteHelper(cxt);
                    EvvolioLog.debugVarargs("IMSQLiteHelper", "IMSQLiteHelper  getInstance:CopyIMDBUtil.getDBName() : ", ImDbNameUtils.databaseReady ?
                            ImDbNameUtils.generateNewDbName() :
                            ImDbNameUtils.generateOldDbName());
                }
            }
        }
        return IMSQLiteHelper.instance;
    }

    public BaseDao() {
    }

    /**
     * Only logs the tag; no state is kept.
     */
    public BaseDao(String tag) {
        EvvolioLog.debugVarargs("IMDaoBase", "init ", tag);
    }

    /**
     * The int argument is ignored.
     */
    public BaseDao(int i) {
    }

    /**
     * From here on, each hook throws unless a subclass overrides it. Calling one that the concrete
     * class leaves alone fails at run time, not at compile time.
     */
    public void init() {
        throw new UnsupportedOperationException("init");
    }

    public void sync() {
        throw new UnsupportedOperationException("sync");
    }

    public void release() {
        throw new UnsupportedOperationException("release");
    }

    public void close() {
        throw new UnsupportedOperationException("close");
    }

    public boolean isOpen() {
        throw new UnsupportedOperationException("isOpen");
    }

    public boolean isValid() {
        throw new UnsupportedOperationException("isValid");
    }

    public void cancel() {
        throw new UnsupportedOperationException("cancel");
    }

    public void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException("setEnabled");
    }

    public void flush() {
        throw new UnsupportedOperationException("flush");
    }

    public void attachView(View view) {
        throw new UnsupportedOperationException("attachView");
    }

    public void setTag(String tag) {
        throw new UnsupportedOperationException("setTag");
    }

    public void reset() {
        throw new UnsupportedOperationException("reset");
    }

    public void setLevel(int index) {
        throw new UnsupportedOperationException("setLevel");
    }

    public void setRange(long offset, long length) {
        throw new UnsupportedOperationException("setRange");
    }

    public void setSize(int width, int height) {
        throw new UnsupportedOperationException("setSize");
    }

    public void commit() {
        throw new UnsupportedOperationException("commit");
    }

    public void launchPlayer(Activity activity, boolean isLoading, boolean isPause) {
        throw new UnsupportedOperationException("launchPlayer");
    }

    public void clearCache() {
        throw new UnsupportedOperationException("clearCache");
    }

    public String getKey() {
        throw new UnsupportedOperationException("getKey");
    }

    public byte[] getData() {
        throw new UnsupportedOperationException("getData");
    }

    public void refresh() {
        throw new UnsupportedOperationException("refresh");
    }

    public void showDialog(Activity context, String title, String message, int icon) {
        throw new UnsupportedOperationException("showDialog");
    }

    @Override
    public List createRows(CardModelHolder cardModelHolder, Card card, RowModelType type, FeatureProvider featureProvider, ModelContext modelContext) {
        // The divider data comes from the buildRowData hook. A null result means no divider, and
        // the method then returns the shared immutable empty list.
        SeparatorInfo mDividerData = buildRowData(card, card.show_control);
        if (mDividerData != null) {
            ArrayList result = new ArrayList<>();
            String rpage = null;
            // rpage stays null when the page or its statistics are missing, which turns the simple
            // model off.
            if (card != null && card.page != null && card.page.getStatistics() != null) {
                rpage = card.page.getStatistics().getRpage();
            }
            // The simple model is used unless the remote value "divide_row_model_simple" equals
            // "0", and only on the "qy_home" and "category_home.1" pages. For example, value "1"
            // on "qy_home" gives the subclass model; value "0", or rpage "other", gives the plain
            // DividerRowModel. A null value counts as not "0".
            boolean simpleDivideModel = !"0".equals(LorleLio.getReader().getValue("divide_row_model_simple")) && ("qy_home".equals(rpage) || "category_home.1".equals(rpage));
            // The returned list holds exactly one divider row of type DIVIDER_ROW.
            result.add(simpleDivideModel ? new DividerRowModelSubclass(cardModelHolder, modelContext, RowModelType.DIVIDER_ROW, mDividerData) : new DividerRowModel(cardModelHolder, modelContext, RowModelType.DIVIDER_ROW, mDividerData));
            return result;
        }
        return Collections.emptyList();
    }

    public SeparatorInfo buildRowData(Card card, ShowControl showControl) {
        throw new UnsupportedOperationException("buildRowData");
    }

    public void onDestroy2() {
        throw new UnsupportedOperationException("onDestroy2");
    }

    /**
     * Shows a seek view: the seek views (SeekPreviewView, PlayerSeekViewWithPreImg) make their
     * popup visible in onDestroy2.
     */
    public void show() {
        // Delegates entirely to onDestroy2, so show throws unless that hook is overridden.
        onDestroy2();
    }

    public void setTitle2(String title) {
        throw new UnsupportedOperationException("setTitle2");
    }

    public void onPause2() {
        throw new UnsupportedOperationException("onPause2");
    }

    public void onResume2() {
        throw new UnsupportedOperationException("onResume2");
    }

    public void updateHotInfo(VideoHotInfo hotInfo) {
        throw new UnsupportedOperationException("updateHotInfo");
    }

    /**
     * Together with getPosition, next, getValue and remove, this makes the default iterator always
     * empty: hasNext is false, the position is -1, and the accessors throw.
     */
    public boolean hasNext() {
        return false;
    }

    public int getPosition() {
        return -1;
    }

    public Object getValue() {
        throw new IllegalStateException("Iterator contains no elements");
    }

    public Activity getActivity() {
        throw new UnsupportedOperationException("getActivity");
    }

    public void start2() {
        throw new UnsupportedOperationException("start2");
    }

    public boolean performTransaction(final SQLiteDatabase sqliteDatabase) {
        throw new UnsupportedOperationException("performTransaction");
    }

    /**
     * Wraps the performTransaction hook in a SQLite transaction. Changes are kept only when the
     * hook returns true; otherwise endTransaction rolls them back.
     */
    public void runInTransaction(final SQLiteDatabase sqliteDatabase) {
        // A null database returns at once, without calling the hook.
        if (sqliteDatabase == null)
            return;
        try {
            sqliteDatabase.beginTransaction();
            final boolean success = performTransaction(sqliteDatabase);
            if (success) {
                sqliteDatabase.setTransactionSuccessful();
            }
        } catch (final SQLException e) {
            EvvolioLog.errorWithException("SQLiteTransaction", "SQLiteTransaction.run() step1", e);
            reportDbError(e, "begintransactionnew");
        } catch (final IllegalStateException e) {
            EvvolioLog.errorWithException("SQLiteTransaction", "SQLiteTransaction.run() step1", e);
            reportDbError(e, "begintransactionnew");
        } finally {
            // endTransaction is attempted whatever happened above, even when beginTransaction
            // itself failed. Its failures are reported under a separate category.
            try {
                sqliteDatabase.endTransaction();
            } catch (final SQLException e) {
                EvvolioLog.errorWithException("SQLiteTransaction", "SQLiteTransaction.run() step2", e);
                reportDbError(e, "endtransactionnew2");
            } catch (final IllegalStateException e) {
                EvvolioLog.errorWithException("SQLiteTransaction", "SQLiteTransaction.run() step2", e);
                reportDbError(e, "endtransactionnew2");
            }
        }
    }

    public Object next() {
        throw new NoSuchElementException("Iterator contains no elements");
    }

    public void remove() {
        throw new IllegalStateException("Iterator contains no elements");
    }

    public ValueProvider createProvider(Class<?> componentType) {
        throw new UnsupportedOperationException("createProvider");
    }

    public ValueProvider createHolder(Class<?> componentType) {
        throw new UnsupportedOperationException("createHolder");
    }

    /**
     * Returns null when createHolder returns null; otherwise it returns the holder's current
     * value.
     */
    public Object findValue(Class<?> anInterface) {
        ValueProvider holder = createHolder(anInterface);
        return holder == null ? null : holder.get();
    }

    public Set<Object> findSet(Class<?> componentType) {
        // Unchecked cast: the provider from createProvider must be non-null and must yield a Set,
        // or this throws.
        return (Set<Object>) createProvider(componentType).get();
    }
}
