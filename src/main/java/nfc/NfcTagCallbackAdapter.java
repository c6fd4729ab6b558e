/*
 * Hands each NFC tag found in reader mode to the callback currently held in the QyNfc instance's
 * mCallback. The field is read on every discovery, so a later change of callback takes effect, and
 * a null callback drops the tag.
 */
package nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.velreren.baselib.callback.Callback;

import org.velreren.context.nfc.QyNfc;

public final class NfcTagCallbackAdapter implements NfcAdapter.ReaderCallback {
    public final QyNfc qyNfc;

    public NfcTagCallbackAdapter(QyNfc qyNfc) {
        this.qyNfc = qyNfc;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        Callback<Tag> callback = qyNfc.mCallback;
        if (callback != null) {
            callback.onCallback(tag);
        }
    }
}
