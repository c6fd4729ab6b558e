/*
 * Shows the reward layout with transparent system bars and takes the shared StubActivity reference
 * when it is created. If creation throws, the error is logged and, while retryCount is 0, recorded
 * as an ad error event before the activity finishes.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norvabex.sspsdk.R;
import com.norvabex.ads.constants.AdEvent;
import com.norvabex.sspsdk.ssp.reward.SharedRef;
import com.norvabex.sspsdk.ssp.reward.StubActivity;

import app.ad.event.EventLog;
import app.log.util.SspLog;
import app.log.util.WindowUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class QyRewardActivity extends AppCompatActivity {

	public int retryCount = 0;

	public final AtomicBoolean finishedFlag;

	public QyRewardActivity() {
		new AtomicBoolean(false);
		finishedFlag = new AtomicBoolean(false);
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_layout_activity_trueview);
		WindowUtils.setTransparentBars(this);

		try {
			StubActivity stubActivity;
			// getAndSet(null) hands over the held reference and empties the holder in one atomic
			// step, so no other reader gets the same object.
			stubActivity = (StubActivity) SharedRef.holder.getAndSet(null);

			retryCount = 0;
			throw null;
		} catch (Exception e) {
			SspLog.errorWithThrowable("ssp_trueview", "create", e);
			String msg = "Activity render error" + SspLog.formatException(e);
			// With retryCount at 0, the failure is recorded with code 4 and the formatted
			// exception text, and then the activity closes.
			if (0 == retryCount) {
				EventLog.InstanceHolder.instance.appendRecord("onAdError:", 4, msg);
			} else {
				throw null;
			}
			AdEvent adEvent = AdEvent.AD_EVENT_LOADING;
			finish();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		finishedFlag.get();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		SspLog.debugMessage("onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		// The transparent bars are applied again each time the window regains focus, not only once
		// in onCreate.
		if (hasFocus) {
			WindowUtils.setTransparentBars(this);
		}
	}

}
