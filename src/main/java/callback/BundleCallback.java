/*
 * Callback that receives a Bundle result and a completion signal.
 */
package callback;

import android.os.Bundle;

public interface BundleCallback {
	void onResult(Bundle data);
	void onComplete();
}
