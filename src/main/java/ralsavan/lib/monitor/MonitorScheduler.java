/*
 * Runs the registered monitors on one background HandlerThread. start starts each monitor whose
 * interval is positive and posts a task for it. Each task polls, dumps when triggered, then
 * reposts itself after a freshly read interval and stops once that interval is not positive.
 */
package ralsavan.lib.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

public final class MonitorScheduler {
	/**
	 * Monitors added after start are never posted.
	 */
	public ArrayList<Monitor> monitors = new ArrayList<Monitor>();
	public HandlerThread thread;
	public Handler handler;
	public boolean started = false;

	public final class MonitorTask implements Runnable {
		public final Monitor monitor;

		public MonitorTask(Monitor monitor) {
			super();
			this.monitor = monitor;
		}

		@Override
		public void run() {
			Monitor monitor = this.monitor;
			if (monitor.shouldTrigger()) {
				monitor.dump();
			}
			// Read after dump, so a monitor whose dump raised its countdown returns -1 here and
			// stops.
			int interval = monitor.getInterval();
			if (interval > 0) {
				Handler handler = MonitorScheduler.this.handler;
				if (handler != null) {
					handler.postDelayed(this, interval);
				}
			}
		}
	}
	
	public final void start() {
		if (!started) {
			thread = new HandlerThread("MonitorThread");
			thread.start();
			handler = new Handler(thread.getLooper());
			for (final Monitor monitor : monitors) {
				int interval = monitor.getInterval();
				if (interval > 0) {
					monitor.start();
					handler.postDelayed(new MonitorTask(monitor), interval);
				}
			}
			started = true;
		}
	}
}
