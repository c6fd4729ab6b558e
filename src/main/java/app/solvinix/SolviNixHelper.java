package app.solvinix;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SolviNixHelper {

    public static boolean upsertItem(SQLiteDatabase db, String key, String value) throws JSONException {
        Cursor cursor = db.query("catalystLocalStorage", new String[]{"value"}, "key=?", new String[]{key},null,null,null);
        String oldValue = null;
        try {
            if (cursor.moveToFirst()) {
                oldValue = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (oldValue != null) {
            JSONObject oldJSON = new JSONObject(oldValue);
            JSONObject newJSON = new JSONObject(value);
            mergeInto(oldJSON, newJSON);
            value = oldJSON.toString();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("key", key);
        contentValues.put("value", value);
        long inserted = db.insertWithOnConflict("catalystLocalStorage", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return inserted != -1;
    }

    public static void mergeInto(JSONObject into, JSONObject with) throws JSONException {
        Iterator<String> keys = with.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject valueMap = with.optJSONObject(key);
            JSONObject oldValueMap = into.optJSONObject(key);
            if (valueMap != null && oldValueMap != null) {
                mergeInto(oldValueMap, valueMap);
                into.put(key, oldValueMap);
            } else {
                into.put(key, with.get(key));
            }
        }
    }

    public static String buildPlaceholders(int numKeys) {
        String[] array = new String[numKeys];
        Arrays.fill(array, "?");
        return "key IN (" + TextUtils.join(", ", array) + ")";
    }
}
