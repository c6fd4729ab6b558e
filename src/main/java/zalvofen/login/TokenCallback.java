/*
 * Sends the outcome of a token request back over the transport with transaction code 20. onSuccess
 * sends a bundle with a failMsg entry. onFailure encrypts its argument with the request key and
 * sends the result as the token inside a ZalvofenObj.
 */
package zalvofen.login;

import android.os.Bundle;
import android.os.Parcel;

import callback.StringCallback;

import com.iqiyi.passportsdk.zalvofen.core.ZalvofenObj;

import zalvofen.signcheck.CryptoUtils;

public final class TokenCallback implements StringCallback {
    public final TransactHandler transport;
    public final long requestKey;

    public TokenCallback(TransactHandler transport,long requestKey){
        this.transport = transport;
        this.requestKey = requestKey;
    }

    @Override
    public final void onSuccess() {
        Parcel data = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("failMsg", "neterr");
        data.writeBundle(bundle);
        try {
            transport.broadcastToCallbacks(data, 20);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void onFailure(String failMsg) {
        // CryptoUtils.encryptAes uses requestKey from the constructor, so the receiver needs the
        // same key to read the token.
        String ecrypted = CryptoUtils.encryptAes(requestKey, failMsg);
        Bundle bundle = new Bundle();
        ZalvofenObj zalvofenObj = new ZalvofenObj();
        zalvofenObj.zalvofenToken = ecrypted;
        bundle.putParcelable("KEY_ZALVOFEN_OBJ", zalvofenObj);
        Parcel data = Parcel.obtain();
        data.writeBundle(bundle);
        // finally hands the pooled parcel back even if the broadcast throws.
        try {
            transport.broadcastToCallbacks(data, 20);
        } finally {
            data.recycle();
        }
    }
}
