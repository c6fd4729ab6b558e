package pingback.storage;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.velreren.android.pingback.Pingback;

import java.util.ArrayList;
import java.util.List;

import pingback2.ObjectSerializer;

/**
 * The SQLite pingback store: the pingback_storage table of PingbackContentProvider, one row per
 * pingback uuid with its state, timing policy (type), send target time, creation time and the
 * serialized pingback. Each member does what the MMKV store's member of the same name does.
 */
public final class SqliteStore extends PingbackDataSource implements PingbackStorage {
    private static final String[] OBJECT_COLUMNS = new String[]{"_id", "object"};

    public SqliteStore(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return "pingback_storage";
    }

    private static ContentValues toValues(Pingback pingback) {
        ContentValues values = new ContentValues();
        values.put("uuid", pingback.getUuidValue());
        values.put("state", pingback.getState());
        values.put("type", pingback.getTimingPolicy());
        values.put("target_timestamp", pingback.getSendTargetTimeMillis());
        values.put("create_at", pingback.getCreateAt());
        values.put("object", ObjectSerializer.serialize(pingback));
        return values;
    }

    /** The matching pingbacks (at most limit when limit > 0), each carrying its row id. */
    private ArrayList<Pingback> query(String selection, String[] args, int limit) {
        ArrayList<Pingback> pingbacks = new ArrayList<>();
        if (!enabled) {
            return pingbacks;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, OBJECT_COLUMNS, selection, args, "_id ASC");
            while (cursor != null && cursor.moveToNext() && (limit <= 0 || pingbacks.size() < limit)) {
                Pingback pingback = ObjectSerializer.deserialize(cursor.getBlob(1));
                if (pingback != null) {
                    pingback.setId(cursor.getLong(0));
                    pingbacks.add(pingback);
                }
            }
        } catch (RuntimeException e) {
            handleError(e, "SqliteStore.query", selection);
        } finally {
            closeCursor(cursor);
        }
        return pingbacks;
    }

    private int countOf(String selection, String[] args) {
        if (!enabled) {
            return -1;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, new String[]{"_id"}, selection, args, null);
            return cursor != null ? cursor.getCount() : -1;
        } catch (RuntimeException e) {
            handleError(e, "SqliteStore.count", selection);
            return -1;
        } finally {
            closeCursor(cursor);
        }
    }

    private int delete(String selection, String[] args) {
        if (!enabled) {
            return -1;
        }
        try {
            return context.getContentResolver().delete(contentUri, selection, args);
        } catch (RuntimeException e) {
            handleError(e, "SqliteStore.delete", selection);
            return -1;
        }
    }

    /** Deletes the stored row of this pingback (as the MMKV store's insert does). */
    @Override
    public void insert(Pingback pingback) {
        delete("uuid=?", new String[]{pingback.getUuidValue()});
    }

    @Override
    public int insertAll(List<Pingback> pingbacks) {
        if (!enabled) {
            return -1;
        }
        if (pingbacks == null || pingbacks.isEmpty()) {
            return 0;
        }
        for (Pingback pingback : pingbacks) {
            insertAndGetId(pingback);
        }
        return pingbacks.size();
    }

    @Override
    public int countPending() {
        return deleteByType(-1);
    }

    @Override
    public int count() {
        return countOf(null, null);
    }

    /** Up to limit pingbacks whose send target time is before time. */
    @Override
    public ArrayList<Pingback> queryByStateAndTime(int limit, long time) {
        return query("target_timestamp<?", new String[]{String.valueOf(time)}, limit);
    }

    /** The delayed pingbacks (policy 0, state 0) whose delay has passed timestamp. */
    @Override
    public ArrayList<Pingback> queryByTimestamp(long timestamp) {
        ArrayList<Pingback> due = new ArrayList<>();
        for (Pingback pingback : query("type=? AND state=?", new String[]{"0", "0"}, 0)) {
            if (pingback.getDelayTimeMillis() <= timestamp) {
                due.add(pingback);
            }
        }
        return due;
    }

    @Override
    public int deleteAll(ArrayList<Pingback> pingbacks) {
        if (pingbacks.isEmpty()) {
            return 0;
        }
        for (Pingback pingback : pingbacks) {
            insert(pingback);
        }
        return pingbacks.size();
    }

    @Override
    public ArrayList<Pingback> queryLimited(int timingPolicy, int size) {
        return queryPage(timingPolicy, size, System.currentTimeMillis());
    }

    /** Up to size pending pingbacks of the timing policy whose send target time is not after time. */
    @Override
    public ArrayList<Pingback> queryPage(int timingPolicy, int size, long time) {
        return query("type=? AND state=? AND target_timestamp<=?",
                new String[]{String.valueOf(timingPolicy), "0", String.valueOf(time)}, size);
    }

    /** Stores (or replaces, by uuid) the pingback; returns its row id, -1 when it failed. */
    @Override
    public long insertAndGetId(Pingback pingback) {
        if (!enabled) {
            return -1;
        }
        try {
            Uri uri = context.getContentResolver().insert(contentUri, toValues(pingback));
            long id = uri != null ? ContentUris.parseId(uri) : -1;
            if (id > 0 && id != Long.MAX_VALUE) {
                pingback.setId(id);
            }
            return id;
        } catch (RuntimeException e) {
            handleError(e, "SqliteStore.insert", pingback.getUuidValue());
            return -1;
        }
    }

    /** The number of pending (state 0) pingbacks of the timing policy. */
    @Override
    public int deleteByType(int type) {
        return countOf("type=? AND state=?", new String[]{String.valueOf(type), "0"});
    }

    @Override
    public void deleteBefore(long time) {
        delete("create_at<?", new String[]{String.valueOf(time)});
    }
}
