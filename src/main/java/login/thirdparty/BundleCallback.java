/*
 * Receives the result Bundle of a third-party login or authorization step.
 */
package login.thirdparty;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle response);
}
