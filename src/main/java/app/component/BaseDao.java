package app.component;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.iqiyi.im.core.utils.CopyIMDBUtil;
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
import app.executor.ExecutorHolder;
import app.media3.InternalStorage;
import app.storage3.StorageUtils;
import app.lorlelio.LorleLio;
import crash.upload.CrashUploader;
import database.DatabaseContext;
import database.IMSQLiteHelper;
import defaults.ModelContext;
import deprecated.stubs.FeatureProvider;
import locks.LockHolder;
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
 * subclasses supply the abstract hooks.
 */
public abstract class BaseDao implements RowModelFactory {


    /**
     * Uploads a database failure with its stack trace, free internal space and device info under
     * the given category. dataBaseIsAvailable is always reported as true. If the disk info cannot
     * be added to the JSON, the stack trace is printed and the upload still happens.
     */
    public static void reportDbError(RuntimeException e, String category) {
        String result = Log.getStackTraceString(e);
        ExecutorService executor = ExecutorHolder.executorService;
        long free = InternalStorage.getInternalUsableSpace();
        JSONObject otherInformation = new JSONObject();
        try {
            otherInformation.put("diskinfo", StorageUtils.getDiskInfo());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        StorageUtils.fillDeviceInfo(QyContext.getAppContext(), otherInformation);
        CrashUploader.uploadCrash(result+"\n internalUsableSpace: "+free+" dataBaseIsAvailable: true otherInformation:"
                +otherInformation.toString(), category);
    }

    /**
     * 关闭流
     *
     * @param closeable 流
     */
    public static void closeQuietly(final Closeable closeable) {
        // Null is ignored and an IOException is only logged, so this never throws an IOException.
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
        // Double-checked locking: the outer check skips the lock once the helper exists, and the
        // inner check stops two threads from both creating it.
        if (IMSQLiteHelper.instance == null) {
            synchronized (IMSQLiteHelper.class) {
                if (IMSQLiteHelper.instance == null) {
                    ReentrantReadWriteLock qimoLock = LockHolder.lock;

                    Context context = QyContext.getAppContext();
                    // The file name depends on CopyIMDBUtil.useNewDbName at first creation;
                    // changing the flag afterwards does not affect the helper already built.
                    final String askDBName = CopyIMDBUtil.useNewDbName ?
                            CopyIMDBUtil.getNewDbName() :
                            CopyIMDBUtil.getDbName();
                    // getDatabasePath("im") is used as the parent directory, so the file sits
                    // inside an "im" entry under the app's database path.
                    final File dbFile = new File(context.getDatabasePath("im"), askDBName);
                    final String absolutePath = dbFile.getAbsolutePath();
                    EvvolioLog.warnVarargs("DBSQLiteHelper", "getDatabasePath path = ", absolutePath);
                    final DatabaseContext cxt = new DatabaseContext(context);
                    cxt.basePath = absolutePath;
                    IMSQLiteHelper.instance = new IMSQLiteHelper(cxt);
                    EvvolioLog.debugVarargs("IMSQLiteHelper", "IMSQLiteHelper  getInstance:CopyIMDBUtil.getDBName() : ", CopyIMDBUtil.useNewDbName ?
                            CopyIMDBUtil.getNewDbName() :
                            CopyIMDBUtil.getDbName());
                }
            }
        }
        return IMSQLiteHelper.instance;
    }

    public BaseDao() {
    }

    public BaseDao(String tag) {
        EvvolioLog.debugVarargs("IMDaoBase", "init ", tag);
    }

    public BaseDao(int i) {
    }

    public abstract void init();

    public abstract void sync();

    public abstract void release();

    public abstract void close();

    public abstract boolean isOpen();

    public abstract boolean isValid();

    public abstract void cancel();

    public abstract void setEnabled(boolean enabled);

    public abstract void flush();

    public abstract void attachView(View view);

    public abstract void setTag(String tag);

    public abstract void reset();

    public abstract void setLevel(int index);

    public abstract void setRange(long offset, long length);

    public abstract void setSize(int width, int height);

    public abstract void commit();

    public abstract void launchPlayer(Activity activity, boolean isLoading, boolean isPause);

    public abstract void clearCache();

    public abstract String getKey();

    public abstract byte[] getData();

    public abstract void refresh();

    public abstract void showDialog(Activity context, String title, String message, int icon);

    @Override
    public List createRows(CardModelHolder cardModelHolder, Card card, RowModelType type, FeatureProvider featureProvider, ModelContext modelContext) {
        // card must be non-null, because its show_control is read before any check.
        SeparatorInfo mDividerData = buildRowData(card, card.show_control);
        if (mDividerData != null) {
            ArrayList result = new ArrayList<>();
            String rpage = null;
            if (card != null && card.page != null && card.page.getStatistics() != null) {
                rpage = card.page.getStatistics().getRpage();
            }
            // The lighter divider model is used only on the qy_home and category_home.1 pages, and
            // only when the switch value is anything other than "0", including null.
            boolean simpleDivideModel = !"0".equals(LorleLio.getReader().getValue("divide_row_model_simple")) && ("qy_home".equals(rpage) || "category_home.1".equals(rpage));
            result.add(simpleDivideModel ? new DividerRowModelSubclass(cardModelHolder, modelContext, RowModelType.DIVIDER_ROW, mDividerData) : new DividerRowModel(cardModelHolder, modelContext, RowModelType.DIVIDER_ROW, mDividerData));
            return result;
        }
        return Collections.emptyList();
    }

    public abstract SeparatorInfo buildRowData(Card card, ShowControl showControl);

    public abstract void onDestroy2();

    public abstract void setTitle2(String title);

    public abstract void onPause2();

    public abstract void onResume2();

    public abstract void updateHotInfo(VideoHotInfo hotInfo);

    /**
     * The iterator defaults describe an empty sequence: hasNext is false, and next and remove
     * throw.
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

    abstract public Activity getActivity();

    abstract public void start2();

    public abstract boolean performTransaction(final SQLiteDatabase sqliteDatabase);

    /**
     * Runs performTransaction inside a transaction. Changes are committed only when it returns
     * true; otherwise endTransaction rolls them back. A null database does nothing.
     */
    public void runInTransaction(final SQLiteDatabase sqliteDatabase) {
        if (sqliteDatabase == null)
            return;
        try {
            // SQLException and IllegalStateException from begin or from the work are logged and
            // reported, not rethrown. Other exceptions propagate after endTransaction.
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
            try {
                // endTransaction runs on every path, and its own failures are reported under a
                // separate category.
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

    abstract public ValueProvider createProvider(Class<?> componentType);

    abstract public ValueProvider createHolder(Class<?> componentType);

    /**
     * Returns null when no holder exists for the interface, instead of throwing.
     */
    public Object findValue(Class<?> anInterface) {
        ValueProvider holder = createHolder(anInterface);
        return holder == null ? null : holder.get();
    }

    /**
     * createProvider must return a non-null provider here, and its value is cast to a set without
     * a check.
     */
    public Set<Object> findSet(Class<?> componentType) {
        return (Set<Object>) createProvider(componentType).get();
    }
}
