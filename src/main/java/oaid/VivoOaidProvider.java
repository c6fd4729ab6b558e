/*
 * Reads the OAID from the Vivo identifier content provider when a system property marks support,
 * and passes a non-empty value to the saver.
 */
package oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.weibo.ssosdk.oaid.OAIDException;

import java.util.Objects;

import app.device.util.OaidSaver;
import oaidbase.OaidProvider;
import oaidbase.OaidSystemUtil;

public final class VivoOaidProvider implements OaidProvider {
    /**
     * Must be set to a Context before fetchOaid runs, because fetchOaid casts it.
     */
    public Object context;

    @Override
    public boolean isSupported() {
        String oaidSupported = OaidSystemUtil.getProperty("persist.sys.identifierid.supported", "0");
        return oaidSupported.equals("1");
    }

    @Override
    public void fetchOaid(OaidSaver saver) {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        Cursor cursor = null;
        try {
            cursor = ((Context) context).getContentResolver().query(uri, null, null, null, null);
            // A null cursor throws here, so the catch below ends the fetch without calling the
            // saver.
            Objects.requireNonNull(cursor).moveToFirst();
            String result = cursor.getString(cursor.getColumnIndex("value"));
            // An empty or missing value becomes an exception that the same catch swallows, so the
            // saver only receives a non-empty OAID.
            if (result == null || result.length() == 0) {
                throw new OAIDException("OAID query failed");
            } else {
                saver.saveOaid(result);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
